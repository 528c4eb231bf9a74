/*
 * Hosts the car verification wizard in one container: the brand page is the root, and showCarModel
 * and showUploadPaperwork each put a new page over whichever page is on top, using that page's own
 * start. Pages share one toolbar and retitle it through setToolbarTitle, so initEventAndData must
 * have run first.
 */
package com.seltetix.yuehui.ui.verify.activity;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.model.bean.system.CarBrandBean;
import com.seltetix.yuehui.model.bean.system.CarInfoBean;
import com.seltetix.yuehui.ui.verify.fragment.CarBrandFragment;
import com.seltetix.yuehui.ui.verify.fragment.CarModelFragment;
import com.seltetix.yuehui.ui.verify.fragment.UploadPaperworkFragment;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 车辆认证 wizard: brand, then model, then paperwork, each page over the last; back steps back.
 * Each page titles the toolbar when it shows.
 */
public class VerifyCarActivity extends BaseSimpleActivity {

    private CenterTitleToolbar toolbar;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_verify_car;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        // Kept in a field so that setToolbarTitle can retitle it later; a call before this line
        // would throw a NullPointerException.
        toolbar = findViewById(R.id.toolbar_verify_car);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Goes through onBackPressedSupport rather than finish, so the arrow steps back a page the
        // way the back key does instead of closing the whole wizard.
        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
        loadRootFragment(R.id.container, CarBrandFragment.newInstance());
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void showCarModel(CarBrandBean brand) {
        startPage(CarModelFragment.newInstance(brand));
    }

    public void showUploadPaperwork(boolean isPrivacy, CarInfoBean carInfo) {
        startPage(UploadPaperworkFragment.newInstance(isPrivacy, carInfo));
    }

    /**
     * Puts the page over the one shown now.
     */
    private void startPage(ISupportFragment page) {
        ((SupportFragment) getSupportFragmentManager().findFragmentById(R.id.container)).start(page);
    }
}
