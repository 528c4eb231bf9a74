/*
 * Collects a report and hands it to the presenter. The intent's type chooses the title. The
 * adapter holds up to three photos in a five-column grid with an "add" cell. Tapping a cell opens
 * the picker either to add photos (request 1002) or to replace the tapped photo (1001), and
 * onActivityResult applies the result. submit checks the text, disables the button and passes the
 * user id, a title and the selected photos; onReportSubmitted closes the page.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.contract.ConfirmContract;
import com.seltetix.yuehui.presenter.ReportPresenter;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.zhihu.matisse.Matisse;

import java.util.Collections;

/**
 * 举报: a user (type 0) or one of their invitations (type 1), with text and up to three screenshots.
 */
public class ReportActivity extends BaseActivity<ReportPresenter> implements ConfirmContract.View {

    /**
     * The cap passed to the adapter, and the denominator of the count label.
     */
    private static final int MAX_IMAGES = 3;

    @BindView(R.id.toolbar_report)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.et_report)
    EditText mContent;
    @BindView(R.id.tv_report_count)
    TextView mImageCount;
    @BindView(R.id.rv_report)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_report_submit)
    TextView mSubmit;

    private ImageSelectorAdapter adapter;
    /**
     * The tapped photo a pick under 1001 replaces.
     */
    private int position;

    /**
     * @param userId   the reported user
     * @param type     0 a user, 1 an invitation
     * @param indentId the invitation for type 1, else null
     */
    public static void startReport(Activity activity, String userId, int type, String indentId) {
        activity.startActivity(new Intent(activity, ReportActivity.class)
                .putExtra("userId", userId)
                .putExtra("type", type)
                .putExtra("indentId", indentId));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle(getIntent().getIntExtra("type", 0) == 1 ? "举报邀约" : "举报用户");
        mToolbar.setNavigationOnClickListener(v -> finish());

        adapter = new ImageSelectorAdapter(mContext)
                .setOnItemClickListener(this::pickImage)
                .setMaxCount(MAX_IMAGES);
        // The grid does not scroll vertically; its cells sit in rows of five.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Deleting a photo happens inside the adapter, so the count follows its changes.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showImageCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showImageCount();
            }
        });
        // Called once directly, because the observer fires only on later changes.
        showImageCount();

        RxView.clicks(mSubmit).subscribe(o -> submit());
    }

    private void showImageCount() {
        // The count is the cap minus what the adapter still allows, so with two slots left it
        // reads "1/3".
        mImageCount.setText(String.format("%d/%d", MAX_IMAGES - adapter.getRemainingCount(), MAX_IMAGES));
    }

    private void pickImage(int position) {
        // The "add" cell asks for as many photos as are still allowed, while tapping a photo asks
        // for one photo to replace it.
        if ("add".equals(adapter.getPhotos().get(position))) {
            ImagePicker.pickFromActivity(mContext, adapter.getRemainingCount(), 1002);
        } else {
            // Stored because the picker result arrives later in onActivityResult, which needs to
            // know which photo to replace.
            this.position = position;
            ImagePicker.pickFromActivity(mContext, 1, 1001);
        }
    }

    private void submit() {
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showError("请填写举报内容");
            return;
        }
        // Disabled before the call so a second tap cannot file the report twice; showError gives
        // the button back.
        mSubmit.setEnabled(false);
        // For an invitation, the title is "举报邀约:" followed by the indentId extra; a user report
        // has a fixed title.
        String title = getIntent().getIntExtra("type", 0) == 1
                ? "举报邀约:" + getIntent().getStringExtra("indentId") : "举报用户";
        mPresenter.submitReport(getIntent().getStringExtra("userId"), null, title, content,
                adapter.getSelectedPhotos());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the photos unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Only the first returned path is used, which matches the limit of one set for a
                // replacement.
                adapter.replacePhoto(position, Matisse.obtainPathResult(data).get(0));
            } else if (requestCode == 1002) {
                adapter.addPhotos(Matisse.obtainPathResult(data));
            }
        }
    }

    /**
     * The report was filed.
     */
    @Override
    public void onReportSubmitted() {
        showError("举报成功，我们会尽快处理");
        finish();
    }

    /**
     * A failed upload or report gives the submit button back, and the grid its add cell. The
     * upload step reports from a worker thread.
     */
    @Override
    public void showError(String msg) {
        runOnUiThread(() -> {
            super.showError(msg);
            // The null check skips the view work once the views have been unbound.
            if (mSubmit != null) {
                mSubmit.setEnabled(true);
                adapter.addPhotos(Collections.<String>emptyList());
            }
        });
    }
}
