/*
 * Holds one theme label and its checked flag; the label is fixed at construction, and the adapter
 * flips the flag as the selection moves.
 */
package com.seltetix.yuehui.ui.publish.sport.adapter;

public class ThemeItem {

    private String text;
    private boolean checked;

    public ThemeItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
