/*
 * Hosts the messages and friends screen. Three fragments (recent contacts, friends, add friends)
 * share one container; a radio group switches between the first two and a menu action opens the
 * third. The toolbar title doubles as page state: onPrepareOptionsMenu reads it to decide which
 * items show, so every switch sets the title before calling supportInvalidateOptionsMenu. The back
 * arrow returns from add-friends to the friends page instead of leaving.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.ui.session.fragment.AddFriendsFragment;
import com.seltetix.yuehui.ui.session.fragment.FriendsFragment;
import com.seltetix.yuehui.ui.session.fragment.RecentContactFragment;
import com.seltetix.yuehui.widget.CenterRadioButton;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import me.yokeyword.fragmentation.ISupportFragment;

public class SessionActivity extends BaseSimpleActivity {

    /**
     * These values also index mFragments, because the intent's type is passed straight to
     * loadMultipleRootFragment as the fragment shown first.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_FRIENDS = 1;

    @BindView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.rb_session_message)
    CenterRadioButton mRbSessionMessage;
    @BindView(R.id.rb_session_friends)
    CenterRadioButton mRbSessionFriends;
    @BindView(R.id.rg_session)
    RadioGroup mRgSession;

    /**
     * Slot 0 holds recent contacts, 1 friends and 2 add friends. They are filled in
     * initEventAndData, which the navigation listener and menu handlers rely on having run.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[3];

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, SessionActivity.class).putExtra("type", type));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_session;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener((v) -> {
            // On the add-friends page the arrow goes back to the friends page and refreshes the
            // menu rather than closing the activity.
            if (mFragments[2].isSupportVisible()) {
                mToolbar.setTitle("好友");
                showHideFragment(mFragments[1]);
                supportInvalidateOptionsMenu();
            } else {
                onBackPressedSupport();
            }
        });
        // Defaults to TYPE_MESSAGE when the extra is absent; for example start(context,
        // TYPE_FRIENDS) opens with fragment 1 visible.
        int type = getIntent().getIntExtra("type", TYPE_MESSAGE);
        mFragments[0] = RecentContactFragment.newInstance();
        mFragments[1] = FriendsFragment.newInstance();
        mFragments[2] = AddFriendsFragment.newInstance();
        loadMultipleRootFragment(R.id.container, type, mFragments);
        // skipInitialValue ignores the group's state at subscribe time. Any checked id other than
        // rb_session_message maps to index 1, so only the two tab fragments are reachable from
        // here.
        RxRadioGroup.checkedChanges(mRgSession).skipInitialValue()
                .map((checkedId) -> checkedId == R.id.rb_session_message ? 0 : 1)
                .subscribe((index) -> {
                    if (index == 0) {
                        mToolbar.setTitle("消息");
                    } else {
                        mToolbar.setTitle("好友");
                    }
                    showHideFragment(mFragments[index]);
                    supportInvalidateOptionsMenu();
                });

        // This runs after the subscription so the check change is observed and the title and menu
        // match the starting tab.
        if (type == TYPE_MESSAGE) {
            mRbSessionMessage.setChecked(true);
        } else {
            mRbSessionFriends.setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_session_activity, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The add item shows only when the title is neither the add-friends title nor the messages
        // title, so in practice it appears on the friends page. The staff item follows the
        // messages radio button.
        menu.findItem(R.id.action_session_add).setVisible(!(TextUtils.equals("添加好友", mToolbar.getTitle()) || TextUtils.equals("消息", mToolbar.getTitle())));
        menu.findItem(R.id.action_session_staff).setVisible(mRbSessionMessage.isChecked());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_session_add:
                // The title is set before invalidating, because onPrepareOptionsMenu hides this
                // item once the title matches.
                mToolbar.setTitle("添加好友");
                showHideFragment(mFragments[2]);
                supportInvalidateOptionsMenu();
                return true;
            // The cast below depends on slot 0 holding a RecentContactFragment, as
            // initEventAndData sets up.
            case R.id.action_session_staff:
                ((RecentContactFragment) mFragments[0]).loadStaff();
                return true;
        }
        // Other item ids are reported as unhandled.
        return false;
    }
}
