package com.seltetix.yuehui.common.rv;

/**
 * Section titles over a grid of spanCount columns: getSectionTitle(i) names the section of item i
 * (0 <= i < itemCount), and a title bar is drawn above the first row of each section.
 */
public abstract class SectionDecoration extends DecorationBuilder {
    private final int itemCount;

    public SectionDecoration(int itemCount, int spanCount) {
        this.itemCount = itemCount;
        this.spanCount = spanCount;
        setTitleHeight(30);
        setTextSize(14);
    }

    public abstract String getSectionTitle(int i);

    @Override
    protected int getTitleCount() {
        return itemCount;
    }

    @Override
    protected String getTitle(int position) {
        return getSectionTitle(position);
    }
}
