package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.utils.resource.ResourceOperationDelegate;
import com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions1.ReadOnlyStateChecker;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Standard action for moving projects, folders, and files to a new location.
 */
public class PBMoveResourceAction extends PBCopyResourceAction {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Id of this action.
	 */
	final public static String ID = "com.ibm.ftt.ui.views.navigator.MoveResourceAction";

	/**
	 * Destinations of moved resources.
	 */
	protected List destinations;

	/**
	 * Constants for message dialog.
	 */
	private static final String CHECK_MOVE_TITLE = 
			PBPlugin.getResource("%PBMoveResourceAction.checkMoveTitle");// $NON-NLS-1$	
	private static final String CHECK_MOVE_MESSAGE = 
			PBPlugin.getResource("%PBMoveResourceAction.checkMoveMsg");// $NON-NLS-1$
	private static final String MOVING_MESSAGE = 
			PBPlugin.getResource("%PBMoveResourceAction.progressMsg");// $NON-NLS-1$
	/**
	 * This reference stores all the shared MVS reference moves that are
	 * deleted by performReferenceMove
	 */	
	Vector fRemoteMvsShared;
	
	/**
	 * Creates a new <code>MoveResourceAction</code>.
	 * 
	 * @param shell
	 *                    The shell for any dialog boxes
	 * @param resourceObjectProj
	 *                    true if we allow physical projects
	 * @param mvsObjectProj
	 *                    true if we allow mvs projects
	 * @param idObjectProj
	 *                    true if we allow iD projects
	 * @param folder 
	 * 					  true if we allow paths in the dialog         
	 */
	public PBMoveResourceAction(Shell shell, boolean resourceObjectProj, boolean mvsObjectProj, boolean idObjectProj, boolean folder) {
		super(shell,
			PBPlugin.getResource("%PBMoveResourceAction.text"),// $NON-NLS-1$
			resourceObjectProj,
			mvsObjectProj,
			idObjectProj,
			folder);
		setToolTipText(PBPlugin.getResource("%PBMoveResourceAction.toolTip"));// $NON-NLS-1$
		setId("org.eclipse.ui.MoveResourceAction");		
		WorkbenchHelp
			.setHelp(
				this,
				"com.ibm.ftt.ui.views.navigator.prvm0003");
		// Marks the inherited copy flow as a move, so shared code can branch on it.
		super.fMove = true;
	}

	/*
	 * (non-Javadoc) Method declared on PBCopyResourceAction.
	 */
	boolean canPerformAutoRename() {
		// A move never renames automatically on a name clash.
		return false;
	}

	/**
	 * Return true if the destination is a descendent of one of the source
	 * resources.
	 */
	boolean isDestinationDescendentOfSource(
		IContainer destination,
		List sourceResources) {
		Iterator sourcesEnum = sourceResources.iterator();
		while (sourcesEnum.hasNext()) {
			IResource currentResource = (IResource) sourcesEnum.next();
			if (isDescendentOf(destination, currentResource))
				return true;
		}
		return false;
	}

	/**
	 * Returns the list of move destinations.
	 * 
	 * @return a list of destinations
	 */
	protected List getDestinations() {
		return destinations;
	}

	/**
	 * Returns the message shown when the move has problems.
	 */
	protected String getProblemsMessage() {
		return PBPlugin.getResource("%PBMoveResourceAction.problemMsg");// $NON-NLS-1$
	}

	/**
	 * Returns the title shown when the move has problems.
	 */
	protected String getProblemsTitle() {
		return PBPlugin.getResource("%PBMoveResourceAction.problemTitle");// $NON-NLS-1$
	}

	/**
	 * Get the resources and take out any read-only states 
	 */
	protected IResource[] getResources(List resourceList) {
		ReadOnlyStateChecker checker = new ReadOnlyStateChecker(getShell(), CHECK_MOVE_TITLE, CHECK_MOVE_MESSAGE);
		// The read-only check runs on resources already gathered by the superclass and may drop
		// some, or all, of them.
		return checker.checkReadOnlyResources(super.getResources(resourceList));
	}

	/**
	 * Opens this action's destination selection dialog box on the supplied resources,
	 * and executes the move operation the user chooses.
	 */
	public void run() {		
		// A fresh destination list is created before each run, so destinations from an earlier run
		// are not carried over.
		destinations = new ArrayList();		
		super.run();
	}

