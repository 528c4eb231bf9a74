/*
 * Boots the app process and holds state shared across screens. In onCreate, App registers itself
 * as the singleton and caches portrait screen metrics. It starts InitializeService and registers
 * itself for activity lifecycle callbacks. It stores the saved IM account in AppState, then
 * initializes NIMClient with the stored login and the options from SdkOptionsFactory. Only in the
 * main process does it enable notifications, register the custom attachment parser, set up UIKit
 * view holders and start AV chat. Fragmentation is installed after that. App also keeps the price
 * settings, the gift list, a hand-maintained activity stack used by exitApp, and a lazily built
 * AppComponent.
 */
package com.seltetix.yuehui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.init.InitializeService;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.component.AppComponentImpl;
import com.seltetix.yuehui.component.AppComponent;
import com.seltetix.yuehui.di.module.DataSourceModule;
import com.seltetix.yuehui.di.module.NetworkModule;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.seltetix.yuehui.ui.session.activity.SessionActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.session.attachparser.CustomAttachParser;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.seltetix.yuehui.ui.session.avchat.config.AVChatOptions;
import com.seltetix.yuehui.ui.session.viewholder.MsgViewHolderAVChat;
import com.seltetix.yuehui.ui.session.viewholder.MsgViewHolderGift;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import me.yokeyword.fragmentation.Fragmentation;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

	/**
	 * Both price values are kept as strings, holding these defaults until setPriceConfig replaces
	 * them.
	 */
	private String priceRatio = "6";
	private String priceLimit = "10";
	private int maxVideoCount = 3;

	public int getMaxVideoCount() {
		return maxVideoCount;
	}

	public void setMaxVideoCount(int maxVideoCount) {
		this.maxVideoCount = maxVideoCount;
	}

	/**
	 * The parameter order is limit first, then ratio, which is the reverse of the field order
	 * above, so callers must pass them in that order.
	 */
	public void setPriceConfig(String priceLimit, String priceRatio) {
		this.priceLimit = priceLimit;
		this.priceRatio = priceRatio;
	}

	public String getPriceLimit() {
		return priceLimit;
	}

	public String getPriceRatio() {
		return priceRatio;
	}

	/**
	 * The list is created lazily, so getGiftList returns null until the first call here. After
	 * that, the same list object is cleared and refilled, so any reference already handed out sees
	 * the new contents.
	 */
	public void setGiftList(List<GiftBean> gifts) {
		if (giftList == null) {
			giftList = new ArrayList<>();
		}
		giftList.clear();
		giftList.addAll(gifts);
	}

	public List<GiftBean> getGiftList() {
		return giftList;
	}

	/**
	 * The list is scanned in order and the first gift whose id matches under TextUtils.equals is
	 * returned, so a null id matches a gift with a null id. The result is null if the list was
	 * never set or nothing matches.
	 */
	public GiftBean findGiftById(String giftId) {
		if (giftList == null) {
			return null;
		}
		for (GiftBean gift : giftList) {
			if (TextUtils.equals(gift.getGiftId(), giftId)) {
				return gift;
			}
		}
		return null;
	}

	private List<GiftBean> giftList;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	/**
	 * Counts activities between onStart and onStop. Because the next activity starts before the
	 * previous one stops, moving between activities inside the app keeps this at 1 or more.
	 */
	private int startedActivityCount = 0;

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivityCount++;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// True is posted only when one activity is started. On a launch or return from background,
		// the count goes 0→1 and the resume posts. When A opens B, B starts (count 2) and resumes
		// at 2 before A stops, so nothing is posted.
		if (startedActivityCount == 1) {
			RxBus.getInstance().post(true);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {
		startedActivityCount--;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}

	/**
	 * Set in onCreate, so getInstance returns null before then.
	 */
	private static App instance;
	public static AppComponent appComponent;
	/**
	 * Each stays at -1 until initScreenMetrics runs in onCreate.
	 */
	public static int screenWidth = -1, screenHeight = -1;
	public static float screenDensity = -1;
	public static int screenDensityDpi = -1;

	public static App getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed this early so that classes in secondary dex files can load once
		// onCreate runs.
		MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance must be set before the steps below, because SdkOptionsFactory and
		// getAppComponent call App.getInstance().
		instance = this;
		initScreenMetrics();
		InitializeService.start(this);
		registerActivityLifecycleCallbacks(this);
		AppState.setContext(this);
		// The stored IM account, so its own notification settings are read below
		AppState.setAccount(UserPreferences.getIMId());

		// 注册网易云sdk
		NIMClient.init(this, new LoginInfo(UserPreferences.getIMId(), UserPreferences.getIMToken()), createSdkOptions());

		// 以下逻辑只在主进程初始化时执行
		if (NIMUtil.isMainProcess(this)) {
			// 开启 IM 消息提醒
			NIMClient.toggleNotification(true);
			// 注册自定义消息格式
			NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
			// 初始化UIKit模块
			NimUIKit.init(this);
			NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
			NimUIKit.registerMsgItemViewHolder(GiftMsgAttachment.class, MsgViewHolderGift.class);
			//必须基于UIKit的基础功能，注册音视频
			initAVChat();
		}

		// This runs in every process, outside the main-process check above.
		Fragmentation.builder()
				// 0: 不显示栈视图
				.stackViewMode(0)
				.debug(false)
				// 异常交给下面的处理器，不抛出
				.handleException(App::handleException).install();
	}

	private SDKOptions createSdkOptions() {
		SDKOptions sdkOptions = SdkOptionsFactory.buildSdkOptions(this);
		// Replaces the MainActivity entrance set by SdkOptionsFactory. By this point AppState
		// already holds the same config object, so it sees this change too.
		sdkOptions.statusBarNotificationConfig.notificationEntrance = SessionActivity.class;
		sdkOptions.statusBarNotificationConfig.showBadge = true;
		return sdkOptions;
	}

	/**
	 * 网络通话
	 */
	private void initAVChat() {
		// Must run after NimUIKit.init, because the provider below delegates to NimUIKit's
		// provider.
		AVChatOptions avChatOptions = new AVChatOptions();
		avChatOptions.entranceActivity = AVChatActivity.class;
		avChatOptions.notificationIconRes = R.mipmap.ic_launcher;

		// 初始化
		AVChatKit.init(avChatOptions);

		AVChatKit.setContext(this);
		// Each call is forwarded to NimUIKit.getUserInfoProvider() when it is made, so later
		// changes to the UIKit provider are followed.
		AVChatKit.setUserInfoProvider(new IUserInfoProvider() {

			@Override
			public UserInfo getUserInfo(String account) {
				return NimUIKit.getUserInfoProvider().getUserInfo(account);
			}

			@Override
			public List getUserInfo(List accounts) {
				return NimUIKit.getUserInfoProvider().getUserInfo(accounts);
			}

			@Override
			public void getUserInfoAsync(String account, SimpleCallback callback) {
				NimUIKit.getUserInfoProvider().getUserInfoAsync(account, callback);
			}

			@Override
			public void getUserInfoAsync(List accounts, SimpleCallback callback) {
				NimUIKit.getUserInfoProvider().getUserInfoAsync(accounts, callback);
			}
		});
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android calls onTerminate only in emulated processes, so exitApp also releases
		// SessionSigner itself.
		SessionSigner.getInstance().release();
	}

	/**
	 * Filled only by explicit pushActivity and popActivity calls, not by the lifecycle callbacks
	 * above, and created on the first push.
	 */
	private Stack<Activity> activityStack;

	public void pushActivity(Activity a) {
		if (activityStack == null) {
			activityStack = new Stack<>();
		}
		activityStack.push(a);
	}

	public void popActivity(Activity a) {
		if (activityStack != null) {
			// Removes the activity by object wherever it sits in the stack, not only from the top.
			activityStack.remove(a);
		}
	}

	public Activity getTopActivity() {
		if (activityStack == null || activityStack.empty()) {
			return null;
		}
		return activityStack.peek();
	}

	public void exitApp() {
		// Finishes activities from the most recently pushed downward until the stack is empty.
		if (activityStack != null && !activityStack.empty()) {
			synchronized (activityStack) {
				while (!activityStack.empty()) {
					activityStack.pop().finish();
				}
			}
		}
		// Cleanup must come before killProcess, because nothing after it is guaranteed to run.
		SessionSigner.getInstance().release();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 初始化屏幕参数（设备信息）
	 */
	private void initScreenMetrics() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenDensity = metrics.density / 1.0f;
		screenDensityDpi = metrics.densityDpi;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// Swaps the values so width is always the shorter side, whatever the orientation. For
		// example, 2340x1080 in landscape becomes 1080x2340.
		if (screenWidth > screenHeight) {
			int t = screenWidth;
			screenWidth = screenHeight;
			screenHeight = t;
		}
	}

	/**
	 * For 1080x1920 the ratio is 1.777…, which gives false; for 1080x2340 it is 2.17, which gives
	 * true. Before the metrics are set, -1/-1 gives 1.0, so the result is false.
	 */
	public static boolean isLongScreen() {
		return (float) screenHeight / screenWidth > 1.78;
	}

	/**
	 * Built lazily on first use with no locking. Called before onCreate, it passes a null App to
	 * DataSourceModule.
	 */
	public static AppComponent getAppComponent() {
		if (appComponent == null) {
			appComponent = AppComponentImpl
					.builder()
					.setDataSourceModule(new DataSourceModule(App.getInstance()))
					.setNetworkModule(new NetworkModule()).build();
		}
		return appComponent;
	}

	// 忽略 Fragmentation 上报的异常
	private static void handleException(Exception e) {
	}
}
