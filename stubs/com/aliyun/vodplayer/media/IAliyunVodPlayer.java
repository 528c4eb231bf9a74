// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer.media): the player's listeners.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String message);
    }
}
