/*
 * Shows gift cells, each with the gift's name, its price in diamonds and an icon loaded through
 * ImageLoader, from a list that the caller owns and changes. Each bind reads the gift at the
 * holder's adapter position and subscribes to clicks on the whole cell. A click forwards the
 * holder's position to the item listener when one is set.
 */
package com.seltetix.yuehui.ui.gift.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.model.bean.system.GiftBean;

import io.reactivex.Flowable;

import java.util.List;

public class AddGiftAdapter extends RecyclerView.Adapter<AddGiftAdapter.GiftViewHolder> {

    /**
     * Held by reference, not copied; whoever changes the list must notify this adapter afterwards.
     */
    private List<GiftBean> gifts;
    private OnItemClickListener itemClickListener;

    public AddGiftAdapter(List<GiftBean> gifts) {
        this.gifts = gifts;
    }

    /**
     * Returns this for chaining; it can be set after cells are bound, because the null check runs
     * on each click.
     */
    public AddGiftAdapter setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
        return this;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // Flowable.just with no scheduler emits synchronously on subscribe, so the cell is filled
        // before this method returns.
        Flowable.just(gifts.get(pos)).subscribe(bean -> bindGift(holder,bean));
        // The listener is checked when the click happens, not at bind time, and onItemClick reads
        // the holder's position at click time too.
        RxView.clicks(holder.itemView).filter(o -> hasListener(o)).subscribe(o -> onItemClick(holder, o));
    }

    private static void bindGift(@NonNull GiftViewHolder holder, GiftBean bean){
        holder.name.setText(bean.getGiftName());
        // For example, a price of 20 shows as "20 钻石".
        holder.price.setText(String.format("%s 钻石",bean.getGiftPrice()));
        ImageLoader.with(holder.icon)
            .load(bean.getGiftPath())
            .into(holder.icon);
    }

    private void onItemClick(@NonNull GiftViewHolder holder, Object o){
        // Passes the position at click time, which stays correct after items have moved since the
        // bind.
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    private boolean hasListener(Object o){
        return itemClickListener !=null;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Looks up the three child views once per inflated cell, so later binds don't search the view
     * tree again.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView price;

        public GiftViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_add_gift_icon);
            name = itemView.findViewById(R.id.tv_add_gift_name);
            price = itemView.findViewById(R.id.tv_add_gift_price);
        }
    }

}
