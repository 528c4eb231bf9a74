/*
 * Title-only tab entry for the FlycoTabLayout tab bar: both icon ids are fixed at 0, so tabs built
 * from it carry no icon resource.
 */
package com.seltetix.yuehui.common.base;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title) {
        this.title = title;
        this.selectedIcon = 0;
        this.unselectedIcon = 0;
    }

    @Override
    public String getTabTitle() {

        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
