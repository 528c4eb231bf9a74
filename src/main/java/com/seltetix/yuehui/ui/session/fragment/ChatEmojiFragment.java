/*
 * Emoji panel shown as a six-column grid, with refresh and load-more switched off. The adapter is
 * created together with the fragment, so the host can call setListener and read the emoji array
 * through getData even before the view is built. Every time the panel becomes visible again, the
 * grid is redrawn from the adapter.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.ui.session.adapter.EmojiAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatEmojiFragment extends BaseSimpleFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private EmojiAdapter mAdapter = new EmojiAdapter();

    public static ChatEmojiFragment newInstance() {

        Bundle args = new Bundle();

        ChatEmojiFragment fragment = new ChatEmojiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the adapter's emoji array, which is available from construction because the adapter
     * field is initialised inline.
     */
    public int[] getData() {
        return mAdapter.getData();
    }

    public void setListener(OnItemClickListener listener) {
        mAdapter.setListener(listener);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initEventAndData() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        // Six cells per row; for example, 30 entries fill five rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Redraws every cell on each return to visibility, so the grid reflects the adapter's
        // current data.
        mAdapter.notifyDataSetChanged();
    }


}
