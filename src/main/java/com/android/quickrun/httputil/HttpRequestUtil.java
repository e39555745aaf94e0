/*
 * Runs each post on a new thread, reads the whole response body and hands it to the main thread
 * through a Handler on the main Looper, so listener callbacks may touch views. Network errors and
 * exceptions also reach onFailure, carrying the exception.
 */
package com.android.quickrun.httputil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a request off the main thread: the url followed by the URL-encoded param. The answer comes
 * back on the main thread, to onSuccess for HTTP 200 and to onFailure otherwise.
 */
public class HttpRequestUtil {

	public interface OnRequestListener {
		void onSuccess(int statusCode, String value);

		void onFailure(int statusCode, String value, Throwable throwable);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpRequestUtil(Context context) {
	}

	public void post(final String url, final String param, final OnRequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 0 when the connection fails before a response code arrives, so onFailure
				// then receives 0.
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url
							+ URLEncoder.encode(param, "UTF-8")).openConnection();
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					status = conn.getResponseCode();
					// Codes of 400 and up have their body in the error stream; it can be null, in
					// which case the loop stops at once and the body is empty.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					conn.disconnect();
					deliver(listener, status, out.toString("UTF-8"), null);
				} catch (Exception e) {
					// The exception's message becomes the value here and can be null.
					deliver(listener, status, e.getMessage(), e);
				}
			}
		}).start();
	}

	private void deliver(final OnRequestListener listener, final int status, final String value,
			final Throwable error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only a clean 200 counts as success; a 201 or 204 still goes to onFailure
				// together with its body.
				if (status == HttpURLConnection.HTTP_OK && error == null) {
					listener.onSuccess(status, value);
				} else {
					listener.onFailure(status, value, error);
				}
			}
		});
	}
}
