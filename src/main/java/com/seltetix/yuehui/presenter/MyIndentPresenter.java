/*
 * Fetches the current user's invitation lists and deletes an invitation through the remote data
 * source. loadIndents sends a request with no fields beyond the signature and picks one of two
 * endpoints. deleteInvitation reports success through onIndentChanged once its call completes, and
 * it ignores the reply body.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.MyIndentListContract;

import java.util.List;

public class MyIndentPresenter extends BasePresenter<MyIndentListContract.View> implements MyIndentListContract.Presenter {

    private DataSourceRemote remoteDataSource;

    public MyIndentPresenter(DataSourceRemote remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public void loadIndents(boolean joined) {
        // No fields are added, so the signature over the timestamp is the only input the list
        // endpoints receive.
        RequestParams requestParams = new RequestParams();
        // joined true loads getMyJoinList and false loads getMyInvitation. Both results go to the
        // same showMyIndents.
        if (joined) {
            addDisposable(remoteDataSource.getMyJoinList(SessionSigner.sign(requestParams.getTimestamp()),
                    requestParams.toSignedMap())
                    .compose(RxTransformers.ioToMainTransformer())
                    .compose(RxTransformers.responseTransformer())
                    .subscribeWith(new ApiSubscriber<List<MyIndentBean>>(view) {
                        @Override
                        public void onNext(List<MyIndentBean> myIndents) {
                            handleIndents(myIndents);
                        }

                        public void handleIndents(List<MyIndentBean> myIndents) {
                            // showMyIndents gets no flag saying which list arrived, so the view
                            // must remember which value of joined it passed.
                            view.showMyIndents(myIndents);
                        }
                    }));
        } else {
            addDisposable(remoteDataSource.getMyInvitation(SessionSigner.sign(requestParams.getTimestamp()),
                    requestParams.toSignedMap())
                    .compose(RxTransformers.ioToMainTransformer())
                    .compose(RxTransformers.responseTransformer())
                    .subscribeWith(new ApiSubscriber<List<MyIndentBean>>(view) {
                        @Override
                        public void onNext(List<MyIndentBean> myIndents) {
                            handleIndents(myIndents);
                        }

                        public void handleIndents(List<MyIndentBean> myIndents) {
                            view.showMyIndents(myIndents);
                        }
                    }));
        }

    }

    @Override
    public void deleteInvitation(String inviteId) {
        // The invitation id is sent under the key indentId.
        RequestParams requestParams = new RequestParams()
                .put("indentId", inviteId);
        addDisposable(remoteDataSource.deleteInvitation(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.responseTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The fixed argument 1 is passed on every successful delete. The server's
                        // reply string is discarded.
                        view.onIndentChanged(1);
                    }

                    public void handleResult(String indentId) {

                    }
                }));

    }
}
