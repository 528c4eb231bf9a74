/*
 * Carries a single recharged flag, fixed at construction and read back through isRecharged.
 */
package com.seltetix.yuehui.model.event;

public class RechargeEvent {

    private boolean recharged;

    public RechargeEvent(boolean recharged) {

        this.recharged = recharged;
    }

    public boolean isRecharged() {
        return recharged;
    }
}
