/*
 * Two server calls for the friends screen: loadRecommendList fetches recommended friends for
 * view.showFriends, and loadFollows sends a follow request for one friend id. Both sign fresh
 * params, unwrap the response on the main thread and leave error handling to ApiSubscriber.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.contract.FriendListContract;

import java.util.List;

public class RecommendPresenter extends BasePresenter<FriendListContract.View> implements FriendListContract.Presenter {
    private DataSourceRemote dataSource;

    public RecommendPresenter(DataSourceRemote dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void loadRecommendList() {
        RequestParams params = new RequestParams();
        // No fields are put into the params; only their timestamp is used for the signature.
        addDisposable(dataSource.getRecommendList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<List<FriendBean>>(view) {
                    @Override
                    public void onNext(List<FriendBean> friendBeans) {
                        onFriends(friendBeans);
                    }

                    public void onFriends(List<FriendBean> list) {
                        // An empty list from the server still reaches showFriends, but null data
                        // skips it because no item is emitted.
                        view.showFriends(list);
                    }
                }));
    }

    @Override
    public void loadFollows(String friendId) {
        RequestParams params = new RequestParams();
        params.put("friendId", friendId);
        addDisposable(dataSource.follows(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.responseTransformer())
                .subscribeWith(new ApiSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        // A successful follow produces no view callback, because the result
                        // handler and onComplete do nothing; only errors reach the view.
                        onResult(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    public void onResult(String id) {

                    }
                }));
    }
}
