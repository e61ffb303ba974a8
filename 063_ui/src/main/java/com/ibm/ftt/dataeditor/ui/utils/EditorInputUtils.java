package com.ibm.ftt.dataeditor.ui.utils;

import com.ibm.ftt.dataeditor.ui.editoropener.EditorOpener;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.util.LockManager;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Helpers that decide edit vs browse mode for an MVS resource by taking a lock on its local copy,
 * and that set up that local copy so the lock manager can see it.
 */
public class EditorInputUtils {

	
	/**
	 * Returns true when the resource may be edited. A failed lock, a status other than 1, 2 or 5,
	 * or any exception forces browse mode and sets the browse session property.
	 */
	public static boolean checkLockStatus(IMVSResource anMVSResource, boolean isBrowse) {

		// Stays -1 when no lock is attempted, which is only read in edit mode.
		int status = -1;
		
		try {

			//make sure local resource has the info needed to know that this handler support it
			prepareLocalResource(anMVSResource);

			//do we need to lock the resource ?
			if(!isBrowse){
				// The lock is held on success and is not released here; the caller owns it from
				// now on.
				status = LockManager.INSTANCE.lock(EditorOpener.getInstance(), anMVSResource.getLocalResource(), true);	
			}
						
			//we needed to lock the resource
			if(!isBrowse){
				
				//lock status is not one of the accepted results (1, 2, 5) -> put element in browse
				if(status != 1 && status != 2 && status != 5){
					isBrowse = true;
				}
			}
		}
		catch(Exception ex){
			
			//if we have issue - set to browse mode to be safe
			isBrowse = true;
		}

		//if switched to browse mode, mark the local resource with the browse session property
		if(isBrowse){
			// Applied whether browse was requested or forced, so the editor always sees the same
			// marker.
			setBrowseSessionProperty(anMVSResource);			
		}

		return !isBrowse;
	}
	
	/**
	 * Tries to take the lock to find out whether someone else holds it. When doUnlock is false and
	 * the lock succeeds, the caller keeps the lock.
	 */
	public static boolean isLockedResource(IMVSResource anMVSResource, boolean doUnlock) {
		
		int status = -1;
		boolean isLocked = false;
		
		try {
			//ensure the local resource is init early to supported lock verification from session
			prepareLocalResource(anMVSResource);
			
			//check if anMVSResource is lock
			status = LockManager.INSTANCE.lock(EditorOpener.getInstance(), anMVSResource.getLocalResource(), true);

			//consider it locked if the lock status is not one of the accepted results (1, 2, 5)
			if (status != 1 && status != 2 && status != 5) {				
				isLocked = true;
			}
			else {
				
				//we have ben able to lock the resource 
				if(doUnlock){
					
					//unlock it as the function was invoked only to see if it was lock or not
					LockManager.INSTANCE.unlock(EditorOpener.getInstance(), anMVSResource.getLocalResource());
				}
			}

			
		}catch(Exception ex){

			// Any failure counts as locked, so callers lean towards not editing.
			isLocked= true;
		}
		

		return isLocked;
	}

	public static void setBrowseSessionProperty(IMVSResource anMVSResource){

		// set the browse request session property on the local resource
		try {
			
			//ensure the local resource is init early to supported lock verification from session
			prepareLocalResource(anMVSResource);

		}catch(Exception ex){}
		
		// Set even when preparation failed; the exception above is swallowed so the marker is
		// always attempted.
		PBResourceUtils.setSessionProperty(anMVSResource.getLocalResource(), "com.ibm.ftt.lpex.systemz.BrowseRequest" , "ON");		
	}
	
	
	/**
	 * Makes sure the local IFile exists in the workspace and carries the subsystem, full path and
	 * MVS resource properties. When the file already exists, only a missing MVS resource property
	 * is filled in; other properties stay as they are.
	 */
	private static void prepareLocalResource(IMVSResource anMVSResource) throws Exception {

		IFile resource = anMVSResource.getLocalResource();
		

		//has the file been create/first edited already
		if(!resource.exists()){
			//no
			

			//does the local parent resource exist
			if (!resource.getParent().exists()){	

				//no
				//create a local resource to simulate a parent Data Set
				//creating a temp file object
				IFile file = anMVSResource.getFile(new NullProgressMonitor(), null, 0, 1, false, null);

				
				//determine created file path
				IPath resourcePath = file.getLocation();
				// A zip file next to the created file may be left behind, so its path is worked
				// out before deleting.
				resourcePath = resourcePath.addFileExtension("zip");
			
				//delete simulation data 
				file.delete(true, new NullProgressMonitor());

				//Cleanup temp zip file if it is still there
				if(resourcePath.toFile().exists()){
					resourcePath.toFile().delete();
				}		
			}		
			
			//create an empty local resource without waiting on a real progress monitor
			resource.create(new ByteArrayInputStream(new byte[0]), false, new NullProgressMonitor());

			//set important information for this resource to be generate correctly 			
			PBSystemIFileProperties prop = new PBSystemIFileProperties(resource);
		
			// The subsystem is stored by its absolute registry name so it can be looked up again
			// later.
			ISubSystem subsystem =  anMVSResource.getMVSFileSystem().getSubSystem();
			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			String subSystemId = registry.getAbsoluteNameForSubSystem(subsystem);
			prop.setRemoteFileSubSystem(subSystemId);
			
			prop.setFullPath(anMVSResource.getFullName());
			prop.setMVSResource(anMVSResource);
			
			//remove the empty placeholder file from disk
	        resource.getLocation().toFile().delete();
		}
		else{
			
			//already exist - just lazy init properties
			PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
			Object mvsRes=properties.getMVSResource();
	
			//init if needed		
			if (mvsRes==null){
				properties.setMVSResource(anMVSResource);
			}
		}
		
	}
}
