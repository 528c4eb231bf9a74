/*
 * Shows the VIP membership page and runs the purchase of a VIP package. The page holds the user's
 * avatar and VIP state, a list of packages, a privilege comparison table and a reward prompt.
 * Setup asks the WalletPresenter for the packages, the pay ways and the user, and the replies
 * arrive through showVip, showPayWay and showRechargeUser. Tapping a package opens a bottom sheet
 * with one button per pay way. Choosing a pay way stores its pay class in payType and requests a
 * recharge order. The order comes back through showRecharge, which uses payType to start Alipay,
 * the WeChat SDK or a payment web page.
 */
package com.seltetix.yuehui.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.contract.RechargeContract;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.system.VipBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.WalletPresenter;
import com.seltetix.yuehui.ui.account.adapter.VipPackageAdapter;
import com.seltetix.yuehui.ui.system.activity.RecommendActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyInfoActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.VipPrivilegeItem;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseActivity<WalletPresenter> implements RechargeContract.View2{

    /**
     * Starts the page from any Context. No extras are passed, because all data is loaded once the
     * page is set up.
     */
    public static void start (Context context){
        context.startActivity(new Intent(context, VipActivity.class));
    }

    @BindView(R.id.toolbar_vip) CenterTitleToolbar mToolbar;

    @BindView(R.id.card_vip_info) CardView mCard;
    @BindView(R.id.iv_vip_avatar) ImageView mAvatar;
    @BindView(R.id.iv_vip_icon) ImageView vipIcon;
    @BindView(R.id.tv_vip_nickname) TextView mNickname;
    @BindView(R.id.tv_vip_status) TextView mStatus;
    @BindView(R.id.receive) TextView receive;

    @BindView(R.id.rv_vip_price) RecyclerView mRecyclerView;

    @BindView(R.id.item_privilege_contact) VipPrivilegeItem mContact;
    @BindView(R.id.item_privilege_message) VipPrivilegeItem mMessage;
    @BindView(R.id.item_privilege_chat) VipPrivilegeItem mChat;
    @BindView(R.id.item_privilege_video) VipPrivilegeItem mVideo;
    @BindView(R.id.item_privilege_photo) VipPrivilegeItem mPhoto;
    @BindView(R.id.item_privilege_search) VipPrivilegeItem mSearch;
    @BindView(R.id.item_privilege_indent) VipPrivilegeItem mIndent;
    @BindView(R.id.item_privilege_mood) VipPrivilegeItem mMood;

    /**
     * The list is filled by showVip and indexed by onItemClick. It is the same instance that is
     * handed to the adapter.
     */
    VipPackageAdapter vipAdapter;
    List<VipBean.VipListBean> vipList;
    /**
     * Built lazily on the first package tap and reused afterwards.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Null until showPayWay delivers the pay ways. The bottom sheet's buttons are built from it.
     */
    private PayWayBean payWayBean;
    /**
     * Set by onPayWayClick just before the order request. showRecharge reads it to choose how to
     * start the payment.
     */
    private String payType;
    private IWXAPI wxApi;
    /**
     * Built lazily on the first reward tap and reused afterwards.
     */
    private AlertDialog rewardDialog;
    // The package tapped last: the pay-way sheet is built only once.
    private VipBean.VipListBean selectedVip;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        StatusBarUtil.setTranslucentStatus(mContext, ContextCompat.getColor(mContext, R.color.colorPrimary));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("会员中心");
        mToolbar.setNavigationOnClickListener((View v) -> onBackPressedSupport());
        // A null app id is passed here. The app id from each order is registered later, in
        // startWxPay.
        wxApi = WXAPIFactory.createWXAPI(mContext, null);

        vipList = new ArrayList<>();
        vipAdapter = new VipPackageAdapter(mContext,vipList,this);
        // Vertical scrolling is turned off for the list itself, so it never scrolls its own rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(vipAdapter);
        // Loads the VIP plans, the pay ways and the user.
        mPresenter.loadVipList();
        mPresenter.loadPayWays();
        mPresenter.loadUser();
    }

    /**
     * The switch acts on the pay class stored by the last pay-way tap. A pay class other than the
     * three listed here does nothing with the order.
     */
    @Override
    public void showRecharge(RechargeBean bean) {
        switch (payType){
            case "alipayApp":
                startAliPay(bean.getSignStr());
                break;
            case "wxpayAPP":
                startWxPay(bean);
                break;
            case "wxpayH5":
                openPayWeb(bean);
                break;
        }
    }

    @Override
    public void showPayWay(PayWayBean payWay) {
        payWayBean = payWay;
    }

    /**
     * The avatar and the VIP icon come from the bean. The name, the expiry date and the VIP flag
     * come from UserPreferences instead.
     */
    @Override
    public void showRechargeUser(UserBean bean) {
        ImageLoader
                .with(mContext)
                .load(bean.getAvatar())
                .circleCrop()
                .into(mAvatar);
        // A result of -1 means there is no icon for this VIP type, so the image view is hidden.
        if (ImageUrls.getVipIconRes(bean.getVipType()) == -1) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setImageResource(ImageUrls.getVipIconRes(bean.getVipType()));
        }
        // The reward link stays visible until SystemPreferences reports that the reward has been
        // received.
        receive.setVisibility(SystemPreferences.received() ? View.GONE : View.VISIBLE);
        RxView.clicks(receive).subscribe(this::onReceiveClick);
        if (UserPreferences.isVip()) {
            mNickname.setText(UserPreferences.getString("vipName"));
            String vipDateStr = String.format("有效期至:%s",UserPreferences.getString("vipDate"));
            mStatus.setText(vipDateStr);
        } else {
            mNickname.setText("您当前还不是VIP");
            mStatus.setText("充值VIP可享受更多优惠");
        }
    }

    private void onReceiveClick(Object aVoid) {
        showRewardDialog();
    }

    /**
     * The dialog is inflated and wired on the first call only. Later calls just show the same
     * instance again.
     */
    private void showRewardDialog() {
        if (rewardDialog == null) {
            rewardDialog = new android.support.v7.app.AlertDialog.Builder(mContext).create();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward,null);
            ImageView iv_reward_img = view.findViewById(R.id.iv_reward_img);
            iv_reward_img.setImageResource(R.mipmap.ic_reward_img_female);
            TextView tv_reward_title = view.findViewById(R.id.tv_reward_title);
            // The %d specifier needs SystemPreferences.diamond() to return an integer type.
            // Otherwise String.format throws.
            tv_reward_title.setText(String.format("领%d钻石+%s", SystemPreferences.diamond(),SystemPreferences.vipName()));
            tv_reward_title.setTextSize(22f);
            TextView tv_info = view.findViewById(R.id.tv_reward_info);
            // The %% escape prints a literal percent sign after 100.
            tv_info.setText(String.format("• 资料完善度达100%%\n• 钻石可用于送礼予心仪的Ta\n• %s，尊享超多特权", SystemPreferences.vipName()));
            tv_info.setGravity(Gravity.START);
            tv_info.setGravity(Gravity.START);
            TextView tv_confirm = view.findViewById(R.id.tv_reward_button);
            tv_confirm.setText("马上去完善");
            RxView.clicks(view.findViewById(R.id.tv_reward_button)).subscribe(this::onRewardConfirm);
            RxView.clicks(view.findViewById(R.id.iv_reward_close)).subscribe(this::onRewardClose);
            rewardDialog.setView(view);
            // The window background is made transparent, so only the inflated layout's own
            // background shows.
            if (rewardDialog.getWindow() != null) {
                rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
            }
        }
        rewardDialog.show();
    }

    private void onRewardConfirm(Object aVoid) {
        rewardDialog.dismiss();
        ModifyInfoActivity.start(mContext,100);
    }

    private void onRewardClose(Object aVoid) {
        rewardDialog.dismiss();
    }

    @Override
    public void showVip(VipBean bean) {
        // The list is cleared and refilled rather than replaced, so the instance held by the
        // adapter stays current before notifyDataSetChanged.
        vipList.clear();
        vipList.addAll(bean.getVipList());
        vipAdapter.notifyDataSetChanged();
        mContact.setVip(Html.fromHtml("可看<font color='#D83333'>微信、<br>手机号</font>"));
        mMessage.setUser("免费"+bean.getVipPower().getUser().getFreeMsgNum()+"条");
        // A positive free-message count for VIPs shows the free-chat text. A count of zero or less
        // shows the count itself.
        mMessage.setVip(bean.getVipPower().getVip().getFreeMsgNum() > 0 ? Html.fromHtml("<font color='#D83333'>免费</font>畅聊"):("免费"+bean.getVipPower().getVip().getFreeMsgNum()+"条"));
        mChat.setUser(bean.getVipPower().getUser().getFacetime()+"钻石/分钟");
        mChat.setVip(Html.fromHtml("<font color='#D83333'>"+bean.getVipPower().getVip().getFacetime()+"钻石</font>/分钟"));
        mVideo.setUser("每天免费看"+bean.getVipPower().getUser().getViewVideo()+"个");
        mPhoto.setVip(Html.fromHtml("无限制查看他人<font color='#D83333'>精华照片</font>"));
        mSearch.setVip(Html.fromHtml("可通过<font color='#D83333'>年龄</font>、<font color='#D83333'>身高</font>等多个条件找到您喜欢的MM、GG"));
        mIndent.setUser(bean.getVipPower().getUser().getIndentTotal()+"条/次");
        mMood.setUser(bean.getVipPower().getUser().getLiveWallDay()+"条/天");
    }

    /**
     * The position comes from the adapter and indexes vipList, which the adapter was built with.
     */
    @Override
    public void onItemClick(int position) {
        showRechargeSheet(vipList.get(position));
    }

    /**
     * The pay-way buttons are built once, from payWayBean, so showPayWay must have run before the
     * first tap. Pay ways delivered after that are not added to the sheet.
     */
    private void showRechargeSheet(VipBean.VipListBean bean) {
        selectedVip = bean;
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(mContext);
            View dialogView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.bottom_sheet_dialog_recharge, null);
            bottomSheetDialog.setContentView(dialogView);
            LinearLayout linearLayout = dialogView.findViewById(R.id.ll_recharge_dialog_panel);
            // One LayoutParams object is shared by all buttons. Each button is a 40dp row with a
            // 0.5dp gap below it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(40f));
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(0.5f));
            for (PayWayBean.ListBean payWay : payWayBean.getList()) {
                TextView button = new TextView(mContext);
                button.setText(payWay.getPayName());
                button.setLayoutParams(layoutParams);
                button.setTextSize(18f);
                button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                button.setGravity(Gravity.CENTER);
                button.setTextColor(ContextCompat.getColor(mContext, R.color.text333));
                // The lambda reads the selectedVip field when the click happens instead of
                // capturing the bean. This way the reused buttons charge the package tapped most
                // recently.
                RxView
                        .clicks(button)
                        .subscribe((Object aVoid) -> onPayWayClick(payWay,selectedVip,aVoid));
                linearLayout.addView(button);
                dialogView.invalidate();
            }
            // defaultCancel maps every click to false, so onCancelAction dismisses the sheet.
            RxView
                    .clicks(dialogView.findViewById(R.id.tv_recharge_dialog_cancel))
                    .map((Object aVoid) -> defaultCancel(aVoid))
                    .subscribe(this::onCancelAction);
            bottomSheetDialog.setCancelable(true);
        }
        bottomSheetDialog.show();
    }

    /**
     * The sheet is dismissed first. The pay class is stored before the request, so that
     * showRecharge can read it when the order arrives.
     */
    private void onPayWayClick(PayWayBean.ListBean payWay, VipBean.VipListBean vipBean, Object aVoid) {
        bottomSheetDialog.dismiss();
        payType = payWay.getPayClass();
        // The price is sent as the decimal string of getPrice(), together with the pay way's id.
        mPresenter.requestRechargePayInfo(String.valueOf(vipBean.getPrice()),payWay.getId(),"2");
    }

    private static Boolean defaultCancel(Object aVoid) {
        return false;
    }

    private void onCancelAction(Boolean cancel) {
        if (cancel) {
            startActivity(new Intent(mContext, RecommendActivity.class));
        } else {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * payV2 waits until the user leaves the Alipay payment UI. Its result map is reduced to the
     * resultStatus string and then passed to showPayResult. Any exception thrown in the chain goes
     * to onPayError instead.
     */
    private void startAliPay(String payInfo) {
        io.reactivex.Flowable
                .just(payInfo)
                .map((String aliInfoStr) -> payWithAliPay(payInfo, aliInfoStr))
                .map((Map payResult) -> extractResultStatus(payResult))
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe((String status) -> showPayResult(status), this::onPayError);
    }

    /**
     * The second parameter receives the same string as the first, and only payInfo is passed to
     * payV2.
     */
    private Map payWithAliPay(String payInfo,String aliPayInfo) {
        PayTask aliPay = new PayTask(mContext);
        return aliPay.payV2(payInfo, true);
    }

    /**
     * Returns null if the map has no resultStatus entry.
     */
    private static String extractResultStatus(Map payResult) {
        return (String) payResult.get("resultStatus");
    }

    /**
     * Each listed status string is mapped to a toast message through showError. "6004" shows
     * nothing, and any other string shows the unknown-error message.
     */
    private void showPayResult(String stat) {
        switch (stat) {
            case "9000" :
                showError("支付成功");
                break;
            case "8000" :
                showError("正在处理中");
                break;
            case "4000" :
                showError("支付失败");
                break;
            case "5000" :
                showError("重复请求");
                break;
            case "6001" :
                showError("取消支付");
                break;
            case "6002" :
                showError("网络连接错误");
                break;
            case "6004" :
                break;
            default:
                showError("未知错误");
                break;
        }
    }

    /**
     * Any failure in the Alipay chain shows the generic failure message, whatever the exception
     * is.
     */
    private void onPayError(Throwable throwable) {
        showError("支付失败");
    }

    private void startWxPay(RechargeBean bean) {
        // The app id from the order is registered first. If registration fails, no request is sent
        // and the user is asked to pick another pay way.
        if (wxApi.registerApp(bean.getAppid())) {
            // The signed order fields are copied into the PayReq as received, and sendReq hands
            // them to the WeChat app.
            PayReq payReq = new PayReq();
            payReq.appId = bean.getAppid();
            payReq.partnerId = bean.getPartnerid();
            payReq.prepayId = bean.getPrepayid();
            payReq.packageValue = bean.getPackageX();
            payReq.nonceStr = bean.getNoncestr();
            payReq.timeStamp = bean.getTimestamp();
            payReq.sign = bean.getSign();
            wxApi.sendReq(payReq);
        } else {
            ToastUtils.show("发起支付失败，请选择其他方式充值");
        }
    }

    /**
     * Used for the H5 pay class: the order's pay URL opens in the in-app web view.
     */
    private void openPayWeb(RechargeBean bean) {
        WebViewActivity.launchWithUrl(mContext,bean.getPayUrl());
    }

}
