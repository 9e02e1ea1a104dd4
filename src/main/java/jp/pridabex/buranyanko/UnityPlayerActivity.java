/*
 * Adds nothing to UnityPlayerNativeActivity and only exposes it under this package.
 */
package jp.pridabex.buranyanko;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
	
}
