/*
 * Refreshes the selected items according to their type. RSE system containers are marked stale.
 * Logical resources are marked stale in all layers, their z/OS physical resources are re-fetched,
 * and a UI event is fired. Local workspace resources are refreshed from disk and announced the
 * same way. updateSelection stores the selection in _selection for run to read later, so run does
 * nothing until updateSelection has been called.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.model.ISystemContainer;
import org.eclipse.rse.ui.actions.SystemRefreshAction;
import org.eclipse.swt.widgets.Shell;

public class PBSystemRefreshAction extends SystemRefreshAction {

	public static final String COPY_RIGHT	= "  Licensed Materials - Property " + //$NON-NLS-1$
											  "of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 " + //$NON-NLS-1$
											  "All rights reserved.  US Government Users " + //$NON-NLS-1$
											  "Restricted Rights - Use, duplication or " + //$NON-NLS-1$
											  "disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
											  "Contract with IBM Corp."; //$NON-NLS-1$

	
	/**
	 * Replaced on every updateSelection call, even one that disables the action; run and
	 * refreshHostBasedProjects both iterate it.
	 */
	private IStructuredSelection _selection = null;

    /**
     * Constructor for PBSystemRefreshAction
     * @param parent The shell of the parent
     */
    public PBSystemRefreshAction(Shell parent)
    {
		super(parent);
		allowOnMultipleSelection(true);
		setContextMenuGroup("group.build"); //$NON-NLS-1$
        setHelp("org.eclipse.rse.ui.actn0017"); //$NON-NLS-1$
		// The action stays available offline; refreshPhysicalResource skips z/OS physical
		// refreshes when the owning system is not connected, so only the staleness marking and the
		// UI event take effect.
		setAvailableOffline(true);
    }
    
	public boolean updateSelection(IStructuredSelection selection){   			 
		// If a selected data set or member is migrated or on an offline
		// volume, return false so we get greyed out.
		boolean enable = true;
		_selection = selection;
		Iterator e = selection.iterator();
		// The loop stops at the first rejected element, so one migrated data set anywhere in the
		// selection disables the action.
		while (enable && e.hasNext()) {
			  enable = checkObjectType(e.next());
		}
		return enable;
    }
    
    @Override
	public void run() {
    	if (_selection != null) {
	    	@SuppressWarnings("unchecked")
			Iterator it = _selection.iterator();
	    	while (it.hasNext()) {
	    		Object obj = it.next();
    			// An object matching more than one of these types is handled only by the first
    			// matching branch, ISystemContainer being tested first.
    			if (obj instanceof ISystemContainer) {
	    			((ISystemContainer)obj).markStale(true);
	    		} else if (obj instanceof ILogicalResource) {
	    			((ILogicalResource) obj).setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
	    			// Runs once for each selected logical project, and each call covers every
	    			// host-based project in the whole selection.
	    			if (obj instanceof ILogicalProject)
	    				refreshHostBasedProjects();
	    			refreshPhysicalResource((ILogicalResource) obj);
	    			refreshUI(obj);
				} else if (obj instanceof IResource) {
	    			// Local project/resources
	    				int refreshDepth;
	    				// Containers are refreshed with DEPTH_ONE (themselves and their direct
	    				// children) and files with DEPTH_ZERO (themselves only); the null monitor
	    				// means no progress is reported.
	    				if (obj instanceof IContainer)
	    					refreshDepth = IResource.DEPTH_ONE;
	    				else
	    					refreshDepth = IResource.DEPTH_ZERO;
	    				IProgressMonitor monitor = null;
						try {
							((IResource)obj).refreshLocal(refreshDepth, monitor);
						} catch (CoreException e) {
							// A failed local refresh is printed and the UI event below is still
							// fired.
							e.printStackTrace();
						}
	    				refreshUI(obj);
	    		}
	    	}
		} // end-if
	}
	
	/**
	 * Walks the logical tree recursively: an LZOSResource on a connected system refreshes its own
	 * ZOSResourceImpl, and containers recurse into their logical children. LZOSSubProject is
	 * tested before the general ILogicalContainer branch so that its connection check applies. A
	 * leaf that is not an LZOSResource is left untouched.
	 */
	private void refreshPhysicalResource(ILogicalResource lRes){
		if (lRes instanceof LZOSResource){
			if (((LZOSResource)lRes).getSystem().isConnected()){
				IPhysicalResource pRes = ((LZOSResource)lRes).getPhysicalResource();
				if(pRes instanceof ZOSResourceImpl){
					((ZOSResourceImpl)pRes).refresh(2,
							new NullProgressMonitor());
				}
			}
		}
		else if (lRes instanceof LZOSSubProject){
			if (((LZOSSubProject)lRes).getSystem().isConnected()){
				List<IAbstractResource> list = ((ILogicalContainer)lRes).getChildren();
				for(IAdaptable obj : list){
					if (obj instanceof ILogicalResource){
						refreshPhysicalResource((ILogicalResource)obj);
					}
				}
			}
		}
		else if (lRes instanceof ILogicalContainer){
			List<IAbstractResource> list = ((ILogicalContainer)lRes).getChildren();
			for(IAdaptable obj : list){
				if (obj instanceof ILogicalResource){
					refreshPhysicalResource((ILogicalResource)obj);
				}
			}
		}
	}

    /**
     * Returns false only for z/OS sequential or partitioned data sets and members that are
     * migrated or on an offline volume; any other object, including null or a non-z/OS resource,
     * returns true.
     */
    public boolean checkObjectType(Object selectedObject)
    {
        // --- for mvs ---
        if (((selectedObject instanceof LZOSSequentialDataSet) 
        		|| (selectedObject instanceof LZOSDataSetMember) 
        		|| (selectedObject instanceof LZOSPartitionedDataSet))
        		&& (((LZOSResource) selectedObject).isMigrated()
        				|| (((LZOSResource) selectedObject).isOfflineVolume())))
        		return false;
        
        return true;
    }

    
    /**
     * Does a refresh of the host-based projects in the selection
     */
    private void refreshHostBasedProjects()
    {
    	Vector<IRemoteProject> projects = new Vector<IRemoteProject>();

        // Only remote projects that report isHostBased are collected; other selected elements are
        // skipped.
        for (Iterator i = _selection.iterator(); i.hasNext();)
		{
            Object proj = i.next();
			 if (proj instanceof IRemoteProject && ((AbstractRemoteProject)proj).isHostBased())
			 {
				 projects.add((IRemoteProject)proj);
			 }
        }
        ILogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
        // Any exception from the registry refresh is swallowed, so run continues with
        // refreshPhysicalResource and refreshUI for the same project.
        try
        {
        	((LogicalProjectRegistry)pReg).refreshHostBasedProjects(projects);
        }
        catch(Exception e) // note: refreshHostBasedProjects throws Exception
        {
        	
        }
    }

    /**
     * Fires a LogicalEvent of type 9 carrying the resource through the singleton UI event broker,
     * so views listening on that broker can update.
     */
    protected void refreshUI(Object resource) {
    	LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(
    			9,resource)));
	}

}
