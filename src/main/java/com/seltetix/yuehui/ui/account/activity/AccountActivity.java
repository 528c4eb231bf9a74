/*
 * Shows the user's balance, diamond count and VIP status alongside a list of recharge packages,
 * and starts a payment for the package the user taps. During setup it asks the presenter for the
 * balance and for the packages with their payment methods. showRechargeList and showOrderInfo
 * receive those answers. Tapping a package opens a bottom sheet of payment methods that is built
 * once from payWay, so showRechargeList must have run before the first tap. Choosing a method
 * stores its class in payClass and asks the presenter for pay info; showRechargeResult then reads
 * payClass to start the Alipay SDK, the WeChat SDK or a web page.
 */
package com.seltetix.yuehui.ui.account.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;
import com.seltetix.yuehui.model.event.RechargeEvent;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.RechargePresenter;
import com.seltetix.yuehui.contract.RechargeOrderContract;
import com.seltetix.yuehui.ui.account.adapter.RechargeListAdapter;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.widget.CommonTitleView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @apiNote 账户
 */
public class AccountActivity extends BaseActivity<RechargePresenter> implements OnItemClickListener, RechargeOrderContract.View2 {

    /**
     * Views bound from activity_account by id; they stay non-private so the binder can assign them
     * directly.
     */
    @BindView(R.id.tv_account_buy)
    TextView mTvAccountBuy;
    @BindView(R.id.rv_account_recharge)
    RecyclerView mRecyclerView;
    @BindView(R.id.card_account_diamond)
    CardView mCardAccountDiamond;
    @BindView(R.id.card_account_vip)
    CardView mCardAccountVip;
    @BindView(R.id.tv_account_detail)
    TextView mTvAccountDetail;
    @BindView(R.id.tv_account_withdraw)
    TextView withdraw;
    @BindView(R.id.ctv_account)
    CommonTitleView titleView;
    @BindView(R.id.iv_vip_icon)
    ImageView vipIcon;
    @BindView(R.id.cl_account_header)
    ConstraintLayout mClAccountHeader;
    @BindView(R.id.iv_account_vip)
    ImageView mIvAccountVip;
    @BindView(R.id.tv_account_status)
    TextView mTvAccountStatus;
    @BindView(R.id.tv_account_tip)
    TextView mTvAccountTip;
    @BindView(R.id.tv_account_overage)
    TextView mTvAccountOverage;
    @BindView(R.id.tv_account_diamond)
    TextView mTvAccountDiamond;
    @BindView(R.id.tv_account_mine)
    TextView mTvAccountMine;
    //支付方式
    private PayWayBean payWay;
    //充值列表
    private List<RechargeListBean> rechargeList;
    //充值列表适配器
    private RechargeListAdapter rechargeAdapter;
    //微信App对象
    private IWXAPI wxApi;
    /**
     * Created on the first package tap and reused afterwards, so its method buttons come from the
     * payWay present at that first tap.
     */
    private BottomSheetDialog payDialog;
    /**
     * Set when a payment method is picked and read later by showRechargeResult; the values it acts
     * on are "alipayApp", "wxpayAPP" and "wxpayH5".
     */
    private String payClass;
    //点击的充值套餐（支付方式面板只创建一次）
    private int rechargePosition;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * Wires the click streams, prepares the empty package list and its adapter, then starts both
     * presenter loads. The list is created before the adapter so that showRechargeList can refill
     * the same instance the adapter holds.
     */
    @Override
    protected void initEventAndData() {
        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext, R.color.colorPrimary));
        com.jakewharton.rxbinding2.view.RxView.clicks(titleView.getBackView()).subscribe(o -> finish());
        com.jakewharton.rxbinding2.view.RxView.clicks(withdraw).subscribe(o -> {
            Intent intent = new android.content.Intent(mContext, WithDrawActivity.class);
            startActivity(intent);
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvAccountDetail).subscribe(o -> {
            Intent intent = new android.content.Intent(mContext, VipActivity.class);
            startActivity(intent);
        });
        // 实例化支付sdk的WX_API接口
        wxApi = WXAPIFactory.createWXAPI(mContext, null);
        rechargeList = new ArrayList<>();
        rechargeAdapter = new RechargeListAdapter(mContext, rechargeList).setClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A span count of 1 matches the single-column vertical list, with 10dp spacing.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(10.0F), true));
        mRecyclerView.setAdapter(rechargeAdapter);
        mPresenter.loadUserMoney();
        // The mine label and the help icon both open the same web page type, "4".
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById(R.id.tv_account_mine))
                .subscribe(o -> WebViewActivity.launchWithType(mContext, "4"));
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById(R.id.iv_help))
                .subscribe(o -> WebViewActivity.launchWithType(mContext, "4"));
        mPresenter.loadRechargeAndPayWays();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    public void showRechargeResult(RechargeBean o) {
        // Dispatches on the method chosen in the bottom sheet; a payClass outside the three cases
        // starts nothing.
        switch (payClass) {
            case "alipayApp":
                startAlipay(o.getSignStr());
                break;
            case "wxpayAPP":
                startWechatPay(o);
                break;
            case "wxpayH5":
                openPayUrl(o);
                break;
        }
    }

    private void openPayUrl(RechargeBean o) {
        WebViewActivity.launchWithUrl(mContext, o.getPayUrl());
    }

