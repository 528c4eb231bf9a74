/*
 * Shows blacklisted friends in a RecyclerView, one row per entry in the list given at
 * construction. Each row gets a circle-cropped avatar, a nickname, and a video icon that is shown
 * only when the friend has a video id. A click on a row's delete view passes that row's current
 * position to the listener. The adapter never changes the list itself, so any removal and refresh
 * is left to the listener.
 */
package com.seltetix.yuehui.ui.system.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.relation.FriendBean;

import io.reactivex.Flowable;

import java.util.List;

public class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.ViewHolder> {

    private Context context;
    private List<FriendBean> friends;
    private BlacklistAdapter.OnDeleteListener listener;

    public BlacklistAdapter(@NonNull Context context, @NonNull List<FriendBean> friends, @NonNull OnDeleteListener listener) {
        this.context = context;
        // The list is stored by reference, so getItemCount and each bind read whatever the
        // caller's list holds at that moment.
        this.friends = friends;
        this.listener = listener;
    }

    @Override
    public BlacklistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlacklistAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blacklist, parent, false));
    }

    @Override
    public void onBindViewHolder(BlacklistAdapter.ViewHolder holder, int position) {
        // The friend is read by the holder's current adapter position rather than by the position
        // argument. Flowable.just emits synchronously, so bindFriend finishes before this method
        // returns.
        Flowable.just(friends.get(holder.getAdapterPosition())).subscribe(bean -> {
            bindFriend(holder, bean);
        });
        // Clicks go to onDeleteClick, which reads the position when the click happens, not when
        // the row was bound.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.delete).subscribe(event -> {
            onDeleteClick(holder, event);
        });
    }

    private void bindFriend(BlacklistAdapter.ViewHolder holder, FriendBean bean) throws Exception {
        // ImageUrls turns the stored avatar value into a loadable URL first, and circleCrop makes
        // the image round before it goes into the avatar view.
        ImageLoader.with(context).load(ImageUrls.resolveUrl(bean.getAvatar())).circleCrop().into(holder.avatar);
        holder.nickname.setText(bean.getNickname());
        // The consumer from RxView.visibility makes the view visible for true and sets it to GONE
        // for false. A null or empty video id gives false.
        com.jakewharton.rxbinding2.view.RxView.visibility(holder.video).accept(!TextUtils.isEmpty(bean.getVideoId()));
    }

    private void onDeleteClick(BlacklistAdapter.ViewHolder holder, Object event) {
        // Because the position is read at click time, a row that shifted after earlier inserts or
        // removals reports its present index.
        listener.onDelete(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * The fields are package-private so that the binder in this package can assign them.
     * ButterKnife.bind in the constructor fills all six.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_blacklist_avatar)
        ImageView avatar;
        @BindView(R.id.iv_blacklist_video)
        ImageView video;
        @BindView(R.id.tv_blacklist_nickname)
        TextView nickname;
        @BindView(R.id.iv_blacklist_vip)
        ImageView vip;
        @BindView(R.id.blacklist_content)
        ConstraintLayout content;
        @BindView(R.id.tv_blacklist_delete)
        TextView delete;

        /**
         * The view must contain every bound id, or binding fails.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // Receives the adapter position of the entry whose delete button was clicked.
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
