/*
 * Supplies a recharge screen with VIP options, payment methods, the stored user and the payment
 * details for a chosen amount. The remote calls sign the request timestamp with SessionSigner and
 * send the signed map. loadUser instead reads from the local source, using the id held in
 * UserPreferences. Each result goes to its own view method, and every subscription is registered
 * through addDisposable, so no call waits on another.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.RechargeContract;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.system.VipBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

public class WalletPresenter extends BasePresenter<RechargeContract.View2> implements RechargeContract.Presenter{

    private DataSourceRemote remote;
    private DataSourceLocal local;

    public WalletPresenter(DataSourceRemote remote,DataSourceLocal local) {
        this.remote = remote;
        this.local = local;
    }
    @Override
    public void loadVipList() {
        RequestParams params = new RequestParams();
        // No parameters are put before signing, and the returned VipBean is shown as is.
        addDisposable(remote.getVipList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<VipBean>(view) {

                    @Override
                    public void onNext(VipBean data) {
                        view.showVip(data);
                    }
                })
        );
    }

    public void loadPayWays() {
        // type "2" matches RechargePresenter.fetchPayWays, so both screens send the same payment
        // method request.
        RequestParams params = new RequestParams().put("type", "2");
        addDisposable(remote.getPayWayList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<PayWayBean>(view) {

                    @Override
                    public void onNext(PayWayBean data) {
                        view.showPayWay(data);
                    }
                })
        );
    }

    public void loadUser() {
        // The user id is read from UserPreferences when this call is made, so the lookup uses
        // whichever id is stored at that moment.
        addDisposable(local.getUser(UserPreferences.getUserId())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(this::showUser)
        );
    }

    /**
     * Forwards the stored UserBean unchanged to showRechargeUser.
     */
    private void showUser(UserBean userBean) {
        view.showRechargeUser(userBean);
    }

    /**
     * Sends the same parameters as RechargePresenter.requestRechargePayInfo, but the result goes
     * to this view's showRecharge.
     */
    public void requestRechargePayInfo(final String money, final String payTypeId, String type) {
        RequestParams params = new RequestParams()
                .put("money", money)
                .put("payTypeId", payTypeId)
                .put("type", type)
                ;
        addDisposable(remote.getRechargePayInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<RechargeBean>(view) {

                    @Override
                    public void onNext(RechargeBean data) {
                        view.showRecharge(data);
                    }
                })
        );
    }
}
