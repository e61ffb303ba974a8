/*
 * Adapts the remote search completion contributor to MVS files: it accepts only
 * MVSSystemEditableRemoteFile objects and looks up their search subsystem through
 * MVSCDTSearchSubSystem.
 */
package com.ibm.ftt.cdz.remote.search.contentassist;

import com.ibm.cdz.remote.search.contentassist.RemoteSearchCompletionContributor;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;
import com.ibm.etools.systems.core.resources.ISystemEditableRemoteObject;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystem;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

public class RemoteMVSCompletionContributor extends RemoteSearchCompletionContributor {

	protected boolean isApplicable(ISystemEditableRemoteObject parent){
		// A null parent fails instanceof, so it is rejected like any non-MVS editable object.
		if (parent instanceof MVSSystemEditableRemoteFile)
		{
			return true;
		}
		return false;
	}

	protected ICDZSubSystem getCDZSubSystem(ISystemEditableRemoteObject parent) {
		// The lookup is a static call keyed only on the parent object.
		return MVSCDTSearchSubSystem.getSearchSubSystem(parent);
	}
}
