/*
 * Share page: initEventAndData wires the toolbar and two click streams, then asks the presenter
 * for share info. That info comes back through showShareInfo, which fills shareUrl, webMedia and
 * the reward text. One button shares the bare URL straight to WeChat Moments; the other opens a
 * bottom-sheet dialog whose seven items share webMedia to a platform or copy the link. Every share
 * reports back to this activity as UMShareListener. A finished, failed or cancelled share closes
 * the dialog, and only a successful WeChat Moments share asks the presenter for the reward.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.util.NetworkUtils;
import com.seltetix.yuehui.model.bean.system.ShareInfoBean;
import com.seltetix.yuehui.presenter.SharePresenter;
import com.seltetix.yuehui.contract.ShareInfoContract;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Objects;

/**
 * 分享页面
 */

public class ShareActivity extends BaseActivity<SharePresenter> implements ShareInfoContract.View2, UMShareListener {

    @BindView(R.id.toolbar_share)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.tv_info)
    TextView info;
    @BindView(R.id.tv_share)
    TextView mShare;
    @BindView(R.id.tv_share_comment)
    TextView mShareComment;
    @BindView(R.id.card_cps)
    CardView cps;
    /**
     * Built lazily on the first showShareDialog call and reused afterwards.
     */
    private BottomSheetDialog shareDialog;
    /**
     * webMedia and shareUrl stay null until showShareInfo runs, and every share handler reads them
     * at click time.
     */
    private UMWeb webMedia;
    private String shareUrl;

    @Override
    protected void initEventAndData() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("分享领钻");
        mToolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
        RxView.clicks(mShareComment).subscribe(o -> this.shareCommentToCircle(o));
        RxView.clicks(mShare).subscribe(o -> this.onShareClicked(o));
        // The reply arrives through showShareInfo, which is also where both share buttons get
        // enabled.
        mPresenter.loadShareInfo();
    }

    private void onNavigationClicked(View view) {
        finish();
    }

    /**
     * Shares a plain UMWeb built from shareUrl alone, without the title, description and thumbnail
     * that webMedia carries. A success still earns the reward, because onResult checks only the
     * platform.
     */
    private void shareCommentToCircle(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(new UMWeb(shareUrl))
                .setCallback(this)
                .share();
    }

    private void onShareClicked(Object o) {
        showShareDialog();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void showShareInfo(ShareInfoBean data) {
        shareUrl = data.getUrlShare();
        mShareComment.setEnabled(true);
        mShare.setEnabled(true);
        info.setText(String.format("分享至朋友圈立即获得%d钻石", data.getRewardShare()));
        cps.setVisibility((data.getShowCPSSpread() == 1) ? View.VISIBLE : View.GONE);
        webMedia = new UMWeb(shareUrl);
        webMedia.setTitle("聊趣约");
        webMedia.setThumb(new UMImage(mContext, data.getLogo()));
        webMedia.setDescription("一起旅行、看电影、吃饭、唱歌、运动，总有一款与你相投~ 倾听时光的流淌，分享生活的点滴，这一刻我们约会了~");
        webMedia.setThumb(new UMImage(mContext, data.getLogo()));
    }

    private void showShareDialog() {
        // The dialog and its content view are created once; later calls reuse them.
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(mContext);
            shareDialog.setContentView(R.layout.bottom_sheet_dialog_share);
        }
        // requireNonNull makes a missing id in bottom_sheet_dialog_share fail here with
        // NullPointerException. Each click stream calls the matching share method below.
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_wx))).subscribe(o -> this.shareToWeixin(o));
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_qq))).subscribe(o -> this.shareToQq(o));
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_wx_comments))).subscribe(o -> this.shareToWeixinCircle(o));
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_qzone))).subscribe(o -> this.shareToQzone(o));
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_wx_collection))).subscribe(o -> this.shareToWeixinFavorite(o));
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_sina))).subscribe(o -> this.shareToSina(o));
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.iv_share_copy))).subscribe(o -> this.copyShareLink(o));
        shareDialog.setCancelable(true);
        shareDialog.show();
    }

    //分享到微信
    private void shareToWeixin(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(webMedia)
                .setCallback(this)
                .share();
    }

    //分享到QQ
    private void shareToQq(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(webMedia)
                .setCallback(this)
                .share();
    }

    //分享到朋友圈
    private void shareToWeixinCircle(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(webMedia)
                .setCallback(this)
                .share();
    }

    //分享到QQ空间
    private void shareToQzone(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(webMedia)
                .setCallback(this)
                .share();
    }

    //分享到微信收藏
    private void shareToWeixinFavorite(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                .withMedia(webMedia)
                .setCallback(this)
                .share();
    }

    //分享到新浪微博
    private void shareToSina(Object o) {
        new ShareAction(mContext)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(webMedia)
                .setCallback(this)
                .share();
    }

    //复制链接
    private void copyShareLink(Object o) {
        // The confirmation message is shown through showError before the copy is made.
        showError("分享链接复制成功");
        NetworkUtils.copyToClipboard(mContext, shareUrl);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
        if (shareDialog != null) shareDialog.dismiss();
        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) mPresenter.loadShareReward();
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        if (shareDialog != null) shareDialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
        if (shareDialog != null) shareDialog.dismiss();
    }

}
