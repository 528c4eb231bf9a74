/*
 * Carries a single path string, fixed at construction and read back through getPath.
 */
package com.seltetix.yuehui.model.event;

public class VerifyVideoEvent {

    private String path;


    public VerifyVideoEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
