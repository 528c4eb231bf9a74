/*
 * Shows the car list of the user whose id came in through newInstance, and lets that user add or
 * delete cars when it is the signed-in user. A pull to refresh, also started by initEventAndData,
 * asks CarCheckPresenter for the list; the presenter answers through showCarList and onCarRemoved,
 * which change carList in place and then notify the adapter.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.model.bean.system.CarListBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.CarCheckPresenter;
import com.seltetix.yuehui.contract.CarListContract;
import com.seltetix.yuehui.ui.verify.activity.VerifyCarActivity;
import com.seltetix.yuehui.ui.verify.adapter.VerifyCarInfoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CarInfoFragment extends BaseFragment<CarCheckPresenter> implements CarListContract.View2 {

    private static final String KEY_USER_ID = "userId";

    @BindView(R.id.tv_verify_car_info_add) TextView btnAdd;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

    private String userId;
    private VerifyCarInfoAdapter adapter;
    private List<CarListBean> carList;

    public static CarInfoFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        CarInfoFragment fragment = new CarInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_verify_car_info;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            userId = getArguments().getString(KEY_USER_ID);
        }
        // The add button shows only when the viewed id matches the stored user id; the same flag
        // is passed to the adapter.
        btnAdd.setVisibility(isCurrentUser() ? View.VISIBLE : View.GONE);
        RxView.clicks(btnAdd).subscribe(o -> onAddClick(o));
        carList = new ArrayList<>();
        adapter = new VerifyCarInfoAdapter(mContext, carList, isCurrentUser())
                .setItemClickListener(position -> onDeleteClick(position));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    private void onAddClick(Object o) {
        startActivity(new Intent(mContext, VerifyCarActivity.class));
    }

    private void onDeleteClick(int position) {
        mPresenter.deleteCarCheck(position);
    }

    @Override
    public void onCarRemoved(int position) {
        // Removes one row and notifies only that removal, so the other rows are not rebound.
        carList.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void showCarList(List<CarListBean> data) {
        // Ends the refresh animation started by autoRefresh or a pull before the list is replaced
        // in full.
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
        carList.clear();
        carList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Passes null for the signed-in user and the viewed user's id otherwise, leaving the
        // presenter to pick which list to fetch.
        mPresenter.loadCarList(isCurrentUser() ? null : userId);
    }

    private boolean isCurrentUser() {
        // TextUtils.equals is null-safe: with no id argument and no stored id, both are null and
        // count as the current user.
        return TextUtils.equals(userId, UserPreferences.getUserId());
    }

}
