/*
 * Static entry points that forward SDK initialization to BBAction and open the novel or cartoon
 * home and book pages. Each open call first asks BBAction to launch the page, then registers the
 * given ad listener through a static CommonWebView setter.
 */
package com.talnedex.bbnovel.api;

import android.content.Context;

import com.talnedex.bbsdk.action.BBAction;
import com.talnedex.bbsdk.callback.ADListener;
import com.talnedex.bbsdk.views.CommonWebView;

public class BBNovelAction {

    public static void init(Context context, String appId, String appSecret) {
        BBAction.init(context, appId, appSecret);
    }

    public static void init(Context context, String appId, String appSecret, BBAction.InitListener listener) {
        BBAction.init(context, appId, appSecret, listener);
    }

    /**
     * Launching does nothing while the SDK is not initialized, but the listener is registered
     * either way.
     */
    public static void openNovelHome(Context context, ADListener listener) {
        BBAction.opnh(context);
        CommonWebView.setADListener(listener);
    }

    public static void openNovelBook(Context context, String bookId, ADListener listener) {
        BBAction.opnb(context, bookId);
        CommonWebView.setADListener(listener);
    }

    public static void openCartoonHome(Context context, ADListener listener) {
        BBAction.opch(context);
        CommonWebView.setADListener(listener);
    }

    public static void openCartoonBook(Context context, String bookId, ADListener listener) {
        BBAction.opcb(context, bookId);
        CommonWebView.setADListener(listener);
    }
}
