/*
 * Creates a member in a partitioned data set from the selected tree node, then refreshes the view
 * so the new member is shown. selectionChanged stores the structured selection and sets the action
 * enabled through getEnabled. getEnabled rejects any selection holding a data set whose transfer
 * mode is binary. run reads the first selected element and opens the member wizard modally. If a
 * member was created and the node is an MVSFileResource, run fires a resource-created event for
 * the member. It then asks the node to refresh and scroll to the new name.
 */
package com.ibm.ftt.ui.wizards.create;

import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.wizards.WizardsResources;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * This is the action that creates MVS Partitioned Dataset Member files
 */
public class CreateMVSPDSMemberAction implements IActionDelegate
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2005"+
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"+
	" GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

    /**
     * Read when the action object is created, not each time run is called.
     */
    protected Shell shell = PBResourceMvsUtils.getShell();
    
    private IStructuredSelection selection;
	
	/**
	 * Constructor
	 */
	public CreateMVSPDSMemberAction() 
	{
		super();	
	}


	/**
	 * Perform the action
	 */
	public void run(IAction action)
	{
		if(getSelection() == null)
			return;
			
		Object obj = getSelection().getFirstElement();
		// Nodes that are not MVSFileResource must adapt to a partitioned data set, or the action
		// does nothing.
		if (!(obj instanceof MVSFileResource))
		{
			Object physical = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
			if (physical == null)
				return;
			if (physical instanceof IZOSPartitionedDataSet == false)
				return;
		}	
		
        CreateMVSPDSMemberWizard wizard = new CreateMVSPDSMemberWizard();
		wizard.init(PlatformUI.getWorkbench(), getSelection());
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		
		dialog.setTitle(WizardsResources.CreateMVSPDSMemberWizard_title); 
		// open blocks until the dialog closes, so the wizard's created flag and member name are
		// final below.
		dialog.open();
		if (wizard.isCreated())
		{
		    String startShownName = wizard.getMemberName();
            if(obj instanceof MVSFileResource){
             MVSFileResource pds = (MVSFileResource)obj;
                MVSFileSubSystem ss = (MVSFileSubSystem)pds.getSubSystem();
             MVSFileResource newRes = null;
             
             String pdsName = pds.getName();
             try{
              // Member names use the form DATASET(MEMBER). For example, data set USER.SRC and
              // member PROG1 give USER.SRC(PROG1). A lookup failure is swallowed, which leaves
              // newRes null, so no event is fired.
              newRes = ss.getRemoteFileObject(pdsName+"("+startShownName+")");
             }catch(SystemMessageException e){
            }
          
             if(newRes != null){
                 SystemRemoteChangeEvent event = new SystemRemoteChangeEvent();           
                 event.setEventType(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED);
                 event.setResource(newRes);
                 event.setResourceParent(null);
                 event.setSubSystem(ss);
                 event.setOldNames(null);
                 event.setOriginatingViewer(null);
                 SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
             }
            }
            
    		IScrollable scrollable = (IScrollable)obj;
       	    // Waits for any earlier refresh first, so its result cannot replace the
       	    // locate-and-select refresh set up below.
       	    scrollable.waitForRefresh(); // wait for previous refresh to complete
    		scrollable.setStartShownName(startShownName);
    		scrollable.setUseCache(true);
    		scrollable.setLocate(true);
    		scrollable.setSelect(true);
    		scrollable.fireRefresh(true, true);
    	}
	}

	/**
	 * This function is called when the selection of the view part changed
	 * @param action the action
	 * @param selection the selection
	 */
	public void selectionChanged(IAction action, ISelection selection) 
	{
		// While the action is disabled, this returns before storing anything, so the stored
		// selection keeps its previous value.
		if (!action.isEnabled())
			return;
		if (selection instanceof IStructuredSelection)
		{
			this.selection = (IStructuredSelection) selection;
			action.setEnabled(getEnabled(this.selection.toArray()));
		}
		else
		{
			this.selection = null;
			action.setEnabled(false);
		}
	}
	
	/**
	 * @return Returns the selection.
	 */
	public IStructuredSelection getSelection() {
		return selection;
	}
	
	/**
	 * Returns true for an empty array. It returns false as soon as any element resolves to a data
	 * set whose transfer mode equals binary, ignoring case.
	 */
	public boolean getEnabled(Object[] currentlySelected){
		
		MVSFileResource mFileRes = null;
		// Declared outside the loop and not reset. An element that resolves to nothing keeps the
		// previous element's resource, which is then checked again.
		Object zosResource = null;
	
		for (int i=0; i<currentlySelected.length; i++)
		{
			Object resourceObject = currentlySelected[i];
		
			if(resourceObject instanceof MVSFileResource){
				mFileRes = (MVSFileResource)resourceObject;
				zosResource = mFileRes.getZOSResource();
			}
			else {
				Object zosObj = Platform.getAdapterManager().getAdapter(resourceObject, IPhysicalResource.class);
				if ((null != zosObj) && zosObj instanceof IZOSResource){
					zosResource = (IZOSResource)zosObj;
				}
			}
	
			if (null != zosResource && zosResource instanceof IZOSDataSet){
				
					// Assumes every z/OS data set here is a ZOSDataSetImpl backed by an
					// MVSResourceImpl.
					MVSResourceImpl mRes = (MVSResourceImpl)((ZOSDataSetImpl)zosResource).getMvsResource();
				
					if (mRes.getTransfer().equalsIgnoreCase("binary"))
					return false;
			}	
		}
		
		return true;
	    
	}
}
