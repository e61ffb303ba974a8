// Stand-in for the host product's z/OS system type (outside code): the system type com.ibm.etools.zos.system that
// the RSE stand-in declares, answered by the core registry.
package com.ibm.etools.zos.system;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSEPreferencesManager;

public class ZOSSystemType implements IRSESystemType {

	public static final String ID = "com.ibm.etools.zos.system"; //$NON-NLS-1$

	public String getId() {
		return ID;
	}

	public String getLabel() {
		return "z/OS"; //$NON-NLS-1$
	}

	public boolean isEnabled() {
		return RSEPreferencesManager.getIsSystemTypeEnabled(this);
	}

	public boolean isLocal() {
		return false;
	}

	public String toString() {
		return getLabel();
	}
}
