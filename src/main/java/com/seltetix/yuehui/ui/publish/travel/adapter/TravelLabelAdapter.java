/*
 * Backs a RecyclerView of fixed travel labels in two titled groups and lets the user pick at most
 * three. The constructor takes a comma-separated string of labels already chosen, marks the
 * matching labels and seeds the count. Rows are drawn as titles or labels in a
 * StaggeredGridLayoutManager, and each label click goes to toggleLabel, which updates the shared
 * count and redraws that row. The getters read the selection back, either as one comma-joined
 * string or as one pipe-joined string per group.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.ToastUtils;

import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;

public class TravelLabelAdapter extends RecyclerView.Adapter {

    private ArrayList<TravelLabelBean> labels;
    private Context context;
    /**
     * Number of labels counted as chosen; toggleLabel compares it with three before allowing
     * another pick.
     */
    private int selectedCount;

    public TravelLabelAdapter(Context context, String travelLabels) {
        this.context = context;
        // Counts the entries in the input, not the labels found in the list: "A,B" gives 2, and an
        // empty or null string gives 0.
        selectedCount = TextUtils.isEmpty(travelLabels) ? 0 : travelLabels.split(",").length;
        initLabels(TextUtils.isEmpty(travelLabels) ? new String[0] : travelLabels.split(","));
    }

    /**
     * Builds the list in display order: index 0 heads group 0 and index 10 heads group 1, and each
     * title is followed by the labels of its type.
     */
    private void initLabels(String[] preselected) {
        labels = new ArrayList<>();
        labels.add(new TravelLabelBean("旅行的意义", true, false, 0));
        labels.add(new TravelLabelBean("亲近自然", false, false, 0));
        labels.add(new TravelLabelBean("说走就走的旅行", false, false, 0));
        labels.add(new TravelLabelBean("徒步旅行", false, false, 0));
        labels.add(new TravelLabelBean("快乐骑行", false, false, 0));
        labels.add(new TravelLabelBean("欢乐自驾游", false, false, 0));
        labels.add(new TravelLabelBean("周末结伴游", false, false, 0));
        labels.add(new TravelLabelBean("有行程找驴友", false, false, 0));
        labels.add(new TravelLabelBean("去购物血拼", false, false, 0));
        labels.add(new TravelLabelBean("醉翁之意不在酒", false, false, 0));
        labels.add(new TravelLabelBean("希望与偏好", true, false, 1));
        labels.add(new TravelLabelBean("超五星酒店", false, false, 1));
        labels.add(new TravelLabelBean("光脚走沙滩", false, false, 1));
        labels.add(new TravelLabelBean("少玩景点", false, false, 1));
        labels.add(new TravelLabelBean("享受慵懒假期", false, false, 1));
        labels.add(new TravelLabelBean("随心旅行", false, false, 1));
        labels.add(new TravelLabelBean("逛热门景点", false, false, 1));
        labels.add(new TravelLabelBean("我带着你你带着钱", false, false, 1));
        labels.add(new TravelLabelBean("沿途拍不停", false, false, 1));

        // Marks each label whose text equals one of the preselected entries. Without a scheduler
        // the Flowable runs synchronously, so the selections are set before the constructor
        // returns.
        Flowable.fromIterable(labels)
                .filter((Predicate<TravelLabelBean>) travelLabelBean -> Arrays.asList(preselected).contains(travelLabelBean.getContent()))
                .subscribe(travelLabelBean -> travelLabelBean.setSelected(true));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 from getItemViewType means a title row; any other value gets a label row.
        return viewType == 0
                ? new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_travel_label_title, parent, false))
                : new TravelLabelAdapter.ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_travel_label_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title rows span every column; the cast assumes the RecyclerView uses a
        // StaggeredGridLayoutManager.
        if (holder instanceof TitleViewHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            ((TitleViewHolder) holder).title.setText(labels.get(holder.getAdapterPosition()).getContent());
        } else if (holder instanceof ContentViewHolder) {
            ((CardView) holder.itemView).setCardBackgroundColor(Color.parseColor(labels.get(holder.getAdapterPosition()).isSelected() ? "#FFFAE7" : "#F5F6F8"));
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.content.setText(labels.get(holder.getAdapterPosition()).getContent());
            // INVISIBLE rather than GONE keeps the check mark's space, so a row keeps its size
            // when it is picked.
            contentViewHolder.isSelected.setVisibility(labels.get(holder.getAdapterPosition()).isSelected() ? View.VISIBLE : View.INVISIBLE);
            // Labels of nine or more characters take a full row with smaller text. The else branch
            // resets the span and the text size because recycled holders keep the settings of the
            // previous row.
            if (contentViewHolder.content.length() > 8) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
                contentViewHolder.content.setTextSize(11f);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
                contentViewHolder.content.setTextSize(14f);
            }
            // Each bind subscribes to clicks on the item view and passes them to toggleLabel,
            // which reads the holder's current adapter position at click time.
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView).subscribe(o -> toggleLabel(holder, o));
        }
    }

    // At most three labels may be selected at once
    private void toggleLabel(@NonNull RecyclerView.ViewHolder holder, Object o) {
        if (labels.get(holder.getAdapterPosition()).isSelected()) {
            selectedCount--;
            labels.get(holder.getAdapterPosition()).setSelected(false);
        } else {
            // With three already chosen, a fourth pick is refused with a toast and the row stays
            // unselected.
            if (selectedCount < 3) {
                selectedCount++;
                labels.get(holder.getAdapterPosition()).setSelected(true);
            } else {
                ToastUtils.show("最多只能选择三个标签");
            }
        }
        // Rebinds only this row so its background and check mark match the new state, even when
        // the pick was refused.
        notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title beans map to type 0 and labels to type 1, matching the branch in
        // onCreateViewHolder.
        return labels.get(position).isTitle() ? 0 : 1;
    }

    /**
     * Synchronously appends each selected label's text plus a comma, then cuts at the last comma:
     * "A,B," becomes "A,B", and no selection gives an empty string.
     */
    public String getSelectedLabels() {
        StringBuilder labels = new StringBuilder();
        Flowable.fromIterable(this.labels)
                .filter((Predicate<TravelLabelBean>) TravelLabelBean::isSelected)
                .subscribe(travelLabelBean -> labels.append(travelLabelBean.getContent()).append(","));

        return labels.length() == 0 ? "" : labels.substring(0, labels.lastIndexOf(","));
    }

    /**
     * Like getSelectedLabels but limited to group 0 and joined with "|", so picks A and B yield
     * "A|B".
     */
    public String getFirstGroupLabels() {
        StringBuilder labels = new StringBuilder();
        Flowable.fromIterable(this.labels)
                .filter((Predicate<TravelLabelBean>) travelLabelBean -> travelLabelBean.isSelected() && travelLabelBean.getType() == 0)
                .subscribe(travelLabelBean -> labels.append(travelLabelBean.getContent()).append("|"));

        return labels.length() == 0 ? "" : labels.substring(0, labels.lastIndexOf("|"));
    }

    public String getSecondGroupLabels() {
        StringBuilder labels = new StringBuilder();
        Flowable.fromIterable(this.labels)
                .filter((Predicate<TravelLabelBean>) travelLabelBean -> travelLabelBean.isSelected() && travelLabelBean.getType() == 1)
                .subscribe(travelLabelBean -> labels.append(travelLabelBean.getContent()).append("|"));

        return labels.length() == 0 ? "" : labels.substring(0, labels.lastIndexOf("|"));
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_travel_label_title)
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a label's text and its check mark, both bound by ButterKnife when the holder is
     * created.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_travel_label_content)
        TextView content;
        @BindView(R.id.iv_travel_label_selected)
        ImageView isSelected;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
