// Stand-in for the menu manager's IDatasetFilterManager (outside code): contributed at
// com.ibm.tpf.menumanager.datasetFilterManagers, it says whether a resource's data set matches a user action's valid data sets.
package com.ibm.tpf.menumanager.extensionpoint.api;

import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;

public interface IDatasetFilterManager {

	/** @return whether the resource matches one of the valid data set patterns (regular expressions) */
	boolean isValidDataset(IMenuManagerResource resource, String[] validDatasets);
}
