/*
 * A WebView subclass that turns on JavaScript, cookies and mixed content, and then routes
 * navigation through its nested client. Plain http and https links load in place. A payment scheme
 * opens an external app. An ad scheme yields a URL that goes to the static ad listener and sets a
 * shared reload flag, which the next view to become visible consumes. Downloads are handed to an
 * external viewer while overrideDownload is set. Each constructor wraps the context first, which
 * also stores it in a static field the client reads, and then applies the settings.
 */
package com.talnedex.bbsdk.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnedex.bbsdk.callback.ADListener;
import com.talnedex.bbsdk.util.JsonUtils;
import com.talnedex.bbsdk.util.Logger;
import com.talnedex.bbsdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * a base class that help you use websites better
 *
 */
public class CommonWebView extends WebView implements DownloadListener {
    /**
     * Static, so every instance and the client share it; while it is null, ad links are still
     * consumed but nothing is played.
     */
    public static ADListener adListener;
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by all instances: the client sets it when an ad is played, and the first
     * view to call reloadIfNeeded clears it, so only one view reloads per ad.
     */
    private static boolean needReload;

    private AwardListener awardListener;

    /**
     * Cleared at the start of every loadUrl call, so each load sends an empty extra-header map.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Defaults to true, so downloads are sent to an external ACTION_VIEW activity unless a caller
     * turns this off.
     */
    protected boolean overrideDownload = true;
    protected boolean promptDownload = true;

    /**
     * Updated only on ACTION_UP, holding view coordinates truncated to int.
     */
    protected Point lastTouchPoint = new Point();
    protected boolean hasTouched = false;

    /**
     * current scale
     */
    protected float scale = 1.0F;
    protected boolean ready = false;

    private CommonWebViewListener commonWebViewListener;

    /**
     * Holds the context from the most recent wrapContext call, even when that call came from a
     * different, later instance.
     */
    private static Context appContext;

    public CommonWebView(Context context) {
        // The context is wrapped inside the super call because no instance code can run before it,
        // which is why wrapContext is static.
        super(wrapContext(context));
        initSettings();
    }

    private void clearHeaders() {
        headers.clear();
    }

    public static void setADListener(ADListener listener) {
        adListener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources rather than
            // blocking all of them.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // This is a static call, so it affects cookies for the whole process and not just this
            // view.
            CookieManager.setAcceptFileSchemeCookies(true);
        }
        setWebViewClient(new WebClient());
        setWebChromeClient(new ChromeClient());
        setDownloadListener(this);
        // Seeds the field with the base value, because the getScale override below returns only
        // this field.
        scale = super.getScale();
    }

    public void reloadIfNeeded() {
        if (needReload) {
            // The flag is cleared before reload so that one ad triggers exactly one reload.
            needReload = false;
            reload();
        }
    }

    public void markTouched() {
        hasTouched = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch is recorded only when the finger lifts, and it is stored before the event is
        // passed on.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            markTouched();
            lastTouchPoint.set((int) ev.getX(), (int) ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public float getScale() {
        // Returns the value that WebClient.onScaleChanged keeps current, not the base
        // implementation's value.
        return scale;
    }

    @Override
    public void loadUrl(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Any headers left in the map are dropped here, so none carry over into this load.
            clearHeaders();
            super.loadUrl(url, headers);
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // When this is false the download is ignored. When it is true and no activity can handle
        // the URL, the exception is printed and the download is dropped.
        if (overrideDownload) {
            try {
                Uri uri = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                // A non-Activity context, such as the configuration context made on API 21 and 22,
                // cannot start an activity without a new task.
                if (!(getContext() instanceof Activity)) {
                    launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(launchBrowser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            System.out.println("tttttttttttttttttttttttonWindowVisibilityChanged");
            reloadIfNeeded();
        }
    }

    public void setCommonWebViewListener(CommonWebViewListener listener) {
        this.commonWebViewListener = listener;
    }

    public void setOnAwardListener(AwardListener listener) {
        this.awardListener = listener;
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }

    public void setOverrideDownload(boolean overrideDownload) {
        this.overrideDownload = overrideDownload;
    }

    public void setPromptDownload(boolean promptDownload) {
        this.promptDownload = promptDownload;
    }

    static private Context wrapContext(Context context) {
        // Only on API 21 and 22 is the context replaced by one built from a fresh Configuration;
        // on every other version it passes through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context = context.createConfigurationContext(new Configuration());
        }
        appContext = context;
        return context;
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        initSettings();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        initSettings();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context), attrs, defStyleAttr, defStyleRes);
        initSettings();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyleAttr, privateBrowsing);
        initSettings();
    }

    /**
     * Static, so it holds no outer instance; it reaches view state only through the view argument
     * and the static fields.
     */
    static public class WebClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.log("onLoadResource=" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with any certificate error never
            // displays.
            handler.cancel();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // The cast assumes this client is attached only to a CommonWebView; any other WebView
            // would throw ClassCastException.
            CommonWebView webView = (CommonWebView) view;
            webView.scale = newScale;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log("shouldOverrideUrlLoading_url=" + url);
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The static context is used because the client has no view context of its own. It
                // holds the context from the most recent wrapContext call, so it can belong to a
                // different, later WebView. On API 21 and 22 it is a configuration context, not an
                // Activity, so the app opens in a new task; a missing app is caught and only printed.
                if (!(appContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    appContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Uses contains rather than startsWith, so the marker can appear anywhere in the URL.
            // The appScheme value is decoded and then parsed into an ad URL. The ad is played only
            // when a listener is set and the URL is not blank, yet true is returned in every case,
            // so the WebView never navigates to such a link.
            if (url.contains("bbsdk://ad?")) {
                String data = StringUtils.parseQuery(url).get("appScheme");
                if (!TextUtils.isEmpty(data)) {
                    Logger.log("data=" + Uri.decode(data));
                    String adUrl = JsonUtils.parseUrl(Uri.decode(data));
                    if (adListener != null) {
                        if (!StringUtils.isBlank(adUrl)) {
                            needReload = true;
                            adListener.playAd(adUrl);
                        }
                    }
                }
                return true;
            }
            return !url.startsWith("http://") && !url.startsWith("https://");
        }
    }

    static public class ChromeClient extends WebChromeClient {

    }

    public interface CommonWebViewListener {
    }

    public interface AwardListener {

    }
}
