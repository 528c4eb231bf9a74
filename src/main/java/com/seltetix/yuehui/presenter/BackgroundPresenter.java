/*
 * Lists stored background images and changes the user's background for a BackgroundContract view.
 * loadBackgrounds reads the list from the local source and hands it to the view unchanged.
 * updateBackground sends the chosen URL to the server as a profile update. Both subscriptions are
 * registered through addDisposable, and their results reach the view through ioToMainTransformer.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.contract.BackgroundContract;

import java.util.List;

import io.reactivex.functions.Consumer;

public class BackgroundPresenter extends BasePresenter<BackgroundContract.View>
		implements BackgroundContract.Presenter {

	private DataSourceRemote remoteDataSource;
	private DataSourceLocal localDataSource;


	public BackgroundPresenter(DataSourceRemote remoteDataSource,
							   DataSourceLocal localDataSource) {
		this.remoteDataSource = remoteDataSource;
		this.localDataSource = localDataSource;
	}

	@Override
	public void loadBackgrounds() {
		// The List is raw, so element types are not checked here; whatever getAllBg emits is
		// passed straight to view.showBackgrounds.
		addDisposable(localDataSource.getAllBg()
				.compose(RxTransformers.ioToMainTransformer())
				.subscribe(new Consumer<List>() {
					@Override
					public void accept(List backgrounds) throws Exception {
						showBackgrounds(backgrounds);
					}
				}));
	}

	private void showBackgrounds(List backgrounds) {
		view.showBackgrounds(backgrounds);
	}

	@Override
	public void updateBackground(final String url) {
		RequestParams params = new RequestParams();
		params.put("background_img", url);
		// SessionSigner.sign is fed the same timestamp that the params object holds, so the header
		// value and the signed map are built from one RequestParams instance.
		addDisposable(remoteDataSource.updateUserInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String s) {
						handleResult(s);
					}

					// The view gets the URL it asked for, not the server's reply, and only once
					// the call completes; an error ends the stream without calling
					// showBackgroundUrl.
					@Override
					public void onComplete() {
						super.onComplete();
						view.showBackgroundUrl(url);
					}

					protected void handleResult(String s) {
						// nothing to do with the returned value
					}
				}));
	}
}
