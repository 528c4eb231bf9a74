/*
 * Shows AMap PoiItem cinemas in a RecyclerView, one item_cinema row each. Each ViewHolder binds
 * its text views through ButterKnife. onBindViewHolder fills them from the item at the holder's
 * adapter position and sends row clicks to the listener given to setItemClickListener.
 */
package com.seltetix.yuehui.ui.publish.film.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CinemaAdapter extends RecyclerView.Adapter<CinemaAdapter.ViewHolder> {

    private Context context;
    private List<PoiItem> cinemas;
    private OnItemClickListener listener;


    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CinemaAdapter(Context context, List<PoiItem> cinemas) {
        this.context = context;
        this.cinemas = cinemas;
    }

    @Override
    public CinemaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CinemaAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cinema, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(CinemaAdapter.ViewHolder holder, int position) {

        // Each bind subscribes to clicks on the row and reports the position read at click time,
        // not the one passed to this method.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView).subscribe(o -> {
            listener.onItemClick(holder.getAdapterPosition());
        });

        // The cinema is emitted at once on this thread. An exception thrown while the consumer
        // fills the views goes to the error handler, which shows a toast.
        io.reactivex.Flowable.just(cinemas.get(holder.getAdapterPosition()))
                .subscribe((Consumer<PoiItem>) cinema -> {
                    holder.name.setText(cinema.getTitle());
                    holder.location.setText(cinema.getSnippet());
                    // The distance value is divided by 1000 and shown with two decimals, so 1534
                    // becomes "1.53 km".
                    holder.distance.setText(String.format("%.2f km", cinema.getDistance() / 1000.0));
                    // A distance of -1 hides the view and any other value shows it, so a recycled
                    // row's visibility is reset on every bind.
                    com.jakewharton.rxbinding2.view.RxView.visibility(holder.distance).accept(cinema.getDistance() != -1);
                }, error -> ToastUtils.show("数据异常"));

    }

    @Override
    public int getItemCount() {
        return cinemas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cinema_item_name)
        TextView name;
        @BindView(R.id.tv_cinema_item_location)
        TextView location;
        @BindView(R.id.tv_cinema_item_distance)
        TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
