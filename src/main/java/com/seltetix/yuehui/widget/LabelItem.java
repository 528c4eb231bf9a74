/*
 * Card showing a label name with a status icon that is visible only while the card is checked.
 * Background colour, initial checked state and text can come from XML attributes. setLabelBean
 * stores a bean and shows its name. The Checkable methods keep the checked flag and the icon's
 * visibility in step.
 */
package com.seltetix.yuehui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.model.bean.system.OrganBean;

public class LabelItem extends CardView implements Checkable {

    private TextView labelView;
    private ImageView statusView;

    /**
     * Bean most recently passed to setLabelBean, returned unchanged by getLabelBean.
     */
    private OrganBean labelBean;
    private boolean checked;

    public LabelItem(Context context) {
        this(context, null);
    }

    public LabelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_label_item, this, true);
        labelView = findViewById(R.id.tv_label_name);
        statusView = findViewById(R.id.iv_label_status);

        // Flat, rounded card with compat padding and no content padding.
        setUseCompatPadding(true);
        setRadius(DisplayUtils.dpToPx(4.0F));
        setCardElevation(0F);
        setContentPadding(0, 0, 0, 0);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelItem);
            // Attributes are read by index: 0 is background colour (default #76BCE7), 1 is the
            // initial checked state, 2 is the label text.
            setCardBackgroundColor(ta.getColor(0, Color.parseColor("#76BCE7")));
            checked = ta.getBoolean(1, false);
            statusView.setVisibility(checked ? VISIBLE : GONE);
            labelView.setText(ta.getString(2));
            ta.recycle();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setLabelBean(OrganBean labelBean) {
        this.labelBean = labelBean;
        // Names longer than five characters are split after the fifth: a seven-character name
        // shows five characters, a line break, then the last two.
        if (labelBean.getLabelName().length() > 5) {
            String name = labelBean.getLabelName();
            String start = name.substring(0, 5);
            String end = name.substring(5);
            labelView.setText(start + "\n" + end);
        } else {
            labelView.setText(labelBean.getLabelName());
        }
    }

    public OrganBean getLabelBean() {
        return labelBean;
    }

    /**
     * Only the flag and the icon's visibility change here.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        statusView.setVisibility(this.checked ? VISIBLE : GONE);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
