package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's native express ad view; it loads as the banner stand-in does.
 */
public class NativeExpressAdView extends AdView {

	public NativeExpressAdView(Context context) {
		super(context);
	}
}
