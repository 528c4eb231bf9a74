/*
 * Binds FriendBean entries to item_friends rows: each row loads a sized avatar, shows the
 * nickname, shows a status icon only when the friend has a video path, and shows a VIP icon only
 * for a recognised VIP type whose validity has not run out. The list passed to the constructor is
 * held by reference, so the caller owns it and must notify the adapter after changing it. Row
 * clicks go to an optional OnItemClickListener with the row's current adapter position.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.relation.FriendBean;

import io.reactivex.Flowable;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> {

    private Context mContext;
    private List<FriendBean> mData;
    private OnItemClickListener mListener;

    /**
     * Returns this so it can be chained onto the constructor; a null listener makes clicks do
     * nothing.
     */
    public FriendsAdapter setListener(OnItemClickListener listener) {
        mListener = listener;

        return this;
    }

    public FriendsAdapter(Context context, List<FriendBean> beans) {
        mContext = context;
        mData  =beans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Flowable.just emits the single bean synchronously, so the lambda runs inside this bind
        // call before it returns.
        Flowable.just(mData.get(holder.getAdapterPosition())).subscribe(
                friendBean -> {
                    ImageLoader.with(mContext)
                            .load(ImageUrls.resolveSizedUrl(friendBean.getAvatar(),"_100_100."))
                            .centerCrop()
                            .into(holder.avatar);
                    holder.nickname.setText(friendBean.getNickname());
                    // RxView.visibility maps true to VISIBLE and false to GONE, so an empty or
                    // null video path hides the status icon.
                    RxView.visibility(holder.status).accept(!TextUtils.isEmpty(friendBean.getVideoPath()));
                    // Hidden when getVipIconRes gives -1 or when the validity value, read as
                    // seconds and scaled to milliseconds, lies before now; e.g. a vipValidDate of
                    // "100" gives 100000 ms, already past, so the icon is GONE. The first test
                    // short-circuits, so the date is parsed only for a known type, and a
                    // non-numeric date then throws NumberFormatException.
                    if (ImageUrls.getVipIconRes(friendBean.getVipType()) == -1 ||
                            Long.parseLong(friendBean.getVipValidDate()) * 1000 < System.currentTimeMillis()) {
                        holder.vip.setVisibility(View.GONE);
                    } else {
                        // Both branches set visibility explicitly because a recycled holder may
                        // still show the previous friend's state.
                        holder.vip.setVisibility(View.VISIBLE);
                        holder.vip.setImageResource(ImageUrls.getVipIconRes(friendBean.getVipType()));
                    }
                });
        // The position is fetched when the click fires, so it follows moves since binding; clicks
        // are dropped while no listener is set.
        RxView.clicks(holder.itemView).filter(v -> mListener != null).subscribe(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_friend_avatar)ImageView avatar;
        @BindView(R.id.iv_friend_status)ImageView status;
        @BindView(R.id.tv_friend_nickname)TextView nickname;
        @BindView(R.id.iv_friend_vip)ImageView vip;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
