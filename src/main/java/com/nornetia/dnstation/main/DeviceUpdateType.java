package com.nornetia.dnstation.main;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;

class DeviceUpdateType extends TypeToken<BaseModel<Object>> {
	DeviceUpdateType(MainActivity activity) {
	}
}
