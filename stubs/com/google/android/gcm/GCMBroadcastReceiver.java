// Stand-in for Google's old GCM client library, which no registry serves: starts the named service
// with each received intent.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/**
	 * Abstract in this stub; Google's class supplies a default service name.
	 */
	protected abstract String getGCMIntentServiceClassName(Context context);
}
