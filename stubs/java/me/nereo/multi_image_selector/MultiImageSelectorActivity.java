// Stand-in for MultiImageSelector: lists the image files on external storage, lets the user tick up to the maximum and returns their paths.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private final ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> selected;
	private int maxCount;
	private boolean single;
	private Button done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EXTRA_SHOW_CAMERA is never read, so no camera entry appears; the library offers one when
		// that extra is true.
		maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
		single = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
		ArrayList<String> preset = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		selected = preset == null ? new ArrayList<String>() : new ArrayList<String>(preset);
		// Only these three folders are scanned, and the images appear as a checkbox list of file
		// names; the library queries the MediaStore for every image and shows thumbnails in a
		// grid.
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		done = new Button(this);
		done.setOnClickListener(this);
		root.addView(done);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, 0, images) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(getContext());
				String path = getItem(position);
				box.setTag(path);
				box.setText(new File(path).getName());
				box.setChecked(selected.contains(path));
				box.setOnClickListener(MultiImageSelectorActivity.this);
				return box;
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		updateDone();
	}

	private void collect(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) collect(file);
			else if (file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif)") && !images.contains(file.getPath()))
				images.add(file.getPath());
		}
	}

	private void updateDone() {
		done.setText("Done (" + selected.size() + "/" + maxCount + ")");
		done.setEnabled(!selected.isEmpty());
	}

	@Override
	public void onClick(View v) {
		if (v == done) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
			finish();
			return;
		}
		String path = (String) v.getTag();
		if (single) {
			selected.clear();
			selected.add(path);
			onClick(done);
			return;
		}
		if (!selected.remove(path) && selected.size() < maxCount) selected.add(path);
		((CheckBox) v).setChecked(selected.contains(path));
		updateDone();
	}
}
