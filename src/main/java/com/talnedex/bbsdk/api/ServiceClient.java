/*
 * Sends each request's text body as an HTTP POST, on a fresh background thread, to the base URL
 * that BBConfig gives. The result goes to a CallbackAdapter on the main thread, so listeners may
 * touch views.
 */
package com.talnedex.bbsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.talnedex.bbsdk.constants.BBConfig;
import com.talnedex.bbsdk.contract.RequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request to BBConfig's base URL off the main thread and answers through a
 * CallbackAdapter on the main thread.
 */
public class ServiceClient {
	private static final ServiceClient instance = new ServiceClient();

	public static ServiceClient getInstance() {
		return instance;
	}

	public void request(final String body, RequestListener listener) {
		final CallbackAdapter callback = new CallbackAdapter(this, listener);
		// Answers are posted through this main-looper handler and never delivered on the worker
		// thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				final String response = post(body);
				mainHandler.post(() -> callback.onResponse(response));
			} catch (IOException e) {
				// Connect and read failures, and any status other than 200, arrive here as
				// IOException; the message is a fixed prefix followed by the exception.
				mainHandler.post(() -> callback.onFailure("BBSDK初始化失败，" + e));
			}
		}, "bbsdk-request").start();
	}

	private String post(String body) throws IOException {
		// The base URL is read anew for each request.
		HttpURLConnection connection = (HttpURLConnection) new URL(new BBConfig().getBaseUrl()).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			// Only 200 counts as success; a 404, for example, becomes an IOException with the
			// message HTTP 404.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			connection.disconnect();
		}
	}
}
