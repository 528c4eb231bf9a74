/*
 * Compound view that inflates R.layout.pop_item into itself and shows an icon and a label, both
 * taken from the PopItem XML attributes.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.yuehui.R;

public class PopItem extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private int iconResId;
    private String text;

    public PopItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.pop_item, this, true);
        icon = findViewById(R.id.iv_pop_item);
        label = findViewById(R.id.tv_pop_item);
        if (attrs != null) {
            // Values are read by raw index: 0 is the icon resource, defaulting to ic_avatar_none
            // when unset, and 1 is the label text. Without attrs, iconResId stays 0 and text stays
            // null.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopItem);
            iconResId = typedArray.getResourceId(0, R.mipmap.ic_avatar_none);
            text = typedArray.getString(1);
            typedArray.recycle();
        }
        icon.setImageResource(iconResId);
        label.setText(text);
    }
}
