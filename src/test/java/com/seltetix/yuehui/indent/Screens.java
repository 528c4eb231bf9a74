package com.seltetix.yuehui.indent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.main.fragment.IndentFragment;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the invitation tests share: the feed, finding and tapping what a screen shows. */
final class Screens {
    private Screens() {
    }

    /** Publishes an invitation for the signed-in user through the app's own remote source. */
    static void publish(String type, String content, String photos) {
        RequestParams p = new RequestParams().put("type", type).put("site", "王府井").put("content", content)
                .put("travel_date_str", "不限时间").put("photos", photos);
        App.getAppComponent().remoteDataSource().publishInvitation(SessionSigner.sign(p.getTimestamp()),
                p.toSignedMap()).blockingFirst();
    }

    /** Opens the main screen; returns its 一起 page (host[0] is the main screen). */
    static IndentFragment feed(Activity[] host) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host[0] = main;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndentFragment) {
                return (IndentFragment) f;
            }
        }
        throw new AssertionError("no IndentFragment");
    }

    /** Waits until the feed shows (or, present false, no longer shows) a row with that text. */
    static View row(IndentFragment feed, String text, boolean present) {
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        View[] found = new View[1];
        TestEnv.waitUntil(() -> {
            // the feed stays refreshing 300 ms after each load (a new load waits for that)
            TestEnv.advance(Duration.ofMillis(100));
            found[0] = item(list, text);
            return (found[0] != null) == present;
        });
        return found[0];
    }

    /** Lays the list out tall enough for all its rows; returns the row that shows the text, or null. */
    static View item(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view showing exactly that text under root, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps what a screen shows with that text. */
    static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps what shows the text: the nearest view from it up that handles clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.performClick();
        TestEnv.settle();
    }

    /** A finger's tap on the middle of a laid-out view (it reaches whatever child takes the touch there). */
    static void touch(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        TestEnv.settle();
    }

    /** The text of the latest toast (the app's toasts show their own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** A screen of no interest that other screens are started from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next activity this one starts. */
    static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        TestEnv.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The activity an intent names, created and shown. */
    static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
