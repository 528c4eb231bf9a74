/*
 * Lists OrganBean label names as item_vicinity_filter rows, each with a background colour drawn
 * from a list the caller supplies. Binding reads the item at the holder's adapter position, sets
 * its label and picks a colour.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.model.bean.system.OrganBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Random;

public class VicinityFilterAdapter extends RecyclerView.Adapter<VicinityFilterAdapter.ViewHolder> {

    private Context context;
    private List<OrganBean> organs;
    /**
     * Must hold at least five entries. populateHolder picks an index from 0 to 4, and a shorter
     * list throws IndexOutOfBoundsException.
     */
    private List<Integer> colors;

    public VicinityFilterAdapter(Context context, List<OrganBean> organs, List<Integer> colors) {
        this.context = context;
        this.organs = organs;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(VicinityFilterAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public VicinityFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return organs.size();
    }

    /**
     * Inflates with the context that the constructor was given.
     */
    public VicinityFilterAdapter.ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_vicinity_filter, parent, false));
    }

    public void bindItem(VicinityFilterAdapter.ViewHolder holder, int position) {
        // Flowable.just emits synchronously, so the row is filled before this returns. The item
        // comes from getAdapterPosition, not from position.
        Flowable.just(organs.get(holder.getAdapterPosition()))
                .subscribe(organ -> populateHolder(holder, organ));
    }

    private void populateHolder(ViewHolder holder, OrganBean organ) {
        holder.text.setText(organ.getLabelName());
        // A new random index is drawn on every bind, so a row can change colour each time it is
        // bound again. For example, nextInt(5) returning 2 picks colors.get(2).
        holder.itemView.setBackgroundColor(colors.get(new Random().nextInt(5)));
    }

    /**
     * ButterKnife.bind fills the text field through VicinityFilterAdapter$ViewHolder_ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_vicinity_filter_type)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
