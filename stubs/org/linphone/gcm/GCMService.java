// Stand-in for the org.linphone SDK's push service, which no registry serves: logs each push's extras.
package org.linphone.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import org.linphone.mediastream.Log;

public class GCMService extends IntentService {
	public GCMService() {
		super("GCMService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		for (String key : extras.keySet()) {
			Log.d(key, extras.get(key));
		}
	}
}
