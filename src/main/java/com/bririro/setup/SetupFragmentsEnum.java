/*
 * Names the setup flow screens, from WELCOME through ECHO_CANCELLER_CALIBRATION.
 */
package com.bririro.setup;

public enum SetupFragmentsEnum {
	WELCOME,
	MENU,
	WIZARD,
	WIZARD_CONFIRM,
	LINPHONE_LOGIN,
	GENERIC_LOGIN,
	REMOTE_PROVISIONING,
	ECHO_CANCELLER_CALIBRATION
}
