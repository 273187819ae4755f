/*
 * Shows tutorial notifications in a TextView. Each update is posted through the given Handler, so
 * the text change runs on that handler's thread.
 */
package com.bririro.tutorials;

import android.os.Handler;
import android.widget.TextView;

import org.linphone.core.tutorials.TutorialNotifier;

class AndroidTutorialNotifier extends TutorialNotifier {
	private Handler mHandler;
	private TextView outputTextView;

	public AndroidTutorialNotifier(Handler handler, TextView outputTextView) {
		mHandler = handler;
		this.outputTextView = outputTextView;
	}

	@Override
	public void notify(final String s) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Prepends the message, so the newest line appears at the top.
				outputTextView.setText(s + "\n" + outputTextView.getText());
			}
		});
	}
}
