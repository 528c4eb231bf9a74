// Stand-in for the Aliyun short-video recorder (com.aliyun.apsaravideo.recorder): no camera here,
// so the recorder screen "records" by writing a new video file, a copy of the clip named by the
// system property yuehui.recorder.clip (a file path) or else of the short clip shipped beside this
// class (clip.mp4 on the class path), and returns RESULT_OK with result_type (record) and
// output_path; RESULT_CANCELED when there is no clip to copy. The screen must be declared in the
// app's manifest.
package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunVideoRecorder extends Activity {

    private static final String RESULT_TYPE = "result_type";
    private static final String OUTPUT_PATH = "output_path";
    /** A recording; 4001 would be a cropped video, which this recorder never makes. */
    private static final int RESULT_TYPE_RECORD = 4002;

    /**
     * Opens the recorder; its result comes back to the activity under requestCode. The app passes
     * true for the last argument; the stand-in does not use it.
     */
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param,
                                            boolean flag) {
        activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File output = new File(new File(getFilesDir(), "recorder"), "VID_" + System.currentTimeMillis() + ".mp4");
        String clip = System.getProperty("yuehui.recorder.clip");
        try (InputStream in = clip != null ? new FileInputStream(clip)
                : AliyunVideoRecorder.class.getResourceAsStream("clip.mp4")) {
            if (in == null) {
                throw new IOException("clip.mp4 is not on the class path");
            }
            output.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(RESULT_TYPE, RESULT_TYPE_RECORD)
                    .putExtra(OUTPUT_PATH, output.getPath()));
        } catch (IOException e) {
            Log.w("AliyunVideoRecorder", "no recording: " + e.getMessage());
            output.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
