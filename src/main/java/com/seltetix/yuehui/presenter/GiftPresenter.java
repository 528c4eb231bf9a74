/*
 * Drives the gift screen: shows the user's balance, lists gifts stored locally, and sends gifts to
 * orders, mood posts and other users, reporting each result to a GiftView. Remote calls are signed
 * with SessionSigner from their RequestParams timestamp and delivered on the main thread; gifts
 * come from the local source alone. After a balance arrives, loadMoney also writes it into the
 * cached user record through fetchAndUpdateMoney and applyMoney, which stay on I/O threads and
 * never touch the view. The remaining calls share no state and may run in any order.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.GiftContract;
import com.seltetix.yuehui.presenter.contract.gift.GiftView;

import java.util.List;

public class GiftPresenter extends BasePresenter<GiftView>
        implements GiftContract.Presenter {
    /**
     * Local store used for the gift catalogue and for the cached user whose balance is kept in
     * step with the server.
     */
    private DataSourceLocal localSource;
    private DataSourceRemote remoteSource;

    public GiftPresenter(DataSourceLocal localSource, DataSourceRemote remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    @Override
    public void loadMoney() {
        RequestParams params = new RequestParams();
        addDisposable(remoteSource.getUserMoney(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<MoneyBean>(view) {
                    @Override
                    public void onNext(MoneyBean moneyBean) {
                        view.showMoney(moneyBean);
                        // The view is updated first; the local copy is refreshed after it, off the
                        // main thread.
                        GiftPresenter.this.fetchAndUpdateMoney(moneyBean.getMoney());
                    }
                }));
    }

    @Override
    public void loadGifts() {
        // Gifts come only from local storage; no request is made and no response unwrapping
        // applies.
        addDisposable(localSource.getAllGifts()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(list -> GiftPresenter.this.showGifts(list)));
    }

    private void showGifts(List list) {
        view.showGifts(list);
    }

    @Override
    public void addInterest(String indentId, String giftId) {
        RequestParams params = new RequestParams();
        params.put("indentId", indentId);
        params.put("giftId", giftId);
        addDisposable(remoteSource.addInterest(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        view.onInterestAdded(indentId);
                    }
                }));
    }

    @Override
    public void addGiftToIndent(String indentId, String giftId) {
        RequestParams params = new RequestParams();
        params.put("indentId", indentId);
        params.put("giftId", giftId);
        addDisposable(remoteSource.indentAddGift(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        view.onGiftAddedToIndent();
                    }
                }));
    }

    @Override
    public void sendMoodGift(String moodId, String giftId) {
        RequestParams params = new RequestParams();
        // The mood ID is sent under the key "liveWallId".
        params.put("liveWallId", moodId);
        params.put("giftId", giftId);
        addDisposable(remoteSource.moodSendGift(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String string) {
                        // The server answers the author's IM account; the screen sends the gift message there.
                        view.onMoodGiftSent(string);
                    }
                }));
    }

    @Override
    public void giveGift(String userId, String giftId) {
        RequestParams params = new RequestParams();
        // The receiver is sent as "friendId"; the AvChatBean in the reply is ignored and the view
        // gets back the giftId it was given.
        params.put("friendId", userId);
        params.put("giftId", giftId);
        addDisposable(remoteSource.givingGift(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<AvChatBean>(view) {
                    @Override
                    public void onNext(AvChatBean avChatBean) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.onGiftGiven(giftId);
                    }
                }));
    }


    private void fetchAndUpdateMoney(String money) {
        // take(1) uses only the first user record emitted, so each balance load writes the user at
        // most once; the work runs on I/O threads since nothing here touches the view.
        addDisposable(localSource.getUser(UserPreferences.getUserId()).take(1)
                .compose(RxTransformers.ioToIoTransformer())
                .subscribe(bean -> applyMoney(money, bean)));
    }

    private void applyMoney(String money, UserBean bean) {
        // The cached bean is changed in place and then saved, so the stored balance matches the
        // string the server just returned.
        bean.setMoney(money);
        localSource.updateUser(bean);
    }

}
