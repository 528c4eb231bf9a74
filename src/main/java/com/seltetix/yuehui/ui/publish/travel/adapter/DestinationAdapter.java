/*
 * Shows destination groups as rows, each with a heading and a wrapping set of tappable tags built
 * from the group's string list. setDestinations replaces the rows and refreshes the view.
 * onBindViewHolder sends each row through bindDestination, which fills the heading, hides the tag
 * area when there is nothing to show, and installs a tag adapter and click handler. A tag tap
 * reaches the registered listener as the tapped string.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.model.bean.indent.DestinationBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder> {

    private Context context;
    private List<DestinationBean> destinations;
    /**
     * One LayoutParams instance with 4dp margins on every side, built once in the constructor and
     * given to every tag TextView this adapter creates.
     */
    private LinearLayout.LayoutParams itemParams;

    /**
     * Optional; while it is null, tag taps are reported as not handled.
     */
    private OnDestinationTagClickListener listener;

    public DestinationAdapter(Context context) {
        this.context = context;
        destinations = new ArrayList<>();

        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DestinationAdapter setListener(OnDestinationTagClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Copies the given entries into the adapter's own list, so later edits to the caller's list
     * show up only when this is called again; a null argument makes addAll throw.
     */
    public void setDestinations(List<DestinationBean> destinations) {
        this.destinations.clear();
        this.destinations.addAll(destinations);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DestinationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DestinationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_destination, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DestinationViewHolder holder, int position) {
        // Flowable.just emits synchronously here because no scheduler is given. Its Consumer
        // lambda may throw checked exceptions, which lets bindDestination declare throws
        // Exception.
        Flowable.just(destinations.get(holder.getAdapterPosition()))
                .subscribe(item -> bindDestination(holder, item));
    }

    private void bindDestination(@NonNull DestinationViewHolder holder, DestinationBean item) throws Exception {
        holder.title.setText(item.getName());
        // The visibility consumer shows the tag area only for a non-null, non-empty list; an empty
        // list still gets an adapter below but stays hidden.
        com.jakewharton.rxbinding2.view.RxView.visibility(holder.tagLayout)
                .accept(item.getList() != null && !item.getList().isEmpty());
        // A null list stops here, after the tag area was hidden above.
        if (item.getList() == null) {
            return;
        }
        // Each tag is a fresh TextView at 14sp with 16dp horizontal and 4dp vertical padding,
        // sharing the itemParams margins.
        holder.tagLayout.setAdapter(new TagAdapter<String>(item.getList()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(s);
                tv.setLayoutParams(itemParams);
                tv.setTextSize(14);
                tv.setTextColor(ContextCompat.getColor(context, R.color.text333));
                tv.setPadding(DisplayUtils.dpToPx(16.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(16.0F), DisplayUtils.dpToPx(4.0F));
                tv.setBackgroundResource(R.drawable.bg_destination_item);
                return tv;
            }
        });
        // The handler captures this row's item, so the tapped position indexes into that row's own
        // list.
        holder.tagLayout.setOnTagClickListener((view, position, parent) -> onTagClick(item, view, position, parent));
    }

    /**
     * Looks up the tapped string by its index in the row's list and returns true only when a
     * listener received it.
     */
    private boolean onTagClick(DestinationBean item, View view, int position, FlowLayout parent) {
        if (listener != null) {
            listener.onTagSelected(item.getList().get(position));
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    /**
     * Looks up the heading and tag layout once when the holder is created.
     */
    static class DestinationViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TagFlowLayout tagLayout;

        public DestinationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_destination_type);
            tagLayout = itemView.findViewById(R.id.fl_item_destination);
        }
    }

    /**
     * Receives the text of the tag that was tapped.
     */
    public interface OnDestinationTagClickListener {
        void onTagSelected(String destination);
    }
}
