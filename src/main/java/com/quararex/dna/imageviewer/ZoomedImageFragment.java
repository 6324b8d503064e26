/*
 * Shows one local or remote image at full screen width, with tap-to-close, drag, pinch zoom and
 * saving to a file. Loading waits until the view exists and the fragment is both visible and
 * marked visible to the user, and starts only once. GIF URLs go through an async HTTP client into
 * ImageBytesCallback, and other images go through Universal Image Loader into
 * ImageLoadingCallback. Those callbacks and the listener classes read and write the
 * package-visible fields (matrices, size, bitmap, bytes, touch mode) and call back fitToWidth,
 * clampScale and the attach methods.
 */
package com.quararex.dna.imageviewer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseFragment;
import com.quararex.dna.utils.ScreenUtil;
import com.quararex.dna.utils.FileUtils;
import com.quararex.dna.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import com.loopj.android.http.AsyncHttpClient;

public class ZoomedImageFragment extends BaseFragment {
	/**
	 * Step factors used by zoomOut and zoomIn: each step multiplies the scale by 0.8 or 1.25.
	 */
	private static final double ZOOM_OUT_FACTOR = 1.0d / 1.25d;
	private static final double ZOOM_IN_FACTOR = 1.25d;
	public static String TAG = ZoomedImageFragment.class.getName();
	GifImageView imageView;
	/**
	 * Transform shown on the image view; fitToWidth and ZoomTouchListener build it, clampScale
	 * bounds and centers it.
	 */
	Matrix imageMatrix = new Matrix();

	/**
	 * Snapshot taken at the start of a drag or pinch; clampScale also restores it when zoom passes
	 * 10x.
	 */
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance when the pinch started, the divisor for the pinch scale.
	 */
	float oldDist = 1f;
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	/**
	 * Pixel threshold for starting and continuing a pinch and for treating a release as a tap.
	 */
	static final float MIN_SPACING = 10f;

	private String imgUrl;
	int index;
	private boolean showDownload;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	Bitmap bitmap;
	private Bitmap scaledBitmap;
	DisplayMetrics displayMetrics;
	private AsyncHttpClient imageLoader;
	private int unusedCounter = 0;
	/**
	 * Set before loadImage runs so repeated visibility hints don't load twice.
	 */
	private boolean loadStarted;
	/**
	 * Sticky flag: it stays true once a hint said visible, so onActivityCreated can replay a hint
	 * that came before the view existed.
	 */
	private boolean userVisible;
	private View rootView;
	/**
	 * Screen width over image width from fitToWidth; clampScale uses it as the minimum pinch
	 * scale.
	 */
	private float fitScale = 1.0f;
	int touchMode = MODE_NONE;
	/**
	 * Zero means the size is unknown, and every sizing and centering method skips its work then.
	 */
	int imageWidth = 0, imageHeight = 0;
	private Button extraButtonOne;
	private Button extraButtonTwo;
	private Button saveButton;
	/**
	 * Picked on the first save and reused, so later saves write to the same name.
	 */
	private String fileName;
	ViewSwitcher viewSwitcher;
	Drawable drawable = null;
	private ProgressBar progressBar;
	/**
	 * Raw downloaded GIF bytes; saveImage needs them for GIF URLs.
	 */
	byte[] imageBytes;

