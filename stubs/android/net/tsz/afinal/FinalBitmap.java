/*
 * Every display call fetches the URL again on a new thread, with no cache, and the width and
 * height arguments are ignored.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the afinal image loader: shows the loading image, fetches the picture over HTTP off
 * the main thread and shows it, or the fail image when it cannot be had.
 */
public class FinalBitmap {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap loadingImage;
	private Bitmap failImage;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void configLoadfailImage(int resId) {
		failImage = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public void configLoadingImage(int resId) {
		loadingImage = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public void display(ImageView view, String url) {
		display(view, url, loadingImage, failImage);
	}

	public void display(ImageView view, String url, int width, int height) {
		display(view, url, loadingImage, failImage);
	}

	public void display(final ImageView view, final String url, Bitmap loading, final Bitmap fail) {
		if (loading != null) {
			view.setImageBitmap(loading);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap shown = bitmap != null ? bitmap : fail;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (shown != null) {
							view.setImageBitmap(shown);
						}
					}
				});
			}
		}).start();
	}
}
