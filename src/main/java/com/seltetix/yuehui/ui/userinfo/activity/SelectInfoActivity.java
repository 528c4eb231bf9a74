/*
 * One screen that edits a single profile text, chosen by the int "type" extra from 1 to 7.
 * setupForType sets the title, hint tag, input limits, layout manager and adapter for that type.
 * Item clicks in the list write their text into mEditText through the set…Text callbacks. The save
 * menu item returns the trimmed text as "info", plus "ids" when the organ list is in use. For type
 * 5 only, the presenter loads organ labels, which are filtered and appended to the shared organs
 * list.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.contract.OrganListContract;
import com.seltetix.yuehui.model.bean.system.OrganBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.OrganPresenter;
import com.seltetix.yuehui.ui.userinfo.adapter.AnotherOpinionAdapter;
import com.seltetix.yuehui.ui.userinfo.adapter.CommonOpinionAdapter;
import com.seltetix.yuehui.ui.userinfo.adapter.OrganAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class SelectInfoActivity extends BaseActivity<OrganPresenter> implements OrganListContract.View2 {
    @BindView(R.id.rv_select_info) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_select_info) CenterTitleToolbar mToolbar;
    @BindView(R.id.tv_select_info_tag) TextView mTag;
    @BindView(R.id.tll_select_info) TextInputLayout mInputLayout;
    @BindView(R.id.et_select_info) TextInputEditText mEditText;

    /**
     * layoutManager and adapter are set only by setupForType, and organs only by its type 5
     * branch, so showOrgans depends on type 5 having run first.
     */
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private List<OrganBean> organs;

    /**
     * The caller gets the edited text back in onActivityResult under requestCode, and type picks
     * which mode is set up.
     */
    public static void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SelectInfoActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showOrgans(List<OrganBean> organs) {
        // With no scheduler given, the filter and collection run on the calling thread, and the
        // kept labels are appended in one step.
        io.reactivex.Flowable.fromIterable(organs).filter((Predicate<OrganBean>) SelectInfoActivity::isSelectable).toList().subscribe(this::appendOrgans);
    }

    // Keeps labels for the user's own sex and labels of type "3"
    private static boolean isSelectable(OrganBean organ) {
        // For example, if getSex returns "1", labels of type "1" and "3" pass and those of type
        // "2" are dropped.
        return organ.getLabelType().equals(UserPreferences.getSex()) || "3".equals(organ.getLabelType());
    }

    /**
     * Adds to the list the OrganAdapter was built with, then redraws it.
     */
    private void appendOrgans(List organs) {
        this.organs.addAll(organs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any type outside 1 to 7 matches no case and leaves both fields null when they are applied at
     * the end.
     */
    private void setupForType(int type) {
        switch (type) {
            case 1:
                mToolbar.setTitle("职业");
                mTag.setText(Html.fromHtml("<span></span>"));
                layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
                adapter = new CommonOpinionAdapter(mContext, this::setProfessionText, R.array.professions);
                break;
            case 2:
                mToolbar.setTitle("对爱情的看法");
                mTag.setText("说说你的看法");
                // Types 2 to 4 take free text: the field gets at least three lines and a
                // 60-character counter. The counter only displays the count and does not stop
                // typing past it.
                mEditText.setMinLines(3);
                mInputLayout.setCounterMaxLength(60);
                mInputLayout.setCounterEnabled(true);
                layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(8.0F), true));
                adapter = new CommonOpinionAdapter(mContext, this::setLoveOpinionText, R.array.loveOpinions);
                break;
            case 3:
                mToolbar.setTitle("对性的看法");
                mTag.setText("说说你的看法");
                mEditText.setMinLines(3);
                mInputLayout.setCounterMaxLength(60);
                mInputLayout.setCounterEnabled(true);
                layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(8.0F), true));
                adapter = new CommonOpinionAdapter(mContext, this::setSexOpinionText, R.array.sexOpinions);
                break;
            case 4:
                mToolbar.setTitle("对另一半的要求");
                mTag.setText("说说你的要求");
                mEditText.setMinLines(3);
                mInputLayout.setCounterMaxLength(60);
                mInputLayout.setCounterEnabled(true);
                // The order of adapter and layout manager creation does not matter here, because
                // both are applied only after the switch.
                adapter = new AnotherOpinionAdapter(mContext).setListener(this::setAnotherOpinionText);
                layoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtils.dpToPx(8.0F), true));
                break;
            case 5:
                // The field is disabled, so its text comes only from the checked organ labels. The
                // list is attached before loadOrgans so that the reply has an adapter to fill.
                mEditText.setEnabled(false);
                mToolbar.setTitle("满意部位");
                mTag.setText("");
                organs = new ArrayList<>();
                adapter = new OrganAdapter(organs).setListener(this::setOrganSelectionText);
                layoutManager = new GridLayoutManager(mContext, 3);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(4.0F), true));
                mRecyclerView.setAdapter(adapter);
                mPresenter.loadOrgans();
                break;
            case 6:
                mEditText.setEnabled(false);
                mToolbar.setTitle("擅长");
                mTag.setVisibility(View.GONE);
                layoutManager = new GridLayoutManager(mContext, 3);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(14.0F), true));
                // Types 6 and 7 share the skills array and allow at most five picks. They differ
                // only in the callback, and the field is not typed into.
                adapter = new CommonOpinionAdapter(mContext, this::setSkillText, R.array.skills).setMaxCount(5);
                break;
            case 7:
                mEditText.setEnabled(false);
                mToolbar.setTitle("想学");
                mTag.setVisibility(View.GONE);
                layoutManager = new GridLayoutManager(mContext, 3);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtils.dpToPx(14.0F), true));
                adapter = new CommonOpinionAdapter(mContext, this::setHobbyText, R.array.skills).setMaxCount(5);
                break;
        }
        // Applies whichever layout manager and adapter the chosen case built.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Each of these callbacks replaces the whole field with the picked text and moves the cursor
     * to its end so the user can keep typing after it.
     */
    private void setProfessionText(String profession) {
        mEditText.setText(profession);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setLoveOpinionText(String opinion) {
        mEditText.setText(opinion);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setSexOpinionText(String opinion) {
        mEditText.setText(opinion);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setAnotherOpinionText(String opinion) {
        mEditText.setText(opinion);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setOrganSelectionText(int position) {
        // The click position is ignored: the text is rebuilt from every currently checked label
        // name in the adapter.
        mEditText.setText(((OrganAdapter) adapter).getCheckedLabelNames());
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setSkillText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setHobbyText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        // A missing extra falls back to type 1.
        int type = getIntent().getIntExtra("type", 1);
        setupForType(type);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ids are added only when the adapter is an OrganAdapter, which only type 5 sets up. Other
        // menu items return false and are left unhandled here.
        if (item.getItemId() == R.id.action_select_info_save) {
            Intent data = new Intent();
            data.putExtra("info", mEditText.getText().toString().trim());
            if (adapter instanceof OrganAdapter) {
                data.putExtra("ids", ((OrganAdapter) adapter).getCheckedLabelCodes());
            }
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_info, menu);
        return true;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_info;
    }
}
