/*
 * Settings row with a tag and either a single text value or a wrap-around list of label chips
 * inside a FlowLayout. XML attributes supply the tag, the content hint and the display mode, and
 * mode 0 hides the label area. setLabels switches between the two displays. observeClicks exposes
 * taps on the item frame as an Observable.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public class ModifyInfoItem extends ConstraintLayout {

    TextView tagView;
    FrameLayout itemLayout;
    TextView contentView;
    FlowLayout labelsLayout;
    ImageView arrowView;

    /**
     * Read from attribute index 2, default 0. The constructor uses only mode 0, to hide the labels
     * area at start.
     */
    private int displayMode;

    public ModifyInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_modify_info_item, this, true);
        tagView = findViewById(R.id.tv_modify_item_tag);
        itemLayout = findViewById(R.id.fl_modify_item);
        contentView = findViewById(R.id.tv_modify_item_content);
        labelsLayout = findViewById(R.id.fl_modify_item_labels);
        arrowView = findViewById(R.id.iv_modify_item_right);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ModifyInfoItem);
            // Attribute indices: 0 is the content hint, 1 is the tag text, 2 is the display mode.
            displayMode = ta.getInteger(2, 0);
            tagView.setText(ta.getString(1));
            if (displayMode == 0) {
                labelsLayout.setVisibility(GONE);
            }
            contentView.setHint(ta.getString(0));
            ta.recycle();
        }
    }

    public String getContent() {
        // Returns null when the text is empty, otherwise the trimmed text, so text of only spaces
        // gives "" rather than null.
        return TextUtils.isEmpty(contentView.getText()) ? null : contentView.getText().toString().trim();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * A non-empty list replaces any previous chips, keeping list order, and hides the text value.
     * A null or empty list shows the text view again with a fixed hint and hides the chips.
     */
    public void setLabels(List<String> labels) {
        if (labels != null && !labels.isEmpty()) {
            contentView.setVisibility(GONE);
            labelsLayout.setVisibility(VISIBLE);
            labelsLayout.removeAllViews();
            // Flowable.fromIterable with no scheduler emits on the calling thread, so all chips
            // are added before setLabels returns.
            Flowable.fromIterable(labels)
                    .map(label -> createLabelView(label))
                    .subscribe(view -> addLabelView(view));
        } else {
            contentView.setHint("请选择");
            contentView.setVisibility(VISIBLE);
            labelsLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds one chip: 24dp high and as wide as its text, with 2dp margins, 4dp side padding and
     * 12sp centred text.
     */
    private TextView createLabelView(String label) {
        TextView textView = new TextView(getContext());
        // LinearLayout.LayoutParams extends MarginLayoutParams, so FlowLayout counts the 2dp
        // margins when it measures and places each chip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(24.0F));
        params.setMargins(DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(2.0F));
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text666));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_detail_label_default);
        textView.setTextSize(12.0F);
        textView.setPadding(DisplayUtils.dpToPx(4.0F), 0, DisplayUtils.dpToPx(4.0F), 0);
        textView.setText(label);
        return textView;
    }

    private void addLabelView(TextView view) {
        labelsLayout.addView(view);
    }

    /**
     * Only taps on the item frame are reported, not taps on the whole row.
     */
    public Observable<Object> observeClicks() {
        return RxView.clicks(itemLayout);
    }
}
