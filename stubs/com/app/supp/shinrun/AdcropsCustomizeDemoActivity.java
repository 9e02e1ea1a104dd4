// Stand-in for the ad network's offer list screen (ad services are not rebuilt): an empty activity.
package com.app.supp.shinrun;

import android.app.Activity;

public class AdcropsCustomizeDemoActivity extends Activity {
}
