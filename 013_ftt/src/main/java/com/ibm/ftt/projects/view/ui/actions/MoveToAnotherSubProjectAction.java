/*
 * Context-menu action that opens a wizard on selected logical z/OS data sets, members, HFS files
 * or directories. updateSelection decides enablement in stages: every element must be a logical
 * resource whose parent is a subproject, the registry must hold at least two subprojects, and
 * checkObjectType must accept each element against the first element's subproject. run hands the
 * selection to the wizard in a dialog on the action's shell.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSFile;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.wizards.PBMoveToAnotherSubProjectWizard;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class MoveToAnotherSubProjectAction extends SystemBaseAction {

	public static final String COPY_RIGHT	= "  Licensed Materials - Property " + //$NON-NLS-1$
											  "of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 " + //$NON-NLS-1$
											  "All rights reserved.  US Government Users " + //$NON-NLS-1$
											  "Restricted Rights - Use, duplication or " + //$NON-NLS-1$
											  "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
											  "Contract with IBM Corp."; //$NON-NLS-1$

	
    /**
     * Constructor for MoveToAnotherSubProjectAction
     * @param shell The shell
     */
    public MoveToAnotherSubProjectAction(Shell shell)
    {
        super(ProjectViewResources.MoveToAnotherProjectAction_actionTitle, shell);
        // Multiple selection is allowed, but updateSelection still requires every element to share
        // the first element's subproject.
        allowOnMultipleSelection(true);
        setContextMenuGroup("group.reorganize"); //$NON-NLS-1$
        PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0003");
    }
    
    /**
     * Overridden
     * Invoked when action is to be run
     */
    public void run()
    {
        Object[] selObjects = getSelection().toArray();
        
        // An empty selection opens nothing.
        if (selObjects.length == 0)
        {
            return;
        }
        
        // The wizard gets the selection twice: as an object array in its constructor and as the
        // structured selection through init.
        PBMoveToAnotherSubProjectWizard wizard = new PBMoveToAnotherSubProjectWizard(selObjects);
        wizard.init(PlatformUI.getWorkbench(), getSelection());
        wizard.setNeedsProgressMonitor(true);
        
        WizardDialog dialog = new WizardDialog(this.shell, wizard);
        dialog.setTitle(ProjectViewResources.MoveToAnotherPBMVSProjectWizard_title);
        dialog.open();    
    }
    
    public boolean updateSelection(IStructuredSelection selection)
    {   
       	boolean enable = true;
         
        // An empty selection is rejected before the registry is consulted.
        if (selection.isEmpty())
            return false;
        // now check that all elements in the selection are ILogicalResource
		Object[] currentlySelected = selection.toArray();
        // Any element that is not an ILogicalResource, or whose logical parent is some other
        // container rather than a subproject, disables the action at once.
        for (int o = 0; o < currentlySelected.length; o++)
        {
			if (currentlySelected[o] instanceof ILogicalResource)
			{
				ILogicalResource lResource = (ILogicalResource)currentlySelected[o];
				if (!(lResource.getLogicalParent() instanceof ILogicalSubProject)) {
					// reject the selection since its parent is not a subproject
					return false;
				}
			}
			else {
				// reject the selection since it's not a supported model object
				return false;
			}
        }
        
        ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
        int numberOfSubprojects = registry.getSubProjects().length;
        
        // With zero or one subproject in the registry there is no other subproject, so the action
        // is disabled; for example, a length of 1 returns false here.
        if(numberOfSubprojects<=1)
        	return false;
        
        ILogicalSubProject originalSubProject = null;
        // The first element's subproject is the reference for the whole selection; if that element
        // is neither an LZOSResource nor an AbstractLHFSResource, originalSubProject stays null
        // and checkObjectType rejects everything.
        if (selection.getFirstElement() instanceof LZOSResource)
        {
        	originalSubProject = ((LZOSResource)selection.getFirstElement()).getSubProject();
        }
        else if (selection.getFirstElement() instanceof AbstractLHFSResource)
        {
        	originalSubProject = ((AbstractLHFSResource)selection.getFirstElement()).getSubProject();
        }
        
        Iterator e = selection.iterator();
        // The loop stops at the first element checkObjectType rejects.
        while (enable && e.hasNext())
		{
			enable = checkObjectType(e.next(), originalSubProject); 
		}
		
        return enable;
    }

    /**
     * Subprojects are matched by name, ignoring case, so "App" and "APP" count as the same.
     * Sequential and partitioned data sets pass only when neither migrated nor on an offline
     * volume, members and HFS files only when their parent is a subproject, and HFS directories on
     * the name match alone. Every other type returns false.
     */
    public boolean checkObjectType(Object selectedObject, ILogicalSubProject originalSubProject)
    {
    	if (originalSubProject == null) return false;
    	
    	if (selectedObject instanceof LZOSResource){
		    if (((LZOSResource)selectedObject).getSubProject().getName().equalsIgnoreCase(originalSubProject.getName()))
		    {
		    	if ((selectedObject instanceof LZOSSequentialDataSet) ||
		    			(selectedObject instanceof LZOSPartitionedDataSet)){
					if ((!((LZOSResource) selectedObject).isMigrated())
							&& (!((LZOSResource) selectedObject).isOfflineVolume())) {
						return true;
					}
				}
				else if(selectedObject instanceof LZOSDataSetMember)
				{
					LZOSResource lzosResource = (LZOSResource)selectedObject;
					if(lzosResource.getLogicalParent() instanceof ILogicalSubProject){
						return true;
					}
				}
		    }
		}
    	else if (selectedObject instanceof IHFSResource){
    	    if (((AbstractLHFSResource)selectedObject).getSubProject().getName().equalsIgnoreCase(originalSubProject.getName()))
		    {
    	    	if(selectedObject instanceof LHFSDirectory){
    	    		return true;
    	    	}
    	    	else if(selectedObject instanceof LHFSFile){
    	    		AbstractLHFSResource lzosResource = (AbstractLHFSResource)selectedObject;
					if(lzosResource.getLogicalParent() instanceof ILogicalSubProject){
						return true;
					}
    	    	}
		    }
    	}

    	return false;
    }
}
