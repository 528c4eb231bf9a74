/*
 * The three states a toggle can be in, declared in the order disabled, off, on.
 */
package com.seltetix.yuehui.ui.session.avchat.widgets;

public enum ToggleState {
    DISABLE,
    OFF,
    ON,
}
