/*
 * Account security screen that lets the user change the password, bind a phone, and link QQ or
 * WeChat through Umeng's social API. On start it asks the presenter for the bound accounts.
 * showAccount then shows or hides the password row, disables rows whose account is already bound
 * and marks them with a check icon. A QQ or WeChat tap only goes on if that app is installed, and
 * it starts an OAuth request with this fragment as listener. onComplete sends the returned openid
 * and access token to the presenter, whose reply comes back in onAccountBound.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.model.bean.user.AccountBean;
import com.seltetix.yuehui.presenter.AccountBindPresenter;
import com.seltetix.yuehui.contract.AccountContract;
import com.seltetix.yuehui.ui.system.activity.BindPhoneActivity;
import com.seltetix.yuehui.ui.system.activity.SettingContentActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;

import java.util.Map;

public class AccountSafeFragment extends BaseFragment<AccountBindPresenter> implements AccountContract.View2, UMAuthListener {
    @BindView(R.id.tv_account_safe_modify_password)
    TextView modifyPassword;
    @BindView(R.id.tv_account_safe_bind_phone)
    TextView bindPhone;
    @BindView(R.id.tv_account_safe_bind_qq)
    TextView bindQQ;
    @BindView(R.id.tv_account_safe_bind_wx)
    TextView bindWX;
    /**
     * Check icon drawn at the end of each already-bound row. Its bounds are set once in initView
     * because setCompoundDrawables shows a drawable only at bounds already set on it.
     */
    private Drawable checkedIcon;
    /**
     * Phone number from the last showAccount call. It is null until then, and it is passed as is
     * to the password screen.
     */
    private String mobile;

    public static AccountSafeFragment newInstance() {
        Bundle bundle = new Bundle();
        AccountSafeFragment fragment = new AccountSafeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        checkedIcon = ContextCompat.getDrawable(mContext, R.mipmap.ic_publish_checked);
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
        // While the app isn't installed, the filter drops the click, so the tap does nothing.
        RxView.clicks(bindWX).filter(this::isWeixinInstalled).subscribe(this::authWeixin);
        RxView.clicks(bindQQ).filter(this::isQqInstalled).subscribe(this::authQq);
        RxView.clicks(bindPhone).subscribe(this::openBindPhone);
        RxView.clicks(modifyPassword).subscribe(this::openModifyPassword);
    }

    private boolean isWeixinInstalled(Object o) {
        return UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
    }

    private void authWeixin(Object o) {
        UMShareAPI.get(mContext).doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, this);
    }

    private boolean isQqInstalled(Object o) {
        return UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ);
    }

    private void authQq(Object o) {
        UMShareAPI.get(mContext).doOauthVerify(mActivity, SHARE_MEDIA.QQ, this);
    }

    private void openBindPhone(Object o) {
        startActivity(new Intent(mContext, BindPhoneActivity.class));
    }

    /**
     * The host activity must be a SettingContentActivity, or the cast throws ClassCastException.
     */
    private void openModifyPassword(Object o) {
        ((SettingContentActivity) mActivity).showModifyPassword(mobile);
    }

    @Override
    public void onAccountBound(String type) {
        // The codes match those sent from onComplete: "1" means WeChat, and any other value is
        // treated as QQ. Either way the message goes through showError and the row is disabled.
        if ("1".equals(type)) {
            showError("已成功绑定微信");
            bindWX.setEnabled(false);
        } else {
            showError("已成功绑定QQ");
            bindQQ.setEnabled(false);
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showAccount(AccountBean account) {
        // The password row is visible only when a mobile is on record, and each bind row is
        // enabled only while its account is unbound.
        mobile = account.getMobile();
        try {
            // accept is declared to throw Exception, hence the try block around these updates.
            RxView.visibility(modifyPassword).accept(account.hasMobile());
            RxView.enabled(bindPhone).accept(!account.hasMobile());
            RxView.enabled(bindQQ).accept(!account.hasQQ());
            RxView.enabled(bindWX).accept(!account.hasWx());
            // These checks read back the enabled state set just above, so a disabled row means
            // that account is bound and gets the check icon.
            if (!bindPhone.isEnabled()) {
                bindPhone.setCompoundDrawables(null, null, checkedIcon, null);
            }
            if (!bindQQ.isEnabled()) {
                bindQQ.setCompoundDrawables(null, null, checkedIcon, null);
            }
            if (!bindWX.isEnabled()) {
                bindWX.setCompoundDrawables(null, null, checkedIcon, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEventAndData() {
        mPresenter.loadBoundList();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setting_account;
    }

    /**
     * Logs only each entry's key under the "mapEntry" tag, never its value.
     */
    private static void logEntry(Map.Entry entry) {
        Log.d("mapEntry", String.valueOf(entry.getKey()));
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Logs every returned key.
        Flowable.fromIterable(map.entrySet()).subscribe(AccountSafeFragment::logEntry);
        // QQ is sent as type "2" and every other platform as "1". If a key is absent from the map,
        // its value is passed as null.
        mPresenter.bindTencent((share_media == SHARE_MEDIA.QQ) ? "2" : "1", map.get("openid"), map.get("access_token"));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API after the base teardown has run.
        UMShareAPI.get(mContext).release();
    }
}
