// Stand-in for the texts of the JES subsystem (outside code): the ones this build's callers show.
package com.ibm.etools.zos.subsystem.jes;

public class zOSJESResources {

	public static String PBRemoteJobSubmit_submitFailedMessage = "The job was not submitted."; //$NON-NLS-1$
	public static String PBRemoteJobSubmit_submitFailedMessage2 = "The job was not submitted: the records of {0} are not fixed length 80."; //$NON-NLS-1$
}
