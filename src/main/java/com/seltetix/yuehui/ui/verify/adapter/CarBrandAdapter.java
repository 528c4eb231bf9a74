/*
 * Shows car brand logos from an internal list that callers fill through addBrands and read back
 * through getBrands. Each bind loads the brand's logo by id through ImageLoader. Taps on the whole
 * row go to the optional OnItemClickListener with the row's current adapter position. The first
 * logo size measured is cached and then forced onto every later row's layout params, so all rows
 * share one size.
 */
package com.seltetix.yuehui.ui.verify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.CarBrandBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CarBrandAdapter extends RecyclerView.Adapter<CarBrandAdapter.CarBrandViewHolder> {

    /**
     * Live backing list: getBrands hands out this same instance, and addBrands appends to it.
     */
    private List<CarBrandBean> brands;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Zero means not yet measured; each value is filled from the first laid-out logo.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    public CarBrandAdapter(Context context) {
        this.context = context;
        brands = new ArrayList<>();
    }

    @Override
    @NonNull
    public CarBrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarBrandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_car_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CarBrandViewHolder holder, int position) {

        // Before layout, getWidth and getHeight return 0, so the cache stays empty until an
        // already measured holder is bound. For example, once a logo has measured 120 by 80 px,
        // every row bound after that is set to 120 by 80.
        if (itemWidth == 0) {
            itemWidth = holder.logo.getWidth();
        }
        if (itemHeight == 0) {
            itemHeight = holder.logo.getHeight();
        }
        if (itemWidth != 0 && itemHeight != 0) {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        }

        // Flowable.just emits synchronously, so bindItem runs at once on the calling thread.
        Flowable.just(brands.get(holder.getAdapterPosition())).subscribe(bean -> bindItem(holder, bean));

        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView).filter(this::hasItemClickListener)
                .subscribe(ignore -> dispatchItemClick(holder, ignore));
    }

    private void bindItem(@NonNull CarBrandViewHolder holder, CarBrandBean bean) {
        ImageLoader.with(context).asBitmap().load(ImageUrls.carBrandLogoUrl(bean.getBrandId())).into(holder.logo);
    }

    private void dispatchItemClick(@NonNull CarBrandViewHolder holder, Object ignore) {
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    private boolean hasItemClickListener(Object ignore) {
        return itemClickListener != null;
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public List<CarBrandBean> getBrands() {
        return brands;
    }

    public void addBrands(List<CarBrandBean> brands) {
        this.brands.addAll(brands);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class CarBrandViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;

        public CarBrandViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.iv_car_brand);
        }
    }
}
