/*
 * Serves the set-top screen. It loads the set-top info and the set-top count, sends a set-top
 * request for one indent, and tells the view whether the cached user's VIP fields allow the
 * set-top state. Each of the three remote calls signs a RequestParams with its timestamp and hands
 * the subscription to addDisposable. The count and indent calls drop their reply strings and act
 * only on completion, calling resetSetTop and finishSetTop respectively.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.indent.SetTopBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.contract.SetTopContract;

/**
 * Set top logic .
 */
public class SetTopPresenter extends BasePresenter<SetTopContract.View2> implements SetTopContract.Presenter {

    /**
     * Used for the info, count and indent requests.
     */
    private DataSourceRemote remoteSource;
    /**
     * Read only by checkVipStatus.
     */
    private DataSourceLocal localSource;

    public SetTopPresenter(DataSourceRemote remoteSource, DataSourceLocal localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    @Override
    public void loadSetTopInfo() {
        RequestParams params = new RequestParams();
        // No fields are added; the request carries only what the signed params map holds and the
        // signature from its timestamp.
        addDisposable(remoteSource.getSetTopInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<SetTopBean>(view) {
                    @Override
                    public void onNext(SetTopBean setTopBean) {
                        handleSetTop(setTopBean);
                    }

                    public void handleSetTop(SetTopBean setTopBean) {
                        view.showSetTop(setTopBean);
                    }
                }));
    }

    @Override
    public void loadSetTopNum() {
        RequestParams params = new RequestParams();
        addDisposable(remoteSource.getSetTopNum(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleSetTopNum(s);
                    }

                    public void handleSetTopNum(String s) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The count string is dropped; a completed request makes the view reset
                        // its set-top state.
                        view.resetSetTop();
                    }
                }));
    }

    @Override
    public void loadTopInvitation(String indentId) {
        RequestParams params = new RequestParams();
        // Only the indent id is sent.
        params.put("indentId", indentId);
        addDisposable(remoteSource.topInvitation(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        handleInvitation(s);
                    }

                    public void handleInvitation(String s) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a completed request calls finishSetTop; the reply string is
                        // dropped.
                        view.finishSetTop();
                    }
                }));
    }

    @Override
    public void checkVipStatus() {
        // The cached user record, found by the stored user id, feeds updateVipState.
        addDisposable(localSource.getUser(UserPreferences.getUserId())
                .subscribe(this::updateVipState));
    }

    private void updateVipState(UserBean userBean) {
        // Passes true when vipType occurs as a substring of "1234", such as "3", and vipValidDate,
        // parsed as a long, lies after the current time counted in epoch seconds. For example,
        // vipType "2" with a valid date ahead of now gives true.
        view.showSetTopState("1234".contains(userBean.getVipType())
                && Long.valueOf(userBean.getVipValidDate()) > System.currentTimeMillis() / 1000);
    }
}
