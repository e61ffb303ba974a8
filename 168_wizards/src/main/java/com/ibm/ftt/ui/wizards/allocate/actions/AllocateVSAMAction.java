/*
 * Opens the VSAM allocation wizard, or hands the work to extension contributions when
 * isMinerSince("8.0.3") is false for the first selected element. selectionChanged in
 * AllocateDataSetAction stores the selection and calls this getEnabled. getEnabled clears that
 * stored selection when members or data sets from different partitioned data sets are mixed, or
 * when a member's parent is not a partitioned data set, so a later run returns early. run checks
 * the version and either calls delegateAction or opens AllocateVSAMWizard with the whole
 * selection.
 */
package com.ibm.ftt.ui.wizards.allocate.actions;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.ui.wizards.allocate.AllocateVSAMWizard;
import com.ibm.ftt.ui.wizards.allocate.PBWizardDialog;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;

/**
 * This class launches the Allocate VSAM wizard.
 * For miners older than 8.0.3 the work is delegated to the actions
 * contributed to the extension point com.ibm.ftt.ui.wizards.vsamAllocateActionDelegate.
 */
public class AllocateVSAMAction extends AllocateDataSetAction implements IMVSConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public AllocateVSAMAction() {
		super();
	}

	public void run(IAction action) {
		
		if (!action.isEnabled())
			return;
		
		if (getSelection() == null)
			return; 
		
		Object obj = getSelection().getFirstElement();

		// The subsystem's file system is cast to IMVSFileSystem to ask for its miner version. A
		// false isMinerSince result routes the work to the extension actions and skips the wizard.
		if (obj instanceof MVSFileSubSystem) {
			if (obj instanceof MVSFileSubSystem) {
				MVSFileSubSystem subSystem = (MVSFileSubSystem)obj; 
				IMVSFileSystem rsc = (IMVSFileSystem)subSystem.getFileSystem();
				if (!rsc.isMinerSince("8.0.3")) {
					delegateAction(action);
					return;
				}
			}
		}
		else if ((obj instanceof MVSFileResource)) {
			// Assumes the z/OS resource behind an MVS file resource is a ZOSResourceImpl; a different
			// implementation would throw ClassCastException here.
			IMVSResource rsc = ((ZOSResourceImpl)((MVSFileResource)obj).getZOSResource()).getMvsResource();
			if (!rsc.isMinerSince("8.0.3")) {
				delegateAction(action);
				return;
			}				
		}
		else {
			// An object that cannot be adapted to a ZOSResourceImpl skips the version check and opens
			// the wizard directly.
			obj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
			if (obj != null) {
				if (obj instanceof ZOSResourceImpl) {
					ZOSResourceImpl zRes = (ZOSResourceImpl)obj; 
					IMVSResource rsc = zRes.getMvsResource();
					if (!rsc.isMinerSince("8.0.3")) {
						delegateAction(action);
						return;
					}				
				}
			}
		}
		
		// Reached when the version check passes or no version could be read. Unlike the other
		// allocate actions, this wizard takes the selection in its constructor, and no progress
		// monitor is requested.
		AllocateVSAMWizard wizard = new AllocateVSAMWizard(getSelection());
		PBWizardDialog dialog = new PBWizardDialog(getShell(), wizard);
		dialog.open();			
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.wizards.allocate.actions.AllocateDataSetAction#getEnabled(java.lang.Object[])
	 */
	public boolean getEnabled(Object[] currentlySelected) {
		// Holds the partitioned data set the selection is tied to so far. The first member or data
		// set seen sets it, and each later one is compared against it.
		Object currentPds = null;
		IContainer tempPDS = null;
		for (int i = 0; i < currentlySelected.length; i++) {
			Object resourceObject = currentlySelected[i]; 
			if (resourceObject instanceof MVSFileSubSystem) {
				MVSFileSubSystem ss = (MVSFileSubSystem)resourceObject;
				if (!ss.isConnected() || ss.isConnectionError()) {
					return false;
				}	
			}
			else {
				Object zosResource = null;
				if (resourceObject instanceof MVSFileResource) {
					zosResource = ((MVSFileResource)resourceObject).getZOSResource();
				} else {
					Object zObj = Platform.getAdapterManager().getAdapter(resourceObject, IPhysicalResource.class);
					if (zObj != null) {
						if (zObj instanceof IZOSResource) {
							zosResource = (IZOSResource)zObj;
						}
					}
				}  
				
				// An element that is neither an MVS file resource nor adaptable to a z/OS resource
				// disables the action.
				if (zosResource == null) { // invalid selection 
					return false;
				}
				
				// For example, members A.B(X) and A.B(Y) share the parent A.B and pass. Adding
				// A.C(Z) brings a different parent, which clears the stored selection and returns
				// false.
				if (zosResource instanceof IZOSDataSetMember) {  // all selections must belong to the same partitioned data set
					tempPDS = ((IZOSDataSetMember)zosResource).getParent();
					if (!(tempPDS instanceof IZOSPartitionedDataSet)) {
						selection = null;
						return false;
					}
					if (currentPds != null && !tempPDS.equals(currentPds)) {
						selection = null;
						return false;
					}
					currentPds = tempPDS;
				} else if (zosResource instanceof IZOSPartitionedDataSet) {  // all selections must belong to the same partitioned data set
					if (currentPds != null && !currentPds.equals(zosResource)) {
						selection = null;
						return false;
					}
					currentPds = (IZOSPartitionedDataSet)zosResource;
				}
			}
		}
		return true;
	}	
	
	/**
	 * Runs the actions contributed to the Allocate VSAM extension point.
	 */
	private void delegateAction(IAction action)
	{
		 // Each configuration element named "action", under each extension of the point, is
		 // created from its class attribute, given the current selection and run, so several
		 // contributions run in turn. If the extension point is absent, nothing happens.
		 IExtensionRegistry registry = Platform.getExtensionRegistry();
		 IExtensionPoint extensionPoint = registry.getExtensionPoint(IAllocateVSAMAction.ALLOCATE_VSAM_EXP_ID);
	     if (extensionPoint != null) 
	     {
	         IExtension[] extensions = extensionPoint.getExtensions();	         
	         for (IExtension ext: extensions) 
	         {	        	 
	             for (IConfigurationElement elem: ext.getConfigurationElements() ) 
	             {
	                 if (elem.getName().equalsIgnoreCase(IAllocateVSAMAction.ALLOCATE_VSAM_ACTION)) 
	                 {
	                     try 
	                     {
	                         Object obj = elem.createExecutableExtension(IAllocateVSAMAction.ALLOCATE_VSAM_CLASS);
	                         if (obj instanceof IAllocateVSAMAction)
	                         {
	                        	 IAllocateVSAMAction allocateAction = (IAllocateVSAMAction)obj;
	                        	 allocateAction.selectionChanged(action, getSelection());
	                        	 ((IAllocateVSAMAction)obj).run(action);
	                         }	                      
	                     } catch (CoreException e) {
	                         // A failure to create one contribution is printed, and the loop moves
	                         // on to the next element.
	                         e.printStackTrace();
	                     }
	                  }
	               }
	           }
	     } 		
		
	}
    
}
