/*
 * Starts the system image-capture activity with an output file, and remembers the path in a static
 * field for the code that handles the result.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Opens the camera app, which writes its photo to the given path. */
public class CameraUtils {
	public static final int REQUEST_TAKE_PHOTO = 16;
	/** Where the last photo asked for is written; read on the REQUEST_TAKE_PHOTO result. */
	public static String photoPath;

	public static void takePhoto(Activity activity, String path) {
		// A second call before the result arrives overwrites this path.
		photoPath = path;
		File file = new File(path);
		// Creates any missing parent folders for the output file. A bare file name has no parent,
		// so getParentFile returns null and this line throws NullPointerException.
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}
}
