package com.seltetix.yuehui.common.init;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.seltetix.yuehui.common.config.CachePaths;

import java.io.File;

/**
 * Start-up work that need not hold up App.onCreate, run once on a worker thread.
 */
public class InitializeService extends IntentService {

    private static final String ACTION_INIT = "com.seltetix.yuehui.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            // The network cache folder OkHttp writes into
            new File(CachePaths.netCacheDir).mkdirs();
        }
    }
}
