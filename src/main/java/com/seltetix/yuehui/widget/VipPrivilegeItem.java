/*
 * Composite row of three text views (tag, user and vip) inflated into this layout. Layout
 * attributes supply the initial texts and an optional left icon on the tag. The public setters
 * replace the texts later.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.util.DisplayUtils;

import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

public class VipPrivilegeItem extends ConstraintLayout {

    private TextView tagView;
    private TextView userView;
    private TextView vipView;

    public VipPrivilegeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPrivilegeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this layout makes the three views its children, so the findViewById calls
        // below resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_vip_privilege, this, true);
        tagView = findViewById(R.id.tv_privilege_tag);
        userView = findViewById(R.id.tv_privilege_user);
        vipView = findViewById(R.id.tv_privilege_vip);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VipPrivilegeItem);
            // The chain runs synchronously within the constructor. A zero resource id or a null
            // drawable stops it. Otherwise the drawable is given bounds at its minimum size and
            // set as the tag's left icon, since setCompoundDrawables draws using the bounds
            // already on the drawable.
            Flowable.just(array.getResourceId(1, 0))
                    .filter((Predicate<Integer>) VipPrivilegeItem::isNonZero)
                    .map(resId -> {
                        return loadDrawable(context, resId);
                    })
                    .filter((Predicate<Drawable>) VipPrivilegeItem::isNotNull)
                    .subscribe(drawable -> {
                        setDrawableBounds(drawable);
                        tagView.setCompoundDrawables(drawable, null, null, null);
                    });
            // Attribute indices: 0 tag text, 1 icon, 2 user text, 3 vip text.
            tagView.setText(array.getString(0));
            userView.setText(array.getString(2));
            vipView.setText(array.getString(3));
            // Text longer than 11 characters drops to 12sp, and longer than 14 also gets 4dp
            // padding, so a 15-character value gets both. These checks run only here, not in
            // setVip.
            if (vipView.getText().length() > 11) {
                vipView.setTextSize(12);
            }
            if (vipView.getText().length() > 14) {
                vipView.setPadding(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(4.0F));
            }
            array.recycle();
        }
    }

    /**
     * The helpers declare throws Exception so they match RxJava's functional interfaces. The casts
     * at the call sites select the Predicate overload of filter.
     */
    private static boolean isNonZero(Integer resId) throws Exception {
        return resId != 0;
    }

    private static Drawable loadDrawable(Context context, Integer resId) throws Exception {
        return ContextCompat.getDrawable(context, resId);
    }

    private static boolean isNotNull(Drawable drawable) throws Exception {
        return drawable != null;
    }

    private static void setDrawableBounds(Drawable drawable) throws Exception {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    /**
     * This String overload sits beside View.setTag(Object). A call with a String resolves here and
     * sets the tag's text, not the view's tag object.
     */
    public void setTag(String tag) {
        tagView.setText(tag);
    }

    public void setUser(String user) {
        userView.setText(user);
    }

    public void setVip(String vip) {
        vipView.setText(vip);
    }

    /**
     * Accepts styled text, which the String overload would lose.
     */
    public void setVip(CharSequence vip) {
        vipView.setText(vip);
    }
}
