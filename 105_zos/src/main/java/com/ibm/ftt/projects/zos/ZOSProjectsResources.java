package com.ibm.ftt.projects.zos;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the z/OS projects, bound by NLS from the bundle named by BUNDLE_NAME; each public
 * static String field is filled with the value of the key of its name.
 */
public final class ZOSProjectsResources extends NLS
{
	private static final String BUNDLE_NAME = "com.ibm.ftt.projects.zos.ZOSProjectsResources"; //$NON-NLS-1$

	/**
	 * Reported when a job cannot be submitted because there is no connection to JES.
	 */
	public static String ZOSProjectBuilder_jesNotConnected;

	static
	{
		NLS.initializeMessages(BUNDLE_NAME, ZOSProjectsResources.class);
	}

	private ZOSProjectsResources()
	{
		// prevent instantiation of utility class
	}
}
