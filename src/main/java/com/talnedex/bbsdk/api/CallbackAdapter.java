/*
 * Turns ResponseCallback events into RequestListener calls. A response body goes to
 * ResponseParser, which decides success or failure; a transport failure is passed to the listener
 * first and then logged.
 */
package com.talnedex.bbsdk.api;

import com.talnedex.bbsdk.contract.RequestListener;
import com.talnedex.bbsdk.contract.ResponseCallback;
import com.talnedex.bbsdk.util.Logger;

class CallbackAdapter implements ResponseCallback {
	final ServiceClient owner;
	final RequestListener listener;
	CallbackAdapter(ServiceClient owner, RequestListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResponse(String response) {
		ResponseParser.handleResponse(response, listener);
	}

	@Override
	public void onFailure(String errMsg) {
		listener.onFailure(errMsg);
		Logger.log(errMsg);
	}
}
