/*
 * Lets the user pick a travel mode and a fee from two radio groups, and returns both along with a
 * pay type code derived from the mode. start passes the current mode and fee texts as extras.
 * initEventAndData subscribes to both groups and then checks the button whose text matches each
 * passed value. onModeChecked and onFeeChecked keep mMode, mPayType and mFee in step with the
 * checked buttons. onDoneClick sends those three fields back under "mode", "fee" and "payType".
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.widget.MultiRadioGroup;

import java.util.ArrayList;

public class ModeAndFeeActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_fee_back)
    ImageView mBack;
    @BindView(R.id.tv_fee_done)
    TextView mDone;
    @BindView(R.id.rb_mode_1)
    RadioButton mRbMode1;
    @BindView(R.id.rb_mode_2)
    RadioButton mRbMode2;
    @BindView(R.id.rb_mode_3)
    RadioButton mRbMode3;
    @BindView(R.id.rb_mode_4)
    RadioButton mRbMode4;
    @BindView(R.id.rb_mode_5)
    RadioButton mRbMode5;
    @BindView(R.id.rb_mode_6)
    RadioButton mRbMode6;
    @BindView(R.id.rg_travel_mode)
    MultiRadioGroup mRgTravelMode;
    @BindView(R.id.rb_fee_1)
    RadioButton mRbFee1;
    @BindView(R.id.rb_fee_2)
    RadioButton mRbFee2;
    @BindView(R.id.rb_fee_3)
    RadioButton mRbFee3;
    @BindView(R.id.rb_fee_4)
    RadioButton mRbFee4;
    @BindView(R.id.rb_fee_5)
    RadioButton mRbFee5;
    @BindView(R.id.rb_fee_6)
    RadioButton mRbFee6;
    @BindView(R.id.rg_travel_fee)
    RadioGroup mRgTravelFee;

    /**
     * Current choice texts and the pay type code; the checked-change handlers set them, and they
     * are read by the startup lookups and by Done.
     */
    private String mMode;
    private String mFee;
    private String mPayType;

    /**
     * Each value is later matched against button texts, and a value that matches no button leaves
     * its group cleared.
     */
    public static void start(Activity activity, int requestCode, String mode, String fee) {
        Intent intent = new Intent(activity, ModeAndFeeActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("fee", fee);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_travel_mode_fee;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        final ArrayList<View> mModes = new ArrayList<>();
        final ArrayList<View> mFees = new ArrayList<>();
        RxView.clicks(mBack).subscribe(this::onBackClick);
        String mode = getIntent().getStringExtra("mode");
        String fee = getIntent().getStringExtra("fee");
        // These subscriptions come before the lookups below. RxBinding's checkedChanges emits the
        // group's current id on subscribe, which is -1 when nothing is checked, so the default
        // branches fill the fields with the first buttons' values. The lookups fall back to those
        // values when no extra was passed.
        RxRadioGroup.checkedChanges(mRgTravelMode).subscribe(this::onModeChecked);
        RxRadioGroup.checkedChanges(mRgTravelFee).subscribe(this::onFeeChecked);
        // The passed mode and fee, or with none those defaults, are checked. findViewsWithText
        // matches views whose text contains it, ignoring case; only the first match is checked.
        mRgTravelMode.findViewsWithText(mModes, TextUtils.isEmpty(mode) ? mMode : mode, View.FIND_VIEWS_WITH_TEXT);
        if (!mModes.isEmpty()) {
            try {
                // If the first match is some other kind of view, the cast fails, the exception is
                // printed and no button is checked.
                RadioButton radioButton = (RadioButton) mModes.get(0);
                radioButton.setChecked(true);
                // the group reports only touches of its nested buttons
                onModeChecked(radioButton.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No view carries the text, so the group is cleared while the fields keep what the
            // earlier handlers set.
            mRgTravelMode.clearCheck();
        }
        mRgTravelFee.findViewsWithText(mFees, TextUtils.isEmpty(fee) ? mFee : fee, View.FIND_VIEWS_WITH_TEXT);
        // The fee value is matched the same way, and the first matching view is checked.
        if (!mFees.isEmpty()) {
            try {
                RadioButton radioButton = (RadioButton) mFees.get(0);
                radioButton.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mRgTravelFee.clearCheck();
        }
        RxView.clicks(mDone).subscribe(this::onDoneClick);
    }

    /**
     * Ends without setResult, so the caller receives RESULT_CANCELED.
     */
    private void onBackClick(Object o) {
        finish();
    }

    // Each mode maps to the pay type code returned as "payType"
    private void onModeChecked(Integer integer) {
        // Example: checking rb_mode_4 sets mMode to that button's text and mPayType to "6".
        switch (integer) {
            case R.id.rb_mode_2:
                mMode = mRbMode2.getText().toString();
                mPayType = "2";
                break;
            case R.id.rb_mode_3:
                mMode = mRbMode3.getText().toString();
                mPayType = "5";
                break;
            case R.id.rb_mode_4:
                mMode = mRbMode4.getText().toString();
                mPayType = "6";
                break;
            case R.id.rb_mode_5:
                mMode = mRbMode5.getText().toString();
                mPayType = "7";
                break;
            case R.id.rb_mode_6:
                mMode = mRbMode6.getText().toString();
                mPayType = "4";
                break;
            // Also covers -1 and any id outside the six buttons, so once a handler has run, mMode
            // and mPayType are never null.
            default:
                mMode = mRbMode1.getText().toString();
                mPayType = "3";
                break;
        }
    }

    private void onFeeChecked(Integer integer) {
        switch (integer) {
            case R.id.rb_fee_2:
                mFee = mRbFee2.getText().toString();
                break;
            case R.id.rb_fee_3:
                mFee = mRbFee3.getText().toString();
                break;
            case R.id.rb_fee_4:
                mFee = mRbFee4.getText().toString();
                break;
            case R.id.rb_fee_5:
                mFee = mRbFee5.getText().toString();
                break;
            case R.id.rb_fee_6:
                mFee = mRbFee6.getText().toString();
                break;
            // The same fallback applies to fees: -1 or an unknown id selects the first fee
            // button's text.
            default:
                mFee = mRbFee1.getText().toString();
                break;
        }
    }

    private void onDoneClick(Object o) {
        Intent intent = new Intent();
        // All three extras come from fields that the handlers set, so the result reflects the last
        // checked state each group reported.
        intent.putExtra("mode", mMode);
        intent.putExtra("fee", mFee);
        intent.putExtra("payType", mPayType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
