/*
 * A titled row whose value text setValue chooses from the value, an editable flag and options set
 * by attributes. The attribute colours and flags are read once in the constructor. setValue stores
 * the raw value for getValue and restyles valueView, and valueClicks exposes clicks on that value
 * text.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltetix.yuehui.R;

import io.reactivex.Observable;

public class DetailInfoItem extends ConstraintLayout {

    private TextView valueView;
    /**
     * hintColor and valueColor stay 0, which is fully transparent, when the view is built without
     * attrs.
     */
    private int hintColor;
    private int valueColor;
    private boolean editable = false;
    /**
     * 是否显示内容
     */
    private boolean showValue = false;
    /**
     * 是否可点击 默认可点击
     */
    private boolean clickable = true;
    private String value;
    private TextView titleView;

    public DetailInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_detail_info_item, this, true);
        titleView = findViewById(R.id.tv_detail_info_title);
        valueView = findViewById(R.id.tv_detail_info_value);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DetailInfoItem);
            clickable = array.getBoolean(1, true);
            // The attribute default is true, so showValue keeps its field default of false only
            // when attrs is null.
            showValue = array.getBoolean(6, true);

            String title = array.getString(4);
            titleView.setText(title);
            int color = array.getColor(5, ContextCompat.getColor(context,R.color.text999));
            titleView.setTextColor(color);

            valueColor = array.getColor(3, ContextCompat.getColor(context, R.color.text333));
            hintColor = array.getColor(2, Color.parseColor("#4F84E8"));
            array.recycle();
        }

    }

    /**
     * The raw value is stored even when a placeholder is shown, so getValue returns null or empty
     * after 请选择 is displayed. Read-only rows with showValue false show the link text 查看 in place
     * of the value.
     */
    public void setValue(String value, boolean editable) {
        this.value = value;
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(value)) {
            if (editable) { //编辑模式
                valueView.setText("请选择");
                valueView.setTextColor(hintColor); //蓝色
                // The clickable flag from styleable index 1 is applied to valueView again in every
                // branch that shows it.
                valueView.setClickable(clickable);
            } else { //非编辑模式内容不显示
                // The next setValue call sets the row visible again.
                setVisibility(GONE);
            }
        } else {
            if (editable) {
                valueView.setText(value);
                valueView.setTextColor(valueColor);
                valueView.setClickable(clickable);
            } else {
                if (!showValue) {
                    valueView.setText("查看");
                    valueView.setTextColor(hintColor); //蓝色
                    valueView.setClickable(clickable);
                } else {
                    // Text color and clickability are reset to the value style.
                    valueView.setText(value);
                    valueView.setTextColor(valueColor);
                    valueView.setClickable(clickable);
                }
            }
        }
    }

    /**
     * RxView.clicks installs a click listener when subscribed, and setOnClickListener marks a view
     * clickable. Subscribing after setValue therefore overrides a false clickable until the next
     * setValue call.
     */
    public Observable<Object> valueClicks() {
        return com.jakewharton.rxbinding2.view.RxView.clicks(valueView);
    }

    public String getValue() {
        return value;
    }

    public View getInfoView() {
        return valueView;
    }
}
