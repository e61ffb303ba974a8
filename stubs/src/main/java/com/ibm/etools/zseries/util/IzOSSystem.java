// Stand-in for the z/OS connection type (com.ibm.etools.zseries.util.IzOSSystem): a connection to a z/OS system,
// which knows the user who signs on to it.
package com.ibm.etools.zseries.util;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemSignonInformation;

public interface IzOSSystem extends IHost {

	/** @return the user id and password the connection signs on with, or null when it has no sign-on yet */
	public SystemSignonInformation getUserInformation();
}
