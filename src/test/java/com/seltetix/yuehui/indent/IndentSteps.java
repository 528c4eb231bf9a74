package com.seltetix.yuehui.indent;

import android.content.Intent;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.base.HttpResponse;
import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.server.StandInServer;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Function;

import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the invitation tests share: signed-in accounts, invitations published through the form. */
final class IndentSteps {
    private IndentSteps() {
    }

    /** A new account of that sex ("1" man, "2" woman), signed in on the login screen. */
    static Accounts.Account account(StandInServer server, String sex) {
        return Accounts.login(Accounts.create(server, sex, "北京市"));
    }

    /**
     * A new account of that sex ("1" man, "2" woman), signed in on the login screen; the main
     * screen then loads the profile (the sex the sign-up rules read) and the gift catalogue, and
     * logs in to IM.
     */
    static Accounts.Account signIn(StandInServer server, String sex) {
        return Accounts.signInOnMain(Accounts.create(server, sex, "北京市"), sex);
    }

    static String im(Accounts.Account account) {
        return "u" + account.userId;
    }

    /**
     * Publishes through the publish form a meal invitation ("2") open to partnerSex ("1" men,
     * "2" women, "0" anyone), any time, with 接送; returns its id from the success page it opens.
     */
    static String publish(String partnerSex) {
        return publishForm(partnerSex).getStringExtra("indentId");
    }

    /** As publish, returning the intent of the success page the form opens. */
    static Intent publishForm(String partnerSex) {
        PublishIndentActivity form = Robolectric.buildActivity(PublishIndentActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ((TextView) form.findViewById(R.id.et_indent_content)).setText("一起吃火锅");
        form.findViewById(R.id.ptl_indent_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_casual).performClick();
        form.findViewById("1".equals(partnerSex) ? R.id.rb_indent_male
                : "2".equals(partnerSex) ? R.id.rb_indent_female : R.id.rb_indent_both).performClick();
        form.findViewById(R.id.cb_indent_way).performClick();
        form.findViewById(R.id.tv_indent_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PublishSuccessActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The data of a call the signed-in user makes, through the app's own remote source. */
    static <T> T call(Function<DataSourceRemote, Flowable<HttpResponse<T>>> request) {
        HttpResponse<T> response = request.apply(App.getAppComponent().remoteDataSource()).blockingFirst();
        assertEquals(response.getMsg(), 200, response.getCode());
        return response.getData();
    }

    /** The signed-in user signs up with interest for an invitation, as the detail's 有兴趣 does. */
    static void signUp(String indentId) {
        RequestParams params = new RequestParams().put("indentId", indentId);
        call(remote -> remote.addInterest(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()));
    }

    /** The owner (signed in) answers a sign-up as the chat card does: "1" agree, "2" reject. */
    static void answer(String indentId, Accounts.Account joiner, String status) {
        RequestParams info = new RequestParams().put("indentId", indentId).put("friendImId", im(joiner));
        IndentJoinInfo join = call(remote -> remote.getIndentJoinInfo(SessionSigner.sign(info.getTimestamp()), info.toSignedMap()));
        RequestParams params = new RequestParams().put("joinId", join.getId()).put("status", status);
        call(remote -> remote.updateIndentJoinStatus(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()));
    }

    /** The owner (signed in) deletes an invitation as the detail's menu does. */
    static void delete(String indentId) {
        RequestParams params = new RequestParams().put("indentId", indentId);
        call(remote -> remote.deleteInvitation(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()));
    }


    /** The screen an activity started last, checked to be of that class. */
    static Intent started(android.app.Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Opens an invitation's detail as the app does and waits until it is shown. */
    static IndentDetailActivity detail(String id) {
        IndentDetailActivity detail = Robolectric.buildActivity(IndentDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TestEnv.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_indent_detail_user_nickname)).length() > 0);
        return detail;
    }
}
