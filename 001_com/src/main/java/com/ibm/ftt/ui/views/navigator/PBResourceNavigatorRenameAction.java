/*
 * Renames resources from a navigator tree. It adds checks and reference bookkeeping for MVS
 * resources and passes every other resource straight to the inherited rename. For an MVS resource,
 * runWithNewPath normalizes the new path and runs it through checkValidHlqOrValidExtension and
 * checkCollision. It then renames through the superclass and renames each alias reference that the
 * shared PBWorkspace reports. Both check methods show their dialog synchronously on the shell's
 * display thread and return a boolean that says whether the rename may go on.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.IResourceValidator;
import com.ibm.ftt.ui.utils.resource.MVSResourceValidator;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.navigator1.ResourceNavigatorRenameAction;

public class PBResourceNavigatorRenameAction extends ResourceNavigatorRenameAction {

	private TreeViewer viewer;
	/**
	 * Workspace model used by the collision lookup and the reference renaming; it is taken from
	 * the factory when the action is constructed.
	 */
	PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * Parent shell for every dialog opened by runWithNewPath and the two check methods.
	 */
	private Shell fShell;
	
/**
 * The <code>PBResourceNavigatorRenameAction</code> constructor forwards the shell
 * and viewer to its superclass and keeps the shell for its dialogs.
 */
