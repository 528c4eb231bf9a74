/*
 * Loads a user's mood feed page by page and sends like requests for single moods, handing results
 * to the attached view. Both requests sign the request timestamp through SessionSigner, pass the
 * signed parameter map to the remote source, and register the subscription through addDisposable.
 * The page field is the only state the methods share, and refreshMoods resets it so the next load
 * starts over.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.MoodListContract;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

import java.util.List;

public class MoodListPresenter extends BasePresenter<MoodListContract.View2> implements MoodListContract.Presenter {

    private DataSourceRemote remote;
    /**
     * Last page number requested, where zero means none yet. It is raised before each request,
     * whether or not that request later succeeds.
     */
    private int page = 0;

    public MoodListPresenter(DataSourceRemote remote) {
        this.remote = remote;
    }


    /**
     * With page reset to 0, the load that follows asks for page 1.
     */
    public void refreshMoods(String liveWallUserId) {
        page = 0;
        loadMoods(liveWallUserId);
    }

    public void loadMoods(String liveWallUserId) {
        // Pre-increment: after construction or a refresh the first call sends page "1", the next
        // call "2", and so on.
        RequestParams params = new RequestParams().put("liveWallUserId", liveWallUserId)
                .put("page", String.valueOf(++page));
        addDisposable(remote.getMoodList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<MoodBean>>(view) {

                    @Override
                    public void onNext(List<MoodBean> data) {
                        view.showMoods(data);
                    }

                })
        );
    }

    /**
     * count is not sent to the server. The subscriber holds it and hands it back unchanged to the
     * view through onLikeToggled once the request completes, and the response string is not read.
     */
    public void likeMood(final int count, String liveWallId) {
        RequestParams params = new RequestParams();
        params.put("liveWallId", liveWallId);
        addDisposable(remote.likeMood(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String data) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onLikeToggled(count);
                    }
                })
        );
    }

}
