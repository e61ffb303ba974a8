/*
 * Holds localized UI strings in public static fields that NLS fills from a properties bundle when
 * the class is first used. Each field name must match a key in that bundle, so renaming a field
 * means renaming its key as well. Text that carries placeholders is completed through bind.
 */
package com.ibm.ftt.git.integration;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized messages
 */
public class Messages extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Base name of the properties bundle; NLS picks the locale-specific variant of
	 * messages.properties in this package.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.git.integration.messages"; //$NON-NLS-1$

    /**
     * Column headers for the tables that show attribute matches.
     */
    public static String TableHeader_Calculated;

    public static String TableHeader_File;
    
    public static String TableHeader_FileLine;
    
    public static String TableHeader_Final;
    
    public static String TableHeader_LineNumber;
    
    public static String TableHeader_Line;
    
    public static String TableHeader_Pattern;
    
    public static String TableHeader_Subtotal;

	/**
	 * Labels, tooltips and the error text of the preference page.
	 */
	public static String PreferencePage_Attribute_File;

	public static String PreferencePage_Attribute_File_ToolTip;

	public static String PreferencePage_Error_No_Attribute_File;

	public static String Preference_Scan_Checkbox;

	public static String Preference_Scan_Checkbox_Tooltip;

	public static String Preference_ManualOverridesScan_Checkbox;

	public static String Preference_ManualOverridesScan_Checkbox_Tooltip;

    /**
     * Labels for reporting how attribute file lines matched a file.
     */
    public static String GitFileLineMatch_ActiveLines;

    public static String GitFileLineMatch_FileAttributes;

    public static String GitFileLineMatch_Pattern;

    public static String GitFileLineMatch_CalculatedLine;

    public static String ContentType_Binary;

    public static String ContentType_Text;

    public static String GitAttributes_Set;

    public static String GitAttributes_Unset;

    public static String GitAttributes_Unspecified;

	/**
	 * Row labels shown by the file and project information composites.
	 */
	public static String FileInformation;

	public static String FileName;

	public static String FileLocation;

	public static String FileFullPath;

	public static String FileProjectPath;

	public static String ProjectName;

	public static String ProjectLocation;

	public static String ProjectFullPath;

	public static String GitRepositoryPath;

	public static String GitRepositoryFullPath;

	public static String GitattributesFilesInProjectPath;

    /**
     * Names of background jobs.
     */
    public static String GitActivation_Job_InitialProject;

    public static String GitActivation_Job_ProjectFileUpdater;

	public static String GitActivation_Job_FileUpdate;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {}
  
	  /**
	   * @param message
	   * @param bindings
	   * @return String
	   */
	  public static String bind(String message , Object...bindings){
	    // Replaces {0}, {1} and so on with the bindings in order; for example "File {0}" bound
	    // with "a.txt" gives "File a.txt".
	    return NLS.bind(message, bindings);
	  }
  }
