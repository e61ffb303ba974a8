package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.PBAddToAnotherProjectWizard;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * A context-menu action that opens the wizard for adding selected logical resources to a different
 * subproject.
 */
public class AddToAnotherSubProjectAction extends SystemBaseAction {
	
	
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
 	/**
	 * Constructor for AddToAnotherSubProjectAction.
	 */
	public AddToAnotherSubProjectAction(Shell shell) {		
		super(ProjectViewResources.AddToAnotherProjectAction_actionTitle, shell);
		// Multiple selection is allowed, and updateSelection requires all selected items to belong
		// to one subproject.
		allowOnMultipleSelection(true);
		setContextMenuGroup("group.reorganize");
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0002");       
	}	
	
	/**
	 * Invoked to open the wizard for AddToAnotherSubProject
	 */
	public void run() {
		Object[] selObjects = getSelection().toArray();
		// Returns without doing anything on an empty selection, so the wizard never receives an
		// empty array.
		if (selObjects.length == 0) return;
		PBAddToAnotherProjectWizard wizard = new PBAddToAnotherProjectWizard(selObjects);
		wizard.init(PlatformUI.getWorkbench(), getSelection());
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(ProjectViewResources.AddToPBMVSProjectWizard_title);
		dialog.open(); 
	}
	
	/**
	 * overridden from the parent class to check to see if the user has selected 
	 * to perform the add operation on one or more objects from the same subproject. 
	 * Add operation can only be performed on objects of the same subproject.
	 * If this condition fails return false which will disable the action. Otherwise
	 * return true which will enable the action.
	 * 
	 * @param selection the selection in the view.
	 * @return boolean true = action enabled, false = action disabled.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		boolean enable = true;

		if (selection.isEmpty()) return false;
		
		// first, check that the objects are logical resources directly under a subproject
		Object[] currentlySelected = selection.toArray();
		for (int o=0; o < currentlySelected.length; o++) {
			// Each selected item must be a logical resource whose direct parent is a subproject.
			// Nested members or project nodes disable the action.
			if (!(currentlySelected[o] instanceof ILogicalResource)) 
				return false;
			ILogicalResource lResource = (ILogicalResource) currentlySelected[o];
			if (!(lResource.getLogicalParent() instanceof ILogicalSubProject))
				return false;				
		}

		// It makes no sense to add to another subproject if there isn't one
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		// At least two subprojects must be registered, since one of them is the source.
		int numberOfSubprojects = registry.getSubProjects().length;
		if (numberOfSubprojects <= 1 ) {
			return false;
		}		
		// the operation cannot be performed on objects from any other subproject
		ILogicalSubProject originalSubProject = null;
		// The first element sets the subproject that every other selected item must share. If it
		// is neither LZOS nor LHFS, the subproject stays null and checkObjectType rejects
		// everything.
		if (selection.getFirstElement() instanceof LZOSResource)
			originalSubProject = ((LZOSResource) selection.getFirstElement()).getSubProject();		
		else if (selection.getFirstElement() instanceof AbstractLHFSResource)
			originalSubProject = ((AbstractLHFSResource)selection.getFirstElement()).getSubProject();
		
		Iterator e= selection.iterator();
		// Stops at the first rejected item. The first element is checked again against itself.
		while (enable && e.hasNext()) {
			// check that the object is the right type and that it shares the subproject with the other objects
			enable = checkObjectType(e.next(), originalSubProject);
		}
 		return enable;
	}
	
	/**
	 * Returns true only for a sequential data set, member or partitioned data set from the given
	 * subproject that is neither migrated nor on an offline volume.
	 */
	public boolean checkObjectType(Object selectedObject, ILogicalSubProject originalSubProject) {
		// action is disabled if we could not obtain the original subproject from the first selected element  		
		if (originalSubProject == null)
			return false;
		
		ILogicalSubProject subProject = null;
		
		// Any type other than LZOSResource or AbstractLHFSResource leaves subProject null, and the
		// name comparison below then throws.
		if (selectedObject instanceof LZOSResource)
			subProject = ((LZOSResource) selectedObject).getSubProject();		
		else if (selectedObject instanceof AbstractLHFSResource)
			subProject = ((AbstractLHFSResource)selectedObject).getSubProject();
		
		// check to make sure object shares same subproject
		if (!subProject.getName().equalsIgnoreCase(originalSubProject.getName()))
			return false;
		
		// check to see if object is a supported type, ie sequential, partitioned or member and is not migrated or on an offline volume.
		if ((selectedObject instanceof LZOSSequentialDataSet
				|| selectedObject instanceof LZOSDataSetMember
				|| (selectedObject instanceof LZOSPartitionedDataSet)) 
				&& !((LZOSResource) selectedObject).isMigrated()
				&& !((LZOSResource) selectedObject).isOfflineVolume()) {
			return true;
		}
		
		// HFS resources pass the earlier checks but are never supported by this action.
		if (selectedObject instanceof AbstractLHFSResource) return false;
		return false;
	}
}
