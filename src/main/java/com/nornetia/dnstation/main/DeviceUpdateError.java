package com.nornetia.dnstation.main;

/** A failed device report is only logged, as a failed message count is. */
class DeviceUpdateError extends MessageCountError {
	DeviceUpdateError(MainActivity activity) {
		super(activity);
	}
}
