package com.ibm.ftt.ui.propertypages;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the property pages and their dialogs, from the properties bundle of the same name; each public static
 * field is filled from the key of the same name.
 */
public class PropertyPagesResources extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.propertypages.PropertyPagesResources"; //$NON-NLS-1$

	// The JCL generation dialog
	public static String JCLNameDialog_specifyFileName;
	public static String JCLGenDialog_jobNameText;
	public static String JCLGenDialog_pdsText;
	public static String JCLGenDialog_fileText;
	public static String PBGenJCLFileNameInputDialog_periodMessage;
	public static String PBGenJCLFileNameInputDialog_spaceMessage;
	public static String WizardPage_emptyField;
	public static String WizardPage_invalidJobName;

	// The load module name dialog of JCL generation
	public static String LoadModuleDialog_title;
	public static String LoadModuleDialog_memberText;
	public static String LoadModuleDialog_dontShowAgain;

	static {
		NLS.initializeMessages(BUNDLE_NAME, PropertyPagesResources.class);
	}
}
