/*
 * Lets an implementer be handed an AddressText widget through one setter.
 */
package com.bririro.ui;

public interface AddressAware {

	void setAddressWidget(AddressText address);
}
