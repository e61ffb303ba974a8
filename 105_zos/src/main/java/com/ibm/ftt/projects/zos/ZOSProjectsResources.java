package com.ibm.ftt.projects.zos;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the z/OS projects, bound by NLS from the bundle named by BUNDLE_NAME; each public
 * static String field is filled with the value of the key of its name.
 */
public final class ZOSProjectsResources extends NLS
{
	/**
	 * Must stay the base name of the properties file for this class. If the two differ, every
	 * field is left unbound.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.projects.zos.ZOSProjectsResources"; //$NON-NLS-1$

	/**
	 * Reported when a job cannot be submitted because there is no connection to JES.
	 */
	public static String ZOSProjectBuilder_jesNotConnected;

	/**
	 * A project name holds a character that is not allowed: {0} the name, {1} the character.
	 */
	public static String Invalid_char_in_name_error;

	/**
	 * The runtime name of a subproject with no runtime nature (compared with the runtime names Batch, CICS and IMS).
	 */
	public static String Runtime_Nature_Any;

	/**
	 * A resource of the subproject has no property group: {0} the resource.
	 */
	public static String ZOSSubProjectBuilder_NoPropertyGroups;

	/**
	 * Progress: the build's JCL is generated.
	 */
	public static String ZOSProjectBuilder_task1;

	/**
	 * Progress: the build job is submitted.
	 */
	public static String ZOSProjectBuilder_task2;

	/**
	 * Progress: the compilers' error feedback is read.
	 */
	public static String ZOSProjectBuilder_task4;

	/**
	 * Progress: the files the build generated are added to the subproject.
	 */
	public static String ZOSProjectBuilder_task5;

	/**
	 * The build job was cancelled: {0} the resource built.
	 */
	public static String ZOSProjectBuilder_jobHasBeenCancelled;
	/**
	 * These field names are bundle keys, so renaming a field needs the same rename in the
	 * properties file.
	 */
	public static String ZOSProjectBuilder_jobEndedWithJCLError;
	public static String ZOSProjectBuilder_jobEndedWithAbend;

	/**
	 * The job monitor could not report the build job's completion.
	 */
	public static String ZOSProjectBuilder_filterNotDefined;

	/**
	 * Title: the user cancelled the operation.
	 */
	public static String Operation_Cancelled;

	/**
	 * Title of a JCL generation error.
	 */
	public static String JCLGENMessage_JCLGeneratedErrorTitle;

	/**
	 * Title of a JCL generation error.
	 */
	public static String JCLGENError_JCLGeneratedTitle;

	/**
	 * {0} the data set that would hold the JCL.
	 */
	public static String JCLGENError_datasetMigrated;

	/**
	 * Title: the data set for the JCL does not exist.
	 */
	public static String PBJCLGenAction_doesnotExistTitle;

	/**
	 * The data set for the JCL does not exist.
	 */
	public static String PBJCLGenAction_dataSetdoesnotExistMessage;

	/**
	 * Title: the JCL member already exists.
	 */
	public static String PBJCLGenAction_alreadyExists;

	/**
	 * Question: replace the existing JCL member.
	 */
	public static String PBJCLGenAction_questionOverride;

	/**
	 * {0} the class of the resource.
	 */
	public static String ZOSRemoteMarkerFactory_IllegalResourceType;

	/**
	 * Title of the dialog asking for the load module's member name.
	 */
	public static String LoadModuleMemberNameInputDialog_title;

	/**
	 * {0} the source member or data set.
	 */
	public static String LoadModuleMemberNameInputDialog_message;

	/**
	 * Check box: do not show the dialog again.
	 */
	public static String LoadModuleMemberNameInputDialog_dontShowAgain;

	static
	{
		// Runs when the class is first loaded. NLS fills a field that has no key with a
		// missing-message text and ignores keys that have no field.
		NLS.initializeMessages(BUNDLE_NAME, ZOSProjectsResources.class);
	}

	private ZOSProjectsResources()
	{
		// prevent instantiation of utility class
	}
}
