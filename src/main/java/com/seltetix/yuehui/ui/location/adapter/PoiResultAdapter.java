/*
 * Shows map POI search results in item_poi_result rows: the item's title, with its snippet as the
 * address. Each row's clicks go through RxView to the listener set by setOnItemClickListener,
 * which returns the adapter so that the call can be chained onto the constructor.
 */
package com.seltetix.yuehui.ui.location.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;

import java.util.List;

/**
 * POI search results: name and address. The list is the caller's, kept by reference, so the caller
 * notifies after refilling it.
 */
public class PoiResultAdapter extends RecyclerView.Adapter<PoiResultAdapter.ViewHolder> {

    private List<PoiItem> pois;
    private OnItemClickListener itemClickListener;

    public PoiResultAdapter(List<PoiItem> pois) {
        this.pois = pois;
    }

    public PoiResultAdapter setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiItem poi = pois.get(holder.getAdapterPosition());
        holder.title.setText(poi.getTitle());
        holder.address.setText(poi.getSnippet());
        // The filter checks the listener on each click, not at bind time, so a listener set after
        // the rows are bound still gets taps, and taps are dropped while none is set. The position
        // is also read at click time, so it matches the row's current place in the list.
        RxView.clicks(holder.itemView).filter(o -> itemClickListener != null)
                .subscribe(o -> itemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_poi_result; otherwise findViewById returns null and
            // binding a row fails on setText.
            title = itemView.findViewById(R.id.tv_poi_title);
            address = itemView.findViewById(R.id.tv_poi_address);
        }
    }
}
