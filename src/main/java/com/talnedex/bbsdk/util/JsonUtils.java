/*
 * Builds the config request's JSON and reads an ad link's URL, using org.json.
 */
package com.talnedex.bbsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String buildConfigJson(String appId, String appSecret, String appInfoJson) throws JSONException {
        // appInfo is nested as an object, and malformed appInfoJson throws JSONException. A null
        // appInfoJson leaves the key out, since put with null removes it.
        return new JSONObject()
                .put("appId", appId)
                .put("appSecret", appSecret)
                .put("appInfo", appInfoJson == null ? null : new JSONObject(appInfoJson))
                .toString();
    }

    /**
     * The ad's URL from an ad link's appScheme JSON; "" when it has none.
     */
    public static String parseUrl(String json) {
        try {
            return new JSONObject(json).optString("url");
        } catch (JSONException e) {
            return "";
        }
    }
}
