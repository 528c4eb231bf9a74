/*
 * Holds a single int count of free messages behind one getter.
 */
package com.seltetix.yuehui.model.bean.user;

/**
 * desp: 上线状态
 */
public class OnlineStatusBean {
    private int freeSendMsgNum;

    public int getFreeSendMsgNum() {
        return freeSendMsgNum;
    }
}