	/**
	 * Values go into the arguments Bundle, which survives fragment re-creation; onCreate reads
	 * them back under the same keys.
	 */
	public static ZoomedImageFragment newInstance(int index, String imgUrl,
			boolean showDownload) {
		ZoomedImageFragment f = new ZoomedImageFragment();

		// Supply index, image URL and download flag as arguments.
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("img_url", imgUrl);
		args.putBoolean("show_download", showDownload);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			imgUrl = args.getString("img_url");
			index = args.getInt("index");
			showDownload = args.getBoolean("show_download");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("file_name", fileName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zoomed_image_fragment_layout, null);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An earlier hint may have found imageView still null, so the sticky flag is replayed once
		// the view is built.
		setUserVisibleHint(userVisible);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		userVisible |= isVisibleToUser;
		// imageView being non-null shows that onCreateView has already run.
		if (isVisible() && isVisibleToUser && !loadStarted && imageView != null) {
			loadStarted = true;
			loadImage();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initViews() {
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		viewSwitcher = (ViewSwitcher) rootView
				.findViewById(R.id.imagezoomdialog_view_switcher);
		saveButton = (Button) rootView.findViewById(R.id.btn_save);
		saveButton.setVisibility(View.GONE);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_pb);
		progressBar.setOnClickListener(new FinishOnClickListener(this));
		imageView = (GifImageView) rootView.findViewById(R.id.img_giv);
		imageLoader = new AsyncHttpClient();

	}

	
	/**
	 * Saves the shown image and toasts the saved path. Paths without an http or https scheme only
	 * get a toast with the success label and the path, and nothing is written. For remote GIFs the
	 * downloaded bytes are written, so the animation is kept; other remote images write the
	 * decoded bitmap under a .jpg name. If that data hasn't arrived yet, a "still loading" toast
	 * is shown and nothing is saved.
	 */
	public void saveImage() {
		if (imgUrl == null) {
			return;
		}
		if (!imgUrl.startsWith("http://")
				&& !imgUrl.startsWith("https://")) {
			ToastUtils.showShortToast(activity, activity.getString(R.string.picture_save_successfully_label) +
					imgUrl);
		} else {
			// The extension runs from the last dot and is matched case-insensitively, so
			// ".../a.GIF" counts as a GIF.
			int pos = imgUrl.lastIndexOf(".");
			String ext = imgUrl.substring(pos);
			if (ext.equalsIgnoreCase(".gif")) {
				if (imageBytes == null) {
					ToastUtils.showShortToast(activity, "图片正在加载中,请稍后");
					return;
				}
				if (fileName == null) {
					fileName = FileUtils.generateFileName() + ".gif";
				}
				File file = FileUtils.saveBytes(imageBytes,fileName);
				if (file.exists()) {
					FileUtils.scanFile(activity, file.getAbsolutePath());
					ToastUtils.showShortToast(activity, activity.getString(R.string.picture_save_successfully_label) +
							file.getAbsolutePath());
				}
				return;
			}
			if (bitmap == null) {
				ToastUtils.showShortToast(activity, "图片正在加载中,请稍后");
				return;
			}
			if (fileName == null) {
				fileName = FileUtils.generateFileName() + ".jpg";
			}
			File file = FileUtils.saveBitmap(bitmap,fileName);
			if (file.exists()) {
				FileUtils.scanFile(activity, file.getAbsolutePath());
				ToastUtils.showShortToast(activity, activity.getString(R.string.picture_save_successfully_label) +
						file.getAbsolutePath());
			}
		}
	}
	/**
	 * Empty or null URLs show the placeholder at once. GIF URLs load either remotely as bytes or
	 * locally from a file path. Anything else goes to loadImageFromUrl.
	 */
	private void loadImage() {
		if (imgUrl == null || "".equals(imgUrl.trim())) {
			imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.global_pic_bg));
			viewSwitcher.showNext();
			return;
		}
		// Set whenever the GIF branch handled the image, including a failed local decode, so the
		// generic loader is skipped.
		boolean loaded = false;
		String absUrl = imgUrl;
		int start = imgUrl.lastIndexOf(".");
		
		// With no dot the extension is empty, so the URL falls through to the generic loader.
		String ext = start<0?"":imgUrl.substring(start);
		
