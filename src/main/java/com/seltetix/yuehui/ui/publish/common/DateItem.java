/*
 * Holds one date cell's label, real value, hint, selection flag, position and enabled flag. Every
 * value except the selection flag is fixed by the constructor, so setSelected is the only way to
 * change an item after it is built.
 */
package com.seltetix.yuehui.ui.publish.common;

/**
 * 实体类-日期item
 */
public class DateItem {
    /**
     * label描述、value真实值
     * selected是否选中
     * position:下标
     */
    private String label;
    private String value;
    private String hint;
    private boolean selected;
    private int position;
    /**
     * enabled has no setter, so an item built disabled stays disabled for its whole life.
     */
    private boolean enabled;

    public DateItem(String label, String value, String hint, boolean selected, int position, boolean enabled) {
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.selected = selected;
        this.position = position;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getHint() {
        return hint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
