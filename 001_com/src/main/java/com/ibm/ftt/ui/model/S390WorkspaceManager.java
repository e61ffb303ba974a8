package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.resources.LocalMetaArea;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.resources.WorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Slot 0 always holds the Eclipse workspace, set by startup; only slots 1 and up are saved and
 * closed by shutdown. Each array has length 1 and is never grown here, so every index other than 0
 * is out of range.
 */
public class S390WorkspaceManager implements IS390WorkspaceManager {

	  private static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	  
	  //Workspace[] is used instead of S390Workspace[] because
	  //slot 0 holds the Eclipse workspace 
	  protected Workspace[]           fS390Workspaces = new Workspace[1];
	  protected S390LocalMetaArea[]   fS390LocalMetaArea = new S390LocalMetaArea[1]; 
	  
	  protected Plugin[] fPlugin = new Plugin[1]; 
	  
	  //names of the workspaces
	  protected String[] fWorkspaceNames = new String[1]; 
	  
	  public S390WorkspaceManager(){
		  super(); 
	  }

	  /**
	   * Shutdown the workspaces
	   */
	  public MultiStatus shutdown() {
	     MultiStatus status = null; 
			
	     //start at 1 to skip over the eclipse workspace, 
	     //we should only be saving zos workspaces from here
	     for (int ws=1; ws<fS390Workspaces.length; ws++){	    	
	          // save the z/OS workspace, ignoring failure since we are closing anyway.
	          if (fS390Workspaces[ws] != null && fS390Workspaces[ws].isOpen()){
	        	  // Saving comes before closing so the state is written while the workspace is
	        	  // still open; a close failure is swallowed because shutdown goes on regardless.
	        	  saveS390Workspace(ws);
		          try {
			        fS390Workspaces[ws].close(null);
		          }catch (CoreException e) {
		          }
	          }
	     }
         // Always null; neither save nor close results are gathered into it.
         return status; 
	  }

	  /**
	  * Save the z/OS workspace to disk
	  */
	  public void saveS390Workspace(int ws){
		  MultiStatus status = new MultiStatus(
					WorkbenchPlugin.PI_WORKBENCH, 
					1,
					WorkbenchMessages.getString("ProblemSavingWorkbench"),
					null); //$NON-NLS-1$
		  IStatus s = null; 
		  try {		
			// A CoreException leaves s null, so the dialog below is shown with an empty status and
			// nothing is logged for that failure.
			s = ((Workspace)fS390Workspaces[ws]).save(true /*full save*/, null /*no progress*/);	  	
		  }catch (CoreException ce){
			System.out.println(" CoreException saveS390Workspace :: " + ce.getMessage());
		  }
		  // add status to list.
		if (s != null) {
			status.merge(s);
		}
		// The dialog opens after every save, not only on failure; the mask limits it to warning
		// and error children.
		ErrorDialog.openError(null, WorkbenchMessages.getString("ProblemsSavingWorkspace"), null, (IStatus) status, IStatus.WARNING | IStatus.ERROR); //$NON-NLS-1$
		if (! ((Status) status).isOK()){
			WorkbenchPlugin.log(WorkbenchMessages.getString("ProblemsSavingWorkspace"), status);//$NON-NLS-1$
		}
					  
	  }

	  public MultiStatus startup() {
	      MultiStatus status = null; 
		  
		  // Slot 0 is filled before the loop, so the loop never creates a z/OS workspace over the
		  // Eclipse one.
		  fS390Workspaces[0] = (Workspace)ResourcesPlugin.getWorkspace();
		  fWorkspaceNames[0] = "Workspace"; 
		  
		  for (int ws=0; ws<fS390Workspaces.length; ws++){
		      if (fS390Workspaces[ws] != null){
		         if (fS390Workspaces[ws].isOpen()){
		          }
		      }else{
			    // Only an empty slot is created, using whatever plugin was stored for it; a null
			    // plugin leaves the slot empty.
			    createS390Workspace(ws,fPlugin[ws]);
		      }
		   }
		  
		  
	      return status; 
	  }
	  
	  private void constructWorkspace(int ws) throws CoreException {

			// write a workspace description named after this workspace
		    WorkspaceDescription description = new WorkspaceDescription(fWorkspaceNames[ws]);
		    ((LocalMetaArea)fS390LocalMetaArea[ws]).write(description);			
	  }
	  
	  /**
	   * Create a single zOS workspace 
	  * @return true if the slot was empty, false if a workspace already exists there
	  */
	  public boolean createS390Workspace(int ws, Plugin plugin) {
		  
		  if (fS390Workspaces[ws] == null) {
			try {
				
				if (plugin != null){
					fPlugin[ws] = plugin; 
					// The meta area lives in the plugin's state location, keyed by its unique
					// identifier, so each plugin gets its own saved workspace.
					fS390LocalMetaArea[ws] = new S390LocalMetaArea(
																		plugin.getStateLocation(), 
																		plugin.getDescriptor().getUniqueIdentifier());
								  	
					fS390Workspaces[ws] = new S390Workspace(fS390LocalMetaArea[ws]);
					// The meta area and workspace refer to each other, so this link must be set
					// before any description is written or the workspace is opened.
					fS390LocalMetaArea[ws].setWorkspace(fS390Workspaces[ws]);
					
					//construct if it is needed 
					if ( fS390LocalMetaArea[ws] != null ){
						// A description is written only on first use; an existing saved workspace
						// is reopened as it is.
						if ( !((LocalMetaArea)fS390LocalMetaArea[ws]).hasSavedWorkspace() ) {
							constructWorkspace(ws);
						}
					}
			                
					Workspace.DEBUG =((Plugin)ResourcesPlugin.getPlugin()).isDebugging();
						
					//throws CoreException on errors
			    fS390Workspaces[ws].open(null);
				}
								
			} catch (CoreException e) {
				// A failed open still returns true, and the slot keeps the unopened workspace.
				return true; 
			}
			return true; 
		  }
		  // False means the slot was already taken and nothing was changed.
		  return false; 
	  }
	  

	  
	  /**
	   * Return the first workspace
	   */
	  public Workspace getS390Workspace() { 
	  	return fS390Workspaces[0];
	  }

	  /**
	   * Return the z/OS workspace given some index
	   * @param ws index of the workspace
	   * @return the workspace at that index
	   */
	  public Workspace getS390Workspace(int ws){
	  	return fS390Workspaces[ws]; 
	  }

	  /**
	   * Return the array of z/OS workspaces managed by this 
	   * workspace manager 
	   * @return the managed workspaces
	   */
	  public Workspace[] getS390Workspaces(){
	  	// Returns the live array, so callers' writes change what startup and shutdown see.
	  	return fS390Workspaces; 
	  }

}
