package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity Ads; no ad server is asked. Once initialized every placement is ready, and
 * show plays a video that the user watches to the end: the listener gets onUnityAdsStart, then
 * onUnityAdsFinish with COMPLETED. Each show is logged under the tag "UnityAds".
 */
public class UnityAds {

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { INTERNAL_ERROR }

	private static IUnityAdsListener listener;
	private static boolean initialized;

	public static void setDebugMode(boolean debugMode) {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener initListener) {
		listener = initListener;
		initialized = true;
	}

	public static void setListener(IUnityAdsListener newListener) {
		listener = newListener;
	}

	/**
	 * Any placement is ready once initialized; in Unity Ads only placements with a loaded ad are.
	 */
	public static boolean isReady(String placementId) {
		return initialized;
	}

	public static void show(Activity activity, String placementId) {
		Log.d("UnityAds", "show " + placementId);
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
