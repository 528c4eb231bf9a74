/*
 * Drives the verification screens end to end under Robolectric against the test server. Each test
 * registers an account through Accounts, builds activities with the private helpers, clicks their
 * views, and waits with TestEnv.waitUntil for asynchronous loads before asserting. When one screen
 * starts another, the test takes the started Intent from Moods.started and builds the next screen
 * from it, so the extras the app put in decide what that screen shows. Car tests buy diamonds and
 * wait until the device has stored the new balance before opening the wizard. Approvals go through
 * server.approveChecks, and main is then rebuilt so the drawer reloads.
 */
package com.seltetix.yuehui.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.mood.Moods;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.mood.activity.VideoPreviewActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyCarActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;
import com.seltetix.yuehui.ui.verify.fragment.CarInfoFragment;
import com.seltetix.yuehui.ui.verify.fragment.CarVerifyFragment;
import com.seltetix.yuehui.ui.verify.fragment.RealNameFragment;
import com.seltetix.yuehui.ui.verify.fragment.UploadPaperworkFragment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The verification hub, real name, cars and the verification video. */
public class VerifyTest extends JobTestCase {

    /** The main screen once it shows the signed-in user's profile in its drawer. */
    private static MainActivity main(Accounts.Account me) {
        // Waiting until the drawer nickname matches the account's shows that the signed-in profile
        // has loaded, so drawer labels read afterwards are not stale; tests call this again after
        // a state change to get a fresh load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView nickname = main.findViewById(R.id.tv_drawer_nickname);
        TestEnv.waitUntil(() -> me.nickname.contentEquals(nickname.getText()));
        return main;
    }

    /**
     * setup() creates, starts and resumes the screen, so its views exist on return; nothing here
     * waits for network results.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Fragment page(android.support.v4.app.FragmentActivity host) {
        // Fragment transactions committed by a click may not have run yet, so settling first makes
        // the lookup see the page the click asked for; the result is whatever fragment sits in
        // R.id.container, possibly null.
        TestEnv.settle();
        return host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String title(android.app.Activity screen, int toolbar) {
        // The cast assumes the id names a CenterTitleToolbar, so passing any other view id throws
        // ClassCastException.
        return ((CenterTitleToolbar) screen.findViewById(toolbar)).getTitle().toString();
    }

    private static String text(View root, int id) {
        // Throws NullPointerException when the id is not under root, which makes a missing view
        // fail the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Brand then model (-1: 隐藏车型) on the car wizard; the paperwork page of that model. */
    private static UploadPaperworkFragment chooseModel(VerifyCarActivity wizard, int brand, int model) {
        // page is looked up afresh after each click because every choice replaces the container's
        // fragment; the brand row index counts from 0 in the brand list.
        TestEnv.row(page(wizard).getView().findViewById(R.id.recyclerView), brand).performClick();
        View models = page(wizard).getView();
        (model < 0 ? models.findViewById(R.id.tv_car_model_hide) : TestEnv.row(models.findViewById(R.id.rv_car_model), model)).performClick();
        // The cast fails when the model choice does not lead to the paperwork page, for example if
        // the model row was not yet loaded.
        return (UploadPaperworkFragment) page(wizard);
    }

    /** Paperwork with the licence only (two photos skipped), for the signed-in user with diamonds. */
    private static void submitCar(int brand, int model) throws Exception {
        // The caller must already have enough diamonds and a stored balance, since with a short
        // balance the submit button offers 充值 instead of moving on; the first submit goes to step
        // two and tv_paperwork_no_image skips its two photos.
        VerifyCarActivity wizard = open(VerifyCarActivity.class, new Intent());
        UploadPaperworkFragment paperwork = chooseModel(wizard, brand, model);
        View root = paperwork.getView();
        Moods.pick(wizard, root.findViewById(R.id.iv_paperwork_license), Moods.jpeg("licence.jpg"));
        root.findViewById(R.id.tv_paperwork_submit).performClick();
        root.findViewById(R.id.tv_paperwork_no_image).performClick();
        TestEnv.waitUntil(wizard::isFinishing);
    }

    /** The drawer's 车辆认证 and 实名认证 open the hub on the right page. */
    @Test
    public void drawerOpensTheHubOnEachPage() {
        Accounts.Account me = Accounts.register(server);
        MainActivity main = main(me);
        main.findViewById(R.id.tv_drawer_car).performClick();
        // The hub is built from the Intent the drawer started, so the page it shows comes from
        // that Intent's extras rather than from anything this test sets.
        Intent car = Moods.started(main, VerifyActivity.class);
        VerifyActivity hub = open(VerifyActivity.class, car);
        assertEquals("车辆认证", title(hub, R.id.toolbar_verify));
        assertTrue(page(hub) instanceof CarVerifyFragment);
        hub.findViewById(R.id.tv_verify_car_start).performClick();
        // Only checks that the start button launches the car wizard; the wizard itself is covered
        // by the later tests.
        Moods.started(hub, VerifyCarActivity.class);

        main.findViewById(R.id.tv_drawer_identity).performClick();
        VerifyActivity identity = open(VerifyActivity.class, Moods.started(main, VerifyActivity.class));
        assertEquals("实名认证", title(identity, R.id.toolbar_verify));
        assertTrue(page(identity) instanceof RealNameFragment);
    }

