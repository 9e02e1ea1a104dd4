/*
 * Checks that the app's launcher intent names UnityPlayerActivity, and that setting up that
 * activity makes a UnityPlayer its first content child and records the activity as
 * UnityPlayer.currentActivity.
 */
package jp.pridabex.buranyanko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	@Test
	public void launcherStartsTheUnityPlayer() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the app's manifest; a null result means no launcher activity and fails at
		// getComponent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, UnityPlayer.currentActivity);
	}
}
