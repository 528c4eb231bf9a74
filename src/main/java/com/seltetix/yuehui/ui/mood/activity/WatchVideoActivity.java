/*
 * Plays one user's video in a loop on a TextureView and overlays follow, like, chat and gift
 * actions. initEventAndData reads the user id, builds the player, sets up the click streams and
 * then asks the presenter for the video. The answer arrives in showMood, which stores the
 * MoodBean, draws the avatar and like state and starts asynchronous preparation; onPrepared then
 * hides the spinner. The player gets a surface only while the texture exists. Follow, like and
 * gift results come back through the View2 callbacks, which update followed, mood and the gift
 * window.
 */
package com.seltetix.yuehui.ui.mood.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.contract.MoodPublishContract;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.presenter.UserPresenter;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.widget.GiftPopupWindow;

/**
 * 认证视频: plays a user's verification video; follow, like, chat and send a gift from here.
 */
public class WatchVideoActivity extends BaseActivity<UserPresenter> implements MoodPublishContract.View2 {

    @BindView(R.id.surface)
    TextureView surface;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.follow)
    ImageView follow;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.like_num)
    TextView likeNum;
    @BindView(R.id.chat)
    ImageView chat;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Read from the "userId" extra that start puts in the intent.
     */
    private String userId;
    /**
     * Null until showMood runs. The like and gift clicks are filtered on it.
     */
    private MoodBean mood;
    /**
     * Starts false and changes only in onFollowed and onUnfollowed, so the first click on follow
     * always asks to follow.
     */
    private boolean followed;
    private AliyunVodPlayer player;
    /**
     * Wraps the TextureView's texture while it is available. It is released and nulled when the
     * texture is destroyed.
     */
    private Surface mSurface;
    private GiftPopupWindow giftWindow;

    public static void start(Context context, String userId) {
        // The extra key here must match the one read in initEventAndData.
        context.startActivity(new Intent(context, WatchVideoActivity.class).putExtra("userId", userId));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_watch_video;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        userId = getIntent().getStringExtra("userId");
        mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
        mToolbar.setNavigationOnClickListener(v -> finish());

        player = new AliyunVodPlayer(mContext);
        player.setAutoPlay(true);
        player.setOnPreparedListener(this::onPrepared);
        // The video loops until the screen is left.
        player.setOnCompletionListener(() -> player.replay());
        player.setOnErrorListener((code, extra, msg) -> onPlayError());
        // surfaceListener is a field initializer, so it already exists by the time this runs.
        surface.setSurfaceTextureListener(surfaceListener);

        // My own video: nothing to follow, chat with or give.
        boolean own = UserChecks.isCurrentUser(userId);
        follow.setVisibility(own ? View.GONE : View.VISIBLE);
        chat.setVisibility(own ? View.GONE : View.VISIBLE);
        mFab.setVisibility(own ? View.GONE : View.VISIBLE);

        giftWindow = new GiftPopupWindow(mContext);
        // mood is read when send is clicked, not here, so the send uses the mood loaded by then.
        giftWindow.setOnSendClickListener(giftId -> mPresenter.sendGift(mood.getId(), giftId));

        // Opening the profile needs no login, unlike the other actions.
        RxView.clicks(avatar).subscribe(o -> UserDetailActivity.start(mContext, userId, null));
        // loggedIn opens the login screen when it returns false, so a logged-out click is dropped
        // and leads to login instead.
        RxView.clicks(follow).filter(o -> loggedIn()).subscribe(o -> toggleFollow());
        RxView.clicks(like).filter(o -> loggedIn() && mood != null).subscribe(o -> mPresenter.likeMood(mood.getId()));
        // The mood carries no IM account: the chat goes through the user's profile.
        RxView.clicks(chat).filter(o -> loggedIn()).subscribe(o -> UserDetailActivity.start(mContext, userId, null));
        RxView.clicks(mFab).filter(o -> loggedIn() && mood != null).subscribe(o -> mPresenter.loadUserMoney());

        // Requested last, because showMood uses the player and views set up above.
        mPresenter.loadUserCheckVideo(userId);
    }

    /**
     * Used as a filter with a side effect: it returns false and starts login when no user is
     * logged in.
     */
    private boolean loggedIn() {
        if (!UserChecks.isLoggedIn()) {
            startLogin();
            return false;
        }
        return true;
    }

    private void toggleFollow() {
        if (followed) {
            mPresenter.unFollow(userId);
        } else {
            mPresenter.follow(userId);
        }
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The player draws into this Surface. It can be attached before or after prepareAsync,
            // whichever event comes first.
            mSurface = new Surface(texture);
            player.setSurface(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // The player is detached before the Surface is released, so it no longer holds a
            // released Surface.
            player.setSurface(null);
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {

        }
    };

    private void onPrepared() {
        mProgressBar.setVisibility(View.GONE);
        player.start();
    }

    private void onPlayError() {
        mProgressBar.setVisibility(View.GONE);
        showError("加载视频出错");
    }

    @Override
    public void showMood(MoodBean moodBean) {
        mood = moodBean;
        ImageLoader.with(mContext).load(mood.getAvatar()).circleCrop()
                .error(R.mipmap.ic_avatar_none).into(avatar);
        showLike();
        AliyunLocalSource.AliyunLocalSourceBuilder source = new AliyunLocalSource.AliyunLocalSourceBuilder();
        source.setSource(mood.getVideoPath());
        source.setCoverPath(mood.getCover());
        player.prepareAsync(source.build());
    }

    private void showLike() {
        // A status of "1" shows the liked icon; any other value, including null, shows the unliked
        // one. The count is shown as the string it arrives as.
        like.setImageResource("1".equals(mood.getLikeStatus()) ? R.mipmap.ic_mood_detail_like : R.mipmap.ic_mood_detail_unlike);
        likeNum.setText(mood.getLikeNum());
    }

    /**
     * Followed.
     */
    @Override
    public void onFollowed() {
        followed = true;
        follow.setImageResource(R.mipmap.ic_detail_followed);
        showError("关注成功");
    }

    /**
     * Unfollowed.
     */
    @Override
    public void onUnfollowed() {
        followed = false;
        follow.setImageResource(R.mipmap.ic_detail_unfollow);
        showError("已取消关注");
    }

    /**
     * The like toggled on the server; the count follows.
     */
    @Override
    public void onLikeToggled() {
        // The local mood is flipped to match the server without a reload. For example, status "1"
        // with count "12" becomes "0" with "11", and status "0" with "12" becomes "1" with "13".
        int count = Integer.valueOf(mood.getLikeNum());
        if ("1".equals(mood.getLikeStatus())) {
            mood.setLikeStatus("0");
            mood.setLikeNum(String.valueOf(count - 1));
        } else {
            mood.setLikeStatus("1");
            mood.setLikeNum(String.valueOf(count + 1));
        }
        showLike();
    }

    /**
     * My diamond balance: the gift window opens with it.
     */
    @Override
    public void showMoodImage(String balance) {
        giftWindow.setOverage(balance);
        // Anchored to the decor view at the bottom, so the window opens over the whole screen.
        giftWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The gift with this id was sent.
     */
    @Override
    public void showMoodError(String giftId) {
        giftWindow.dismiss();
        showError("赠送成功");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity's visibility: it pauses here and resumes in onResume.
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onDestroy() {
        // The player is released and the window dismissed before super, so neither outlives the
        // activity.
        player.release();
        giftWindow.dismiss();
        super.onDestroy();
    }
}
