/*
 * Drives a withdrawal: it asks the server to send an SMS code, loads the stored withdrawal
 * account, and submits a withdrawal that carries a code. Each call signs its timestamp with
 * SessionSigner, sends the signed map to the remote source, and registers its subscription with
 * addDisposable. requestWithdraw sends whatever code it is given as smsCode, and nothing in this
 * class ties that code to an earlier requestSmsCode call.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.WithdrawContract;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.money.WithdrawBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View2> implements WithdrawContract.Presenter {

    private DataSourceRemote remote;

    public WithdrawPresenter(DataSourceRemote remote) {
        this.remote = remote;
    }
    @Override
    public void requestSmsCode() {
        RequestParams params = new RequestParams();
        // The request carries type "3". The response body is ignored, so the view learns the code
        // was sent only through onSmsCodeSent after completion.
        params.put("type", "3");
        addDisposable(remote.getSMSCode(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onSmsCodeSent();
                    }

                    @Override
                    public void onNext(String data) {

                    }

                })
        );
    }

    /**
     * No parameters are put before signing. The returned WithdrawBean is passed to showWithdraw
     * without change.
     */
    public void loadFetchAccount() {
        RequestParams params = new RequestParams();
        addDisposable(remote.getUserFetchAccount(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<WithdrawBean>(view) {

                    @Override
                    public void onNext(WithdrawBean data) {
                        view.showWithdraw(data);
                    }

                })
        );
    }

    /**
     * The code argument is sent under the key smsCode, next to money, accountId and accountName.
     * The reply body is ignored, and onWithdrawDone runs only once the request completes.
     */
    public void requestWithdraw(String accountName,String accountId,String money,String code) {
        RequestParams params = new RequestParams()
        .put("money",money)
        .put("accountId",accountId)
        .put("accountName",accountName)
        .put("smsCode",code)
        ;
        addDisposable(remote.addMoneyFetch(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {

                    @Override
                    public void onNext(String data) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onWithdrawDone();
                    }
                })
        );
    }
}
