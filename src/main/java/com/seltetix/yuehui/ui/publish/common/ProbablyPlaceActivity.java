/*
 * Lets the user type a place and hands it back to the activity that opened it. start opens it for
 * a result. Done hides the keyboard and finishes with RESULT_OK and the typed text under the
 * "probably" extra, while the navigation icon finishes without setting a result. The Done button
 * follows the input, and the stored province and city are shown as a label.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class ProbablyPlaceActivity extends BaseSimpleActivity{
    @BindView(R.id.toolbar_probably)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.et_probably_input)
    TextInputLayout mInput;
    @BindView(R.id.tv_probably_done)
    TextView mDone;
    @BindView(R.id.tv_probably_location)
    TextView location;

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        if(mInput.getEditText()!=null){
            // Because of skipInitialValue, the Done button keeps its layout state until the first
            // edit; after that it is enabled only while the input is non-empty.
            com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mInput.getEditText())
                    .skipInitialValue()
                    .subscribe(sequence -> updateDoneButton(sequence));
        }

        location.setText(CityNames.formatCityPair(LocationPrefs.getProvince(), LocationPrefs.getCity()));

        com.jakewharton.rxbinding2.view.RxView.clicks(mDone).subscribe(event -> onDoneClicked(event));
    }

    private void onDoneClicked(Object event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding uses the input's window token and is skipped when no input method is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }

        setResult(Activity.RESULT_OK, new Intent().putExtra("probably", mInput.getEditText().getText().toString()));

        finish();
    }

    private void updateDoneButton(CharSequence sequence) {
        mDone.setEnabled(!TextUtils.isEmpty(sequence));
    }

    private void onNavigationClick(View view) {
        // No setResult is called here, so the caller receives RESULT_CANCELED.
        finish();
    }

    public static void start(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity, ProbablyPlaceActivity.class), requestCode);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_meal_probably;
    }
}
