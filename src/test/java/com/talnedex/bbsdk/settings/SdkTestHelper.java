package com.talnedex.bbsdk.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnedex.bbnovel.api.BBNovelAction;
import com.talnedex.bbsdk.action.BBAction;

import stubs.configserver.ConfigServer;

/** Starts the stand-in config server once and inits the SDK afresh against it. */
public final class SdkTestHelper {
    public static final String APP_ID = "norbelia-comics";
    public static final String APP_SECRET = "c0m1cs-5ecret";
    /**
     * One server serves all tests in the run and is never stopped.
     */
    private static ConfigServer server;

    /**
     * Synchronized, so that two first calls start only one server.
     */
    public static synchronized String baseUrl() throws Exception {
        if (server == null) {
            server = ConfigServer.start();
        }
        return server.baseUrl();
    }

    /** Points the SDK at the stand-in and forgets an earlier init. */
    public static void reset() throws Exception {
        System.setProperty("bbsdk.base.url", baseUrl());
        SdkImpl.initialized = false;
    }

    /** A fresh init: "ok" on success, else the failure's message. */
    public static String init(Context context, String appId, String appSecret) throws Exception {
        // The reset comes first, so an earlier test's setting or init can't leak in.
        reset();
        return request(context, appId, appSecret);
    }

    /** "ok" on success, else the failure's message; null when no answer came within 10 s. */
    public static String request(Context context, String appId, String appSecret) throws Exception {
        String[] result = new String[1];
        BBNovelAction.init(context, appId, appSecret, recorder(result));
        // The listener is answered on the main looper, which only runs when idled here.
        awaitMainLooper(() -> result[0] != null);
        return result[0];
    }

    /** A listener that writes "ok" or the failure's message into result[0]. */
    public static BBAction.InitListener recorder(String[] result) {
        return new BBAction.InitListener() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String errMsg) {
                result[0] = errMsg;
            }
        };
    }

    public static void awaitMainLooper(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, so 10 s, before giving up with null.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static boolean initialized() {
        return SdkImpl.initialized;
    }
}
