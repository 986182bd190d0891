/*
 * Small string helpers: a blank check that treats null and whitespace as blank, and a query
 * parser.
 */
package com.talnedex.bbsdk.util;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The query's values as written in the URL; the caller decodes them.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> values = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return values;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without a key are dropped and a later duplicate wins: "p?x=1&y=&=z&w&x=2"
            // gives x=2 and an empty y.
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }
}
