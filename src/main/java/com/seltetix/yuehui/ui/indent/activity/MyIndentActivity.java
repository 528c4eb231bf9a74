/*
 * Hosts two lists of the user's indents under a two-tab bar and swaps between them with show and
 * hide, without recreating fragments. Tab position is used directly as the index into the fragment
 * array.
 */
package com.seltetix.yuehui.ui.indent.activity;

import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.base.TabEntity;
import com.seltetix.yuehui.ui.indent.fragment.MyIndentFragment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 说明：我的邀约界面
 */
public class MyIndentActivity extends BaseSimpleActivity {
    @BindView(R.id.toolbar_my_indent)
    CenterTitleToolbar toolbar;
    @BindView(R.id.ctl_my_indent)
    CommonTabLayout mTabLayout;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Holds two slots, one per tab, indexed by tab position.
     */
    private ISupportFragment[] fragments = new ISupportFragment[2];

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_indent;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);

        toolbar.setNavigationOnClickListener(this::onBackClick);

        // Slot 0 is built with false and slot 1 with true, matching the tab order added below.
        fragments[0] = MyIndentFragment.newInstance(false);
        fragments[1] = MyIndentFragment.newInstance(true);

        tabEntities.add(new TabEntity("我的发布"));
        tabEntities.add(new TabEntity("成功邀约"));
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Works only because tab positions and fragment slots line up one to one.
                showHideFragment(fragments[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Must run after both slots are filled; it adds both fragments and shows slot 0 first.
        loadMultipleRootFragment(R.id.container, 0, fragments);
    }

    private void onBackClick(View view) {
        finish();
    }
}
