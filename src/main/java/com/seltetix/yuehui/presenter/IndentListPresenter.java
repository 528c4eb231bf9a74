/*
 * Requests pages of the indent list with the caller's filters and the stored location, and checks
 * whether an indent may be added. A page counter is shared by resetIndentList and loadIndentList.
 * A reset zeroes it and then loads, so the first request asks for page 1 and each further load
 * asks for the next page. A type of "0" and one literal locality value are sent as null. Each
 * request is signed from its RequestParams timestamp, unwrapped with responseTransformer and
 * registered with addDisposable.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.IndentListContract;

import java.util.List;

import io.reactivex.Flowable;

public class IndentListPresenter extends BasePresenter<IndentListContract.View2> implements IndentListContract.Presenter {
  
  /**
   * Number of the last page requested, starting at 0; it is incremented as each list request is
   * built.
   */
  private int               page;
  private DataSourceRemote remoteSource;
  
  public IndentListPresenter(DataSourceRemote remoteSource) {
    page = 0; //reset
    this.remoteSource = remoteSource;
  }
  
  @Override public void resetIndentList(@Nullable String indentType, @Nullable String orderType,
                                        @Nullable String sex, @Nullable String locality,
                                        @Nullable String isHaveGift, @Nullable String isHaveVideo) {
    // Example: after three loads the counter is 3; a reset sets it to 0, and the load below then
    // asks for page 1 with the new filters.
    page = 0;
    loadIndentList(indentType, orderType, sex, locality, isHaveGift, isHaveVideo);
  }
  
  @Override public void loadIndentList(@Nullable String indentType, @Nullable String orderType,
                                       @Nullable String sex, @Nullable String locality,
                                       @Nullable String isHaveGift, @Nullable String isHaveVideo) {
    RequestParams params = new RequestParams();
    // An indentType of "0" is sent as null; any other value, null included, passes through
    // unchanged.
    params.put("indentType", TextUtils.equals("0", indentType) ? null : indentType);
    params.put("orderType", orderType);
    params.put("sex", sex);
    // Coordinates come from LocationPrefs on every request, not from the caller, and are sent as
    // decimal strings.
    params.put("lat", String.valueOf(LocationPrefs.getLatitude()));
    params.put("lon", String.valueOf(LocationPrefs.getLongitude()));
    params.put("locality", TextUtils.equals("全部", locality) ? null : locality);
    params.put("isHaveGift", isHaveGift);
    params.put("isHaveVideo", isHaveVideo);
    // Pre-increment moves the counter before its value is read, so from 0 the first request sends
    // "1".
    params.put("page", String.valueOf(++page));
    Flowable<HttpResponse<List<IndentListBean>>> s =
        remoteSource.getInvitationList(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(s
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<List<IndentListBean>>(view) {
						    @Override public void onNext(List<IndentListBean> indentListBeen) {
						      handleList(indentListBeen);
						    }
						    
						    public void handleList(List<IndentListBean> indentListBeen) {
						      // The presenter keeps no list between calls; each page goes to the
						      // view as received.
						      view.showIndentList(indentListBeen);
						    }
						  }));
  }
  
  /**
   * Calls isAddIndent. onAddIndentAllowed fires only after that call completes.
   */
  @Override public void checkAddIndent() {
    RequestParams params = new RequestParams();
    Flowable<HttpResponse<String>> s =
        remoteSource.isAddIndent(SessionSigner.sign(params.getTimestamp()),params.toSignedMap());
    addDisposable(s
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<String>(view) {
						    @Override public void onNext(String errId) {
						      handleAddIndent(errId);
						    }
						    
						    @Override public void onComplete() {
						      super.onComplete();
						      view.onAddIndentAllowed();
						    }
						    
						    public void handleAddIndent(String errId) {
						      
						    }
						  }));
  }
}
