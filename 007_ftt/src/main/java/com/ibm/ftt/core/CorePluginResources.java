/*
 * Holds localized message strings. The static initializer has NLS fill each public static String
 * field from the properties bundle named BUNDLE_NAME, matching keys to field names. Callers then
 * read the fields directly.
 */
package com.ibm.ftt.core;

import org.eclipse.osgi.util.NLS;

public final class CorePluginResources extends NLS{

	/**
	 * Base name of the properties file; a field whose name has no matching key gets a
	 * missing-message placeholder instead of text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.core.CorePluginResources";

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
    
    public static String preferencePage_FileSettingsExplain;	
    
    public static String preferencePage_EnableProjAddDialog;	
    
    public static String preferencePage_DisplaySystemName;	
    
    public static String preferencePage_CompareSaveWarning;	
    
    public static String preferencePage_PromptForLoadModule;
    
    public static String preferencePage_PromptForLoadModuleToolTip;
    
	public static String PREFERENCE_LARGE_MEMBER_GROUP;
	public static String PREFERENCE_MEMBER_FILESIZE_THRESHOLD;
	public static String PREFERENCE_MEMBER_FILESIZE_WARNING_FLAG;	
    
	/**
	 * Runs once when the class is first loaded, so the fields are filled before any caller can
	 * read them.
	 */
	static 
	{
		// load messages from the BUNDLE_NAME property file
		NLS.initializeMessages(BUNDLE_NAME, CorePluginResources.class);
	}

	/**
	 * Private because the class is only a holder for static fields.
	 */
	private CorePluginResources ()
	{
		// do not allow instantiation of this class
	}
	
}
