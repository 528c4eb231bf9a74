/*
 * Loads, marks interest in and deletes one indent for an IndentContract.View2, with one signed
 * server request per call. Each request signs the timestamp of its own RequestParams, sends the
 * signed map, unwraps the payload with responseTransformer and registers the subscription through
 * addDisposable. The detail call passes its bean to the view. The other two notify the view only
 * when their stream completes, so an error reaching the subscriber skips that notice.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.IndentBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.IndentContract;

import io.reactivex.Flowable;

public class IndentDetailPresenter extends BasePresenter<IndentContract.View2> implements IndentContract.Presenter {
  
  private DataSourceRemote remoteSource;
  
  public IndentDetailPresenter(DataSourceRemote remoteSource) {
    this.remoteSource = remoteSource;
  }
  
  @Override public void loadInvitationDetail(String invitationId) {
    RequestParams params = new RequestParams();
    // The invitation id is sent under the key "indentId", the same key deleteInvitation uses.
    params.put("indentId", invitationId);
    Flowable<HttpResponse<IndentBean>> source =
        remoteSource.getInvitationDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<IndentBean>(view) {
						    @Override public void onNext(IndentBean indentBean) {
						      handleDetail(indentBean);
						    }
						    
						    public void handleDetail(IndentBean indentBean) {
						      view.showIndent(indentBean);
						    }
						  }));
  }
  
  @Override
  public void addInterest(String indentId, String giftId) {
    RequestParams params = new RequestParams();
    params.put("indentId", indentId);
    params.put("giftId", giftId);
    Flowable<HttpResponse<String>> source =
        remoteSource.addInterest(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<String>(view) {
						    @Override public void onNext(String errId) {
						      handleInterest(errId);
						    }
						    
						    @Override public void onComplete() {
						      super.onComplete();
						      // Completion echoes the indentId and giftId given to addInterest
						      // rather than anything from the server's reply.
						      view.onInterestAdded(indentId, giftId);
						    }
						    
						    public void handleInterest(String errId) {

						    }
						  }));
  }

  @Override public void deleteInvitation(String invitationId) {
    RequestParams params = new RequestParams();
    params.put("indentId", invitationId);
    Flowable<HttpResponse<String>> source =
        remoteSource.deleteInvitation(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<String>(view) {
						    @Override public void onNext(String errId) {
						      handleDelete(errId);
						    }
						    
						    @Override public void onComplete() {
						      super.onComplete();
						      // Runs only when the delete completes without an error reaching this
						      // subscriber, and onIndentDeleted carries no id.
						      view.onIndentDeleted();
						    }
						    
						    public void handleDelete(String errId) {

						    }
						  }));
  }
}
