/*
 * Shows a caller-supplied list of OrganBean labels and lets the user check up to five of them. The
 * adapter keeps the given list itself, so check flags set here are visible to the caller. Two
 * getters read those flags back as comma-joined codes or names. When a listener is set, each tap
 * goes to toggleChecked, which flips the bean's flag, keeps checkedPositions in step, refreshes
 * the row and tells the listener which position was tapped.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.system.OrganBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class OrganAdapter extends RecyclerView.Adapter<OrganAdapter.ViewHolder> {
    private List<OrganBean> organs;
    private OnItemClickListener listener;
    /**
     * Positions checked by taps in this adapter, used only to enforce the limit of five; the
     * getters read the beans' own flags instead.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    public OrganAdapter(List<OrganBean> organs) {
        this.organs = organs;
    }

    /**
     * Walks the beans in list order, keeps the checked ones and appends each label code followed
     * by a comma; the finishing step runs once the walk completes.
     */
    public String getCheckedLabelCodes() {
        StringBuilder builder = new StringBuilder();
        Flowable.fromIterable(organs)
                .filter((Predicate<OrganBean>) OrganBean::isChecked)
                .map(OrganBean::getLabelCode)
                .subscribe((Consumer<String>) s -> appendCode(builder, s),
                        (Consumer<Throwable>) Throwable::printStackTrace, () -> trimTrailingComma(builder));
        return builder.toString();
    }

    private static void appendCode(StringBuilder builder, String s) {
        builder.append(s);
        builder.append(",");
    }

    private static void trimTrailingComma(StringBuilder builder) {
        if (builder.length() > 0) {
            builder.substring(0, builder.length() - 2);
        }
    }

    /**
     * Works like the codes getter but with label names, and the final comma is cut: checked names
     * "X" and "Y" give "X,Y", and no checked names give an empty string.
     */
    public String getCheckedLabelNames() {
        StringBuilder builder = new StringBuilder();
        Flowable.fromIterable(organs)
                .filter((Predicate<OrganBean>) OrganBean::isChecked)
                .map(OrganBean::getLabelName)
                .subscribe((Consumer<String>) s -> appendName(builder, s), Throwable::printStackTrace);
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    private static void appendName(StringBuilder builder, String s) {
        builder.append(s);
        builder.append(",");
    }

    public OrganAdapter setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_label_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Flowable.just(organs.get(holder.getAdapterPosition()))
                .subscribe(n -> {
                    bindOrgan(holder, n);
                });

        RxView.clicks(holder.itemView)
                .filter(this::hasListener)
                .subscribe(o -> toggleChecked(holder, o));
    }

    private static void bindOrgan(ViewHolder holder, OrganBean organ) throws Exception {
        holder.content.setText(organ.getLabelName());
        holder.itemView.setBackgroundResource(organ.isChecked() ? R.drawable.bg_opinion_selected : R.drawable.bg_opinion_unselected);
        // The check mark is always hidden here, so checked state shows only through the
        // background.
        RxView.visibility(holder.selected).accept(false);
    }

    private boolean hasListener(Object o) {
        return listener != null;
    }

    /**
     * Unchecking is always allowed; checking stops at five entries. Example: with five checked, a
     * sixth tap shows the toast and changes nothing, yet the listener is still told the tapped
     * position.
     */
    private void toggleChecked(ViewHolder holder, Object o) {
        if (checkedPositions.contains(holder.getAdapterPosition())) {
            organs.get(holder.getAdapterPosition()).setChecked(false);
            // indexOf maps the adapter position to its index in checkedPositions, because remove
            // with an int argument removes by index.
            checkedPositions.remove(checkedPositions.indexOf(holder.getAdapterPosition()));
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            if (checkedPositions.size() < 5) {
                organs.get(holder.getAdapterPosition()).setChecked(true);
                notifyItemChanged(holder.getAdapterPosition());
                checkedPositions.add(holder.getAdapterPosition());
            } else {
                ToastUtils.show("最多只能选择5个");
            }
        }
        listener.onItemClick(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return organs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_travel_label_selected)
        ImageView selected;
        @BindView(R.id.tv_travel_label_content)
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
