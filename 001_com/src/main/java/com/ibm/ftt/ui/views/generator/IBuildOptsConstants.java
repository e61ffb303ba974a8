/*
 * Defines string constants shared by the generator code: a notice text, the plugin identifier,
 * three extra prefixes, and key and context-identifier strings. Most keys are formed by appending
 * a suffix to PREFIX or to one of the three extra prefixes, so the prefix chosen decides the whole
 * key. Interface fields are implicitly public, static and final. Each value is also a compile-time
 * constant, so it is copied into every class that reads it, and changing a value means recompiling
 * those classes too.
 */
package com.ibm.ftt.ui.views.generator;

public interface IBuildOptsConstants {	
	/**
	 * The three literals joined with + still form a single compile-time constant string.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme 2001, 2002 All rights reserved.  "+//$NON-NLS-1$
											"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "+ //$NON-NLS-1$
											"Schedule Contract with Acme.";	 //$NON-NLS-1$
	
	/**
	 * pluginName and PLUGIN_ID hold the same string, so editing one without the other makes the
	 * two identifiers diverge.
	 */
	public static final String pluginName = "com.ibm.ftt.ui.views.navigator";
	
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator";
	
	// prefix
	public static final String PREFIX = "com.ibm.ftt.ui.views.navigator.";
	
	
	/**
	 * Unlike PREFIX, this prefix and the next two have no trailing dot, so suffixes join directly:
	 * PREFIXasm + "CompileOpts" gives "com.ibm.ftt.ui.views.navigatorasmCompileOpts".
	 */
	public static final String PREFIXasm = "com.ibm.ftt.ui.views.navigatorasm";
	
	
	public static final String PREFIXpli = "com.ibm.ftt.ui.views.navigatorpli";
	
	
	public static final String PREFIXcbl = "com.ibm.ftt.ui.views.navigatorcbl";
	
	/**
	 * PREFIX ends in a dot, so this yields "com.ibm.ftt.ui.views.navigator.content_outline".
	 */
	public static final String P_CONTENT_OUTLINE = PREFIX + "content_outline";
	
	public static final String P_SECTIONS = PREFIX + "sections";
	
	// For Sections Extension Point
	public static final String EXTENSION = "readme";
	
	/**
	 * This value and the next two carry no prefix and are used exactly as written.
	 */
	public static final String TAG_PARSER = "parser";
	
	public static final String ATT_CLASS = "class";
	
	public static final String PP_SECTION_PARSER = "sectionParser";
	
	
	// For Preferences		
	public static final String PRE_CHECK1 = PREFIX + "check1";	
	public static final String PRE_CHECK2 = PREFIX + "check2";
	public static final String PRE_CHECK3 = PREFIX + "check3";
	
	public static final String PRE_RADIO_CHOICE = PREFIX + "radio_choice";	
	public static final String PRE_TEXT = PREFIX + "text";
	
	// For Property Pages	
	public static final String PRE_PBBLDRUNTIMECICS = PREFIX + "PBBLDRUNTIMECICS";
	/**
	 * The suffix repeats the constant name without "PRE_", giving
	 * "com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR"; the neighbouring keys in this group
	 * are built the same way.
	 */
	public static final String PRE_PBBLDCICSTRANSLATOR = PREFIX + "PBBLDCICSTRANSLATOR";
	public static final String PRE_PBBLDRUNTIMEUPDATECICSREGION = PREFIX + "PBBLDRUNTIMEUPDATECICSREGION";	
	public static final String PRE_PBBLDRUNTIMECICSREGIONID = PREFIX + "PBBLDRUNTIMECICSREGIONID";
	
	public static final String PRE_PBBLDRUNTIMEIMS = PREFIX + "PBBLDRUNTIMEIMS";
	public static final String PRE_PBBLDRUNTIMEIMSRESLIB = PREFIX + "PBBLDRUNTIMEIMSRESLIB";
	
	public static final String PRE_PBBLDDB2COPROCESS = PREFIX + "PBBLDDB2COPROCESS";
	
