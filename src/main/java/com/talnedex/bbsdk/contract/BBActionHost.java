/*
 * Contract for the SDK host object. It stores and returns the configured home and book URLs and ad
 * ids, starts the SDK with an app id, secret and InitListener, and opens the novel and cartoon
 * pages from a given Context.
 */
package com.talnedex.bbsdk.contract;

import android.content.Context;

import com.talnedex.bbsdk.action.BBAction;

public interface BBActionHost {
	String getCartoonBook();
	void setNovelHome(String url);

	String getCartoonHome();
	void setCartoonHome(String url);

	void setNovelBook(String url);

	String getGdtAppid();
	void setCartoonBook(String url);

	String getNovelHome();
	void setGdtSecret(String secret);

	String getNovelBook();
	void setSpid(String spid);

	Context getContext();

	void startAction(Context context, String appId, String appSecret, BBAction.InitListener initListener);

	void launchNovelHome(Context context);

	void openNovelBook(Context context, String bookId);

	void openCartoonBook(Context context, String bookId);

	void launchCartoonHome(Context context);

	void setGdtAppid(String appid);
}
