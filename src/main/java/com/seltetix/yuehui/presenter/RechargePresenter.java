/*
 * Gathers what a recharge screen shows: the user's balance, the recharge options together with the
 * payment methods, and the payment details for a chosen amount. Each request signs its timestamp
 * through SessionSigner and sends the signed parameter map to the remote source.
 * loadRechargeAndPayWays runs fetchRechargeList and fetchPayWays as one zipped stream, so the view
 * receives both in a single showRechargeList call. Every subscription is registered through
 * addDisposable.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.RechargeOrderContract;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public class RechargePresenter extends BasePresenter<RechargeOrderContract.View2> implements RechargeOrderContract.Presenter{

    private DataSourceRemote remote;
    private DataSourceLocal local;

    public RechargePresenter(DataSourceRemote remote,DataSourceLocal local) {
        this.remote = remote;
        this.local = local;
    }
    @Override
    public void loadUserMoney() {
        RequestParams params = new RequestParams();
        addDisposable(remote.getUserMoney(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<MoneyBean>(view) {

                    @Override
                    public void onNext(MoneyBean data) {
                        // show only the integer part of the balance
                        if (data.getMoney().contains(".")) {
                            // Example: "12.50" splits on the escaped dot into "12" and "50", so
                            // "12" is shown. The dot must be escaped because split takes a regex.
                            // A value with no dot goes out unchanged.
                            view.showOrderInfo(data.getMakeMoney(), data.getMoney().split("\\.")[0]);
                        } else {
                            view.showOrderInfo(data.getMakeMoney(), data.getMoney());
                        }
                    }
                })
        );
    }

    public void loadRechargeAndPayWays() {
        // zips both requests and delivers them to the view together
        addDisposable(Flowable.zip(fetchRechargeList(), fetchPayWays(), RechargePresenter::combineRechargeData)
                .subscribeWith(new ApiSubscriber<Map>(view) {

                    // zip pairs the first item of each stream, so this runs only once both
                    // requests have produced a result. If either stream fails, the zipped stream
                    // fails and no list is shown.
                    @Override
                    public void onNext(Map data) {
                        // These casts rely on the keys set in combineRechargeData. If a key is
                        // renamed in one place but not the other, the lookup yields null here.
                        view.showRechargeList(
                                (List<RechargeListBean>) data.get("rechargeList"),
                                (PayWayBean) data.get("payWay")
                        );
                    }

                })
        );
    }

    /**
     * Packs the two results under fixed keys into a raw map sized for two entries, so both can
     * travel through zip as a single item.
     */
    private static Map combineRechargeData(List<RechargeListBean> rechargeList, PayWayBean payWayBean) {
        Map map = new HashMap(2);
        map.put("rechargeList", rechargeList);
        map.put("payWay", payWayBean);
        return map;
    }

    /**
     * Returns the recharge options stream without subscribing to it. loadRechargeAndPayWays
     * subscribes to it through the zip.
     */
    private Flowable<List<RechargeListBean>> fetchRechargeList() {
        RequestParams params = new RequestParams();
        return remote.getRechargeList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                ;
    }

    /**
     * Requests payment methods with type "2", the same parameter that WalletPresenter.loadPayWays
     * sends.
     */
    private Flowable<PayWayBean> fetchPayWays() {
        RequestParams params = new RequestParams().put("type", "2");
        return remote.getPayWayList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                ;
    }

    /**
     * money, payTypeId and type are sent as given, and the returned RechargeBean goes straight to
     * showRechargeResult.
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
                        view.showRechargeResult(data);
                    }

                })
        );
    }
}
