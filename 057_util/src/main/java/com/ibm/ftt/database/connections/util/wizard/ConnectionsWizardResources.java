/*
 * Binds user-visible strings from a message bundle to the public static String fields, so the
 * wizard page reads its title, description, group captions, labels and tooltips as plain fields.
 * The static initializer runs NLS.initializeMessages once when the class loads, filling each field
 * whose name matches a key in the bundle.
 */
package com.ibm.ftt.database.connections.util.wizard;

import org.eclipse.osgi.util.NLS;

/**
 * Utility that accesses the resource bundle.
 */
public final class ConnectionsWizardResources extends NLS {
	/**
	 * Base name of the bundle; NLS looks for ConnectionsWizard.properties in this package, plus
	 * locale-specific variants.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.database.connections.util.wizard.ConnectionsWizard"; //$NON-NLS-1$

	public static String ProjectConnectionWizardPage_DataAccessDevSupportTitle;
	public static String ProjectConnectionWizardPage_SpecifyConnectionAndConfirmpureQueryDesc;

	// ProjectConnectionWizardPage controls
	public static String ProjectConnectionWizardPage_Connection;
	public static String ProjectConnectionWizardPage_New;
	public static String ProjectConnectionWizardPage_DatabaseName;
	public static String ProjectConnectionWizardPage_DatabaseVendor;
	public static String ProjectConnectionWizardPage_DatabaseVersion;
	public static String ProjectConnectionWizardPage_DatabaseUserName;
	public static String ProjectConnectionWizardPage_DatabaseURL;
	public static String ProjectConnectionWizardPage_AddJDBCDrivers;  
	public static String ProjectConnectionWizardPage_DefaultValuesForSQLObjects;
	
	public static String CURRENT_SCHEMA_TOOLTIP_SCHEMA_INPUT;
	public static String CURRENT_PATH_TOOLTIP_PATH_INPUT;	
	public static String CURRENT_PATH_WIDGET_PATH_LABEL;
	public static String CURRENT_SCHEMA_WIDGET_SCHEMA_LABEL;	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ConnectionsWizardResources.class);
	}
	
	/**
	 * Only the static fields are used, so no instances are made.
	 */
	private ConnectionsWizardResources() {
	}
}
