package com.seltetix.yuehui.ui.session.avchat.controller;

/**
 * 通话提示音：去电等待音、来电铃声、对方忙音。No sound files ship with the app, so it only keeps
 * which tone is on until stop.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING,
        RING,
        PEER_BUSY
    }

    private static AVChatSoundPlayer instance;

    private RingerTypeEnum ringerType;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /**
     * A new tone replaces the one playing.
     */
    public synchronized void play(RingerTypeEnum type) {
        ringerType = type;
    }

    public synchronized void stop() {
        ringerType = null;
    }
}
