/*
 * Builds the app's HTTP stack: an OkHttpClient with a disk cache, trust limited to one bundled
 * certificate and six request interceptors, wrapped in one Retrofit per service that share the
 * client but differ in base URL. A call passes through the interceptors in the order they are
 * added: cache rules, channel header, cookie recording, cookie attaching, device headers, version
 * header. Cookies live in one instance field, so they are shared only among clients built by the
 * same NetworkModule instance. The Dagger factories call newOkHttpClientBuilder and then
 * buildOkHttpClient, and each provideRetrofitX result feeds the matching createServiceX.
 */
package com.seltetix.yuehui.di.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.StringTypeAdapter;
import com.seltetix.yuehui.common.config.CachePaths;
import com.seltetix.yuehui.common.util.NetworkUtils;
import com.seltetix.yuehui.api.IndentService;
import com.seltetix.yuehui.api.MemberService;
import com.seltetix.yuehui.api.MoneyService;
import com.seltetix.yuehui.api.MoodService;
import com.seltetix.yuehui.api.PayService;
import com.seltetix.yuehui.api.RelationService;
import com.seltetix.yuehui.api.SystemService;
import com.seltetix.yuehui.api.UserApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    /**
     * Returns a new, unconfigured builder on each call; buildRetrofit later sets the base URL,
     * client, call adapter and converter on it.
     */
    Retrofit.Builder newRetrofitBuilder(){
        return new Retrofit.Builder();
    }

    /**
     * Returns a new, unconfigured builder on each call; OkHttpClientBuilderFactory exposes it and
     * buildOkHttpClient fills it in.
     */
    OkHttpClient.Builder newOkHttpClientBuilder(){
        return new OkHttpClient.Builder();
    }

    /**
     * Configures the given builder and builds the client; an IOException while loading the
     * certificate is only printed and the client is still built, lacking whichever TLS settings
     * had not been applied yet.
     */
    OkHttpClient buildOkHttpClient(OkHttpClient.Builder builder){

        final File cacheDirectory = new File(CachePaths.netCacheDir);
        // 50 * 1024 * 1024 = 52,428,800 bytes is the most the response cache may hold on disk
        // before OkHttp evicts entries.
        final Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);

        Interceptor cacheControlInterceptor = NetworkModule::applyCacheControl;
        // The two cookie interceptors are bound to this instance because both use the cookies
        // field; the others are static.
        Interceptor cookieStoreInterceptor = this::storeCookies;
        Interceptor cookieAttachInterceptor = this::attachCookies;
        Interceptor channelInterceptor = NetworkModule::addChannelHeader;
        Interceptor deviceInterceptor = NetworkModule::addDeviceHeaders;
        Interceptor versionInterceptor = NetworkModule::addVersionHeader;

        try {
            // The stream is handed to createSslSocketFactory, which closes it; if opening the
            // asset fails, neither the hostname verifier nor the socket factory is set.
            InputStream is = App.getInstance().getAssets().open("api.cer");
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Accepts the connection only when the requested hostname equals this one
                    // fixed name, so a base URL on any other host fails hostname verification.
                    return "api.service.example".equals(hostname);
                }
            });

            // OkHttp needs the X509TrustManager that backs the socket factory; both are built from
            // the same asset, each reading its own stream. If createTrustManager throws, the
            // verifier above stays set but the default TLS setup is used.
            builder.sslSocketFactory(createSslSocketFactory(App.getInstance(), is), createTrustManager(App.getInstance()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Interceptors run in the order added, so applyCacheControl wraps all the others and sees
        // the final response. storeCookies runs before attachCookies, so a cookie set by a
        // response is first sent on the next request. Each timeout is 15 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(cacheControlInterceptor)
                .addInterceptor(channelInterceptor)
                .addInterceptor(cookieStoreInterceptor)
                .addInterceptor(cookieAttachInterceptor)
                .addInterceptor(deviceInterceptor)
                .addInterceptor(versionInterceptor);

        return builder.build();
    }

    /**
     * When offline, the request may only be answered from cache; with FORCE_CACHE and no stored
     * response, OkHttp returns a 504 instead of using the network. The response's Cache-Control is
     * then rewritten.
     */
    private static Response applyCacheControl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isNetworkAvailable()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        // Network state is checked again after the call, so the branch follows the state at that
        // moment, which may differ from the one used for the request.
        if (NetworkUtils.isNetworkAvailable()) {
            //有网络时 设置缓存超时时间0个小时,意思就是不读取缓存数据,只对get有用,post没有缓冲
            int maxAge = 0;
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();

        } else {
            //无网络时，设置超时为4周
            int maxStale = 60 * 60 * 24 * 28;
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    /**
     * Holds raw Set-Cookie strings with their attributes, shared by every request through clients
     * from this module instance. Entries are never removed, and two strings that differ in any
     * character, such as a new value for the same cookie name, are both kept.
     */
    private HashSet<String> cookies = new HashSet<>();

    /**
     * Passes the request on first and only then reads Set-Cookie from the response, whatever its
     * status code.
     */
    private Response storeCookies(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Every Set-Cookie header of the response is recorded.
        for (String setCookie : response.headers("Set-Cookie")) {
            // Empty values are skipped so no blank entry reaches the Cookie header.
            if(!TextUtils.isEmpty(setCookie)){
                // Calls can run on several threads at once, so the add here and the iteration in
                // attachCookies lock the same set.
                synchronized (cookies) {
                    cookies.add(setCookie);
                }
            }
        }
        return response;
    }

    /**
     * Builds one Cookie header from the name=value part of every stored cookie and replaces any
     * Cookie header the request already had; with no stored cookies the request goes on unchanged.
     */
    private Response attachCookies(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        StringBuilder cookieHeader = new StringBuilder();
        synchronized (cookies) {
            for (String cookie:cookies){
                // Cuts at the first ';'. For example, "sid=abc; Path=/" becomes "sid=abc", and "a=1;
                // Path=/; HttpOnly" becomes "a=1". A value with no ';' is sent whole.
                int end = cookie.indexOf(";");
                // A separator goes only between entries: {"a=1; Path=/", "b=2"} gives "a=1; b=2"
                // or "b=2; a=1", because HashSet order is unspecified.
                if (cookieHeader.length() > 0) {
                    cookieHeader.append("; ");
                }
                cookieHeader.append(end >= 0 ? cookie.substring(0, end) : cookie);
            }
        }
        if (cookieHeader.length() > 0) {
            builder.header("Cookie", cookieHeader.toString());
        }
        return chain.proceed(builder.build());
    }

    /**
     * Reads the "flavor" entry of the application's manifest meta-data into a Channels header. It
     * stays "unknown" when the package manager, info or meta-data is missing or a lookup throws.
     * If meta-data exists but has no such key, String.valueOf(null) gives the text "null".
     */
    private static Response addChannelHeader(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String channel = "unknown";
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            if(null != pm){
                ApplicationInfo info = pm.getApplicationInfo(App.getInstance().getPackageName(),PackageManager.GET_META_DATA);
                if(null != info && null != info.metaData){
                    channel = String.valueOf(info.metaData.get("flavor"));
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        builder.header("Channels", channel);

        return chain.proceed(builder.build());
    }

    private static Response addDeviceHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // Joins brand, model and OS release with '|', e.g. brand X, model Y and release 13 give
        // "X|Y|13"; each '|' is appended as text because the left operand is already a String.
        builder.header("Devices", Build.BRAND + '|'
                + Build.MODEL + '|'
                + Build.VERSION.RELEASE);

        // Any exception while reading ANDROID_ID or setting the header is printed, and the request
        // continues without a DeviceId header.
        try {
            String deviceId = Settings.Secure.getString(
                    App.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            builder.header("DeviceId", deviceId);
        }catch (Exception ignored){
            ignored.printStackTrace();
        }

        return chain.proceed(builder.build());
    }

    /**
     * Sends the app's integer versionCode as Version; if the package info cannot be found, the
     * header is "0".
     */
    private static Response addVersionHeader(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        PackageManager pm = App.getInstance().getPackageManager();
        try {
            builder.header("Version", String.valueOf(pm.getPackageInfo(App.getInstance().getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            builder.header("Version", "0");
        }
        return chain.proceed(builder.build());
    }

    /**
     * Shared by every provideRetrofitX method: lets service methods return RxJava 2 types and
     * parses bodies with Gson, using StringTypeAdapter for String values. Retrofit's build()
     * throws if the base URL does not end in '/'.
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder,
                                   OkHttpClient client, String baseUrl) {
        return builder.baseUrl(baseUrl)
                .client(client)
                // 添加Rx适配器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(String.class,new StringTypeAdapter())
                        .create()))
                .build();
    }




//    ================================ServiceA================================
    Retrofit provideRetrofitA(Retrofit.Builder builder, OkHttpClient client){
        // Each provideRetrofitX pairs the shared client with one service's base URL constant; the
        // createServiceX with the same letter must get this Retrofit, or its calls go to another
        // service's host.
        return buildRetrofit(builder, client, IndentService.indentBaseUrl);
    }

    IndentService createServiceA(Retrofit retrofit) {
        // Returns a proxy implementing the interface; each method call is turned into an HTTP
        // request against this Retrofit's base URL and client.
        return retrofit.create(IndentService.class);
    }
//    =============================================================================

//    ================================ServiceB================================
    Retrofit provideRetrofitB(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, MemberService.memberBaseUrl);
    }

    MemberService createServiceB(Retrofit retrofit) {
        return retrofit.create(MemberService.class);
    }
//    =============================================================================

//    ================================ServiceC================================
    Retrofit provideRetrofitC(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, MoneyService.moneyBaseUrl);
    }

    MoneyService createServiceC(Retrofit retrofit) {
        return retrofit.create(MoneyService.class);
    }
//    =============================================================================

//    ================================ServiceD================================
    Retrofit provideRetrofitD(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, MoodService.liveWallBaseUrl);
    }

    MoodService createServiceD(Retrofit retrofit) {
        return retrofit.create(MoodService.class);
    }
//    =============================================================================

//    ================================ServiceE================================
    Retrofit provideRetrofitE(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, PayService.payBaseUrl);
    }

    PayService createServiceE(Retrofit retrofit) {
        return retrofit.create(PayService.class);
    }
//    =============================================================================

//    ================================ServiceF================================
    Retrofit provideRetrofitF(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, RelationService.relationBaseUrl);
    }

    RelationService createServiceF(Retrofit retrofit) {
        return retrofit.create(RelationService.class);
    }
//    =============================================================================

//    ================================ServiceG================================
    Retrofit provideRetrofitG(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, SystemService.systemBaseUrl);
    }

    SystemService createServiceG(Retrofit retrofit) {
        return retrofit.create(SystemService.class);
    }
//    =============================================================================

//    ================================ServiceH================================
    Retrofit provideRetrofitH(Retrofit.Builder builder, OkHttpClient client){
        return buildRetrofit(builder, client, UserApi.baseUrl);
    }

    UserApi createServiceH(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }
//    =============================================================================

    /**
     * https单向认证，使用bks保存证书
     *
     * @param context Context
     * @return SSLSocketFactory
     */
    private static SSLSocketFactory createSslSocketFactory(Context context, InputStream trustCertificatesIS) {
        // Builds a keystore holding only the certificate read from the stream, under alias "0", so
        // the returned factory trusts only servers whose chain leads to that certificate.
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        SSLContext sslContext = null;
        try {
            // load(null, null) creates an empty keystore, so the bundled certificate replaces the
            // system CAs as the only trust anchor.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            //初始化KeyStore
            keyStore.load(null, null);
            //通过证书工厂得到证书
            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(trustCertificatesIS));
            //关闭IO流
            if (trustCertificatesIS != null) {
                // Closed here because buildOkHttpClient hands over the stream without closing it.
                trustCertificatesIS.close();
            }
            //初始化SSLContext
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //初始化TrustManagerFactory
            trustManagerFactory.init(keyStore);
            //通过TrustManagerFactory生成TrustManager[];
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
        }
        //返回SSLContext的SOcketFactory;
        return sslContext.getSocketFactory();
    }

    /**
     * Opens its own copy of the asset, builds the same one-certificate keystore and returns the
     * first X509TrustManager the factory yields. Security errors are rethrown as IOException and
     * the stream is closed on every path, so callers handle a single exception type.
     */
    private static X509TrustManager createTrustManager(Context context) throws IOException {
        InputStream in = context.getAssets().open("api.cer");
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("0", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            // Reached only if the platform's factory returns no X509 trust manager.
            throw new IOException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
