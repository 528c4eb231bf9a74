/*
 * Shows a gift message in a chat row: the attachment's type picks which id field names the gift,
 * the id is looked up in the app-wide gift list, and the row shows the gift's picture and name
 * with received or sent wording. When no list is loaded or the id is not found, the row uses the
 * plain name "礼物" and an empty icon.
 */
package com.seltetix.yuehui.ui.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.ui.session.attachment.CustomAttachmentType;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * 聊天列表中的礼物消息：礼物图片和名称，收到的显示“送给你”，发出的显示“送出”。
 */
public class MsgViewHolderGift extends MsgViewHolderBase {

    private ImageView giftIcon;
    private TextView giftText;

    public MsgViewHolderGift(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_gift;
    }

    @Override
    protected void inflateContentView() {
        giftIcon = findViewById(R.id.iv_msg_gift_icon);
        giftText = findViewById(R.id.tv_msg_gift_text);
    }

    @Override
    protected void bindContentView() {
        GiftMsgAttachment attachment = (GiftMsgAttachment) message.getAttachment();
        // 邀约礼物带 giftId，普通礼物带 normalGiftId
        String giftId = attachment.getType() == CustomAttachmentType.INDENT_GIFT
                ? attachment.getGiftId() : attachment.getNormalGiftId();
        // Checking the list first skips findGiftById when no gift list has been loaded.
        GiftBean gift = App.getInstance().getGiftList() == null ? null : App.getInstance().findGiftById(giftId);
        String name = gift == null ? "礼物" : gift.getGiftName();
        giftText.setText((isReceivedMessage() ? "送给你一个" : "送出一个") + name);
        if (gift != null) {
            ImageLoader.with(giftIcon).load(ImageUrls.resolveUrl(gift.getGiftPath())).into(giftIcon);
        } else {
            // Clearing the drawable keeps a reused view holder from showing the previous message's
            // picture.
            giftIcon.setImageDrawable(null);
        }
    }
}
