package com.talnedex.bbsdk.contract;

import android.content.Context;

import com.talnedex.bbsdk.action.BBAction;

public interface BBActionHost {
	String getNovelHome();
	void setNovelHome(String s);

	String getCartoonHome();
	void setCartoonHome(String s);

	void setNovelBook(String s);

	String getCartoonBook();
	void setCartoonBook(String s);

	String getGdtSecret();
	void setGdtSecret(String s);

	String getSpid();
	void setSpid(String s);

	Context getContext();

	void startAction(Context context, String channel, String action, BBAction.InitListener initListener);

	void launchCartoonHome(Context context);

	void openBookDetail(Context context, String bookID);

	void openBookChapter(Context context, String bookID);

	void launchGdtPage(Context context);

	void setGdtAppid(String s);
}
