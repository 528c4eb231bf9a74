/*
 * Supplies the theme grid. It builds a fixed list of ThemeItem labels from the type string, shows
 * each label as a checkbox cell, and keeps at most one item checked. A click on a cell runs
 * onItemSelected. That method flips checked flags in the list, tracks the index in
 * mSelectedPosition, redraws the touched cells and then notifies the listener. The listener is
 * called after every tap, so it has to be set before the grid is shown. getSelectedTheme reads the
 * current choice back for the activity.
 */
package com.seltetix.yuehui.ui.publish.sport.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private String mType;
    private List<ThemeItem> mThemes;
    /**
     * Index of the one checked item, or -1 when no item is checked; each ThemeItem's checked flag
     * mirrors this value.
     */
    private int mSelectedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public ThemeAdapter(Context context, String type) {
        this.mContext = context;
        mType = type;
        initData();
    }

    private void initData() {

        mThemes = new ArrayList<>();

        // A type equal to this literal gets the first list of twelve labels, and any other value,
        // null included, gets the second twelve. Every item starts unchecked, which matches
        // mSelectedPosition starting at -1.
        if ("运动".equals(mType)) {
            mThemes.add(new ThemeItem("健身", false));
            mThemes.add(new ThemeItem("羽毛球", false));
            mThemes.add(new ThemeItem("网球", false));
            mThemes.add(new ThemeItem("游泳", false));
            mThemes.add(new ThemeItem("保龄球", false));
            mThemes.add(new ThemeItem("高尔夫", false));
            mThemes.add(new ThemeItem("瑜伽", false));
            mThemes.add(new ThemeItem("桌球", false));
            mThemes.add(new ThemeItem("舞蹈", false));
            mThemes.add(new ThemeItem("乒乓球", false));
            mThemes.add(new ThemeItem("射箭", false));
            mThemes.add(new ThemeItem("骑马", false));
        } else {
            mThemes.add(new ThemeItem("探讨某一话题", false));
            mThemes.add(new ThemeItem("看海", false));
            mThemes.add(new ThemeItem("草地上看书", false));
            mThemes.add(new ThemeItem("钓鱼", false));
            mThemes.add(new ThemeItem("互诉秘密", false));
            mThemes.add(new ThemeItem("开车兜风", false));
            mThemes.add(new ThemeItem("购物逛街", false));
            mThemes.add(new ThemeItem("摄影", false));
            mThemes.add(new ThemeItem("看车展", false));
            mThemes.add(new ThemeItem("聊人生理想", false));
            mThemes.add(new ThemeItem("看日出日落", false));
            mThemes.add(new ThemeItem("拍创意照片", false));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public ThemeAdapter.ViewHolder createItemView(ViewGroup parent, int viewType) {
        return new ThemeAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ThemeAdapter.ViewHolder) holder, position);
    }

    public void bindItem(ThemeAdapter.ViewHolder holder, int position) {
        // Text and checked state both come from the list, so the redraw that follows
        // notifyItemChanged shows the updated flag.
        holder.theme.setText(mThemes.get(holder.getAdapterPosition()).getText());
        holder.theme.setChecked(mThemes.get(holder.getAdapterPosition()).isChecked());

        RxView.clicks(holder.itemView)
                .subscribe(o -> {
                    onItemSelected(holder, o);
                });
    }

    // Single choice: tapping the selected item again clears the selection
    private void onItemSelected(ThemeAdapter.ViewHolder holder, Object o) {
        // Example: with item 2 selected, a tap on item 5 unchecks 2, checks 5 and redraws both
        // cells. A second tap on 5 unchecks it and sets the index back to -1.
        if (mSelectedPosition == -1) {
            mThemes.get(holder.getAdapterPosition()).setChecked(true);
            notifyItemChanged(holder.getAdapterPosition());
            mSelectedPosition = holder.getAdapterPosition();
        } else {
            if (mSelectedPosition == holder.getAdapterPosition()) {
                mThemes.get(holder.getAdapterPosition()).setChecked(false);
                notifyItemChanged(holder.getAdapterPosition());
                mSelectedPosition = -1;
            } else {
                // The old index is unchecked and redrawn before mSelectedPosition is overwritten;
                // otherwise the old cell would stay checked.
                mThemes.get(mSelectedPosition).setChecked(false);
                notifyItemChanged(mSelectedPosition);
                mSelectedPosition = holder.getAdapterPosition();
                mThemes.get(mSelectedPosition).setChecked(true);
                notifyItemChanged(mSelectedPosition);
            }
        }
        // Called after the state changes, so the listener sees the new selection through
        // getSelectedTheme.
        mOnItemClickListener.onItemClick(holder.getAdapterPosition());
    }

    public String getSelectedTheme() {
        // An empty string stands for no selection, which lets the activity clear its text field.
        if (mSelectedPosition == -1) {
            return "";
        }
        return mThemes.get(mSelectedPosition).getText();
    }

    @Override
    public int getItemCount() {
        // Always twelve, because initData fills one of two fixed lists of that size.
        return mThemes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_theme)
        AppCompatCheckBox theme;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
