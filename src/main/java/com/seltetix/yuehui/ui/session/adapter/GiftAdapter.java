/*
 * Shows the app's gift list as square cells sized from the screen width and tracks a single
 * selected gift. The selection lives in two places that the click handler keeps in step:
 * selectedPosition, and the isSelected flag on each GiftBean, which binding turns into the cell
 * background. Each click reports the new selected position, or -1 for none, to the listener given
 * to the constructor, and getSelectedId then gives that gift's id.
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

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.model.bean.system.GiftBean;

import io.reactivex.Flowable;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {

    private List<GiftBean> mData;
    /**
     * -1 means nothing is selected; otherwise it is the adapter position of the selected gift.
     */
    private int selectedPosition = -1;
    private OnItemClickListener mListener;

    public GiftAdapter(OnItemClickListener listener) {
        mListener = listener;
        // mData is the list App returned at construction; the click handler writes selection flags
        // into its beans.
        mData = App.getInstance().getGiftList();
    }

    /**
     * Precondition: a gift is selected; with selectedPosition at -1, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public String getSelectedId() {
        return mData.get(selectedPosition).getGiftId();
    }

    @Override
    public GiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avchat_gift, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(GiftAdapter.ViewHolder holder, int position) {
        // Three cells share the width left after 112dp; e.g. a 1080px screen with dpToPx(112)
        // giving 336 makes each cell (1080 - 336) / 3 = 248px square and the icon 248 * 2 / 3 =
        // 165px after integer division.
        int size = (App.screenWidth - DisplayUtils.dpToPx(112.0F)) / 3;
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        holder.icon.setLayoutParams(new LinearLayout.LayoutParams(size * 2 / 3, size * 2 / 3));
        // The bean is read from App's gift list at bind time; its isSelected flag, set by the
        // click handler through mData, picks the background.
        Flowable.just(App.getInstance().getGiftList().get(holder.getAdapterPosition()))
                .subscribe(giftBean -> {
                    holder.name.setText(giftBean.getGiftName());
                    ImageLoader.with(holder.icon)
                            .load(giftBean.getGiftPath())
                            .into(holder.icon);
                    holder.price.setText(String.format("%s钻石", giftBean.getGiftPrice()));
                    if (giftBean.isSelected()) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_shape_send_gift);
                    } else {
                        holder.itemView.setBackgroundResource(android.R.color.transparent);
                    }
                });

        // Three cases, e.g. with selectedPosition 2: clicking 5 clears 2 and selects 5; clicking 2
        // clears it and returns to -1; with nothing selected, clicking 5 just selects 5. The
        // listener must be non-null, since this handler calls it without a check.
        RxView.clicks(holder.itemView).subscribe(o -> {
            if (selectedPosition != holder.getAdapterPosition()) {
                if (selectedPosition == -1) {
                    mData.get(holder.getAdapterPosition()).setSelected(true);
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    mData.get(selectedPosition).setSelected(false);
                    notifyItemChanged(selectedPosition);
                    mData.get(holder.getAdapterPosition()).setSelected(true);
                    notifyItemChanged(holder.getAdapterPosition());
                }
                // Updated only after the old flag is cleared, since that step needs the previous
                // position.
                selectedPosition = holder.getAdapterPosition();
            } else {
                mData.get(holder.getAdapterPosition()).setSelected(false);
                notifyItemChanged(holder.getAdapterPosition());
                selectedPosition = -1;
            }
            // Rebinds every cell after the per-item notifies, so all backgrounds are redrawn from
            // the flags.
            notifyDataSetChanged();
            mListener.onItemClick(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_img);
            name = itemView.findViewById(R.id.tv_gift_name);
            price = itemView.findViewById(R.id.tv_gift_price);
        }
    }
}
