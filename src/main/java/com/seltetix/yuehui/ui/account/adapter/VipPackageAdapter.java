/*
 * Shows VipBean.VipListBean packages as item_vip_package rows with an icon, name, content, gift
 * tip and price, and reports row taps to the listener given in the constructor. onCreateViewHolder
 * inflates a row, and ButterKnife fills the holder's five views. onBindViewHolder reads the bean
 * at the holder's adapter position. Flowable.just emits it synchronously, so every view is set and
 * the row's click subscription is made before the method returns.
 */
package com.seltetix.yuehui.ui.account.adapter;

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

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.VipBean;

import io.reactivex.Flowable;

import java.util.List;

public class VipPackageAdapter extends RecyclerView.Adapter<VipPackageAdapter.ViewHolder> {
  private Context context;
  private List<VipBean.VipListBean> vipList;
  private OnItemClickListener clickListener;

  /**
   * The listener may be null; taps are then dropped by the click filter in onBindViewHolder.
   */
  public VipPackageAdapter(Context context, List<VipBean.VipListBean> vipList
      , OnItemClickListener listener) {
    this.context = context;
    this.clickListener = listener;
    this.vipList = vipList;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new VipPackageAdapter.ViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_vip_package, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Flowable.just(vipList.get(holder.getAdapterPosition()))
        .subscribe(bean -> {
          // The icon is picked by the package id as text, so an id of 3 is passed as "3"; -1 means
          // there is no icon for it, as in VipActivity.
          if (ImageUrls.getVipIconRes(String.valueOf(bean.getId())) == -1) {
            // Visibility is set in both branches because a reused holder may still show an earlier
            // row's icon, or still have it hidden.
            holder.icon.setVisibility(View.GONE);
          } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(ImageUrls.getVipIconRes(String.valueOf(bean.getId())));
          }
          holder.name.setText(bean.getName());
          holder.info.setText(bean.getContent());
          holder.tip.setText(bean.getGiftTip());
          // The price is shown as the bare String.valueOf text, with no unit or formatting.
          holder.price.setText(String.valueOf(bean.getPrice()));
          // The tip is shown only when the gift tip is neither null nor empty; otherwise it is set
          // to GONE, so an empty tip takes no space in the row.
          com.jakewharton.rxbinding2.view.RxView.visibility(holder.tip).accept(!TextUtils.isEmpty(bean.getGiftTip()));

          // report item clicks only while a listener is set
          com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
              .filter(o -> clickListener != null)
              .subscribe(o -> clickListener.onItemClick(holder.getAdapterPosition()));
        });
  }

  @Override
  public int getItemCount() {
    return vipList.size();
  }


  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.price)
    TextView price;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

}
