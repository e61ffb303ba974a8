/*
 * Holds the plugin's translatable UI strings as public static fields. NLS fills them once, when
 * the class is first loaded, from the properties bundle named below. Each field is matched to the
 * bundle key with the same name.
 */
package com.ibm.ftt.language.asm;

import org.eclipse.osgi.util.NLS;

public class AsmLanguageResources extends NLS {
    /**
     * The static block passes this base name to NLS, so it must match where the properties bundle
     * lives.
     */
    private static final String BUNDLE_NAME = "com.ibm.ftt.language.asm.AsmLanguageResources";//$NON-NLS-1$

	/**
	 * Field names double as bundle keys, so renaming a field here also means renaming its key in
	 * the bundle.
	 */
	public static String AsmLanguage_OpenIncludeMember;
    public static String OpenMacroMemberAction_problemTitle;
    public static String OpenMacroMemberAction_fileNotFoundMsg;
    public static String OpenMacroMemberAction_fileFoundInFileSystemMsg;
  	public static String OpenMacroMemberAction_notConnectedMsg;

	public static String LocalPropertyGroup_PageName;
	public static String LocalPropertyGroup_IncludeLibraryName;
	public static String LocalPropertyGroup_MacroTitle;
	public static String LocalPropertyGroup_MacroAdd;
	public static String LocalPropertyGroup_CopyTitle;
	public static String LocalPropertyGroup_CopyAdd;
	public static String LocalPropertyGroup_IncludeLibrary_AddDialogTitle;
	public static String LocalPropertyGroup_IncludeLibrary_EditDialogTitle;
	public static String LocalPropertyGroup_CopyLibrary_AddDialogTitle;
	public static String LocalPropertyGroup_CopyLibrary_EditDialogTitle;
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";//$NON-NLS-1$    

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, AsmLanguageResources.class);
    }
}
