package com.ibm.ftt.ui.propertypages;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the property pages and their dialogs, bound by NLS from the bundle named by
 * BUNDLE_NAME; each public static String field is filled with the value of the key of its name.
 */
public final class PropertyPagesResources extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.propertypages.PropertyPagesResources"; //$NON-NLS-1$

	/** Labels and title of the dialog that names the generated JCL member. */
	public static String JCLGenDialog_jobNameText;
	public static String JCLGenDialog_fileText;
	public static String JCLGenDialog_pdsText;
	public static String JCLNameDialog_specifyFileName;
	/** Field checks of that dialog. */
	public static String WizardPage_emptyField;
	public static String WizardPage_invalidJobName;
	public static String PBGenJCLFileNameInputDialog_periodMessage;
	public static String PBGenJCLFileNameInputDialog_spaceMessage;

	static {
		NLS.initializeMessages(BUNDLE_NAME, PropertyPagesResources.class);
	}

	private PropertyPagesResources() {
	}
}
