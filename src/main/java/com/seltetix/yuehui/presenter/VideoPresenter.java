/*
 * Handles a user's video submission: it fetches a voucher for a video id, submits a video, and
 * asks whether a video may be submitted. Each call signs its request timestamp with SessionSigner,
 * sends the signed map to the remote source, and registers the subscription with addDisposable.
 * The methods share no state besides the remote source.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.VoucherContract;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

public class VideoPresenter extends BasePresenter<VoucherContract.View2> implements VoucherContract.Presenter {

    private DataSourceRemote remote;

    public VideoPresenter(DataSourceRemote remote) {
        this.remote = remote;
    }

    /**
     * Sends videoId and forwards the returned VoucherBean unchanged to showVoucher.
     */
    public void loadVoucher(String videoId) {
        RequestParams params = new RequestParams();
        params.put("videoId", videoId);
        addDisposable(remote.getUpdateVoucher(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<VoucherBean>(view) {
                    @Override
                    public void onNext(VoucherBean data) {
                        view.showVoucher(data);
                    }
                })
        );
    }

    /**
     * The response body is ignored, and onVideoSubmitted fires only when the request completes.
     */
    public void submitVideo(String video) {
        RequestParams params = new RequestParams();
        params.put("video", video);
        addDisposable(remote.submitVideo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String data) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onVideoSubmitted();
                    }
                })
        );
    }

    @Override
    public void loadVideoStatus() {
        // No parameters are put before signing, so the request carries only what RequestParams
        // adds itself.
        RequestParams params = new RequestParams();
        addDisposable(remote.getVideoStatus(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean data) {
                        // The flag is inverted before it reaches the view: a server value of true
                        // shows as cannot submit, and false shows as can submit.
                        view.showCanSubmitVideo(!data);
                    }
                })
        );
    }
}
