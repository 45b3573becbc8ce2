package com.draravel.pi.model;

public class PiResult {

	// the calculation time used
	public float time;
	// the PI digits result text
	public String resultDigits;

	/**
	 * Plain value holder whose fields stay public and changeable after construction.
	 */
	public PiResult(float time, String resultDigits) {
		this.time = time;
		this.resultDigits = resultDigits;
	}
	
}
