/*
 * Hosts the Cocos2d-x game view and connects it to the ad code. onCreate records the smart-banner
 * height, stores the activity in the static me, and registers an NDKReciever with
 * AndroidNDKHelper. It then builds one AdRequest that every interstitial load reuses and starts
 * the first interstitial load. The receiver calls interAdLoader and displayInterstitial when
 * native code asks for an interstitial. Resume and back presses give focus back to the GL view, so
 * input keeps going to the game.
 */
package co.garmelix.school.teacher.classroom;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.unity3d.ads.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	private AdRequest adRequest;
	/**
	 * Set in onCreate. setupNative and the Unity Ads fallback in displayInterstitial both read it,
	 * so neither may run before onCreate.
	 */
	public static Activity me = null;
	private static boolean NativeFBAdViewFailed = false;
	private static  View mNativeFBAdView ;
	private static boolean NativeExpressAdViewFailed = false;
	private static NativeExpressAdView mNativeExpressAdView;
	private InterstitialAd interstitial;
	public String policy;
	boolean isGamePaused = false;
	/**
	 * Smart-banner height in pixels. NDKReciever's banner listener reads it and sends it to native
	 * code as the banner height.
	 */
	int heightPixels;
	NDKReciever crossCom;
	static Context app_context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only a display context is needed here, so this can run before super.onCreate.
		heightPixels = AdSize.SMART_BANNER.getHeightInPixels(this);
		super.onCreate(savedInstanceState);
		
		try {
			// Loads the AsyncTask class on the UI thread. Any failure is ignored.
			Class.forName("android.os.AsyncTask");            
		} catch(Throwable ignore) {
		}
		me = this;
		crossCom = new NDKReciever(this);
		// From here on, messages from native code reach crossCom's methods. The receiver's
		// constructor has already started Unity Ads initialization.
		AndroidNDKHelper.SetNDKReciever(crossCom);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);

		// The same request object is reused for the first load, for each reload after an ad
		// closes, and for the fallback load in displayInterstitial.
		adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID_1")
				.addTestDevice("YOUR_TEST_DEVICE_ID_2")
				.addTestDevice("YOUR_TEST_DEVICE_ID_3")
				.build();
		// Must follow the build above, because interAdLoader passes adRequest to loadAd.
		interAdLoader();
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Request an 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Gives focus back to the game view when another view, such as an ad, holds it.
		if(getCurrentFocus()!=Cocos2dxGLSurfaceView.getInstance())
            Cocos2dxGLSurfaceView.getInstance().requestFocus();

	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		Log.d(AppsConsts.PROJECT_NAME,"Onbackpressed");
		if(getCurrentFocus()!=Cocos2dxGLSurfaceView.getInstance())
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
	}
	/**
	 * Does nothing while offline, and then no close listener is set either. Once set, the listener
	 * starts a new load after each close, so the next displayInterstitial can find a loaded ad.
	 */
	public void interAdLoader(){
		if(isConnectingToInternet(this)) {
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				public void onAdClosed() {
					interstitial.loadAd(adRequest);
					Log.e("inter ad closed", "i am closed");
				}
			});
		}
	}
	/**
	 * Tries the loaded AdMob interstitial first, then the Unity "video" placement. If neither is
	 * ready, it starts an interstitial load for a later call. Any exception in the fallback is
	 * swallowed.
	 */
	public void displayInterstitial(){
		
		if (interstitial != null && interstitial.isLoaded()){
			Log.e("AdMob", "Interstitial");
			interstitial.show();
		}else{
			try {
				if (UnityAds.isReady("video")) {
					
					UnityAds.show(me, "video");
					
				}else{
					interstitial.setAdUnitId("YOUR_ADMOB_FALLBACK_INTERSTITIAL_ID");
					interstitial.loadAd(adRequest);
				}
			} catch (Exception e) {
			}
		}

	}
	/**
	 * Returns true as soon as any network reports CONNECTED. For example, Wi-Fi down but mobile
	 * data up gives true. A null service or a null array gives false.
	 */
	public boolean isConnectingToInternet(Context appContext) {
		ConnectivityManager connectivity = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}

		}
		return false;
	}
	/**
	 * Builds a 360x100 native express ad view, loads it, and tracks load failures in
	 * NativeExpressAdViewFailed. It uses me, so onCreate must have run first.
	 */
	static void setupNative() {

		mNativeExpressAdView = new NativeExpressAdView(me);
		mNativeExpressAdView.setAdSize(new AdSize(360 , 100));
		mNativeExpressAdView.setAdUnitId(AppsConsts.ADMOB_NATIVE_ID);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		mNativeExpressAdView.loadAd(adRequestBuilder.build());

		mNativeExpressAdView.setAdListener(new AdListener() {

			public void onAdLoaded() {
				super.onAdLoaded();
				NativeExpressAdViewFailed = false;
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("ads", "mNativeExpressAdView onAdFailedToLoad " + errorCode);
				// The timer task below reads this flag.
				NativeExpressAdViewFailed = true;
			}
		});

		final Timer myTimer = new Timer();
		// The first run comes after 1000*2*60 = 120000 ms, then every 240000 ms. Each run posts
		// its check to the UI thread, where the view's parent is read.
		myTimer.schedule(new TimerTask() {
			public void run() {
				me.runOnUiThread(new Runnable() {
					public void run() {
						if ((!NativeExpressAdViewFailed) && (mNativeExpressAdView.getParent() == null)) {
						}
					}
				});
			}
		}, 1000 * 2 * 60, 1000 * 4 * 60);
	}


}
