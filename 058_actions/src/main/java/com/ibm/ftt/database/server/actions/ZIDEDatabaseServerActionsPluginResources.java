/*
 * Loads the plug-in's localized message text into public static String fields through Eclipse NLS.
 * The static initializer reads the properties bundle named by BUNDLE_NAME and assigns each entry
 * to the field whose name matches its key. The fields hold labels, wizard page titles and
 * descriptions, option choices and validation or status messages for the DCLGEN action and wizard.
 * Callers read the fields directly; for example, DCLGENAction takes its menu label and tooltip
 * from here. The class is never instantiated.
 */
package com.ibm.ftt.database.server.actions;

import org.eclipse.osgi.util.NLS;

public final class ZIDEDatabaseServerActionsPluginResources extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Same base name the plug-in class passes to ResourceBundle.getBundle, so both read one
	 * properties file.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources";

	/**
	 * Each field name must equal its properties key exactly, odd spellings included, or NLS cannot
	 * bind it; renaming a field silently detaches it from its text.
	 */
	public static String zIDE_DCLGENLabel;
	public static String zIDE_TEMPMESSAGE1;
	public static String zIDE_DCLGENToolTip;

	/**
	 * Title shared by the whole wizard dialog, as opposed to the per-page titles below.
	 */
	public static String zIDE_DCLGENWizTitle;

	/**
	 * Title and description pairs for the three wizard pages: system, output and options.
	 */
	public static String zIDE_DCLGENWizSystemPageTitle;
	public static String zIDE_DCLGENWizSystemPageDesc;
	public static String zIDE_DCLGENWizOutputPageTitle;
	public static String zIDE_DCLGENWizOutputPageDesc;
	public static String zIDE_DCLGENWizOptionsPageTitle;
	public static String zIDE_DCLGENWizOptionsPageDesc;

	/**
	 * Strings with the SI prefix label the controls on the system page.
	 */
	public static String zIDE_DCLGEN_SI_SystemGroupTitle;
	public static String zIDE_DCLGEN_SI_SystemNameLabel;
	public static String zIDE_DCLGEN_SI_ConnectButton;
	public static String zIDE_DCLGEN_SI_SubsystemLabel;
	public static String zIDE_DCLGEN_SI_JCLProcLabel;
	public static String zIDE_DCLGEN_SI_JCLStepLabel;
	public static String zIDE_DCLGEN_SI_JobCardLabel;

	/**
	 * Strings with the OUT prefix label the output page, including the title of its browse dialog.
	 */
	public static String zIDE_DCLGEN_OUT_OutputGroupTitle;
	public static String zIDE_DCLGEN_OUT_LanguageTitle;
	public static String zIDE_DCLGEN_OUT_OutputDataSetLabel;
	public static String zIDE_DCLGEN_OUT_OutputMemberLabel;
	public static String zIDE_DCLGEN_OUT_PassowrdLabel;
	public static String zIDE_DCLGEN_OUT_BrowseTitle;

	/**
	 * Strings with the OPT prefix label the options page, mostly as a label followed by its
	 * selectable choices.
	 */
	public static String zIDE_DCLGEN_OPT_DB2SystemGroupTitle;
	public static String zIDE_DCLGEN_OPT_DB2ConnectionNameLabel;
	public static String zIDE_DCLGEN_OPT_DB2SchemaAndTableLabel;
	public static String zIDE_DCLGEN_OPT_DataStructureGroupTitle;
	public static String zIDE_DCLGEN_OPT_DataStructureLabel;
	public static String zIDE_DCLGEN_OPT_PrefixLabel;
	public static String zIDE_DCLGEN_OPT_OptionsGroupTitle;
	public static String zIDE_DCLGEN_OPT_StringDelimiterLabel;
	public static String zIDE_DCLGEN_OPT_ActionLabel;
	/**
	 * Choice strings such as Replace/Add or Yes/No are display text; the values the wizard acts on
	 * are not defined here.
	 */
	public static String zIDE_DCLGEN_OPT_ActionReplace;
	public static String zIDE_DCLGEN_OPT_ActionAdd;
	public static String zIDE_DCLGEN_OPT_StringDelimLabel;
	public static String zIDE_DCLGEN_OPT_StringDelimApost;
	public static String zIDE_DCLGEN_OPT_StringDelimQuote;
	public static String zIDE_DCLGEN_OPT_LabelLabel;
	public static String zIDE_DCLGEN_OPT_LabelYes;
	public static String zIDE_DCLGEN_OPT_LabelNo;
	public static String zIDE_DCLGEN_OPT_DBCSSymbolLabel;
	public static String zIDE_DCLGEN_OPT_DBCSSymbolG;
	public static String zIDE_DCLGEN_OPT_DBCSSymbolN;
	public static String zIDE_DCLGEN_OPT_DBCSDelimiterLabel;
	public static String zIDE_DCLGEN_OPT_DBCSDelimiterYes;
	public static String zIDE_DCLGEN_OPT_DBCSDelimiterNo;
	public static String zIDE_DCLGEN_OPT_COLSUFFIXLabel;
	public static String zIDE_DCLGEN_OPT_COLSUFFIXYes;
	public static String zIDE_DCLGEN_OPT_COLSUFFIXNo;
	public static String zIDE_DCLGEN_OPT_INDVARLabel;
	public static String zIDE_DCLGEN_OPT_INDVARYes;
	public static String zIDE_DCLGEN_OPT_INDVARNo;

	/**
	 * Validation messages, one for each empty or invalid input the wizard can report.
	 */
	public static String zIDE_DCLGEN_EmptySystemName;
	public static String zIDE_DCLGEN_InvalidSystemName;
	public static String zIDE_DCLGEN_SystemNotConnected;
	public static String zIDE_DCLGEN_EmptySubSystemName;
	public static String zIDE_DCLGEN_EmptyProcedureName;
	public static String zIDE_DCLGEN_EmptyJCLStepName;
	public static String zIDE_DCLGEN_EmptyJOBCARD;
	public static String zIDE_DCLGEN_EmptyDataStructureOpt;
	public static String zIDE_DCLGEN_EmptyDataSetName;
	public static String zIDE_DCLGEN_EmptyMemberName;
	/**
	 * Title of the warning DCLGENSubmitJob shows when the user cancels the submit job.
	 */
	public static String zIDE_DCLGEN_Operation_Cancelled;
	public static String zIDE_DCLGEN_PBJobSubmitAction_dialogTitle;
	/**
	 * Messages describing a target data set that is missing, migrated or not a PDS.
	 */
	public static String zIDE_DCLGEN_DatasetDoesNotExist;
	public static String zIDE_DCLGEN_DatasetIsMigrated;
	public static String zIDE_DCLGEN_DatasetIsNotPDS;
	public static String zIDE_DCLGEN_BrowseContainerMsg;
	public static String zIDE_DCLGEN_NoSystemsDefined;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME,
				ZIDEDatabaseServerActionsPluginResources.class);
	}

	/**
	 * A private constructor, because every value is static.
	 */
	private ZIDEDatabaseServerActionsPluginResources() {
	}
}
