/*
 * Collects gifts as they arrive and shows one cell per distinct gift id with how many times it
 * came. receivedGift either raises the count of the gift already listed or looks the gift up
 * through App, counts it once and appends it, so cells stay in first-arrival order. The list
 * starts empty and only receivedGift adds to it.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.system.GiftBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IncomeGiftAdapter extends RecyclerView.Adapter<IncomeGiftAdapter.ViewHolder> {

    private List<GiftBean> beans;

    public IncomeGiftAdapter() {
        beans = new ArrayList<>();
    }

    /**
     * For an id already listed, e.g. at index 3, receivedPosition runs twice and the bean at index
     * 3 gets one more count; an unknown id needs App.findGiftById to return a bean. Either branch
     * then refreshes the whole list.
     */
    public void receivedGift(String giftId) {
        if (receivedPosition(giftId) != -1) {
            beans.get(receivedPosition(giftId)).addCount();
            notifyDataSetChanged();
        } else {
            GiftBean bean = App.getInstance().findGiftById(giftId);
            bean.addCount();
            beans.add(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan returning the index of the first bean whose id equals giftId, or -1 when none
     * matches, including for an empty list.
     */
    private int receivedPosition(String giftId) {
        for (GiftBean gift : beans) {
            if (gift.getGiftId().equals(giftId)) {
                return beans.indexOf(gift);
            }
        }

        return -1;
    }

    @Override
    public IncomeGiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncomeGiftAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_income_gift, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(IncomeGiftAdapter.ViewHolder holder, int position) {
        // Forces a cell 40dp wide and 80dp tall, whatever item_income_gift declares.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(80.0F)));
        // An exception thrown inside the onNext lambda reaches the error consumer and becomes a
        // toast instead of an uncaught RxJava error.
        io.reactivex.Flowable.just(beans.get(holder.getAdapterPosition()))
                .subscribe((Consumer<GiftBean>) giftBean -> {
                    holder.number.setText(String.valueOf(giftBean.getCount()));
                    holder.name.setText(giftBean.getGiftName());
                    ImageLoader.with(holder.img)
                            .load(giftBean.getGiftPath())
                            .into(holder.img);
                }, throwable -> ToastUtils.show("获取礼物数据失败"));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_income_gift_img)ImageView img;
        @BindView(R.id.tv_income_gift_name)TextView name;
        @BindView(R.id.tv_income_gift_price)TextView price;
        @BindView(R.id.tv_income_gift_number)TextView number;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
