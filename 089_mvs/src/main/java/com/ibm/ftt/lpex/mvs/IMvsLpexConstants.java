/*
 * Collects the string keys and default values this plug-in shares: preference keys with their
 * boolean or string defaults, IDs built from the plug-in ID, and tag and attribute names. Most
 * keys are built by concatenation from PLUGIN_ID, so changing PLUGIN_ID or PREFIX changes the
 * value of every key derived from them.
 */
package com.ibm.ftt.lpex.mvs;

public interface IMvsLpexConstants 
{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2001, 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";  ////$NON-NLS-1$//  //

    public static final String PLUGIN_ID = "com.ibm.ftt.lpex.mvs"; ////$NON-NLS-1$//  //
    /**
     * Adds the dot separator, so PREFIX is "com.ibm.ftt.lpex.mvs." and the keys below read like
     * "com.ibm.ftt.lpex.mvs.SeqNumEnabled".
     */
    public static final String PREFIX = PLUGIN_ID + "."; ////$NON-NLS-1$//  //
    public static final String CONTEXT = PREFIX + "cshelp."; ////$NON-NLS-1$//  //

    /**
     * Each of these IDs appends a fixed suffix to CONTEXT; this one evaluates to
     * "com.ibm.ftt.lpex.mvs.cshelp.snpf0001".
     */
    public static final String SEQNUM_PREFERENCES = CONTEXT + "snpf0001"; ////$NON-NLS-1$//  //
    public static final String LPEX_CONTROLS_PREFERENCES = CONTEXT + "lcpf0001"; ////$NON-NLS-1$//  //
    public static final String LPEX_FINDTEXT_PREFERENCES = CONTEXT + "lfpf0001"; ////$NON-NLS-1$//  //
    public static final String LPEX_SAVE_PREFERENCES = CONTEXT + "lspf0001"; ////$NON-NLS-1$//  //
    
    public static final String SEQNUM_ENABLED_KEY = PREFIX + "SeqNumEnabled";  //// $NON-NLS-1$//

    public static final String PREF_SEQNUM_AUTOPREFIXAREA = PREFIX + "SeqnumAutoPrefixAreaEnabled"; ////$NON-NLS-1$//  //

    /**
     * Three of these four values are identical to the TAG_ constants below. The parser names
     * differ: OUTLINE_PARSER is "outlineParser" while TAG_PARSER is "parser", so the two cannot be
     * used in place of each other.
     */
    public static final String OUTLINE_TOOLBAR_ACTION_CONTRIBUTOR = "outlineToolbarActionContributor";  ////$NON-NLS-1$//
    public static final String OUTLINE_MENU_ACTION_CONTRIBUTOR    = "outlineMenuActionContributor";     ////$NON-NLS-1$//
    public static final String OUTLINE_PARSER                     = "outlineParser";                    ////$NON-NLS-1$//
    public static final String APPLICATION_MODEL_MANAGER          = "applicationModelManager";          ////$NON-NLS-1$//
    
    public static final String TAG_PARSER                       = "parser";                 ////$NON-NLS-1$//
	public static final String TAG_OUTLINE_TOOLBAR_ACTION_CONTRIBUTOR = "outlineToolbarActionContributor"; ////$NON-NLS-1$//
    public static final String TAG_OUTLINE_MENU_ACTION_CONTRIBUTOR    = "outlineMenuActionContributor";    ////$NON-NLS-1$//
    public static final String TAG_APPLICATION_MODEL_MANAGER          = "applicationModelManager";         ////$NON-NLS-1$//

    // DTD attribute values
    public static final String ATT_CLASS           = "class";           ////$NON-NLS-1$//
    public static final String ATT_CONTENT_PROVIDER= "contentProvider"; ////$NON-NLS-1$//
    public static final String ATT_LABEL_PROVIDER  = "labelProvider";   ////$NON-NLS-1$//
    public static final String ATT_ELEMENT_FINDER  = "elementFinder";   ////$NON-NLS-1$//

    //The context that this view is on
    public static final String CONTENT_OUTLINE_PAGE_CONTEXT = "com.ibm.ftt.lpex.systemz.cout0001"; ////$NON-NLS-1$//

    public static final String PREF_COLUMN_INDICATOR_LINE = PREFIX + "ColIndicatorLnEnabled"; ////$NON-NLS-1$//
    public static final String PREF_VISUAL_RECORD_BOUNDARY = PREFIX + "VisRecBoundEnabled"; ////$NON-NLS-1$//
    public static final String PREF_HIGHLIGHT_MATCHES = PREFIX + "HighlightMatchesEnabled"; ////$NON-NLS-1$//
   
    /**
     * Each key is paired with a _DEFAULT constant on the next line; the three uppercase keys
     * default to false and the encoding check defaults to true.
     */
    public static final String PREF_UPPERCASE_COBOL_SOURCE = PREFIX + "pref_uppercase_cobol_source"; ////$NON-NLS-1$//
    public static final boolean PREF_UPPERCASE_COBOL_SOURCE_DEFAULT = false;
    public static final String PREF_UPPERCASE_JCL_SOURCE = PREFIX + "pref_uppercase_jcl_source"; ////$NON-NLS-1$//
    public static final boolean PREF_UPPERCASE_JCL_SOURCE_DEFAULT = false;
    public static final String PREF_UPPERCASE_PLI_SOURCE = PREFIX + "pref_uppercase_pli_source"; ////$NON-NLS-1$//
    public static final boolean PREF_UPPERCASE_PLI_SOURCE_DEFAULT = false;
    public static final String PREF_CHECK_ENCODING = PREFIX + "pref_check_encoding"; ////$NON-NLS-1$//
    public static final boolean PREF_CHECK_ENCODING_DEFAULT = true;
    /**
     * This choice takes a string rather than a boolean. The default repeats the REMOVE literal
     * instead of referring to it, so changing one without the other leaves the default equal to
     * neither option.
     */
    public static final String PREF_PSEUDO_SOSI_IN_LOCAL_FILE = PREFIX + "pref_pseudo_SOSI_in_local_file"; ////$NON-NLS-1$//
    public static final String PREF_PSEUDO_SOSI_IN_LOCAL_FILE_REMOVE = "removePseudoSOSI"; ////$NON-NLS-1$//
    public static final String PREF_PSEUDO_SOSI_IN_LOCAL_FILE_SAVE = "savePseudoSOSI"; ////$NON-NLS-1$//
    public static final String PREF_PSEUDO_SOSI_IN_LOCAL_FILE_DEFAULT = "removePseudoSOSI"; ////$NON-NLS-1$//
   
    /**
     * Defaults for the boolean keys declared earlier, matched by name: auto prefix area, visual
     * record boundary and sequence numbers default to true, while the column indicator line and
     * highlight matches default to false.
     */
    public static final boolean PREF_DEFAULT_SEQNUM_AUTOPREFIXAREA = true;
    public static final boolean PREF_DEFAULT_COLUMN_INDICATOR_LINE = false;
    public static final boolean PREF_DEFAULT_VISUAL_RECORD_BOUNDARY = true;
    public static final boolean PREF_DEFAULT_SEQNUM_ENABLED_KEY = true;
    public static final boolean PREF_DEFAULT_HIGHLIGHT_MATCHES = false;
    
}
