/*
 * Lists indents, each with an icon chosen from its type and its title. Tapping an item opens
 * IndentDetailActivity for that item's id. The constructor copies the given list into the
 * adapter's own list, so later changes to the caller's list do not reach the adapter.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailIndentAdapter extends RecyclerView.Adapter<DetailIndentAdapter.DetailIndentViewHolder> {

    /**
     * Owned and never null: null or empty input leaves it empty and getItemCount returns zero.
     */
    private List<MyIndentBean> indentList = new ArrayList<>();

    public DetailIndentAdapter(List<MyIndentBean> indentList) {
        if (indentList != null && indentList.size() > 0) {
            this.indentList.clear();
            this.indentList.addAll(indentList);
        }
    }

    @NonNull
    @Override
    public DetailIndentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailIndentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_indent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailIndentViewHolder holder, int position) {
        // Flowable.just with no scheduler emits on the calling thread, so bindItem runs before
        // onBindViewHolder returns.
        io.reactivex.Flowable.just(indentList.get(holder.getAdapterPosition()))
                .subscribe(bean -> bindItem(holder, bean));
    }

    private static void bindItem(@NonNull DetailIndentViewHolder holder, MyIndentBean bean) {
        holder.icon.setImageResource(DictLabels.getActivityIconRes(bean.getType()));
        holder.title.setText(bean.getTitle());
        // The click handler captures the bean bound now, so a tap opens the item last bound to
        // this holder. Rebinding subscribes again on the same view.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                .subscribe(o -> openIndentDetail(holder, bean, o));
    }

    /**
     * Starts the detail screen from the item view's context using only the bean id; the click
     * event is ignored.
     */
    private static void openIndentDetail(@NonNull DetailIndentViewHolder holder, MyIndentBean bean, Object v) {
        IndentDetailActivity.start(holder.itemView.getContext(), bean.getId());
    }

    @Override
    public int getItemCount() {
        return indentList.size();
    }

    static class DetailIndentViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public DetailIndentViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_detail_indent_icon);
            title = itemView.findViewById(R.id.tv_detail_indent_title);
        }
    }
}
