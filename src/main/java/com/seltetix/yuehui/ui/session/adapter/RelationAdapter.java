/*
 * Shows a list of FriendBean rows from item_relation, each with an avatar, nickname, introduction,
 * status icon and action button. onBindViewHolder fills each row from the entry at the holder's
 * current position, and it shows the status icon only when the bean's video id is non-empty. The
 * button's text and look depend on the type string given to setType. Taps on the row and on the
 * button go to the RelationClickListener given to setListener, with the position read at tap time;
 * taps are dropped while no listener is set.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.graphics.Color;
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

/**
 * 关系列表适配器
 */
public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.ViewHolder> {

    /**
     * The list is stored as given, not copied, so after the caller edits it the adapter must be
     * notified.
     */
    private List<FriendBean> mData;
    private String mType;//"1"关注
    private RelationClickListener mListener;

    public RelationAdapter(List<FriendBean> data) {
        mData = data;
    }

    /**
     * Only the exact string "1" gives the unfollow style. Null or any other value, for example
     * "2", gives the follow style.
     */
    public RelationAdapter setType(String type) {
        mType = type;
        return this;
    }

    public RelationAdapter setListener(RelationClickListener listener) {
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter holds no context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The bean is emitted and handled synchronously. No error consumer is passed, so an
        // exception thrown here goes to RxJava's global error handler.
        Flowable.just(mData.get(holder.getAdapterPosition()))
                .subscribe(bean -> {
                    ImageLoader.with(holder.avatar)
                            .load(ImageUrls.resolveSizedUrl(bean.getAvatar(), "_100_100."))
                            .circleCrop()
                            .into(holder.avatar);
                    holder.nickname.setText(bean.getNickname());
                    holder.introduction.setText(bean.getIntroduce());

                    //处理状态标签
                    RxView.visibility(holder.status).accept(!TextUtils.isEmpty(bean.getVideoId()));

                    //设置按钮样式
                    if (TextUtils.equals("1", mType)) {
                        //关注界面
                        holder.button.setText("取消关注");
                        // Both branches set the text, colour and background every time, so a
                        // recycled row never keeps the other branch's look.
                        holder.button.setTextColor(Color.parseColor("#666666"));
                        holder.button.setBackgroundResource(R.drawable.bg_relation_item_follow_button);
                    } else {
                        holder.button.setTextColor(Color.parseColor("#FFA900"));
                        holder.button.setText("加关注");
                        holder.button.setBackgroundResource(R.drawable.bg_relation_item_fans_button);
                    }
                });

        // The listener is checked when a tap arrives, not at bind time, so a listener set later
        // still works for rows already bound.
        RxView.clicks(holder.itemView)
                .filter(o -> mListener != null)
                .subscribe(o -> mListener.onItemClick(holder.getAdapterPosition()));

        RxView.clicks(holder.button)
                .filter(o -> mListener != null)
                .subscribe(o -> mListener.onButtonClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_relation_item_avatar)
        ImageView avatar;
        @BindView(R.id.iv_relation_item_status)
        ImageView status;
        @BindView(R.id.tv_relation_item_nickname)
        TextView nickname;
        @BindView(R.id.tv_relation_item_introduction)
        TextView introduction;
        @BindView(R.id.tv_relation_item_button)
        TextView button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the action-button tap to the inherited row tap; both receive the adapter position.
     */
    public interface RelationClickListener extends OnItemClickListener {
        void onButtonClick(int position);
    }
}
