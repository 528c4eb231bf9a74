package com.seltetix.yuehui.model.base;

/**
 * Base for list items that can be selected. An item starts unselected.
 */
public class BaseSelectBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
