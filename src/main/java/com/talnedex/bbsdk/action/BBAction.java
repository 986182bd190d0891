/*
 * Static facade in which every method fetches the SdkImpl singleton and delegates to it. init
 * starts configuration, the string getters return values stored in SdkImpl, and the open methods
 * launch pages only once SdkImpl reports it is initialized.
 */
package com.talnedex.bbsdk.action;

import android.content.Context;

import com.talnedex.bbsdk.settings.SdkImpl;

public class BBAction {
    /**
     * Passes a null listener, so the outcome is not reported back to the caller.
     */
    public static void init(Context context, String appId, String appSecret) {
        SdkImpl.getInstance().startAction(context, appId, appSecret, null);
    }

    public static String gcb() {
        return SdkImpl.getInstance().getCartoonBook();
    }

    public static String gch() {
        return SdkImpl.getInstance().getCartoonHome();
    }

    public static String gdi() {
        return SdkImpl.getInstance().getGdtAppid();
    }

    public static Context getContext() {
        return SdkImpl.getInstance().getContext();
    }

    public static String gnb() {
        return SdkImpl.getInstance().getNovelBook();
    }

    public static String gnh() {
        return SdkImpl.getInstance().getNovelHome();
    }

    public static void opcb(Context context, String bookId) {
        SdkImpl.getInstance().openCartoonBook(context, bookId);
    }

    public static void opch(Context context) {
        SdkImpl.getInstance().launchCartoonHome(context);
    }

    public static void opnb(Context context, String bookId) {
        SdkImpl.getInstance().openNovelBook(context, bookId);
    }

    public static void opnh(Context context) {
        SdkImpl.getInstance().launchNovelHome(context);
    }

    /**
     * Argument errors reach onFailure synchronously inside init; the request outcome comes through
     * InitCallbackAdapter.
     */
    public interface InitListener {

        void onSuccess();

        void onFailure(String errMsg);

    }

    public static void init(Context context, String appId, String appSecret, InitListener listener) {
        SdkImpl.getInstance().startAction(context, appId, appSecret, listener);
    }

}
