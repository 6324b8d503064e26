// Stand-in for android-gif-drawable's GifDrawable: accepts only GIF data ("GIF8" header) and draws its first frame, without animation.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends Drawable {
	private final Bitmap frame;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public GifDrawable(String filePath) throws IOException {
		this(read(new File(filePath)));
	}

	public GifDrawable(byte[] bytes) throws IOException {
		// Non-GIF data fails here with a plain IOException; the library throws GifIOException, its
		// IOException subclass that carries an error reason.
		if (bytes.length < 6 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F' || bytes[3] != '8')
			throw new IOException("Not a GIF");
		frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (frame == null) throw new IOException("GIF cannot be decoded");
	}

	private static byte[] read(File file) throws IOException {
		byte[] bytes = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(bytes);
		} finally {
			in.close();
		}
		return bytes;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(frame, null, getBounds(), paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return frame.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return frame.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
