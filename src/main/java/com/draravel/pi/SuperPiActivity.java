/*
 * Main screen of a benchmark that times a native pi computation for a chosen digit count. onCreate
 * lists device CPU details and eight digit-count rows; each row's value view is registered in
 * piRegistry and filled from timings stored in shared preferences. The calculate button opens a
 * single-choice dialog that sets selectedInfo. OK then shows a non-cancellable progress dialog and
 * starts a PiThread, which posts a PiResult to the handler. On the main thread, handleMessage
 * shows the digits, dismisses the progress dialog, stores the time for selectedInfo and redraws
 * its row. The share button sends a text summary of the CPU details and stored timings.
 */
package com.draravel.pi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.draravel.pi.model.CPUFrequency;
import com.draravel.pi.model.CPUInfo;
import com.draravel.pi.model.CPUType;
import com.draravel.pi.model.DeviceModel;
import com.draravel.pi.model.PiInfo;
import com.draravel.pi.model.PiResult;
import com.draravel.pi.model.ProcessorNum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SuperPiActivity extends Activity {
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_CALCULATION = 0;
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_ABOUT = 2;
	
	private static final int DIVIDER_COLOR = 0xff33ccff;
	
	/**
	 * Kept after prepareCPUInfo so the share button can list the same entries again.
	 */
	private List<CPUInfo> cpuInfos;
	private TextView resultView;
	/**
	 * Built during instance construction on the main thread, so messages posted from PiThread are
	 * handled on the main thread.
	 */
	private Handler handler = new InnerHandler(this);
	private AdView adView;

	/**
	 * Insertion-ordered, so keySet iterates in row order and in the order of the calculation
	 * dialog's choices; the selection listener relies on this to map a list index back to a
	 * PiInfo.
	 */
	private Map<PiInfo, TextView> piRegistry = new LinkedHashMap<PiInfo, TextView>();
	/**
	 * Entry to compute and to receive the measured time. It is null until the calculation dialog
	 * is first created.
	 */
	private PiInfo selectedInfo;

	/**
	 * Kept so handleMessage can dismiss it once the result arrives.
	 */
	private Dialog progressDlg;

	private SharedPreferences sp;
	
	private class PiThread extends Thread {
		private int digits;

		PiThread(int digits) {
			this.digits = digits;
		}

		@Override
		public void run() {
			// A dim-screen wake lock keeps the device awake during the computation; it is released
			// only after the result has been posted.
			PowerManager pm = (PowerManager) SuperPiActivity.this.getSystemService(Context.POWER_SERVICE);
			WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, Constants.TAG);
			wakeLock.acquire();

			// -20 is the highest Linux thread priority (lowest niceness), applied on top of the
			// Java priority set in calculatePi.
			Process.setThreadPriority(-20);
			PiResult piResult = Utils.getPiResult(digits);

			Message msg = new Message();
			msg.obj = piResult;
			handler.sendMessage(msg);

			wakeLock.release();
		}
	}

	/**
	 * Runs on the main thread via InnerHandler; any payload that is not a PiResult is ignored.
	 */
	private void handleMessage(Message msg) {
		Object object = msg.obj;
		if (object instanceof PiResult) {
			PiResult result = (PiResult) object;
			resultView.setText(result.resultDigits);

			if (progressDlg != null && progressDlg.isShowing()) {
				progressDlg.dismiss();
			}

			// The progress dialog cannot be cancelled, so the selection dialog cannot be reopened
			// mid-run and selectedInfo still names the computed entry. The time is saved before
			// the row is redrawn so that refreshValueView reads the new value.
			if (selectedInfo != null) {
				selectedInfo.setTime(sp, result.time);
				refreshValueView(selectedInfo, piRegistry.get(selectedInfo));
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		// initialize CPU information
		LinearLayout infoList = (LinearLayout) findViewById(R.id.infoList);
		prepareCPUInfo(infoList);

		// initialize Pi List
		LinearLayout piList = (LinearLayout) findViewById(R.id.piList);
		preparePiList(piList);
		
		Button calculateButton = (Button) findViewById(R.id.calculateBtn);
		calculateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DIALOG_CALCULATION);
			}
		});

		Button shareButton = (Button) findViewById(R.id.shareBtn);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns null when no entry has a positive stored time; in that case only a
				// warning toast is shown.
				String result = Utils.composeSharedString(SuperPiActivity.this, cpuInfos, piRegistry.keySet());
				if (result == null) {
					Toast.makeText(SuperPiActivity.this, R.string.share_warning, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.share_result));
					intent.putExtra(Intent.EXTRA_TEXT, result);
					startActivity(Intent.createChooser(intent, getText(R.string.share_using)));
				}
			}
		});

		Button aboutButton = (Button) findViewById(R.id.aboutBtn);
		aboutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DIALOG_ABOUT);
			}
		});

		resultView = (TextView) findViewById(R.id.result);
		resultView.setTextSize(Constants.FONT_SIZE);

		// initialize ad view
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		adView = new AdView(this, AdSize.SMART_BANNER, Constants.ADMOB_ID);
		mainLayout.addView(adView);
		adView.loadAd(new AdRequest());
		
	}

	@Override
	protected void onDestroy() {
		// adView is null if onCreate did not get as far as creating it.
		if(adView != null){
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Builds eight rows from 8K to 4M digits, counted in decimal thousands, so "1M" means
	 * 1,000,000 digits.
	 */
	private void preparePiList(LinearLayout piList) {
		List<PiInfo> piInfos = new ArrayList<PiInfo>();
		piInfos.add(new PiInfo(8 * 1000, "8K"));
		piInfos.add(new PiInfo(16 * 1000, "16K"));

		piInfos.add(new PiInfo(32 * 1000, "32K"));
		piInfos.add(new PiInfo(128 * 1000, "128K"));

		piInfos.add(new PiInfo(512 * 1000, "512K"));
		piInfos.add(new PiInfo(1 * 1000 * 1000, "1M"));

		piInfos.add(new PiInfo(2 * 1000 * 1000, "2M"));
		piInfos.add(new PiInfo(4 * 1000 * 1000, "4M"));

		piRegistry.clear();

		// Converts dp to pixels: a 120 dp label at density 1.5 is 180 px wide.
		final float density = getResources().getDisplayMetrics().density;

		for (int i = 0; i < piInfos.size(); i++) {
			PiInfo info = piInfos.get(i);

			LinearLayout line = new LinearLayout(this);
			line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			piList.addView(line);

			TextView labelView = new TextView(this);
			LayoutParams labelParams = new LinearLayout.LayoutParams((int) (120 * density), LayoutParams.WRAP_CONTENT);
			labelView.setLayoutParams(labelParams);
			labelView.setText(info.displayDigits);
			labelView.setTextSize(Constants.FONT_SIZE);
			line.addView(labelView);

			TextView valueView = new TextView(this);
			LayoutParams valueParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			valueView.setLayoutParams(valueParams);
			valueView.setTextSize(Constants.FONT_SIZE);
			line.addView(valueView);
			refreshValueView(info, valueView);
			
			// Every row, the last included, is followed by a 1-pixel divider.
			View dividerView = new View(this);
			dividerView.setBackgroundColor(DIVIDER_COLOR);
			dividerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, 1));
			piList.addView(dividerView);
			
			piRegistry.put(info, valueView);
		}
	}

	/**
	 * A positive time is shown to three decimals in black, so 12.5 becomes "12.500" followed by
	 * the seconds text. Zero or less shows the not-calculated text in gray. A null info or view,
	 * such as a registry miss, is ignored.
	 */
	private void refreshValueView(PiInfo info, TextView valueView) {
		if (info != null && valueView != null) {
			float time = info.getTime(sp);
			if (time > 0) {
				valueView.setText(Constants.TIME_FORMAT.format(time) + " " + getString(R.string.seconds));
				valueView.setTextColor(Color.BLACK);
			} else {
				valueView.setText(R.string.not_calculated);
				valueView.setTextColor(Color.GRAY);
			}
		}
	}

	private void prepareCPUInfo(LinearLayout infoList) {
		cpuInfos = new ArrayList<CPUInfo>();

		cpuInfos.add(new DeviceModel());
		cpuInfos.add(new CPUType());
		cpuInfos.add(new CPUFrequency());
		cpuInfos.add(new ProcessorNum());

		for (int i = 0; i < cpuInfos.size(); i++) {
			CPUInfo info = cpuInfos.get(i);

			TextView view = new TextView(this);
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			view.setText(info.getDisplayedInfo(this));
			view.setTextSize(Constants.FONT_SIZE);

			infoList.addView(view);
			// Dividers go only between entries: four entries give three dividers.
			if (i != cpuInfos.size() - 1) {
				View dividerView = new View(this);
				dividerView.setBackgroundColor(DIVIDER_COLOR);
				dividerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, 1));
				infoList.addView(dividerView);
			}
		}
	}

	/**
	 * The activity caches each dialog created here and reuses it on later showDialog calls, so the
	 * choice list is taken from the registry when it is first shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (DIALOG_CALCULATION == id) {
			final List<String> displays = new ArrayList<String>();
			for (PiInfo info : piRegistry.keySet()) {
				// Defaults selectedInfo to the first entry, matching the preselected index 0, so
				// pressing OK without touching the list computes 8K.
				if (selectedInfo == null) {
					selectedInfo = info;
				}
				displays.add(info.displayDigits);
			}

			return new AlertDialog.Builder(this).setTitle(R.string.select_digits)
					.setSingleChoiceItems(displays.toArray(new String[displays.size()]), 0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Walks the registry in the same order used to fill displays until the
							// clicked index is reached; if the index is out of range, selectedInfo
							// stays null.
							selectedInfo = null;
							int i = 0;
							for (PiInfo info : piRegistry.keySet()) {
								if (i == whichButton) {
									selectedInfo = info;
									break;
								}
								i++;
							}
						}
					}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							calculatePi();
						}
					}).setNegativeButton(R.string.cancel, null).create();

		} else if (DIALOG_PROGRESS == id) {
			progressDlg = new WaitProgressDialog(this);
			return progressDlg;
		} else if (DIALOG_ABOUT == id) {
			return new AboutDialog(this);
		}

		return super.onCreateDialog(id);
	}

	/**
	 * Does nothing when no entry is selected; otherwise both the row and the result area show the
	 * computing text.
	 */
	private void calculatePi() {
		if (selectedInfo != null) {
			TextView textView = piRegistry.get(selectedInfo);
			if (textView != null) {
				textView.setText(R.string.computing);
			}

			if (resultView != null) {
				resultView.setText(R.string.computing);
			}
			Thread thread = new PiThread(selectedInfo.digits);
			thread.setPriority(Thread.MAX_PRIORITY);
			// The progress dialog is shown before the thread starts. The result is handled on the
			// main thread only after this method returns, so the dialog exists when handleMessage
			// checks it.
			showDialog(DIALOG_PROGRESS);
			thread.start();
		}
	}

	/**
	 * Static, with a weak reference, so pending messages do not keep the activity alive; a message
	 * arriving after the activity is collected is dropped.
	 */
	private static class InnerHandler extends Handler {
		private final WeakReference<SuperPiActivity> mActivity;

		public InnerHandler(SuperPiActivity activity) {
			this.mActivity = new WeakReference<SuperPiActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SuperPiActivity activity = mActivity.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}

	}
}
