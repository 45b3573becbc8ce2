/*
 * Static helpers around the native pi routine, whose library is loaded in the static initializer,
 * plus the share text. getPiResult runs computePi synchronously on the calling thread and splits
 * its reply into a time and digits. composeSharedString builds the share summary from CPU entries
 * and stored timings.
 */
package com.draravel.pi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draravel.pi.model.CPUInfo;
import com.draravel.pi.model.PiInfo;
import com.draravel.pi.model.PiResult;

import java.util.Collection;

public class Utils {

	private static native String computePi(int digits);

	public static PiResult getPiResult(int digits) {
		// The reply must hold at least two space-separated tokens: the first is parsed as the
		// float time, the second becomes the digit string, and any further tokens are ignored.
		String[] strs = computePi(digits).split(" ");
		String resultDigits = strs[1];
		return new PiResult(Float.parseFloat(strs[0]), resultDigits);
	}

	public static String composeSharedString(Context context, Collection<CPUInfo> cpuInfos, Collection<PiInfo> results) {
		StringBuilder sb = new StringBuilder();
		sb.append("I am using Android Super Pi(http://play.google.com/store/apps/details?id=").append(Constants.FULL_PACKAGE_NAME)
				.append(") to test CPU capability for my device.\n\n");
		sb.append("Following is the testing summary:\n\n");

		sb.append("====CPU Information====\n\n");
		for (CPUInfo cpuInfo : cpuInfos) {
			sb.append(cpuInfo.getDisplayedInfo(context)).append("\n");
		}
		sb.append("\n\n====Pi Computation Result====\n\n");
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean hasResult = false;
		// Entries with a time of zero or less are skipped; if none qualifies the method returns
		// null, which the caller turns into a warning toast.
		for (PiInfo info : results) {
			float time = info.getTime(sp);
			if(time > 0){
				sb.append(info.displayDigits).append(" digits: ").append(Constants.TIME_FORMAT.format(time)).append(" seconds\n");
				hasResult = true;
			}
		}
		
		if(hasResult){
			return sb.toString();
		} else{
			return null;
		}
	}

	static {
		// Loads the native library when the class is initialized, before the first native call.
		System.loadLibrary("pi");
	}
}
