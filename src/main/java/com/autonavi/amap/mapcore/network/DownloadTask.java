/*
 * Holds one network download for the map engine; cancel() disconnects its connection and reports
 * the task to the engine as finished with no data.
 */
package com.autonavi.amap.mapcore.network;

import com.autonavi.ae.gmap.GLMapEngine;

import java.net.HttpURLConnection;

public class DownloadTask {
    GLMapEngine engine;
    private HttpURLConnection connection;
    TaskInfo info;

    private int taskId;

    private boolean stopped;
    private static long sCount = 0L;

    private volatile boolean cancelled;

    public void cancel() {
        stopped = true;

        // The first cancelled check skips the lock cheaply; the repeat check under the
        // connection's lock lets only one caller disconnect and report, since cancelled is set
        // inside that lock.
        if (connection != null && !cancelled)
            synchronized (connection) {
                if (cancelled)
                    return;
                try {
                    cancelled = true;
                    connection.disconnect();

                    this.engine.finishDownload(taskId, info.id, null);

                } catch (Exception e) {
                }

            }

    }

    static public class TaskInfo {
        public long id;

    }

}