	public static final String PRE_PBBLDRUNTIMEDB2 = PREFIX + "PBBLDRUNTIMEDB2";
	public static final String PRE_PBBLDRUNTIMEDB2DBRM = PREFIX + "PBBLDRUNTIMEDB2DBRM";
		
	public static final String PRE_PBBLDRUNTIMECOPROCESSOROPTIONS = PREFIX + "PBBLDRUNTIMECOPROCESSOROPTIONS";
	public static final String PRE_PBBLDRUNTIMECOPROCESSORSTEPLIB = PREFIX + "PBBLDRUNTIMECOPROCESSORSTEPLIB";
	public static final String PRE_PBBLDRUNTIMECOPROCESSORSYSLIB = PREFIX + "PBBLDRUNTIMECOPROCESSORSYSLIB";
	
	public static final String PRE_PBBLDRUNTIMETRANSLATOROPTIONS = PREFIX + "PBBLDRUNTIMETRANSLATOROPTIONS";
	public static final String PRE_PBBLDRUNTIMETRANSLATORSTEPLIB = PREFIX + "PBBLDRUNTIMETRANSLATORSTEPLIB";
	public static final String PRE_PBBLDRUNTIMETRANSLATORSYSLIB = PREFIX + "PBBLDRUNTIMETRANSLATORSYSLIB";
	
	public static final String PRE_PBBLDRUNTIMESYSTSIN = PREFIX + "PBBLDRUNTIMESYSTSIN";
	
	/**
	 * The keys under PREFIXcbl use short suffixes instead of the constant names, e.g.
	 * PRE_PBBLDCBLSAVLISTING becomes "com.ibm.ftt.ui.views.navigatorcblSavelist". The same
	 * suffixes recur under PREFIXpli and PREFIXasm, so only the prefix keeps the three sets apart.
	 */
	public static final String PRE_PBBLDCBLCOMPILEOPTS = PREFIXcbl + "CompileOpts";
	public static final String PRE_PBBLDCBLLISTINGLOC = PREFIXcbl + "Listing";
	public static final String PRE_PBBLDCBLOBJDECKLOC = PREFIXcbl + "Object";
	public static final String PRE_PBBLDCBLCOPYLIBLOC = PREFIXcbl + "Copy";
	public static final String PRE_PBBLDCBLSTEPLIBLOC = PREFIXcbl + "Steplib";
	public static final String PRE_PBBLDCBLSAVLISTING = PREFIXcbl + "Savelist";
	public static final String PRE_PBBLDCBLSAVOBJDECK = PREFIXcbl + "Saveobj";
	
	/**
	 * This set has eight keys, one more than the other two, because of the "XML" key.
	 */
	public static final String PRE_PBBLDPLICOMPILEOPTS = PREFIXpli + "CompileOpts";
	public static final String PRE_PBBLDPLILISTINGLOC = PREFIXpli + "Listing";
	public static final String PRE_PBBLDPLIOBJDECKLOC = PREFIXpli + "Object";
	public static final String PRE_PBBLDPLICOPYLIBLOC = PREFIXpli + "Copy";
	public static final String PRE_PBBLDPLIXMLLOC = PREFIXpli + "XML";
	public static final String PRE_PBBLDPLISTEPLIBLOC = PREFIXpli + "Steplib";
	public static final String PRE_PBBLDPLISAVLISTING = PREFIXpli + "Savelist";
	public static final String PRE_PBBLDPLISAVOBJDECK = PREFIXpli + "Saveobj";
	
	/**
	 * Seven keys with the same suffixes as the PREFIXcbl set, e.g.
	 * "com.ibm.ftt.ui.views.navigatorasmListing".
	 */
	public static final String PRE_PBBLDASMCOMPILEOPTS = PREFIXasm + "CompileOpts";
	public static final String PRE_PBBLDASMLISTINGLOC = PREFIXasm + "Listing";
	public static final String PRE_PBBLDASMOBJDECKLOC = PREFIXasm + "Object";
	public static final String PRE_PBBLDASMCOPYLIBLOC = PREFIXasm + "Copy";
	public static final String PRE_PBBLDASMSTEPLIBLOC = PREFIXasm + "Steplib";
	public static final String PRE_PBBLDASMSAVLISTING = PREFIXasm + "Savelist";
	public static final String PRE_PBBLDASMSAVOBJDECK = PREFIXasm + "Saveobj";
	
	
	/**
	 * The keys from here on go back to PREFIX and its dot, with the constant name minus "PRE_" as
	 * the suffix unless a comment says otherwise.
	 */
	public static final String PRE_PBBLDLINKERCHOICE = PREFIX + "PBBLDLINKERCHOICE";
	
