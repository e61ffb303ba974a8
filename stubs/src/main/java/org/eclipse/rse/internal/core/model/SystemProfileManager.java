// Stand-in for RSE's internal profile manager, outside code: the stand-in's one profile manager under its internal name.
package org.eclipse.rse.internal.core.model;

public class SystemProfileManager {

	public static org.eclipse.rse.core.model.SystemProfileManager getDefault() {
		return org.eclipse.rse.core.model.SystemProfileManager.getDefault();
	}
}
