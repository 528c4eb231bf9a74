/*
 * Drives the publish form's three pickers under Robolectric: the date grid, the sport theme grid,
 * and the film list followed by the nearby-cinema screen. Each test builds the form or a host
 * activity and clicks a row. It then takes the intent the form started for a result and builds the
 * picker from that intent. It taps a cell and feeds the picker's result back into the starter with
 * returnResult. Last, it reads the row's info text. The film test runs the chain twice: once
 * started from a plain host, which ends in a new publish form, and once from that form's film row,
 * which ends in a returned result.
 */
package com.seltetix.yuehui.indent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.SelectDateActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectCinemaActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.sport.activity.SelectThemeActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.PublishTogetherItemLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.seltetix.yuehui.indent.IndentSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The date, theme, and film-and-cinema pickers of the publish form. */
public class PublishPickersTest extends JobTestCase {

    /**
     * Builds and fully sets up a publish form whose "type" extra selects which rows it shows; the
     * theme test uses "5" for the sport form.
     */
    private static PublishIndentActivity form(String type) {
        return Robolectric.buildActivity(PublishIndentActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Reads the info text a form row currently shows, which is where each picker's returned choice
     * ends up.
     */
    private static String info(Activity form, int row) {
        return ((PublishTogetherItemLayout) form.findViewById(row)).getInfoString();
    }

    /** The activity's result handed back to the one that started it for a result. */
    private static void returnResult(Activity from, ShadowActivity.IntentForResult open, Activity to) {
        // The picker has to have finished itself first, or it has set no final result. Handing
        // back the original intent lets the starter match the result to its request code.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(open.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * After a preset time, the custom date opens the grid; tomorrow, under its weekday, is
     * returned to the form, and the grid opened again preselects it.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void dateGridReturnsTheTappedDay() {
        PublishIndentActivity form = form("2");
        // The casual option is picked first, so that the second open of the time dialog passes the
        // current choice on to the custom picker as its "time" extra.
        form.findViewById(R.id.ptl_indent_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_casual).performClick();
        form.findViewById(R.id.ptl_indent_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_custom).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(117, open.requestCode);
        assertEquals("不限时间", open.intent.getStringExtra("time"));

        SelectDateActivity dates = Robolectric.buildActivity(SelectDateActivity.class, open.intent).setup().get();
        RecyclerView grid = dates.findViewById(R.id.rv_select_date);
        View tomorrow = null;
        // Takes the first grid child whose day cell is enabled; the day-text assertion below
        // confirms that this is tomorrow, so earlier days must render disabled.
        for (int i = 0; i < grid.getChildCount() && tomorrow == null; i++) {
            View cell = grid.getChildAt(i).findViewById(R.id.cb_date_day);
            tomorrow = cell != null && cell.isEnabled() ? grid.getChildAt(i) : null;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so month index 2 and
        // day 5 give text ending in "-3-5".
        String expected = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), ((TextView) tomorrow.findViewById(R.id.cb_date_day)).getText().toString());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one makes Sunday
        // span 0: the cell must sit in its weekday's column.
        assertEquals(day.get(Calendar.DAY_OF_WEEK) - 1,
                ((StaggeredGridLayoutManager.LayoutParams) tomorrow.getLayoutParams()).getSpanIndex());
        TestEnv.touch(tomorrow);
        assertEquals(expected, shadowOf(dates).getResultIntent().getStringExtra("time"));
        returnResult(form, open, dates);
        assertEquals(expected, info(form, R.id.ptl_indent_time));

        // Reopened with that date preset, the grid should hand it straight back when closed
        // through the toolbar's image button, without a new tap.
        SelectDateActivity again = Robolectric.buildActivity(SelectDateActivity.class,
                new Intent().putExtra("time", expected)).setup().get();
        CenterTitleToolbar bar = again.findViewById(R.id.toolbar_select_date);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals(expected, shadowOf(again).getResultIntent().getStringExtra("time"));
    }

    /** The sport form's theme row opens the sport themes; the tapped one comes back. */
    @Test
    public void themeGridReturnsThePickedTheme() {
        PublishIndentActivity form = form("5");
        ((PublishTogetherItemLayout) form.findViewById(R.id.ptl_indent_theme)).getInfoView().performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        // The theme row must start its picker with request code 119, which the form uses to route
        // the result to the theme row.
        assertEquals(119, open.requestCode);
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class, open.intent).setup().get();
        RecyclerView grid = themes.findViewById(R.id.rv_select_theme);
        // Tapping the second theme copies its name into the custom-theme field, and Done returns
        // that field's text.
        TestEnv.touch(grid.getChildAt(1));
        TextView custom = themes.findViewById(R.id.et_theme_custom);
        assertEquals("羽毛球", custom.getText().toString());
        themes.findViewById(R.id.tv_theme_done).performClick();
        returnResult(form, open, themes);
        assertEquals("羽毛球", info(form, R.id.ptl_indent_theme));
    }

    /**
     * The film list comes from the server; a film opens its detail and nearby cinemas, and a
     * cinema opens the film form with both.
     */
    @Test
    public void filmAndCinemaOpenTheFilmForm() {
        IndentSteps.account(server, "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain host rather than the form, so the film list is not acting as a
        // result picker.
        SelectFilmActivity.start(host);
        SelectFilmActivity films = Robolectric.buildActivity(SelectFilmActivity.class,
                started(host, SelectFilmActivity.class)).setup().get();
        RecyclerView list = films.findViewById(R.id.recyclerView);
        // The list is filled asynchronously from the test server, so the test polls until exactly
        // three rows are bound.
        TestEnv.waitUntil(() -> list.getChildCount() == 3);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_film_name)).getText().toString().startsWith("星际远航"));
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(films).getNextStartedActivityForResult();
        assertEquals(116, open.requestCode);

