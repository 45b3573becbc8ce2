// Stand-in for the ad SDK's banner view (com.google.ads.AdView): ad services are not rebuilt here.
// It is an empty view that takes the calls the app makes and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