    /** Submit stays off until both ID photos are picked; both are uploaded and the request filed. */
    @Test
    public void realNameNeedsBothPhotosAndFilesTheRequest() throws Exception {
        Accounts.Account me = Accounts.register(server);
        Moods.grantMedia();
        // The type extra 实名认证 opens the hub straight on the real-name page without going through
        // the drawer.
        VerifyActivity hub = open(VerifyActivity.class, new Intent().putExtra("type", "实名认证"));
        TextView submit = hub.findViewById(R.id.tv_real_name_submit);
        // Submit is checked after each pick: disabled with no photo, still disabled with only the
        // front, enabled once the back is added.
        assertFalse(submit.isEnabled());
        Moods.pick(hub, hub.findViewById(R.id.iv_id_card_1), Moods.jpeg("front.jpg"));
        assertFalse(submit.isEnabled());
        Moods.pick(hub, hub.findViewById(R.id.iv_id_card_2), Moods.jpeg("back.jpg"));
        assertTrue(submit.isEnabled());
        submit.performClick();
        TestEnv.waitUntil(hub::isFinishing);
        assertEquals("提交成功，请耐心等待审核结果！", Moods.toast());

        // Once a reviewer approves the filed photos, the drawer shows the identity verified
        server.approveChecks(me.userId);
        // A fresh main screen is built so the drawer reloads the profile after approval instead of
        // showing the state from before.
        assertEquals("身份已认证", text(main(me), R.id.tv_drawer_identity));
    }

    /** My cars can be added to and deleted; another user's list is read-only. */
    @Test
    public void myCarsAddAndDeleteOthersAreReadOnly() throws Exception {
        Accounts.Account her = Accounts.register(server);
        Moods.grantMedia();
        // Buying "30" yields a stored balance of "300", which is enough for the two cars submitted
        // below.
        Accounts.buyDiamonds(server, her, "30");
        main(her);
        TestEnv.waitUntil(() -> "300".equals(storedMoney(her)));
        // Brand 0 model 0 and brand 4 with the hidden model give two cars; both are approved
        // before anyone views the list.
        submitCar(0, 0);
        submitCar(4, -1);
        server.approveChecks(her.userId);

        // Registering a second account makes the app act as another user, so her list is seen from
        // outside; Accounts.login(her) later switches back.
        Accounts.register(server);
        UserDetailActivity profile = open(UserDetailActivity.class, new Intent().putExtra("id", her.userId));
        TextView view = profile.findViewById(R.id.tv_detail_certification_car).findViewById(R.id.tv_detail_certification_button);
        // The profile's car button reads 查看 only once her profile has loaded with verified cars,
        // so clicking before that would test nothing.
        TestEnv.waitUntil(() -> "查看".contentEquals(view.getText()));
        view.performClick();
        Intent hers = Moods.started(profile, VerifyActivity.class);
        assertEquals("查看车辆信息", hers.getStringExtra("type"));
        VerifyActivity list = open(VerifyActivity.class, hers);
        assertTrue(page(list) instanceof CarInfoFragment);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        // The adapter fills asynchronously; the count of two matches the two cars submitted above.
        TestEnv.waitUntil(() -> cars.getAdapter().getItemCount() == 2);
        assertEquals("此车行驶证已通过官方认证", text(TestEnv.row(cars, 0), R.id.tv_car_info_status));
        // Row 0 shows the chosen model's name, while row 1, filed with the hidden model, shows
        // only its brand.
        assertEquals("帕萨特", text(TestEnv.row(cars, 0), R.id.tv_car_info_company));
        assertEquals("宝马", text(TestEnv.row(cars, 1), R.id.tv_car_info_company));
        // Neither the delete icon nor the add button is visible on another user's list.
        assertEquals(View.GONE, TestEnv.row(cars, 0).findViewById(R.id.iv_car_info_delete).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_verify_car_info_add).getVisibility());

