package com.seltetix.yuehui.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseView;
import com.seltetix.yuehui.common.rx.ApiSubscriber;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.system.activity.BindPhoneActivity;
import com.seltetix.yuehui.ui.userinfo.activity.InitInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The injected presenters, the signed transport and the routing of error codes. */
public class WiringTest extends JobTestCase {

    private static void opensLogin(Activity screen) {
        TestEnv.waitUntil(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * The presenters the activity injector and the fragment component hand the screens
     * call the server through the built component; a session the server no longer knows (311)
     * brings each screen to the login screen.
     */
    @Test
    public void injectedPresentersReachTheServerAndAStaleSessionOpensLogin() {
        Accounts.register(server);
        UserPreferences.saveUserToken("stale-token");
        opensLogin(Robolectric.buildActivity(AccountActivity.class).setup().get());
        opensLogin(Robolectric.buildActivity(MyIndentActivity.class).setup().get());
    }

    private static <T> HttpResponse<T> call(BiFunction<String, Map<String, String>, Flowable<HttpResponse<T>>> endpoint,
                                            RequestParams params) {
        return endpoint.apply(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst();
    }

    /**
     * One call to each of the eight services through DataSourceRemote is accepted with its
     * signed body and Subscriber header, which names the signed-in user; a body changed after
     * signing is refused.
     */
    @Test
    public void remoteCallsAreSignedAndCarryTheSession() {
        Accounts.Account me = Accounts.register(server);
        DataSourceRemote remote = App.getAppComponent().remoteDataSource();

        assertEquals(me.userId, call(remote::getHomePage, new RequestParams()).getData().getUserId());
        List<HttpResponse<?>> answers = new ArrayList<>();
        answers.add(call(remote::getVideoStatus, new RequestParams()));
        answers.add(call(remote::isUserExist, new RequestParams().put("userId", me.userId)));
        answers.add(call(remote::canPublishMood, new RequestParams()));
        answers.add(call(remote::getMyInvitation, new RequestParams().put("page", "1")));
        answers.add(call(remote::getFriendList, new RequestParams()));
        answers.add(call(remote::getUserMoney, new RequestParams()));
        answers.add(call(remote::getRechargeList, new RequestParams()));
        for (HttpResponse<?> answer : answers) {
            assertEquals(answer.getMsg(), 200, answer.getCode());
        }

        RequestParams params = new RequestParams();
        Map<String, String> body = params.toSignedMap();
        body.put("nonce", "1");
        HttpResponse<UserBean> tampered = remote.getHomePage(SessionSigner.sign(params.getTimestamp()), body).blockingFirst();
        assertEquals(400, tampered.getCode());
    }

    /** Feeds one envelope, as the server would send it, through the presenters' transformer and subscriber. */
    private static <T> void answer(BaseView view, String json, TypeToken<HttpResponse<T>> type) {
        HttpResponse<T> response = new Gson().fromJson(json, type.getType());
        Flowable.just(response).compose(RxTransformers.responseTransformer()).subscribe(new ApiSubscriber<T>(view) {
            @Override
            public void onNext(T data) {
                throw new AssertionError("no data on an error");
            }
        });
    }

    private static void answer(BaseView view, int code, String msg) {
        answer(view, "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}", new TypeToken<HttpResponse<String>>() {
        });
    }

    private static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Each code ends where ApiSubscriber sends it on a screen: 311/320 the login screen, 352
     * the profile form (with the ids it carries saved), 330 the recharge offer with the balance,
     * 400 the server's message, 5000 the upgrade notice; 321 hands the reason to userForbidden
     * (which exits the process, so a recording view stands in for the screen there).
     */
    @Test
    public void errorCodesRouteToTheirScreens() {
        Activity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        BaseView view = (BaseView) screen;
        answer(view, 311, "登录已失效");
        assertEquals(LoginActivity.class.getName(), started(screen));
        answer(view, 320, "请先登录");
        assertEquals(LoginActivity.class.getName(), started(screen));

        answer(view, "{\"code\":352,\"msg\":\"请完善资料\",\"data\":{\"user_id\":\"4711\",\"user_token\":\"tk4711\"}}",
                new TypeToken<HttpResponse<UserBean>>() {
                });
        assertEquals(InitInfoActivity.class.getName(), started(screen));
        assertEquals("4711", UserPreferences.getUserId());
        assertEquals("tk4711", UserPreferences.getUserToken());

        answer(view, "{\"code\":330,\"msg\":\"余额不足\",\"data\":{\"money\":\"12.50\"}}",
                new TypeToken<HttpResponse<AvChatBean>>() {
                });
        assertEquals("余额不足，您当前剩余钻石:12", dialogText(android.R.id.message));

        answer(view, 400, "手机号格式错误");
        assertEquals("手机号格式错误", TestEnv.latestToast());

        answer(view, 5000, "稍后再来");
        assertEquals("稍后再来", dialogText(android.R.id.message));

        List<String> calls = new ArrayList<>();
        BaseView recorder = (BaseView) Proxy.newProxyInstance(BaseView.class.getClassLoader(), new Class<?>[]{BaseView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + ":" + args[0]);
                    return null;
                });
        answer(recorder, 321, "账号已被封禁");
        assertEquals("[userForbidden:账号已被封禁]", calls.toString());
    }
}
