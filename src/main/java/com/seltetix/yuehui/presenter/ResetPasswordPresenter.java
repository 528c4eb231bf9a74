/*
 * Sends a password-reset SMS code and then resets the password with that code. Both requests are
 * signed with SessionSigner over the params' timestamp. resetPassword encrypts the new password,
 * and the token returned by the server replaces the stored user token before the view is told.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.library.util.EncryptUtils;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.presenter.contract.ResetPasswordContract;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.View>
		implements ResetPasswordContract.Presenter {

	private DataSourceRemote remoteDataSource;

	public ResetPasswordPresenter(DataSourceRemote remoteDataSource) {
		this.remoteDataSource = remoteDataSource;
	}

	@Override
	public void sendSmsCode() {
		RequestParams params = new RequestParams();
		// The type value is fixed here, whereas LoginPresenter.sendSmsCode takes it from the
		// caller.
		params.put("type", "5");
		addDisposable(remoteDataSource.getSMSCode(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String smsCode) {
						handleResult(smsCode);
					}

					@Override
					public void onComplete() {
						super.onComplete();
						// onSmsCodeSent fires only on completion; an error ends the stream without
						// it.
						view.onSmsCodeSent();
					}

					protected void handleResult(String smsCode) {
						// nothing to do with the returned value
					}
				}));

	}

	@Override
	public void resetPassword(String smsCode, String password) {
		RequestParams params = new RequestParams();
		// put returns the params object, so the two entries are chained; the password is encrypted
		// before it is added.
		params.put("smsCode", smsCode)
				.put("password", EncryptUtils.encrypt(password));
		addDisposable(remoteDataSource.resetPassword(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String token) {
						handleToken(token);
					}

					// The token is saved before view.onPasswordReset, so it is already stored when
					// the view reacts.
					protected void handleToken(String token) {
						UserPreferences.saveUserToken(token);
						view.onPasswordReset();
					}
				}));
	}
}
