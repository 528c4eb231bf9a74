// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer.media): no video decoding here, so
// the player keeps the play state of a source and draws nothing on its surface. prepareAsync reads
// the video's length from its MP4 header (a file path, file:// or http(s) URL; a URL is read on a
// worker thread) and reports onPrepared, or onError when there is no such file or it is no MP4.
// Once started, playback runs on the main looper's clock: pause and resume keep the position, and
// at the end onCompletion is reported. All reports reach the listeners on the main looper.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, RELEASED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private State state = State.IDLE;
    private Surface surface;
    private boolean autoPlay;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    /** Tells the result of the latest prepareAsync from older ones. */
    private int generation;
    private long durationMs = -1;
    private long positionMs;
    private long startedAt;

    public AliyunVodPlayer(Context context) {
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void prepareAsync(AliyunLocalSource source) {
        if (state == State.RELEASED) {
            return;
        }
        handler.removeCallbacks(completion);
        state = State.PREPARING;
        int current = ++generation;
        String path = source.getSource();
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            new Thread(() -> {
                try (InputStream in = new URL(path).openStream()) {
                    long length = Mp4Duration.millis(in);
                    handler.post(() -> prepared(current, length));
                } catch (IOException e) {
                    handler.post(() -> failed(current, MediaPlayer.MEDIA_ERROR_IO, e.getMessage()));
                }
            }, "AliyunVodPlayer-prepare").start();
            return;
        }
        File file = path == null ? null : new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        if (file == null || !file.isFile()) {
            handler.post(() -> failed(current, MediaPlayer.MEDIA_ERROR_IO, "no video at " + path));
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            long length = Mp4Duration.millis(in);
            handler.post(() -> prepared(current, length));
        } catch (IOException e) {
            handler.post(() -> failed(current, MediaPlayer.MEDIA_ERROR_UNSUPPORTED, e.getMessage()));
        }
    }

    /** Plays from the current position once prepared or paused. */
    public void start() {
        if (state == State.PREPARED || state == State.PAUSED) {
            play();
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            positionMs = Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - startedAt);
            handler.removeCallbacks(completion);
            state = State.PAUSED;
        }
    }

    public void resume() {
        if (state == State.PAUSED) {
            play();
        }
    }

    public void stop() {
        if (state != State.IDLE && state != State.RELEASED) {
            handler.removeCallbacks(completion);
            generation++;
            positionMs = 0;
            state = durationMs < 0 ? State.IDLE : State.STOPPED;
        }
    }

    /** Plays the prepared video again from its start. */
    public void replay() {
        if (state != State.IDLE && state != State.PREPARING && state != State.RELEASED && durationMs >= 0) {
            handler.removeCallbacks(completion);
            positionMs = 0;
            play();
        }
    }

    public void release() {
        handler.removeCallbacks(completion);
        generation++;
        state = State.RELEASED;
        surface = null;
        preparedListener = null;
        completionListener = null;
        errorListener = null;
    }

    private void play() {
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
    }

    private void complete() {
        positionMs = durationMs;
        state = State.COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void prepared(int attempt, long length) {
        if (attempt != generation || state != State.PREPARING) {
            return;
        }
        durationMs = length;
        positionMs = 0;
        state = State.PREPARED;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (autoPlay && state == State.PREPARED) {
            play();
        }
    }

    private void failed(int attempt, int extra, String message) {
        if (attempt != generation || state != State.PREPARING) {
            return;
        }
        state = State.IDLE;
        durationMs = -1;
        if (errorListener != null) {
            errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, extra, message);
        }
    }
}
