/*
 * Loads and edits the current user's profile. loadUserDetail fetches details for the user id in
 * UserPreferences. uploadAvatar compresses an image with Luban and uploads it as multipart form
 * data. updateContact and updateUserInfo send changes and set the "infoChange" flag in
 * UserPreferences once a reply gets through. updateUserInfo chains a fresh detail request after a
 * successful update and calls loadUserDetail again when its stream ends, so the view can receive
 * showUserDetail twice.
 */
package com.seltetix.yuehui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.UserDetailContract;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.IOException;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

public class UserInfoPresenter extends BasePresenter<UserDetailContract.View>
		implements UserDetailContract.Presenter {

	private DataSourceRemote remoteDataSource;

	public UserInfoPresenter(DataSourceRemote remoteDataSource) {
		this.remoteDataSource = remoteDataSource;
	}

	@Override
	public void loadUserDetail() {
		RequestParams params = new RequestParams();
		params.put("userId", UserPreferences.getUserId());
		addDisposable(remoteDataSource.getUserDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<UserDetailBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserDetailBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<UserDetailBean>(view) {
					@Override
					public void onNext(UserDetailBean userDetail) {
						handleUserDetail(userDetail);
					}

					protected void handleUserDetail(UserDetailBean userDetail) {
						view.showUserDetail(userDetail);
					}
				}));
	}

	@Override
	public void uploadAvatar(@NonNull final Context context,
							 @NonNull String avatarPath) {
		// Compression runs inside map, so an IOException from Luban ends the stream with an error
		// instead of being thrown from uploadAvatar.
		Flowable<File> uploadFlowable = Flowable.just(avatarPath)
				.map(new Function<String, File>() {
					@Override
					public File apply(String avatarPath) throws Exception {
						return compressImage(context, avatarPath);
					}
				});

		// flatMap turns the compressed file into the upload request; the unwrapped reply string
		// goes to view.onAvatarUploaded.
		addDisposable(uploadFlowable
				.flatMap(new Function<File, Publisher<HttpResponse<String>>>() {
					@Override
					public Publisher<HttpResponse<String>> apply(File tempFile) throws Exception {
						return uploadFile(tempFile);
					}
				})
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String avatar) {
						handleAvatarResult(avatar);
					}

					protected void handleAvatarResult(String avatar) {
						view.onAvatarUploaded(avatar);
					}
				}));
	}

	private static File compressImage(@NonNull Context context, String avatarPath) throws IOException {
		// Only the first file in the list Luban returns is used.
		return Luban.with(context).load(avatarPath).get().get(0);
	}

	private Publisher uploadFile(File tempFile) {
		RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), tempFile);
		MultipartBody.Part body = MultipartBody.Part.createFormData(
				"fileData", tempFile.getName() + ".png", fileBody);
		RequestParams params = new RequestParams();
		return remoteDataSource.uploadFile(SessionSigner.sign(params.getTimestamp()),
				params.toRequestBodies(), body);
	}

	@Override
	public void updateContact(final String telephone) {
		RequestParams params = new RequestParams();
		params.put("contact", telephone);
		addDisposable(remoteDataSource.updateUserContact(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.doOnNext(new Consumer<String>() {
					@Override
					public void accept(String message) throws Exception {
						markInfoChanged(message);
					}
				})
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String message) {
						handleResult(message);
					}

					@Override
					public void onComplete() {
						super.onComplete();
						// The view receives the number that was submitted, not anything from the
						// response.
						view.onContactUpdated(telephone);
					}

					protected void handleResult(String message) {
						// nothing to do with the returned value
					}
				}));
	}

	/**
	 * message is not read; any reply that reaches this step sets the flag.
	 */
	private static void markInfoChanged(String message) {
		UserPreferences.putBoolean("infoChange", true);
	}

	@Override
	public void updateUserInfo(String nickname, String introduce, String height,
							   String weight, String profession, String income, String hometown,
							   String loveView, String sexView, String partnerView, String haveSkills,
							   String learnSkills, String label) {
		// Unit suffixes are stripped, e.g. "170cm" becomes "170" and "60kg" becomes "60"; replace
		// removes every occurrence, and null or empty values pass through unchanged.
		RequestParams params = new RequestParams()
				.put("nickname", nickname)
				.put("introduce", introduce)
				.put("height", !TextUtils.isEmpty(height) ? height.replace("cm", "") : height)
				.put("weight", !TextUtils.isEmpty(weight) ? weight.replace("kg", "") : weight)
				.put("profession", profession)
				.put("income", income)
				.put("per_address", hometown)
				.put("love_views", loveView)
				.put("sexual_views", sexView)
				.put("partner_views", partnerView)
				.put("have_skills", haveSkills)
				.put("learn_skills", learnSkills)
				.put("label", label);

		// responseTransformer is applied only after flatMap. A successful update response goes to
		// requestUserDetail, which does not read it, and the transformer unwraps the detail
		// response; a rejected one is passed on for the transformer to turn into the error.
		addDisposable(remoteDataSource.updateUserInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.flatMap(new Function<HttpResponse, Publisher<HttpResponse<UserDetailBean>>>() {
					@Override
					public Publisher<HttpResponse<UserDetailBean>> apply(HttpResponse tResponse) throws Exception {
						// Example: code 200 leads to a new detail request; any other code, such as
						// 401, is passed on unchanged.
						return tResponse.getCode() == 200 ? requestUserDetail(tResponse) : Flowable.just(tResponse);
					}
				})
				.compose(RxTransformers.<HttpResponse<UserDetailBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserDetailBean>responseTransformer())
				.doOnNext(new Consumer<UserDetailBean>() {
					@Override
					public void accept(UserDetailBean userDetail) throws Exception {
						markUserDetailChanged(userDetail);
					}
				})
				.doOnTerminate(new Action() {
					@Override
					public void run() throws Exception {
						loadUserDetail();
					}
				})
				.subscribeWith(new ApiSubscriber<UserDetailBean>(view) {
					@Override
					public void onNext(UserDetailBean userDetail) {
						handleUserDetail(userDetail);
					}

					protected void handleUserDetail(UserDetailBean userDetail) {
						view.showUserDetail(userDetail);
					}
				}));
	}

	/**
	 * tResponse is not read; the detail request uses the user id stored in UserPreferences at call
	 * time.
	 */
	private Publisher requestUserDetail(HttpResponse tResponse) {
		RequestParams params = new RequestParams()
				.put("userId", UserPreferences.getUserId());
		return remoteDataSource.getUserDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap());
	}

	/**
	 * userDetail is not read; only the flag is set.
	 */
	private static void markUserDetailChanged(UserDetailBean userDetail) {
		UserPreferences.putBoolean("infoChange", true);
	}

	@Override
	public void loadInfoReward() {
		RequestParams params = new RequestParams();
		addDisposable(remoteDataSource.getInfoReward(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String message) {
						handleResult(message);
					}

					@Override
					public void onComplete() {
						super.onComplete();
						// onInfoRewardReceived fires only on completion, and the reply text is not
						// used.
						view.onInfoRewardReceived();
					}

					protected void handleResult(String message) {
						// nothing to do with the returned value
					}
				}));
	}
}