	/**
	 * Rejects a destination that is one of the source resources.
	 */
	String validateDestination(IPath destination, List sourceResources) {
		// It is possible that the destination does not even exist,
		// hence we must check if it does and then test to see
		// if its the same object.
		IWorkspaceRoot workspaceParent = PBPlugin.getDefault().getS390Workspace().getRoot();
		// findMember is used only when the path exists; the cast assumes an existing destination
		// is a container.
		if (workspaceParent.exists(destination)) {
			IContainer destinationResource =
				(IContainer) workspaceParent.findMember(destination);
			if (isDestinationSameAsSource(destinationResource, sourceResources))
				return PBPlugin.getResource("%PBMoveResourceAction.sameSourceAndDestination");// $NON-NLS-1$
		}
		return super.validateDestination(destination, sourceResources);
	}

	/** 
	 * doOp overwrites the PBCopyResourcesAction.doOp because move is much different
	 * than Copy because we don't execute a loop of copies on shared reference moves, instead
	 * we execute a delete and add of references passed us to move.
	 */
	protected boolean doOp(IResource[] resources, IPath destination, 
		IProgressMonitor monitor, int type, boolean autoRename){
		boolean rc = true;		
				// An empty resource array counts as success without calling the delegate.
				if (resources.length > 0){					
					rc = move(resources, destination, monitor, type, autoRename);
				}				
		return rc;
	}
	
	/**
	 * performReferenceCopy overwrites PBCopyResourcesAction.performReferenceCopy
	 * as it first deletes the remote alias references
	 * 
	 * @param destination
	 * @param sourceResources
	 */
	 protected IResource[] performReferenceCopy(IPath destination, IResource[] sourceResources){
		 
		 
		 // first split out the references so we can delete them. 
		Vector remoteAliases = new Vector(sourceResources.length);
		fRemoteMvsShared = new Vector(sourceResources.length);
		// Shared MVS references are saved into fRemoteMvsShared for performReferenceMove; remote
		// aliases are deleted right away, before the superclass copy.
		super.fPBWorkspace.splitResources(sourceResources, (Vector) null, fRemoteMvsShared, fRemoteMvsShared, remoteAliases, remoteAliases);
		for (int i = 0; i < remoteAliases.size(); i++) {
			IResource res = (IResource)remoteAliases.elementAt(i);
			super.fPBWorkspace.specialDelete(res);
		}
		 
		IResource[] physicalResources = super.performReferenceCopy(destination,sourceResources);
		
		return physicalResources;		
	}
	 
	 /**
	  * performReferenceMove must be overridden from PBCopyResourcesAction because we don't want it to do any
	  * copying. Only the delete of the shared MVS references is executed here.
	  *
	  */
	protected void performReferenceMove()
	{  // delete the shared MVS references collected in performReferenceCopy
		
		// Depends on performReferenceCopy having filled fRemoteMvsShared first; called earlier,
		// the field is null.
		for (int i = 0; i < fRemoteMvsShared.size(); i++) {
			IResource res = (IResource)fRemoteMvsShared.elementAt(i);
			super.fPBWorkspace.specialDelete(res);
		}
	}
	
	private boolean move(IResource[] resources, IPath destination, 
						IProgressMonitor monitor, int type, boolean autoRename)
	{	
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.copy.PBCopyResourceAction.copy(IResource[],IPath,IProgressMonitor,int,boolean) begins ...");//$NON-NLS-1$
		boolean retVal = true;

		// Call Extended UI to do the move
		ResourceOperationDelegate resourceOp =  ResourceOperationDelegateFactory.getResourceDelegate(
												type,									// MVS_PUBLIC, UNIX
												autoRename,
												getShell());

		CoreException exceptions[] = null;
		try {			
			exceptions = resourceOp.move(resources, destination, monitor);
		} catch (CoreException e) {
			PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.views.copy.PBCopyResourceAction.copy: " + e);//$NON-NLS-1$
			recordError(e);
			return false;
		}
		
		if (exceptions == null || exceptions.length == 0) {
			retVal = true;
		}
		else{
			for (int i = 0; i < exceptions.length; i++) {
				recordError (exceptions[i]);
			}
			retVal = false;
		}
		
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.views.copy.PBCopyResourceAction.copy(IResource[],IPath,IProgressMonitor,int,boolean) ends.");//$NON-NLS-1$
		return retVal;
		
	}
}
