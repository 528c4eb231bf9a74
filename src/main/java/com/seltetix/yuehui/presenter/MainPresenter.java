/*
 * Drives the main screen's startup data and session upkeep. loadSystemInfo and loadOrgans fetch
 * server configuration and write it to the local database and SystemPreferences before handing
 * results on through ioToMainTransformer. loadHomePage runs only for a logged-in user; it
 * refreshes reward and VIP preferences, stores the user and logs in to the NIM chat service.
 * loadLocationCity writes province and city into LocationPrefs, and updateOnlineStatus reads them
 * back, so the order of those calls decides which location is reported. Both loadHomePage and
 * updateOnlineStatus write the free-message count, and the later response wins.
 */
package com.seltetix.yuehui.presenter;

import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BasePresenter;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.DataSourceLocal;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.bean.system.SinaLocationBean;
import com.seltetix.yuehui.model.bean.system.SystemDataBean;
import com.seltetix.yuehui.model.bean.user.OnlineStatusBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.presenter.contract.MainContract;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class MainPresenter extends BasePresenter<MainContract.View>
		implements MainContract.Presenter {

	private DataSourceRemote remoteDataSource;
	private DataSourceLocal localDataSource;

	public MainPresenter(DataSourceRemote remoteDataSource,
						 DataSourceLocal localDataSource) {
		this.localDataSource = localDataSource;
		this.remoteDataSource = remoteDataSource;
	}

	@Override
	public void loadSystemInfo() {
		// Clearing runs before the request, so if the request fails SystemPreferences stays empty
		// until a later load succeeds; clear() removes every key, including the filters and
		// mobileRex that saveSystemData writes.
		SystemPreferences.getSharedPreferences().edit().clear().apply();//每次获取系统信息之前，清除本地数据
		RequestParams params = new RequestParams();
		// Here responseTransformer is applied first, so every later step works on the unwrapped
		// SystemDataBean.
		addDisposable(remoteDataSource.getSystemInfo(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<SystemDataBean>responseTransformer())//获取systemData
				.compose(RxTransformers.<SystemDataBean>ioToIoTransformer())
				.doOnNext(new Consumer<SystemDataBean>() {
					@Override
					public void accept(SystemDataBean systemData) throws Exception {// 数据库，放在非主线程
						saveSystemData(systemData);
					}
				})
				.compose(RxTransformers.<SystemDataBean>ioToMainTransformer())
				.subscribeWith(new ApiSubscriber<SystemDataBean>(view) {
					@Override
					public void onNext(SystemDataBean systemData) {
						handleSystemData(systemData);
					}

					// Example: viewVideo 3 sets the video maximum to 3, and facetime values 10 and
					// 5 for the user and vip tiers become the strings "10" and "5".
					protected void handleSystemData(SystemDataBean systemData) {
						App.getInstance().setMaxVideoCount(systemData.getVipPower().getUser().getViewVideo());
						App.getInstance().setPriceConfig(
								String.valueOf(systemData.getVipPower().getUser().getFacetime()),
								String.valueOf(systemData.getVipPower().getVip().getFacetime()));
						App.getInstance().setGiftList(systemData.getGift().getList());
					}
				}));
	}

	/**
	 * Gifts and backgrounds go to the database; the default user and indent filters, each a sex
	 * and city pair, and the mobileRex value go to SystemPreferences.
	 */
	private void saveSystemData(SystemDataBean systemData) {
		localDataSource.insertAllGifts(systemData.getGift().getList());
		localDataSource.insertAllBg(systemData.getBgPhoto().getList());
		SystemPreferences.saveUserFilter(systemData.getDefaultShow().getUser().getSex(),
				systemData.getDefaultShow().getUser().getCity());
		SystemPreferences.saveIndentFilter(systemData.getDefaultShow().getIndent().getSex(),
				systemData.getDefaultShow().getIndent().getCity());
        SystemPreferences.saveString("mobileRex", systemData.getMobileRex());
	}

	@Override
	public void loadOrgans() {
		RequestParams params = new RequestParams();
		// Here ioToIoTransformer is applied to the raw HttpResponse before it is unwrapped, and
		// the organs are saved in doOnNext, so the subscriber's onNext has nothing left to do.
		addDisposable(remoteDataSource.getOrgans(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<List<OrganBean>>>ioToIoTransformer())
				.compose(RxTransformers.<List<OrganBean>>responseTransformer())
				.doOnNext(new Consumer<List<OrganBean>>() {
					@Override
					public void accept(List<OrganBean> organs) throws Exception {
						saveOrgans(organs);
					}
				})
				.compose(RxTransformers.<List<OrganBean>>ioToMainTransformer())
				.subscribeWith(new ApiSubscriber<List<OrganBean>>(view) {
					@Override
					public void onNext(List<OrganBean> organs) {
						handleOrgans(organs);
					}

					protected void handleOrgans(List<OrganBean> organs) {
						// nothing to do, organs are stored in doOnNext
					}
				}));
	}

	private void saveOrgans(List<OrganBean> organs) {
		localDataSource.insertAllOrgans(organs);
	}

	@Override
	public void loadHomePage() {
		// Without a logged-in user no request is made and the view gets no callback.
		if (!UserChecks.isLoggedIn()) {
			return;
		}

		RequestParams params = new RequestParams();
		addDisposable(remoteDataSource.getHomePage(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<UserBean>>ioToMainTransformer())
				.compose(RxTransformers.<UserBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<UserBean>(view) {
					@Override
					public void onNext(UserBean user) {
						handleHomePage(user);
					}

					protected void handleHomePage(final UserBean user) {
						// isReceive 1 stores true; any other value stores false.
						SystemPreferences.received(user.getIsReceive() == 1);
						SystemPreferences.saveVipName(user.getPerfectInfoAwardVip());
						SystemPreferences.saveDiamond(user.getPerfectInfoAward());
						SystemPreferences.saveMessageCount(user.getFreeSendMsgNum());

						// The user insert is queued on a background subscription and is not
						// awaited.
						saveUserAsync(user);

						// IM credentials come from this response. On success the account in the
						// returned LoginInfo is set in NimUIKit; a failure is reported through
						// view.showError with its numeric code, and an exception with a fixed
						// message.
						NimUIKit.login(new LoginInfo(user.getImId(), user.getImToken()), new RequestCallback() {
									@Override
									public void onSuccess(Object param) {
										handleLoginSuccess((LoginInfo) param);
									}

									protected void handleLoginSuccess(LoginInfo info) {
										NimUIKit.setAccount(info.getAccount());
									}

									@Override
									public void onFailed(int code) {
										view.showError("连接聊天服务器错误，错误码：" + code);
									}

									@Override
									public void onException(Throwable exception) {
										view.showError("连接聊天服务器异常");
									}
								}
						);

						// These writes and view.showUserInfo run as soon as NimUIKit.login
						// returns, whether or not its callback has run yet.
						UserPreferences.saveString("vipType", user.getVipType());
						UserPreferences.saveIsVip(user.getVipType(), user.getVipValidDate());
						view.showUserInfo(user);
					}
				}));
	}

	@Override
	public void updateOnlineStatus() {
		RequestParams params = new RequestParams();
		// locality is built from the province and city held in LocationPrefs at call time, so it
		// reflects whatever was last stored there, for example by saveLocation.
		params.put("locality", CityNames.formatCityPair(
				LocationPrefs.getProvince(),
				LocationPrefs.getCity()
		));
		// Longitude and latitude are sent as text through String.valueOf.
		params.put("lon", String.valueOf(LocationPrefs.getLongitude()));
		params.put("lat", String.valueOf(LocationPrefs.getLatitude()));
		addDisposable(remoteDataSource.updateUserOnlineStatus(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<OnlineStatusBean>>ioToMainTransformer())
				.compose(RxTransformers.<OnlineStatusBean>responseTransformer())
				.subscribeWith(new ApiSubscriber<OnlineStatusBean>(view) {
					@Override
					public void onNext(OnlineStatusBean onlineStatus) {
						handleOnlineStatus(onlineStatus);
					}

					protected void handleOnlineStatus(OnlineStatusBean onlineStatus) {
						// This overwrites the free-message count that loadHomePage stored.
						SystemPreferences.saveMessageCount(onlineStatus.getFreeSendMsgNum());
					}
				}));
	}

	@Override
	public void logout() {
		RequestParams params = new RequestParams();
		addDisposable(remoteDataSource.logout(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<String>>ioToMainTransformer())
				.compose(RxTransformers.<String>responseTransformer())
				.subscribeWith(new ApiSubscriber<String>(view) {
					@Override
					public void onNext(String message) {
						handleLogout(message);
					}

					@Override
					public void onComplete() {
						// Any value in the logout reply is ignored; only completion matters.
						super.onComplete();
						// view.onLoggedOut runs only after the call completes; on an error it is not
						// called.
						view.onLoggedOut();
					}

					protected void handleLogout(String message) {
						// nothing to do with the returned value
					}
				}));
	}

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

	@Override
	public void loadLocationCity() {
		RequestParams params = new RequestParams();
		// Unlike the other calls, this subscribes with two plain Consumers instead of
		// ApiSubscriber, so errors go only to showLocationError.
		addDisposable(remoteDataSource.getLocationCity(SessionSigner.sign(params.getTimestamp()), params.toSignedMap())
				.compose(RxTransformers.<HttpResponse<SinaLocationBean>>ioToMainTransformer())
				.compose(RxTransformers.<SinaLocationBean>responseTransformer())
				.subscribe(new Consumer<SinaLocationBean>() {
					@Override
					public void accept(SinaLocationBean location) throws Exception {
						saveLocation(location);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showLocationError(throwable);
					}
				}));
	}

	/**
	 * Only province and city are copied; the longitude and latitude in LocationPrefs are left
	 * untouched.
	 */
	private static void saveLocation(SinaLocationBean location) {
		LocationPrefs.setProvince(location.getProvince());
		LocationPrefs.setCity(location.getCity());
	}

	/**
	 * The throwable is not inspected; every failure shows the same message, which asks the user to
	 * turn on location permission.
	 */
	private void showLocationError(Throwable throwable) {
		view.showError("获取位置信息失败，请打开定位权限");
	}
}
