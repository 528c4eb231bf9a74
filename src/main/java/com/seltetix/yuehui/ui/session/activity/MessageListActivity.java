/*
 * Shows one of two message lists inside the shared container layout. Callers launch it through
 * start with a type string, and that same string becomes the toolbar title and picks the fragment:
 * SYSTEM_MESSAGE loads the system-message list, while any other value, including a missing extra,
 * loads the invitation list.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.ui.session.fragment.InvitationMessageFragment;
import com.seltetix.yuehui.ui.session.fragment.SystemMessageFragment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class MessageListActivity extends BaseSimpleActivity {

    /**
     * These values are shown verbatim as the toolbar title, so they serve both as display text and
     * as the selector compared in initEventAndData.
     */
    public static final String SYSTEM_MESSAGE = "系统消息";
    public static final String INVITATION_MESSAGE = "邀约消息";

    @BindView(R.id.ctv_common)
    CenterTitleToolbar mToolbar;

    public static void start(Context context, String messageType) {
        // The type travels under the "type" extra key that initEventAndData reads back.
        context.startActivity(new Intent(context, MessageListActivity.class).putExtra("type", messageType));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_container_common;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        // The support action bar is null-checked before hiding its default title so the centred
        // toolbar title shows alone.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener((v) -> onBackPressed());
        mToolbar.setTitle(getIntent().getStringExtra("type"));

        // Calling equals on the constant keeps a missing extra from throwing; null takes the
        // invitation branch.
        if (SYSTEM_MESSAGE.equals(getIntent().getStringExtra("type"))) {
            loadRootFragment(R.id.container, SystemMessageFragment.newInstance());
        } else {
            loadRootFragment(R.id.container, InvitationMessageFragment.newInstance());
        }
    }
}
