/*
 * Saves pictures into a dnstation folder under the public Pictures directory and announces them to
 * the media scanner. The save methods build their path with getImageDir, which tries to create the
 * folder on every call, then write the file. They return the File even when writing fails, so
 * callers must check exists().
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's picture folder on external storage and the files saved there. */
public class FileUtils {
	public static String getImageDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dnstation");
		// mkdirs returns false both when the folder already exists and when it cannot be made; the
		// result is ignored, so a real failure only shows up when writing.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** A new name from the current time, without extension. */
	public static String generateFileName() {
		// Milliseconds are included so that two saves within the same second still get different
		// names.
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}

	/** The saved file; it does not exist if writing failed. */
	public static File saveBytes(byte[] data, String fileName) {
		File file = new File(getImageDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			// Removes any partial file, so a failed write leaves nothing behind.
			file.delete();
		}
		return file;
	}

	/** Saved as JPEG; the file does not exist if writing failed. */
	public static File saveBitmap(Bitmap bitmap, String fileName) {
		File file = new File(getImageDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			file.delete();
		}
		return file;
	}

	/** Lets the gallery see the new file. */
	public static void scanFile(Context context, String path) {
		// The broadcast asks the media scanner to index the file so that galleries list it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
