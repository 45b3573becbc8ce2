/*
 * Builds the About dialog: a title with the app's label, a layout showing the installed version,
 * and two buttons that open the app store. The positive button opens this package's store page
 * through openInMarket. The negative button starts a store search by publisher. The content is
 * read from the package manager in onCreate and assembled there before AlertDialog installs it.
 */
package com.draravel.pi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AboutDialog extends AlertDialog {

	public AboutDialog(Context context) {
		super(context);
		setButton(DialogInterface.BUTTON_POSITIVE, R.string.rate, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				openInMarket(getContext(), Constants.FULL_PACKAGE_NAME);
			}

		});
		setButton(DialogInterface.BUTTON_NEGATIVE, R.string.more, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse("http://market.android.com/search?q=pub:\"Example Publisher\"");
				intent.setData(uri);
				getContext().startActivity(intent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View content = LayoutInflater.from(getContext()).inflate(R.layout.about, null, false);
		TextView versionText = (TextView) content.findViewById(R.id.versionText);

		String program = "";

		try {
			// Looks up this app's own package; flag 0 asks for no extra detail. If the lookup
			// fails, the error is only logged: program stays empty, so the title becomes the about
			// text plus a trailing space, and versionText keeps the layout's default.
			PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(Constants.FULL_PACKAGE_NAME, 0);
			program = getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
			versionText.setText("Ver. " + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(Constants.FULL_PACKAGE_NAME, "package not found");
		}

		// This must come before super.onCreate, because AlertDialog installs its view, title and
		// icon there.
		setView(content);
		setTitle(getContext().getString(R.string.about) + " " + program);
		setIcon(android.R.drawable.ic_dialog_info);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Resolves a string resource id to text, then delegates to the CharSequence overload, so the
	 * constructor can pass R.string ids directly.
	 */
	public void setButton(int whichButton, int textId, OnClickListener listener) {
		setButton(whichButton, getContext().getText(textId), listener);
	}

	/**
	 * Tries the market: scheme first. If starting that activity throws, for example when no app
	 * handles the scheme, it retries the same intent with a web search URL for the package name.
	 */
	private static void openInMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("market://details?id=" + packageName);
		try {
			intent.setData(uri);
			context.startActivity(intent);
		} catch (Throwable t) {
			uri = Uri.parse("http://market.android.com/search?q=pname:" + packageName);
			intent.setData(uri);
			context.startActivity(intent);
		}
	}

}
