/*
 * Lists a user's verified cars as numbered rows, each showing the brand logo, name, a verification
 * status text and, when allowed, two license photos. The caller's list is held by reference. The
 * deletable flag is fixed at construction; it shows the delete icon and decides whether photos
 * appear. Taps on a row's delete icon, not on the row itself, go to the optional
 * OnItemClickListener with the current position.
 */
package com.seltetix.yuehui.ui.verify.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.CarListBean;

import io.reactivex.Flowable;

import java.util.List;

public class VerifyCarInfoAdapter extends RecyclerView.Adapter<VerifyCarInfoAdapter.ViewHolder> {

    private Context context;
    private List<CarListBean> beans;
    private OnItemClickListener itemClickListener;
    /**
     * Controls both the delete icon and whether photos show regardless of getPrivary.
     */
    private boolean deletable;

    public VerifyCarInfoAdapter(@NonNull Context context, @NonNull List<CarListBean> beans, boolean deletable) {
        this.context = context;
        this.beans = beans;
        this.deletable = deletable;
    }

    public VerifyCarInfoAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verify_car_info, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Flowable.just runs bindItem synchronously, and its Consumer signature lets bindItem
        // throw checked exceptions.
        Flowable.just(beans.get(holder.getAdapterPosition())).subscribe(bean -> {
            bindItem(holder, bean);
        });

        // Clicks are dropped while no listener is set. Otherwise the listener gets the row's
        // position at the time of the tap (rows above it may have been deleted since it was bound).
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.delete).filter(ignore -> hasItemClickListener(ignore))
                .subscribe(aVoid -> dispatchItemClick(holder.getAdapterPosition(), aVoid));

        // The label is one-based: adapter position 0 reads No.1.
        holder.number.setText("No." + (holder.getAdapterPosition() + 1));
    }

    /**
     * Declared to throw Exception because the accept method of RxBinding's visibility consumer
     * does.
     */
    private void bindItem(ViewHolder holder, CarListBean bean) throws Exception {
        // The delete icon is shown when deletable and hidden with GONE otherwise.
        com.jakewharton.rxbinding2.view.RxView.visibility(holder.delete).accept(deletable);
        holder.company.setText(bean.getName());
        ImageLoader.with(context).asBitmap().load(ImageUrls.carBrandLogoUrl(bean.getIcon())).into(holder.logo);

        String status;
        // Status "1" picks the approved text, "0" the pending text, and any other value, null
        // included, the rejected text.
        if (TextUtils.equals("1", bean.getStatus())) {
            status = "此车行驶证已通过官方认证";
        } else if (TextUtils.equals("0", bean.getStatus())) {
            status = "待审核";
        } else {
            status = "审核不通过";
        }
        holder.status.setText(status);

        // 车行驶证图片
        {
            // Photos show when there is at least one image and either the list is deletable or
            // getPrivary is "1". For example, a non-deletable list with getPrivary "0" hides them.
            boolean image = bean.getImages().length > 0 && (!deletable && "1".equals(bean.getPrivary()) || deletable);
            com.jakewharton.rxbinding2.view.RxView.visibility(holder.imageIn).accept(image);
            // The second photo, the tag and the divider copy the first photo's visibility, so all
            // four toggle together.
            holder.imageOut.setVisibility(holder.imageIn.getVisibility());
            holder.tag.setVisibility(holder.imageIn.getVisibility());
            holder.line.setVisibility(holder.imageIn.getVisibility());
        }
        // Runs after the copy above, so the divider's final visibility depends only on whether any
        // image exists.
        com.jakewharton.rxbinding2.view.RxView.visibility(holder.line).accept(bean.getImages().length > 0);
        if (bean.getImages().length > 0) {
            String size = "_400_275.";
            // The first image goes to imageIn and the second to imageOut, both requested with the
            // same size suffix.
            ImageLoader.with(context).asBitmap().load(ImageUrls.resolveSizedUrl(bean.getImages()[0], size)).into(holder.imageIn);
            ImageLoader.with(context).asBitmap().load(ImageUrls.resolveSizedUrl(bean.getImages()[1], size)).into(holder.imageOut);
        }
    }

    private void dispatchItemClick(int position, Object o) {
        itemClickListener.onItemClick(position);
    }

    private boolean hasItemClickListener(Object o) {
        return itemClickListener != null;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_car_info_position)
        TextView number;
        @BindView(R.id.iv_car_info_delete)
        ImageView delete;
        @BindView(R.id.iv_car_info_logo)
        ImageView logo;
        @BindView(R.id.tv_car_info_company)
        TextView company;
        @BindView(R.id.tv_car_info_model)
        TextView model;
        @BindView(R.id.tv_car_info_status)
        TextView status;
        @BindView(R.id.view_car_info_line)
        View line;
        @BindView(R.id.tv_car_info_image_tag)
        TextView tag;
        @BindView(R.id.iv_car_info_in)
        ImageView imageIn;
        @BindView(R.id.iv_car_info_out)
        ImageView imageOut;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
