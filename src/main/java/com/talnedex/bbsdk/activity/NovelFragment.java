/*
 * Builds a screen from a layout holding a CommonWebView, reads "url" and "title" from its
 * arguments, sets up the WebView and loads the URL. setupWebView attaches NovelWebViewClient and
 * NovelChromeClient, shows the argument title through TitleCallback, and sets a canceled activity
 * result carrying the url and title. onCreate must run before onCreateView because the activity it
 * caches is used to set that result.
 */
package com.talnedex.bbsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import com.talnedex.bbsdk.R;
import com.talnedex.bbsdk.util.Logger;
import com.talnedex.bbsdk.views.CommonWebView;

public class NovelFragment extends Fragment implements CommonWebView.CommonWebViewListener {
	protected Activity activity;

	protected TitleCallback titleCallback;

	protected CommonWebView webView;
	/**
	 * Staying null until the first setupWebView call means the default result is set once per
	 * fragment instance.
	 */
	private Intent resultIntent = null;
	protected String title;
	protected String url;

	protected View rootView;

	/**
	 * Needs rootView, title and url already set, so it is called only from onCreateView after the
	 * arguments are read.
	 */
	private void setupWebView() {

		webView = rootView.findViewById(R.id.bb_webview);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(true);

		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setTextZoom(100);
		webView.getSettings().setBuiltInZoomControls(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		}

		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setLongClickable(true);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDrawingCacheEnabled(true);
		webView.setWebViewClient(new NovelWebViewClient(this));

		// The argument title is shown until NovelChromeClient passes on the title the page
		// reports.
		if (titleCallback != null) {
			titleCallback.setTitle(title);
		}

		if (resultIntent == null) {
			resultIntent = new Intent();
			resultIntent.putExtra("url", url);
			resultIntent.putExtra("title", title);
			activity.setResult(Activity.RESULT_CANCELED, resultIntent);
		}

		webView.setWebChromeClient(new NovelChromeClient(this));
		webView.setCommonWebViewListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.bb_novel_fragment, null);

		title = getArguments().getString("title");
		url = getArguments().getString("url");
		Logger.log("web_url=" + url);
		setupWebView();
		// Loading starts only after the clients and listener are attached, so early title events
		// reach them.
		webView.loadUrl(url);

		return rootView;
	}

	public void setTitleCallback(TitleCallback titleCallback) {
		this.titleCallback = titleCallback;
	}

	public interface TitleCallback {
		void setTitle(String title);
	}


}
