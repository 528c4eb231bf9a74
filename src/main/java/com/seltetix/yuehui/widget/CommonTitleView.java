/*
 * A header bar built from an inflated layout that holds a back image, a title, a city text, a
 * right text button and a right image. Styled attributes configure these children once, in
 * initView, and the setters change the title and city text afterwards. The getters hand out the
 * child views so callers can attach listeners or change them directly.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.yuehui.R;

public class CommonTitleView extends RelativeLayout {

    private ImageView backView;

    private TextView titleView;

    private TextView cityView;

    private TextView rightButton;

    private ImageView rightImage;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * All child lookups happen before the attribute block, because each attribute is applied
     * straight to a child view.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_title_view,this,true);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_page_title);
        cityView = findViewById(R.id.tv_city);
        rightButton = findViewById(R.id.tv_right_button);
        rightImage = findViewById(R.id.iv_right_button);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
            // Styleable index 1 defaults to true, so only an explicit false hides the back image,
            // and nothing here shows it again.
            boolean isShow = array.getBoolean(1, true);
            if (!isShow) {
                backView.setVisibility(View.GONE);
            }
            String title = array.getString(5);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            String rtitle = array.getString(2);
            if (!TextUtils.isEmpty(rtitle)) {
                rightButton.setText(rtitle);
            }
            // The right button colour falls back to text333 when index 3 is unset, and the back
            // icon falls back to ic_travel_back.
            rightButton.setTextColor(array.getColor(3, ContextCompat.getColor(context, R.color.text333)));
            backView.setImageResource(array.getResourceId(0,R.mipmap.ic_travel_back));
            // A resource id of 0 means index 4 is unset, so the right image keeps whatever the
            // layout gives it.
            int right = array.getResourceId(4, 0);
            if (right != 0) {
                rightImage.setImageResource(right);
            }
            array.recycle();
        }
    }

    public void setCity(String city) {
        cityView.setText(city);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Returns the shown text with surrounding whitespace removed, so " Home " becomes "Home".
     */
    public String getTitle() {
        return titleView.getText().toString().trim();
    }

    public ImageView getBackView() {
        return backView;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCityView() {
        return cityView;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
