/*
 * Holds values shared across the UI: the copybook languages, the file extensions accepted for each
 * language, the template extension and the host code page. It also holds the scramble types and
 * their localized labels. Interface fields are implicitly static and final, so callers read them
 * directly.
 */
package com.ibm.ftt.dataeditor.ui;

/**
 * This interface contains the constants for the UI
 * 
 */

public interface UIConstants
{
    
	/*
	 * The supported Language(s) for Copybook Parsing
	 */
	public enum Language {
		COBOL,
		PLI,
		ASM,
		AUTO
	}
	
    /**
     * Valid PLI Copybook Extensions.
     */
    
    public static final String[] PLI_COPYBOOK_EXTENSIONS =
    { "inc", "pli", "pl1", "plx" };
    
    /**
     * Valid COBOL Copybook Extensions.
     */
    
    public static final String[] COBOL_COPYBOOK_EXTENSIONS =
    { "cpy", "cbl", "cob" };
    
	/**
	 * Valid ASM Copybook Extensions.
	 */
	
	public static final String[] ASM_COPYBOOK_EXTENSIONS =
	{ "asm" };

    /**
     * Template File Extension
     */
    
    public static final String TEMPLATE_EXTENSION = "tmpl";
    
    /**
     * Member Length
     */
    
    public static final int MEMBER_LENGTH = 8;
    
    /**
     * default z/OS code page
     */
    public static final String DEFAULT_HOST_CODEPAGE = "IBM-037";
    

	public static final int SCRAMBLETYPE_NONE = 0;
	public static final int SCRAMBLETYPE_RANDOM = 1;
	public static final int SCRAMBLETYPE_REPEATABLE = 2;
	public static final int SCRAMBLETYPE_TRANSLATE = 3;
	public static final int SCRAMBLETYPE_EXIT = 4;
	
	/**
	 * These labels are resolved once, when the interface is first initialized, through
	 * UiPlugin.getString. If that happens before a UiPlugin instance has loaded its bundle, each
	 * label keeps the key wrapped in '!' for the rest of the run.
	 */
	public static final String SCRAMBLELABEL_NONE = UiPlugin.getString("FMIUIConstants.ScrambleNone");
	public static final String SCRAMBLELABEL_RANDOM = UiPlugin.getString("FMIUIConstants.ScrambleRandom");
	public static final String SCRAMBLELABEL_REPEATABLE = UiPlugin.getString("FMIUIConstants.ScrambleRepeatable");
	public static final String SCRAMBLELABEL_TRANSLATE = UiPlugin.getString("FMIUIConstants.ScrambleTranslate");
	public static final String SCRAMBLELABEL_EXIT = UiPlugin.getString("FMIUIConstants.ScrambleExit");
	
	/**
	 * Ordered to match the SCRAMBLETYPE values, so SCRAMBLELABELS[SCRAMBLETYPE_TRANSLATE] is index
	 * 3, the translate label.
	 */
	public static final String[] SCRAMBLELABELS = new String[]
	{SCRAMBLELABEL_NONE, SCRAMBLELABEL_RANDOM, SCRAMBLELABEL_REPEATABLE, SCRAMBLELABEL_TRANSLATE, SCRAMBLELABEL_EXIT};
}
