/*
 * Handles sign-in, sign-up, password change and SMS code requests against the remote source. Each
 * call builds a RequestParams map, encrypting any password with EncryptUtils before it is added,
 * and sends only the signed map, with no SessionSigner value. Every path that yields a UserBean
 * runs saveUserInfo and then view.showLoginUser. saveUserInfo writes ids and tokens to
 * UserPreferences and queues a background insert of the whole user into the local database.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.library.util.EncryptUtils;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.presenter.contract.LoginContract;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class LoginPresenter extends BasePresenter<LoginContract.View>
		implements LoginContract.Presenter {

	private DataSourceRemote remoteDataSource;
	private DataSourceLocal localDataSource;

	public LoginPresenter(DataSourceRemote remoteDataSource,
						  DataSourceLocal localDataSource) {
		this.remoteDataSource = remoteDataSource;
		this.localDataSource = localDataSource;
	}

	@Override
	public void sendSmsCode(String mobile, final String type) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("type", type);
		addDisposable(remoteDataSource.getSMSCode(params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String smsCode) {
						handleSmsCode(smsCode);
					}

					// showSmsCodeSent fires only on completion, after onNext; an error ends the
					// stream without it.
					@Override
					public void onComplete() {
						super.onComplete();
						view.showSmsCodeSent(type);
					}

					protected void handleSmsCode(String smsCode) {
						// nothing to do with the returned value
					}
				}));
	}

	@Override
	public void register(String smsCode, String password) {
		RequestParams params = new RequestParams();
		params.put("smsCode", smsCode);
		// The password is encrypted before it is added, so the plain text is never put into the
		// params.
		params.put("password", EncryptUtils.encrypt(password));

		addDisposable(remoteDataSource.register(params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<UserBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<UserBean>(view) {
					@Override
					public void onNext(UserBean user) {
						handleLoginUser(user);
					}

					protected void handleLoginUser(UserBean user) {
						saveUserInfo(user);
						view.showLoginUser(user);
					}
				}));
	}

	@Override
	public void modifyPassword(String smsCode, String password) {
		RequestParams params = new RequestParams();
		params.put("smsCode", smsCode);
		// Same flow as register: the encrypted password and SMS code are sent, and the returned
		// user is saved and shown.
		params.put("password", EncryptUtils.encrypt(password));

		addDisposable(remoteDataSource.modifyPassword(params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<UserBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<UserBean>(view) {
					@Override
					public void onNext(UserBean user) {
						saveUserInfo(user);
						view.showLoginUser(user);
					}
				}));
	}

	/**
	 * The preference writes run synchronously on the calling thread, so they are in place when
	 * callers reach view.showLoginUser, while the database insert started by saveUserAsync may
	 * still be pending.
	 */
	private void saveUserInfo(UserBean user) {
		UserPreferences.saveUserId(user.getUserId());
		UserPreferences.saveUserToken(user.getUserToken());
		UserPreferences.saveIMId(user.getImId());
		UserPreferences.saveIMToken(user.getImToken());
		// Example: isDefaultHead 1 stores true; any other value, such as 0, stores false.
		UserPreferences.saveNeedAvatar(user.getIsDefaultHead() == 1);// 头像未上传
		saveUserAsync(user);
	}

	@Override
	public void login(String mobile, String password) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("password", EncryptUtils.encrypt(password));

		addDisposable(remoteDataSource.login(params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<UserBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<UserBean>(view) {
					@Override
					public void onNext(UserBean user) {
						handleLoginUser(user);
					}

					protected void handleLoginUser(UserBean user) {
						saveUserInfo(user);
						view.showLoginUser(user);
					}
				}));
	}

	/**
	 * loginInfo must carry "openid" and "accessToken"; a missing key gives null from Map.get, and
	 * that null is handed to put as is.
	 */
	@Override
	public void loginByThirdParty(String type, Map<String, String> loginInfo) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("boundId", loginInfo.get("openid"));
		params.put("boundToken", loginInfo.get("accessToken"));

		addDisposable(remoteDataSource.loginByCustom(params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<UserBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<UserBean>(view) {
					@Override
					public void onNext(UserBean user) {
						handleLoginUser(user);
					}

					protected void handleLoginUser(UserBean user) {
						saveUserInfo(user);
						view.showLoginUser(user);
					}
				}));
	}

	/**
	 * The user is wrapped in a one-item Flowable and passed through ioToIoTransformer so that
	 * localDataSource.insert runs off the caller's path; nothing waits for it to finish.
	 */
	private void saveUserAsync(UserBean user) {
		Flowable.just(user).compose(RxTransformers.<UserBean>ioToIoTransformer())
				.subscribe(new Consumer<UserBean>() {

					@Override
					public void accept(UserBean user) throws Exception {
						insertUser(user);
					}
				});
	}

	private void insertUser(UserBean user) {
		localDataSource.insert(user);
	}
}
