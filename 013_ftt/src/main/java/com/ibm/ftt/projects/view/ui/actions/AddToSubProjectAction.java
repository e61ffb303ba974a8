/*
 * Controls and runs the action that adds selected MVS resources to a subproject through a wizard.
 * selectionChanged stores the structured selection in the one shared field and sets enablement
 * with getEnabled. getEnabled allows the action only when every item is an MVS file resource that
 * is neither migrated nor offline, and whose connection alias matches the first system of a
 * subproject in an online z/OS project. run then reads that stored selection. If the warning
 * preference is on, it checks partitioned data sets against a member-count threshold from the
 * preference store. It may ask the user to confirm before opening PBAddToSubProjectWizard.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.PBAddToSubProjectWizard;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.utils.OptionalMessageDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.internal.subsystems.files.dstore.DStoreFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

public class AddToSubProjectAction implements IActionDelegate, IMVSConstants {
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Set only by selectionChanged; run and the wizard both read it through getSelection.
     */
    private IStructuredSelection selection;
    /*
     * @see IActionDelegate#run
     */
    public void run(IAction action) {
 	    // Works on the selection that the last selectionChanged call stored.
 	    Object[] selObjects = getSelection().toArray();
        if (selObjects.length == 0 ) return; 
        
 	    // With the warning preference off, no member counts are read and the wizard opens straight
 	    // away.
 	    if (showWarning()) {
 	       String dsName = null;
 	       int    count  = 0;
 	       // Stops at the first partitioned data set whose member count is above the threshold.
 	       // For example, with a threshold of 500, a data set holding 800 members sets dsName and
 	       // leaves count at 800 for the message.
 	       for (Object obj : selObjects) {
		       if (obj instanceof MVSFileResource) {
		    	   IZOSResource zRes = ((MVSFileResource)obj).getZOSResource();
			       if (zRes instanceof ZOSPartitionedDataSetImpl) {
			    	   IMVSResource mRes = ((ZOSResourceImpl)zRes).getMvsResource();
			    	   
			    	   // The cast assumes that the MVS resource behind a ZOSPartitionedDataSetImpl
			    	   // is a PartitionedDataSetImpl.
			    	   count = ((PartitionedDataSetImpl)mRes).getMemberCount();
			 
			    	   // The threshold is read from the preference store again on each pass
			    	   // through the loop.
			    	   int maxSize = getMaxSize();
			 
			    	   if (count > maxSize) {
			    		   dsName = zRes.getName();
			    		   break;
			    	   }
			       }
		       }
 	       }

 	       // The dialog appears only when some data set went over the threshold.
 	       if (dsName != null) {
 	    	 Object[] args = new Object[] { dsName, new Integer(count) };
 	    	 // Offers Yes and No, with No (index 1) as the default button.
 	    	 OptionalMessageDialog dialog =
 	    	    new OptionalMessageDialog(getShell(), 
 		       						  MVSClientUIResources.ADD_TO_SUBPROJECT_WARNING_TITLE,
 		       						  null, NLS.bind(MVSClientUIResources.ADD_TO_SUBPROJECT_WARNING_MESSAGE, args),
 		       						  MessageDialog.WARNING, new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 1);
 	    	 // Yes returns Window.OK. Choosing No or closing the dialog ends run without opening
 	    	 // the wizard.
 	    	 if (dialog.open() != Window.OK) return;
 	    	  
 	    	 // Ticking the option turns off the warning preference, so later runs skip the whole
 	    	 // member-count scan.
 	    	 if (dialog.isDontShowAgain()) {
 	    		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
 	    		store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning", false);
 	    	 }
 	       }
 	    }

      // create New Wizard 
 	  PBAddToSubProjectWizard wizard = new PBAddToSubProjectWizard(selObjects);
 	  // The wizard receives both the raw array and the structured selection.
 	  wizard.init(PlatformUI.getWorkbench(), getSelection());
 	  wizard.setNeedsProgressMonitor(true);
 	  WizardDialog dialog = new WizardDialog(getShell(), wizard);
 	  dialog.setTitle(ProjectViewResources.AddToPBMVSProjectWizard_title);
 	  dialog.open();
    }
    	
	/**
	 * An item passes only if it is not a DStoreFile, is an MVSFileResource, and is neither
	 * migrated nor offline. Its system must not have host configuration type 2. Its connection
	 * alias must match a subproject's system in an online z/OS project. One failing item disables
	 * the action, and an empty array returns true.
	 */
	public boolean getEnabled(Object []currentlySelected) {
        for (int i = 0; i < currentlySelected.length; i++) {
	    	// Cannot be a loose dstore file
        	Object resourceObject = currentlySelected[i];
	    	if (resourceObject instanceof DStoreFile)
	    		return false;
	    	// Must be an MVSFileResource
	    	if (!(resourceObject instanceof MVSFileResource))  
	    		return false;

	    	MVSFileResource mRes = (MVSFileResource)resourceObject;
	    	if (mRes.isMigrated()  ||  mRes.isOffline()) return false;

	    	// Reject systems whose host configuration type is 2
	    	IZOSResource zRes = mRes.getZOSResource();
	    	// A resource without a z/OS resource, or without a system, skips the host-type check.
	    	if (zRes != null) {
		    	IOSImage zSys = zRes.getSystem();
		    	if (zSys != null  &&  zSys.getHostConfigurationType() == 2) {
		    		return false;
		    	}
	    	}
	    	  
	    	// Make sure there is a connected project whose subproject supports this system
	    	
	    	// Retrieve all the system/host connection names in the project view
	    	ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton(); 
			// The registry is read again for each selected item.
			Object [] allProjects = registry.getProjects();
			
			// Use only online projects
			Vector<Object> onlineProjects = new Vector<Object>();
			for(int j=0;j<allProjects.length ;j++){
				Object project = allProjects[j];
				if(project instanceof IRemoteProject && 
						((IRemoteProject)project).getState().isOnline())
					onlineProjects.addElement(project);
			}
			allProjects = onlineProjects.toArray();
	
			// Must be at least one project in the registry
			if (allProjects.length < 1) {
				return false;
			}
	
			// Must be a project that has this system
			boolean match = false;
			IOSImage system = null;
			LZOSProject currentProject = null;

			for (int j=0;j<allProjects.length ;j++){
				if(allProjects[j] instanceof LZOSProject) {
					currentProject = (LZOSProject)allProjects[j];
					List subProjects = currentProject.getMembers();
					for (int k = 0; k < subProjects.size(); k++) {
						// Check for sub-projects within the currentProject
						ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(k);
						// Only subprojects that extend AbstractLogicalSubProject are compared.
						if (subProject != null && subProject instanceof AbstractLogicalSubProject) {
							IOSImage[] systems =  ((ILogicalSubProject)subProjects.get(k)).getSystems();
							if (systems != null) {
								// Only the first system of each subproject is used.
								system = systems[0];
							} else {
								LogUtil.log(IStatus.ERROR, "AddToSubProjectAction#getEnabled() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
								system = null;
							}
	
							// For example, a subproject system named SYSA matches a resource whose
							// connection alias is SYSA.
							if (system != null  &&  system.getName().equals(mRes.getSystemConnection().getAliasName())) {
								match = true;
								break;
							}
						}
					}
					// Leaves the project loop as soon as one subproject matches.
					if (match) break;
				}
			
			}
	
			if (!match) {
				return false;
			}
        }
		return true;
	}

    /*
     * @see IActionDelegate#selectionChanged
     */
    public void selectionChanged(IAction action, ISelection selection) {
        if(selection instanceof IStructuredSelection) {
            this.selection = (IStructuredSelection)selection;
            // Enablement is worked out again on every selection change.
            action.setEnabled(getEnabled(this.selection.toArray()));
        } else {
            // A selection that is not structured clears the stored selection and disables the
            // action.
            this.selection = null;
            action.setEnabled(false);
        }
    }

    public IStructuredSelection getSelection() { return selection; }
    protected Shell getShell() { return Display.getDefault().getActiveShell(); }

    private boolean showWarning() {
    	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
    	// JFace returns false for this key when it has neither a stored value nor a default.
    	return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning");
    }
    
    private int getMaxSize() {
    	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
    	// JFace returns 0 for this key when it has neither a stored value nor a default.
    	return store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.subproject.threshold");
    }
}
