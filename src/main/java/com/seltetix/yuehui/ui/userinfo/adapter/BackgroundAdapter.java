/*
 * Shows a list of background images in a RecyclerView, loading each item's resolved URL into its
 * image view. Taps are reported by adapter position to an optional OnItemClickListener. The list
 * is kept as passed rather than copied.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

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
import com.seltetix.yuehui.model.bean.system.BackgroundBean;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size on it.
     */
    private List<BackgroundBean> backgrounds;
    private OnItemClickListener clickListener;

    /**
     * Can be set or replaced at any time: the click filter reads the field at tap time, so a
     * listener set after binding still gets taps.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BackgroundAdapter(List<BackgroundBean> backgrounds) {
        this.backgrounds = backgrounds;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new BackgroundViewHolder(LayoutInflater.from(context).inflate(R.layout.item_modify_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        // Reads the item through getAdapterPosition rather than the position argument. Each bind
        // subscribes a fresh click stream on the same item view.
        ImageLoader.with(holder.itemView).load(ImageUrls.resolveUrl(backgrounds.get(holder.getAdapterPosition()).getUrl())).into(holder.background);
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                .filter(this::isItemClickable)
                .subscribe(o -> onItemClick(holder, o));
    }

    private void onItemClick(@NonNull BackgroundViewHolder holder, Object it) {
        // Reports the holder's adapter position at tap time, not the position it was bound at.
        clickListener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Taps are dropped while no listener is set, so onItemClick never calls a null listener.
     */
    private boolean isItemClickable(Object it) {
        return clickListener != null;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        ImageView background;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_item_background);
        }
    }
}
