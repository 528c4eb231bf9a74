/*
 * Shows a list of RechargeListBean entries as item_recharge_list rows, each with an amount text
 * and a second text, and reports row taps to an optional OnItemClickListener. The caller supplies
 * the context and the list. onCreateViewHolder inflates a row, and ButterKnife fills the holder's
 * two TextViews. onBindViewHolder then fills the texts and hooks up clicks. The listener may be
 * set before or after rows are bound, because the click filter reads the field on each tap.
 */
package com.seltetix.yuehui.ui.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;

import io.reactivex.Flowable;

import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.ViewHolder> {
  private Context context;
  private List<RechargeListBean> beans;
  private OnItemClickListener clickListener;

  /**
   * Returns this so the listener can be set in the same expression that builds the adapter.
   */
  public RechargeListAdapter setClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;

    return this;
  }

  public RechargeListAdapter(Context context, List<RechargeListBean> beans) {
    this.context = context;
    this.beans = beans;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RechargeListAdapter.ViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_recharge_list, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // report item clicks only while a listener is set
    com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
        .filter(o -> clickListener != null)
        .subscribe(o -> clickListener.onItemClick(holder.getAdapterPosition()));

    // The bean is read at the holder's adapter position, not at the position argument.
    // Flowable.just emits it synchronously, so both texts are set before this method returns.
    Flowable.just(beans.get(holder.getAdapterPosition()))
        .subscribe(bean -> {
          holder.money.setText(bean.getMoneyString());
          holder.number.setText(bean.getText());
        });
  }

  @Override
  public int getItemCount() {
    return beans.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_recharge_number)
    TextView number;
    @BindView(R.id.tv_recharge_money)
    TextView money;

    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
