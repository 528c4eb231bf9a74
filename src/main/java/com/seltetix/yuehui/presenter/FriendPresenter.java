/*
 * Serves the user search and follow screen: checks whether a user ID exists, loads recommended
 * friends and follows a user, each reporting to a RelationSearchView. Every request is signed from
 * its own RequestParams timestamp and runs through ioToMainTransformer then responseTransformer
 * before an ApiSubscriber bound to the view receives it. No state is shared between the three
 * calls.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.RelationSearchContract;
import com.seltetix.yuehui.presenter.contract.relationsearch.RelationSearchView;

import java.util.List;

public class FriendPresenter extends BasePresenter<RelationSearchView>
        implements RelationSearchContract.Presenter {
    private DataSourceRemote remoteSource;

    public FriendPresenter(DataSourceRemote remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void checkUserExist(String friendId) {
        RequestParams params = new RequestParams();
        // The searched ID is sent under the key "userId", and the server's string reply goes to
        // the view unchanged.
        params.put("userId", friendId);
        addDisposable(remoteSource.isUserExist(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String check) {
                        view.searchResult(check);
                    }
                }));
    }

    @Override
    public void loadRecommendFriends() {
        // No fields are added; the request carries only what RequestParams supplies itself.
        RequestParams params = new RequestParams();
        addDisposable(remoteSource.getRecommendFriendList(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<FriendBean>>(view) {
                    @Override
                    public void onNext(List<FriendBean> friendList) {
                        view.showList(friendList);
                    }
                }));
    }

    @Override
    public void followUser(String followId) {
        RequestParams params = new RequestParams();
        // The target is sent as "friendId"; the view gets no ID back, only a success signal on
        // completion.
        params.put("friendId", followId);
        addDisposable(remoteSource.follow(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    // The reply body is ignored; followSuccess is raised only when the stream
                    // completes without error, so a failed request never calls it.
                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.followSuccess();
                    }
                }));
    }

}
