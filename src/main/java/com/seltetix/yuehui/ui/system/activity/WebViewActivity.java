/*
 * Shows a web page inside the app, in a WebView built in code and added to the FrameLayout. A page
 * is reached either by a URL, loaded directly, or by a type that the presenter resolves and
 * returns through showWebUrl. The chrome client copies the page title into the toolbar and drives
 * the progress bar, and the view client filters which URLs the WebView may load. Back navigation
 * walks the page history before leaving, and the lifecycle overrides pass resume, pause and
 * destroy on to the WebView.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.presenter.WebUrlPresenter;
import com.seltetix.yuehui.contract.TextContract;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import java.util.HashMap;

/**
 * 内嵌网页页面
 */

public class WebViewActivity extends BaseActivity<WebUrlPresenter> implements TextContract.View2 {
    @BindView(R.id.toolbar_web_view)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.pb_loading)
    ContentLoadingProgressBar mBar;
    @BindView(R.id.web_view)
    FrameLayout view;
    private WebView webView;


    /**
     * The presenter turns the type into a URL and hands it back through showWebUrl.
     */
    public static void launchWithType(Context context, String type) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("type", type));
    }

    /**
     * An empty or null URL starts nothing, so the caller gets neither an error nor a screen.
     */
    public static void launchWithUrl(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    /**
     * Only reached on the type path. webView already exists here, because initEventAndData creates
     * it before asking the presenter.
     */
    @Override
    public void showWebUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        mToolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));

        // Created in code rather than bound from the layout, so onDestroy can detach and destroy
        // it explicitly.
        webView = new WebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mToolbar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Shows the bar when loading starts at 0 and hides it at 100; values in between
                // leave it as it is.
                if(newProgress==0)
                    mBar.show();
                if(newProgress==100)
                    mBar.hide();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this scheme
                    }
                }
                // Any other non-http scheme is also blocked here without being opened elsewhere.
                if (!url.startsWith("http") && !url.startsWith("https"))
                    return true;
                if (url.contains("wx.tenpay.com")) {
                    // On Android release 4.4.3 or 4.4.4, returning false lets the WebView load the
                    // payment URL normally. On other releases the URL is reloaded here with an
                    // extra header, and returning true stops the original load.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        return false;
                    } else {
                        // the payment page checks the Referer header
                        HashMap<String, String> extraHeaders = new HashMap<>(1);
                        extraHeaders.put("Referer", "app.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                }
                return false;
            }
        });
        view.addView(webView);

        // A "type" extra wins even if "url" is also present. With neither extra, getStringExtra
        // returns null and that null is passed to loadUrl.
        if (getIntent().hasExtra("type")) {
            mPresenter.loadWebUrl(getIntent().getStringExtra("type"));
        } else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    private void onNavigationClicked(View view) {
        // Toolbar navigation and the back key follow the same rule: step back in the page history
        // if possible, otherwise close.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onBackPressedSupport() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressedSupport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, the reverse of onResume, which resumes it
        // after super.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent and cleared of child views before destroy, and
        // all of this happens before super.onDestroy.
        view.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }
}
