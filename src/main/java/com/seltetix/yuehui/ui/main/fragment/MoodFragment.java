/*
 * Shows four mood lists under a tab bar, keeps one of them visible, and allows the first tab only
 * for a logged-in user. initView builds the child fragments and tabs, loads all four as roots with
 * index 1 shown, then selects tab 1 so the tab bar and the visible list agree. The floating button
 * hides itself and opens a publish dialog. A chosen dialog item goes to the presenter's
 * checkCanPublishMood, and dismissing the dialog brings the button back.
 */
package com.seltetix.yuehui.ui.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.presenter.MoodFeedPresenter;
import com.seltetix.yuehui.contract.MyMoodContract;
import com.seltetix.yuehui.ui.main.fragment.child.MoodContentFragment;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.widget.MoodDialogFragment;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Hosts four tab-switched mood lists and a floating button that opens the publish dialog. The
 * publish type passed to onMoodPublishAllowed decides which publish mode is started.
 */
public class MoodFragment extends BaseFragment<MoodFeedPresenter>
        implements MyMoodContract.View2 {

    @BindView(R.id.tl_main_mood)
    TabLayout mTabLayout;
    @BindView(R.id.fab_mood)
    FloatingActionButton mFab;
    /**
     * Created once in initView and reused for every button press, so the same instance is shown
     * and dismissed repeatedly.
     */
    private MoodDialogFragment publishDialog;

    /**
     * Indexed by tab position: entry i is the content list created with the argument "i", and
     * onTabSelected shows fragments[position].
     */
    private ISupportFragment[] fragments;
    /**
     * Starts at 1 to match the root shown first and the tab selected in initView. A refused tab-0
     * selection reverts to this position.
     */
    private int currentPosition = 1;

    /**
     * Arguments are an empty Bundle, since the fragment takes no parameters.
     */
    public static MoodFragment newInstance() {
        Bundle args = new Bundle();
        MoodFragment fragment = new MoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showMyMoods(List<MoodBean> result) {

    }

    @Override
    public void onMoodPublishAllowed(int publishType) {
        // publishDialog is only created in initView, so this must not run before that. publishType 0 →
        // mode 1, publishType 1 → mode 2, any other publishType (including negative ones) → mode 3.
        if (publishDialog.isVisible())
            publishDialog.dismiss();
        if (publishType == 0) {
            PublishMoodActivity.start(mContext, 1);
        } else if (publishType == 1) {
            PublishMoodActivity.start(mContext, 2);
        } else {
            PublishMoodActivity.start(mContext, 3);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_main_mood;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initView() {
        // The array order must match the tab order below, because tab positions index this array
        // directly.
        fragments = new ISupportFragment[4];
        fragments[0] = MoodContentFragment.newInstance("0");
        fragments[1] = MoodContentFragment.newInstance("1");
        fragments[2] = MoodContentFragment.newInstance("2");
        fragments[3] = MoodContentFragment.newInstance("3");

        String[] tabNames = new String[]{"关注", "全部", "同城", "晒现场"};
        for (int i = 0; i < tabNames.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
            view.setText(tabNames[i]);
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        // Attached after the tabs are added, so the automatic selection TabLayout makes for the
        // first added tab runs no login check and leaves currentPosition untouched.
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 0 needs a login. A logged-out user gets the error, and the
                // previously shown tab is reselected so the visible list does not change.
                if (tab.getPosition() == 0 && !UserChecks.isLoggedIn()) {
                    showError("请先登录");
                    mTabLayout.getTabAt(currentPosition).select();
                } else {
                    showHideFragment(fragments[tab.getPosition()]);
                    currentPosition = tab.getPosition();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Adds all four children to the container and shows only index 1. This comes before the
        // select below, so the fragments are already loaded when that selection calls
        // showHideFragment.
        loadMultipleRootFragment(R.id.container, 1, fragments);

        // Selecting tab 1 fires the listener, which shows fragments[1] and stores 1 in
        // currentPosition.
        mTabLayout.getTabAt(1).select();

        publishDialog = MoodDialogFragment.newInstance()
                .setItemClickListener(this::publishMood)
                .setOnDismissListener(this::onDialogDismissed);

        RxView.clicks(mFab)
                .subscribe(this::onFabClick);
    }

    /**
     * Forwards the dialog's item type unchanged to the presenter.
     */
    private void publishMood(int type) {
        mPresenter.checkCanPublishMood(type);
    }


    /**
     * Pairs with onFabClick: the button is hidden while the dialog is up and shown again on any
     * dismissal, including the one in onMoodPublishAllowed.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        mFab.show();
    }

    private void onFabClick(Object o) {
        mFab.hide();
        publishDialog.show(getChildFragmentManager(), "publish_mood_dialog");
    }


    @Override
    public void onLikeToggled() {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }
}
