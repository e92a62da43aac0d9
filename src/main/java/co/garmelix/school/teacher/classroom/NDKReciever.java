/*
 * Receives calls from native code through AndroidNDKHelper. Each public method that takes a
 * JSONObject handles one request: show or load a banner or interstitial, play a Unity rewarded
 * video with a caller id, save a photo, or set the wallpaper. Replies go back to native code
 * through sendInAppMsgToCpp. The static context and adLayoutNew are shared with the static
 * setAdToAdLayout, and the banner fields stay unset until loadAdMob has run online once.
 */
package co.garmelix.school.teacher.classroom;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever 
{
	/**
	 * Null until loadAdMob runs. hideAdLocal and showAdLocal check adCalled before they touch it.
	 */
	AdView adMobAdView;
	static RelativeLayout adLayoutNew;
	static boolean loaded = false;
	/**
	 * Static, so each new receiver replaces it. The static helpers and the ad listeners all read
	 * this activity.
	 */
	static AppActivity context;
	int height = 0;
	/**
	 * Guards the one-time banner setup. Once true, later loadAdMobBanner calls do nothing.
	 */
	boolean adCalled = false;
	UnityAd unityAdObj;
	static NDKReciever NDKRecieverMe;
	public NDKReciever(AppActivity mainActivityRef) 
	{
		NDKRecieverMe = this;
		context = mainActivityRef;
		unityAdObj = new UnityAd();
		// Unity Ads initialization starts here, so "ready" replies can reach native code before
		// any ad is requested.
		unityAdObj.fatchUnityAd(context);
		// Storage is checked once. savePhoto relies on this flag and never checks storage again.
		isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);		
		if(isSdCardAvailable)
		{
			// mkdirs also creates any missing parent folders.
			FilePathTemp = "/mnt/sdcard/"+ AppsConsts.PROJECT_NAME;
			Log.d("Paths", "Folder Path: "+FilePathTemp);
			File folderTemp = new File(FilePathTemp);
			folderTemp.mkdirs();
		}
	}
	
	public void loadAdMobBanner(JSONObject objParams) 
	{
		// objParams is ignored, and so are the parameters of the other ad requests.
		loadAdMob();
	}

	public void loadAdMobInterstitial(JSONObject objParams) 
	{
	    // Despite the name, this shows an ad. It falls back the same way displayInterstitial does
	    // when nothing is loaded.
	    context.displayInterstitial();
	}
	
	
	public void requestAdMobInterstitial(JSONObject objParams)
	{
	    // Starts a load only when online; see interAdLoader.
	    context.interAdLoader();
	}
	
	/**
	 * Each callUnityAdNN passes its own number as the caller id. For example, callUnityAd21 leads
	 * to showUnityAd(21), and "21" is sent back as returnFromUnity after the video completes.
	 */
	public void callUnityAd10(JSONObject objParams) 
	{

		Log.e("reciver", "add called 10");
		unityAdObj.showUnityAd(10);
	}
	
	public void callUnityAd20(JSONObject objParams) 
	{

		Log.e("reciver", "add called 20");
		unityAdObj.showUnityAd(20);

	}
	public void callUnityAd30(JSONObject objParams) 
	{

		Log.e("reciver", "add called 30");
		unityAdObj.showUnityAd(30);

	}
	
	public void callUnityAd11(JSONObject objParams) 
	{

		Log.e("reciver", "add called 11");

		unityAdObj.showUnityAd(11);

	}
	
	public void callUnityAd21(JSONObject objParams) 
	{

		Log.e("reciver", "add called 21");
		unityAdObj.showUnityAd(21);

	}
	
	public void callUnityAd31(JSONObject objParams) 
	{

		Log.e("reciver", "add called 31");
		unityAdObj.showUnityAd(31);

	}
	

	public void callUnityAd12(JSONObject objParams) 
	{

		Log.e("reciver", "add called 12");

		unityAdObj.showUnityAd(12);

	}
	
	public void callUnityAd22(JSONObject objParams) 
	{

		Log.e("reciver", "add called 22");
		unityAdObj.showUnityAd(22);

	}
	
	public void callUnityAd32(JSONObject objParams) 
	{

		Log.e("reciver", "add called 32");
		unityAdObj.showUnityAd(32);

	}
	
	public void callUnityAd13(JSONObject objParams) 
	{

		Log.e("reciver", "add called 13");

		unityAdObj.showUnityAd(13);

	}
	
	public void callUnityAd23(JSONObject objParams) 
	{

		Log.e("reciver", "add called 23");
		unityAdObj.showUnityAd(23);

	}
	
	public void callUnityAd33(JSONObject objParams) 
	{

		Log.e("reciver", "add called 33");
		unityAdObj.showUnityAd(33);

	}
	
	
	/**
	 * Stays null when storage was not mounted. savePhoto reads it only when isSdCardAvailable is
	 * true.
	 */
	private String FilePathTemp;
	private boolean isSdCardAvailable;
	/**
	 * Reads the PNG from the app files folder and writes it as a quality-90 JPEG named by the date
	 * and the time of day on a 24-hour clock.
	 */
	public void savePhoto(JSONObject prms) 
	{
		if(isSdCardAvailable)
		{
			// The source is a fixed PNG name in the app's internal files folder. setWallpaper
			// reads the same file.
			String FILE_PATH = "/data/data/"+context.getPackageName()+"/files/"+"GalleryImageName"+".png";
			Log.d("Paths", "File Path = "+FILE_PATH);
			// decodeFile gives null when the file is missing; compress then throws, the catch
			// below takes it and removes the empty file, and no toast is shown.
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);   
			// Names are unique only to the second. A second save in the same second reuses the
			// name, and the line below deletes the earlier file.
			String fname = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'").format(new Date());
			File file = new File(FilePathTemp,fname);
			if (file.exists()) file.delete();       
			try (FileOutputStream out = new FileOutputStream(file))
			{
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();        
				out.close();
				// Called only after the stream is closed, so the file is complete when the gallery
				// indexes it.
				addImageToGallery(file.getAbsolutePath());
				toastString = "Image has been saved successfully in your device Gallery";
				showToast();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				file.delete();
			}
		}
		else
		{
			toastString = "SD Card not found.";
			showToast();
		}
	}
	/**
	 * Registers the file path in MediaStore's DATA column so gallery apps list the image. The
	 * returned Uri is not used.
	 */
	public void addImageToGallery(String path) 
	{
		ContentValues values = new ContentValues();
	    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
	    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	    values.put(MediaStore.MediaColumns.DATA, path);
	    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , values);
	}
	
	/**
	 * Decodes the same PNG as savePhoto. An IOException is only logged, and no toast appears in
	 * either case.
	 */
	public void setWallpaper(JSONObject prms) 
	{
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		try 
		{
			String FILE_PATH = "/data/data/"+context.getPackageName()+"/files/"+"GalleryImageName"+".png";
			Log.d("Paths", "File Path2: "+FILE_PATH);
			Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
			wallpaperManager.setBitmap(imageBitmap);
		}catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Set just before each showToast call, which reads it.
	 */
	private String toastString;
	private void showToast() 
	{
		try 
		{
			// Toast.makeText throws on a thread without a Looper. Any such exception is swallowed,
			// so the save result stays silent.
			Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
		} catch (Exception e) 
		{

		}

	}
	
	/**
	 * adLayoutNew must already exist, which loadAdMob ensures. After removeAllViews the count is
	 * zero, so the view is always added at the top center.
	 */
	static void setAdToAdLayout(View view,  int width,  int height) {
		
		adLayoutNew.removeAllViews();
		adLayoutNew.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		if (adLayoutNew.getChildCount() == 0) {
			adLayoutNew.addView(view, new RelativeLayout.LayoutParams(width, height));
		}
		adLayoutNew.invalidate();
	}
	/**
	 * Sets up the banner at most once per receiver. An offline call leaves adCalled false, so a
	 * later call can try again. The full-screen RelativeLayout overlays the GL view and holds the
	 * banner.
	 */
	private void loadAdMob() 
	{
		try 
		{
			if(context.isConnectingToInternet(context)) 
			{
				if (!adCalled) 
				{
					adCalled = true;
					adLayoutNew = new RelativeLayout(context);
					RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					context.addContentView(adLayoutNew, lay);
					Log.d("AdMob", "Inside Admob");
					adMobAdView = new AdView(context);
					adMobAdView.setAdSize(AdSize.SMART_BANNER);
					adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);

			        AdRequest adRequest = new AdRequest.Builder()
			        .addTestDevice("YOUR_TEST_DEVICE_ID_1")
					.addTestDevice("YOUR_TEST_DEVICE_ID_2")
					.addTestDevice("YOUR_TEST_DEVICE_ID_3")
			        .build();

					adMobAdView.setAdListener(new AdListener() {

						public void onAdLoaded() {

							// loaded is static, so returnFromBanner goes out only once per
							// process, with the smart-banner height in pixels.
							height = context.heightPixels;
							Log.d("Ad load Status", "Value: "+Integer.toString(height));
							setAdToAdLayout(adMobAdView,
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							if (!loaded) {
								loaded = true;
								Log.d("Ad load Status", "loaded and returning");
								sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));								
							}

						}
						// Opening and closing both end in the same refocus of the game view.
						public void onAdOpened() {
							onAdLeftApplication();
						}
						public void onAdClosed() {
							onAdLeftApplication();
						}
						public void onAdLeftApplication() {
							super.onAdLeftApplication();
							if(context.getCurrentFocus()!=Cocos2dxGLSurfaceView.getInstance())
					            Cocos2dxGLSurfaceView.getInstance().requestFocus();
						}
						// Failures are ignored. adCalled stays true, so the banner is never
						// requested again.
						public void onAdFailedToLoad( int i) {
						}
					});
					adMobAdView.loadAd(adRequest);
				}
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
			Log.d("Ad load Status", "Failed");
		}
	}
	
	public void hideAd(JSONObject prms) 
	{
		Log.d("Ad load Status", "Hidden");
		hideAdLocal();
	}
	public void showAd(JSONObject prms) 
	{
		Log.d("Ad load Status", "Visible");
		showAdLocal();
	}
	
	/**
	 * View changes are posted to the UI thread. INVISIBLE keeps the banner's space in the layout.
	 * Before the banner exists, this does nothing.
	 */
	private void hideAdLocal() 
	{
		context.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{

				if (adCalled)
				{
					if(adMobAdView.isEnabled()) 
					{
						adMobAdView.setEnabled(false);
					}
					if(adMobAdView.getVisibility() != View.INVISIBLE)
					{
						adMobAdView.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Undoes hideAdLocal, with the same adCalled guard.
	 */
	private void showAdLocal() 
	{
		context.runOnUiThread(new Runnable() 
		{

			@Override
			public void run() 
			{
				if (adCalled)
				{
					if(!adMobAdView.isEnabled()) 
					{
						adMobAdView.setEnabled(true);
					}
					if(adMobAdView.getVisibility() == View.INVISIBLE) 
					{
						adMobAdView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	/**
	 * Wraps the value under BUNDLE_ID. For example, ("returnFromBanner", "150") sends
	 * {"bundleid":"150"}.
	 */
	public static void sendInAppMsgToCpp(String methodName, String paramsToCpp)
	{
		JSONObject params = new JSONObject();
    	try 
		{
    		params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	    AndroidNDKHelper.SendMessageWithParameters(methodName,params);
	}
}
