/*
 * Binds a mobile number to the account in two steps, reporting to an ActionView: sendSmsCode
 * requests an SMS code for the number, and bindMobile sends that code back. The presenter stores
 * nothing between the calls, so bindMobile sends only the code and the number is not resent.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.NonNull;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.ActionContract;
import com.seltetix.yuehui.presenter.contract.action.ActionView;

public class MobileBindPresenter extends BasePresenter<ActionView>
        implements ActionContract.Presenter {
    private DataSourceRemote remoteSource;

    public MobileBindPresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void sendSmsCode(@NonNull String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("type", "4");
        // Unlike the other requests, this one sends no SessionSigner signature, only the params
        // map.
        addDisposable(remoteSource.getSMSCode(params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onSmsCodeSent();
                    }
                }));
    }

    @Override
    public void bindMobile(@NonNull String smsCode) {
        RequestParams params = new RequestParams();
        params.put("smsCode", smsCode);
        // Here responseTransformer is applied before ioToMainTransformer, the reverse of the order
        // in sendSmsCode.
        addDisposable(remoteSource.addBoundMobile(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.responseTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onMobileBound();
                    }
                }));
    }

}
