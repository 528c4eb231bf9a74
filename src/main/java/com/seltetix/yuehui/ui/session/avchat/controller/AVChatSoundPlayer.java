package com.seltetix.yuehui.ui.session.avchat.controller;

import android.media.MediaPlayer;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;

/**
 * 通话提示音：去电等待音、来电铃声、对方忙音，from res/raw through MediaPlayer. The waiting tone
 * and the ring loop until stop; the busy tone plays once, its player kept until the next play or
 * stop.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING,
        RING,
        PEER_BUSY
    }

    private static AVChatSoundPlayer instance;

    private MediaPlayer player;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /**
     * A new tone replaces the one playing. A tone the platform cannot open stays silent.
     */
    public synchronized void play(RingerTypeEnum type) {
        stop();
        player = MediaPlayer.create(AVChatKit.getContext(), type == RingerTypeEnum.CONNECTING ? R.raw.avchat_connecting
                : type == RingerTypeEnum.RING ? R.raw.avchat_ring : R.raw.avchat_peer_busy);
        if (player != null) {
            player.setLooping(type != RingerTypeEnum.PEER_BUSY);
            player.start();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
