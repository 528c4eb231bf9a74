/*
 * Callback for the three stages of recording a voice message: start, cancel and end, each without
 * arguments.
 */
package com.seltetix.yuehui.ui.session.listener;

public interface RecordVoiceListener {
    void onRecordStart();

    void onRecordCancel();

    void onRecordEnd();
}
