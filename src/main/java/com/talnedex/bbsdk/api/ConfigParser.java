/*
 * Parses a JSON config string and stores its ad ids, spid and the four novel and cartoon URLs in
 * the SdkImpl singleton.
 */
package com.talnedex.bbsdk.api;

import com.talnedex.bbsdk.settings.SdkImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
	public static void applyConfig(String configStr){
		try{

			JSONObject config = new JSONObject(configStr);

			// optString gives an empty string for absent keys, so a missing key overwrites the
			// stored value with "".
			String gdtAppid = config.optString("gdtAppid");
			String gdtSecret = config.optString("gdtSecret");
			String spid = config.optString("spid");
			JSONObject urls = config.optJSONObject("urls");

			String cartoonBook = urls.optString("cartoonBook");
			String novelBook = urls.optString("novelBook");
			String cartoonHome = urls.optString("cartoonHome");
			String novelHome = urls.optString("novelHome");


			// Every setter runs after all parsing, so JSON that fails to parse leaves every stored
			// setting unchanged.
			SdkImpl.getInstance().setNovelHome(novelHome);
			SdkImpl.getInstance().setNovelBook(novelBook);
			SdkImpl.getInstance().setCartoonHome(cartoonHome);
			SdkImpl.getInstance().setCartoonBook(cartoonBook);
			SdkImpl.getInstance().setGdtAppid(gdtAppid);
			SdkImpl.getInstance().setGdtSecret(gdtSecret);
			SdkImpl.getInstance().setSpid(spid);
		}catch (JSONException e){
			// The JSONException is only printed; callers get no signal that the config was not
			// applied.
			e.printStackTrace();
		}
	}
}
