package com.ibm.ftt.zdt.integration.widgets;

import com.ibm.ftt.zdt.integration.Messages;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

/**
 * Connection form for the provisioning case; it only swaps the form and URL labels supplied by the
 * base form.
 */
public class ProvisioningConnectionForm extends AbstractConnectionForm {

	/**
	 * Construct provisioning connection form
	 * 
	 * @param parent
	 *            parent composite control
	 * @param style
	 *            the Composite style
	 * @param numColumns
	 *            number of columns in this notebook page
	 * @param modifyListener
	 *            ModifyListener to add to each field
	 * @param newWizard
	 *            flag passed through to the base form
	 */
	public ProvisioningConnectionForm(Composite parent, int style, int numColumns, Listener modifyListener, boolean newWizard) {
		super(parent, style, numColumns, modifyListener, newWizard);
	}

	/**
	 * Define what the ZDT URL label is for this form. Override whatever the default is in the base class.
	 * 
	 * @return The static label string to be used for the ZDT URL form field in the provisioning case
	 */
	protected String getSystemLabel() {
		// Mnemonic markers are stripped from the message before it is used as a field label.
		return Messages.noMnemonic(Messages.LABEL_TEXT_ZDT_LOCATION_URL);
	}
	
	/**
	 * Define what the form label is for this form. Override whatever the default is in the base class.
	 * 
	 * @return The static label string to be used for the form in the provisioning case
	 */	
	protected String getFormLabel() {
		// Same mnemonic stripping as the URL label, here for the form title.
		return Messages.noMnemonic(Messages.LABEL_TEXT_ZDT_LOCATION);
	}
}