public PBResourceNavigatorRenameAction(Shell aShell, TreeViewer aViewer) {
	super(aShell, aViewer);
	fShell = aShell;
}

	/**
	 * Renames the current selected resource with name being a new path.
	 */
	protected void runWithNewPath(IPath path, IResource resource) {

        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.navigator.PBResourceNavigatorRenameAction.runWithNewPath(IPath path, IResource resource) begins ...");
		
		try {
			//------------------------------------------------------
			// If the resource being renamed is MVS, make sure 
			// the new path is in valid format
			//------------------------------------------------------
			
			if (PBResourceUtils.getResourceUtils().isMVS(resource)){
				IResourceValidator validator = new MVSResourceValidator(false);
				// All later checks and the rename itself use this normalized path, not the path as
				// it was typed.
				path = validator.normalizePath(path, resource.getWorkspace());
				
				// Throws a CoreException if the new path is not a valid dataset name
				ZOSResourceIdentifier id = ZOSResourceIdentifier.getResourceIdentifier(path);
				
				// Each guard returns without renaming. A refused HLQ, extension or collision check
				// has already shown its own dialog, while an unchanged name returns silently.
				if (!checkValidHlqOrValidExtension(fShell, path, resource))
				  return;
				if (path.equals(resource.getFullPath())) {
					return; // name did not change
				}
				if (checkCollision(fShell, resource, path)) {
					return;
				}
				
				// References are renamed only after the resource itself, and each one is pointed
				// at the same new path.
				super.runWithNewPath(path, resource);
				
				//-----------------------------------------
				// Rename all the refences to this resource.
				//-----------------------------------------
				Vector remoteAliases = new Vector();
				Vector systemRemoteAliases = new Vector();
				Vector nonSharedAliases = new Vector();
				IResource resources[] = new IResource[1];
				resources[0] = resource;
				PBWorkspace workspace = fPBWorkspace;
				// The resource goes in as a one-element array, and its aliases come back sorted
				// into three vectors; the first two output slots are passed as null.
				workspace.splitResources(resources, (Vector)null, (Vector)null, nonSharedAliases, remoteAliases, systemRemoteAliases);
				IResource res;
				for (int i = 0; i < remoteAliases.size(); i++) {
					res = (IResource)remoteAliases.elementAt(i);
					fPBWorkspace.renameReference(res, path);
				}
				for (int i = 0; i < nonSharedAliases.size(); i++) {
					res = (IResource)nonSharedAliases.elementAt(i);
					fPBWorkspace.renameReference(res, path);
				}
				for (int i = 0; i < systemRemoteAliases.size(); i++) {
					res = (IResource)systemRemoteAliases.elementAt(i);
					fPBWorkspace.renameReference(res, path);
				}
				// The information dialog appears only when at least one remote alias was renamed;
				// the other two groups are renamed without notice.
				if (remoteAliases.size() > 0) {
					MessageDialog.openInformation(
						fShell,
						PBPlugin.getResource("%PBResourceNavigatorRenameAction.renameSharedDialogTitle"),
						PBPlugin.getResource("%PBResourceNavigatorRenameAction.renameSharedDialogMessage"));
				}
				
			} else {
				// Non-MVS resources skip every check and every reference update.
				super.runWithNewPath(path, resource);
			}
		} catch (CoreException ce) {
			// A CoreException from any step above, including an invalid dataset name, ends the
			// rename and shows its message in an error dialog.
			PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.navigator.PBResourceNvigatorRenameAction: illegal name in identifier " + ce.getMessage());   
			MessageDialog.openError(
				fShell,
				PBPlugin.getResource("%PBResourceNavigatorRenameAction.renameDialogTitle"),
				ce.getMessage());
		}
       
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.navigator.PBResourceNavigatorRenameAction.runWithNewPath(IPath path, IResource resource) end");
	}	
	
	
	/**
	 * Returns true, after telling the user, when the identifier projects of the resource's system
	 * already hold a resource at the new path. The path's first segment is dropped before the
	 * lookup.
	 */
	protected boolean checkCollision(final Shell shell, final IResource resource, IPath path) {
		PBSystem system = fPBWorkspace.findSystem(resource);
		IResource aResource = fPBWorkspace.findResourceInIdProjects(system, null, path.removeFirstSegments(1));
		if (aResource == null) {
			return false;
		}
		
		final IResource source = resource;
		
		Runnable query = new Runnable() {
			public void run() {
				IPath targetPath = source.getFullPath().makeRelative();
				MessageDialog.openInformation(fShell,
					PBPlugin.getResource("%PBResourceNavigatorRenameAction.renameSharedDialogTitle"),
					PBPlugin.getResource("%PBResourceAndContainerGroup.nameExistsMsg"));
			}
		};
		// syncExec waits until the modal dialog has run on the display thread, so true is returned
		// only after the user has been told.
		shell.getDisplay().syncExec(query);
		return true;
	}	
	
	  // The new name must keep the high level qualifier and, when the parent is a folder, the extension
	protected boolean checkValidHlqOrValidExtension(Shell shell, IPath path, IResource resource)
	{
   	 boolean validHlq = false;
	 boolean validExten = false;
     boolean pdsProject = false;
	 try
	 { 
       ZOSResourceIdentifier id1 = ZOSResourceIdentifier.getResourceIdentifier(resource);
       ZOSResourceIdentifier id2 = ZOSResourceIdentifier.getResourceIdentifier(path);
       validHlq = id1.getHlq().equalsIgnoreCase(id2.getHlq());
       // A resource whose parent is a folder must also keep its extension; any other resource only
       // needs the same high level qualifier.
       int rscTypePar = ((IResource)resource.getParent()).getType();
       if (rscTypePar == IResource.FOLDER)
    	 pdsProject = true;
       String extenNew = path.getFileExtension();
       IPath fullPath = resource.getFullPath();
       String extenOld = fullPath.getFileExtension();
       // Extensions compare without regard to case, and two missing extensions count as equal: old
       // cbl and new CBL pass, while old cbl and no new extension fail.
       validExten = (extenNew == null) ? (extenOld == null) : extenNew.equalsIgnoreCase(extenOld);
	 }
	 catch (CoreException ce)
	 {
	 }	
	 // If building either identifier threw, validHlq is still false, so the rename is refused with
	 // the HLQ error dialog.
	 if (validHlq && (!pdsProject || validExten))
	    return true;
		
     final IResource source = resource;
	 Runnable query = new Runnable() {
		public void run() {
			IPath targetPath = source.getFullPath().makeRelative();
			MessageDialog.openError(fShell,
				PBPlugin.getResource("%PBResourceNavigatorRenameAction.renameSharedDialogTitle"),
				PBPlugin.getResource("%PBResourceNavigatorRenameAction.renameHlqError"));
		  }
	   };
     // The error dialog runs synchronously on the display thread before false is returned.
     shell.getDisplay().syncExec(query);
     return false;		  
	}
	
	
}
