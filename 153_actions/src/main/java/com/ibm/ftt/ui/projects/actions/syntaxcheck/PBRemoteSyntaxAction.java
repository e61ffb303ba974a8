/*
 * Runs a remote syntax check on one selected resource. run names a RemoteSyntaxCheckJob after the
 * selection and schedules it. execute sorts the selection into an MVS file, a logical member or a
 * logical container; for the first two it calls checkOptions, which reads the COBOL or PLI
 * language properties. If a separate CICS translator or a DB2 precompiler is enabled, execute
 * records an error carrying a dedicated code and returns without checking; otherwise it calls
 * DefaultRemoteSyntaxChecker. A container goes to PBSyntaxUtil without the options check, and
 * every failure is merged into a lazily created errorStatus.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBRemoteSyntaxAction extends SelectionListenerAction {
	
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
	protected PBSyntaxUtil fSyntaxUtil=new PBSyntaxUtil();
	protected ServicesUtil fServicesUtil = new ServicesUtil();
	protected IStructuredSelection selection = null;
	/**
	 * Captured once, when the action is constructed.
	 */
	protected Shell shell =PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	private MultiStatus errorStatus=null;
	/**
	 * The language manager comes from a shared factory singleton and resolves each physical
	 * resource's language in getLanguage.
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	/**
	 * Integer.MIN_VALUE is the code placed on the status recorded when separate options block the
	 * check, so that status can be told apart from failures thrown by the checker.
	 */
	private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE = Integer.MIN_VALUE;
	private DefaultRemoteSyntaxChecker syntaxChecker  = new DefaultRemoteSyntaxChecker(); 
	
	public PBRemoteSyntaxAction(String title, IStructuredSelection currentSelection)
	{
		super(title);
		this.selection = currentSelection;
	}
	/**
	 * Keeps the resource and monitor in fields, then has PBSyntaxUtil perform the remote syntax
	 * check on that resource.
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
		    	// Unlike the dependencies action, only logical abstract resources supply the name,
		    	// so a non-logical resource leaves the title built from the previous name or the
		    	// empty string.
		    	if (aRes.isLogical()) 
		    		resourceName = aRes.getName();
		    }
	    }
	    String title =  NLS.bind(ProjectsActionsResources.RemoteSyntaxCheck_operationTitle, new Object[] { resourceName });
	    // Create the remote syntax check job and schedule it
	    RemoteSyntaxCheckJob job = new RemoteSyntaxCheckJob(title,selection);
	    job.schedule();
	}
	
	// Runs the remote syntax check for the current selection.
	final void execute(IProgressMonitor monitor){
	    Iterator it = selection.iterator();
	    com.ibm.ftt.resources.zos.model.MVSFileResource mvsResource = null;
	    com.ibm.ftt.resources.core.physical.IAbstractResource logicalResource = null;
	    com.ibm.ftt.resources.core.physical.IContainer projToBuild = null;
	    // The last element of each kind wins; the branches below prefer an MVS file, then a
	    // logical member, then a container, whatever the selection order.
	    while (it.hasNext()) {
		    Object obj = it.next();
		    if (obj instanceof com.ibm.ftt.resources.zos.model.MVSFileResource) {	    		
		    	mvsResource = (com.ibm.ftt.resources.zos.model.MVSFileResource)obj;
		    }
		    else if (obj instanceof com.ibm.ftt.resources.core.physical.IAbstractResource) {
		    	com.ibm.ftt.resources.core.physical.IAbstractResource aRes = (com.ibm.ftt.resources.core.physical.IAbstractResource)obj;
		    	if (aRes.isLogical()) {
		    		// The adapter decides the kind: a non-container physical adapter marks a
		    		// member to check, a container marks a project, and a null adapter skips the
		    		// element.
		    		Object zObj = Platform.getAdapterManager().getAdapter(aRes, com.ibm.ftt.resources.core.physical.IPhysicalResource.class);
		    		if (zObj != null && !(zObj instanceof com.ibm.ftt.resources.core.physical.IContainer)) {
			    		logicalResource = aRes;
		    		}
		    		else if (zObj instanceof com.ibm.ftt.resources.core.physical.IContainer) 
		    			projToBuild = (com.ibm.ftt.resources.core.physical.IContainer)zObj;
		    	}
		    }
	    }
        // Set to true only when checkOptions finds separate options; execute then records an error
        // instead of running the check.
        boolean popUpDialog = false;
        // We have a MVSFileResource and need to convert it to a Physical
        if (mvsResource != null) {
            // The options, the properties and the checker all work on the z/OS physical resource,
            // not on the MVS file object.
            com.ibm.ftt.resources.core.physical.IPhysicalResource resource = mvsResource.getZOSResource();
            popUpDialog = checkOptions(resource);
            if (popUpDialog) {
                // The error status is wrapped in a CoreException so it goes through the same
                // recordError path as failures thrown by the checker.
                IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.projects.actions", REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE, ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null); //$NON-NLS-1$
                recordError(new CoreException(status));
                // Returning here skips the syntax check; the other branches are else-if
                // alternatives and would not have run either.
                return;
            }
            try {
            	ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(resource);
            	// If populatePropertiesObject throws, the checker is never called and only the
            	// error is recorded.
            	syntaxChecker.invokeSyntaxCheckOperation(resource,properties, null, null, monitor);
            }catch (CoreException ce) {
                recordError(ce);
            }

        }
        // We have a logical resource (LDS Member) and will convert that to Physical
        else if (logicalResource != null) {
            popUpDialog = checkOptions(logicalResource);
            if (popUpDialog) {
                IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.projects.actions", REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE, ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null); //$NON-NLS-1$
                recordError(new CoreException(status));
                return;
            } 
            try {
                ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(logicalResource);
                syntaxChecker.invokeSyntaxCheckOperation(logicalResource,properties, null, null, monitor);
            }catch (CoreException ce) {
            	recordError(ce);
            }    
        }
        // Actions were invoked on a logical project (PACKAGE)
	    else if (projToBuild != null) {					
			try {
				// A container is handed to PBSyntaxUtil directly; the separate-options check is
				// not applied here.
				fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(projToBuild, monitor);
			}
			catch (CoreException e) {
		    	recordError(e);
			}
	    }
	}
	
	/**
	 * Returns true only when the resource's language is COBOL or PLI (case-insensitive) and its
	 * SEPTRANSLATOR or DB2 PRECOMPILER property equals "TRUE" ignoring case. For example, COBOL
	 * with COBOL.DB2.PRECOMPILER set to "true" gives true. A null language, or any other language,
	 * keeps both strings empty and returns false.
	 */
	private boolean checkOptions(Object resource) {
	    IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
	    boolean  separateOptionsChecked = false;
        ILanguage lang = getLanguage(resource); 
        String useSeparateTranslateStep = ""; //$NON-NLS-1$
        String useDB2Precompiler = ""; //$NON-NLS-1$
        if (lang != null) {
            if (lang.getName().equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
                //Check if SepTranslator option was checked or not.
                useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
                useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");//$NON-NLS-1$
            } else if (lang.getName().equalsIgnoreCase("PLI")) { //$NON-NLS-1$
                //Check if SepTranslator option was checked or not.
                useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
                useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");//$NON-NLS-1$
            }    
            //If SepTranslator option is checked or DB2 Precompiler was chosen,
            //report that separate options are in use.
            if (useSeparateTranslateStep.equalsIgnoreCase("TRUE") || //$NON-NLS-1$
                    useDB2Precompiler.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
                separateOptionsChecked = true;
            }  
        }
        return separateOptionsChecked;
	}
	
	/**
	 * Logical resources are mapped to their physical adapter, and non-logical abstract resources
	 * are cast straight to IPhysicalResource. An object that is not an IAbstractResource, or a
	 * logical one without an adapter, gives null.
	 */
	private ILanguage getLanguage(Object resource) {
        ILanguage lang = null;
        IPhysicalResource pRes = null;
        if (resource instanceof IAbstractResource) {
            IAbstractResource aRes = (IAbstractResource)resource;
            
			if (aRes.isLogical()) {
			    pRes = Platform.getAdapterManager().getAdapter(aRes, IPhysicalResource.class);
			} else {
                pRes = (IPhysicalResource)resource;
            }
        }
        if (pRes != null) {
	        lang = fLanguageManager.getLanguage(pRes);
        }
		return lang;
	}
	
	
	/**
	 * Record the error in the syntax check error multi-status.
	 * Create the multi-status if required.
	 */
	private void recordError(CoreException error) {
		// The multi-status is built on the first error with ERROR severity and the remote problems
		// message; each later error is merged into it as another child.
		if (errorStatus == null) {
			errorStatus = new MultiStatus("org.eclipse.ui.ide", IStatus.ERROR, getSyntaxProblemsMessage(), null); //$NON-NLS-1$
		}
		errorStatus.merge(error.getStatus());
	}
	/**
	 * Return the string to be used in the syntax check errors
	 */
	String getSyntaxProblemsMessage() {
		// Package-private instance accessor for the remote syntax-check problem message, which
		// recordError uses as the multi-status text.
		return ProjectsActionsResources.RemoteSyntaxcheck_syntaxProblemMessage; 
	}
	/**
	 * Return the string to be used in the syntax check errors
	 */
	String getSyntaxProblemsTitle() {
		// Package-private accessor for the matching problem title.
		return ProjectsActionsResources.RemoteSyntaxcheck_syntaxProblemTitle; 
	}

}
