/*
 * Gets the processor name from /proc/cpuinfo. PersistentCPUInfo caches it under
 * Constants.CPU_TYPE, so the file is read only until a value is stored.
 */
package com.draravel.pi.model;

import android.content.Context;
import android.util.Log;

import com.draravel.pi.Constants;
import com.draravel.pi.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class CPUType extends PersistentCPUInfo {

	@Override
	protected int getLabelRes() {
		return R.string.cpu_type;
	}

	@Override
	protected String doGetValue(Context context) {
		BufferedInputStream br = null;
		try {
			br = new BufferedInputStream(new FileInputStream(new File(
					"/proc/cpuinfo")));

			// Properties splits each line at its first ':' or whitespace and trims around it, so
			// "Processor : X" maps to X. If a key repeats, the last line wins.
			Properties properties = new Properties();
			properties.load(br);

			// N/A when no line has the Processor key.
			return properties.getProperty("Processor", Constants.NA);
		} catch (IOException e) {
			Log.e(Constants.TAG, "Error when reading cpuinfo file: ", e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {

			}
		}

		// This NA is not null, so the cache keeps it too.
		return Constants.NA;
	}

	@Override
	protected String getLabelKey() {
		return Constants.CPU_TYPE;
	}
}
