/*
 * Tests of the savePhoto and setWallpaper handlers, which read a PNG the game leaves at
 * SCREENSHOT. gameWritesScreenshot writes a 30 by 20 image there before the message is sent.
 * photos finds savePhoto's output by its name pattern, so removeFiles can clear both after every
 * test and each test starts empty.
 */
package co.garmelix.school.teacher.classroom;

import static co.garmelix.school.teacher.classroom.AppActivityTest.fromGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * A fixed path where the handlers look for the game's screenshot.
	 */
	static final File SCREENSHOT = new File("/data/data/co.garmelix.school.teacher.classroom/files/GalleryImageName.png");
	static final File GALLERY = new File("/mnt/sdcard/School Teacher My Classroom");

	/** The game's part: it writes its screenshot before it sends the message. */
	static void gameWritesScreenshot() throws IOException {
		SCREENSHOT.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
			// The 30 by 20 size is what setWallpaperUsesTheScreenshot checks.
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static File[] photos() {
		// Matches game_ followed by eight digits, an underscore, six digits and .jpg.
		File[] photos = GALLERY.listFiles((dir, name) -> name.matches("game_\\d{8}_\\d{6}\\.jpg"));
		// listFiles gives null when the folder does not exist yet, as before the first save.
		return photos == null ? new File[0] : photos;
	}

	@After
	public void removeFiles() {
		SCREENSHOT.delete();
		for (File photo : photos()) photo.delete();
	}

	@Test
	public void savePhotoWritesAJpegIntoTheGallery() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		gameWritesScreenshot();
		fromGame("savePhoto");

		File[] photos = photos();
		assertEquals(1, photos.length);
		byte[] start = Arrays.copyOf(Files.readAllBytes(photos[0].toPath()), 2);
		// FF D8 is the JPEG start-of-image marker, so the PNG was re-encoded rather than copied.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);
		// The photo must also be registered: the first insert goes to external images with the
		// file's path and the JPEG type.
		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		assertEquals(photos[0].getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertEquals("Image has been saved successfully in your device Gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savePhotoWithoutScreenshotOrStorage() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(AppActivity.class).setup();
		// No screenshot this time, so nothing is written and no toast appears.
		fromGame("savePhoto");
		assertEquals(0, photos().length);
		assertNull(ShadowToast.getLatestToast());

		// With storage removed, the screenshot exists but nothing is saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(AppActivity.class).setup();
		gameWritesScreenshot();
		fromGame("savePhoto");
		assertEquals(0, photos().length);
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperUsesTheScreenshot() throws IOException {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		gameWritesScreenshot();
		fromGame("setWallpaper");
		// The wallpaper is the decoded screenshot itself, as its 30 by 20 size shows.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(30, wallpaper.getWidth());
		assertEquals(20, wallpaper.getHeight());
	}
}
