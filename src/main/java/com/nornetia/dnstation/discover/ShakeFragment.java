package com.nornetia.dnstation.discover;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseFragment;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

/** Shake the phone: the shake is sent to the server, which answers with the user who shook last. */
public class ShakeFragment extends BaseFragment implements SensorEventListener {
	/** Acceleration beyond this many g is a shake. */
	static final float SHAKE_FORCE = 2f;

	SensorManager sensorManager;
	TextView userText;
	boolean shaking;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.shake_fragment_layout, container, false);
		userText = (TextView) root.findViewById(R.id.shake_user_tv);
		if (getArguments() != null && getArguments().getBoolean("inside_activity")) {
			((BaseActivity) activity).titleView.setVisibility(View.VISIBLE);
			((BaseActivity) activity).titleView.setText(R.string.shake_label);
		}
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		double g = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH;
		if (g > SHAKE_FORCE && !shaking) {
			shaking = true;
			ShakeResponseListener listener = new ShakeResponseListener(this);
			userText.setText(R.string.shake_searching_label);
			HttpClient.get(context, ApiUrls.getUrl(context, "/api/User/Shake"), null,
					new TypeToken<BaseModel<BaseFriend>>() {}.getType(), listener, listener, null);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