        Accounts.login(her);
        MainActivity main = main(her);
        TestEnv.waitUntil(() -> "车辆已认证".equals(text(main, R.id.tv_drawer_car)));
        main.findViewById(R.id.tv_drawer_car).performClick();
        VerifyActivity mine = open(VerifyActivity.class, Moods.started(main, VerifyActivity.class));
        RecyclerView myCars = mine.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> myCars.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_verify_car_info_add).getVisibility());
        assertEquals(View.VISIBLE, TestEnv.row(myCars, 1).findViewById(R.id.iv_car_info_delete).getVisibility());
        mine.findViewById(R.id.tv_verify_car_info_add).performClick();
        Moods.started(mine, VerifyCarActivity.class);
        // Both rows are deleted before either answer is handled; the first answer comes first
        View first = TestEnv.row(myCars, 0).findViewById(R.id.iv_car_info_delete);
        View second = TestEnv.row(myCars, 1).findViewById(R.id.iv_car_info_delete);
        first.performClick();
        // The pause lets the first delete request go out before the second click, so the first
        // answer arrives first as the comment above states.
        Thread.sleep(500);
        second.performClick();
        TestEnv.waitUntil(() -> myCars.getAdapter().getItemCount() == 0);
        // Read back: the list loads empty
        VerifyActivity again = open(VerifyActivity.class, new Intent().putExtra("type", "查看车辆信息"));
        SmartRefreshLayout loading = again.findViewById(R.id.refreshLayout);
        // The adapter is also empty before loading finishes, so the test waits for the refresh to
        // end before asserting zero rows.
        TestEnv.waitUntil(() -> !loading.isRefreshing());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Brands from brands.json, a brand's models from its file, and the hide-model option. */
    @Test
    public void brandsModelsAndHideModel() {
        Accounts.register(server);
        VerifyCarActivity wizard = open(VerifyCarActivity.class, new Intent());
        assertEquals("选择品牌", title(wizard, R.id.toolbar_verify_car));
        RecyclerView brands = page(wizard).getView().findViewById(R.id.recyclerView);
        // The adapter can be null until the brands are read, so it is checked before its count;
        // eight brands are expected.
        TestEnv.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 8);
        TestEnv.row(brands, 1).performClick();
        View models = page(wizard).getView();
        assertEquals("选择车型", title(wizard, R.id.toolbar_verify_car));
        assertEquals("丰田", text(models, R.id.tv_car_model_brand));
        RecyclerView list = models.findViewById(R.id.rv_car_model);
        // Brand row 1 is 丰田 with three models, and row 1 of those is 卡罗拉.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("卡罗拉", text(TestEnv.row(list, 1), R.id.tv_car_model_item_name));

        models.findViewById(R.id.tv_car_model_hide).performClick();
        View hidden = page(wizard).getView();
        assertEquals("上传图片", title(wizard, R.id.toolbar_verify_car));
        assertEquals("丰田", text(hidden, R.id.tv_paperwork_name));
        // Choosing the hidden model keeps the brand as the paperwork name and prices the car at 20
        // diamonds.
        assertTrue(text(hidden, R.id.tv_paperwork_price).startsWith("认证此车需支付20个钻石"));
        wizard.onBackPressed();
        // Settling lets the back-stack pop run so the toolbar title is read from the restored
        // model page.
        TestEnv.settle();
        assertEquals("选择车型", title(wizard, R.id.toolbar_verify_car));
        // Picking the model after going back puts the model name, 卡罗拉, on the paperwork page in
        // place of the brand.
        TestEnv.row(list, 1).performClick();
        assertEquals("卡罗拉", text(page(wizard).getView(), R.id.tv_paperwork_name));
    }

    /** With enough diamonds: licence, next, two photos, confirm; everything is uploaded and the car filed. */
    @Test
    public void paperworkIsUploadedAndTheCarFiled() throws Exception {
        Accounts.Account me = Accounts.register(server);
        Moods.grantMedia();
        // Buying "6" yields a stored balance of "60", which covers brand 0 model 1 at 25 diamonds.
        Accounts.buyDiamonds(server, me, "6");
        main(me);
        TestEnv.waitUntil(() -> "60".equals(storedMoney(me)));
        VerifyCarActivity wizard = open(VerifyCarActivity.class, new Intent());
        View root = chooseModel(wizard, 0, 1).getView();
        assertEquals("认证此车需支付25个钻石,您当前账户有60个钻石", text(root, R.id.tv_paperwork_price));
        assertEquals("下一步", text(root, R.id.tv_paperwork_submit));
        Moods.pick(wizard, root.findViewById(R.id.iv_paperwork_license), Moods.jpeg("licence.jpg"));
        root.findViewById(R.id.tv_paperwork_submit).performClick();
        // The first submit only moves to step two; the two photos taken next are the in-car and
        // outside shots.
        assertEquals("第二步：上传人车合影照片", text(root, R.id.tv_paperwork_step));
        Moods.pick(wizard, root.findViewById(R.id.iv_paperwork_in), Moods.jpeg("in.jpg"));
        Moods.pick(wizard, root.findViewById(R.id.iv_paperwork_out), Moods.jpeg("out.jpg"));
        root.findViewById(R.id.tv_paperwork_submit).performClick();
        // The second submit asks for confirmation, and the positive button starts the uploads and
        // the filing.
        Moods.tap(Moods.dialog(), DialogInterface.BUTTON_POSITIVE);
        TestEnv.waitUntil(wizard::isFinishing);
        assertEquals("资料提交成功，请等待工作人员审核", Moods.toast());

        RecyclerView cars = open(VerifyActivity.class, new Intent().putExtra("type", "查看车辆信息"))
                .findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> cars.getAdapter().getItemCount() == 1);
        // A car just filed shows as 待审核 with its in-car photo shown in its row.
        assertEquals("待审核", text(TestEnv.row(cars, 0), R.id.tv_car_info_status));
        assertEquals(View.VISIBLE, TestEnv.row(cars, 0).findViewById(R.id.iv_car_info_in).getVisibility());
        // The wallet now reads 60 − 25 = 35 diamonds.
        assertEquals("35  个", com.seltetix.yuehui.money.Screens.diamonds()); // 60 less the model's 25
    }

    /** Rule: a balance short of the price offers 充值, which opens the wallet. */
    @Test
    public void shortBalanceOffersRecharge() {
        Accounts.Account me = Accounts.register(server);
        main(me);
        VerifyCarActivity wizard = open(VerifyCarActivity.class, new Intent());
        // No diamonds were bought, so the balance is 0 and brand 6 model 0 costs 80; since 0 < 80
        // the submit button turns to 充值.
        View root = chooseModel(wizard, 6, 0).getView();
        TestEnv.waitUntil(() -> "充值".equals(text(root, R.id.tv_paperwork_submit)));
        assertEquals("认证此车需支付80个钻石,您当前账户有0个钻石", text(root, R.id.tv_paperwork_price));
        TestEnv.touch(root.findViewById(R.id.tv_paperwork_submit));
        Moods.started(wizard, AccountActivity.class);
    }

    /** Record, preview, submit (voucher, VOD upload, filing); afterwards the status shows under review, then verified. */
    @Test
    public void videoIsRecordedSubmittedAndItsStatusShown() {
        Accounts.Account me = Accounts.register(server);
        Moods.grantMedia();
        MainActivity main = main(me);
        main.findViewById(R.id.tv_drawer_video).performClick();
        VerifyVideoActivity verify = open(VerifyVideoActivity.class, Moods.started(main, VerifyVideoActivity.class));
        TextView submit = verify.findViewById(R.id.tv_verify_video_submit);
        assertFalse(submit.isEnabled());
        // Tapping the image with no clip starts recording; Moods.record returns the recorded
        // clip's path, and submit is enabled only after it.
        verify.findViewById(R.id.iv_verify_video).performClick();
        String clip = Moods.record(verify);
        assertTrue(submit.isEnabled());
        // With a clip present the same tap opens the preview instead, passing the clip path as
        // videoUrl.
        verify.findViewById(R.id.iv_verify_video).performClick();
        assertEquals(clip, Moods.started(verify, VideoPreviewActivity.class).getStringExtra("videoUrl"));
        submit.performClick();
        TestEnv.waitUntil(verify::isFinishing);
        assertEquals("认证视频已提交，审核结果会通知您", Moods.toast());

        // A reopened screen reads the submitted status from the server and keeps submit disabled.
        VerifyVideoActivity again = open(VerifyVideoActivity.class, new Intent());
        TestEnv.waitUntil(() -> "您的认证视频已提交".equals(text(again, R.id.tv_verify_video_status)));
        assertFalse(again.findViewById(R.id.tv_verify_video_submit).isEnabled());
        MainActivity reviewing = main(me);
        reviewing.findViewById(R.id.tv_drawer_video).performClick();
        // While the video is under review the drawer entry shows a toast instead of opening the
        // screen.
        assertEquals("视频审核中，不能进行修改", Moods.toast());

        server.approveChecks(me.userId);
        MainActivity verified = main(me);
        TestEnv.waitUntil(() -> "视频已认证".equals(text(verified, R.id.tv_drawer_video)));
        verified.findViewById(R.id.tv_drawer_video).performClick();
        // Once verified, the drawer entry opens WatchVideoActivity for the user's own id.
        assertEquals(me.userId, Moods.started(verified, WatchVideoActivity.class).getStringExtra("userId"));
    }

    /** The balance the device has stored for the user (what the paperwork page reads), or null. */
    private static String storedMoney(Accounts.Account me) {
        // take(1) with a 200 ms timeout keeps this from blocking when nothing is stored; on
        // timeout or error a new UserBean is used instead, so a waitUntil caller just sees a
        // non-matching value and polls again.
        UserBean user = App.getAppComponent().localDataSource().getUser(me.userId)
                .take(1).timeout(200, TimeUnit.MILLISECONDS).onErrorReturnItem(new UserBean()).blockingFirst();
        return user.getMoney();
    }
}
