package com.seltetix.yuehui.userinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.money.Screens;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import org.robolectric.Robolectric;

/** What the profile tests share. */
final class Profiles {
    private Profiles() {
    }

    /** Opens a user's profile as the app does and waits until it is shown. */
    static UserDetailActivity open(String userId) {
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", userId)).setup().get();
        TextView title = profile.findViewById(R.id.title_detail);
        TestEnv.waitUntil(() -> title.length() > 0);
        return profile;
    }

    /** The user's profile as the server now has it, read with the app's own call. */
    static UserDetailBean detail(String userId) {
        RequestParams params = new RequestParams().put("userId", userId);
        return App.getAppComponent().remoteDataSource()
                .getUserDetail(SessionSigner.sign(params.getTimestamp()), params.toSignedMap()).blockingFirst().getData();
    }

    /** Chooses the entry at that index on the option picker shown last and confirms. */
    static void choose(int index) {
        AlertDialog picker = Screens.dialog();
        NumberPicker wheel = firstWheel(picker.getWindow().getDecorView());
        wheel.setValue(index);
        Screens.press(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of a view. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
