/*
 * Drives each search from its start under Robolectric: the launcher's menu starts a form, the
 * form's intent opens MainMapActivity, and the test checks the markers it adds. ParcelServer runs
 * in a separate JVM for the whole class, and its URL goes into the system property server.url,
 * which the land-number requests are expected to reach. AsyncTask work is routed into a paused
 * executor, so a test decides when the request runs and then idles the main looper to deliver its
 * result. The failure test swaps server.url for a dead port and restores it afterwards.
 */
package com.norrivex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;

import com.ralvanex.coords.Coordinates;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each job from its start: the launcher's menu, a form, then the map it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Shared by every test in the class; it is started once and destroyed in stopParcelServer.
	 */
	private static Process parcelServer;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own executor, and nothing
	 * queued on it runs until runAll.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	/** The parcel server stand-in from stubs/, on a free loopback port. */
	@BeforeClass
	public static void startParcelServer() throws Exception {
		// Runs the source file with the java launcher from the project root, because the path is
		// relative. The "0" makes the OS pick a free port, and stderr is merged so a startup error
		// is what gets read.
		parcelServer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/ParcelServer.java", "0").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(parcelServer.getInputStream())).readLine();
		System.setProperty("server.url", line.substring(line.indexOf("http://")));
	}

	@AfterClass
	public static void stopParcelServer() {
		parcelServer.destroy();
	}

	/** Types each value into its field, presses the button, and gives what the form started. */
	private static Intent submit(Activity form, int button, int[] fields, String... values) {
		// Fields and values are paired by index, so values needs at least as many entries as
		// fields.
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		form.findViewById(button).performClick();
		// Gives null when the click started nothing, and takes the started intent off the queue.
		return shadowOf(form).getNextStartedActivity();
	}

	/**
	 * The form must show an alert with exactly this message, start nothing, and stay open.
	 */
	private static void assertAlert(Activity form, String message) {
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(form.isFinishing());
	}

	private MainMapActivity openMap(Intent intent) {
		// This must come before the activity is built, so an AsyncTask started in onCreate lands
		// in the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		return Robolectric.buildActivity(MainMapActivity.class, intent).setup().get();
	}

	@Test
	public void launcherMenuOpensEachForm() {
		// A null intent has no extras, so onCreate returns before adding any marker.
		MainMapActivity launcher = openMap(null);
		assertTrue(launcher.map.markers.isEmpty());
		Menu menu = shadowOf(launcher).getOptionsMenu();
		assertEquals(2, menu.size());
		shadowOf(launcher).clickMenuItem(menu.getItem(0).getItemId());
		assertEquals(DialogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		shadowOf(launcher).clickMenuItem(menu.getItem(1).getItemId());
		assertEquals(SearchByLandNumberActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eastingNorthingMarksThePoint() {
		DialogActivity form = Robolectric.buildActivity(DialogActivity.class).setup().get();
		// Northing goes into the first field and easting into the second, matching the order of
		// the ids.
		Intent intent = submit(form, R.id.verify_continue_first_phonenumber, new int[] { R.id.verifyphonenumber, R.id.easting },
				"2614249.44", "611289.56");
		assertEquals(MainMapActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("SEARCH_BY_EASTING_NORTHING", intent.getStringExtra("FROM"));
		// The default of -1 tells a missing extra apart from 0.
		assertEquals(0, intent.getIntExtra("projection", -1));
		assertTrue(form.isFinishing());
		MainMapActivity map = openMap(intent);
		assertEquals(1, map.map.markers.size());
		// A delta of 0 holds because the marker comes from the same UTM2latLon call with the same
		// numbers.
		assertArrayEquals(Coordinates.UTM2latLon(611289.56, 2614249.44), map.map.markers.get(0), 0);
	}

	@Test
	public void eastingNorthingFormRefusesWhatIsNotANumber() {
		DialogActivity form = Robolectric.buildActivity(DialogActivity.class).setup().get();
		// An empty northing is rejected before any intent is sent.
		submit(form, R.id.verify_continue_first_phonenumber, new int[] { R.id.verifyphonenumber, R.id.easting }, "", "611289.56");
		assertAlert(form, "Please, type valid value for northing and Easting?");
	}

	private MainMapActivity searchByLandNumber(String landNo) {
		SearchByLandNumberActivity form = Robolectric.buildActivity(SearchByLandNumberActivity.class).setup().get();
		Intent intent = submit(form, R.id.verify_continue_first_phonenumber2, new int[] { R.id.verifyphonenumber2 }, landNo);
		assertEquals("SEARCH_BY_LAND_NO", intent.getStringExtra("FROM"));
		assertEquals(landNo, intent.getStringExtra("landno"));
		assertEquals(0, intent.getIntExtra("projection", -1));
		assertTrue(form.isFinishing());
		MainMapActivity map = openMap(intent);
		// The progress dialog is already showing when the map opens, before the request has run.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		// Runs the queued request, then the main-looper idle delivers its result, which dismisses
		// the progress dialog.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		return map;
	}

	@Test
	public void landNumberMarksEachOfItsParcels() {
		// The markers are checked in the order the server returns the boxes, each at the centre of
		// its box as drawMutipleMarker computes it.
		MainMapActivity map = searchByLandNumber("1025");
		assertEquals(2, map.map.markers.size());
		assertArrayEquals(Coordinates.UTM2latLon(611440, 2614205), map.map.markers.get(0), 0);
		assertArrayEquals(Coordinates.UTM2latLon(611530, 2614190), map.map.markers.get(1), 0);
		// Once the request has succeeded, letting 40 seconds pass must not bring up the
		// no-connection alert, so the latest dialog is still the progress dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void unknownLandNumberMarksNothing() {
		// For a number it doesn't list, the server answers with an empty points array, so no
		// marker is added.
		assertTrue(searchByLandNumber("7").map.markers.isEmpty());
	}

	@Test
	public void landNumberFormRefusesWhatIsNotANumber() {
		SearchByLandNumberActivity form = Robolectric.buildActivity(SearchByLandNumberActivity.class).setup().get();
		submit(form, R.id.verify_continue_first_phonenumber2, new int[] { R.id.verifyphonenumber2 }, "12a");
		assertAlert(form, "Please, type valid value for land No.");
	}

	@Test
	public void failedRequestShowsTheNoConnectionAlertAtOnce() throws Exception {
		String serverUrl = System.getProperty("server.url");
		// Binding port 0 and closing the socket frees a port that nothing listens on, so the
		// connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("server.url", "http://127.0.0.1:" + closed.getLocalPort());
		}
		// The finally block puts the real URL back so later tests still reach the server.
		try {
			searchByLandNumber("1025");
		} finally {
			System.setProperty("server.url", serverUrl);
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The alert comes as soon as the request fails, without waiting out the timeout.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Sorry, it seems Internet"));
	}

	@Test
	public void noAnswerIn40SecondsShowsTheNoConnectionAlert() {
		// The executor is never run here, so the request never completes and only the timeout can
		// end the wait.
		Intent intent = new Intent().putExtra("FROM", "SEARCH_BY_LAND_NO").putExtra("landno", "1025");
		openMap(intent);
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		// At 39 seconds the progress dialog is still showing; one more second reaches 40, when it
		// closes and the alert appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
		assertTrue(progress.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(progress.isShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Sorry, it seems Internet"));
	}
}
