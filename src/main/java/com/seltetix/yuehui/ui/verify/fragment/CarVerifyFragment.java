/*
 * Shows a single start button; initEventAndData observes its clicks through RxBinding, and each
 * click starts VerifyCarActivity from this fragment's context with an explicit intent carrying no
 * extras. newInstance attaches an empty argument bundle, and nothing is read from it.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.ui.verify.activity.VerifyCarActivity;

public class CarVerifyFragment extends BaseSimpleFragment {

    @BindView(R.id.tv_verify_car_start) TextView button;

    public static CarVerifyFragment newInstance() {
        Bundle args = new Bundle();
        CarVerifyFragment fragment = new CarVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The click event object is unused.
     */
    private void onStartClick(Object o) {
        startActivity(new Intent(mContext, VerifyCarActivity.class));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_verify_car;
    }

    @Override
    protected void initEventAndData() {
        RxView.clicks(button).subscribe(o -> onStartClick(o));
    }
}
