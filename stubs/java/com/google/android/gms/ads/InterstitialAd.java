package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial; no ad server is asked. Each load and show is logged under the
 * tag "AdMob". After loadAd returns, the ad is loaded through the main looper; show uses it up and,
 * as the user closing it, calls onAdClosed.
 */
public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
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
			loaded = true;
			if (listener != null) listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows and closes even when nothing is loaded; AdMob's show does nothing without a loaded ad.
	 */
	public void show() {
		Log.d("AdMob", "show " + adUnitId);
		loaded = false;
		if (listener != null) listener.onAdClosed();
	}
}
