/*
 * Decides whether a menu resource passes a list of data set filters by deriving the resource's
 * absolute path and matching it against each regular expression in the list. A call with no
 * filters, a source file backed by an RSE remote file, and a resource whose path cannot be derived
 * all pass.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;
import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;
import com.ibm.tpf.connectionmgr.core.IValidResource;
import com.ibm.tpf.menumanager.extensionpoint.api.IDatasetFilterManager;

import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * This class performs filter pattern checking for data set name such as
 * PUBLIC.SOURCE.COBOL, and source file name such as TEST.CBL.
 * 
 */
public class DatasetFilterManager implements IDatasetFilterManager {

	
	public boolean isValidDataset(IMenuManagerResource resource, String[] validDatasets) {
		
		if (validDatasets != null && validDatasets.length > 0) {
			String resourcePath = null;
			if (resource instanceof IValidResource) { // SOURCEFILE
				IValidResource vfile = (IValidResource) resource;
				IRemoteFile file = vfile.getBaseIRemoteFile();
				// An IValidResource backed by a remote file passes without any pattern check.
				if (file != null) { // workspace resource
					return true;
				} else {
					if (resource instanceof ILogicalResource) { // LOGICALFILE
						ILogicalResource lrs = (ILogicalResource) resource;
						IPhysicalResource phy = lrs.getPhysicalResource();
						if (phy != null) {
							IPath paths = phy.getFullPath();
							if (paths != null) {
								resourcePath = paths.makeAbsolute().toString();
							}
						}
					} else if ((Object) resource instanceof PhysicalValidResource) { // PHYSICALFILE
						PhysicalValidResource pResource = (PhysicalValidResource) (Object) resource;
						IPhysicalResource phy = pResource.getPhysicalResource();
						if (phy != null) {
							IPath paths = phy.getFullPath();
							if (paths != null) {
								resourcePath = paths.makeAbsolute().toString();
							}
						}
					}
				}
			} else if ((Object) resource instanceof MVSFileResource) { // RSEFILE
				// Only reached for resources that are not IValidResource; the MVS absolute path is
				// used as it stands.
				MVSFileResource mvsResource = (MVSFileResource) (Object) resource;
				resourcePath = mvsResource.getAbsolutePath();
			}
			if (resourcePath != null) {
				for (int i=0; i<validDatasets.length; i++) {
					String dataset = validDatasets[i];
					// Pattern.matches requires the whole path to match, so a filter must cover the
					// full string, for example .*COBOL.* rather than COBOL; an invalid pattern
					// throws PatternSyntaxException.
					boolean check = Pattern.matches(dataset, resourcePath);
					if (check) return true;
				}
				return false;
			}
			
		}
		// Also reached when no path could be derived, so an unrecognised resource is treated as
		// valid.
		return true;
	}

}
