/*
 * Drives UnityGCMIntentService through Robolectric as GCM would, then checks what the game object,
 * the push server and the notification manager received. Before each test, startGameAndServer sets
 * up a UnityPlayerActivity, fills the three UnityGCMManager fields, empties the registration list
 * and starts a local PushServer on port 80; stopServer stops it afterwards. deliver builds a GCM
 * intent from name/value pairs and runs the service once. Registration results arrive
 * asynchronously, so gameReceived pumps the main looper until the UnitySendMessage log appears.
 * The notification tests read notification 1 and compare its small icon with drawables looked up
 * by name.
 */
package com.talsavia.unityplugin.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.supp.shinrun.AdcropsCustomizeDemoActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import example.push.PushServer;
import java.util.Map;
import java.util.stream.Collectors;
import jp.pridabex.buranyanko.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityGCMIntentServiceTest {
	/**
	 * GCMBaseIntentService dispatches on these action strings: REGISTRATION carries registration
	 * results and RECEIVE carries push messages.
	 */
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void startGameAndServer() throws Exception {
		// Sets up the game's activity so that UnityPlayer.currentActivity holds it, as after a
		// launch on a device.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityGCMManager.gameObjectName = "GCMReceiver";
		UnityGCMManager.appPushName = "nyanko";
		UnityGCMManager.googleProjectId = "1234";
		// registrations is static and outlives each test, so without this clear, get(0) could
		// return an earlier test's entry.
		PushServer.registrations.clear();
		server = PushServer.start(80);
	}

	@After
	public void stopServer() {
		// Frees port 80 for the next test's start; a delay of 0 gives open exchanges no time to
		// finish.
		server.stop(0);
	}

	private static void deliver(String action, String... extras) {
		Intent intent = new Intent(action);
		// extras holds name/value pairs, so ("registration_id", "tok-A") puts one extra; an odd
		// count would throw at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// create() and then handleIntent() run onHandleIntent on this thread, so a notification is
		// already posted when deliver returns.
		Robolectric.buildIntentService(UnityGCMIntentService.class, intent).create().handleIntent();
	}

	private static String gameReceived() {
		// The HTTP client holds its response handler weakly: run each reply as soon as it is posted, as a device's main looper would.
		ShadowPausedLooper mainLooper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		// Runs up to 200 rounds of 50 ms, about ten seconds, and stops at the first "Unity" log; a
		// timeout gives an empty string, which fails the assert instead of hanging.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("Unity").isEmpty(); i++) {
			mainLooper.poll(50);
			mainLooper.idle();
		}
		// Joins every Unity log with newlines, so an extra or repeated message makes the equality
		// checks fail.
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
	}

	private Notification posted() {
		ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		// Tests read only id 1; the result is null when nothing was posted, which
		// messageWithoutTitlePostsNothing relies on.
		return manager.getNotification(1);
	}

	private int icon(String name) {
		// A result of 0 means no drawable by that name, hence the != 0 checks before comparing
		// icons.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	@Test
	public void registrationIsSentToThePushServerAndReported() throws Exception {
		deliver(REGISTRATION, "registration_id", "tok-A");

		assertEquals("GCMReceiver.OnRegistSuccess(tok-A)", gameReceived());
		// app_id and google_project_id match appPushName and googleProjectId from
		// startGameAndServer, and client_id is expected to be "2".
		assertEquals(Map.of("registration_id", "tok-A", "app_id", "nyanko", "client_id", "2", "google_project_id", "1234"),
				PushServer.registrations.get(0));
	}

	@Test
	public void registrationWithNoCurrentActivityStillReachesTheServer() throws Exception {
		// Clearing currentActivity checks that registration still reaches the server and the game
		// when there is no current activity.
		UnityPlayer.currentActivity = null;
		deliver(REGISTRATION, "registration_id", "tok-B");

		assertEquals("GCMReceiver.OnRegistSuccess(tok-B)", gameReceived());
		assertEquals("tok-B", PushServer.registrations.get(0).get("registration_id"));
	}

	@Test
	public void refusedRegistrationIsReportedAsError() throws Exception {
		// An empty id still passes the base service's null check, so onRegistered runs and
		// PushServer answers 400; the status line reaches the game as OnRegistError.
		deliver(REGISTRATION, "registration_id", "");

		assertEquals("GCMReceiver.OnRegistError(status code: 400, reason phrase: Bad Request)", gameReceived());
		assertTrue(PushServer.registrations.isEmpty());
	}

	@Test
	public void gcmErrorIsReported() throws Exception {
		// A REGISTRATION intent with only an error extra reaches onError.
		deliver(REGISTRATION, "error", "SERVICE_NOT_AVAILABLE");

		assertEquals("GCMReceiver.OnError(SERVICE_NOT_AVAILABLE)", gameReceived());
	}

	@Test
	public void unregistrationIsReported() throws Exception {
		deliver(REGISTRATION, "unregistered", "tok-A");

		assertEquals("GCMReceiver.OnUnregistered(tok-A)", gameReceived());
	}

	@Test
	public void linkMessageOpensTheLink() {
		// When tickerText is a URL, the notification uses app_icon_ero, shows the title as its
		// ticker and opens the URL with ACTION_VIEW.
		deliver(RECEIVE, "tickerText", "http://example.com/sale", "contentTitle", "Sale", "contentText", "Today only");

		Notification notification = posted();
		assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Today only", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Sale", notification.tickerText.toString());
		assertTrue(icon("app_icon_ero") != 0);
		assertEquals(icon("app_icon_ero"), notification.getSmallIcon().getResId());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opens.getAction());
		assertEquals("http://example.com/sale", opens.getDataString());
	}

	@Test
	public void otherMessageOpensTheOfferList() {
		// A plain tickerText is shown as the ticker, and the notification uses app_icon and opens
		// AdcropsCustomizeDemoActivity.
		deliver(RECEIVE, "tickerText", "New stage", "contentTitle", "Weekly event", "contentText", "Play now");

		Notification notification = posted();
		assertEquals("New stage", notification.tickerText.toString());
		assertTrue(icon("app_icon") != 0);
		assertEquals(icon("app_icon"), notification.getSmallIcon().getResId());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AdcropsCustomizeDemoActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void messageWithoutTitlePostsNothing() {
		// Without contentTitle, nothing is posted and the service logs "notification error" under
		// its class name as the tag.
		deliver(RECEIVE, "tickerText", "New stage", "contentText", "Play now");

		assertNull(posted());
		assertTrue(ShadowLog.getLogsForTag(UnityGCMIntentService.class.getName()).stream()
				.anyMatch(log -> "notification error".equals(log.msg)));
	}
}
