/*
 * Narrows remote search completion to MVS editable files: only MVSSystemEditableRemoteFile
 * editables are accepted, and the search subsystem for an editable is looked up through
 * MVSCDTSearchSubSystem.getSearchSubSystem.
 */
package com.ibm.ftt.cdz.remote.search.contentassist;

import com.ibm.cdz.remote.search.contentassist.RemoteSearchCompletionContributor;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;
import com.ibm.etools.systems.core.resources.ISystemEditableRemoteObject;
import com.ibm.ftt.cdz.remote.search.subsystem.MVSCDTSearchSubSystem;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

public class RemoteMVSCompletionContributor extends RemoteSearchCompletionContributor
{
	protected boolean isApplicable(ISystemEditableRemoteObject editable)
	{
		// Any other editable type, and null, fails this instanceof test and yields false.
		if (editable instanceof MVSSystemEditableRemoteFile)
		  return true;
		return false;
	}

	protected ICDZSubSystem getCDZSubSystem(ISystemEditableRemoteObject editable) {
		return MVSCDTSearchSubSystem.getSearchSubSystem(editable);
	}
}
