/*
 * Walks the publish flows screen by screen. It picks a travel destination, fills the travel form
 * through its label, companion, mode and fee screens, and publishes travel and meal invitations
 * that then show up in the feed. It also searches for a venue and enters an approximate place.
 * Screens are opened through the Screens helpers from a host activity or from a built intent.
 * Sub-screens that a form starts for a result are run by the test, and their results are handed to
 * the form through answer, so the form reacts as it would at run time. The private helpers read a
 * row's info text, choose bottom-sheet entries and wait for lists to fill.
 */
package com.seltetix.yuehui.indent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.ui.main.fragment.IndentFragment;
import com.seltetix.yuehui.ui.publish.common.ProbablyPlaceActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.seltetix.yuehui.ui.publish.common.SelectPlaceActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.ModeAndFeeActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.PublishTravelActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.TravelDestinationActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.TravelLabelActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.TravelPartnerActivity;
import com.seltetix.yuehui.widget.PublishTogetherItemLayout;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static com.seltetix.yuehui.indent.Screens.feed;
import static com.seltetix.yuehui.indent.Screens.item;
import static com.seltetix.yuehui.indent.Screens.next;
import static com.seltetix.yuehui.indent.Screens.open;
import static com.seltetix.yuehui.indent.Screens.row;
import static com.seltetix.yuehui.indent.Screens.tap;
import static com.seltetix.yuehui.indent.Screens.toast;
import static com.seltetix.yuehui.indent.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a travel invitation and a meal / film / KTV / sport / other one. */
public class PublishInvitationTest extends JobTestCase {

    /**
     * Each form row is a PublishTogetherItemLayout, and its info string is the value that a sheet
     * or sub-screen wrote back.
     */
    private static String info(Activity a, int row) {
        return ((PublishTogetherItemLayout) a.findViewById(row)).getInfoString();
    }

    /** Taps a row of a form, then the sheet entry it opens. */
    private static void sheet(Activity form, View row, int entry) {
        // The first settle lets the sheet dialog appear before it is looked up. The second lets
        // the chosen entry update the form.
        row.performClick();
        TestEnv.settle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        TestEnv.settle();
    }