		if (ext.equalsIgnoreCase(".gif")) {
			// Tap-to-close holds while the GIF loads; only a successful local decode switches to
			// the zoom listeners.
			attachDefaultListeners(imageView);
			if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
				imageLoader.get(imgUrl, new ImageBytesCallback(this));
				loaded = true;
			} else {
				try {
					drawable = new pl.droidsonroids.gif.GifDrawable(imgUrl);
					imageWidth = drawable.getIntrinsicWidth();
    				imageHeight = drawable.getIntrinsicHeight();
					if (imageWidth > 0 && imageHeight > 0) {
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView
								.getLayoutParams();
						lp.width=ScreenUtil.getScreenWidth(activity);
						lp.height=lp.width* imageHeight / imageWidth ;
					}
					imageView.setBackgroundDrawable(drawable);
					viewSwitcher.showNext();
					attachZoomListeners(imageView);
					loaded = true;
				} catch (IOException e) {
					e.printStackTrace();
					imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.global_pic_bg));
					viewSwitcher.showNext();
					loaded = true;
				}
			}
		}
		if (!loaded) {
			// Local paths without a known scheme are loaded as files
			if (imgUrl != null && !imgUrl.startsWith("http://")
					&& !imgUrl.startsWith("https://")
					&& !imgUrl.startsWith("drawable://")
					&& !imgUrl.startsWith("content://")) {
				if (!imgUrl.startsWith("assets://"))
					absUrl = "file://" + imgUrl;
			}
			loadImageFromUrl(absUrl);
		}

	}
	

	private void loadImageFromUrl(String absUrl) {
		ToastUtils.logMessage(TAG, "Try to load index:" + index + ", imgUrl:" + absUrl);
		ImageLoader.getInstance().displayImage(absUrl, imageView, new ImageLoadingCallback(this));
	}

	void attachDefaultListeners(View imageView) {
		NoOpTouchListener noOpTouchListener = new NoOpTouchListener(this);

		FinishClickListener finishClickListener = new FinishClickListener(this);

		imageView.setOnTouchListener(noOpTouchListener);
		imageView.setOnClickListener(finishClickListener);
	}

	/**
	 * The zoom listener consumes every touch and detects taps itself, so the click listener is
	 * replaced by one that does nothing.
	 */
	final void attachZoomListeners(View imageView) {
		ZoomTouchListener zoomTouchListener = new ZoomTouchListener(this);
		NoOpClickListener noOpClickListener = new NoOpClickListener(this);

		imageView.setOnTouchListener(zoomTouchListener);
		imageView.setOnClickListener(noOpClickListener);
	}

	/**
	 * Bounds the scale only during a pinch, checking only the x scale because every caller scales
	 * both axes equally. Below fitScale the matrix becomes a pure fitScale scale, dropping any
	 * translation. Above 10 it goes back to the pinch-start matrix. Recentering runs in every
	 * mode.
	 */
	final void clampScale() {
		float[] mMatrixValues = new float[9];// 初始化数组,存放矩阵的值
		imageMatrix.getValues(mMatrixValues);
		if (touchMode == MODE_ZOOM) {
			if (mMatrixValues[Matrix.MSCALE_X] < fitScale) {
				imageMatrix.setScale(fitScale, fitScale);
			}
			if (mMatrixValues[Matrix.MSCALE_X] > 10) {
				imageMatrix.set(savedMatrix);
			}
		}
		recenter();
	}

	/**
	 * Post-multiplies onto the current matrix, so callers reset it for an absolute fit; a
	 * 1080-pixel screen and a 540-wide image give fitScale 2.
	 */
	final void fitToWidth() {
		if (imageWidth > 0 && imageHeight > 0) {
			fitScale = ((float) displayMetrics.widthPixels) / imageWidth; // android屏幕宽度
			imageMatrix.postScale(fitScale, fitScale);
		}
	}

	/**
	 * Post-scales again by the last computed fitScale without recomputing it.
	 */
	private void applyFitScale() {
		if (imageWidth > 0 && imageHeight > 0) {
			imageMatrix.postScale(fitScale, fitScale);
		}
	}

	private void recenter() {
		translateToCenter(true, true);
	}

	/**
	 * Maps the image bounds through the matrix, then shifts each requested axis. An image smaller
	 * than the screen on that axis is centered. A larger one that leaves a gap at an edge is
	 * pulled back to that edge. Example: a 1080-wide screen and a 540-wide mapped image at left
	 * 100 give deltaX = (1080-540)/2 - 100 = 170.
	 */
	protected void translateToCenter(boolean horiz, boolean vert) {
		if (imageWidth > 0 && imageHeight > 0) {
			Matrix m = new Matrix();
			m.set(imageMatrix);
			float deltaX = 0, deltaY = 0;

			RectF rect = new RectF(0, 0, imageWidth, imageHeight);
			m.mapRect(rect);
			float height = rect.height();
			float width = rect.width();

			if (vert) {
				int screenHeight = displayMetrics.heightPixels;

				if (height < screenHeight) {
					deltaY = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < screenHeight) {
					deltaY = imageView.getHeight() - rect.bottom;
				}
			}
			if (horiz) {

				int screenWidth = displayMetrics.widthPixels;

				if (width < screenWidth) {
					deltaX = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < screenWidth) {
					deltaX = screenWidth - rect.right;
				}
			}
			// Both offsets go into one translation after they are computed, so the vertical and
			// horizontal checks don't affect each other.
			imageMatrix.postTranslate(deltaX, deltaY);
		}
	}

	/** 两点的距离 */
	@SuppressLint("NewApi")
	float spacing(MotionEvent event) {
		// Reads only the first two pointers; it is only called on pointer-down events or during a
		// pinch, so two pointers are present.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** 两点的中点 */
	@SuppressLint("NewApi")
	void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Builds a new bitmap at the cumulative scale and shows it as the image content; two steps
	 * give 0.8*0.8 = 0.64. Without a bitmap only the factors change.
	 */
	private void zoomOut() {
		scaleX *= ZOOM_OUT_FACTOR;
		scaleY *= ZOOM_OUT_FACTOR;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		if (bitmap != null) {
			scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth,
					imageHeight, matrix, true);
			imageView.setImageBitmap(scaledBitmap);
		}
	}

	/**
	 * Same as zoomOut with 1.25 per step; any exception from the rescale is caught and ignored.
	 */
	private void zoomIn() {
		try {
			scaleX *= ZOOM_IN_FACTOR;
			scaleY *= ZOOM_IN_FACTOR;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			if (bitmap != null) {
				scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth,
						imageHeight, matrix, true);
				imageView.setImageBitmap(scaledBitmap);
			} else if (imageBytes != null) {
				
			}
		} catch (Exception e) {
		}
	}
}
