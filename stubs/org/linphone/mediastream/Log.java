// Stand-in for the org.linphone SDK's Log, which no registry serves: writes to android.util.Log.
package org.linphone.mediastream;

import android.text.TextUtils;

public class Log {
	public static void d(Object... objects) {
		android.util.Log.d("Linphone", TextUtils.join(" ", objects));
	}
}
