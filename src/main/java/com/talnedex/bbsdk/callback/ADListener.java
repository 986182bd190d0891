/*
 * A single callback that passes its implementer a position string when playAd is called.
 */
package com.talnedex.bbsdk.callback;

public interface ADListener {
	void playAd(String position);
}
