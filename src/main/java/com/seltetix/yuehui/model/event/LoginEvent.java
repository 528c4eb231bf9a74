package com.seltetix.yuehui.model.event;

/**
 * Posted when a login attempt ends. The flag is fixed at construction.
 */
public class LoginEvent {

    private boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
