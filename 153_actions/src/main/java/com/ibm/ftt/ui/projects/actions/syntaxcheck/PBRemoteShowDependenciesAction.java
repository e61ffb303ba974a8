/*
 * Lets the user view the dependencies of one selected remote resource. run names a
 * ShowDependenciesJob after the selection and schedules it, and execute sorts the selection into
 * an MVS file, a logical member or a logical container, then collects that resource's dependencies
 * into the shared dependencyStats field. displayResults shows whatever dependencyStats holds, so
 * it reflects the most recent execute call; if execute has not run yet, the field is still null.
 * Failures from the dependency services do not propagate: they are merged into errorStatus, which
 * is created on the first error.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.services.util.IParsingUtil;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ShowDependenciesJob;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesDialogFromSystemsView;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesWizard;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBRemoteShowDependenciesAction extends SelectionListenerAction {
	
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of Example Vendor, 5724-T07, " +
	 "Copyright Example Vendor 2001, 2005 All rights reserved.  " +
	 "US Government Users Restricted Rights - " +
	 "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
	 "with Example Vendor."; 
	
	protected Window fWindow;
	protected String fCommand;
	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	protected String fPostParms;
	protected IParsingUtil parsingUtil=null;
	protected PBSyntaxUtil fSyntaxUtil=new PBSyntaxUtil();
	protected ServicesUtil fServicesUtil = new ServicesUtil();
	protected IStructuredSelection selection = null;
	/**
	 * The shell is read once, when the action is constructed, so every dialog and wizard from this
	 * action is parented to the window that was active at that moment.
	 */
	protected Shell shell =PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	/**
	 * Stays null until recordError first runs; after that it gathers every recorded failure.
	 */
	protected MultiStatus errorStatus=null;
	/**
	 * Written by execute and read by displayResults; each execute call replaces it.
	 */
	public DependencyStats dependencyStats;
	
	protected DefaultGetDependencies dependencyService = new DefaultGetDependencies();
	/**
	 * Only the logical-member branch of execute assigns this, using the value that getDependencies
	 * returns.
	 */
	protected Vector dependencies = new Vector();
	
	public PBRemoteShowDependenciesAction(String title, IStructuredSelection currentSelection)
	{
		super(title);
		selection = currentSelection;
	}
	/**
	 * Stores the resource and monitor in fields before delegating, so other members can read the
	 * last resource and monitor passed here.
	 */
	protected void invokeOperation(IResource resource, IProgressMonitor monitor)
		throws CoreException
	{
		fResource = resource;
		fMonitor = monitor;
	    // Ask PBSyntaxUtil to invoke the remote syntax check.
		fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(resource,monitor);
	}
	
	public void run(){
	    // When several elements are selected, the last recognised one supplies the name; if none
	    // is recognised, the title is built from the empty string.
	    Iterator it = selection.iterator();
	    String resourceName = new String("");
	    while (it.hasNext()) {
		    Object obj = it.next();
		    if (obj instanceof com.ibm.ftt.resources.zos.model.MVSFileResource) {	    		
		    	com.ibm.ftt.resources.zos.model.MVSFileResource mvsResource = (com.ibm.ftt.resources.zos.model.MVSFileResource)obj;
		    	resourceName = mvsResource.getName();
		    }
		    else if (obj instanceof com.ibm.ftt.resources.core.physical.IAbstractResource) {
		    	com.ibm.ftt.resources.core.physical.IAbstractResource aRes = (com.ibm.ftt.resources.core.physical.IAbstractResource)obj;
		    	resourceName = aRes.getName();
		    }
	    }
	    // NLS.bind puts resourceName into the {0} slot of the externalised title.
	    String title =  NLS.bind(ProjectsActionsResources.ShowDependencies_operationTitle, new Object[] { resourceName });
	    ShowDependenciesJob job = new ShowDependenciesJob(title,selection,shell);
	    job.schedule();
	}
	
	// Collects the dependencies of the selected resource into dependencyStats.
	final void execute(IProgressMonitor monitor){
	    Iterator it = selection.iterator();
	    com.ibm.ftt.resources.zos.model.MVSFileResource mvsResource = null;
	    com.ibm.ftt.resources.core.physical.IAbstractResource logicalResource = null;
	    com.ibm.ftt.resources.core.physical.IContainer projToBuild = null;
	    
	    // Set up the dependency results.
	    dependencyStats = new DependencyStats();
	    
	    // Later elements of the same kind overwrite earlier ones, and logical resources that are
	    // not physical members are ignored. Whatever the selection order, the branches below give
	    // precedence to the MVS file, then the logical member, then the container.
	    while (it.hasNext()) {
		    Object obj = it.next();
		    if (obj instanceof com.ibm.ftt.resources.zos.model.MVSFileResource) {	    		
		    	mvsResource = (com.ibm.ftt.resources.zos.model.MVSFileResource)obj;
		    }
		    else if (obj instanceof com.ibm.ftt.resources.core.physical.IAbstractResource) {
		    	com.ibm.ftt.resources.core.physical.IAbstractResource aRes = (com.ibm.ftt.resources.core.physical.IAbstractResource)obj;
		    	if (aRes.isLogical()) {
		    		// A null adapter matches neither test, so that element is skipped.
		    		Object zObj = Platform.getAdapterManager().getAdapter(aRes, com.ibm.ftt.resources.core.physical.IPhysicalResource.class);
		    		if (zObj != null && !(zObj instanceof com.ibm.ftt.resources.core.physical.IContainer)) {
			    		logicalResource = aRes;
		    		}
		    		else if (zObj instanceof com.ibm.ftt.resources.core.physical.IContainer) {
		    			projToBuild = (com.ibm.ftt.resources.core.physical.IContainer)zObj;
		    		}
		    	}
		    }
	    }
	    
	    // We have a MVSFileResource and need to convert it to a Physical
	    if (mvsResource != null) {
	    	// The MVS file is turned into its z/OS physical resource so the properties and the
	    	// dependency service work on the physical object.
	    	com.ibm.ftt.resources.core.physical.IPhysicalResource resource = mvsResource.getZOSResource();
	    	try {
			    ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(resource);					    
			    dependencyService.getDependencies(resource,properties,monitor);
			    // The statistics come from the service after the call; if populatePropertiesObject
			    // or getDependencies throws, this line is skipped and the empty object from the
			    // start of execute remains.
			    dependencyStats = dependencyService.getDependencyStats();
	    	}
	    	catch (CoreException ce) {
		    	recordError(ce);
	    	}

	    }
	    // We have a logical resource (LDS Member) and will convert that to Physical
	    else if (logicalResource != null) {			    
			try {
			    ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(logicalResource);			    
			    dependencies = dependencyService.getDependencies(logicalResource,properties,monitor);				    
		    	dependencyStats = dependencyService.getDependencyStats();
			}
			catch (CoreException ce) {
		    	recordError(ce);
			}    
	    }
	    // Actions were invoked on a logical project (PACKAGE)
	    else if (projToBuild != null) {					
			try {
				// For a container, the object created at the start of execute is passed in rather
				// than replaced, so the field keeps that same instance.
				fSyntaxUtil.invokeOperationForRemoteShowDependencies(dependencyStats,projToBuild, monitor);
			}
			catch (CoreException e) {
		    	recordError(e);
			}
	    }
	}
	
	/**
	 * Record the error in the syntax check error multi-status.
	 * Create the multi-status if required.
	 */
	protected void recordError(CoreException error) {
		// Created lazily with ERROR severity and the problems message, so a run without failures
		// leaves the field null.
		if (errorStatus == null) {
			errorStatus = new MultiStatus("org.eclipse.ui.ide", IStatus.ERROR, getSyntaxProblemsMessage(), null); //$NON-NLS-1$
		}
		// merge adds the exception's status to this multi-status as a child.
		errorStatus.merge(error.getStatus());
	}
	/**
	 * Return the string to be used in the syntax check errors
	 */
	public static String getSyntaxProblemsMessage() {
		return ProjectsActionsResources.ShowDependenciesSyntaxError_syntaxProblemMessage; 
	}
	/**
	 * Return the string to be used in the syntax check errors
	 */
	public static String getSyntaxProblemsTitle() {
		return ProjectsActionsResources.ShowDependenciesSyntaxError_syntaxProblemTitle; 
	}
	
	/**
	 * An MVS file opens the systems-view dialog, named after that file. Any other object opens the
	 * wizard, which is initialised with the action's own selection rather than the object passed
	 * in, and both show dependencyStats.
	 */
	public void displayResults(Object object) {				
	    // Determine what kind of dialog to open for the results
	    if (object instanceof com.ibm.ftt.resources.zos.model.MVSFileResource) {
	    	String resourceSelected = ((com.ibm.ftt.resources.zos.model.MVSFileResource)object).getName();
	    	ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(shell, dependencyStats, resourceSelected);
		    dependencyDlg.open();
	    }
	    else {
			final ShowDependenciesWizard dependencyWiz = new ShowDependenciesWizard();
			dependencyWiz.init(PlatformUI.getWorkbench(), selection);
			dependencyWiz.setDependencyStats(dependencyStats);
			final WizardDialog dialog = new WizardDialog(shell,dependencyWiz);
			// syncExec runs the open call on the default display's UI thread and waits until that
			// runnable returns.
			Display.getDefault().syncExec(new Runnable(){
				public void run() { dialog.open(); } 
			});
	    }
	}	
	
}
