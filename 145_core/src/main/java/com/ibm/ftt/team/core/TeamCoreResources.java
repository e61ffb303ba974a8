package com.ibm.ftt.team.core;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the team model proxy, bound by NLS from the bundle named by BUNDLE_NAME; each public
 * static String field is filled with the value of the key of its name.
 */
public final class TeamCoreResources extends NLS
{
	private static final String BUNDLE_NAME = "com.ibm.ftt.team.core.TeamCoreResources"; //$NON-NLS-1$

	/**
	 * Field names must equal the keys of the bundle; renaming a field needs the same key renamed.
	 */
	public static String SANDBOX_PREFIX_ONLY_SPECIFIED;
	public static String FAILED_TO_MOVE_RESOURCE;
	public static String LOAD_RESOURCE_IS_NOT_SUBPROJECT;
	public static String LOAD_SYSTEM_NOT_FOUND;
	public static String LOAD_SANDBOX_FILE_NOT_FOUND;
	public static String LOAD_TO_SUBPROJECT_FAILED;
	public static String RESOURCE_ALREADY_SHARED;
	public static String RESOURCE_ALREADY_REGISTERED;
	public static String RESOURCE_NOT_SHARED;
	public static String LOCAL_PATH_INVALID;
	public static String DOWNLOAD_FAILED;

	static
	{
		// Runs once when the class loads, before any field is read.
		NLS.initializeMessages(BUNDLE_NAME, TeamCoreResources.class);
	}

	private TeamCoreResources()
	{
		// prevent instantiation of utility class
	}
}
