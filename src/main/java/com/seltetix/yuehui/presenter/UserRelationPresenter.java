/*
 * Server calls for the profile and video-chat screens: follow and unfollow, loading user details,
 * sending a gift during a call, and starting and ending a call. Each builds fresh signed params,
 * unwraps the response with responseTransformer on the main thread and reports success to an
 * AvChatContract view callback. Errors go through ApiSubscriber, except in endAvChat, which uses
 * plain consumers.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.contract.AvChatContract;

public class UserRelationPresenter extends BasePresenter<AvChatContract.View> implements AvChatContract.Presenter {
    private DataSourceRemote dataSource;

    public UserRelationPresenter(DataSourceRemote dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void follow(String friendImId) {
        RequestParams params = new RequestParams();
        params.put("friendImId", friendImId);
        // Success is reported on completion through followSuccess; the returned string is ignored.
        addDisposable(dataSource.follow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.followSuccess();
                    }

                    public void onResult(String id) {

                    }
                }));
    }

    @Override
    public void unfollow(String friendImId) {
        RequestParams params = new RequestParams();
        params.put("friendImId", friendImId);
        // Same shape as follow, but it calls unFollow and reports cancelSuccess.
        addDisposable(dataSource.unFollow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.cancelSuccess();
                    }

                    public void onResult(String s) {

                    }
                }));
    }

    @Override
    public void loadUserDetail(String imId) {
        RequestParams params = new RequestParams();
        params.put("imId", imId);
        addDisposable(dataSource.getUserDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<UserDetailBean>(view) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        onUserDetail(userDetailBean);
                    }

                    public void onUserDetail(UserDetailBean user) {
                        view.showUserInfo(user);
                    }
                }));
    }

    @Override
    public void sendGift(String friendImId, String channelId, String giftId) {
        RequestParams params = new RequestParams();
        // put returns the params, so the three fields chain; giftId from this call is also handed
        // back to the view together with the result.
        params.put("friendImId", friendImId)
                .put("giftId", giftId)
                .put("channelId", channelId);
        addDisposable(dataSource.sendGiftAvChat(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<AvChatBean>(view) {
                    @Override
                    public void onNext(AvChatBean s) {
                        onAvChat(s);
                    }

                    public void onAvChat(AvChatBean bean) {
                        view.sendGiftSuccess(giftId, bean);
                    }
                }));
    }

    @Override
    public void startAvChat(long channelId, String friendImId) {
        // channelId is sent as decimal text, so 123456789 becomes "123456789".
        RequestParams params = new RequestParams()
                .put("channelId", String.valueOf(channelId))
                .put("friendImId", friendImId);
        addDisposable(dataSource.startAvChat(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<AvChatBean>(view) {
                    @Override
                    public void onNext(AvChatBean s) {
                        onAvChat(s);
                    }

                    public void onAvChat(AvChatBean bean) {
                        // The money value is converted with Integer.valueOf and passed with the
                        // seconds value to start the call timer.
                        view.startTimer(Integer.valueOf(bean.getMoney()), bean.getSecond());
                    }
                }));
    }

    @Override
    public void endAvChat(long channelId) {
        RequestParams params = new RequestParams()
                .put("channelId", String.valueOf(channelId));
        // Plain consumers replace ApiSubscriber here, so any error, including codes such as 330 or
        // 311, goes to onEndError and never reaches the view.
        addDisposable(dataSource.endAvChat(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onEndNext(s), (io.reactivex.functions.Consumer<Throwable>) e -> onEndError(e), () -> onEndComplete()));
    }

    /**
     * The three end-of-call handlers are empty, so ending a call has no visible result in any
     * case.
     */
    private static void onEndError(Throwable e) {

    }

    private static void onEndComplete() {

    }

    private static void onEndNext(String s) {

    }
}
