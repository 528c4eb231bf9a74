/*
 * Loads the friend list and pages of the follow list, and follows or unfollows a user, each
 * through one signed request. Only the follow list is paged. page is shared by resetFollowList and
 * loadFollowList, and a reset zeroes it before loading, so the first request asks for page 1. Both
 * lists go to the same view.showList, so the view is not told which kind arrived. Follow and
 * unfollow report to the view only when their request completes. Each request signs its
 * RequestParams timestamp, unwraps the payload with responseTransformer and registers via
 * addDisposable.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.RelationFollowContract;

import java.util.List;

import io.reactivex.Flowable;

public class RelationFollowPresenter extends BasePresenter<RelationFollowContract.View2> implements RelationFollowContract.Presenter {
  
  /**
   * Last follow-list page requested, starting at 0; loadFriendList neither reads nor changes it.
   */
  private int               page;
  private DataSourceRemote remoteSource;
  
  public RelationFollowPresenter(DataSourceRemote remoteSource) {
    page = 0;
    this.remoteSource = remoteSource;
  }
  
  /**
   * Loads the friend list without a page parameter.
   */
  @Override public void loadFriendList() {
    RequestParams params = new RequestParams();
    Flowable<HttpResponse<List<FriendBean>>> source =
        remoteSource.getFriendList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<List<FriendBean>>(view) {
						    @Override public void onNext(List<FriendBean> friendBeen) {
						      onFriendListLoaded(friendBeen);
						    }
						    
						    public void onFriendListLoaded(List<FriendBean> friendBeen) {
						      view.showList(friendBeen);
						    }
						  }));
  }
  
  @Override public void resetFollowList(String type) {
    // Example: after pages 1 and 2 were loaded, a reset sets page to 0, and the load below
    // requests page 1 for the given type.
    page = 0;
    loadFollowList(type);
  }
  
  @Override public void loadFollowList(String type) {
    RequestParams params = new RequestParams();
    // Pre-increment, so from 0 the first request sends "1"; the type argument goes under the key
    // "concern".
    params.put("page", String.valueOf(++page));
    params.put("concern", type);
    Flowable<HttpResponse<List<FriendBean>>> source =
        remoteSource.getFollowList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<List<FriendBean>>(view) {
						    @Override public void onNext(List<FriendBean> friendBeen) {
						      onFollowListLoaded(friendBeen);
						    }
						    
						    public void onFollowListLoaded(List<FriendBean> friendBeen) {
						      // Same view call as the friend list, and the presenter keeps no
						      // pages between calls.
						      view.showList(friendBeen);
						    }
						  }));
  }
  
  @Override public void follow(String friendId) {
    RequestParams params = new RequestParams();
    params.put("friendId", friendId);
    Flowable<HttpResponse<String>> source =
        remoteSource.follow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<String>(view) {
						    @Override public void onNext(String errId) {
						      handleFollow(errId);
						    }
						    
						    @Override public void onComplete() {
						      super.onComplete();
						      // followSuccess runs only when the request completes without an
						      // error reaching this subscriber, and it carries no friend id.
						      view.followSuccess();
						    }
						    
						    public void handleFollow(String errId) {

						    }
						  }));
  }
  
  @Override public void unFollow(String friendId) {
    RequestParams params = new RequestParams();
    params.put("friendId", friendId);
    Flowable<HttpResponse<String>> source =
        remoteSource.unFollow(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<String>(view) {
						    @Override public void onNext(String errId) {
						      handleUnFollow(errId);
						    }
						    
						    @Override public void onComplete() {
						      super.onComplete();
						      // Same completion rule as follow; unFollowSuccess carries no friend
						      // id either.
						      view.unFollowSuccess();
						    }
						    
						    public void handleUnFollow(String errId) {

						    }
						  }));
  }
}
