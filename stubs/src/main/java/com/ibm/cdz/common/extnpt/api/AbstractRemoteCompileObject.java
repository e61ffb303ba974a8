// Stand-in for the remote C/C++ tools' compile object base (com.ibm.cdz.common.extnpt.api), outside code.
package com.ibm.cdz.common.extnpt.api;

public abstract class AbstractRemoteCompileObject implements IRemoteCompileObject {

	/** The categories read each option from their stores when asked: loading only checks all four are there. */
	public void load() {
		if (getGeneralObject() == null || getDiagnosticObject() == null || getListingObject() == null
				|| getOtherObject() == null)
			throw new IllegalStateException("compile object without its option categories"); //$NON-NLS-1$
	}
}
