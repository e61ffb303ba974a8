/*
 * Defines string identifiers for context help. Each one joins the package-style HELP_PREFIX to a
 * short suffix, and the make-editor entries use the longer HELP_PREFIX2 instead.
 */
package com.ibm.ftt.cdz.core;

public interface IHelpContexts
{
    public static final String HELP_PREFIX = "com.ibm.ftt.cdz.core.";
    

    public static final String PROCS_STEPS_TAB = HELP_PREFIX+"procsteptab";
    public static final String JCL_SUB_TAB = HELP_PREFIX+"jclsubtab";
    public static final String CPP_NEW_STEP = HELP_PREFIX+"newstep";
    public static final String CPP_EDIT_STEP = HELP_PREFIX+"stepoptions";
    public static final String CPP_COMPILE_DIALOG = HELP_PREFIX+"editstep";
    public static final String CPP_COMPILE_FORM = HELP_PREFIX+"cppcompileform";
    public static final String CPP_ORDER_DIALOG = HELP_PREFIX+"orderdialog";
    public static final String C_CPP_SHOW_DEPENDENCIES = HELP_PREFIX+"showDepWizPage";
    
    /**
     * Extends the base prefix, so CONTEXT_HELP_MAKE_EDITOR resolves to
     * "com.ibm.ftt.cdz.core.editor.make.makeEditor".
     */
    public static final String HELP_PREFIX2 = HELP_PREFIX+"editor.make.";
	public static final String CONTEXT_HELP_MAKE_EDITOR = 		 		HELP_PREFIX2 + "makeEditor";
	public static final String CONTEXT_HELP_MAKE_SETTINGS_PAGE = 		HELP_PREFIX2 + "makefileSettingsPres";
	public static final String CONTEXT_HELP_MAKE_MAIN_PREF_PAGE = 		HELP_PREFIX2 + "makefileMainPref";

}
