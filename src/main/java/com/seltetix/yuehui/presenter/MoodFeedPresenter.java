/*
 * Loads pages of mood posts for a feed, likes a post, and checks whether the user may publish a
 * new one, all through signed requests to the remote data source. Paging rests on a single
 * counter: resetAndLoadMoods clears it and loadMoods advances it. Callers reach page 1 with
 * resetAndLoadMoods and each later page with loadMoods, passing the same filters each time. Loaded
 * lists reach the view in onNext, while the like and publish-check results are reported only when
 * their streams complete.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.MyMoodContract;

import java.util.List;

public class MoodFeedPresenter extends BasePresenter<MyMoodContract.View2> implements MyMoodContract.Presenter {

    private DataSourceRemote remoteDataSource;

    /**
     * This holds the number of the last page requested. Zero means nothing has been requested
     * since the presenter was built or reset.
     */
    private int currentPage = 0;




    public MoodFeedPresenter(DataSourceRemote remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public void resetAndLoadMoods(String type,String location,String liveWallUserId) {
        // The counter is reset before loading so that the pre-increment in loadMoods sends page 1.
        currentPage = 0;
        loadMoods(type,location,liveWallUserId);
    }

    @Override
    public void loadMoods(String type,String location,String liveWallUserId) {
        // The page number is pre-incremented while the request is built. With currentPage at 0
        // this sends page=1 and leaves the counter at 1, and the next call sends page=2. The
        // counter moves before any answer arrives, whether the request later succeeds or fails.
        // Page size is fixed at 20.
        RequestParams requestParams = new RequestParams()
                .put("type", type)
                .put("location",location)
                .put("liveWallUserId",liveWallUserId)
                .put("page", String.valueOf(++currentPage))
                .put("num", "20")
                ;
        addDisposable(remoteDataSource.getMoodList(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<MoodBean>>(view) {
                    @Override
                    public void onNext(List<MoodBean> moodBeen) {
                        handleMoods(moodBeen);
                    }

                    public void handleMoods(List<MoodBean> moodBeen) {
                        // Each page's list goes to showMyMoods as it arrives. Pages are not merged
                        // here, so the view decides whether to append or replace.
                        view.showMyMoods(moodBeen);

                    }
                }));
    }

    @Override
    public void likeMood(String liveWallId) {
        RequestParams requestParams = new RequestParams()
                .put("liveWallId", liveWallId)
                ;
        addDisposable(remoteDataSource.likeMood(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The reply string is ignored. The view learns only that the like request
                        // finished.
                        view.onLikeToggled();
                    }

                    public void handleResult(String flag) {

                    }
                }));

    }

    /**
     * 检测用户是否可以发表说说
     * @param liveWallUserId 请求完成后回传给界面
     */
    @Override
    public void checkCanPublishMood(int publishType) {
        // The request carries no user field. publishType is only handed back to the view once
        // the check completes.
        RequestParams requestParams = new RequestParams();

        addDisposable(remoteDataSource.canPublishMood(SessionSigner.sign(requestParams.getTimestamp()),
                requestParams.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // If the stream errors, onComplete is skipped and the view gets no
                        // permission callback at all.
                        view.onMoodPublishAllowed(publishType);
                    }

                    public void handleResult(String s) {

                    }
                }));
    }

}
