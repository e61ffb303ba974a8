/*
 * Provides the shared plumbing for actions on the mapping view: accessors that reach through the
 * view to its mapping root, selection, shell and viewer, and storeMapping, which persists the
 * whole mapping tree in a background job. Subclasses change the mapping lists in memory, refresh
 * the viewer and then call storeMapping so that the change is written out. The static helpers
 * classify a mapping as a member or a data set entry and return the sibling list that holds it.
 */
package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceRuleFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import java.util.List;

import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.jface.action.Action;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Base class for the actions that act upon the MappingView.  
 * 
 *
 */
public class MappingViewAction extends Action{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2004 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private MappingView fView;
	
	public MappingViewAction(MappingView view) {
		fView = view;
	}
	
	protected MappingView getView() {
		return fView;
	}
	
	protected MVSFileMappingRoot getMappingRoot() {
		return fView.getMappingRoot();
	}
	
	protected Shell getShell() {
		return fView.getSite().getShell();
	}
	
	protected void refreshViewer() {
		fView.getViewer().refresh();
	}
	
	/**
	 * Called by subclasses after adding or deleting entries, so that the view can update its
	 * actions for the new structure.
	 */
	protected void updateActions() {
		fView.updateActionsForMapping();
	}

	
	
	// Store the mappings in a job scheduled under the system's mapping rule combined with the workspace rule.
	protected void storeMapping() {
		final MVSFileSystem fileSystem = fView.getFileSystem();
		// Looks up the system image by the subsystem's host alias; its name labels the job and
		// keys the mapping scheduling rule.
		ZOSSystemImage system = (ZOSSystemImage)PhysicalSystemRegistryFactory.getSingleton().find(fileSystem.getSubSystem().getHostAliasName(), 2);
        Job setMappingJob = new Job(NLS.bind(ZOSResourcesResources.SetMappingJobName, system.getName())){
        	 protected IStatus run(IProgressMonitor monitor) {
        		 IStatus status;
 				 try {
					// Runs on the job's worker thread; any exception becomes an ERROR status
					// rather than propagating, and in that case no change event is fired.
					fileSystem.storeSystemMapping();
					
					//If the mapping was set successfully fire the system resource UI event
					SystemResourceChangeEvent event = new SystemResourceChangeEvent(RSECorePlugin.getTheSystemRegistry(), 82,null);
					SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
					status = Status.OK_STATUS;
				 } catch (Exception e) {
					status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e);
				 }
 				return status;
        	 }
        	
         };
         // Combining the per-system mapping rule with the workspace root rule keeps this job from
         // running at the same time as another mapping job for this system or any job that holds a
         // workspace resource rule.
         ISchedulingRule rule = ZOSResourceRuleFactory.INSTANCE.genericMappingRule(system.getName());
         IWorkspaceRoot wsRoot = ResourcesPlugin.getWorkspace().getRoot();
 		 IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		 ISchedulingRule wsRule = ruleFactory.createRule(wsRoot);
         rule = MultiRule.combine(rule, wsRule);
		 setMappingJob.setRule(rule);
         setMappingJob.schedule();
		 	
	}
	
	protected MVSFileMapping getSelection() {
		return fView.getSelection();
	}
	
	
	/**
	 * A mapping whose parent is another mapping is a member entry, and one directly under the root
	 * is a data set entry; both helpers cast to MVSFileMappingImpl.
	 */
	protected static boolean isMemberMapping(MVSFileMapping mapping) {
		return ((MVSFileMappingImpl)mapping).getParent() instanceof MVSFileMapping;
	}
	
	/**
	 * Returns the parent's children list, which the down action reorders in place.
	 */
	protected static List<MVSFileMapping> getContainingList(MVSFileMapping mapping) {
		return ((MVSFileMappingImpl)mapping).getParent().getChildren();
	}
	

}
