package com.talnedex.bbsdk.activity;

import android.webkit.WebView;

import com.talnedex.bbsdk.views.CommonWebView;

class NovelChromeClient extends CommonWebView.ChromeClient {
	final NovelFragment owner;

	NovelChromeClient(NovelFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView webView, int i) {
		super.onProgressChanged(webView, i);
	}

	@Override
	public void onReceivedTitle(WebView view, String s) {
		super.onReceivedTitle(view, s);
		if (owner.titleCallback != null) {
			owner.titleCallback.setTitle(s);
		}
	}
}
