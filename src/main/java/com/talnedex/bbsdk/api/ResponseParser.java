/*
 * Reads the server reply as a JSON envelope with code, errorMsg and data fields. Code "1" means
 * success: a non-blank data value is decrypted with DesCipher and applied through ConfigParser
 * before the listener's onSuccess runs. Any other code passes errorMsg to onFailure.
 */
package com.talnedex.bbsdk.api;

import com.talnedex.bbsdk.contract.RequestListener;
import com.talnedex.bbsdk.util.DesCipher;
import com.talnedex.bbsdk.util.Logger;
import com.talnedex.bbsdk.util.StringUtils;

import org.json.JSONObject;

public class ResponseParser {

	public static void handleResponse(String response, final RequestListener listener) {
		Logger.logError(response);
		try {
			final JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			String errorMsg = json.optString("errorMsg");
			String data = json.optString("data");

			// optString turns a numeric 1 into "1", so both {"code":1} and {"code":"1"} count as
			// success.
			if ("1".equals(code)) {
				if (!StringUtils.isBlank(data)) {
					// decrypt the encoded data from the server
					String decodedData = DesCipher.getInstance().decrypt(data);
					ConfigParser.applyConfig(decodedData);
				}
				// Runs even when data was blank. It also runs when the decrypted config fails to
				// parse, because ConfigParser catches that error itself.
				listener.onSuccess();
			} else {
				listener.onFailure(errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(e.toString());
		}
	}

}
