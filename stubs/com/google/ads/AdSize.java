// Stand-in for the ad SDK's banner size (com.google.ads.AdSize): only the size the app names.
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
