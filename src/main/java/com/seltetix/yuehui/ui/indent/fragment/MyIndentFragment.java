/*
 * Shows the user's invitations in a pull-to-refresh list and handles the actions on each row. The
 * isSuccess argument picks which list mPresenter.loadIndents fetches. Results come back through
 * showMyIndents, which replaces the list on a refresh and appends to it on a load-more. setTop and
 * showIndentMenu store the chosen row in position, and onIndentChanged later removes that row or
 * moves it to the top. The indents list is shared with the adapter, so every change here is
 * followed by a matching notify call.
 */
package com.seltetix.yuehui.ui.indent.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.rv.ListDividerDecoration;
import com.seltetix.yuehui.contract.MyIndentListContract;
import com.seltetix.yuehui.presenter.MyIndentPresenter;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.indent.activity.SetIndentTopActivity;
import com.seltetix.yuehui.ui.indent.adapter.MyIndentAdapter;
import com.seltetix.yuehui.ui.mood.activity.ShareSceneActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyIndentFragment extends BaseFragment<MyIndentPresenter> implements MyIndentListContract.View, MyIndentAdapter.OnItemActionListener {

    /**
     * The flag is stored under "isSuccess", and initEventAndData reads it back under the same key.
     */
    public static MyIndentFragment newInstance(boolean isSuccess) {
        MyIndentFragment fragment = new MyIndentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        fragment.setArguments(bundle);
        return fragment;
    }


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MyIndentAdapter adapter;

    //数据
    private List<MyIndentBean> indents;
    //是否是已完成的邀请
    private boolean success;
    /**
     * Holds the row last chosen by setTop or showIndentMenu. onIndentChanged applies its result
     * to this row, whichever of the two set it.
     */
    private int position;
    /**
     * Created the first time the menu opens and reused after that. Only its title text changes for
     * each row.
     */
    private BottomSheetDialog dialog;
    /**
     * Set in onRefresh so that showMyIndents still treats the result as a refresh if
     * finishRefresh(1000) has already ended the layout's refreshing state by the time the data
     * arrives.
     */
    private boolean refreshing;

    @Override
    public void showMyIndents(List<MyIndentBean> indents) {
        // Load-more stays on only when a full page of 20 came back. For example, a result of 12
        // items turns it off.
        mRefreshLayout.setEnableLoadMore(indents.size() == 20);
        // A refresh clears the old rows before adding the new ones, and resets the flag. Any other
        // result is treated as a load-more page and appended.
        if (refreshing || mRefreshLayout.isRefreshing()) {
            refreshing = false;
            this.indents.clear();
            mRefreshLayout.finishRefresh();
        }else {
            mRefreshLayout.finishLoadMore();
        }
        this.indents.addAll(indents);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onIndentChanged(int action) {
        // Action 1 removes the stored row and action 2 does nothing. Any other value moves the row
        // to the top: with position 3, the bean moves to index 0, the old rows 0 to 2 shift down
        // by one, and a message is shown.
        if (action == 1){
            indents.remove(position);
            adapter.notifyItemRemoved(position);
        } else if (action != 2){
            MyIndentBean bean = indents.get(position);
            indents.remove(position);
            indents.add(0, bean);

            adapter.notifyItemMoved(position,0);
            showError("置顶成功");
        }
    }

    @Override
    public void onItemClick(int position) {
        IndentDetailActivity.start(mContext, this.indents.get(position).getId());
    }

    @Override
    public void setTop(int position) {
        // Stored before the activity starts, so onIndentChanged can later find this row.
        this.position = position;
        SetIndentTopActivity.start(mContext, indents.get(position).getId());
    }

    @Override
    public void showMoreMenu(int position) {
        showIndentMenu(position);
    }

    @Override
    public void shareScene(int position) {
        // A row that has already been shared only shows a message; otherwise the whole bean is
        // passed to ShareSceneActivity.
        if (indents.get(position).isBask()){
            showError("您已晒过现场");
        }else{
            ShareSceneActivity.start(mContext,indents.get(position));
        }
    }

    @Override
    protected void initEventAndData() {
        // Loading starts only when arguments exist. autoRefresh triggers the onRefresh listener
        // set in initView, and that listener calls the presenter.
        if (getArguments() != null) {
            this.success = getArguments().getBoolean("isSuccess");

            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.base_swipe_recycler_view;
    }

    @Override
    protected void initView() {
        // This is the same list object the adapter holds, so showMyIndents and onIndentChanged
        // change the adapter's data directly.
        indents = new ArrayList<>();

        adapter = new MyIndentAdapter(mContext, this.indents);
        adapter.setListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both callbacks make the same loadIndents(success) call. Only this flag tells
                // showMyIndents whether to clear or append.
                refreshing = true;
                mRefreshLayout.finishRefresh(1000);
                mPresenter.loadIndents(success);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(1000);
                mPresenter.loadIndents(success);
            }
        });
    }


    /**
     * Stores the row for onIndentChanged, then sets the dialog title from that row's getTitleMin
     * before showing it.
     */
    private void showIndentMenu(int position) {
        this.position = position;
        if (dialog == null) {
            dialog = new BottomSheetDialog(mContext);
            dialog.setContentView(R.layout.bottom_sheet_dialog_my_indent);
        }
        ((TextView) dialog.findViewById(R.id.tv_my_indent_dialog_title)).setText(indents.get(position).getTitleMin());

        // The delete click captures this call's position and passes it to deleteIndent.
        com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findViewById(R.id.tv_my_indent_dialog_delete))
                .subscribe((o -> deleteIndent(position, o)));

        dialog.show();
    }

    /**
     * Closes the menu first, then asks the presenter to delete the invitation by the row's id.
     */
    private void deleteIndent(int position, Object o) {
        dialog.dismiss();
        mPresenter.deleteInvitation(this.indents.get(position).getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 120 shows the message. Other results are
        // passed to the super call and otherwise ignored.
        if (resultCode == RESULT_OK && requestCode == 120) {
            showError("追加礼物成功");
        }
    }

}
