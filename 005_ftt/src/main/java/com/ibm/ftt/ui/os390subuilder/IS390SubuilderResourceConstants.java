package com.ibm.ftt.ui.os390subuilder;

import org.eclipse.core.resources.IResource;

/**
 * this is the IS390SubuilderResourceConstants interface used to store internal constants
 */
public interface IS390SubuilderResourceConstants extends IResource
{
    /**
     * Every implementer inherits this constant and the ones below, together with all of the
     * IResource members.
     */
    public static final String COPY_RIGHT= "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The plugin id
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.os390subuilder";  //$NON-NLS-1$

	/**
	 * This allows us to use literal with this string to construct IDs to
	 * give to the context mechanism but also to construct other strings that
	 * would be used to construct other IDs
	 */
	public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$

	/**
	 * The context prefix.
	 */
	public static final String CONTEXT = "com.ibm.etools.zoside.infopop.";  //$NON-NLS-1$

	// - Listing Output
	public static final String LANGSP_COMPILE_LISTINGOUTPUT = "LANGSP.COMPILE.LISTINGOUTPUT";

	// - Object Output
	public static final String LANGSP_COMPILE_OBJECTDECK = "LANGSP.COMPILE.OBJECTDECK";
    
	// - Copy Libraries
	public static final String LANGSP_COMPILE_COPYLIBRARIES = "LANGSP.COMPILE.COPYLIBRARIES";

	// - XML Output
	public static final String LANGSP_COMPILE_XMLOUTPUT = "LANGSP.COMPILE.XMLOUTPUT";
	// - SQL
	public static final String LANGSP_PRECOMPILE_DBRMLIB = "LANGSP.PRECOMPILE.DBRMLIB";
	/**
	 * Unlike the other keys in this interface, this value has no "LANGSP." prefix, so code that
	 * matches keys on that prefix will not pick it up.
	 */
	public static final String LANGSP_LINK_LOAD_MODULE = "LINK.LOAD.MODULE";
	public static final String LANGSP_LINK_SYSLIB = "LANGSP.LINK.SYSLIB";
	/**
	 * This key begins with the full text of LANGSP_COMPILE_XMLOUTPUT, so a prefix match on that
	 * key also matches this one.
	 */
	public static final String LANGSP_COMPILE_XMLOUTPUT_GENERATED = "LANGSP.COMPILE.XMLOUTPUT.GENERATED";
	
	
	
}
