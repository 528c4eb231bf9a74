/*
 * Completes a registration profile. The chosen avatar is compressed and uploaded, and the URL that
 * comes back is sent with the other profile fields; the user returned goes to the view. The steps
 * run as one RxJava chain, so a failure in compression, upload or the profile update stops the
 * later steps and reaches the ApiSubscriber instead of showUser. Without an avatar path the view
 * gets an error message and no request is made.
 */
package com.seltetix.yuehui.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.UserContract;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BasePresenter<UserContract.View2> implements UserContract.Presenter {
  
  private DataSourceRemote remoteSource;
  
  public ProfilePresenter(DataSourceRemote remoteSource) {
    this.remoteSource = remoteSource;
  }
  
  @Override
  public void uploadAvatarAndUpdate(String nickname, String birth, String sex, String headImg,
                                    double lat, double lng, String city) {
    // An empty or null path stops here with a fixed message to the view.
    if (TextUtils.isEmpty(headImg)) {
      view.showError("请上传头像");
    } else {
      // The first responseTransformer turns the upload reply into its string payload, the image
      // URL used by the next step; the second unwraps the profile reply into a UserBean. The
      // lambda passes lng before lat because updateRegUserInfo takes them in the reverse order of
      // this method.
      addDisposable(Flowable.just(headImg)
                          .compose(RxTransformers.ioToIoTransformer())
                          .map(ProfilePresenter::compressImage)
                          .flatMap(this::uploadFile)
                          .compose(RxTransformers.responseTransformer())
                          .flatMap(imgUrl -> updateRegUserInfo(nickname, birth, sex, lng, lat, city, imgUrl))
                          .compose(RxTransformers.ioToMainTransformer())
                          .compose(RxTransformers.responseTransformer())
                          .subscribeWith(new ApiSubscriber<UserBean>(view) {
                            @Override public void onNext(UserBean userBean) {
                              onUserLoaded(userBean);
                            }
                            
                            public void onUserLoaded(UserBean userBean) {
                              view.showUser(userBean);
                            }
                          }));
    }
  }
  
  /**
   * Luban's get compresses synchronously and returns a list, which suits its place inside map.
   * Only the first file is used, and an empty list or an IOException ends the chain with an error.
   */
  private static File compressImage(String headImg) throws IOException {
    List<File> files = top.zibin.luban.Luban.with(App.getInstance())
                           .load(headImg)
                           .get();
    return files.get(0);
  }
  
  @NonNull private Flowable<HttpResponse<String>> uploadFile(File file) {
    RequestParams params = new RequestParams();
    params.put("type", ApiConfig.UPLOAD_TYPE_AVATAR);
    String sign = SessionSigner.sign(params.getTimestamp());
    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
    MultipartBody.Part filePart = MultipartBody.Part.createFormData("fileData", file.getName(), fileBody);
    return remoteSource.uploadFile(sign, params.toRequestBodies(), filePart);
  }
  
  /**
   * Server keys differ from the parameter names: birth is sent as "birthday", imgUrl as "head_img"
   * and lng as "lon", and both coordinates are sent as decimal strings.
   */
  @NonNull private Flowable<HttpResponse<UserBean>> updateRegUserInfo(String nickname, String birth, String sex,
                                                                      double lng, double lat, String city,
                                                                      String imgUrl) {
    RequestParams params = new RequestParams();
    params.put("nickname", nickname);
    params.put("birthday", birth);
    params.put("sex", sex);
    params.put("head_img", imgUrl);
    params.put("lon", String.valueOf(lng));
    params.put("lat", String.valueOf(lat));
    params.put("city", city);
    return remoteSource.updateRegUserInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
  }
}
