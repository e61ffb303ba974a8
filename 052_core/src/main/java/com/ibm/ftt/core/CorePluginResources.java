/*
 * Holds localized UI strings: the static initializer has Eclipse NLS fill each public static
 * String field from the properties bundle named by BUNDLE_NAME, so callers read messages as plain
 * static fields once the class is loaded.
 */
package com.ibm.ftt.core;

import org.eclipse.osgi.util.NLS;

public final class CorePluginResources extends NLS {
	/**
	 * NLS resolves this base name to a properties file at the same package path, choosing locale
	 * variants as available.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.core.CorePluginResources";//$NON-NLS-1$
	
	
    /**
     * NLS matches bundle keys to field names exactly, so renaming a field also requires renaming
     * its key.
     */
    public static String InstDirEnvVarNotFoundTitle;
    public static String InstDirEnvVarNotFoundText;
    public static String cicsNotFoundMsg;
    public static String cicsTXNotFoundMsg;
	
	public static String localCOBOLCICSTSOptions;
	public static String localCOBOLCICSTXOptions;
	public static String localCOBOLCICSTX61Options;
	public static String localpliCICSTSOptions;
	public static String localpliCICSTXOptions;
	public static String localpliCICSTX61Options;

	public static String cicsCTS31OptionSpecifiedOnBuildMsg;
	public static String cicsCTS32OptionSpecifiedOnBuildMsg;
	
	public static String buildOperationFailedTitle;
	
	public static String preferencePage_CompareSaveWarning;
	public static String preferencePage_DisplaySystemName;
	public static String preferencePage_EnableProjAddDialog;
	public static String preferencePage_FileSettingsExplain;
	public static String preferencePage_PromptForLoadModule;
	public static String preferencePage_PromptForLoadModuleToolTip;

	/* Large member options */
	public static String PREFERENCE_LARGE_MEMBER_GROUP;
	public static String PREFERENCE_MEMBER_FILESIZE_THRESHOLD;
	public static String PREFERENCE_MEMBER_FILESIZE_THRESHOLD_LINES;
	public static String PREFERENCE_MEMBER_FILESIZE_WARNING_FLAG;
	
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CorePluginResources.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private CorePluginResources() {
	}
}
