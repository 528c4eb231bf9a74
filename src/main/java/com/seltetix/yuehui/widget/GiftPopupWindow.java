/*
 * Builds a focusable, full-width popup that shows a paged grid of gifts, a page indicator, a
 * balance label and two buttons. Scrolling the grid to a page moves the indicator. The adapter
 * reports its selection, which enables or disables the send button. Tapping send passes the
 * adapter's selected id to the registered OnSendClickListener, and tapping recharge opens
 * AccountActivity.
 */
package com.seltetix.yuehui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.PagerGridLayoutManager;
import com.seltetix.yuehui.common.rv.PagerGridSnapHelper;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.session.adapter.GiftAdapter;
import com.rd.PageIndicatorView;

public class GiftPopupWindow extends PopupWindow {

    /**
     * Callback for the send button. It must be set through setOnSendClickListener before the user
     * can tap send, because the click handler calls it directly.
     */
    private OnSendClickListener listener;

    public void setOverage(String overage) {
        ((TextView) getContentView().findViewById(R.id.gift_overage)).setText(overage);
    }

    /**
     * Parses the balance label's trimmed text. Text that is not a plain integer, such as an empty
     * label, makes Integer.valueOf throw NumberFormatException.
     */
    public int getOverage() {
        return Integer.valueOf(((TextView) getContentView().findViewById(R.id.gift_overage)).getText().toString().trim());
    }

    public GiftPopupWindow(Context context) {
        this(context, null);
    }

    public GiftPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with a null root because the popup hosts the view itself. The popup's own width
        // and height settings below decide its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.gift_dialog_fragment, null);
        setContentView(contentView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup's background: black with alpha 0x41, drawn behind the content.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#41000000")));

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_gift);
        PageIndicatorView indicator = contentView.findViewById(R.id.indicator);
        TextView rechargeView = contentView.findViewById(R.id.gift_recharge);
        TextView submitView = contentView.findViewById(R.id.gift_submit);

        // The grid's paging and snapping come from PagerGridLayoutManager together with the
        // PagerGridSnapHelper attached below. Each page change is forwarded to the indicator.
        PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 3, PagerGridLayoutManager.HORIZONTAL);
        manager.setOnPageChangeListener(new PagerGridLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }

            @Override
            public void onPageSelect(int pageIndex) {
                indicator.setSelection(pageIndex);
            }
        });
        // The adapter calls back with its selection state each time it changes, and the send
        // button's enabled state follows it.
        GiftAdapter adapter = new GiftAdapter(selectedCount -> {
            setButtonEnabled(submitView, selectedCount);
        });

        recyclerView.setLayoutManager(manager);

        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);

        // Both click streams live for as long as their views do. Send reads the adapter's
        // selection at tap time.
        RxView.clicks(submitView).subscribe(o -> sendSelectedGift(adapter, o));
        RxView.clicks(rechargeView).subscribe(o -> openAccount(context, o));
    }

    private static void setButtonEnabled(TextView view, int selectedCount) {
        // -1 disables send, and any other value enables it.
        view.setEnabled(selectedCount != -1);
    }

    private void sendSelectedGift(GiftAdapter adapter, Object o) {
        listener.onSendClicked(adapter.getSelectedId());
    }

    private static void openAccount(Context context, Object o) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public GiftPopupWindow setOnSendClickListener(OnSendClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSendClickListener {
        void onSendClicked(String id);
    }
}
