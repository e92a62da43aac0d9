/*
 * Tests of the ad calls, driven the way the game drives them: fromGame plays a native call and
 * drains the main looper, and replies are read from the "CppGame" log. The AdMob and Unity Ads
 * classes here log every load and show and always succeed. Only connectivity, switched with
 * online, makes them go unused.
 */
package co.garmelix.school.teacher.classroom;

import static co.garmelix.school.teacher.classroom.AppActivityTest.fromGame;
import static co.garmelix.school.teacher.classroom.AppActivityTest.logged;
import static co.garmelix.school.teacher.classroom.AppActivityTest.online;
import static co.garmelix.school.teacher.classroom.AppActivityTest.toGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Idling after setup lets the ad loads posted during start report back before the test goes
	 * on.
	 */
	static AppActivity start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String lastToGame() {
		List<String> received = logged("CppGame");
		// Throws an index error if nothing has been sent yet.
		return received.get(received.size() - 1);
	}

	// The only test that loads a banner: returnFromBanner goes out once per process.
	@Test
	public void bannerIsLaidOverTheGameOnlineAndHidesAndShows() {
		AppActivity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Calling hideAd and showAd before any banner exists must be harmless; no AndroidNDKHelper
		// error may be logged by the end.
		fromGame("hideAd");
		fromGame("showAd");
		online(false);
		fromGame("loadAdMobBanner");
		// Offline, no overlay is added, so only the game view is there.
		assertEquals(1, content.getChildCount());

		online(true);
		fromGame("loadAdMobBanner");
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
		AdView banner = (AdView) overlay.getChildAt(0);
		// The expected height follows AdSize's rule. For example, a 640-pixel-high screen at
		// density 1 is 640 dp, which is at most 720, so 50 dp, or 50 pixels.
		String height = Integer.toString(AdSize.SMART_BANNER.getHeightInPixels(activity));
		assertEquals(toGame("returnFromBanner", height), lastToGame());

		fromGame("hideAd");
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(banner.isEnabled());
		fromGame("showAd");
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isEnabled());
		assertTrue(logged("AndroidNDKHelper").isEmpty());

		// A second activity still gets its overlay, yet no second returnFromBanner is sent.
		ViewGroup again = start().findViewById(android.R.id.content);
		fromGame("loadAdMobBanner");
		assertEquals(2, again.getChildCount());
		assertEquals(1, Collections.frequency(logged("CppGame"), toGame("returnFromBanner", height)));
	}

	@Test
	public void loadedInterstitialIsShownAndTheNextLoaded() {
		start();
		fromGame("loadAdMobInterstitial");
		assertTrue(logged("AdMob").contains("show YOUR_ADMOB_INTERSTITIAL_ID"));
		// There are two loads, one at start and one after the show, because InterstitialAd's show
		// here closes the ad at once.
		assertEquals(2, Collections.frequency(logged("AdMob"), "load YOUR_ADMOB_INTERSTITIAL_ID"));
		assertFalse(logged("UnityAds").contains("show video"));
	}

	@Test
	public void withoutInterstitialTheUnityVideoIsShown() {
		// Offline from start, so no interstitial is ever loaded and the call falls back to the
		// Unity video.
		online(false);
		start();
		fromGame("loadAdMobInterstitial");
		assertTrue(logged("UnityAds").contains("show video"));
		assertTrue(logged("AdMob").isEmpty());
	}

	@Test
	public void completedRewardedVideoAnswersWithItsNumber() {
		start();
		// The number after callUnityAd comes back as the bundleid once the video completes.
		fromGame("callUnityAd21");
		assertEquals(toGame("returnFromUnity", "21"), lastToGame());
	}

	@Test
	public void skippedOrFailedVideoSendsNothingAndAnErrorSendsFiveAndStartsAgain() {
		start();
		UnityAd unityAd = NDKReciever.NDKRecieverMe.unityAdObj;
		int received = logged("CppGame").size();
		unityAd.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		unityAd.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
		assertEquals(received, logged("CppGame").size());

		// After the error reply of 5, a later call still plays and answers with its own number.
		unityAd.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, "failed");
		assertEquals(toGame("returnFromUnity", "5"), lastToGame());
		fromGame("callUnityAd33");
		assertEquals(toGame("returnFromUnity", "33"), lastToGame());

		// A UnityAd made apart from the activity answers 5 instead of playing a video.
		new UnityAd().showUnityAd(12);
		assertEquals(toGame("returnFromUnity", "5"), lastToGame());
	}

	@Test
	public void nativeExpressAdLoads() {
		start();
		AppActivity.setupNative();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("AdMob").contains("load YOUR_NATIVE_AD_ID"));
	}
}
