/*
 * Shared app-wide values: text size, three-decimal time format, package name that doubles as log
 * tag, and string keys.
 */
package com.draravel.pi;

import java.text.DecimalFormat;

public interface Constants {
	int FONT_SIZE = 16;
	DecimalFormat TIME_FORMAT = new DecimalFormat("0.000");
	String FULL_PACKAGE_NAME = "com.draravel.pi";
	String ADMOB_ID = "YOUR_ADMOB_ID";
	
	String NA = "N/A";
	
	String CPU_TYPE = "cpu_type";
	String PROC_NUM = "proc_num";
	
	String TAG = FULL_PACKAGE_NAME;
	
}
