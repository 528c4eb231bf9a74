/*
 * Wraps one integer, freeSendMsgNum, with a plain getter and setter; a new instance holds 0.
 */
package com.seltetix.yuehui.model.bean.session;

public class ReduceBean {
    private int freeSendMsgNum;

    public int getFreeSendMsgNum() {
        return freeSendMsgNum;
    }

    public void setFreeSendMsgNum(int freeSendMsgNum) {
        this.freeSendMsgNum = freeSendMsgNum;
    }
}
