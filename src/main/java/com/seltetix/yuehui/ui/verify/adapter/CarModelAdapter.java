/*
 * Lists the car models of one brand, each row showing a rounded model image and the model name.
 * The caller sets the brand id and an optional click listener through chained setters, then
 * replaces the whole list with setModels, which refreshes every row. Image URLs combine the
 * adapter-wide brandId with each model's id, so rows bound before setBrandId use brandId 0. A tap
 * on a row reports its current adapter position to the listener.
 */
package com.seltetix.yuehui.ui.verify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.CarInfoBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.CarModelViewHolder> {

    /**
     * setModels replaces this reference without copying, and getModels returns the same reference.
     */
    private List<CarInfoBean> models;
    private int brandId;
    private Context context;
    private OnItemClickListener itemClickListener;

    public CarModelAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    /**
     * Returns this so the setters can be chained.
     */
    public CarModelAdapter setBrandId(int brandId) {
        this.brandId = brandId;
        return this;
    }

    public CarModelAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setModels(List<CarInfoBean> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<CarInfoBean> getModels() {
        return models;
    }

    @Override
    public CarModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarModelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_car_model, parent, false));
    }

    @Override
    public void onBindViewHolder(CarModelViewHolder holder, int position) {

        // Binds through a synchronous Flowable.just, so bindItem runs immediately.
        Flowable.just(models.get(holder.getAdapterPosition())).subscribe(bean -> bindItem(holder, bean));
    }

    private void bindItem(CarModelViewHolder holder, CarInfoBean bean) {
        // The corner radius is 4 dp converted to pixels, with zero margin.
        ImageLoader.with(context).asBitmap().load(ImageUrls.carImageUrl(brandId, bean.getId()))
                // 圆角
                .transform(new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0))
                .into(holder.logo);
        holder.name.setText(bean.getName());

        // Clicks pass only while a listener is set, and the position is read at tap time, not at
        // bind time.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView).filter(this::hasItemClickListener)
                .subscribe(ignore -> dispatchItemClick(holder, ignore));
    }

    private void dispatchItemClick(CarModelViewHolder holder, Object ignore) {
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    private boolean hasItemClickListener(Object ignore) {
        return itemClickListener != null;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class CarModelViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView name;

        public CarModelViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_car_model_item_logo);
            name = itemView.findViewById(R.id.tv_car_model_item_name);
        }
    }
}
