// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.module.list.MsgAdapter): the chat
// message list. Rows are built in code: an optional time line, then the content on the left
// (received) or right (sent): text, picture, voice length, or the item view registered for the
// attachment (NimUIKit.registerMsgItemViewHolder). The list given is the adapter's data.
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.Row> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_OTHER = 3;
    /** Registered item views are TYPE_HOLDER + their index in holderTypes. */
    private static final int TYPE_HOLDER = 100;
    /** A time line shows when this long has passed since the last one shown. */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    private final List<IMMessage> data;
    private final Container container;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private final Set<String> timeShown = new HashSet<>();
    private long lastShownTime = -1;

    /**
     * This stub ignores the recyclerView argument, while the public MsgAdapter passes it on to its
     * base adapter.
     */
    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        this.data = data;
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public void appendData(IMMessage message) {
        int at = data.size();
        data.add(message);
        updateShowTimeItem(data.subList(at, at + 1), false, false);
        notifyItemInserted(at);
    }

    public void appendData(List<IMMessage> messages) {
        int at = data.size();
        data.addAll(messages);
        updateShowTimeItem(data.subList(at, data.size()), false, false);
        notifyItemRangeInserted(at, messages.size());
    }

    public int getBottomDataPosition() {
        return data.size() - 1;
    }

    /**
     * Decides which of items show their time: the first, and each one 5 minutes or more after the
     * last shown. fromStart starts over at items; otherwise it goes on from the last shown time.
     */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        long last = fromStart ? -1 : lastShownTime;
        for (IMMessage m : items) {
            if (last < 0 || m.getTime() - last >= SHOW_TIME_INTERVAL) {
                timeShown.add(m.getUuid());
                last = m.getTime();
            } else {
                timeShown.remove(m.getUuid());
            }
        }
        lastShownTime = last;
        if (update) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage m = data.get(position);
        switch (m.getMsgType()) {
            case text:
                return TYPE_TEXT;
            case image:
                return TYPE_IMAGE;
            case audio:
                return TYPE_AUDIO;
            default:
                Class<? extends MsgViewHolderBase> holder = MsgViewHolderFactory.getViewHolderByType(m);
                if (holder == null) {
                    return TYPE_OTHER;
                }
                if (!holderTypes.contains(holder)) {
                    holderTypes.add(holder);
                }
                return TYPE_HOLDER + holderTypes.indexOf(holder);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = ScreenUtil.dip2px(8);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        TextView time = new TextView(parent.getContext());
        time.setGravity(Gravity.CENTER);
        root.addView(time, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout content = new FrameLayout(parent.getContext());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Row row = new Row(root, time, content);
        if (viewType >= TYPE_HOLDER) {
            try {
                row.holder = holderTypes.get(viewType - TYPE_HOLDER).getConstructor(MsgAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            content.addView(row.holder.createView(content));
        } else if (viewType == TYPE_IMAGE) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
            image.setMaxHeight(MsgViewHolderThumbBase.getImageMaxEdge());
            content.addView(image);
        } else {
            content.addView(new TextView(parent.getContext()));
        }
        return row;
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        IMMessage m = data.get(position);
        boolean showTime = timeShown.contains(m.getUuid());
        row.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            row.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(m.getTime())));
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) row.content.getLayoutParams();
        lp.gravity = m.getDirect() == MsgDirectionEnum.In ? Gravity.START : Gravity.END;
        row.content.setLayoutParams(lp);
        View body = row.content.getChildAt(0);
        if (row.holder != null) {
            row.holder.bind(m);
            return;
        }
        switch (getItemViewType(position)) {
            case TYPE_TEXT:
                ((TextView) body).setText(m.getContent());
                break;
            case TYPE_IMAGE:
                ((ImageView) body).setImageBitmap(decode(((ImageAttachment) m.getAttachment()).getPath()));
                break;
            case TYPE_AUDIO:
                long seconds = (((AudioAttachment) m.getAttachment()).getDuration() + 500) / 1000;
                ((TextView) body).setText(seconds + "\"");
                break;
            default:
                ((TextView) body).setText("[" + m.getMsgType().getSendMessageTip() + "]");
                break;
        }
    }

    /** The picture scaled down by powers of two to about the list's largest edge. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int edge = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (edge / (sample * 2) >= MsgViewHolderThumbBase.getImageMaxEdge()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView time;
        final FrameLayout content;
        MsgViewHolderBase holder;

        Row(View itemView, TextView time, FrameLayout content) {
            super(itemView);
            this.time = time;
            this.content = content;
        }
    }
}
