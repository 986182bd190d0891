/*
 * Supplies the base URL and two keys. The URL comes from the "bbsdk.base.url" system property,
 * with a built-in default. Both keys come from native methods in the "bbsdk" library, which the
 * static initializer loads before any of them can be called.
 */
package com.talnedex.bbsdk.constants;

public class BBConfig {
    private final String baseUrl;

    static {
        System.loadLibrary("bbsdk");
    }

    public BBConfig() {
        baseUrl = System.getProperty("bbsdk.base.url", "http://gate1.novel-service.example:1100/");
    }

    public String getDataKey() {
        return getDKey();
    }

    public String getSignKey() {
        return getSKey();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public native String getDKey();
    public native String getSKey();

}
