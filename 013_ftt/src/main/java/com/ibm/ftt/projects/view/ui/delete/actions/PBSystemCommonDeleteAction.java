package com.ibm.ftt.projects.view.ui.delete.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.internal.ui.actions.SystemCommonDeleteAction;
import org.eclipse.rse.ui.ISystemDeleteTarget;
import org.eclipse.swt.widgets.Shell;

public class PBSystemCommonDeleteAction extends SystemCommonDeleteAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
  

	
	/**
	 * Constructor.
	 * @param shell - parent shell of dialog to be popped up
	 */
	public PBSystemCommonDeleteAction(Shell shell, ISystemDeleteTarget target) {
		super(shell, target);	
	}
	
	private int resCount_remote;
	private int resCount_local;
	
	/**
	 * Creates and returns the dialog used to prompt for deletion.
	 */
	protected Dialog createDialog(Shell shell) {
		// Also resets resCount_remote and resCount_local, which generateWarningMessage reads
		// below, so this call must come before that one.
		int types = getTypesOfSelectedResources();
	    PBSystemDeleteDialog dlg = null;
 		Object firstSelection = getFirstSelection();
		
		// only pop up the dialog if the first selection has a remote adapter
	    if (getRemoteAdapter(firstSelection) != null) {
	    	boolean allConnected = areAllSystemsConnected();
	    	dlg = new PBSystemDeleteDialog(shell, types, allConnected);
	    	
	    	// Any logical or local project in the selection (bit 0x01 or 0x02) clears the warning;
	    	// the per-resource warning only applies when the selection holds nothing but other
	    	// resources.
	    	if ((types & 3) > 0) {  
	    		dlg.setWarningMessage(null, null);
	    		
	    	} else {
	    		String warningMsg = generateWarningMessage(firstSelection);
	    		dlg.setWarningMessage(warningMsg, null);
	    	}	   
	    }
	    // Stays null when the first selection has no remote adapter, so no delete dialog is built
	    // for it.
	    return dlg;
	}
	
	
	/*
	 * Generates an appropriate warning message based on the selected resources
	 */
	private String generateWarningMessage(Object firstSelection) {
		String msg;
		
    	// no objects of interest are selected
    	if (resCount_remote == 0 && resCount_local == 0) {
    		msg = null;    	
    	
    	// only local resources are selected
    	} else if (resCount_remote == 0) {
    		if (resCount_local == 1) {
    			// With one local resource and nothing else counted, the first selection is taken
    			// to be that IResource; a leading non-resource selection would make this cast
    			// fail.
    			String resName = ((IResource)firstSelection).getName();
            	msg = NLS.bind(ProjectViewResources.PBSystemCommonDeleteAction_warning_localOnly_single, resName);	
    		} else {
    			msg = ProjectViewResources.PBSystemCommonDeleteAction_warning_localOnly_multi;
    		}	
    	
    	// only remote resources are selected
    	} else if (resCount_local == 0) {
    		if (resCount_remote == 1) {
    			String resName;
				// Data set members show their name without the extension in the single-remote
				// warning.
				if (firstSelection instanceof LZOSDataSetMember) {
					resName = ((LZOSDataSetMember)firstSelection).getNameWithoutExtension();
				} else {
					resName = ((IRemoteResource)firstSelection).getName();
				}
       			msg = NLS.bind(ProjectViewResources.PBSystemCommonDeleteAction_warning_remoteOnly_single, resName);	
	    	} else {
				msg = ProjectViewResources.PBSystemCommonDeleteAction_warning_remoteOnly_multi;
    		}
    		
    	// both types of resources are selected
    	} else {
            msg = ProjectViewResources.PBSystemCommonDeleteAction_warning_remoteAndLocal;
        }
		
    	return msg;
	}
	
	
	protected String promptLabel;
	/**
	 * Set the prompt label to be displayed in the Dialog as context for the check boxes
	 */
	public void setPromptLabel(String text) {
		promptLabel = text;
	}	
		
	/**
	 * Override of parent method, disabling the action when both logical and local projects are selected
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		boolean enabled = super.updateSelection(selection);
		if (!enabled)
			return enabled;
		int types = getTypesOfSelectedResources();

		// Only the exact mix of logical and local projects disables the action; adding any other
		// resource (e.g. 1|2|4 = 7) leaves it enabled.
		if (types == 3)	
			enabled = false;

		return enabled;
	}
	
	/**
	 * Override of parent method, to do system deletion
	 */
	protected Object getDialogValue(Dialog dlg)	{
		IPBSystemDeleteTarget1 target = getDeleteTarget();
		PBSystemDeleteDialog dlg1 = (PBSystemDeleteDialog)dlg;
		// The delete runs only when the dialog was confirmed and the selection provider gave a
		// target.
		boolean doit = !dlg1.wasCancelled() && (target != null);
		if (doit) {
			boolean deleteContents = dlg1.getDeleteContents();
			List selectedResourcesList = dlg1.getSelectedResources();
			target.doDelete(deleteContents);
			// visually reflect any changes
			setEnabled(target.canDelete());
		}
		// Returns null whether or not anything was deleted.
		return null;
	}
	
	/**
	 * Returns the delete target, which is available only via the selection provider.
	 */
	private IPBSystemDeleteTarget1 getDeleteTarget() 
	{
		return (IPBSystemDeleteTarget1)getSelectionProvider();
	}	

	/*
	 * Constructor.
	 */
	public PBSystemCommonDeleteAction(Shell parent) 
	{
		super(parent);	
	}
	
	/**
	 *  This determines the types of each of the selected resources.
	 *  The type is represented by an int constant and the returned value is a bitwise
	 *  value composed of the constants:
	 *  0x01 - logical project or subproject
	 *  0x02 - local project
	 *  0x04 - other resource
	 */
	protected int getTypesOfSelectedResources()
	{
		// The counters are rebuilt on each walk of the selection, so they always describe the
		// latest one.
		resCount_remote = 0;
		resCount_local = 0;
		
		int types = 0;
	    Object o = getFirstSelection();   
	    while (o != null) {
	      // Logical projects are tested first, so they get bit 0x01 even if they also implement
	      // IProject.
	      if (o instanceof ILogicalProject || o instanceof ILogicalSubProject) {
	          types |= 1;
	      }
	      else if (o instanceof IProject) {
        	  types |= 2;
          } else {
          	  types |= 4;
          	  
	          // IRemoteResource is tested before IResource, so an object that is both counts as
	          // remote only.
	          if (o instanceof IRemoteResource) {	        	  
	        	  resCount_remote++;
	        	  
          	  } else if (o instanceof IResource) { 
          		  resCount_local++;
          	  }
          }	     
	      o = getNextSelection();
	    }
	    
		return types;
	}

	/**
	 * Tests all of the selected resources (checking the subprojects of selected projects), to 
	 * see if all of the associated systems are connected.
	 * @return whether or not all of the associated systems are connected
	 */  
	protected boolean areAllSystemsConnected() {
		Object o = getFirstSelection();   
		while (o != null) {
			if (o instanceof IRemoteProject) {
				IRemoteProject project = ((IRemoteProject)o);
				List subProjects = project.getMembers();
				// Checks the first system of each remote subproject in the project; members that
				// are not subprojects are skipped.
				for (int ix=0; ix<subProjects.size(); ++ix) {
					if (subProjects.get(ix) instanceof IRemoteSubProject) {
						IRemoteSubProject sp = (IRemoteSubProject)subProjects.get(ix);
						IOSImage[] system = sp.getSystems();
						IOSImage ii = null;
						if (system != null) {
							// Only the first system is checked; an empty array throws here.
							ii = system[0];
						} else {
							LogUtil.log(IStatus.ERROR, "PBSystemCommonDeleteAction#areAllSystemsConnected() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
						}
						// A subproject with no system is logged and treated as connected.
						if (ii != null && !ii.isConnected())
							return false;
					}
				}
			} else if (o instanceof IRemoteSubProject) {
				IRemoteSubProject sp = (IRemoteSubProject)o;
				IOSImage[] system = sp.getSystems();
				IOSImage ii = null;
				if (system != null) {
					ii = system[0];
				} else {
					LogUtil.log(IStatus.ERROR, "PBSystemCommonDeleteAction#areAllSystemsConnected() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (ii != null && !ii.isConnected())
					return false;
			} else if (o instanceof IRemoteResource) {
				IRemoteResource remoteResource = (IRemoteResource)o;
				// A remote resource with no system counts as connected.
				if (remoteResource.getSystem() != null && remoteResource.getSystem().isConnected() == false)
					return false;
			}
			o = getNextSelection();
		}
		// True also when the selection is empty.
		return true;
	}
}
