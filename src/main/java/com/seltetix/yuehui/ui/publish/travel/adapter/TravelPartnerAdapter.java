/*
 * Presents a fixed, grouped list of partner types for a staggered grid in which group titles span
 * the full width and one selectable entry is marked at a time. The constructor builds the entries.
 * onBindViewHolder picks the title or item holder by getItemViewType, applies the preselected
 * defaultType, and routes row clicks to selectItem. selectItem moves the mark between rows and
 * notifies the listener. Callers read back the chosen entry by position through getTitle and
 * getTypeText.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TravelPartnerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TravelPartnerItem> items;
    /**
     * Index of the marked entry. Its starting value 0 also means "nothing chosen yet" for the
     * defaultType match in onBindViewHolder; index 0 is a title, so no real choice can collide
     * with it.
     */
    private int selectedPosition = 0;
    /**
     * Must be set before any row is clicked, because selectItem calls it without a null check.
     */
    private OnItemClickListener listener;
    /**
     * Name of the entry to preselect. Every item bind calls equals on it, so it must not be null.
     */
    private String defaultType;

    public TravelPartnerAdapter(Context context, String defaultType) {
        this.context = context;
        this.defaultType = defaultType;
        // Each group starts with a title entry followed by its selectable types
        items = new ArrayList<>();
        // Seventeen entries: indices 0–6 carry type 1, 7–14 type 2 and 15–16 type 0. The type
        // picks the stripe color and is what getTypeText returns.
        items.add(new TravelPartnerItem("男士", true, false, 1));
        items.add(new TravelPartnerItem("土豪男", false, false, 1));
        items.add(new TravelPartnerItem("大叔", false, false, 1));
        items.add(new TravelPartnerItem("霸道总裁", false, false, 1));
        items.add(new TravelPartnerItem("高富帅", false, false, 1));
        items.add(new TravelPartnerItem("阳光型男", false, false, 1));
        items.add(new TravelPartnerItem("小鲜肉", false, false, 1));

        items.add(new TravelPartnerItem("女士", true, false, 2));
        items.add(new TravelPartnerItem("秀外慧中\n气质女", false, false, 2));
        items.add(new TravelPartnerItem("萌妹纸", false, false, 2));
        items.add(new TravelPartnerItem("傻白甜", false, false, 2));
        items.add(new TravelPartnerItem("文艺女青年", false, false, 2));
        items.add(new TravelPartnerItem("白富美", false, false, 2));
        items.add(new TravelPartnerItem("泼辣妹纸", false, false, 2));
        items.add(new TravelPartnerItem("霸气女王", false, false, 2));

        items.add(new TravelPartnerItem("我是个好人", true, false, 0));
        items.add(new TravelPartnerItem("男女通吃", false, false, 0));

        // Marks index 0, which is a title; title rows never display a selection mark.
        items.get(selectedPosition).setSelected(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 (titles) inflates the title layout; any other type gets the item layout.
        if (viewType == 0)
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_travel_partner_title, parent, false));
        else
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_travel_partner_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; setFullSpan
            // makes the title occupy a whole row across all columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            ((TitleViewHolder)holder).title.setText(items.get(holder.getAdapterPosition()).getName());
        } else if (holder instanceof ItemViewHolder) {

            // When the row whose name equals defaultType is bound while the initial mark is still
            // in place, that entry is marked and becomes selectedPosition.
            if (selectedPosition == 0 && defaultType.equals(items.get(holder.getAdapterPosition()).getName())) {
                items.get(holder.getAdapterPosition()).setSelected(true);
                selectedPosition = holder.getAdapterPosition();
            }
            ((ItemViewHolder)holder).content.setText(items.get(holder.getAdapterPosition()).getName());
            ((ItemViewHolder)holder).selected.setVisibility(items.get(holder.getAdapterPosition()).isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The stripe color follows the group type: type 0, type 1 and any other type (here 2)
            // each get their own color.
            if (items.get(holder.getAdapterPosition()).getType() == 0) {
                ((ItemViewHolder)holder).line.setBackgroundColor(Color.parseColor("#76BCE7"));
            } else if (items.get(holder.getAdapterPosition()).getType() == 1) {
                ((ItemViewHolder)holder).line.setBackgroundColor(Color.parseColor("#76A1E7"));
            } else {
                ((ItemViewHolder)holder).line.setBackgroundColor(Color.parseColor("#9876E7"));
            }
            // Each click on the row runs selectItem with the holder's adapter position at click
            // time.
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView).subscribe(o -> selectItem(holder, o));
        }
    }

    /**
     * Moves the mark to the clicked row and refreshes both the old and new rows. For example, with
     * selectedPosition 3 and a click on row 5, row 3 is unmarked and redrawn, then row 5 is marked
     * and redrawn. Clicking the row that is already marked changes nothing but still calls the
     * listener.
     */
    private void selectItem(RecyclerView.ViewHolder holder, Object o) {
        if (selectedPosition != holder.getAdapterPosition()) {
            // -1 means no row is marked, so there is no old row to clear.
            if (selectedPosition == -1) {
                items.get(holder.getAdapterPosition()).setSelected(true);
                notifyItemChanged(holder.getAdapterPosition());
                selectedPosition = holder.getAdapterPosition();
            } else {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                items.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
            }
        }
        listener.onItemClick(holder.getAdapterPosition());
    }

    /**
     * Returns the entry's group type as a string; for example, position 8 yields "2".
     */
    public String getTypeText(int selected) {
        return String.valueOf(items.get(selected).getType());
    }

    /**
     * Returns the display name of the entry at that position, title or item.
     */
    public String getTitle(int selected) {
        return items.get(selected).getName();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 0 for group titles, 1 for selectable types
    @Override
    public int getItemViewType(int position) {
        return items.get(position).isTitle() ? 0 : 1;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_travel_partner_title)
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_travel_partner_line)
        ImageView line;

        @BindView(R.id.tv_travel_partner_type)
        TextView content;

        @BindView(R.id.iv_travel_partner_selected)
        ImageView selected;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
