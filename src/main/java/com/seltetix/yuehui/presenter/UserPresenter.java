/*
 * Backs a mood detail screen: it loads a mood by user, follows or unfollows its author, sends
 * gifts, likes the mood and reads the current user's balance. Each method builds a RequestParams,
 * signs its timestamp with SessionSigner, sends the signed map to a matching remote call, and
 * registers the subscription with addDisposable. Calls whose response body is not needed act in
 * onComplete instead of onNext, and they report to the view through a callback without data. The
 * remote source is the only field kept between calls.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.contract.MoodPublishContract;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;

public class UserPresenter extends BasePresenter<MoodPublishContract.View2> implements MoodPublishContract.Presenter {

    /**
     * Set once by the constructor and used by every request in this class.
     */
    private DataSourceRemote remote;

    public UserPresenter(DataSourceRemote remote) {
        this.remote = remote;
    }
    /**
     * The result for liveWallUserId is parsed as a MoodBean and passed to showMood unchanged.
     */
    @Override
    public void loadUserCheckVideo(String liveWallUserId) {
        RequestParams params = new RequestParams();
        params.put("liveWallUserId", liveWallUserId);
        addDisposable(remote.getUserCheckVideo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<MoodBean>(view) {

                    @Override
                    public void onNext(MoodBean data) {
                        view.showMood(data);
                    }

                })
        );
    }

    @Override
    public void follow(String friendId) {
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        // The response body is ignored. The view hears of the follow through onFollowed, only
        // after the request completes.
        addDisposable(remote.follow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {

                    @Override
                    public void onNext(String data) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onFollowed();
                    }
                })
        );
    }

    @Override
    public void unFollow(String friendId) {
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        // Likewise, onUnfollowed fires only after the unfollow completes, and the response body is
        // not used.
        addDisposable(remote.unFollow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {

                    @Override
                    public void onNext(String data) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onUnfollowed();
                    }
                })
        );
    }

    /**
     * giftId is final so the anonymous subscriber can hand it back to the view after the request
     * completes.
     */
    @Override
    public void sendGift(String liveWallId,final String giftId) {
        RequestParams params = new RequestParams();
        params.put("liveWallId", liveWallId);
        params.put("giftId",giftId);
        addDisposable(remote.moodSendGift(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    // On completion the gift id is passed back through showMoodError. The response
                    // string is not read.
                    @Override
                    public void onComplete() {
                        view.showMoodError(giftId);
                    }

                    @Override
                    public void onNext(String data) {

                    }

                })
        );
    }

    /**
     * Posts a like toggle for liveWallId. The view learns of it through onLikeToggled only after
     * completion. Unlike MoodListPresenter.likeMood, no count is passed back.
     */
    @Override
    public void likeMood(String liveWallId) {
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
                        view.onLikeToggled();
                    }
                })
        );
    }

    /**
     * map receives the MoneyBean from the response pipeline and keeps only its money string, with
     * no trimming of decimals, and showMoodImage receives that string.
     */
    public void loadUserMoney() {
        RequestParams params = new RequestParams();
        addDisposable(remote.getUserMoney(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .map(MoneyBean::getMoney)
                .subscribeWith(new ApiSubscriber<String>(view) {

                    @Override
                    public void onNext(String data) {
                        view.showMoodImage(data);
                    }

                })
        );
    }
}
