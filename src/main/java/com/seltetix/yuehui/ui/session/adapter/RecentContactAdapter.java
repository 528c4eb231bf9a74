/*
 * Shows the recent-contacts list in a RecyclerView, one item_message row per RecentContact.
 * onCreateViewHolder inflates a row, and ViewHolder binds that row's views through ButterKnife.
 * onBindViewHolder fills the row from the list entry at the holder's current position: the avatar
 * is chosen by the contact's tag, then it sets the text fields, the unread and time indicators,
 * and the click handlers. Taps on the row and on the avatar go to the RecentListener given to
 * setListener, with the position read when the tap happens.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.app.Activity;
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
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.library.util.TimeUtils;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.session.RecentContact;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.List;

public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.ViewHolder> {

    /**
     * The list is stored as given, not copied. getItemCount and binding read it directly, so after
     * the caller edits it, the adapter must be notified before RecyclerView shows the change.
     */
    private List<RecentContact> mData;
    /**
     * Used both to inflate rows and as the image-loader context for the two fixed icons.
     */
    private Activity mContext;
    private RecentListener mListener;

    /**
     * Returns this, so it can be chained after the constructor.
     */
    public RecentContactAdapter setListener(RecentListener listener) {
        mListener = listener;
        return this;
    }

    public RecentContactAdapter(Activity context, List<RecentContact> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecentContactAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Flowable.just emits the one item synchronously, so the row is filled before
        // onBindViewHolder returns. An exception thrown while filling goes to printStackTrace
        // instead of propagating.
        Flowable.just(mData.get(viewHolder.getAdapterPosition()))
                .subscribe(new Consumer<RecentContact>() {
                    @Override
                    public void accept(RecentContact recentContact) throws Exception {
                        //加载头像
                        if (recentContact.getTag() == RecentContact.INVITATION) {
                            ImageLoader.with(mContext).load(R.mipmap.ic_message_indent).into(viewHolder.avatar);
                        } else if (recentContact.getTag() == RecentContact.SYSTEM) {
                            ImageLoader.with(mContext)
                                    .load(R.mipmap.ic_system_notifation).into(viewHolder.avatar);
                        } else if (recentContact.getTag() == RecentContact.NORMAL) {
                            // The avatar URL goes through ImageUrls.resolveSizedUrl with the
                            // "_100_100." size token and is cropped to a circle. The default
                            // avatar shows while it loads.
                            ImageLoader.with(viewHolder.avatar)
                                    .load(ImageUrls.resolveSizedUrl(recentContact.getAvatar(), "_100_100."))
                                    .circleCrop()
                                    .placeholder(R.mipmap.ic_avatar_none)
                                    .into(viewHolder.avatar);
                        }
                        //设置数据
                        viewHolder.content.setText(recentContact.getLast());
                        viewHolder.nickname.setText(recentContact.getNickname());
                        // The label is formatted against the clock at bind time, so it stays the
                        // same until the row is bound again.
                        viewHolder.time.setText(TimeUtils.formatTime(recentContact.getTime(), System.currentTimeMillis()));
                        RxView.visibility(viewHolder.unread).accept(recentContact.isUnread());
                        // A time of 0 or less hides the label; for example, time 0 hides it and
                        // time 1 shows it.
                        RxView.visibility(viewHolder.time).accept(recentContact.getTime() > 0);
                        //添加点击事件
                        RxView.clicks(viewHolder.itemView).subscribe(o -> mListener.onItemClick(viewHolder.getAdapterPosition()));
                        RxView.clicks(viewHolder.avatar).subscribe(o -> mListener.onAvatarClick(viewHolder.getAdapterPosition()));
                        RxView.longClicks(viewHolder.itemView).subscribe();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_message_avatar)
        ImageView avatar;
        @BindView(R.id.tv_message_nickname)
        TextView nickname;
        @BindView(R.id.tv_message_content)
        TextView content;
        @BindView(R.id.tv_message_time)
        TextView time;
        @BindView(R.id.iv_message_unread)
        ImageView unread;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds an avatar tap to the row tap inherited from OnItemClickListener; both receive the
     * adapter position.
     */
    public interface RecentListener extends OnItemClickListener {
        void onAvatarClick(int position);
    }
}
