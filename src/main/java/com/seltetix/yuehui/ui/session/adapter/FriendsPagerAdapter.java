/*
 * Serves a fixed fragment array to a ViewPager and gives each page its title by index.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The three pages of the friends screen, in FriendsFragment's order: 好友, 关注, 粉丝.
 */
public class FriendsPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"好友", "关注", "粉丝"};

    private ISupportFragment[] fragments;

    public FriendsPagerAdapter(FragmentManager fm, ISupportFragment[] fragments) {
        super(fm);
        // The array is stored, not copied, so it is read on every getItem and getCount call.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Each element must be a support Fragment as well as an ISupportFragment, or this cast
        // throws.
        return (Fragment) fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TITLES[position] pairs with fragments[position], so titles match pages only when the
        // array follows this order.
        return TITLES[position];
    }
}
