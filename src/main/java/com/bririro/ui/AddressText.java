/*
 * An EditText that adds nothing; the constructor taking attributes lets layouts inflate it.
 */
package com.bririro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AddressText extends EditText {
	public AddressText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
