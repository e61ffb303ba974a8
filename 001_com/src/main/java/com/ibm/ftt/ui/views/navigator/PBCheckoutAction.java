/*
 * Copies the selected resources into a sibling folder of their parent, named from the last SCLM
 * folder entry plus the parent's extension. It then looks in the sibling RELEASE.ARCHDEF folder
 * for a member whose name matches the first selected resource. If one is found and no file of that
 * name exists yet on disk under DEV1.ARCHDEF, that member is copied there too. getTargetResources
 * supplies the selection, and the two search overloads do the lookup: one walks a folder's
 * members, the other compares a single name.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.copy.PBCopyResourceAction;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * SCLM checkout: copies the selected resources into the last SCLM folder
 * and, if not yet present there, the matching ARCHDEF member into
 * DEV1.ARCHDEF.
 */
class PBCheckoutAction extends PBCopyResourceAction {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int buildType=10;

	protected TreeViewer fViewer;

	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected Shell shell;
	
	PBResourceNavigator fNavigator;

	
	public PBCheckoutAction(
			
		PBResourceNavigator navigator, String action,boolean resourceProjFlag,boolean mvsProjFlag,boolean idProjFlag,boolean folderFlag
		) 
	{
		super(
			((ResourceNavigator)navigator).getShell(), action, resourceProjFlag,mvsProjFlag,idProjFlag, folderFlag
			);
		fNavigator = navigator;
	}

	/**
	 * Needs at least one selected resource; the first one alone decides the parent folder, the
	 * destination and the ARCHDEF name searched for.
	 */
	public void actionPerformed() 
	{
		Vector vrec = getTargetResources();
		IResource rec[] = new IResource[vrec.size()];
		vrec.copyInto((IResource[]) rec);
		
		IContainer parent = rec[0].getParent();
		
		// Example: a parent of /P/USER.COBOL with "DEV1" as the last SCLM folder gives path /P and
		// dest /P/DEV1.COBOL. The SCLM folder list must not be empty.
		IPath path = parent.getFullPath().removeLastSegments(1);
		IPath dest = path.append(((String) fPBWorkspace.getSclmFolders().elementAt(fPBWorkspace.getSclmFolders().size()-1))
				+"."+parent.getFileExtension());
		
		//TO SEARCH FOR THE ARCHDEF FILE
		IPath basePath = path.append("RELEASE.ARCHDEF");
		// RELEASE.ARCHDEF is looked up in the S390 workspace root as a sibling of the selection's
		// parent folder.
		IWorkspaceRoot wsr = PBPlugin.getDefault().getS390Workspace().getRoot();
		IContainer base = wsr.getFolder(basePath);
		// search returns null when nothing matches; the ARCHDEF copy is then skipped.
		IFile sLoc = search(base, rec[0].getName());
		
		IResource[] fileArray = new IResource[1];
		fileArray[0] = sLoc;
		
		// archdef copy
		IPath dev1archdef = path.append("DEV1.ARCHDEF");
		PBPlugin.writeMsg(7,"*** CheckOut, copy: "+rec[0].getFullPath().toString()+" to: "+dest.toString());
		IWorkspace ws = PBPlugin.getDefault().getS390Workspace(0);
		boolean response=false;
		
		// The selected resources are copied before the ARCHDEF check. A missing ARCHDEF member
		// therefore only skips the second copy.
		performCopy(rec, ws, dest, response, null);
		if (sLoc == null) {
			PBPlugin.writeMsg(7," *** No ARCHDEF member found... SCLM Checkout Done! ");
			return;
		}
		// The existence test uses the file system location of DEV1.ARCHDEF, not the workspace
		// tree. A file present on disk but not in the workspace still counts as already there.
		String fileStr = parent.getLocation().removeLastSegments(1).append("DEV1.ARCHDEF").append(sLoc.getName()).toString();
		File fil = new File(fileStr);
		PBPlugin.writeMsg(7,"File : "+fil.toString());
		// see if the file exists
		if(!fil.exists()){
				PBPlugin.writeMsg(7,"*** CheckOut, copy: "+fileArray[0].getFullPath().toString()+" to: "+dev1archdef.toString());
				performCopy(fileArray, ws, dev1archdef, response, null);
			}
		else {
			PBPlugin.writeMsg(7," *** File Exists already... SCLM Checkout Done! ");
			}
		
			
		PBPlugin.writeMsg(7," *** SCLM Checkout Success! ");
	}

	protected String getOperationMessage() 
	{
		return "Building:"; //$NON-NLS-1$
	}

	protected String getProblemsMessage() {
		return "Problems occurred building the selected resources."; //$NON-NLS-1$
	}

	protected String getProblemsTitle() {
		return "Build Problems"; //$NON-NLS-1$
	}

	/**
	 * Keeps selection order. actionPerformed copies these elements into an IResource array, so
	 * each one must be an IResource.
	 */
	protected Vector getTargetResources() {
		Vector result = new Vector();
		Iterator it = getStructuredSelection().iterator();
		while (it.hasNext()) 
		{
			result.addElement(it.next());
		}
		return result;
	}
	

	/* search routine part 1 of 2
	 * returns the first direct member of the folder that matches
	 */
	
	public IFile search(IContainer filePath, String iStr) 
	{
		IWorkspace archWS =  PBPlugin.getDefault().getS390Workspace();
		IPath archPath = filePath.getFullPath();
		IResource[] item = null;
		try {
			// If members cannot be read, no match is returned.
			item = filePath.members();
		} catch (CoreException ce) {
			return null;
		}
		// Each member is cast to IFile, so RELEASE.ARCHDEF is expected to hold only files. The
		// first match in member order wins.
		for (int i=0;i<item.length;i++) {
			IFile similar = (IFile) item[i];
			int sim = search(similar,iStr);
			if (sim>-1)
				return similar;
	}
	
	return null;
	}
	
	/* search routine part 2 of 2
	 * check item under search
	 */
	public int search(IFile filePath, String iStr) {
		// see if matches
		if (filePath.getName().equalsIgnoreCase(iStr))
			return 1;
		else
			return -1;		
	}
}
