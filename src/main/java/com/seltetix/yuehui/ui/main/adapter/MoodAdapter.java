/*
 * Shows a list of mood posts in a RecyclerView, one item_mood_normal row per entry. Creating a row
 * captures the parent's context and sized gender icons. Each bind reads the item by position and
 * fills the row in three passes: text and images, then visibility flags, then click handlers.
 * Gift, like and comment clicks first check login and report through a MoodActionListener. Avatar,
 * badge, row and media clicks open screens directly with the shared context. Video taps are capped
 * by a daily count, and past the cap a dialog offers the VIP page.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.image.preview.ImagePreviewActivity;
import com.seltetix.yuehui.ui.mood.activity.MoodDetailActivity;
import com.seltetix.yuehui.ui.mood.activity.VideoPreviewActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.widget.MoodPictureView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class MoodAdapter extends RecyclerView.Adapter<MoodAdapter.ViewHolder> {

    /**
     * Null until the first holder is created. The click handlers and the dialog use it, and they
     * can only fire on rows that already exist.
     */
    private Context context;
    /**
     * The caller owns this list. Item count and bound items read it directly, so any change to it
     * must be followed by the adapter's notify calls.
     */
    private List<MoodBean> moods;
    private Drawable maleIcon, femaleIcon;
    /**
     * Must be set before a gift, like or comment click arrives, because those handlers call it
     * without a null check.
     */
    private MoodActionListener listener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MoodAdapter setListener(MoodActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onLiked and onGifted receive getAdapterPosition at click time. onDenied fires when the login
     * check fails.
     */
    public interface MoodActionListener {
        void onLiked(int pos);

        void onGifted(int pos);

        void onDenied();
    }

    public MoodAdapter(List<MoodBean> moods) {
        this.moods = moods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    /**
     * Runs for every new holder, so the shared icons are reloaded and given bounds again each
     * time. The 10dp square bounds are needed because setCompoundDrawables draws a drawable at its
     * own bounds and shows nothing without them.
     */
    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        maleIcon = ContextCompat.getDrawable(context, R.mipmap.ic_drawer_male);
        maleIcon.setBounds(0, 0, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));
        femaleIcon = ContextCompat.getDrawable(context, R.mipmap.ic_drawer_female);
        femaleIcon.setBounds(0, 0, DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mood_normal, parent, false));
    }

    /**
     * The item is read by the position argument, not the holder's adapter position.
     */
    public void bindItem(ViewHolder holder, int position) {
        // Flowable.just with no scheduler emits synchronously, so the row is filled before
        // bindItem returns.
        Flowable.just(moods.get(position))
                .subscribe(mood -> populateHolder(holder, mood));
    }

    private void populateHolder(ViewHolder holder, MoodBean mood) throws Exception {
        renderMood(mood, holder);
        updateFlags(mood, holder);
        bindClicks(mood, holder);
    }

    /**
     * Each handler captures the mood bound at that time. Like and gift instead look up the
     * position through the holder when the click happens.
     */
    private void bindClicks(MoodBean mood, ViewHolder holder) {
        //点击头像
        RxView.clicks(holder.avatar)
                .subscribe(o -> openUserDetail(mood, o));
        //点击认证
        RxView.clicks(holder.status)
                .subscribe(o -> openVideoWatch(mood, o));
        //赠送
        RxView.clicks(holder.gift)
                .map(o -> canGift(o))
                .subscribe(b -> handleGift(holder, b));
        //点赞
        RxView.clicks(holder.like)
                .map(o -> canLike(o))
                .subscribe(b -> handleLike(holder, b));
        //评论
        RxView.clicks(holder.comment)
                .map(o -> canComment(o))
                .filter(b -> ensureAllowed(b))
                .subscribe(b -> openMoodDetail(mood, b));
        //点击整个条目
        RxView.clicks(holder.itemView)
                .subscribe(o -> openMoodDetail(mood, o));
        //图片点击
        holder.pictures.setNineGridViewInterface((type, videoCover, urlList) -> openMedia(mood, type, videoCover, urlList));
    }

    private void openUserDetail(MoodBean mood, Object o) {
        UserDetailActivity.start(context, mood.getUserId(), null);
    }

    private void openVideoWatch(MoodBean mood, Object o) {
        WatchVideoActivity.start(context, mood.getUserId());
    }

    /**
     * Each of the three checks ignores the click object and maps the click to whether a user is
     * logged in.
     */
    private static Boolean canGift(Object o) {
        return UserChecks.isLoggedIn();
    }

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder no longer stands for
     * an item, and that value is passed to the listener as it is.
     */
    private void handleGift(ViewHolder holder, Boolean b) {
        if (b) {
            listener.onGifted(holder.getAdapterPosition());
        } else {
            listener.onDenied();
        }
    }

    private static Boolean canLike(Object o) {
        return UserChecks.isLoggedIn();
    }

    private void handleLike(ViewHolder holder, Boolean b) {
        if (b) {
            listener.onLiked(holder.getAdapterPosition());
        } else {
            listener.onDenied();
        }
    }

    private static Boolean canComment(Object o) {
        return UserChecks.isLoggedIn();
    }

    /**
     * Reports a denied comment to the listener and returns the flag. The filter then drops the
     * click, so a logged-out user gets no detail screen.
     */
    private boolean ensureAllowed(Boolean b) {
        if (!b) {
            listener.onDenied();
        }
        return b;
    }

    /**
     * This overload serves the filtered comment stream, whose items are Boolean. The whole-row
     * click uses the Object overload below, and both open the same detail screen.
     */
    private void openMoodDetail(MoodBean mood, Boolean b) {
        MoodDetailActivity.start(context, mood.getId());
    }

    private void openMoodDetail(MoodBean mood, Object o) {
        MoodDetailActivity.start(context, mood.getId());
    }

    /**
     * type and urlList come from the picture view's callback. Only the image branch uses them; the
     * video branch reads the path and cover from the mood.
     */
    private void openMedia(MoodBean mood, int type, String videoCover, ArrayList urlList) {
        if (mood.isVideo()) {
            // My own videos are free; another's video counts as one of today's views.
            if (SystemPreferences.canVisit(mood.getUserId(),
                    App.getInstance().getMaxVideoCount())) {
                if (!UserChecks.isCurrentUser(mood.getUserId())) {
                    SystemPreferences.saveCount();
                }
                VideoPreviewActivity.start(context, mood.getVideoPath(), mood.getCover(), null);
            } else {
                // Shown when canVisit refuses. The message quotes the same limit that was passed
                // to canVisit, so the text and the check agree.
                new AlertDialog.Builder(context)
                        .setMessage("非VIP用户每天只能免费查看" + App.getInstance().getMaxVideoCount()
                                + "次视频")
                        .setNegativeButton("取消", (di, which) -> dismissDialog(di, which))
                        .setPositiveButton("查看VIP特权", this::openVipPage)
                        .show();
            }
        } else {
            // Images skip the daily video limit. The mood's ownership and privacy flags are passed
            // on to the preview.
            ImagePreviewActivity.launchChecked(context, type, urlList, false,
                    UserChecks.isCurrentUser(mood.getUserId()), mood.isPrivacy());
        }
    }

    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    private void openVipPage(DialogInterface di, int which) {
        di.dismiss();
        context.startActivity(new Intent(context, VipActivity.class));
    }

    /**
     * Declared to throw because RxView.visibility returns a Consumer whose accept declares
     * Exception. True makes a view VISIBLE and false makes it GONE. A VIP type of "0" counts as
     * none: "0" hides the icon and "2" shows it.
     */
    private void updateFlags(MoodBean mood, ViewHolder holder) throws Exception {
        //自己是否认证
        RxView.visibility(holder.status).accept(!TextUtils.isEmpty(mood.getUserVideoId()));
        //VIP图标
        RxView.visibility(holder.vip)
                .accept(!TextUtils.isEmpty(mood.getVipType()) && !"0".equals(mood.getVipType()));
        //标题
        RxView.visibility(holder.content)
                .accept(!TextUtils.isEmpty(mood.getTitle()));
    }

    /**
     * The VIP check reads getVipValidDate as seconds. For example, 100 becomes 100000 ms, and the
     * icon is hidden once the current time is past it or the type maps to -1. Long.parseLong
     * throws on a null or non-numeric date.
     */
    private void renderMood(MoodBean mood, ViewHolder holder) {
        //头像
        ImageLoader.with(holder.avatar).load(mood.getAvatar()).circleCrop()
                .error(R.mipmap.ic_avatar_none).into(holder.avatar);
        //昵称
        holder.nickname.setText(mood.getNickname());
        //性别年龄
        holder.age.setText(mood.getAgeString());
        // The gender flag chooses both the 10dp icon prepared in inflateHolder and the matching
        // background.
        holder.age.setCompoundDrawables(
                mood.isMale() ? maleIcon : femaleIcon, null, null, null);
        holder.age.setBackgroundResource(mood.isMale() ?
                R.drawable.bg_drawer_age_male : R.drawable.bg_drawer_age_female);
        //发表时间
        holder.time.setText(mood.getCreateTime());
        //标题
        holder.content.setText(mood.getTitle());
        //VIP图标
        if (ImageUrls.getVipIconRes(mood.getVipType()) == -1 ||
                (Long.parseLong(mood.getVipValidDate()) * 1000 < System.currentTimeMillis())) {
            holder.vip.setVisibility(View.GONE);
        } else {
            holder.vip.setImageResource(ImageUrls.getVipIconRes(mood.getVipType()));
        }
        //图片/视频
        holder.pictures.setVideo(mood.isVideo());
        holder.pictures.setUrlList(mood.getPhotoList());
        holder.pictures.setPrivacy(mood.isPrivacy());
        //地址
        holder.location.setText(mood.getTag());
        // The location icon comes from the mood itself and keeps whatever bounds getDrawable gave
        // it, since setCompoundDrawables uses them unchanged.
        holder.location.setCompoundDrawables(mood.getDrawable(context), null, null, null);
        //点赞
        Drawable drawable;
        // Only a like status of "1" shows the liked icon. Any other value, null included, shows
        // the unliked one.
        if ("1".equals(mood.getLikeStatus())) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_mood_detail_like);
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_mood_detail_unlike);
        }
        // Bounds are needed here too, 12dp square, for the same reason as the gender icons.
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(12.0F), DisplayUtils.dpToPx(12.0F));
        holder.like.setCompoundDrawables(drawable, null, null, null);
        holder.like.setText(mood.getLikeNum());
        //礼物
        holder.gift.setText(mood.getGiftNum());
        //评论
        holder.comment.setText(mood.getCmtNum());
    }

    /**
     * ButterKnife.bind fills these fields through MoodAdapter$ViewHolder_ViewBinder, so every
     * listed id must exist in item_mood_normal.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.status)
        ImageView status;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.vip)
        ImageView vip;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.pictures)
        MoodPictureView pictures;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.like)
        TextView like;
        @BindView(R.id.gift)
        TextView gift;
        @BindView(R.id.comment)
        TextView comment;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
