/*
 * Wraps the "rewardedVideo" placement and reports its state to native code as returnFromUnity
 * messages. fatchUnityAd must run first: it stores the activity and initializes the SDK with this
 * object as listener. showUnityAd records a caller id that the finish callback sends back.
 * adLoadStatus is set by readiness, cleared by errors, and gates showing.
 */
package co.garmelix.school.teacher.classroom;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports through returnFromUnity: 0 when ready, 5 when unavailable or on error, and the caller's
 * id after a completed video. A skipped or failed video sends nothing.
 */
public class UnityAd implements IUnityAdsListener {

	AppActivity context;
	private final String _unityAdLogTag = "UnityAds";
	/**
	 * Becomes true once any placement reports ready, and false again on any error.
	 */
	private Boolean adLoadStatus = false;
	/**
	 * Holds only the latest id, so a second show before a finish overwrites it.
	 */
	private int callerId;
	public UnityAd() {

	}

	public void fatchUnityAd(AppActivity mainActivityRef) {
		Log.d(_unityAdLogTag, "unity ad load called");
		context = mainActivityRef;
		localFatchUnityAd();
	}

	public void localFatchUnityAd() {
		UnityAds.setDebugMode(false);
		UnityAds.initialize(context, AppsConsts.UNITY_AD_ID, this);
		// Set the listener for UnityAds
		UnityAds.setListener(this);
		String placementId = "rewardedVideo";
		// Reports readiness at once when the placement is already ready, so 0 can be sent twice.
		if (UnityAds.isReady(placementId)) {
			onUnityAdsReady(placementId);
		}
	}

	public void showUnityAd(int cId) {
		callerId = cId;
		// A false flag sends 5 without asking the SDK. A true flag still checks the placement
		// itself.
		if (adLoadStatus) {
			if (UnityAds.isReady("rewardedVideo")) {
				UnityAds.show(context, "rewardedVideo");
	        }else{
				Log.e(_unityAdLogTag, "unity ad not available");
				sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
			}
		} else {
			Log.e(_unityAdLogTag, "unity ad not available");
			sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
		}

	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Log.e(_unityAdLogTag, "unity ad load complete");
		adLoadStatus =true;
		sendInAppMsgToCpp("returnFromUnity", Integer.toString(0));
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		Log.e(_unityAdLogTag, "unity ad load failed");
		// Every error starts initialization again and reports 5; a placement that is ready again
		// sets the flag back.
		adLoadStatus = false;
		localFatchUnityAd();
		sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
		Log.e(_unityAdLogTag, placementId);
		if (finishState == UnityAds.FinishState.SKIPPED) {
			Log.d(_unityAdLogTag, "Video was skipped!");
		} else if (finishState == UnityAds.FinishState.COMPLETED) {
			Log.e(_unityAdLogTag, "Video Completed!");
			
			sendInAppMsgToCpp("returnFromUnity", Integer.toString(callerId));
		}
		

	}

	@Override
	public void onUnityAdsStart(String placementId) {
		Log.d(_unityAdLogTag, "Video Started!");
	}

	/**
	 * Same message format as NDKReciever.sendInAppMsgToCpp.
	 */
	public static void sendInAppMsgToCpp(String methodName, String paramsToCpp) {
		JSONObject params = new JSONObject();
		try {
			params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters(methodName, params);
	}

}
