// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory):
// which item view shows a message, by its attachment's class.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders =
            new LinkedHashMap<>();

    public static void register(Class<? extends MsgAttachment> attachClass, Class<? extends MsgViewHolderBase> viewHolder) {
        holders.put(attachClass, viewHolder);
    }

    /** The item view registered for the message's attachment (or one of its supertypes), or null. */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return null;
        }
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = holders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
