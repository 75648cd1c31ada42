/* Stand-in for Unity's player activity (com.unity3d.player): a plain Activity, as no engine runs here. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
