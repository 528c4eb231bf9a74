/*
 * Privacy settings screen with four switches. Each switch forwards its toggles to the presenter
 * with its own setting type: 1 for avchat, 2 for message, 3 for commentary and 4 for distance.
 * Presenter replies arrive in onSettingUpdated, which leaves the switches as they are. Nothing
 * loads a starting state, so the switches begin as the layout sets them.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.presenter.NotificationSettingsPresenter;
import com.seltetix.yuehui.contract.PositionToggleContract;

public class PrivacyFragment extends BaseFragment<NotificationSettingsPresenter> implements PositionToggleContract.View2 {
    @BindView(R.id.switch_privacy_avchat)
    SwitchCompat avchat;
    @BindView(R.id.switch_privacy_message)
    SwitchCompat message;
    @BindView(R.id.switch_privacy_commentary)
    SwitchCompat commentary;
    @BindView(R.id.switch_privacy_distance)
    SwitchCompat distance;

    public static PrivacyFragment newInstance() {
        PrivacyFragment fragment = new PrivacyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onSettingUpdated(int settingType, boolean enabled) {

    }

    private void onAvchatChanged(Boolean isChecked) {
        // Type 1 is this switch's code for updateSetting. The other three switches use 2 to 4.
        mPresenter.updateSetting(1, isChecked);
    }

    @Override
    protected void initView() {
        // skipInitialValue keeps each switch's starting state from being sent as a change, so only
        // real toggles call updateSetting.
        RxCompoundButton.checkedChanges(avchat).skipInitialValue().subscribe(this::onAvchatChanged);
        RxCompoundButton.checkedChanges(message).skipInitialValue().subscribe(this::onMessageChanged);
        RxCompoundButton.checkedChanges(commentary).skipInitialValue().subscribe(this::onCommentaryChanged);
        RxCompoundButton.checkedChanges(distance).skipInitialValue().subscribe(this::onDistanceChanged);
    }

    private void onMessageChanged(Boolean isChecked) {
        mPresenter.updateSetting(2, isChecked);
    }

    private void onCommentaryChanged(Boolean isChecked) {
        mPresenter.updateSetting(3, isChecked);
    }

    private void onDistanceChanged(Boolean isChecked) {
        // Type 4 belongs to the distance switch. The new checked state is sent as the value.
        mPresenter.updateSetting(4, isChecked);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_setting_privacy;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }
}
