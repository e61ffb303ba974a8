// Stand-in for the data tools' routine deploy texts (outside code): only the texts this build's callers use.
package com.ibm.datatools.db2.routines.deploy;

public class DeployPluginMessages {

	/** The results view's name of a deploy operation; {0} the routine's unique id. */
	public static String DEPLOY_OPERATION = "Deploy {0}"; //$NON-NLS-1$
}
