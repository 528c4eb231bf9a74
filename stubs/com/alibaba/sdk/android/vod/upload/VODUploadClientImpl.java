// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): the vendor's storage
// can't be reached here, so start() copies each added file into a local store, the folder named by
// the system property yuehui.vod.dir (default: the app's files/vod). The file lands under the
// FileName that the upload address names (the address is Base64 of JSON, as the VOD server issues
// it), else under its own name; when the address names an http(s) Endpoint (the server stand-in's
// storage) the file is also PUT there, at Endpoint + FileName. Each file reports onUploadStarted
// (where the app sets its upload auth and address), onUploadProgress per 64 KB and onUploadSucceed,
// or onUploadFailed with no auth/address, no such file or a refused PUT. Reports reach the callback
// on the main looper, one step at a time, so stop() halts an upload between steps.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VODUploadClientImpl implements VODUploadClient {

    private static final int CHUNK = 64 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File store;
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final Set<UploadFileInfo> finished = new HashSet<>();
    private final Map<UploadFileInfo, String[]> credentials = new HashMap<>();
    private VODUploadCallback callback;
    private boolean running;
    // the upload in progress
    private InputStream in;
    private OutputStream out;
    private File target;
    private long uploaded;

    public VODUploadClientImpl(Context context) {
        String dir = System.getProperty("yuehui.vod.dir");
        store = dir != null ? new File(dir) : new File(context.getFilesDir(), "vod");
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        credentials.put(info, new String[]{uploadAuth, uploadAddress});
    }

    /** Uploads, one after another, the added files not yet uploaded. */
    @Override
    public void start() {
        if (running || callback == null) {
            return;
        }
        running = true;
        uploadNext();
    }

    /** Halts the upload in progress (its partial copy is removed); a later start() redoes it. */
    @Override
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        closeCurrent(true);
    }

    private void uploadNext() {
        for (UploadFileInfo info : files) {
            if (!finished.contains(info)) {
                handler.post(() -> callback.onUploadStarted(info));
                handler.post(() -> begin(info));
                return;
            }
        }
        running = false;
    }

    private void begin(UploadFileInfo info) {
        String[] auth = credentials.get(info);
        if (auth == null || TextUtils.isEmpty(auth[0]) || TextUtils.isEmpty(auth[1])) {
            fail(info, "NoUploadAuth", "the upload auth and address were not set");
            return;
        }
        File source = new File(info.getFilePath());
        if (!source.isFile()) {
            fail(info, "FileNotExist", "no file at " + info.getFilePath());
            return;
        }
        try {
            target = targetFile(auth[1], source.getName());
            target.getParentFile().mkdirs();
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            uploaded = 0;
        } catch (IOException e) {
            fail(info, "StoreFailed", e.getMessage());
            return;
        }
        long total = source.length();
        handler.post(() -> copyChunk(info, total));
    }

    private void copyChunk(UploadFileInfo info, long total) {
        byte[] buffer = new byte[CHUNK];
        try {
            int n = in.read(buffer);
            if (n > 0) {
                out.write(buffer, 0, n);
                uploaded += n;
                callback.onUploadProgress(info, uploaded, total);
                handler.post(() -> copyChunk(info, total));
                return;
            }
        } catch (IOException e) {
            fail(info, "StoreFailed", e.getMessage());
            return;
        }
        File done = target;
        if (!closeCurrent(false)) {
            done.delete();
            fail(info, "StoreFailed", "could not finish " + done);
            return;
        }
        String[] auth = credentials.get(info);
        String endpoint = addressField(auth[1], "Endpoint");
        if (!endpoint.startsWith("http")) {
            finished.add(info);
            callback.onUploadSucceed(info);
            uploadNext();
            return;
        }
        // The address names the storage's endpoint (the server stand-in's): the file is put there
        // too, under its FileName, off the main thread.
        String url = endpoint + addressField(auth[1], "FileName");
        new Thread(() -> {
            int code = put(url, done);
            handler.post(() -> {
                if (!running) {
                    return;
                }
                if (code / 100 == 2) {
                    finished.add(info);
                    callback.onUploadSucceed(info);
                    uploadNext();
                } else {
                    fail(info, "PutFailed", "HTTP " + code + " from " + url);
                }
            });
        }).start();
    }

    /** PUTs the file to the URL; the HTTP status, or -1 when it could not be sent. */
    private static int put(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "video/mp4");
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream from = new FileInputStream(file); OutputStream to = connection.getOutputStream()) {
                byte[] buffer = new byte[CHUNK];
                for (int n; (n = from.read(buffer)) > 0; ) {
                    to.write(buffer, 0, n);
                }
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (IOException e) {
            return -1;
        }
    }

    /** A field of the upload address (Base64 of JSON, as the VOD server issues it), or "". */
    private static String addressField(String uploadAddress, String field) {
        try {
            String json = new String(Base64.getDecoder().decode(uploadAddress.trim()), StandardCharsets.UTF_8);
            return new JSONObject(json).optString(field);
        } catch (IllegalArgumentException | JSONException e) {
            return "";
        }
    }

    private void fail(UploadFileInfo info, String code, String message) {
        closeCurrent(true);
        finished.add(info);
        callback.onUploadFailed(info, code, message);
        uploadNext();
    }

    /** Closes the streams of the upload in progress; true when all closed cleanly. */
    private boolean closeCurrent(boolean discard) {
        boolean clean = true;
        for (Closeable stream : new Closeable[]{in, out}) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                clean = false;
            }
        }
        if (discard && target != null) {
            target.delete();
        }
        in = null;
        out = null;
        target = null;
        return clean;
    }

    /** Where the file goes in the store: the address's FileName, kept inside the store folder. */
    private File targetFile(String uploadAddress, String sourceName) throws IOException {
        // not an address the VOD server issued: the file keeps its own name
        String name = addressField(uploadAddress, "FileName");
        if (name.isEmpty()) {
            name = sourceName;
        }
        File file = new File(store, name).getCanonicalFile();
        if (!file.getPath().startsWith(store.getCanonicalPath() + File.separator)) {
            throw new IOException("upload address names a file outside the store: " + name);
        }
        return file;
    }
}
