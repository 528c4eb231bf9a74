/*
 * Fetches the accounts linked to the current user and links a further third-party account,
 * reporting each result to an AccountView. Both requests build a RequestParams, sign its timestamp
 * with SessionSigner for the first argument, send the params map, and pass the reply through
 * responseTransformer and then ioToMainTransformer before an ApiSubscriber tied to the view
 * receives it. The presenter keeps no state besides the remote source, so the calls may come in
 * any order.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.user.AccountBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.AccountContract;
import com.seltetix.yuehui.presenter.contract.account.AccountView;

public class AccountBindPresenter extends BasePresenter<AccountView>
        implements AccountContract.Presenter {
    private DataSourceRemote remoteSource;

    public AccountBindPresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void loadBoundList() {
        // No fields are added here, so the map holds only what RequestParams puts in by itself.
        RequestParams params = new RequestParams();
        addDisposable(remoteSource.isBoundList(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.responseTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribeWith(new ApiSubscriber<AccountBean>(view) {
                    @Override
                    public void onNext(AccountBean accountBean) {
                        view.showAccount(accountBean);
                    }
                }));
    }

    @Override
    public void bindTencent(@NonNull String type,
                            @NonNull String boundId,
                            @Nullable String boundToken) {
        RequestParams params = new RequestParams();
        // boundToken may be null and is put in as given; type is captured by the callback so it
        // can be echoed to the view once the call succeeds.
        params.put("type", type)
                .put("boundId", boundId)
                .put("boundToken", boundToken);
        addDisposable(remoteSource.addBoundTencent(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.responseTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    // The reply body is not used; success is signalled only from onComplete, which
                    // RxJava calls only when no error occurred.
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onAccountBound(type);
                    }
                }));
    }

}
