/*
 * Shows a fixed grid of emoji: each int in mData is a Unicode code point that onBindViewHolder
 * turns into a String with Character.toChars and places in a 40dp-square cell's TextView. A click
 * reports only the adapter position through the OnItemClickListener given to setListener, so a
 * caller maps it back to a character through getData(). The listener is read when each click
 * fires, so it can be set or replaced after binding.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.common.util.DisplayUtils;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

    /**
     * Null until setListener is called; clicks are dropped while it is null.
     */
    private OnItemClickListener mListener;

    /**
     * Unicode code points in display order; the array index is the adapter position, and
     * getItemCount reports the array length. Values up to 0xFFFF become one char and larger ones a
     * surrogate pair of two chars.
     */
    private int[] mData = {
            0x1F604, 0x1F603, 0x1F600, 0x1F60A, 0x263A, 0x1F609,
            0x1F60D, 0x1F618, 0x1F61A, 0x1F617, 0x1F619, 0x1F61C,
            0x1F61D, 0x1F61B, 0x1F633, 0x1F601, 0x1F614, 0x1F60C,
            0x1F612, 0x1F61E, 0x1F623, 0x1F622, 0x1F602, 0x1F62D,
            0x1F62A, 0x1F625, 0x1F630, 0x1F605, 0x1F613, 0x1F629,
            0x1F62B, 0x1F628, 0x1F631, 0x1F620, 0x1F621, 0x1F624,
            0x1F616, 0x1F606, 0x1F60B, 0x1F637, 0x1F60E, 0x1F634,
            0x1F635, 0x1F632, 0x1F61F, 0x1F626, 0x1F627, 0x1F608,
            0x1F47F, 0x1F62E, 0x1F62C, 0x1F610, 0x1F615, 0x1F62F,
            0x1F636, 0x1F607, 0x1F60F, 0x1F611, 0x1F472, 0x1F473,
            0x1F46E, 0x1F477, 0x1F482, 0x1F476, 0x1F466, 0x1F467,
            0x1F468, 0x1F469, 0x1F474, 0x1F475, 0x1F471, 0x1F47C,
            0x1F478, 0x1F63A, 0x1F638, 0x1F63B, 0x1F63D, 0x1F63C,
            0x1F640, 0x1F63F, 0x1F639, 0x1F63E, 0x1F479, 0x1F47A,
            0x1F648, 0x1F649, 0x1F64A, 0x1F480, 0x1F47D, 0x1F4A9,
            0x1F525, 0x2728,  0x1F31F, 0x1F4AB, 0x1F4A5, 0x1F4A2,
            0x1F4A6, 0x1F4A7, 0x1F4A4, 0x1F4A8, 0x1F442, 0x1F440,
            0x1F443, 0x1F445, 0x1F444, 0x1F44D, 0x1F44E, 0x1F44C,
            0x1F44A, 0x270A,  0x270C,  0x1F44B, 0x270B,  0x1F450,
            0x1F446, 0x1F447, 0x1F449, 0x1F448, 0x1F64C, 0x1F64F,
            0x261D,  0x1F44F, 0x1F4AA, 0x1F6B6, 0x1F3C3, 0x1F483,
            0x1F46B, 0x1F46A, 0x1F46C, 0x1F46D, 0x1F48F, 0x1F491,
            0x1F46F, 0x1F646, 0x1F645, 0x1F481, 0x1F64B, 0x1F486,
            0x1F487, 0x1F485, 0x1F470, 0x1F64E, 0x1F64D, 0x1F647,
            0x1F3A9, 0x1F451, 0x1F452, 0x1F45F, 0x1F45E, 0x1F461,
            0x1F460, 0x1F462, 0x1F455, 0x1F454, 0x1F45A, 0x1F457,
            0x1F3BD, 0x1F456, 0x1F458, 0x1F459, 0x1F4BC, 0x1F45C,
            0x1F45D, 0x1F45B, 0x1F453, 0x1F380, 0x1F302, 0x1F484,
            0x1F49B, 0x1F499, 0x1F49C, 0x1F49A, 0x2764,  0x1F494,
            0x1F497, 0x1F493, 0x1F495, 0x1F496, 0x1F49E, 0x1F498,
            0x1F48C, 0x1F48B, 0x1F48D, 0x1F48E, 0x1F464, 0x1F465,
            0x1F4AC, 0x1F463, 0x1F4AD
    };

    /**
     * Returns the backing array itself, so writes through it change what later binds show.
     */
    public int[] getData() {
        return mData;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Logs the character on every bind, including rebinds during scrolling.
        Log.d("onBindViewHolder", new String(Character.toChars(mData[holder.getAdapterPosition()])));
        // Replaces whatever size item_emoji declares with a 40dp by 40dp box on each bind.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(40.0F)));
        // For example, 0x1F604 yields a two-char String and 0x263A a one-char String.
        holder.emoji.setText(new String(Character.toChars(mData[holder.getAdapterPosition()])));
        // RxView.clicks installs a click listener on the item view, and the position is looked up
        // when the click happens, so it reflects the item's current place rather than the one at
        // bind time.
        RxView.clicks(holder.itemView)
                .filter(o -> mListener != null)
                .subscribe(o -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    /**
     * Caches the tv_emoji TextView so binds skip a findViewById lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView emoji;

        public ViewHolder(View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.tv_emoji);
        }
    }

}
