/*
 * Row view with a title and an info field, inflated from view_publish_together_item and set up
 * from XML attributes. The info field shows the XML text if there is one, otherwise the XML hint,
 * otherwise a fixed default hint. The setters and getters work on the two TextViews afterwards.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.yuehui.R;

/**
 * 约会发布页面  -  自定义项  - 自定义
 * <p>
 * 样式如下：
 * tag1 info
 * tag2 info
 * ...
 */
public class PublishTogetherItemLayout extends LinearLayout {

    private TextView titleView;

    private TextView infoView;

    private String infoText;

    private String infoHint;

    public PublishTogetherItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishTogetherItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_publish_together_item, this, true);
        titleView = findViewById(R.id.together_tag);
        infoView = findViewById(R.id.together_info);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublishTogetherItemLayout);
            // Values are read by raw index: 5 is the title, 0 the info text and 2 the info hint.
            titleView.setText(typedArray.getString(5));
            infoText = typedArray.getString(0);
            infoHint = typedArray.getString(2);
            typedArray.recycle();
        }

        // Text wins over the hint. Empty strings count as absent, so the fixed default hint is
        // used when neither is given.
        if (!TextUtils.isEmpty(infoText)) {
            infoView.setText(infoText);
        } else if (!TextUtils.isEmpty(infoHint)) {
            infoView.setHint(infoHint);
        } else {
            infoView.setHint("请选择");
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Replaces the shown text; the infoText field read from XML is left unchanged.
     */
    public void setInfo(String infoText) {
        this.infoView.setText(infoText);
    }

    /**
     * Returns only the text. The hint is not part of getText, so an item that shows only its hint
     * gives an empty string.
     */
    public String getInfoString() {
        return infoView.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getInfoView() {
        return infoView;
    }
}
