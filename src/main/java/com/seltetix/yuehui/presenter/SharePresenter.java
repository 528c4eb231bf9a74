/*
 * Backs the share screen with two signed requests. One fetches invite data as a ShareInfoBean and
 * passes it to showShareInfo. The other calls getShareReward and, on completion, shows a fixed
 * message through showError. Both build a RequestParams without fields, sign its timestamp and
 * register the subscription with addDisposable.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.system.ShareInfoBean;
import com.seltetix.yuehui.contract.ShareInfoContract;

/**
 * Share logic.
 */
public class SharePresenter extends BasePresenter<ShareInfoContract.View2> implements ShareInfoContract.Presenter {

    /**
     * The only data source; nothing here reads local data.
     */
    private DataSourceRemote remoteSource;

    public SharePresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void loadShareInfo() {
        RequestParams params = new RequestParams();
        addDisposable(remoteSource.getUserInvite(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<ShareInfoBean>(view) {
                    @Override
                    public void onNext(ShareInfoBean shareInfoBean) {
                        handleShareInfo(shareInfoBean);
                    }

                    public void handleShareInfo(ShareInfoBean shareInfoBean) {
                        view.showShareInfo(shareInfoBean);
                    }
                }));
    }

    @Override
    public void loadShareReward() {
        RequestParams params = new RequestParams();
        // Here responseTransformer is composed before ioToMainTransformer, the reverse of the
        // order in loadShareInfo.
        addDisposable(remoteSource.getShareReward(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.responseTransformer())
                .compose(RxTransformers.ioToMainTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String rs) {
                        handleResult(rs);
                    }

                    public void handleResult(String rs) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The reply string is ignored; after a completed request a fixed message
                        // is shown through showError.
                        view.showError("\u5206\u4eab\u6210\u529f");
                    }
                }));
    }
}
