// Stand-in for the texts of the JES subsystem (outside code): the ones this build's callers show.
package com.ibm.etools.zos.subsystem.jes;

public class zOSJESResources {

	public static String PBRemoteJobSubmit_submitFailedMessage = "The job was not submitted."; //$NON-NLS-1$
}
