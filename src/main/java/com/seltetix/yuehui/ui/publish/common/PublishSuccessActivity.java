/*
 * Shows the screen after an invitation has been published, keeping the invitation id from the
 * "indentId" extra. The add-gift button opens AddGiftActivity for that id. The done menu item
 * opens IndentDetailActivity for it and closes this screen.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class PublishSuccessActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_publish_success_add)
    TextView              button;
    @BindView(R.id.toolbar_publish_success)
    CenterTitleToolbar    toolbar;
    @BindView(R.id.tv_publish_success_tip)      TextView tip;

    public static void start(Context context, String indentId) {
        context.startActivity(new Intent(context, PublishSuccessActivity.class)
                .putExtra("indentId", indentId));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_publish_success;
    }

    @Override
    protected void initEventAndData() {
        // The toolbar's own centred title is used instead of the action bar title, and no up arrow
        // is shown.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setTitle("发布成功");

        SpannableString span = new SpannableString("追加礼物，参加约会的妹子多10倍！");
        // Indices 13 to 15, end exclusive, cover the two characters "10" in the tip, and those are
        // drawn in #FFA900. Editing the text shifts these positions.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA900")), 13, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setText(span);

        RxView.clicks(button).subscribe(this::onAddGift);
    }

    private void onAddGift(Object o){
        // The id is read from the start intent on each tap, so repeated taps open the gift screen
        // for the same invitation.
        AddGiftActivity.startForIndent(mContext, getIntent().getStringExtra("indentId"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false here without reaching the superclass handler.
        if (item.getItemId() == R.id.action_publish_done) {
            IndentDetailActivity.start(mContext, getIntent().getStringExtra("indentId"));
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish_indent_success, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
