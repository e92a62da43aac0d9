/*
 * Tests of AppActivity's start, focus handling and message path, plus helpers the other test
 * classes import. toGame builds the exact text a Java send must produce. fromGame plays a native
 * call and drains the main looper so the handler has run. online switches what the ad code sees as
 * connectivity.
 */
package co.garmelix.school.teacher.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** What was logged under a tag; the game's native stand-in logs what it receives under "CppGame". */
	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	static String toGame(String method, String value) {
		// Matching is by exact text, so it relies on the name being put before the params and on
		// JSONObject writing keys in insertion order without spaces.
		return "{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":{\"bundleid\":\"" + value + "\"}}";
	}

	static void fromGame(String method) {
		AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"" + method + "\",\"calling_method_params\":{}}");
		// Without this idle, the posted handler call would not have run when the caller checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void online(boolean online) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(online);
	}

	@Test
	public void startShowsTheGameViewAndRunsTheGameMessages() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(0).isFocused());
		// Start already sends returnFromUnity with 0 through the JSON path.
		assertTrue(logged("CppGame").contains(toGame("returnFromUnity", "0")));
		// The one AdMob entry is the interstitial load at start.
		assertEquals(1, logged("AdMob").size());

		AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"requestAdMobInterstitial\",\"calling_method_params\":{}}");
		// Still 1, because ReceiveCppMessage only posts; the handler runs after the idle below.
		assertEquals(1, logged("AdMob").size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, logged("AdMob").size());

		fromGame("noSuchHandler");
		assertEquals(2, logged("AdMob").size());
		// An unknown name logs one AndroidNDKHelper error and runs no handler.
		assertEquals(1, logged("AndroidNDKHelper").size());
	}

	@Test
	public void startOfflineRequestsNoInterstitial() {
		online(false);
		Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(logged("AdMob").isEmpty());
	}

	@Test
	public void resumeAndBackGiveFocusBackToTheGameView() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		EditText other = new EditText(activity);
		activity.addContentView(other, new ViewGroup.LayoutParams(10, 10));
		other.requestFocus();
		activity.onBackPressed();
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
		assertFalse(activity.isFinishing());

		other.requestFocus();
		controller.pause().resume();
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
	}

	@Test
	public void javaMessagesReachTheGame() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Both senders must produce the same JSON text that toGame builds.
		NDKReciever.sendInAppMsgToCpp("returnFromBanner", "100");
		UnityAd.sendInAppMsgToCpp("returnFromUnity", "20");
		assertTrue(logged("CppGame").contains(toGame("returnFromBanner", "100")));
		assertTrue(logged("CppGame").contains(toGame("returnFromUnity", "20")));
	}
}
