// Stand-in for the org.linphone SDK's TutorialNotifier, which no registry serves: prints each line.
package org.linphone.core.tutorials;

public class TutorialNotifier {
	public void notify(String s) {
		System.out.println(s);
	}
}
