/*
 * Lets the user pick a date from a seven-column grid and returns it in the "time" extra with
 * RESULT_OK. The caller's current time arrives in the same extra and is passed to
 * DateAdapter.selectDate before the grid is shown. Both leaving by the navigation icon and tapping
 * a date finish with a result.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SelectDateActivity extends BaseSimpleActivity {

    @BindView(R.id.toolbar_select_date)     CenterTitleToolbar mToolbar;
    @BindView(R.id.rv_select_date)          RecyclerView       mRvSelectDate;

    private DateAdapter                                        adapter;

    /**
     * The requestCode comes back with the result; PublishIndentActivity uses 117 and reads the
     * "time" extra.
     */
    public static void start(Activity context, int requestCode, String initialTime) {
        Intent starter = new Intent(context, SelectDateActivity.class);
        starter.putExtra("time", initialTime);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_date;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("选择时间");
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);

        adapter = new DateAdapter(mContext)
                .setItemClickListener(this::onDateSelected);

        adapter.selectDate(getIntent().getStringExtra("time"));
        mRvSelectDate.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        mRvSelectDate.setAdapter(adapter);
    }

    /**
     * Leaving by the navigation icon also reports RESULT_OK with whatever date the adapter holds
     * as selected, so backing out still returns a value.
     */
    private void onNavigationClick(View v){
        Intent intent = new Intent();
        intent.putExtra("time", adapter.getSelectedDate());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A tap closes the screen at once. The position is not read; the date comes from
     * adapter.getSelectedDate().
     */
    private void onDateSelected(int position) {
        Intent intent = new Intent();
        intent.putExtra("time", adapter.getSelectedDate());
        setResult(RESULT_OK, intent);
        finish();
    }
}
