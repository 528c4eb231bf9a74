/*
 * Supplies the three main pages of a ViewPager and their tab titles. Positions 0, 1 and 2 map to
 * the nearby, together and mood pages in both getItem and getPageTitle.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltetix.yuehui.ui.main.fragment.IndentFragment;
import com.seltetix.yuehui.ui.main.fragment.MoodFragment;
import com.seltetix.yuehui.ui.main.fragment.VicinityFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Creates a fresh fragment on each call, and FragmentPagerAdapter only asks for one when
        // no fragment for that position is already attached. Positions outside 0..2 fall back to
        // the nearby page.
        switch (i) {
            case 1:
                return IndentFragment.newInstance();

            case 2:
                return MoodFragment.newInstance();

            case 0:
                return VicinityFragment.newInstance();

            default:
                return VicinityFragment.newInstance();
        }

    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return "一起";

            case 2:
                return "心情";

            case 0:
                return "附近";

            default:
                return "附近";
        }
    }
}
