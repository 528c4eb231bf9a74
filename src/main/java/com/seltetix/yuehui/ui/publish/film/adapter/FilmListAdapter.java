/*
 * Shows MovieBean films in a RecyclerView, one item_film row each. onBindViewHolder takes the
 * movie at the holder's adapter position and passes it to bindMovie. bindMovie loads the poster,
 * builds the title with an optional score, sets the info and cast text, and sends row clicks to
 * the listener given to setItemClickListener.
 */
package com.seltetix.yuehui.ui.publish.film.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.model.bean.system.MovieBean;

import io.reactivex.Flowable;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FilmListAdapter extends RecyclerView.Adapter<FilmListAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;

    private List<MovieBean> movies;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public FilmListAdapter(Context context, List<MovieBean> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_film, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Flowable.just emits at once on this thread, so the row is filled before this method
        // returns.
        Flowable.just(movies.get(holder.getAdapterPosition()))
                .subscribe(movieBean -> bindMovie(holder, movieBean));
    }

    private void bindMovie(ViewHolder holder, MovieBean movieBean){
        // The image URL loads into logo with corners rounded by 4dp, converted to pixels, and a
        // margin of zero.
        ImageLoader.with(context).load(movieBean.getImg())
                .transformation(new RoundedCornersTransformation(DisplayUtils.dpToPx(4f),0))
                .into(holder.logo);
        // The text is cleared first because a recycled row keeps its old text and the lines below
        // only append.
        holder.name.setText("");
        holder.name.append(String.format("%s",movieBean.getNm()));
        if (movieBean.getSc() > 0){  // 有评分再显示评分
            // Two spaces separate the name from the score, so a score of 8.5 gives "Name  8.5分". A
            // score of 0 or below leaves just the name.
            holder.name.append(String.format("  %s分",movieBean.getSc()));
        }
        holder.info.setText(movieBean.getInfo());
        holder.star.setText(String.format("主演:%s",movieBean.getStar()));


        // Clicks are dropped while no listener is set, and the reported position is read at click
        // time.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                .filter(o -> isListenerSet())
                .subscribe(o -> listener.onItemClick(holder.getAdapterPosition()));
    }

    private boolean isListenerSet(){
        return listener != null;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_film_logo)
        ImageView logo;
        @BindView(R.id.tv_item_film_name)
        TextView name;
        @BindView(R.id.tv_item_film_info)
        TextView info;
        @BindView(R.id.tv_item_film_star)
        TextView star;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
