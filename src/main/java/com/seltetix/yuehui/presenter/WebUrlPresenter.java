/*
 * Fetches a URL from the remote source for a given type string and hands the URL text, not the
 * whole UrlBean, to the view's showWebUrl.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.TextContract;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.system.UrlBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

public class WebUrlPresenter extends BasePresenter<TextContract.View2> implements TextContract.Presenter {

    /**
     * Package-private and assigned only by the constructor.
     */
    DataSourceRemote remote;

    public WebUrlPresenter(DataSourceRemote remote) {
        this.remote = remote;
    }

    public void loadWebUrl(String type) {
        RequestParams params = new RequestParams();
        params.put("type",type);
        addDisposable(remote.getWebUrl(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<UrlBean>(view) {

                    @Override
                    public void onNext(UrlBean data) {
                        // Only getUrl is passed on, so no other UrlBean field reaches the view.
                        view.showWebUrl(data.getUrl());
                    }

                }));
    }

}
