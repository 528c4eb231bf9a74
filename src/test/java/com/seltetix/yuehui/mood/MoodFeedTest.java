package com.seltetix.yuehui.mood;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.main.fragment.MoodFragment;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoodFeedTest extends JobTestCase {

    @Test
    public void explore() throws Exception {
        Accounts.Account a = Accounts.register(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        PublishMoodActivity publish = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishMoodActivity.class).putExtra("type", 2)).setup().get();
        RecyclerView grid = publish.findViewById(R.id.rv_select_images);
        grid.getChildAt(0).findViewById(R.id.iv_select_photo_item).performClick();
        TestEnv.settle();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(Moods.jpeg("a.jpg")))));
        ((EditText) publish.findViewById(R.id.et_publish_mood_content)).setText("今天天气不错");
        publish.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(publish::isFinishing);

        Accounts.register(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.settle();
        MoodFragment mood = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoodFragment) mood = (MoodFragment) f;
        }
        Fragment all = null;
        for (Fragment f : mood.getChildFragmentManager().getFragments()) {
            System.out.println("child " + f + " " + f.getArguments() + " hidden " + f.isHidden());
            if ("1".equals(f.getArguments().getString("type"))) all = f;
        }
        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        System.out.println("items " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " w " + rv.getWidth());
        TestEnv.advance(Duration.ofMillis(100));
        System.out.println("items " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " w " + rv.getWidth());
        View row = rv.getChildAt(0);
        TextView like = row.findViewById(R.id.like);
        System.out.println("like " + like.getText() + " content " + ((TextView) row.findViewById(R.id.content)).getText());
        like.performClick();
        TestEnv.settle();
        TestEnv.advance(Duration.ofMillis(100));
        System.out.println("like " + ((TextView) rv.getChildAt(0).findViewById(R.id.like)).getText());
        rv.getChildAt(0).findViewById(R.id.gift).performClick();
        TestEnv.settle();
        Intent gift = shadowOf(main).getNextStartedActivity();
        System.out.println("gift " + gift + " " + gift.getExtras());
    }
}