    /** The screen a form opened for a result, run by the test, its result handed back to the form. */
    private static <T extends Activity> T answer(Activity form, Intent opened, java.util.function.Consumer<T> use) {
        // The screen is built from the form's own intent, so it sees exactly the extras the form
        // sent.
        T screen = open(opened);
        use.accept(screen);
        // A screen that has not finished has no result to give, so this fails before anything is
        // copied.
        assertTrue(screen.isFinishing());
        // The finished screen's result code and data are delivered to the form with the original
        // intent, and settle lets the form apply them.
        shadowOf(form).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestEnv.settle();
        return screen;
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Waits for a non-null adapter with at least one item, so callers never read rows from a
        // list that is still loading.
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void destinationTagsAndPlaceSearchLeadToTheTravelForm() {
        // The picker is started from a host activity so its intent can be taken from the host's
        // started activities.
        Activity app = host();
        TravelDestinationActivity.start(app);
        TravelDestinationActivity pick = open(shadowOf(app).getNextStartedActivity());
        RecyclerView list = list(pick, R.id.rv_travel_destination);
        // the screen's own fix is saved
        assertTrue(LocationPrefs.hasLocation());
        // The default tab lists hot destinations. The other tabs are picked by their titles and
        // fill after loading.
        assertTrue(item(list, "热门") != null && item(list, "三亚") != null);
        tap(pick, "国际/港澳台");
        TestEnv.waitUntil(() -> item(list, "欧洲") != null && item(list, "巴黎") != null);
        tap(pick, "周边");
        TestEnv.waitUntil(() -> item(list, "温泉") != null);

        ((SearchView) pick.findViewById(R.id.search_destination)).setQuery("西湖", false);
        // Searching replaces the tag list with results. The absence of 温泉 shows the earlier rows
        // were dropped.
        TestEnv.waitUntil(() -> item(list, "西湖") != null && item(list, "温泉") == null);
        item(list, "西湖").performClick();
        // Picking a search result opens the travel form with that destination and finishes the
        // picker.
        Intent form = next(pick);
        assertEquals(PublishTravelActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("西湖", form.getStringExtra("destination"));
        assertTrue(pick.isFinishing());

        // from the form, a tag comes back as the destination
        PublishTravelActivity travel = open(form);
        // The row's together_info child is the clickable part. Opened from the form, the picker
        // returns a tag as its result instead of opening another form.
        travel.findViewById(R.id.ptl_travel_destination).findViewById(R.id.together_info).performClick();
        answer(travel, next(travel), (TravelDestinationActivity again) -> tap(again, "丽江"));
        assertEquals("丽江", info(travel, R.id.ptl_travel_destination));
    }

    @Test
    public void travelLabelsCompanionsModeAndFeeReturnToTheForm() {
        Activity app = host();
        PublishTravelActivity.start(app, "三亚");
        PublishTravelActivity form = open(shadowOf(app).getNextStartedActivity());

        form.findViewById(R.id.ptl_travel_label).findViewById(R.id.together_info).performClick();
        TravelLabelActivity labels = answer(form, next(form), (TravelLabelActivity a) -> {
            RecyclerView list = list(a, R.id.rv_travel_labels);
            // Four taps against a limit of three. The last is refused with a toast, so 随心旅行 is not
            // returned.
            for (String label : new String[]{"亲近自然", "徒步旅行", "少玩景点", "随心旅行"}) {
                item(list, label).performClick();
                TestEnv.settle();
            }
            assertEquals("最多只能选择三个标签", toast());
            a.findViewById(R.id.tv_travel_label_done).performClick();
        });
        Intent got = shadowOf(labels).getResultIntent();
        // The result splits the labels: 亲近自然 and 徒步旅行 come back joined by "|" as sense, and 少玩景点
        // comes back as hope. The form row shows all three separated by commas.
        assertEquals("亲近自然|徒步旅行", got.getStringExtra("sense"));
        assertEquals("少玩景点", got.getStringExtra("hope"));
        assertEquals("亲近自然,徒步旅行,少玩景点", info(form, R.id.ptl_travel_label));

        form.findViewById(R.id.ptl_travel_partner).findViewById(R.id.together_info).performClick();
        TravelPartnerActivity partner = answer(form, next(form),
                (TravelPartnerActivity a) -> item(list(a, R.id.rv_travel_partner), "萌妹纸").performClick());
        // Choosing 萌妹纸 returns sex "2", and the row shows the label text.
        assertEquals("2", shadowOf(partner).getResultIntent().getStringExtra("sex"));
        assertEquals("萌妹纸", info(form, R.id.ptl_travel_partner));

        form.findViewById(R.id.ptl_travel_fee).findViewById(R.id.together_info).performClick();
        ModeAndFeeActivity fee = answer(form, next(form), (ModeAndFeeActivity a) -> {
            // the mode buttons act on touch
            TestEnv.touch(a.findViewById(R.id.rb_mode_2));
            a.findViewById(R.id.rb_fee_3).performClick();
            a.findViewById(R.id.tv_fee_done).performClick();
        });
        // One answer fills two rows. Mode 2 comes back as payType "2" and is shown as AA, and fee
        // option 3 becomes the range 1000-2000.
        assertEquals("2", shadowOf(fee).getResultIntent().getStringExtra("payType"));
        assertEquals("AA", info(form, R.id.ptl_travel_mode));
        assertEquals("1000-2000", info(form, R.id.ptl_travel_fee));

        // reopened, the screen shows the choice and 完成 returns it
        form.findViewById(R.id.ptl_travel_mode).findViewById(R.id.together_info).performClick();
        // Reopened from the mode row, the screen shows the earlier choices checked, and 完成 with no
        // change returns the same values.
        ModeAndFeeActivity again = answer(form, next(form), (ModeAndFeeActivity a) -> {
            assertTrue(((RadioButton) a.findViewById(R.id.rb_mode_2)).isChecked());
            assertTrue(((RadioButton) a.findViewById(R.id.rb_fee_3)).isChecked());
            a.findViewById(R.id.tv_fee_done).performClick();
        });
        assertEquals("2", shadowOf(again).getResultIntent().getStringExtra("payType"));
        assertEquals("AA", info(form, R.id.ptl_travel_mode));
        assertEquals("1000-2000", info(form, R.id.ptl_travel_fee));
    }

    /** A JPEG on the device, as the image picker returns it. */
    private static ArrayList<String> photo() throws Exception {
        // The file goes into the app's files directory, so the returned path exists. A 64 by 48
        // RGB image with one pixel set is written there as JPEG through ImageIO.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xff0000);
        ImageIO.write(image, "jpg", file);
        ArrayList<String> paths = new ArrayList<>();
        // A single absolute path is returned in the ArrayList form that the picker's
        // selection-path extra carries.
        paths.add(file.getAbsolutePath());
        return paths;
    }

    @Test
    public void travelInvitationIsPublishedWithItsPhotoAndShowsInTheFeed() throws Exception {
        // Logs in without the main screen. The account's mobile number later makes the content
        // unique in the feed.
        Accounts.Account me = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        // Camera and storage permissions are granted before the image row is tapped, since that
        // tap starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity app = host();
        PublishTravelActivity.start(app, "三亚");
        PublishTravelActivity form = open(shadowOf(app).getNextStartedActivity());
        sheet(form, form.findViewById(R.id.ptl_travel_departure_time).findViewById(R.id.together_info), R.id.tv_departure_2);
        assertEquals("本周末", info(form, R.id.ptl_travel_departure_time));
        // The first cell of the image grid starts MatisseActivity. Its result is then injected
        // directly with the JPEG path from photo.
        list(form, R.id.rv_select_images).getChildAt(0).findViewById(R.id.iv_select_photo_item).performClick();
        Intent picker = next(form);
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, photo()));

        // Publishing with no text is refused with a toast and starts nothing.
        form.findViewById(R.id.tv_travel_publish).performClick();
        TestEnv.settle();
        assertEquals("内容不能为空", toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // The content includes the mobile number, so row can pick this invitation out among others
        // in the feed.
        String content = "travel " + me.mobile;
        ((android.support.design.widget.TextInputLayout) form.findViewById(R.id.til_travel_content)).getEditText().setText(content);
        form.findViewById(R.id.tv_travel_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        Intent success = next(form);
        assertEquals(PublishSuccessActivity.class.getName(), success.getComponent().getClassName());

        // A one-slot array lets feed hand back the main activity it opens, and that activity's
        // next started intent is read below.
        Activity[] main = new Activity[1];
        View item = row(feed(main), content, true);
        assertEquals("旅行·三亚", ((TextView) item.findViewById(R.id.tv_together_film_title)).getText().toString());
        assertEquals("本周末", ((TextView) item.findViewById(R.id.tv_together_film_time)).getText().toString());
        item.findViewById(R.id.iv_together_film_logo).performClick();
        // Tapping the logo starts an image viewer. Its first url must begin with the server's
        // static base url, which shows the photo was uploaded and served back.
        String photoUrl = next(main[0]).getStringArrayListExtra("urls").get(0);
        assertTrue(photoUrl, photoUrl.startsWith(server.staticBaseUrl()));
    }

    @Test
    public void mealInvitationSendsItsPlaceAndShowsInTheFeed() {
        Accounts.Account me = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        PublishIndentActivity form = open(new Intent(RuntimeEnvironment.getApplication(), PublishIndentActivity.class)
                .putExtra("type", "2"));
        assertEquals("吃饭", ((TextView) form.findViewById(R.id.tv_publish_indent_title)).getText().toString());
        form.findViewById(R.id.rb_indent_female).performClick();
        // Choosing female partners enables the cb_indent_partner option.
        assertTrue(form.findViewById(R.id.cb_indent_partner).isEnabled());
        form.findViewById(R.id.rb_indent_fee2).performClick();
        // The tv_time_weekend entry is what the feed later shows as 平时周末.
        sheet(form, form.findViewById(R.id.ptl_indent_time), R.id.tv_time_weekend);
        sheet(form, form.findViewById(R.id.ptl_indent_place), R.id.tv_place_detail);
        SelectPlaceActivity search = answer(form, next(form),
                (SelectPlaceActivity a) -> list(a, R.id.recyclerView).getChildAt(0).performClick());
        PoiItem place = shadowOf(search).getResultIntent().getParcelableExtra("place");
        assertEquals(place.getTitle(), info(form, R.id.ptl_indent_place));

        form.findViewById(R.id.tv_indent_publish).performClick();
        TestEnv.settle();
        assertEquals("内容不能为空", toast());
        String content = "meal " + me.mobile;
        ((EditText) form.findViewById(R.id.et_indent_content)).setText(content);
        form.findViewById(R.id.tv_indent_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        assertEquals(PublishSuccessActivity.class.getName(), next(form).getComponent().getClassName());

        // the feed, read from the server: the place, the time, and the distance from here to the place
        Activity[] main = new Activity[1];
        IndentFragment feed = feed(main);
        // The clock moves one second before tab index 2 is selected, and the meal row is looked
        // for on that tab.
        TestEnv.advance(Duration.ofSeconds(1));
        ((TabLayout) feed.getView().findViewById(R.id.tl_indent_main)).getTabAt(2).select();
        View item = row(feed, content, true);
        assertEquals(place.getTitle(), ((TextView) item.findViewById(R.id.tv_together_common_location)).getText().toString());
        assertEquals("平时周末", ((TextView) item.findViewById(R.id.tv_together_common_time)).getText().toString());
        String km = ((TextView) item.findViewById(R.id.tv_together_distance_time)).getText().toString();
        // Compares kilometres with a tolerance of 0.05. For example, a place 1234 m away gives
        // 1.234 expected, and a row showing 1.2km parses to 1.2, which is within range.
        assertEquals(place.getDistance() / 1000.0, Double.parseDouble(km.replace("km", "")), 0.05);
    }

    @Test
    public void venueSearchListsNearbyPlacesAndOpensTheForm() {
        Activity app = host();
        // Type "3" makes the search screen look for cinemas, and the 选择影院 title checked below
        // confirms it.
        SelectPlaceActivity.start(app, "3");
        SelectPlaceActivity search = open(shadowOf(app).getNextStartedActivity());
        RecyclerView list = list(search, R.id.recyclerView);
        assertTrue(Screens.find(search.getWindow().getDecorView(), "选择影院") != null);
        // By default only venues near the current location are listed.
        assertTrue(item(list, "东单星光影城") != null);
        // 10 km away: not listed
        assertNull(item(list, "中关村数字影院"));

        ((SearchView) search.findViewById(R.id.search_ktv)).setQuery("西单", false);
        // The query replaces the nearby list. Clicking a result opens the publish form with the
        // same type and the chosen PoiItem.
        TestEnv.waitUntil(() -> item(list, "东单星光影城") == null && item(list, "西单时代影院") != null);
        item(list, "西单时代影院").performClick();
        Intent form = next(search);
        assertEquals(PublishIndentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("3", form.getStringExtra("type"));
        assertEquals("西单时代影院", ((PoiItem) form.getParcelableExtra("place")).getTitle());
    }

    @Test
    public void approximatePlaceComesBackToTheForm() {
        PublishIndentActivity form = open(new Intent(RuntimeEnvironment.getApplication(), PublishIndentActivity.class)
                .putExtra("type", "4"));
        // The approximate-place entry opens ProbablyPlaceActivity for a result.
        sheet(form, form.findViewById(R.id.ptl_indent_place), R.id.tv_place_probably);
        Intent opened = next(form);
        assertEquals(ProbablyPlaceActivity.class.getName(), opened.getComponent().getClassName());
        answer(form, opened, (ProbablyPlaceActivity a) -> {
            assertEquals("北京-北京", ((TextView) a.findViewById(R.id.tv_probably_location)).getText().toString());
            // Done stays disabled until some text is typed, and the typed text becomes the form's
            // place.
            assertFalse(a.findViewById(R.id.tv_probably_done).isEnabled());
            ((android.support.design.widget.TextInputLayout) a.findViewById(R.id.et_probably_input)).getEditText().setText("三里屯附近");
            assertTrue(a.findViewById(R.id.tv_probably_done).isEnabled());
            a.findViewById(R.id.tv_probably_done).performClick();
        });
        assertEquals("三里屯附近", info(form, R.id.ptl_indent_place));
    }
}
