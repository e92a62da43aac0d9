/*
 * Holds the ad unit ids, the project name and the message keys used by the bridge classes.
 * PROJECT_NAME is a log tag and also the folder name for saved photos. BUNDLE_ID is the JSON key
 * for every value sent to native code.
 */
package co.garmelix.school.teacher.classroom;

public class AppsConsts {

	public static String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String FB_BANNER_ID = "YOUR_FB_BANNER_ID";
	public static final String ADMOB_NATIVE_ID = "YOUR_NATIVE_AD_ID";
	public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_ID";
	public static final String UNITY_AD_ID = "YOUR_UNITY_GAME_ID";
	public static final String ADINCUBE_ID = "YOUR_ADINCUBE_ID";
	public static final String FB_NATIVE_ID = "YOUR_NATIVE_AD_ID";
	public static final String PROJECT_NAME = "School Teacher My Classroom";
	public static AppActivity contxt;
	public static final String BUNDLE_ID="bundleid";
	
	public static final String LOAD_APDMOB_INTER = "loadAdmobInter";
	public static final String LOAD_ADMOB = "loadADMob";

}
