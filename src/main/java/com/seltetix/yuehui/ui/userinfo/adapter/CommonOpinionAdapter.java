/*
 * Lists labels from any string array resource and lets the user pick one or, after setMaxCount,
 * several of them. The constructor turns each string into a ContentSelectBean synchronously, so
 * the labels are ready before the adapter is attached. Taps reach toggleSelection only when a
 * listener is present. toggleSelection keeps each bean's selected flag and the selectedPositions
 * list in step and refreshes the changed rows. It then sends the comma-joined text of the current
 * selection to the listener.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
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
import com.seltetix.yuehui.common.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommonOpinionAdapter extends RecyclerView.Adapter<CommonOpinionAdapter.ViewHolder> {
    private Context context;
    private List<ContentSelectBean> labels;
    private StringClickListener listener;
    private int maxCount = 1;//默认只选择1个
    /**
     * Adapter positions of the selected labels in the order they were picked; getSelectedText
     * joins them in this order, not in list order.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public CommonOpinionAdapter(@NonNull Context context, StringClickListener listener, @ArrayRes int arrayId) {
        this.context = context;
        this.listener = listener;
        labels = new ArrayList<>();
        Flowable.fromArray(this.context.getResources().getStringArray(arrayId))
                .map(ContentSelectBean::new)
                .toList()
                .subscribe(this::addLabels);
    }

    private void addLabels(List<ContentSelectBean> labels) {
        this.labels.addAll(labels);
    }

    /**
     * bindLabel reads maxCount when each row is drawn, so calling this after rows are shown
     * changes their check mark only once they are rebound.
     */
    public CommonOpinionAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_travel_label_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Flowable.just(labels.get(holder.getAdapterPosition()))
                .subscribe(n -> {
                    bindLabel(holder, n);
                });

        RxView.clicks(holder.itemView)
                .filter(this::hasListener)
                .subscribe(o -> toggleSelection(holder, o));
    }

    private void bindLabel(@NonNull ViewHolder holder, ContentSelectBean label) throws Exception {
        holder.content.setText(label.getContent());
        // The check mark appears only in single-choice mode; when maxCount is above 1, the
        // selection shows through the background alone.
        RxView.visibility(holder.selected).accept(label.isSelected() && maxCount == 1);
        holder.itemView.setBackgroundResource(label.isSelected() ? R.drawable.bg_opinion_selected : R.drawable.bg_opinion_unselected);
    }

    private boolean hasListener(Object o) {
        return listener != null;
    }

    private void toggleSelection(@NonNull ViewHolder holder, Object o) {
        // The first pick is accepted whatever maxCount is, because this branch never compares
        // against it.
        if (selectedPositions.isEmpty()) {
            labels.get(holder.getAdapterPosition()).setSelected(true);
            selectedPositions.add(holder.getAdapterPosition());
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            if (maxCount == 1) {
                if (selectedPositions.contains(holder.getAdapterPosition())) {
                    labels.get(holder.getAdapterPosition()).setSelected(false);
                    selectedPositions.clear();
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    // Single-choice swap: the previously chosen row is cleared and refreshed
                    // before the tapped row is set, so exactly one entry remains in
                    // selectedPositions.
                    labels.get(selectedPositions.get(0)).setSelected(false);
                    notifyItemChanged(selectedPositions.get(0));
                    labels.get(holder.getAdapterPosition()).setSelected(true);
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedPositions.clear();
                    selectedPositions.add(holder.getAdapterPosition());
                }
            } else {
                if (selectedPositions.contains(holder.getAdapterPosition())) {
                    labels.get(holder.getAdapterPosition()).setSelected(false);
                    // indexOf turns the adapter position into its index within selectedPositions,
                    // since remove with an int argument removes by index.
                    selectedPositions.remove(selectedPositions.indexOf(holder.getAdapterPosition()));
                    notifyItemChanged(holder.getAdapterPosition());
                } else if (selectedPositions.size() < maxCount) {
                    labels.get(holder.getAdapterPosition()).setSelected(true);
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedPositions.add(holder.getAdapterPosition());
                } else {
                    // At the cap, nothing changes except the toast; the listener below still runs
                    // and receives the unchanged selection.
                    ToastUtils.show("最多只能选择" + maxCount + "个");
                }
            }
        }
        listener.clicked(getSelectedText());
    }

    /**
     * Example: picking "A" and then "C" builds "A,C," and the last character is cut, giving "A,C";
     * with nothing picked, the result is an empty string.
     */
    private String getSelectedText() {
        StringBuilder builder = new StringBuilder();
        Flowable.fromIterable(selectedPositions)
                .subscribe((Consumer<Integer>) integer -> appendLabel(builder, integer), Throwable::printStackTrace);
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    private void appendLabel(StringBuilder builder, Integer integer) {
        builder.append(labels.get(integer).getContent());
        builder.append(",");
    }

    @Override
    public int getItemCount() {
        return labels.size();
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
