package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for AdMob's ad size in dp. The smart banner is as wide as the screen and 32, 50 or 90 dp
 * high for screens up to 400 dp, up to 720 dp and higher.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int height;

	/**
	 * The stand-in ad views take no size, so the width is not kept.
	 */
	public AdSize(int width, int height) {
		this.height = height;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenHeight = metrics.heightPixels / metrics.density;
		int dp = height != -2 ? height : screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90;
		return Math.round(dp * metrics.density);
	}
}
