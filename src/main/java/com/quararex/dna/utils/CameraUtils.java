package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Opens the camera app, which writes its photo to the given path. */
public class CameraUtils {
	private static final int REQUEST_TAKE_PHOTO = 16;

	public static void takePhoto(Activity activity, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}
}
