/*
 * Singleton that holds the application context, credentials and configuration values such as page
 * addresses and ad ids, and runs SDK initialization. startAction validates its arguments, builds
 * and encrypts a config JSON, and sends it through ServiceClient with an InitCallbackAdapter that
 * sets the static initialized flag and notifies the caller. Until that flag is true, every launch
 * and open method does nothing. The address and ad id fields start empty and change only through
 * their setters.
 */
package com.talnedex.bbsdk.settings;

import android.content.Context;

import com.talnedex.bbsdk.action.BBAction;
import com.talnedex.bbsdk.api.NovelLauncher;
import com.talnedex.bbsdk.api.ServiceClient;
import com.talnedex.bbsdk.contract.BBActionHost;
import com.talnedex.bbsdk.contract.RequestListener;
import com.talnedex.bbsdk.util.AppInfo;
import com.talnedex.bbsdk.util.DesCipher;
import com.talnedex.bbsdk.util.JsonUtils;
import com.talnedex.bbsdk.util.Logger;
import com.talnedex.bbsdk.util.StringUtils;

public class SdkImpl implements BBActionHost {

    /**
     * Static and volatile, so a value written by InitCallbackAdapter on any thread is seen by
     * later checks.
     */
    static volatile boolean initialized;

    private volatile Context appContext;
    private volatile String appId;
    private volatile String appSecret;
    /**
     * Empty defaults keep the getters from returning null before the setters run; BBWebView then
     * skips loading an empty address.
     */
    private volatile String gdtAppid = "";
    private volatile String gdtSecret = "";
    private volatile String spid = "";
    private volatile String novelHomeUrl = "";
    private volatile String novelBookUrl = "";
    private volatile String cartoonHomeUrl = "";
    private volatile String cartoonBookUrl = "";
    private static volatile BBActionHost instance;

    /**
     * Double-checked locking: the unlocked check is the fast path, and the check inside the lock
     * stops two racing threads from each creating an instance; the volatile field makes the
     * published object fully visible.
     */
    public static BBActionHost getInstance() {
        if (instance == null) {
            synchronized (SdkImpl.class) {
                if (instance == null) {
                    instance = new SdkImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void launchCartoonHome(Context context) {
        // Before initialization this returns silently and reports nothing to the caller.
        if (isInitialized()) {
            NovelLauncher.launchCartoonHome(context);
        }
    }

    @Override
    public void setNovelHome(String url) {
        this.novelHomeUrl = url;
    }

    @Override
    public String getCartoonHome() {
        return this.cartoonHomeUrl;
    }

    @Override
    public void setSpid(String spid) {
        this.spid = spid;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public String getCartoonBook() {
        return this.cartoonBookUrl;
    }

    @Override
    public void setCartoonHome(String url) {
        this.cartoonHomeUrl = url;
    }

    @Override
    public String getNovelBook() {
        return this.novelBookUrl;
    }

    @Override
    public void setNovelBook(String url) {
        this.novelBookUrl = url;
    }

    @Override
    public void openCartoonBook(Context context, String bookId) {
        if (isInitialized()) {
            NovelLauncher.openCartoonBook(context, bookId);
        }
    }

    @Override
    public void startAction(Context context, String appId, String appSecret, BBAction.InitListener listener) {
        String appInfoJsonStr = AppInfo.getAppInfo(context);
        Logger.log("app=" + appInfoJsonStr);
        String configJsonStr = null;
        try {
            // If encryption throws, configJsonStr stays null, the final check skips the request,
            // and the listener receives no callback.
            configJsonStr = DesCipher.getInstance().encrypt(JsonUtils.buildConfigJson(appId, appSecret, appInfoJsonStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A repeat call after success returns without calling the listener.
        if (initialized) {
            Logger.log("BBSDK已经初始化过，不需要再次初始化");
            return;
        }
        if (context == null) {
            String errMsg = "BBSDK初始化失败，init方法的context参数不能为null";
            Logger.log(errMsg);
            notifyFailure(listener, errMsg);
            return;
        }
        // Keeps the application context, which outlives any single Activity; it is stored even if
        // a later argument check fails, and only the first failing check is reported.
        appContext = context.getApplicationContext();
        if (StringUtils.isBlank(appId)) {
            String errMsg = "BBSDK初始化失败，init方法的appId参数不能为空";
            Logger.log(errMsg);
            notifyFailure(listener, errMsg);
            return;
        } else {
            this.appId = appId;
        }
        if (StringUtils.isBlank(appSecret)) {
            String errMsg = "BBSDK初始化失败，init方法的appSecret参数不能为空";
            Logger.log(errMsg);
            notifyFailure(listener, errMsg);
            return;
        } else {
            this.appSecret = appSecret;
        }
        // initialized changes only when the response arrives, so calling startAction again before
        // then sends another request.
        if (!StringUtils.isBlank(configJsonStr)) {
            requestConfig(configJsonStr, new InitCallbackAdapter(this, listener));
        }

    }

    @Override
    public void setGdtSecret(String secret) {
        this.gdtSecret = secret;
    }

    @Override
    public String getNovelHome() {
        return this.novelHomeUrl;
    }

    @Override
    public void setGdtAppid(String appid) {
        this.gdtAppid = appid;
    }

    @Override
    public void launchNovelHome(Context context) {
        if (isInitialized()) {
            NovelLauncher.launchNovelHome(context);
        }
    }

    /**
     * A null listener is allowed, and the result is then dropped.
     */
    void notifyFailure(BBAction.InitListener listener, String errMsg) {
        if (listener != null) {
            listener.onFailure(errMsg);
        }
    }

    void notifySuccess(BBAction.InitListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void openNovelBook(Context context, String bookId) {
        if (isInitialized()) {
            NovelLauncher.openNovelBook(context, bookId);
        }
    }

    private void requestConfig(String configJsonStr, RequestListener listener) {
        ServiceClient.getInstance().request(configJsonStr, listener);
    }

    @Override
    public String getGdtAppid() {
        return this.gdtAppid;
    }

    @Override
    public void setCartoonBook(String url) {
        this.cartoonBookUrl = url;
    }

}
