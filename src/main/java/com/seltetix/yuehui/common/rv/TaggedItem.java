package com.seltetix.yuehui.common.rv;

/**
 * A list item that carries a group tag, e.g. the first letter of its name for a letter index.
 */
public class TaggedItem {
    private transient String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
