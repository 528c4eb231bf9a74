/*
 * Holds one entry of the partner-type list: its display name, whether it is a group title, whether
 * it is currently marked, and its group type. Only the mark can change after construction.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

public class TravelPartnerItem {
    private String name;
    private boolean isTitle;
    private boolean selected;
    private int type;

    public TravelPartnerItem(String name, boolean isTitle, boolean selected, int type) {
        this.name = name;
        this.isTitle = isTitle;
        this.selected = selected;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }
}
