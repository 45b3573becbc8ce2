/*
 * Reads the maximum clock of cpu0 by running cat on its cpufreq file in a child process and turns
 * the kHz text into a MHz label. Any failure is logged and gives Constants.NA.
 */
package com.draravel.pi.model;

import android.content.Context;
import android.util.Log;

import com.draravel.pi.Constants;
import com.draravel.pi.R;

import java.io.InputStream;

public class CPUFrequency extends CPUInfo {

	@Override
	protected int getLabelRes() {
		return R.string.cpu_freq;
	}

	@Override
	protected String getValue(Context context) {
		InputStream inStream = null;
		Process process = null;

		try {
			String[] cmd = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder builder = new ProcessBuilder(cmd);
			process = builder.start();
			inStream = process.getInputStream();
			byte[] buffer = new byte[24];
			String result = null;
			// Each read overwrites result with the whole 24-byte buffer, so unfilled zero bytes
			// end up in the string; trim strips them and the newline, e.g. "1500000\n" gives
			// 1500000 / 1000 = "1500MHz".
			while (inStream.read(buffer) != -1) {
				result = new String(buffer);
			}

			// converted from kHz to MHz
			int frequency = Integer.parseInt(result.trim()) / 1000;
			return frequency + "MHz";
		} catch (Exception e) {
			Log.e(Constants.TAG, "Error when loading CPU frequency: ", e);
		} finally {
			// Cleanup runs on success and failure alike.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {

			}
		}

		return Constants.NA;
	}

}
