/*
 * Reports Build.MODEL under the device model label, read anew on each call with no caching.
 */
package com.draravel.pi.model;

import android.content.Context;
import android.os.Build;

import com.draravel.pi.R;

public class DeviceModel extends CPUInfo {

	@Override
	protected int getLabelRes() {
		return R.string.device_model;
	}

	@Override
	protected String getValue(Context context) {
		return Build.MODEL;
	}

}
