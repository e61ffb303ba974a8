/*
 * Decides, for the menu manager, whether a resource's path matches any of a list of regular
 * expressions. isValidDataset returns true without matching when there are no patterns, when the
 * resource is backed by an IRemoteFile, or when no path can be resolved. Otherwise it builds an
 * absolute path and returns true on the first pattern that matches. That path comes from the
 * physical resource for logical and physical valid resources, and directly for MVS files.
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

public class DatasetFilterManager implements IDatasetFilterManager {
	public DatasetFilterManager(){
		
	}
	/**
	 * Checks the valid datasets regular expressions against
	 * the input resource
	 * 
	 * @param resource The IMenuManagerResource
	 * @param validDatasets The regular expressions to match against
	 */
	public boolean isValidDataset(IMenuManagerResource resource,
			String[] validDatasets) {
		// A null or empty pattern list means no filtering, so every resource is valid.
		if (validDatasets == null || validDatasets.length < 1){
			return true;
		}
		
		String resourcePath = null;
		// An IValidResource that is neither logical nor a PhysicalValidResource ends with a null
		// path and so is accepted.
		if (resource instanceof IValidResource){
			// Resources backed by an IRemoteFile are always accepted
			IRemoteFile convertedResource = ((IValidResource) resource).getBaseIRemoteFile();
			if (convertedResource != null){
				return true;
			}
			
			// Get path
			if (resource instanceof ILogicalResource){
				IPhysicalResource pResource = ((ILogicalResource) resource).getPhysicalResource();
				if (pResource != null){
					IPath path = pResource.getFullPath();
					if (path != null){
						// makeAbsolute gives the path a leading separator, so patterns must allow
						// for it.
						resourcePath = path.makeAbsolute().toString();
					}
				}
			} else if (resource instanceof PhysicalValidResource){
				IPhysicalResource pResource = ((PhysicalValidResource) resource).getPhysicalResource();
				if (pResource != null){
					IPath path = pResource.getFullPath();
					if (path != null){
						resourcePath = path.makeAbsolute().toString();
					}
				}
			}
			
		} else if (resource instanceof MVSFileResource){
			resourcePath = ((MVSFileResource) resource).getAbsolutePath();
		}
		
		// Without a path the resource is not filtered
		if (resourcePath == null){
			return true;
		}
		
		// Check against valid datasets
		boolean verifyDataset = false;
		for (int i = 0; i < validDatasets.length; i++){
			String dataset = validDatasets[i];
			// Pattern.matches must match the whole path, not a part of it. For example, "A" does
			// not match "/A/B". An invalid expression throws PatternSyntaxException out of this
			// method.
			if (Pattern.matches(dataset, resourcePath)){
				verifyDataset = true;
				break;
			}
		}
		
		return verifyDataset;
	}

}
