/*
 * Web view that tunes its settings, records when a page has finished loading, and loads novel or
 * cartoon pages whose addresses come from BBAction. The finished flag set by the custom page
 * client gates setAppTouchable, which pushes the touch state into the page through JavaScript only
 * after a page has loaded. Each open method starts loading its URL, then sets the ad listener on
 * this view.
 */
package com.talnedex.bbnovel.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talnedex.bbsdk.action.BBAction;
import com.talnedex.bbsdk.callback.ADListener;
import com.talnedex.bbsdk.views.CommonWebView;

public class BBWebView extends CommonWebView {

    private boolean disableSwiperTouch = false;
    private boolean appTouchable = true;
    /**
     * Set on the first finished page and never cleared; until then setAppTouchable only stores the
     * value.
     */
    private boolean isFinish = false;

    public BBWebView(Context context) {
        super(context);
    }

    public BBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BBWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BBWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    protected void initSettings() {
        super.initSettings();
        // The client extends WebClient and calls super.onPageFinished, so the base client's
        // handling still runs before the flag is set.
        setWebViewClient(new WebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isFinish = true;
            }
        });
        // Together with overview mode, this lays the page out at its viewport width and zooms out
        // to fit the screen.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSaveFormData(true);
        getSettings().setSavePassword(true);
        getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from HONEYCOMB; built-in pinch zoom stays on while the
        // on-screen buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
    }

    public void disableSwiperTouch() {
        disableSwiperTouch = true;
    }

    public void setAppTouchable(boolean appTouchable) {
        this.appTouchable = appTouchable;
        // The script checks that window.setAppTouchable exists, so a page without that function
        // ignores the call.
        if (isFinish) {
            if (appTouchable) {
                loadUrl("javascript:if(window.setAppTouchable){window.setAppTouchable(true)}");
            } else {
                loadUrl("javascript:if(window.setAppTouchable){window.setAppTouchable(false)}");
            }
        }
    }

    public void openNovelHome(ADListener listener) {
        // gnh returns the stored novel home address, an empty string until it is set, in which
        // case openUrl loads nothing.
        openUrl(BBAction.gnh());
        setADListener(listener);
    }

    public void openNovelBook(String bookId, ADListener listener) {
        // Fills the {bookid} placeholder, so a template "read?id={bookid}" with bookId "42" loads
        // "read?id=42"; a null bookId makes String.replace throw NullPointerException.
        openUrl(BBAction.gnb().replace("{bookid}", bookId));
        setADListener(listener);
    }

    public void openCartoonHome(ADListener listener) {
        openUrl(BBAction.gch());
        setADListener(listener);
    }

    public void openCartoonBook(String bookId, ADListener listener) {
        openUrl(BBAction.gcb().replace("{bookid}", bookId));
        setADListener(listener);
    }

    private void openUrl(String url) {
        // TextUtils.isEmpty is true for null and for an empty string, so neither one triggers a
        // load.
        if (!TextUtils.isEmpty(url)) {
            load(url);
        }
    }

    private void load(final String url) {
        loadUrl(url);
    }
}
