/*
 * Drives SuperPiActivity under Robolectric and checks four things: the CPU details and Pi rows it
 * lists at start, a kept preference replacing a fresh CPU value, the About dialog with its rate
 * link and web fallback, and Share before and after a 16K-digit calculation. Each test builds a
 * fresh activity through start() and reads its views through text(), which needs the indexed child
 * to be a TextView.
 */
package com.draravel.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperPiActivityTest {

	/**
	 * setup() runs the activity through create, start and resume, so its views exist before any
	 * findViewById call.
	 */
	private static SuperPiActivity start() {
		return Robolectric.buildActivity(SuperPiActivity.class).setup().get();
	}

	/**
	 * Serves both the top-level lists and the label and status cells inside a Pi row; a child that
	 * is not a TextView throws ClassCastException.
	 */
	private static String text(LinearLayout list, int child) {
		return ((TextView) list.getChildAt(child)).getText().toString();
	}

	@Test
	public void startListsCpuDetailsAndPiRowsNotCalculated() {
		SuperPiActivity activity = start();

		LinearLayout infoList = (LinearLayout) activity.findViewById(R.id.infoList);
		// Four rows with a divider between each two.
		assertEquals(7, infoList.getChildCount());
		// Rows sit at even indexes, so four rows and three dividers make seven children, and the
		// fourth row is child 6.
		assertEquals("Device Model: " + android.os.Build.MODEL, text(infoList, 0));
		assertTrue(text(infoList, 2).startsWith("CPU Type: "));
		assertNotEquals("CPU Type: null", text(infoList, 2));
		// Only the label prefix is fixed for the frequency row.
		assertTrue(text(infoList, 4).startsWith("CPU Frequency: "));
		assertEquals("Processor Number: " + Runtime.getRuntime().availableProcessors(), text(infoList, 6));

		LinearLayout piList = (LinearLayout) activity.findViewById(R.id.piList);
		// Eight rows, each followed by a divider.
		assertEquals(16, piList.getChildCount());
		// Row i is child 2 * i. Its first cell is the label and its second is the status.
		String[] labels = { "8K", "16K", "32K", "128K", "512K", "1M", "2M", "4M" };
		for (int i = 0; i < labels.length; i++) {
			LinearLayout row = (LinearLayout) piList.getChildAt(2 * i);
			assertEquals(labels[i], text(row, 0));
			assertEquals("Not calculated", text(row, 1));
		}
	}

	@Test
	public void keptCpuValueIsShownInsteadOfAFreshOne() {
		// commit() writes synchronously, so the value is stored before start() builds the activity
		// that reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Constants.PROC_NUM, "kept").commit();

		LinearLayout infoList = (LinearLayout) start().findViewById(R.id.infoList);

		assertEquals("Processor Number: kept", text(infoList, 6));
	}

	@Test
	public void aboutShowsLabelAndVersionAndRateOpensTheStoreOrItsWebPage() {
		SuperPiActivity activity = start();
		activity.findViewById(R.id.aboutBtn).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About Android Super Pi", shadowOf(dialog).getTitle().toString());
		assertEquals("Ver. 1.0", ((TextView) dialog.findViewById(R.id.versionText)).getText().toString());

		// Idling the main looper runs the posted work, so the started intent is recorded before
		// getNextStartedActivity reads it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.draravel.pi", rate.getDataString());

		// No store app: only a browser takes the fallback.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pname:com.draravel.pi"));
		// With checkActivities(true), starting an intent that nothing resolves throws. Only the
		// web intent is registered, so the market intent fails and the click must fall back to the
		// web page.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.aboutBtn).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the data URI is compared, because the fallback intent is built inside the activity.
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareWarnsBeforeACalculationAndSharesTheTimeKeptByIt() throws Exception {
		SuperPiActivity activity = start();
		activity.findViewById(R.id.shareBtn).performClick();
		assertEquals("No result to share yet: calculate Pi first.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.calculateBtn).performClick();
		AlertDialog select = ShadowAlertDialog.getLatestAlertDialog();
		ListView digits = select.getListView();
		// Picks item 1, which the length check below shows to be 16K digits.
		digits.performItemClick(digits.getChildAt(1), 1, digits.getItemIdAtPosition(1));
		select.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		TextView result = (TextView) activity.findViewById(R.id.result);
		// Polls for up to 60 seconds, sleeping 10 ms and idling the main looper each pass, so the
		// result posted from the calculation reaches the view. The loop ends once the text starts
		// with "3.".
		long deadline = System.currentTimeMillis() + 60000;
		while (!result.getText().toString().startsWith("3.") && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String pi = result.getText().toString();
		assertTrue(pi.startsWith("3.14159265358979"));
		// "3." plus 16000 digits makes 16002 characters.
		assertEquals(2 + 16000, pi.length());

		// The calculation stores its time under "digits_16000". The default -1 marks a missing
		// entry, so the time must be above zero.
		float time = PreferenceManager.getDefaultSharedPreferences(activity).getFloat("digits_16000", -1);
		assertTrue(time > 0);
		String seconds = Constants.TIME_FORMAT.format(time) + " seconds";
		LinearLayout piList = (LinearLayout) activity.findViewById(R.id.piList);
		// The 16K row is the second row, child 2, and its status shows the formatted time.
		assertEquals(seconds, text((LinearLayout) piList.getChildAt(2), 1));

		activity.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps the ACTION_SEND intent in a chooser, and EXTRA_INTENT holds that inner
		// intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("16K digits: " + seconds + "\n"));
	}
}
