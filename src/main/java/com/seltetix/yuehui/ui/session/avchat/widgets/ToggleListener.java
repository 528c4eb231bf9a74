/*
 * Callback contract with one method for each toggle state: switched on, switched off and disabled.
 */
package com.seltetix.yuehui.ui.session.avchat.widgets;

import android.view.View;

public interface ToggleListener {

    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
