package com.talnedex.bbsdk.contract;

/**
 * Implementation interface for retrieving to application
 * layer event from service layer
 */
public interface ResponseCallback {
	/**
	 * Receives the raw response body; CallbackAdapter hands it to ResponseParser.
	 */
	void onResponse(String response);
	void onFailure(String errMsg);
}