//region 支付宝支付

    /**
     * 支付宝支付
     */
    private void startAlipay(String signStr) {
        // payV2 is a blocking call, so the chain is composed with ioToMainTransformer before
        // subscribing. Only the resultStatus string reaches handleAlipayResult, and any exception
        // goes to onPayError.
        io.reactivex.Flowable.just(signStr)
                .map(str -> payWithAlipay(signStr, str))
                .map(AccountActivity::getResultStatus)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe((Consumer<String>) AccountActivity.this::handleAlipayResult, AccountActivity.this::onPayError);
    }

    /**
     * Both arguments carry the same string and only signStr reaches payV2; the second argument
     * asks the SDK to show its loading indicator.
     */
    private Map payWithAlipay(String signStr, String str) {
        PayTask alipay = new PayTask(mContext);
        return alipay.payV2(signStr, true);
    }

    /**
     * Pulls the resultStatus entry out of the raw map that payV2 returns and casts it to String.
     */
    private static String getResultStatus(Map map) {
        return (String) map.get("resultStatus");
    }

    private void handleAlipayResult(String resultStatus) {
        // Screens waiting for a recharge (AddGiftActivity) reload the balance when it went through.
        RxBus.getInstance().post(new RechargeEvent("9000".equals(resultStatus)));
        // The event above is posted before any message and for every status, carrying true only
        // for "9000".
        switch (resultStatus) {
            case "9000":
                showError("支付成功");
                break;
            case "8000":
                showError("正在处理中");
                break;
            case "4000":
                showError("支付失败");
                break;
            case "5000":
                showError("重复请求");
                break;
            case "6001":
                showError("取消支付");
                break;
            case "6002":
                showError("网络连接错误");
                break;
            // This status shows no message at all; any status not listed falls through to the
            // generic text.
            case "6004":
                break;
            default:
                showError("未知错误");
                break;
        }
    }

    /**
     * Covers exceptions from payV2 or the map steps and shows the same text as status "4000"; no
     * RechargeEvent is posted on this path.
     */
    private void onPayError(Throwable throwable) {
        showError("支付失败");
    }
//endregion

//region 微信支付
    private void startWechatPay(RechargeBean bean) {
        // registerApp with the appid sent for this order must succeed before a request goes out;
        // otherwise the user is asked to choose another method. Every PayReq field is copied
        // straight from the RechargeBean.
        if (wxApi.registerApp(bean.getAppid())) {
            PayReq req = new PayReq();
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackageX();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.sign = bean.getSign();
            wxApi.sendReq(req);
        } else {
            ToastUtils.show("发起支付失败，请选择其他方式充值");
        }
    }
//endregion

    @Override
    public void onItemClick(int position) {
        // Kept in a field rather than captured, because the method buttons are built only once and
        // must read the latest tapped package.
        rechargePosition = position;
        if (payDialog == null) {
            payDialog = new BottomSheetDialog(mContext);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_dialog_recharge, null);
            payDialog.setContentView(dialogView);
            LinearLayout payways = dialogView.findViewById(R.id.ll_recharge_dialog_panel);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(40.0F));
            // Separates consecutive method rows by 0.5dp.
            params.setMargins(0, 0, 0, DisplayUtils.dpToPx(0.5f));
            // payWay must already be set by showRechargeList, because the loop reads its list only
            // while the sheet is first built.
            for (PayWayBean.ListBean bean : payWay.getList()) {
                TextView textView = new TextView(mContext);
                textView.setText(bean.getPayName());
                textView.setLayoutParams(params);
                textView.setTextSize(18);
                textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text333));
                // Each button captures its own bean. payClass is set before requestRechargePayInfo
                // because showRechargeResult reads it when the reply arrives. For example, tapping
                // package 2 and then this button sends
                // String.valueOf(rechargeList.get(2).getMoney()) with the bean's id and "1".
                com.jakewharton.rxbinding2.view.RxView.clicks(textView).subscribe(o -> {
                    payDialog.dismiss();
                    payClass = bean.getPayClass();
                    mPresenter.requestRechargePayInfo(String.valueOf(rechargeList.get(rechargePosition).getMoney()), bean.getId(), "1");
                });
                payways.addView(textView);
                dialogView.invalidate();
            }
            com.jakewharton.rxbinding2.view.RxView.clicks(dialogView.findViewById(R.id.tv_recharge_dialog_cancel)).subscribe(o -> payDialog.dismiss());
            payDialog.setCancelable(true);
        }
        payDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the packages, payment methods and VIP header whenever the screen is returned to,
        // for example after a payment web page. The balance from loadUserMoney is not requested
        // again here.
        mPresenter.loadRechargeAndPayWays();
    }

    @Override
    public void showRechargeList(List<RechargeListBean> list, PayWayBean payWay) {
        // Refills the list in place instead of replacing it, because the adapter was built with
        // this same instance.
        rechargeList.clear();
        rechargeList.addAll(list);
        rechargeAdapter.notifyDataSetChanged();
        this.payWay = payWay;
        // A result of -1 hides the icon; any other value is used as the drawable resource for the
        // stored vipType.
        if (ImageUrls.getVipIconRes(UserPreferences.getString("vipType")) == -1) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setImageResource(ImageUrls.getVipIconRes(UserPreferences.getString("vipType")));
            vipIcon.setVisibility(View.VISIBLE);
        }
        // Both texts come from stored preferences, with vipDate inserted into the expiry sentence.
        if (UserPreferences.isVip()) {
            mTvAccountStatus.setText(UserPreferences.getString("vipName"));
            mTvAccountTip.setText(String.format("您的VIP将于:%s到期", UserPreferences.getString("vipDate")));
        } else {
            mTvAccountStatus.setText("您当前还不是VIP");
            mTvAccountTip.setText("充值VIP可享受更多优惠");
        }
    }

    @Override
    public void showOrderInfo(String str, String str1) {
        // str is shown unchanged; str1 gets two spaces and the unit appended, so "12" becomes "12
        // 个".
        mTvAccountOverage.setText(str);
        mTvAccountDiamond.setText(String.format("%s  个", str1));
    }

}
