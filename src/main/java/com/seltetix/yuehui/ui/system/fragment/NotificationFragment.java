/*
 * Notification settings screen with two switches. The message switch starts from the stored
 * status-bar config's vibrate flag. Each later toggle writes that flag to the in-memory config, to
 * preferences and to the NIM client. Toggles of the video switch reach a handler with an empty
 * body.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.AppState;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.model.preferences.NimPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class NotificationFragment extends BaseSimpleFragment {
    @BindView(R.id.switch_notification_message)
    SwitchCompat switchMessage;
    @BindView(R.id.switch_notification_video)
    SwitchCompat switchVideo;

    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        try {
            // accept is declared to throw, hence the try. This sets the starting state before the
            // listener below subscribes.
            RxCompoundButton.checked(switchMessage).accept(AppState.getStatusConfig().vibrate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxCompoundButton
                .checkedChanges(switchMessage)
                .skipInitialValue()
                .subscribe(NotificationFragment::updateVibrateSetting);
        RxCompoundButton
                .checkedChanges(switchVideo)
                .skipInitialValue()
                .subscribe(NotificationFragment::onVideoSwitched);
    }

    private static void updateVibrateSetting(Boolean vibrate) {
        // Changes the config object, then pushes it in turn to app state, to preferences and to
        // the NIM client.
        StatusBarNotificationConfig config = AppState.getStatusConfig();
        config.vibrate = vibrate;
        AppState.setStatusConfig(config);
        NimPreferences.setStatusConfig(config);
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    private static void onVideoSwitched(Boolean video) {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setting_notification;
    }
}
