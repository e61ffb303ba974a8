package com.ibm.ftt.team.integration;

import com.ibm.ftt.common.team.integration.ITeamProxy;

public interface ITeamRemoteConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Project nature id that marks a local project for the isIDzProject property test.
	 */
	public static final String IDZ_LOCAL_PROJECT_NATURE = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$

	/**
	 * Constants to identify an empty string.
	 */
	public static final String EMPTY = ""; //$NON-NLS-1$

	/**
	 * Constants to identify a string which matches everything.
	 */
	public static final String EVERYTHING = "*"; //$NON-NLS-1$

	/**
	 * Constants to identify the file content type.
	 */
	public static final String PROPERTY_CONTENTTYPE = ITeamProxy.PROPERTY_KEY.CONTENT_TYPE.toString();

	/**
	 * Constants to identify the record length value
	 */
	public static final String PROPERTY_LRECL = ITeamProxy.PROPERTY_KEY.LRECL.toString();

	/**
	 * Constants to identify the remote encoding value
	 */
	public static final String PROPERTY_REMOTEENCODING = ITeamProxy.PROPERTY_KEY.ENCODING.toString();

	/**
	 * Constants to identify overridden properties.
	 */
	public static final String OVERRIDE_ = "OVERRIDE_"; //$NON-NLS-1$
	/**
	 * Override keys are the property key with "OVERRIDE_" in front, so each stays distinct from
	 * its plain key while tracking any change to the ITeamProxy key names.
	 */
	public static final String OVERRIDE_PROPERTY_CONTENTTYPE = OVERRIDE_ + PROPERTY_CONTENTTYPE;
	public static final String OVERRIDE_PROPERTY_LRECL = OVERRIDE_ + PROPERTY_LRECL;
	public static final String OVERRIDE_PROPERTY_REMOTEENCODING = OVERRIDE_ + PROPERTY_REMOTEENCODING;
	
	/**
	 * Constants to identify components defining a specific property value.
	 */
	public static final String ORIGIN = "_ORIGIN"; //$NON-NLS-1$
	/**
	 * Origin keys append "_ORIGIN" to the property key and record which component supplied the
	 * value, one of the ORIGIN_* constants below.
	 */
	public static final String PROPERTY_CONTENTTYPE_ORIGIN= PROPERTY_CONTENTTYPE + ORIGIN;
	public static final String PROPERTY_LRECL_ORIGIN= PROPERTY_LRECL + ORIGIN;
	public static final String PROPERTY_REMOTEENCODING_ORIGIN= PROPERTY_REMOTEENCODING + ORIGIN;
	
	/**
	 * System properties
	 */
	public static final String SYSTEMPROPERTY_ADDDEBUGPROPERTYPAGE = "addIDzDeveloperPropertyPage"; //$NON-NLS-1$
	
	/**
	 * Properties testers
	 */
	public static final String ISIDZPROJECT = "isIDzProject"; //$NON-NLS-1$
	/**
	 * Property names checked by TeamResourcePropertyTester; they are compared ignoring case, so
	 * the spelling must match the plugin declaration only up to case.
	 */
	public static final String ISDEVELOPERMODE = "isDeveloperMode"; //$NON-NLS-1$
	
	/**
	 * Constants to identify the origin of a property value
	 */
	public static final String ORIGIN_SYSTEM = "system"; //$NON-NLS-1$
	/**
	 * The values stored under the *_ORIGIN keys; each has a matching Remote_Origin_* message for
	 * display.
	 */
	public static final String ORIGIN_PREFERENCE = "preference"; //$NON-NLS-1$
	public static final String ORIGIN_TEAM_INTEGRATION = "team"; //$NON-NLS-1$
	public static final String ORIGIN_PROJECT = "project"; //$NON-NLS-1$
	public static final String ORIGIN_TYPE = "type"; //$NON-NLS-1$
	public static final String ORIGIN_FILE = "file"; //$NON-NLS-1$
}
