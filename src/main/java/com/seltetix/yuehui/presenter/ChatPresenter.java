/*
 * Drives a one-to-one chat screen: each ChatContract call starts one request and reports its
 * result to the view supplied by BasePresenter. Server calls share one shape. Each builds a
 * RequestParams, signs its timestamp with SessionSigner, sends the signed map through
 * remoteSource, unwraps the HttpResponse with responseTransformer and hands the subscription to
 * addDisposable. Profiles come from the NimUIKit user info provider, and message history comes
 * from the NIM message service, filtered by the "indentId" remote extension. The balance is shown
 * and then written into the locally stored user, while the free message count goes to
 * SystemPreferences.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.session.ReduceBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.ChatContract;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {
  
  /**
   * Server API used by every request method except loadUserInfo and loadIndentMessages.
   */
  private DataSourceRemote remoteSource;
  /**
   * Local user store, read and written only on the balance update path through updateUserMoney and
   * setUserMoney.
   */
  private DataSourceLocal  localSource;
  
  public ChatPresenter(DataSourceRemote remoteSource, DataSourceLocal localSource) {
    this.remoteSource = remoteSource;
    this.localSource = localSource;
  }
  
  @Override public void loadUserInfo(String friendImId) {
    // The provider lookup runs inside the stream, so it passes through ioToMainTransformer before
    // showNimUser reaches the view. RxJava 2 rejects null from map, so a friend with no cached
    // info ends in the printStackTrace handler and the view is not called.
    addDisposable(Flowable.just(friendImId)
        .map(ChatPresenter::queryNimUser)
        .compose(RxTransformers.ioToMainTransformer())
        .subscribe(this::showNimUser, Throwable::printStackTrace));
  }
  
  /**
   * The cast expects the provider to return a NimUserInfo; any other UserInfo type throws here and
   * ends in the stream's error handler.
   */
  private static NimUserInfo queryNimUser(String friendImId) {
    return (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(friendImId);
  }
  
  private void showNimUser(NimUserInfo userInfo) {
    view.showNimUser(userInfo);
  }
  
  @Override public void loadIndentJoinInfo(String indentId, String friendImId) {
    RequestParams params = new RequestParams();
    params.put("indentId", indentId);
    params.put("friendImId", friendImId);
    // The signature is built from this same instance's timestamp, so it matches the params whose
    // map is sent with it.
    Flowable<HttpResponse<IndentJoinInfo>> source =
        remoteSource.getIndentJoinInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    // responseTransformer turns HttpResponse<IndentJoinInfo> into its payload, which is why the
    // subscriber below is typed IndentJoinInfo.
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<IndentJoinInfo>(view) {
						    @Override public void onNext(IndentJoinInfo indentJoinInfo) {
						      handleJoinInfo(indentJoinInfo);
						    }
						    
						    public void handleJoinInfo(IndentJoinInfo indentJoinInfo) {
						      view.showIndent(indentJoinInfo);
						    }
						  }));
  }
  
  @Override public void updateIndentJoinStatus(String indentJoinId, String status) {
    RequestParams params = new RequestParams();
    params.put("joinId", indentJoinId);
    params.put("status", status);
    Flowable<HttpResponse<String>> source =
        remoteSource.updateIndentJoinStatus(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<String>(view) {
						    @Override public void onNext(String errId) {
						      handleStatus(errId);
						    }
						    
						    // Reactive Streams ends with either onComplete or onError, so
						    // showResult runs only when no error reaches this subscriber; the view
						    // gets no payload from it.
						    @Override public void onComplete() {
						      super.onComplete();
						      view.showResult();
						    }
						    
						    public void handleStatus(String errId) {

						    }
						  }));
  }
  
  /**
   * Fetches the balance. It shows it, then stores it locally for the current user id.
   */
  @Override public void loadUserMoney() {
    RequestParams params = new RequestParams();
    Flowable<HttpResponse<MoneyBean>> source =
        remoteSource.getUserMoney(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<MoneyBean>(view) {
						    @Override public void onNext(MoneyBean moneyBean) {
						      handleMoney(moneyBean);
						    }
						    
						    // The money value is stored as the string the server returned, after
						    // the view has already been updated.
						    public void handleMoney(MoneyBean moneyBean) {
						      view.showMoney(moneyBean);
						      updateUserMoney(UserPreferences.getUserId(), moneyBean.getMoney());
						    }
						  }));
  }
  
  /**
   * take(1) keeps only the first user emitted for this id, so the write in setUserMoney happens at
   * most once per call even if getUser emits again after updateUser.
   */
  private void updateUserMoney(String userId, String money) {
    localSource.getUser(userId).take(1)
						  .compose(RxTransformers.ioToIoTransformer())
						  .subscribe(userBean -> setUserMoney(money, userBean));
  }
  
  /**
   * Changes only the money on the loaded bean and writes the whole bean back, so its other fields
   * keep their stored values.
   */
  private void setUserMoney(String money, UserBean userBean) {
    userBean.setMoney(money);
    localSource.updateUser(userBean);
  }
  
  /**
   * Only the session id of the given message is used. The query is anchored on an empty P2P
   * message for that session stamped with the current time, walks toward older messages and uses
   * Integer.MAX_VALUE as the limit, so no count cap applies.
   */
  @Override public void loadIndentMessages(IMMessage message, String indentId) {
    NIMClient.getService(MsgService.class)
        .queryMessageListEx(
            MessageBuilder.createEmptyMessage(message.getSessionId(), SessionTypeEnum.P2P, System.currentTimeMillis()),
            QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, true)
        .setCallback(new RequestCallback<List<IMMessage>>() {
          @Override public void onSuccess(List<IMMessage> messages) {
            filterMessages(messages);
          }
          
          @Override public void onFailed(int i) {
            
          }
          
          @Override public void onException(Throwable throwable) {
            
          }
          
          // No scheduler is composed, so the filter and toList run at subscription on whatever
          // thread delivers this callback, and showMessages runs there too.
          public void filterMessages(List<IMMessage> messages) {
            Disposable disposable = Flowable.fromIterable(messages)
                                         .filter(message -> isSameIndent(indentId, message))
                                         .toList()
                                         .subscribe(this::onMessagesLoaded);
            addDisposable(disposable);
          }
          
          // Without an indent id keep only messages that carry none, otherwise only those of that indent
          private boolean isSameIndent(String indentId, IMMessage message) {
            if (TextUtils.isEmpty(indentId)) {
              return message.getRemoteExtension() == null || !message.getRemoteExtension().containsKey("indentId");
            }
            // Example: with indentId "12", a message whose extension holds {"indentId": "12"}
            // passes, while one with no extension, no such key or the value "13" is dropped.
            // containsKey is checked before the cast, and TextUtils.equals is false for a null
            // stored value.
            return message.getRemoteExtension() != null && message.getRemoteExtension().containsKey("indentId")
                && TextUtils.equals(indentId, (String) message.getRemoteExtension().get("indentId"));
          }
          
          private void onMessagesLoaded(List<IMMessage> imMessages) {
            view.showMessages(imMessages);
          }
        });
  }
  
  @Override public void checkAvChat(@NonNull String friendImId) {
    RequestParams params = new RequestParams();
    params.put("friendImId", friendImId);
    Flowable<HttpResponse<AvChatBean>> source =
        remoteSource.faceTimeIs(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<AvChatBean>(view) {
						    @Override public void onNext(AvChatBean avChatBean) {
						      handleAvChat(avChatBean);
						    }
						    
						    public void handleAvChat(AvChatBean avChatBean) {
						      // The AvChatBean returned by faceTimeIs goes to canAvChat as
						      // received.
						      view.canAvChat(avChatBean);
						    }
						  }));
  }
  
  @Override public void reduceFreeMessages(@NonNull IMMessage message) {
    RequestParams params = new RequestParams();
    // The friend id sent is the message's session id; nothing else from the message goes into the
    // request.
    params.put("friendImId", message.getSessionId());
    Flowable<HttpResponse<ReduceBean>> source =
        remoteSource.reduce(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    // No responseTransformer is applied here, so the subscriber receives the raw HttpResponse and
    // reads getData itself. Errors go to ignoreError, which leaves the saved count and the view
    // unchanged.
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .subscribe(ChatPresenter::saveFreeMessageCount, ChatPresenter::ignoreError));
  }
  
  /**
   * Overwrites the stored free message count with the number in the response data.
   */
  private static void saveFreeMessageCount(HttpResponse<ReduceBean> response) {
    SystemPreferences.saveMessageCount(response.getData().getFreeSendMsgNum());
  }
  
  @Override public void sendGift(@NonNull String friendImId, @NonNull String giftId) {
    RequestParams params = new RequestParams();
    // put returns the RequestParams, which allows the second put to be chained.
    params.put("friendImId", friendImId).put("giftId", giftId);
    Flowable<HttpResponse<AvChatBean>> source =
        remoteSource.sendGiftAvChat(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
    addDisposable(source
						  .compose(RxTransformers.ioToMainTransformer())
						  .compose(RxTransformers.responseTransformer())
						  .subscribeWith(new ApiSubscriber<AvChatBean>(view) {
						    @Override public void onNext(AvChatBean avChatBean) {
						      handleAvChat(avChatBean);
						    }
						    
						    @Override public void onComplete() {
						      super.onComplete();
						      // Completion reports back the giftId that was passed in, not
						      // anything from the reply.
						      view.sendGiftSuccess(giftId);
						    }
						    
						    public void handleAvChat(AvChatBean avChatBean) {
						      
						    }
						  }));
  }

  private static void ignoreError(Throwable throwable) {

  }
}
