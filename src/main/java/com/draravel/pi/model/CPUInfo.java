/*
 * Base for one labelled info line: subclasses give a string resource and a value, joined as
 * "Label: value".
 */
package com.draravel.pi.model;

import android.content.Context;

public abstract class CPUInfo {

	protected abstract int getLabelRes();

	protected abstract String getValue(Context context);

	public String getDisplayedInfo(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(context.getString(getLabelRes())).append(": ")
				.append(getValue(context));
		return builder.toString();
	}
}
