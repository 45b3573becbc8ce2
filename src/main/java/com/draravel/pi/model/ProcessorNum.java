/*
 * Reports the runtime's available processor count as text, with its label resource and the
 * Constants.PROC_NUM key; a preference already kept under that key is shown instead.
 */
package com.draravel.pi.model;

import android.content.Context;

import com.draravel.pi.Constants;
import com.draravel.pi.R;

public class ProcessorNum extends PersistentCPUInfo {

	@Override
	protected int getLabelRes() {
		return R.string.processor_num;
	}

	@Override
	protected String doGetValue(Context context) {
		return String.valueOf(Runtime.getRuntime().availableProcessors());
	}

	@Override
	protected String getLabelKey() {
		return Constants.PROC_NUM;
	}
}