        SelectCinemaActivity cinemas = Robolectric.buildActivity(SelectCinemaActivity.class, open.intent).setup().get();
        RecyclerView nearby = cinemas.findViewById(R.id.rv_cinema);
        // Waits for both the nearby cinemas and the film detail. The running-time text is shown in
        // the view whose id names the country.
        TestEnv.waitUntil(() -> nearby.getChildCount() > 0
                && "152分钟".equals(((TextView) cinemas.findViewById(R.id.tv_film_detail_country)).getText().toString()));
        assertEquals("王导", ((TextView) cinemas.findViewById(R.id.tv_film_detail_director)).getText().toString());
        View more = cinemas.findViewById(R.id.ll_film_detail_more);
        // Records the folded state so the check below only needs the "more" click to flip
        // visibility, whichever state it starts in.
        int folded = more.getVisibility();
        cinemas.findViewById(R.id.tv_user_detail_more).performClick();
        assertTrue(folded != more.getVisibility());
        String cinema = ((TextView) nearby.getChildAt(0).findViewById(R.id.tv_cinema_item_name)).getText().toString();
        String distance = ((TextView) nearby.getChildAt(0).findViewById(R.id.tv_cinema_item_distance)).getText().toString();
        nearby.getChildAt(0).performClick();
        // Here the film list receives the cinema choice and, having no caller awaiting a result,
        // starts a new publish form.
        returnResult(films, open, cinemas);

        Intent publish = started(films, PublishIndentActivity.class);
        assertEquals("星际远航", ((MovieBean) publish.getParcelableExtra("film")).getNm());
        assertEquals(cinema, ((PoiItem) publish.getParcelableExtra("place")).getTitle());
        // The item's distance is the POI distance in metres divided by 1000, with two decimals:
        // 1234 m shows as "1.23 km".
        assertEquals(String.format("%.2f km", ((PoiItem) publish.getParcelableExtra("place")).getDistance() / 1000.0), distance);
        PublishIndentActivity form = Robolectric.buildActivity(PublishIndentActivity.class, publish).setup().get();
        assertEquals("星际远航", info(form, R.id.ptl_indent_theme));
        assertEquals(cinema, info(form, R.id.ptl_indent_place));

        // From the film form's film row the choice goes back as the result instead.
        ((PublishTogetherItemLayout) form.findViewById(R.id.ptl_indent_theme)).getInfoView().performClick();
        ShadowActivity.IntentForResult fromForm = shadowOf(form).getNextStartedActivityForResult();
        // Request code 115 is the one the form uses for its own film row, unlike the 116 the film
        // list uses toward the cinema screen.
        assertEquals(115, fromForm.requestCode);
        SelectFilmActivity again = Robolectric.buildActivity(SelectFilmActivity.class, fromForm.intent).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list2.getChildCount() == 3);
        // A different film, the second row, so the form's change of theme text proves the returned
        // result was applied.
        list2.getChildAt(1).performClick();
        ShadowActivity.IntentForResult open2 = shadowOf(again).getNextStartedActivityForResult();
        SelectCinemaActivity cinemas2 = Robolectric.buildActivity(SelectCinemaActivity.class, open2.intent).setup().get();
        RecyclerView nearby2 = cinemas2.findViewById(R.id.rv_cinema);
        TestEnv.waitUntil(() -> nearby2.getChildCount() > 0
                && "108分钟".equals(((TextView) cinemas2.findViewById(R.id.tv_film_detail_country)).getText().toString()));
        nearby2.getChildAt(0).performClick();
        returnResult(again, open2, cinemas2);
        // With the cinema result received, the film list opened by the form finishes with its
        // result instead of starting another form.
        assertTrue(again.isFinishing());
        // The result code is given as RESULT_OK rather than read from the film list; only its
        // result intent is taken.
        shadowOf(form).receiveResult(fromForm.intent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals("夏日恋曲", info(form, R.id.ptl_indent_theme));
        // After the second pass, in which the first nearby cinema is tapped again, the place row
        // still reads the first pass's cinema name.
        assertEquals(cinema, info(form, R.id.ptl_indent_place));
    }
}