	public static final String PRE_PBBLDLINKOPTS = PREFIX + "PBBLDLINKOPTS";
	
	public static final String PRE_PBBLDLINKUSEUSERLINKINSTRUCTIONS = PREFIX + "PBBLDLINKUSEUSERLINKINSTRUCTIONS";

	public static final String PRE_PBBLDLINKUSERSPECIFIEDLINKINSTRUCTIONS = PREFIX + "PBBLDLINKUSERSPECIFIEDLINKINSTRUCTIONS";
	
	public static final String PRE_PBBLDLINKENTRYNAME = PREFIX + "PBBLDLINKENTRYNAME";
	
	public static final String PRE_PBBLDLINKENTRYTYPE = PREFIX + "PBBLDLINKENTRYTYPE";
	
	public static final String PRE_PBBLDLINKLOADMODLOC = PREFIX + "PBBLDLINKLOADMODLOC";

	public static final String PRE_PBBLDLINKLIBRARIESLOC = PREFIX + "PBBLDLINKLIBRARIESLOC";
	
	public static final String PRE_PBBLDGOADDITIONALJCL = PREFIX + "PBBLDGOADDITIONALJCL";
	
	public static final String PRE_PBBLDGOADDITIONALSTEPLIB = PREFIX + "PBBLDGOADDITIONALSTEPLIB";
	
	public static final String PRE_PBBLDGOADDITIONALRUNOPTS = PREFIX + "PBBLDGOADDITIONALRUNOPTS";
	
	/**
	 * Its suffix, "PBRUNMODECHOICE", does not repeat the constant name, so the key is
	 * "com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE".
	 */
	public static final String PRE_RUNMODECHOICE = PREFIX + "PBRUNMODECHOICE";
	
	public static final String PRE_PBBLDJOBCARDUSERID = PREFIX + "PBBLDJOBCARDUSERID";

	public static final String PRE_PBBLDJOBCARDJOBCARD = PREFIX + "PBBLDJOBCARDJOBCARD";

	
	// For Action Classes
	public static final String EDITOR_ACTION1_CONTEXT = PREFIX + "editor_action1_context";
	/**
	 * Context identifiers append a lowercase suffix to PREFIX, e.g.
	 * "com.ibm.ftt.ui.views.navigator.editor_action2_context".
	 */
	public static final String EDITOR_ACTION2_CONTEXT = PREFIX + "editor_action2_context";
	public static final String EDITOR_ACTION3_CONTEXT = PREFIX + "editor_action3_context";
	
	// For Views
	public static final String SECTIONS_VIEW_CONTEXT = PREFIX + "sections_view_context";
	
	// For Pages
	public static final String PREFERENCE_PAGE_CONTEXT = PREFIX + "preference_page_context";
	public static final String PROPERTY_PAGE_CONTEXT = PREFIX + "property_page_context";	
	public static final String PROPERTY_PAGE2_CONTEXT = PREFIX + "property_page2_context";
		
	// For Editor
	public static final String EDITOR_CONTEXT = PREFIX + "editor_context";
	
	// For Section Dialog
	public static final String SECTIONS_DIALOG_CONTEXT = PREFIX + "sections_dialog_context";
	
	// for content Outline Page
	public static final String CONTENT_OUTLINE_PAGE_CONTEXT = PREFIX + "content_outline_page_context";
	
	// for creation wizard pages
	public static final String CREATION_WIZARD_PAGE_CONTEXT = PREFIX + "creation_wizard_page_context";		
	
}
