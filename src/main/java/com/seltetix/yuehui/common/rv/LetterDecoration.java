package com.seltetix.yuehui.common.rv;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Keeps the title of the topmost visible group pinned at the top of the list. When the next
 * group's first item comes up, it pushes the pinned title out. Takes no room of its own; pair it
 * with a DecorationBuilder over the same tags for the titles inside the list.
 */
public class LetterDecoration extends DecorationBuilder {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position < 0 || position >= getTitleCount()) {
            return;
        }
        String title = getTitle(position);
        int bottom = titleHeight;
        if (position + 1 < getTitleCount() && !TextUtils.equals(title, getTitle(position + 1))
                && first.getBottom() < titleHeight) {
            bottom = first.getBottom();
        }
        drawTitle(c, parent, title, bottom);
    }
}
