/*
 * Loads local picture files for upload, either decoded at a reduced size or read raw and encoded
 * as one-line Base64. decodeBitmap first reads only the dimensions, then decodes with a
 * power-of-two sample size. readBytes checks the size limit before allocating, readBase64 builds
 * on readBytes, and toBase64 compresses a bitmap instead of reading a file.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Pictures read from files for upload: scaled down, as bytes or as Base64 text. */
public class ImageUtils {
	/** Decodes the picture at path, halved until it has no more than maxPixels pixels. */
	public static Bitmap decodeBitmap(Context context, String path, int maxPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For example, a 4000x3000 image with maxPixels 1000000 gives 12M pixels at sample 1, 3M
		// at sample 2 and 750000 at sample 4, so it decodes at about 1000x750. The long cast keeps
		// the product from overflowing int.
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The file's bytes; null if it is missing, unreadable or larger than maxBytes. */
	public static byte[] readBytes(String path, long maxBytes) {
		File file = new File(path);
		// Checking the length first avoids allocating a huge array. The int cast below relies on
		// maxBytes staying within int range.
		if (!file.isFile() || file.length() > maxBytes) {
			return null;
		}
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(data);
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	public static String readBase64(String path, int maxBytes) {
		byte[] data = readBytes(path, maxBytes);
		// NO_WRAP keeps the output on a single line, without the line breaks Base64 otherwise
		// inserts.
		return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** The bitmap as JPEG, in Base64. */
	public static String toBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 gives a smaller upload than the quality 100 that FileUtils uses when saving.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static long getFileSize(String path) {
		// File.length returns 0 for a missing file, so a missing file and an empty one look the
		// same.
		return new File(path).length();
	}
}
