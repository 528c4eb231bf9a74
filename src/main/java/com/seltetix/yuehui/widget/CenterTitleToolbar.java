/*
 * A Toolbar that inflates its own centred TextView and sends every title read and write through
 * it, so the toolbar's built-in title is bypassed. Styled attributes set the navigation icon, the
 * title colour and the first title once, at construction. setTitleColor changes the colour later.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.seltetix.yuehui.R;

public class CenterTitleToolbar extends Toolbar {

    private TextView titleView;

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // The layout is attached to this toolbar, and titleView must be found before the attribute
        // block and every title method use it.
        LayoutInflater.from(context).inflate(R.layout.center_title_toolbar,this,true);
        titleView = findViewById(R.id.center_title_toolbar);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CenterTitleToolbar);
            // Styleable index 0 gives the navigation icon and falls back to ic_back_black. Index 2
            // keeps the inflated text colour when unset, and an empty index 1 leaves the layout's
            // own title text in place.
            setNavigationIcon(array.getResourceId(0,R.mipmap.ic_back_black));
            titleView.setTextColor(array.getColor(2,titleView.getCurrentTextColor()));
            String title = array.getString(1);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            array.recycle();
        }

    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    @Override
    public CharSequence getTitle() {
        return titleView.getText();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
