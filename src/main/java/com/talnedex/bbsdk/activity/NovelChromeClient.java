/*
 * Forwards each page title the WebView reports to the owning fragment's TitleCallback, so the
 * toolbar follows the loaded page.
 */
package com.talnedex.bbsdk.activity;

import android.webkit.WebView;

import com.talnedex.bbsdk.views.CommonWebView;

class NovelChromeClient extends CommonWebView.ChromeClient {
	final NovelFragment owner;

	NovelChromeClient(NovelFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Titles are dropped when no callback is set.
		if (owner.titleCallback != null) {
			owner.titleCallback.setTitle(title);
		}
	}
}
