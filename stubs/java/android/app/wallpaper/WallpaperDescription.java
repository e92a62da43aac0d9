package android.app.wallpaper;

/**
 * Empty stand-in for an Android 16 class that Robolectric's wallpaper shadow names and SDK 35 lacks;
 * without it WallpaperManager cannot load under Robolectric.
 */
public class WallpaperDescription {
}
