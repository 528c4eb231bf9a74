/*
 * Supplies the app key and server addresses that SdkOptionsFactory.applyServerConfig reads.
 * Returning null addresses keeps the SDK defaults.
 */
package com.seltetix.yuehui.app;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * 服务配置文件
 */
class ServerConfig {
    private static final String APP_KEY = "YOUR_NIM_APP_KEY";

    static String getAppKey() {
        return APP_KEY;
    }

    /**
     * 三方服务器配置
     */
    static ServerAddresses getServerAddresses() {
        return null;
    }
}
