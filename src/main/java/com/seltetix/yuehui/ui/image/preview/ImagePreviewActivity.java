/*
 * Shows a swipeable, full-screen set of images given as a URL list, with one ImagePreviewFragment
 * per page. Callers use launch, or launchChecked, which may first send the user to login, profile
 * completion or the VIP page and opens the preview only when none of those apply. The activity
 * keeps its own mutable copy of the URLs, shares that same list with the pager adapter and tracks
 * the visible index from page selections. Deleting posts a DeleteImageEvent on RxBus for the
 * current URL, removes it from the shared list and rebuilds the pages.
 */
package com.seltetix.yuehui.ui.image.preview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleActivity;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.model.event.DeleteImageEvent;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.userinfo.activity.AvatarActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.HackyViewPager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseSimpleActivity {


    /**
     * Assigned by ImagePreviewActivityUnbinder, which is why these view fields are not private.
     */
    @BindView(R.id.toolbar_image)
    CenterTitleToolbar mToolbar;

    @BindView(R.id.vp_images)
    HackyViewPager viewPager;

    @BindView(R.id.piv_preview)
    PageIndicatorView pageIndicatorView;

    /**
     * Mutable copy of the intent's URLs. The same list object is handed to PreviewPagerAdapter, so
     * a removal here changes the adapter's count once notifyDataSetChanged runs.
     */
    private List<String> imageUrls;
    /**
     * Index of the visible page, updated by swipes and stepped back after a delete.
     */
    private int currentPosition;


    /**
     * Builds page fragments on demand from urls, which is the activity's imageUrls list itself
     * rather than a copy.
     */
    private class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> urls;

        public PreviewPagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int i) {
            return ImagePreviewFragment.newInstance(urls.get(i));
        }

        @Override
        public int getItemPosition(Object object) {
            // recreate pages so that a deleted image is no longer shown
            return POSITION_NONE;
        }
    }


    /**
     * Opens the preview with no login or VIP checks. isAlbum and isSelf are false, so the delete
     * menu item stays hidden. The URLs are copied into an ArrayList because the string-list extra
     * needs that type.
     */
    public static void launch(Context context, int current, List<String> urls) {
        ArrayList<String> newUrls = new ArrayList<>(urls);
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putExtra("current", current)
                .putStringArrayListExtra("urls", newUrls)
                .putExtra("isAlbum", false)
                .putExtra("isSelf", false)
        );
    }


    /**
     * The checks run in a fixed order. A user who is not logged in goes to LoginActivity. A
     * logged-in user for whom needAvatar holds gets a dialog whose positive button opens
     * AvatarActivity. A non-VIP user opening a vipFlag image that is not their own gets a dialog
     * leading to VipActivity. The preview starts only when all checks pass; for example, isSelf
     * true skips the VIP check even with vipFlag set.
     */
    public static void launchChecked(Context context, int current, List<String> urls, boolean isAlbum, boolean isSelf, boolean vipFlag) {
        ArrayList<String> newUrls = new ArrayList<>(urls);
        if (!UserChecks.isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (UserChecks.isLoggedIn() && UserPreferences.needAvatar()) {
            // Asks the user to complete their own profile before viewing other people's photos or
            // details.
            new AlertDialog.Builder(context).setMessage("基于公平原则，查看他人的照片或资料，您需完善自己的资料。")
                    .setNegativeButton("取消", ImagePreviewActivity::cancelAvatarDialog)
                    .setPositiveButton("去完善", (dialog, which) -> ImagePreviewActivity.openAvatarPage(context, dialog, which)).show();
        } else if (vipFlag && !isSelf && !UserChecks.isVipUser()) {
            new AlertDialog.Builder(context).setMessage("仅VIP用户可以查看精华照").setNegativeButton("取消", ImagePreviewActivity::cancelVipDialog)
                    .setPositiveButton("查看VIP特权", (dialog, which) -> ImagePreviewActivity.openVipPage(context, dialog, which)).show();
        } else {
            context.startActivity(new Intent(context, ImagePreviewActivity.class)
                    .putExtra("current", current)
                    .putStringArrayListExtra("urls", newUrls)
                    .putExtra("isAlbum", isAlbum)
                    .putExtra("isSelf", isSelf)
            );
        }

    }


    /**
     * The negative-button handlers only dismiss the dialog; their signatures match
     * DialogInterface.OnClickListener so they can be passed as method references.
     */
    private static void cancelAvatarDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private static void openAvatarPage(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(context, AvatarActivity.class));
    }


    private static void cancelVipDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private static void openVipPage(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(context, VipActivity.class));
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_image;
    }


    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.black, false);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // Turns off the default action-bar title; the toolbar keeps its navigation button and
            // menu.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(this::onNavigationClicked);
        imageUrls = new ArrayList<>();
        // Precondition: the intent carries a "urls" string list, which both launchers always put.
        imageUrls.addAll(getIntent().getStringArrayListExtra("urls"));
        currentPosition = getIntent().getIntExtra("current", 0);

        pageIndicatorView.setCount(imageUrls.size());
        viewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager(), imageUrls));
        // The pager opens on the index the caller chose, and the indicator is set to the same
        // index just after.
        viewPager.setCurrentItem(currentPosition);
        // Each page selection writes its index to currentPosition, so the delete action targets
        // the page on screen.
        RxViewPager.pageSelections(viewPager).subscribe(this::onPageSelected);
        pageIndicatorView.setSelection(currentPosition);
    }

    private void onNavigationClicked(View view) {
        finish();
    }

    private void onPageSelected(Integer integer) {
        currentPosition = integer;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete is visible only when both flags from launchChecked are true, meaning an album of
        // the user's own images; launch sets both false.
        menu.findItem(R.id.action_image_delete).setVisible(getIntent().getBooleanExtra("isAlbum", false)
                && getIntent().getBooleanExtra("isSelf", false));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_image_delete) {
            // With no images left, the delete action just closes the preview.
            if (imageUrls.size() == 0) {
                finish();
                return true;
            }
            // The event is posted before the removal, while currentPosition still points at the
            // deleted URL.
            RxBus.getInstance().post(new DeleteImageEvent(imageUrls.get(currentPosition)));
            imageUrls.remove(currentPosition);
            // Steps back so the index stays in range. With [a, b, c] on index 2, c is removed and
            // index 1 shows b. On index 0 of [a, b], a is removed and index 0 now shows b.
            if (currentPosition > 0) {
                currentPosition--;
            }
            // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the
            // shortened list.
            viewPager.getAdapter().notifyDataSetChanged();
            // The indicator count is set again to match the new list size.
            pageIndicatorView.setCount(imageUrls.size());
            viewPager.setCurrentItem(currentPosition);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }}
