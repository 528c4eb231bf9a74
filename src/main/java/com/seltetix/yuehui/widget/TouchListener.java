/*
 * Callback pair: onTouch receives a tag and a position, and onTouchEnd signals that the touch has
 * ended.
 */
package com.seltetix.yuehui.widget;

public interface TouchListener {
    void onTouch(String tag, int position);

    void onTouchEnd();
}
