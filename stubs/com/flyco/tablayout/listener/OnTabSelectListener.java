// Stand-in for FlycoTabLayout (com.flyco.tablayout): told when the user picks a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
