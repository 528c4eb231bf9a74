/*
 * Hosts three child pages in a ViewPager with a TabLayout that follows it: one content page and
 * two common pages, each created with its own title. After the tabs are built, it reaches into
 * TabLayout's private tab strip by reflection and gives every tab a 16dp left margin.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.ui.session.adapter.FriendsPagerAdapter;
import com.seltetix.yuehui.ui.session.fragment.child.FriendsCommonFragment;
import com.seltetix.yuehui.ui.session.fragment.child.FriendsContentFragment;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.ISupportFragment;

public class FriendsFragment extends BaseSimpleFragment {

    @BindView(R.id.tab_friends_main)
    TabLayout mTabFriendsMain;
    @BindView(R.id.vp_friends_main)
    ViewPager mViewPager;

    /**
     * Holds the pages in tab order, so index 0 becomes the first tab.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[3];

    public static FriendsFragment newInstance() {
        Bundle args = new Bundle();
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_friend_main;
    }

    @Override
    protected void initEventAndData() {
        mFragments[0] = FriendsContentFragment.newInstance("好友");
        mFragments[1] = FriendsCommonFragment.newInstance("关注");
        mFragments[2] = FriendsCommonFragment.newInstance("粉丝");
        // The child fragment manager scopes the pages to this fragment, and setupWithViewPager
        // then builds the tabs from the adapter.
        mViewPager.setAdapter(new FriendsPagerAdapter(getChildFragmentManager(), mFragments));
        mTabFriendsMain.setupWithViewPager(mViewPager);

        // Posted so that it runs on a later message-queue pass, after the tabs have been added.
        // The 16dp margin is converted to pixels and set as the left margin of each tab view's
        // LinearLayout.LayoutParams.
        mTabFriendsMain.post(() -> {
            // 更改TabLayout的左间距
            try {
                // getDeclaredField looks only at the exact runtime class. If the field is absent,
                // the exception is printed and the tabs keep their default spacing.
                final Field tabStrip = mTabFriendsMain.getClass().getDeclaredField("mTabStrip");
                tabStrip.setAccessible(true);
                final LinearLayout tabLayout = (LinearLayout) tabStrip.get(mTabFriendsMain);
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    View tabView = tabLayout.getChildAt(i);
                    // The cast relies on the tab strip being a LinearLayout, so that its children
                    // carry LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    layoutParams.setMargins(DisplayUtils.dpToPx(16F), 0, 0, 0);
                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }
}
