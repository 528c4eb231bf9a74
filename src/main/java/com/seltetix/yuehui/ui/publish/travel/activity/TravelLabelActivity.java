/*
 * Lets the user choose travel labels and returns them to the caller. start opens the screen for a
 * result with the current label string; initEventAndData hands that string to TravelLabelAdapter,
 * shown in a two-column staggered grid. Tapping the done view reads three values from the adapter
 * and returns them with RESULT_OK.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.ui.publish.travel.adapter.TravelLabelAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class TravelLabelActivity extends BaseSimpleActivity {

    @BindView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.rv_travel_labels)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_travel_label_done)
    TextView mDone;

    private TravelLabelAdapter adapter;

    public static void start(Activity context, int requestCode, String travelLabel) {
        Intent intent = new Intent(context, TravelLabelActivity.class);
        intent.putExtra("label", travelLabel);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("标签");
        mToolbar.setNavigationOnClickListener(click -> onNavigationClick(click));
        // getStringExtra yields null when the caller put no label, and that null reaches the
        // adapter as is.
        adapter = new TravelLabelAdapter(mContext, getIntent().getStringExtra("label"));
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        // Each tap on the done view runs onDoneClick, which finishes the activity, so later taps
        // have nothing left to do.
        com.jakewharton.rxbinding2.view.RxView.clicks(mDone)
                .subscribe(click -> onDoneClick(click));
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
     */
    private void onNavigationClick(View click) {
        finish();
    }

    /**
     * The result reuses the "label" key the screen was started with, alongside "sense" and "hope",
     * so the caller must read all three keys to get back what the adapter holds.
     */
    private void onDoneClick(Object click) {
        Intent intent = new Intent();
        intent.putExtra("sense", adapter.getFirstGroupLabels());
        intent.putExtra("hope", adapter.getSecondGroupLabels());
        intent.putExtra("label", adapter.getSelectedLabels());
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_travel_label;
    }

}
