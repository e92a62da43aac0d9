package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for AdMob's banner view; no ad server is asked. Each load is logged under the tag
 * "AdMob" and, after loadAd returns, reported loaded to the listener through the main looper.
 */
public class AdView extends View {

	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the size; AdMob's AdView keeps it and sizes itself by it.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdMob", "load " + adUnitId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onAdLoaded();
		});
	}
}
