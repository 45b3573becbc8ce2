/*
 * Non-cancellable wait dialog: a spinner beside the wait text in white on a transparent, untitled
 * window. The activity shows it while a computation runs and dismisses it when the result arrives.
 */
package com.draravel.pi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WaitProgressDialog extends Dialog{

	public WaitProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView adds content.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);

		ProgressBar progressBar = new ProgressBar(getContext());
		content.addView(progressBar);

		TextView textView = new TextView(getContext());
		textView.setText(R.string.wait);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(Constants.FONT_SIZE);
		// Padding is in raw pixels, not dp.
		textView.setPadding(10, 0, 0, 0);
		content.addView(textView);

		setContentView(content);

		// Back-key and outside-touch cancels are disabled, so only a dismiss call from code closes
		// it.
		setCancelable(false);
	}

}
