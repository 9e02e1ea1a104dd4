/*
 * Runs the plug-in end to end in one test and prints what happened instead of asserting. It sets
 * up UnityPlayerActivity, fills UnityGCMManager, starts PushServer on port 80, registers tok-A and
 * pumps the main looper until the game object's reply is logged. The server is stopped before the
 * two RECEIVE messages, because the tests show message handling only posts notifications. Both
 * messages are posted as notification 1, so the first is read before the second replaces it.
 */
package jp.pridabex.buranyanko;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talsavia.unityplugin.gcm.UnityGCMIntentService;
import com.talsavia.unityplugin.gcm.UnityGCMManager;

import example.push.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;

/** The host's part: starts the game, registers the device and shows two push messages, as Android, GCM and the game's scripts would. */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
	@Test
	public void run() throws Exception {
		// Echoes every Log call to standard output as it happens, alongside the report printed at
		// the end.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityGCMManager.gameObjectName = "GCMReceiver";
		UnityGCMManager.appPushName = "nyanko";
		UnityGCMManager.googleProjectId = "1234";
		HttpServer server = PushServer.start(80);

		gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "tok-A"));
		// The HTTP client holds its response handler weakly: run each reply as soon as it is posted, as a device's main looper would.
		ShadowPausedLooper mainLooper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		// Polls up to 200 times for 50 ms each, ending at the first Unity log or after about ten
		// seconds with nothing logged.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("Unity").isEmpty(); i++) {
			mainLooper.poll(50);
			mainLooper.idle();
		}
		server.stop(0);
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("tickerText", "http://example.com/sale")
				.putExtra("contentTitle", "Sale").putExtra("contentText", "Today only"));
		// Read now, because the next message reuses id 1 and replaces this notification.
		Notification link = shadowOf(manager()).getNotification(1);
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("tickerText", "New stage")
				.putExtra("contentTitle", "Weekly event").putExtra("contentText", "Play now"));
		Notification other = shadowOf(manager()).getNotification(1);

		System.out.println("== game object received:");
		ShadowLog.getLogsForTag("Unity").forEach(log -> System.out.println(log.msg));
		System.out.println("== push server stored: " + PushServer.registrations);
		// Both are printed as "notification 1" because each was posted under that id; toUri(0)
		// shows the action, data or component that a tap opens.
		for (Notification n : new Notification[] {link, other}) {
			System.out.println("== notification 1: " + n.tickerText + " / " + n.extras.get(Notification.EXTRA_TITLE) + " / "
					+ n.extras.get(Notification.EXTRA_TEXT) + " opens " + shadowOf(n.contentIntent).getSavedIntent().toUri(0));
		}
	}

	/**
	 * Runs onHandleIntent once on this thread, as if GCM had started the service with this intent.
	 */
	private static void gcm(Intent intent) {
		Robolectric.buildIntentService(UnityGCMIntentService.class, intent).create().handleIntent();
	}

	private static NotificationManager manager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
