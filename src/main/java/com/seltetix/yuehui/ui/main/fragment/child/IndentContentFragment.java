/*
 * Shows a pull-to-refresh, load-more list of IndentListBean items fetched through
 * IndentListPresenter with six filter strings. initView builds the list, adapter and refresh
 * callbacks. initEventAndData starts the first refresh and listens for location preference changes
 * until onDestroy. A refresh empties the list and asks the presenter to reset, while load-more
 * asks for the next batch. Each batch arrives in showIndentList, which appends the items and
 * decides whether load-more stays on. onNewBundle swaps in new filters and refreshes with them.
 */
package com.seltetix.yuehui.ui.main.fragment.child;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.indent.IndentListBean;
import com.seltetix.yuehui.presenter.IndentListPresenter;
import com.seltetix.yuehui.contract.IndentListContract;
import com.seltetix.yuehui.ui.main.adapter.IndentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class IndentContentFragment extends BaseFragment<IndentListPresenter> implements IndentListContract.View2{

    /**
     * Read once from the fragment arguments in initView and passed unchanged to every presenter
     * call.
     */
    private String type;
    /**
     * These five filters start null and change only through onNewBundle. Each presenter call
     * passes all of them as they stand.
     */
    private String orderType = null;
    private String sex =null;
    private String locality = null;
    private String isHaveVideo = null;
    private String isHaveGift = null;
    /**
     * Shared with the adapter by reference, so every change to it must be followed by an adapter
     * notification.
     */
    private List<IndentListBean> indentList;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private IndentAdapter adapter;

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        orderType = args.getString("orderType");
        sex = args.getString("sex");
        locality = args.getString("locality");
        isHaveGift = args.getString("isHaveGift");
        isHaveVideo = args.getString("isHaveVideo");
        // Triggers onRefresh, which clears the list and reloads with the filters just read. A key
        // absent from args leaves that filter null.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showIndentList(List<IndentListBean> list) {
        // a full page of 20 items means more may follow
        mRefreshLayout.setEnableLoadMore(list.size() == 20);
        // Example: a 20-item batch enables both manual and automatic load-more, while 19 or 0
        // items disable both, so the list stops asking at its end.
        mRefreshLayout.setEnableAutoLoadMore(list.size() == 20);
        // With no scheduler this runs synchronously on the calling thread, appending items one at
        // a time in list order.
        Flowable.fromIterable(list).subscribe(it -> addIndent(it));
    }

    private void addIndent(IndentListBean it) {
        indentList.add(it);
        // Notifying only the new last row lets the RecyclerView insert it without rebinding the
        // rest.
        adapter.notifyItemInserted(indentList.size() - 1);
    }

    @Override
    public void onAddIndentAllowed() {

    }

    private void onPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the "location" key causes a reload; changes to other keys in the same preferences
        // are ignored.
        if (TextUtils.equals(key, "location")) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy. SharedPreferences
     * holds its listeners weakly, so an inline lambda could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> onPreferenceChanged(prefs, key);

    @Override
    protected void initEventAndData() {

        mRefreshLayout.autoRefresh();
        LocationPrefs.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps location changes from refreshing a destroyed
        // fragment.
        LocationPrefs.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }


    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // The list must exist before the adapter, which receives this same instance.
        indentList = new ArrayList<>();
        adapter = new IndentAdapter(mContext,indentList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The spinner closes after 300 ms whatever the request does; the presenter is then
                // asked for more with the current filters.
                mRefreshLayout.finishLoadMore(300);
                mPresenter.loadIndentList(type, orderType, sex, locality, isHaveGift, isHaveVideo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(300);
                // Clearing first makes the reset results land in an empty list instead of after
                // the old rows.
                indentList.clear();
                adapter.notifyDataSetChanged();
                mPresenter.resetIndentList(type, orderType, sex, locality, isHaveGift, isHaveVideo);
            }
        });
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }
}
