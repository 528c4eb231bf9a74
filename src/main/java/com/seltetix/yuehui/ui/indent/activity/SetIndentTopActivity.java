/*
 * Runs the top-placement screen for the item whose id arrives in the "indentId" extra. On start it
 * asks the presenter for the screen data and the VIP status; showSetTop then fills the price,
 * remaining count, free-claim state and diamond balance, and picks the submit label. Clicking
 * submit either opens AccountActivity or asks the presenter to apply the placement for the stored
 * id. Presenter callbacks either close the screen after success or reload the data after a free
 * count is claimed.
 */
package com.seltetix.yuehui.ui.indent.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.util.StatusBarUtil;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.contract.SetTopContract;
import com.seltetix.yuehui.presenter.SetTopPresenter;
import com.seltetix.yuehui.model.bean.indent.SetTopBean;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

/**
 * 置顶界面
 */
public class SetIndentTopActivity extends BaseActivity<SetTopPresenter> implements SetTopContract.View2 {


    @BindView(R.id.toolbar_set_indent_top)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.tv_set_indent_top_price)
    TextView price;
    @BindView(R.id.tv_set_indent_top_count)
    TextView count;
    @BindView(R.id.tv_set_indent_top_receive)
    TextView receive;
    @BindView(R.id.tv_set_indent_top_button)
    TextView submit;
    @BindView(R.id.tv_set_indent_top_overage)
    TextView overage;
    @BindView(R.id.tv_set_indent_top_vip)
    TextView vip;

    /**
     * The id is stored under "indentId", the same key onSubmitClick reads back, so both strings
     * must match.
     */
    public static void start(Context context, String indentId) {

        context.startActivity(new Intent(context, SetIndentTopActivity.class).putExtra("indentId", indentId));
    }

    @Override
    public void finishSetTop() {

        showError("置顶成功");
        finish();
    }

    @Override
    public void resetSetTop() {

        showError("领取置顶次数成功");
        // Reloading refreshes the count and claim state so the new free count is reflected in the
        // labels.
        mPresenter.loadSetTopInfo();
    }

    @Override
    public void showSetTopState(boolean val) {

        try {
            // The vip view is shown only when val is false; the consumer's accept declares
            // Exception, hence the try.
            RxView.visibility(vip).accept(!val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showSetTop(SetTopBean bean) {

        price.setText(String.valueOf(bean.getPrice()));
        count.setText(bean.getNum());
        receive.setEnabled(bean.isReceive());
        // The receive view is clickable only while a claim is available; otherwise it shows the
        // wait, e.g. getDay() of 3 gives "3天可领取".
        if(bean.isReceive()) receive.setText("领取免费置顶");
        else
            receive.setText(String.format("%d天可领取",bean.getDay()));

        // The label is chosen in order: any remaining count, then enough diamonds, then recharge;
        // e.g. num "0", money "5.0", price 8 yields "充值".
        if(Integer.valueOf(bean.getNum()) > 0) submit.setText("使用置顶次数");
        else {
            if(Double.valueOf(bean.getMoney()) >= bean.getPrice()) submit.setText("使用钻石");
            else submit.setText("充值");
        }
        RxView.clicks(receive).subscribe(this::onReceiveClick);
        RxView.clicks(submit).subscribe(this::onSubmitClick);
        overage.setText(String.format("您的钻石剩余：%s", bean.getMoney()));
    }

    private void onReceiveClick(Object o) {

        mPresenter.loadSetTopNum();
    }

    private void onSubmitClick(Object o) {

        // The branch keys on the label text set in showSetTop, so changing either string breaks
        // this check.
        if(submit.getText().toString().equals("充值")) startActivity(new Intent(mContext, AccountActivity.class));
        else mPresenter.loadTopInvitation(getIntent().getStringExtra("indentId"));
    }

    @Override
    protected void initEventAndData() {

        StatusBarUtil.setColor(mContext, ContextCompat.getColor(mContext, R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(this::onBackClick);

        // Both requests are issued once, when the activity's data is first initialised.
        mPresenter.loadSetTopInfo();
        mPresenter.checkVipStatus();
    }

    private void onBackClick(View View) {

        finish();
    }

    @Override
    protected void initInject() {

        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {

        return R.layout.activity_set_indent_top;
    }
}
