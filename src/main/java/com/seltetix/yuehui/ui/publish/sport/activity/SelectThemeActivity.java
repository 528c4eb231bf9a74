/*
 * Shows a three-column grid of theme choices above a free-text field, and returns one theme to the
 * caller. The caller opens this screen through start with a request code and a type string. The
 * type string is passed to ThemeAdapter, which uses it to choose its list. A tap in the grid makes
 * the adapter update its single selection and then call onItemClick, which copies the selected
 * label into the text field. Done returns the field's trimmed text, so a typed theme and a picked
 * one travel back the same way.
 */
package com.seltetix.yuehui.ui.publish.sport.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.ui.publish.sport.adapter.ThemeAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SelectThemeActivity extends BaseSimpleActivity implements OnItemClickListener {

    @BindView(R.id.toolbar_select_theme)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.et_theme_custom)
    EditText mEtThemeCustom;
    @BindView(R.id.rv_select_theme)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_theme_done)
    TextView mTvThemeDone;

    private ThemeAdapter mAdapter;

    /**
     * The caller gets the result under this request code, and the type extra decides which label
     * list the adapter builds.
     */
    public static void start(Activity activity, int requestCode, String type) {
        Intent intent = new Intent(activity, SelectThemeActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_theme;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);

        mToolbar.setNavigationOnClickListener(this::onBackClick);

        // The type extra is read here, so it has to be set by start; a missing extra gives the
        // adapter null, which selects its second list.
        mAdapter = new ThemeAdapter(mContext, getIntent().getStringExtra("type"));

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(14.0F), true));
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);

        RxView.clicks(mTvThemeDone).subscribe(this::onDoneClick);
    }

    /**
     * Ends without setResult, so the caller receives RESULT_CANCELED and no theme.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onDoneClick(Object o) {
        Intent intent = new Intent();
        // Sent under "theme"; it is empty when nothing was picked or typed.
        intent.putExtra("theme", mEtThemeCustom.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // The position is ignored because the adapter already holds the new selection; after a
        // deselect the empty string clears the field.
        mEtThemeCustom.setText(mAdapter.getSelectedTheme());
    }
}
