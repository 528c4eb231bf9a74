/*
 * Shows AMap PoiItem restaurants in a RecyclerView, one search result row each. onBindViewHolder
 * reads the item at the holder's adapter position and fills in the name, area and type, distance,
 * first photo or placeholder, and star rating. Row clicks go through handleItemClick to the
 * listener given to setItemClickListener. The constructor builds one rounded placeholder drawable,
 * and every row shares it.
 */
package com.seltetix.yuehui.ui.publish.meal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;

import io.reactivex.Flowable;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RestaurantResultAdapter extends RecyclerView.Adapter<RestaurantResultAdapter.ViewHolder> {

    private Context context;
    private List<PoiItem> restaurants;
    private RoundedBitmapDrawable placeholderDrawable;

    private OnItemClickListener listener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public RestaurantResultAdapter(Context context, List<PoiItem> restaurants) {
        this.context = context;
        this.restaurants = restaurants;

        // The error image is decoded once here, so binds reuse it instead of decoding it for each
        // row. The corner radius of 8 is in pixels.
        placeholderDrawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), BitmapFactory.decodeResource(
                this.context.getResources(), R.mipmap.ic_mood_image_error));
        placeholderDrawable.setCornerRadius(8);  // set rounded corner

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_restuarant_result, parent, false));
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvRestaurantName.setText(restaurants.get(holder.getAdapterPosition()).getTitle());
        // Only the text after the last ';' of the type description is kept, so "A;B;C" gives "C".
        // A string with no ';' is kept whole because lastIndexOf returns -1 and -1 + 1 is 0.
        holder.mTvRestaurantType.setText(String.format("%s %s", restaurants.get(holder.getAdapterPosition())
                .getBusinessArea(), restaurants.get(holder.getAdapterPosition())
                .getTypeDes()
                .substring(restaurants.get(holder.getAdapterPosition()).getTypeDes().lastIndexOf(";")+1)));

        // The distance is emitted at once on this thread and formatted by showDistance before
        // binding goes on.
        Flowable.just(restaurants.get(holder.getAdapterPosition()).getDistance())
                .subscribe(integer -> showDistance(holder,integer));

        // When there are photos, the first one's URL loads with 8-pixel rounded corners, and the
        // placeholder shows while loading and on failure.
        if (!restaurants.get(holder.getAdapterPosition()).getPhotos().isEmpty()) {
            ImageLoader.with(context)
                    .load(((Photo) restaurants.get(holder.getAdapterPosition()).getPhotos().get(0))
                            .getUrl())
                    .transformation(new RoundedCornersTransformation(8, 0))
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .into(holder.mIvRestaurantPhoto);
        } else {
            // When there are no photos, any pending load for this recycled view is cleared first,
            // so an earlier row's image can't arrive later. The image is then emptied and the
            // placeholder is set as the background.
            ImageLoader.with(context).clear(holder.mIvRestaurantPhoto);
            holder.mIvRestaurantPhoto.setImageDrawable(null);
            holder.mIvRestaurantPhoto.setBackground(placeholderDrawable);
        }

        String rating = restaurants.get(holder.getAdapterPosition()).getPoiExtension().getmRating();
        // A null or empty rating becomes 0.0 stars.
        holder.mScore.setRating(Float.parseFloat(TextUtils.isEmpty(rating) ? "0.0" : rating));

        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                .subscribe(o -> handleItemClick(holder,o));

    }

    /**
     * Chooses the unit by size. Anything below 100, negative values included, shows "<100米"; 350
     * shows "350米"; 2500 becomes 2.5 and shows "2.5km".
     */
    private static void showDistance(ViewHolder holder,Integer distance){
        if (distance < 100) {
            holder.mTvRestaurantDistance.setText("<100米");
        }
        else if (distance < 1000){
            holder.mTvRestaurantDistance.setText(String.format("%d米",distance));
        }
        else{
            holder.mTvRestaurantDistance.setText(String.format("%.1fkm",distance/1000f));
        }
    }


    /**
     * The click event itself is ignored; only the listener and the position at click time matter.
     * With no listener, a click does nothing.
     */
    private void handleItemClick(ViewHolder holder,Object o){
        if (listener != null){
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_restaurant_photo)
        ImageView mIvRestaurantPhoto;
        @BindView(R.id.tv_restaurant_name)
        TextView mTvRestaurantName;
        @BindView(R.id.rb_score)
        AppCompatRatingBar mScore;  // 评分
        @BindView(R.id.tv_restaurant_type)
        TextView mTvRestaurantType; // 商户类型
        @BindView(R.id.tv_restaurant_distance)
        TextView mTvRestaurantDistance; // 距离

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
