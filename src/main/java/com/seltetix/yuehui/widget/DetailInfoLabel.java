/*
 * A labelled block of tag chips with an edit button and an empty-state text. The constructor reads
 * chip styling from attributes into fields. setTags clears the FlowLayout and chooses whether the
 * block, the empty text and the button are visible. addTagView builds one styled TextView per tag
 * from those fields.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;

import io.reactivex.Flowable;

import java.util.List;

public class DetailInfoLabel extends ConstraintLayout {

    private FlowLayout tagLayout;
    private TextView editButton;
    /**
     * Without attrs, every styling field stays 0: no chip background, zero text size and zero
     * padding.
     */
    private int tagBackground;
    private int tagPaddingLeft;
    private int tagPaddingRight;
    private int tagSpacing;
    private int labelMargin;
    private int tagTextColor;
    private float tagTextSize;

    private TextView noneView;

    public DetailInfoLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailInfoLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_detail_info_label, this, true);
        TextView tagView = findViewById(R.id.tv_detail_label_tag);
        tagLayout = findViewById(R.id.fl_detail_label);
        editButton = findViewById(R.id.tv_detail_label_button);
        noneView = findViewById(R.id.tv_detail_label_none);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DetailInfoLabel);
            tagView.setText(array.getString(7));
            tagView.setTextColor(array.getColor(0, ContextCompat.getColor(context, R.color.text999)));
            tagBackground = array.getResourceId(1, R.drawable.bg_detail_label_default);

            tagTextColor = array.getColor(8, ContextCompat.getColor(context, R.color.text333));
            // The text size defaults to 12sp converted to pixels, which is 24px at a scaled
            // density of 2. addTagView applies it in pixels so that it is not scaled twice.
            tagTextSize = array.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
            tagPaddingLeft = array.getDimensionPixelSize(5, DisplayUtils.dpToPx(12));
            tagSpacing =  array.getDimensionPixelSize(6, DisplayUtils.dpToPx(4));
            tagPaddingRight  = array.getDimensionPixelSize(4, DisplayUtils.dpToPx(12));
            labelMargin = array.getDimensionPixelSize(3, DisplayUtils.dpToPx(4));
            noneView.setText(array.getString(10));
            array.recycle();
        }
    }

    /**
     * Chips are removed first, so repeated calls never stack old tags. The button text, 填写 or 修改,
     * tells a caller of getButton which state is shown.
     */
    public void setTags(List<String> tags, boolean editable) {
        tagLayout.removeAllViews();

        if (tags == null || tags.isEmpty()) {
            // The block and the edit button are shown again here, in case an earlier call hid them.
            if (editable) {
                setVisibility(VISIBLE);
                noneView.setVisibility(VISIBLE);
                editButton.setVisibility(VISIBLE);
                editButton.setText("填写");
            } else {
                // The block is shown again when a later call passes tags or is editable.
                setVisibility(GONE);
            }
        } else {
            setVisibility(VISIBLE);
            noneView.setVisibility(GONE);
            if (editable) {
                editButton.setVisibility(VISIBLE);
                editButton.setText("修改");
            } else {
                editButton.setVisibility(GONE);
            }

            // The Flowable has no scheduler, so chips are added in list order on the calling
            // thread before setTags returns. A duplicate tag gets its own chip. A null element
            // ends the stream with an error that this subscribe call has no handler for.
            Flowable.fromIterable(tags).subscribe(this::addTagView);
        }
    }

    private void addTagView(String tag) {
        TextView tagView = new TextView(getContext());
        // Each chip is 24dp high with wrap-content width and a 2dp margin on every side. Padding
        // is horizontal only, and Gravity.CENTER centres the text within that height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(24));
        params.setMargins(DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2));
        tagView.setLayoutParams(params);
        tagView.setTextColor(tagTextColor);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(tagBackground);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        tagView.setPadding(tagPaddingLeft, 0, tagPaddingRight, 0);
        tagView.setText(tag);

        tagLayout.addView(tagView);
    }

    /**
     * Exposes the edit button so callers can react to its clicks.
     */
    public TextView getButton() {
        return editButton;
    }
}
