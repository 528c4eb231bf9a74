/*
 * Lets the user pick one travel partner option and ends the screen on the first tap. start opens
 * it for a result with the current choice; initEventAndData gives that value to
 * TravelPartnerAdapter in a three-column staggered grid and registers this activity as its click
 * listener.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.ui.publish.travel.adapter.TravelPartnerAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class TravelPartnerActivity extends BaseSimpleActivity implements OnItemClickListener {

    @BindView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.rv_travel_partner)
    RecyclerView mRecyclerView;
    private TravelPartnerAdapter adapter;

    public static void start(Activity context, int requestCode, String travelPartner) {
        Intent intent = new Intent(context, TravelPartnerActivity.class);
        intent.putExtra("partner", travelPartner);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The tapped position is looked up twice in the adapter: its title goes back under "partner"
     * and its type text under "sex", with RESULT_OK.
     */
    @Override
    public void onItemClick(int position) {
        String partner = adapter.getTitle(position);
        String sex = adapter.getTypeText(position);
        Intent intent = new Intent();
        intent.putExtra("partner", partner);
        intent.putExtra("sex", sex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle("对象");
        mToolbar.setNavigationOnClickListener(click -> onNavigationClick(click));
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The starting value is null when the caller put no "partner" extra, and the adapter
        // receives it as is.
        adapter = new TravelPartnerAdapter(mContext, getIntent().getStringExtra("partner"));
        // Without this listener, taps would not reach onItemClick and the screen could only be
        // left with the back arrow.
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The back arrow finishes without a result, so the caller gets RESULT_CANCELED.
     */
    private void onNavigationClick(View click) {
        finish();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_travel_partner;
    }

}
