/*
 * A CommonWebView web client that holds the NovelFragment owning it.
 */
package com.talnedex.bbsdk.activity;

import com.talnedex.bbsdk.views.CommonWebView;

class NovelWebViewClient extends CommonWebView.WebClient {
	final NovelFragment owner;

	NovelWebViewClient(NovelFragment owner) {
		this.owner = owner;
	}
}
