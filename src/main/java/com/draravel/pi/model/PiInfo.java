/*
 * Pairs a digit count with its display text and keeps that count's calculation time, loaded from
 * and saved to preferences under "digits_" plus the count, e.g. "digits_1000". Equality and hash
 * use only digits.
 */
package com.draravel.pi.model;

import android.content.SharedPreferences;

public class PiInfo {

	private static final String PREFIX = "digits_";

	public int digits;
	public String displayDigits;
	/**
	 * -1 means no time known yet.
	 */
	private float time = -1;

	public PiInfo(int digits, String displayDigits) {
		this.digits = digits;
		this.displayDigits = displayDigits;
	}

	/**
	 * get the stored calculation time for the digits
	 */
	public float getTime(SharedPreferences pref) {
		// A missing entry comes back as -1, so each later call retries the read. With a null pref
		// the field is returned as is.
		if (time <= 0 && pref != null) {
			this.time = pref.getFloat(PREFIX + digits, -1);
		}
		return this.time;
	}

	/**
	 * save the time for the calculation
	 */
	public void setTime(SharedPreferences pref, float time) {
		this.time = time;
		// Times of zero or below change the field but are not saved.
		if (time > 0) {
			pref.edit().putFloat(PREFIX + digits, time).commit();
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PiInfo && ((PiInfo) o).digits == this.digits;
	}

	@Override
	public int hashCode() {
		return this.digits;
	}

}
