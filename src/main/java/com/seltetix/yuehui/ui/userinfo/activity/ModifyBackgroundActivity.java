/*
 * Shows a three-column grid of background images and lets the user pick one. initEventAndData
 * creates the shared backgrounds list and its adapter, then asks BackgroundPresenter to load, and
 * the presenter answers through showBackgrounds. A tap passes the item's URL to updateBackground.
 * showBackgroundUrl, when called, hands a URL back to the caller and closes the screen.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.contract.BackgroundContract;
import com.seltetix.yuehui.model.bean.system.BackgroundBean;
import com.seltetix.yuehui.presenter.BackgroundPresenter;
import com.seltetix.yuehui.ui.userinfo.adapter.BackgroundAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.util.ArrayList;
import java.util.List;

public class ModifyBackgroundActivity extends BaseActivity<BackgroundPresenter> implements BackgroundContract.View2 {

    @BindView(R.id.rv_modify_background) RecyclerView recyclerView;
    @BindView(R.id.toolbar_modify_bg) CenterTitleToolbar mToolbar;

    /**
     * The same list object is given to the adapter, so changes made here appear in the grid after
     * a notify.
     */
    private List<BackgroundBean> backgrounds;
    private BackgroundAdapter adapter;

    @Override
    public void showBackgrounds(List<BackgroundBean> backgrounds) {
        // Appends without clearing, so each call adds to the items already shown.
        this.backgrounds.addAll(backgrounds);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBackgroundUrl(String url) {
        Intent data = new Intent();
        data.putExtra("url", url);
        // The caller reads the chosen URL from the "url" extra of a RESULT_OK result.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void initEventAndData() {
        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext, R.color.colorPageBg));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("更换背景");
        mToolbar.setNavigationOnClickListener(this::onBackClicked);
        // The list and adapter must exist before loadBackgrounds runs, because its reply is added
        // to this list and redrawn through this adapter.
        backgrounds = new ArrayList<>();
        adapter = new BackgroundAdapter(backgrounds);
        adapter.setClickListener(this::applyBackground);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(8.0F), true));
        recyclerView.setAdapter(adapter);
        mPresenter.loadBackgrounds();
    }

    private void onBackClicked(View v) {
        onBackPressedSupport();
    }

    private void applyBackground(int position) {
        // position indexes the same list the adapter draws, so it matches the tapped cell.
        mPresenter.updateBackground(backgrounds.get(position).getUrl());
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_modify_background;
    }
}
