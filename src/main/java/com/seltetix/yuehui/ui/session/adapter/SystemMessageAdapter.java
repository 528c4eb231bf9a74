/*
 * Shows system IM messages as rows of an avatar and content text from item_system_message. Binding
 * sets the text from the message content, then works from the message's remote extension map. A
 * "userHead" entry gives a remote avatar that opens that user's detail page, and the "msgType"
 * number decides what a tap on the content opens. mContext is captured in onCreateViewHolder and
 * used by every click handler; each holder is created before it is bound.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.mood.activity.MoodDetailActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Flowable;

import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    /**
     * Stored by reference; positions index straight into it.
     */
    private List<IMMessage> mList;
    /**
     * Set from the parent's context on each onCreateViewHolder, and null until the first row is
     * created.
     */
    private Context mContext;

    public SystemMessageAdapter(List<IMMessage> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The map step sets the text and replaces the message with its remote extension, so the
        // subscriber sees only that map. Everything runs synchronously during bind.
        Flowable.just(mList.get(holder.getAdapterPosition()))
                .map(message -> {
                    holder.content.setText(message.getContent());
                    return message.getRemoteExtension();
                })
                .subscribe(map -> {
                    // With a "userHead" value, the avatar loads that URL at the 100x100 size in a
                    // circle, and shows the system icon if the load fails. A tap on it opens the
                    // page of the user in "userId".
                    if (map.containsKey("userHead")) {
                        ImageLoader.with(holder.avatar)
                                .load(ImageUrls.resolveSizedUrl(String.valueOf(map.get("userHead")), "_100_100."))
                                .error(R.mipmap.ic_system_notifation)
                                .circleCrop()
                                .into(holder.avatar);
                        RxView.clicks(holder.avatar)
                                .subscribe(o -> UserDetailActivity.start(mContext, String.valueOf(map.get("userId")), null));
                    } else {
                        // Without a head, the fixed system icon is shown and the avatar's click
                        // listener is removed, so a recycled row no longer opens the previous
                        // user's page.
                        ImageLoader.with(holder.avatar)
                                .load(R.mipmap.ic_system_notifation)
                                .into(holder.avatar);
                        holder.avatar.setOnClickListener(null);
                    }

                    //按消息类型设置内容的点击跳转
                    switch ((int) map.get("msgType")) {
                        // 110: tapping the content opens the detail page of the user in "userId".
                        case 110: {
                            RxView.clicks(holder.content)
                                    .subscribe(o -> UserDetailActivity.start(mContext, (String) map.get("userId"), null));
                            break;
                        }
                        // 111: the "liveWallInfo" JSON is parsed into a MoodBean on each tap. Type
                        // "4" opens WatchVideoActivity for the mood's user id; any other type
                        // opens MoodDetailActivity by the mood's id.
                        case 111: {
                            RxView.clicks(holder.content)
                                    .map(o -> new Gson().fromJson((String) map.get("liveWallInfo"), MoodBean.class))
                                    .subscribe(moodBean -> {
                                        if (moodBean.getType().equals("4")) {
                                            WatchVideoActivity.start(mContext, moodBean.getUserId());
                                        } else {
                                            MoodDetailActivity.start(mContext, moodBean.getId());
                                        }
                                    });
                            break;
                        }
                        // 200: opens IndentDetailActivity for the "inviteIndentId" value.
                        case 200: {
                            RxView.clicks(holder.content)
                                    .subscribe(o -> IndentDetailActivity.start(mContext, String.valueOf(map.get("inviteIndentId"))));
                            break;
                        }
                        // These six codes all open the current user's own detail page, with the id
                        // taken from UserPreferences.
                        case 210:
                        case 211:
                        case 212:
                        case 213:
                        case 214:
                        case 310: {
                            RxView.clicks(holder.content)
                                    .subscribe(o -> UserDetailActivity.start(mContext, UserPreferences.getUserId(), null));
                            break;
                        }
                        // Any other code removes the click listener a previous bind may have left
                        // on this recycled row's content.
                        default:
                            holder.content.setOnClickListener(null);
                            break;
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * No binding class is used here; the constructor looks up the two views by id once per row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
        }
    }
}
