// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.media.record.AudioRecorder): the host has
// no microphone, so a recording is silence: a real AAC (ADTS) file as long as the time between
// start and end, at most maxDuration seconds.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class AudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLE_RATE_INDEX = 8; // ADTS index of 16 kHz
    private static final int SAMPLES_PER_FRAME = 1024;
    /** One mono AAC-LC raw data block whose channel has no spectral data: silence. */
    private static final byte[] SILENT_BLOCK = {0x00, 0x00, 0x00, 0x07};

    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = this::onMaxTime;

    private File file;
    private long startedAt;
    private boolean recording;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext();
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, UUID.randomUUID() + recordType.getFileSuffix());
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
        final File started = file;
        handler.post(() -> {
            callback.onRecordReady();
            callback.onRecordStart(started, recordType);
        });
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    public boolean isRecording() {
        return recording;
    }

    /** Ends the recording: cancel drops it, otherwise it is written and reported. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        stop();
        if (cancel) {
            file.delete();
            handler.post(callback::onRecordCancel);
        } else {
            finish(Math.min(SystemClock.elapsedRealtime() - startedAt, maxDuration * 1000L));
        }
    }

    /** After onRecordReachedMaxTime: send (success) or drop the recording of duration seconds. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (file == null || recording) {
            return;
        }
        if (isSuccess) {
            final File done = file;
            handler.post(() -> callback.onRecordSuccess(done, duration * 1000L, recordType));
        } else {
            file.delete();
            handler.post(callback::onRecordCancel);
        }
    }

    public void destroyAudioRecorder() {
        if (recording) {
            stop();
            file.delete();
        }
    }

    private void stop() {
        recording = false;
        handler.removeCallbacks(maxTimeReached);
    }

    private void onMaxTime() {
        if (!recording) {
            return;
        }
        stop();
        if (writeSilence(maxDuration * 1000L)) {
            handler.post(() -> callback.onRecordReachedMaxTime(maxDuration));
        }
    }

    private void finish(long lengthMs) {
        if (writeSilence(lengthMs)) {
            final File done = file;
            handler.post(() -> callback.onRecordSuccess(done, lengthMs, recordType));
        }
    }

    /** Writes lengthMs of silence as ADTS frames; on failure reports onRecordFail. */
    private boolean writeSilence(long lengthMs) {
        long frames = (lengthMs * SAMPLE_RATE + SAMPLES_PER_FRAME * 1000L - 1) / (SAMPLES_PER_FRAME * 1000L);
        int frameLength = 7 + SILENT_BLOCK.length;
        byte[] header = {
                (byte) 0xFF, (byte) 0xF1, // sync word, MPEG-4, no CRC
                (byte) (0x40 | (SAMPLE_RATE_INDEX << 2)), // AAC-LC, sample rate, channel config high bit 0
                (byte) (0x40 | ((frameLength >> 11) & 0x03)), // channel config 1 (mono)
                (byte) ((frameLength >> 3) & 0xFF),
                (byte) (((frameLength & 0x07) << 5) | 0x1F), // buffer fullness 0x7FF (variable rate)
                (byte) 0xFC // one raw data block per frame
        };
        try (OutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(header);
                out.write(SILENT_BLOCK);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            handler.post(callback::onRecordFail);
            return false;
        }
    }
}
