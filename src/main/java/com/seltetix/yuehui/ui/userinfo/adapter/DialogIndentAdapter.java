/*
 * Lists indents in a dialog with a short title, a type icon and an action button. The button's
 * label depends on whether the indent's friend id belongs to the current user. The button and the
 * whole item both report taps to the same OnItemClickListener with the holder's adapter position,
 * so the listener cannot tell which of them was tapped.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;

import java.util.ArrayList;
import java.util.List;

public class DialogIndentAdapter extends RecyclerView.Adapter<DialogIndentAdapter.DialogIndentViewHolder> {
    /**
     * Never null after construction; a non-null list from the caller is shared, not copied.
     */
    private List<MyIndentBean> indentList;
    private OnItemClickListener itemClickListener;

    public DialogIndentAdapter(List<MyIndentBean> indentList) {
        if (indentList != null) {
            this.indentList = indentList;
        } else {
            this.indentList = new ArrayList<>();
        }
    }

    /**
     * Returns this so it can be chained after the constructor; the click filters read the field at
     * tap time.
     */
    public DialogIndentAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @NonNull
    @Override
    public DialogIndentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new DialogIndentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_userdetail_inent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DialogIndentViewHolder holder, int position) {
        // Bound synchronously, since Flowable.just with no scheduler emits on the calling thread.
        io.reactivex.Flowable.just(indentList.get(holder.getAdapterPosition()))
                .subscribe(bean -> bindItem(holder, bean));

        // The button and the item view each get their own click stream, and both end in the same
        // listener call.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.button)
                .filter(this::isButtonClickable)
                .subscribe(o -> onButtonClick(holder, o));

        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                .filter(this::isItemViewClickable)
                .subscribe(o -> onItemViewClick(holder, o));

    }

    private static void bindItem(@NonNull DialogIndentViewHolder holder, MyIndentBean bean) {
        holder.title.setText(bean.getTitleMin());
        holder.icon.setImageResource(DictLabels.getActivityIconRes(bean.getType()));
        // Only the label changes with the current-user check; the click path does not, so the
        // listener must inspect the bean itself.
        holder.button.setText(UserChecks.isCurrentUser(bean.getFriendId())?"邀请>>":"去参与>>");
    }

    private void onButtonClick(@NonNull DialogIndentViewHolder holder, Object it) {
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Taps are dropped while no listener is set.
     */
    private boolean isButtonClickable(Object it) {
        return itemClickListener != null;
    }

    private void onItemViewClick(@NonNull DialogIndentViewHolder holder, Object it) {
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Same rule as for the button: no listener, no call.
     */
    private boolean isItemViewClickable(Object it) {
        return itemClickListener != null;
    }

    @Override
    public int getItemCount() {
        return indentList.size();
    }

    static class DialogIndentViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        TextView button;

        public DialogIndentViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_dialog_indent_icon);
            title = itemView.findViewById(R.id.tv_dialog_indent_title);
            button = itemView.findViewById(R.id.tv_dialog_indent_button);
        }
    }
}
