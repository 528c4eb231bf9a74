/*
 * A row that shows one kind of verification: video, car, identity, or contact details for any
 * other type value. The constructor reads the type and sets a not-verified placeholder. Later,
 * updateStatus picks the icon, name text and button label from a status string and a permission
 * flag. actionClicks turns button clicks into codes by reading that label back, so the button text
 * is the state shared between updateStatus and toActionCode. setVideoCover and setIcon load remote
 * images into the same ImageView that updateStatus may also set.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.ImageUrls;

import io.reactivex.Observable;

public class DetailCertificationItem extends LinearLayout {

    private TextView actionButton;
    private TextView nameView;
    private ImageView imageView;
    /**
     * Read once, from styleable index 0. It stays 0 when attrs is null or the attribute is unset,
     * and 0 falls into the contact branch wherever type is switched on.
     */
    private int type;

    public DetailCertificationItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailCertificationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_detail_certification_item, this, true);
        imageView = findViewById(R.id.iv_detail_certification);
        nameView = findViewById(R.id.tv_detail_certification_name);
        actionButton = findViewById(R.id.tv_detail_certification_button);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DetailCertificationItem);
            type = array.getInteger(0, 0);
            array.recycle();
        }

        // The unverified look uses hints, and a hint shows only while nameView has no text, so a
        // later setText replaces it on screen.
        switch (type) {
            case 1: //视频
                imageView.setImageResource(R.mipmap.ic_detail_video_none);
                nameView.setHint("视频未认证");
                break;
            case 2: //车辆
                imageView.setImageResource(R.mipmap.ic_detail_car_none);
                nameView.setHint("车辆未认证");
                break;
            case 3: //身份
                imageView.setImageResource(R.mipmap.ic_detail_indenty_none);
                nameView.setHint("身份未认证");
                break;
            default: //联系方式
                nameView.setHint("微信&手机未填写");
                imageView.setImageResource(R.mipmap.ic_detail_contact_none);
                break;
        }
    }

    /**
     * @param status 认证状态
     * @param canAuthentication 是否可认证
     */
    public void updateStatus(String status, boolean canAuthentication) {
        // For a null or empty status, the button reads 认证 when permission is given. Without
        // permission, a video row invites verification and any other row is hidden. No method here
        // makes the row or the action button visible again, so any GONE set by a call lasts for
        // the life of the view.
        if (TextUtils.isEmpty(status)) {
            if (canAuthentication) {
                actionButton.setText("认证");
            } else if (type == 1) { //视频 未认证状态下显示
                actionButton.setText("邀请认证");
            } else { //隐藏
                setVisibility(GONE);
            }
        } else {
            // Without permission, only status "1" counts as verified for video and car. Identity
            // and contact take the verified look for any non-empty status.
            if (!canAuthentication) {
                switch (type) {
                    case 1: //视频
                        if (TextUtils.equals("1", status)) {
                            nameView.setText("视频已认证");
                            actionButton.setText("查看");
                            ImageLoader.with(getContext())
                                    .load(status)
                                    .circleCrop()
                                    .into(imageView);
                        } else {
                            nameView.setHint("视频未认证");
                            actionButton.setText("邀请认证");
                        }
                        break;
                    case 2: //车辆
                        if (TextUtils.equals("1", status)) {
                            nameView.setText("车辆已认证");
                            actionButton.setText("查看");
                            imageView.setImageResource(R.mipmap.ic_detail_car_proof);
                        } else {
                            // A car row with any status other than "1" is hidden when the caller
                            // lacks permission.
                            setVisibility(GONE);
                        }
                        break;
                    case 3: //身份
                        nameView.setText("身份已认证");
                        imageView.setImageResource(R.mipmap.ic_detail_indenty_proof);
                        actionButton.setVisibility(GONE);
                        break;
                    default: //联系方式
                        actionButton.setText("查看");
                        nameView.setText("微信&手机已填写");
                        imageView.setImageResource(R.mipmap.ic_detail_contact_proof);
                        break;
                }
            } else {
                // With permission, video and car read "-1" as not verified, "0" as under review,
                // "1" as verified and any other value as failed. For example, car status "2" gives
                // the hint 车辆认证未通过 and the label 认证, which toActionCode maps to 1.
                switch (type) {
                    case 1: //视频
                        if (TextUtils.equals("-1", status)) { //未认证
                            nameView.setHint("视频未认证");
                            actionButton.setText("认证");
                        } else if (TextUtils.equals("0", status)) { //审核中
                            nameView.setText("视频审核中");
                            actionButton.setText("查看");
                        } else if (TextUtils.equals("1", status)) { //已认证
                            nameView.setText("视频已认证");
                            actionButton.setText("查看");
                            ImageLoader.with(getContext())
                                    .load(status)
                                    .circleCrop()
                                    .into(imageView);
                        } else { //未通过
                            nameView.setHint("视频认证未通过");
                            actionButton.setText("认证");
                        }
                        break;
                    case 2: //车辆
                        if (TextUtils.equals("-1", status)) { //未认证
                            nameView.setHint("车辆未认证");
                            actionButton.setText("认证");
                        } else if (TextUtils.equals("0", status)) { //审核中
                            nameView.setText("车辆审核中");
                            actionButton.setText("查看");
                        } else if (TextUtils.equals("1", status)) { //已认证
                            nameView.setText("车辆已认证");
                            actionButton.setText("查看");
                            imageView.setImageResource(R.mipmap.ic_detail_car_proof);
                        } else { //未通过
                            nameView.setHint("车辆认证未通过");
                            actionButton.setText("认证");
                        }
                        break;
                    case 3: //身份
                        nameView.setText("身份已认证");
                        // The label is set before the button is hidden, so a click would map to 5,
                        // but a GONE button receives no clicks.
                        actionButton.setText("已认证");
                        imageView.setImageResource(R.mipmap.ic_detail_indenty_proof);
                        actionButton.setVisibility(GONE);
                        break;
                    default: //联系方式
                        // 修改 is the only label that gives action code 4.
                        actionButton.setText("修改");
                        nameView.setText("微信&手机已填写");
                        imageView.setImageResource(R.mipmap.ic_detail_contact_proof);
                        break;
                }
            }
        }
    }

    /**
     * A null or empty cover returns at once and keeps the current image.
     */
    public void setVideoCover(String cover) {
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        // The error drawable is the image-error bitmap wrapped as a circle, matching the
        // circleCrop applied to the loaded cover.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mood_image_error);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        ImageLoader.with(getContext())
                .load(ImageUrls.resolveUrl(cover))
                .error(drawable)
                .circleCrop()
                .into(new ViewTarget<ImageView, android.graphics.drawable.Drawable>(imageView) {
                    @Override
                    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super android.graphics.drawable.Drawable> transition) {
                        // On success, the cover and the ic_vicinity_video bitmap are stacked in a
                        // LayerDrawable. Later layers draw on top, so the video mark sits over the
                        // cover. The overlay bitmap is decoded again on every successful load.
                        Bitmap bitmap = BitmapFactory.decodeResource(DetailCertificationItem.this.getResources(), R.mipmap.ic_vicinity_video);
                        android.graphics.drawable.Drawable center = new BitmapDrawable(DetailCertificationItem.this.getResources(), bitmap);
                        center.setBounds(0, 0, DetailCertificationItem.this.getWidth(), DetailCertificationItem.this.getHeight());
                        Drawable[] drawables = new android.graphics.drawable.Drawable[]{drawable, center};
                        LayerDrawable layerDrawable = new LayerDrawable(drawables);
                        // the target's image view
                        view.setImageDrawable(layerDrawable);
                    }
                });
    }

    /**
     * Loads the resolved url into the same ImageView, circle-cropped, and shows the image-error
     * icon on failure. An empty url leaves the current image.
     */
    public void setIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.with(getContext())
                .load(ImageUrls.resolveUrl(url))
                .error(R.mipmap.ic_mood_image_error)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Each click is mapped at click time from the button's current text, so the code follows the
     * latest updateStatus call.
     */
    public Observable<Integer> actionClicks() {
        return com.jakewharton.rxbinding2.view.RxView.clicks(actionButton).map(o -> toActionCode(o));
    }

    //1认证,2邀请认证，3查看
    private Integer toActionCode(Object o) {
        // The comparison is on the displayed label: 修改 gives 4, and any unmatched text, such as
        // 已认证, gives 5. Changing a label in updateStatus changes the code emitted here.
        if ("认证".equals(actionButton.getText().toString())) {
            return 1;
        } else if ("邀请认证".equals(actionButton.getText().toString())){
            return 2;
        } else if ("查看".equals(actionButton.getText().toString())){
            return 3;
        } else if ("修改".equals(actionButton.getText().toString())) {
            return 4;
        } else { //已认证
            return 5;
        }
    }
}
