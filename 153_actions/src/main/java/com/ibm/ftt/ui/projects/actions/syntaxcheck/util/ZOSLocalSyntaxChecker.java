/*
 * Runs a local syntax check through the z/OS IBuildUtil fetched at construction, and later posts
 * compile errors to the task list. performSyntaxCheck needs a local property group; an interactive
 * call without one shows a linked dialog and stops. When the resource property DBCS.USESOSI is
 * "TRUE", preparePseudoSOSIResources asks the user about dependencies, rewrites them and the
 * source into pseudo-SOSI cache files, and the cached copy is checked instead. The PL/I macro flag
 * and monitor, set earlier through their setters, are applied to the build utility only around the
 * check and reset afterwards.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBLocalShowDependenciesAction;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.CheckDependenciesMessageDialog;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ZOSLocalSyntaxChecker implements ISyntaxCheck{
	
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005" +
			                 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
			                 " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	  
	// IBuildUtil for performing build and syntax check operations
	protected IBuildUtil _fBuildUtil = null;
	/**
	 * Set by setInvokePLIMacroPreprocessor and copied onto the build utility for each check.
	 */
	private boolean invokePLIMacro;
	/**
	 * Set by setMonitor and handed to the build utility during a check; it may be null.
	 */
	private IProgressMonitor monitor;
	private static final String RESOURCE_PROPERTY_USE_DBCS_TRUE = "TRUE";

	/**
	 * Constructor 
	 */
	public ZOSLocalSyntaxChecker(){
		super();
		// Build utility for the "zos" key; its local-check flags, PL/I macro flag and monitor are
		// set and reset around every check.
		_fBuildUtil  = Activator.getBuildUtil("zos");
	}
	
	/**
	 * Perform a Syntax Check on a local MVS resource
	 * 
	 * @param resource an MVS physical resource
	 */
	public void performSyntaxCheck(IResource resource) {
		// Defaults to interactive, so a missing property group produces the dialog.
		performSyntaxCheck(resource, true);
	}
	
	/**
	 * Perform a Syntax Check on a local MVS resource
	 * 
	 * @param resource an MVS physical resource
	 */
	public void performSyntaxCheck(IResource resource, boolean isInteractive) {
		
		// A non-interactive call without a property group skips both the dialog and the SOSI
		// branch below, and still reaches the build utility.
		if (!hasPropertyGroup(resource) && isInteractive) {
			
        	// open dialog
        	String[] buttons = new String[]{IDialogConstants.OK_LABEL};
   
			final String sysName = PropertyUIResources.PropertySetManager_Local_System;
			final Object dialogResource = resource;
			final Object[] nameArgs = new Object[]{resource.getName()};

			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(
							Display.getDefault().getActiveShell(),
							PropertyUIResources.MissingPropertyGroupTitle, 
							null,
                            NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, nameArgs), 
                            MessageDialog.ERROR,
                            buttons,
                            2, 
                            sysName,
                            dialogResource);
					messageDialog.open();
				}
			});
			
        	// there is no property group associated with the resource
			return;
		}
		
		if (hasPropertyGroup(resource) == true) {

			IResourceProperties resourcePropertiesStore = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			String resPropUseSOSI = resourcePropertiesStore.getProperty("DBCS.USESOSI");
			
			// Case-sensitive match on "TRUE"; a null property counts as not set and clears the
			// cache property.
			if (resPropUseSOSI != null && resPropUseSOSI.equals(RESOURCE_PROPERTY_USE_DBCS_TRUE)) {
				
				// The marker is set on the original resource first; preparePseudoSOSIResources
				// sets it again and also on the cache file.
				CacheManagerPseudoSOSI.setUsingLocalPseudoSOSICacheProperty(resource);
				resource = preparePseudoSOSIResources(resource);
				// Null means the user cancelled the dependency dialog, so the check is abandoned.
				if (resource == null)
					return;
				
			} else {
				
				CacheManagerPseudoSOSI.unsetUsingLocalPseudoSOSICacheProperty(resource);
			}
		}
		
		// These flags are reset after the call so that later uses of the same build utility start
		// from their defaults.
		_fBuildUtil.setIsLocalSyntaxCheck(true);
		_fBuildUtil.setInvokePLIMacro(invokePLIMacro);
		_fBuildUtil.setMonitor(monitor);
		
		_fBuildUtil.performSyntaxCheck(resource);
		
		_fBuildUtil.setInvokePLIMacro(false);
		_fBuildUtil.setMonitor(null);
		_fBuildUtil.setIsLocalSyntaxCheck(false);
	}
	
	@SuppressWarnings("restriction")
	protected IResource preparePseudoSOSIResources(IResource resource) {
		
		CacheManagerPseudoSOSI.TypeContainer type = new CacheManagerPseudoSOSI.TypeContainer();
		type.setTypeLocal();
		CacheManagerPseudoSOSI.initCacheFolderPath(resource, type);
		List<String> dependencies = CacheManagerPseudoSOSI.getDependenciesForLocalCache(resource);
		final boolean[] cancel = new boolean[]{false};
		// No recorded dependencies makes the dialog ask the user to check them instead of listing
		// the known ones.
		final boolean shouldCheckDependency = (dependencies == null) ? true : false;
		String localDepTemp = "";
		if (!shouldCheckDependency) {
			StringBuilder bld = new StringBuilder();
			String separator = "";
			// Joins with single spaces, for example ["A.cpy", "B.cpy"] becomes "A.cpy B.cpy".
			for (String elem : dependencies) {
				bld.append(separator);
				bld.append(elem);
				separator = " ";
			}
			localDepTemp = bld.toString();
		}
		final String dependenciesDetail = localDepTemp;
		final String dependenciesDatetime = CacheManagerPseudoSOSI.getDependenciesRefreshDatetimeForLocalCache(resource);
		
		// One-element arrays let the anonymous Runnable, which can only capture final locals, pass
		// results back to this thread.
		final boolean[] updateDependencies = new boolean[] {false};
		final IStructuredSelection _fSelection = new StructuredSelection(resource);
		final IResource sourceResource = resource;
		Display.getDefault().syncExec(new Runnable() {
            public void run() {
                CheckDependenciesMessageDialog messageDialog = null;
                Shell aShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                if (shouldCheckDependency) {
                    messageDialog = new CheckDependenciesMessageDialog(
                            aShell,
                            ProjectsActionsResources.CheckDependenciesMessageDialog_message2,
                            MessageDialog.ERROR,
                            false);
                } else {
                    messageDialog = new CheckDependenciesMessageDialog(
                            aShell);
                    String textField = dependenciesDatetime;
                    if (textField == null)
                        textField = "";
                    messageDialog.setLastRefreshTimeStamp(textField);
                    messageDialog.setDetailsTextMessage(dependenciesDetail);
                }
                // Any return value other than 0 is treated as cancel.
                int value = messageDialog.open();
                if (value == 0){
                    // selection 1 requests a refresh of the dependencies
                    if (messageDialog.getSelection() == CheckDependenciesMessageDialog.OPTION2){
                        updateDependencies[0] = true;
                        // Runs the dependency check synchronously on the UI thread with a
                        // NullProgressMonitor; a failure is printed and the flow continues.
                        PBLocalShowDependenciesAction action = new PBLocalShowDependenciesAction("check dependencies", _fSelection);
                        try {
            				action.invokeOperation(sourceResource, new NullProgressMonitor(), false);
            			} catch (CoreException e1) {
            				e1.printStackTrace();
            			}
                    }
                }
                else cancel[0] = true;
            }
        });
		
		if (cancel[0])
			return null;

		// Re-read so that the refreshed dependency list is the one converted.
		if (updateDependencies[0])
			dependencies = CacheManagerPseudoSOSI.getDependenciesForLocalCache(resource);

		// An empty list makes the loop below do nothing when still no dependencies are known.
		if (dependencies == null)
			dependencies = new ArrayList<String>();
			
		// Failures are printed per dependency and skipped, so one bad file does not stop the
		// others.
		for (String path : dependencies) {

			try {

				IFile cache = CacheManagerPseudoSOSI.findCachedResourceForLocal(path, type);
				CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(path, cache);

			} catch (CoreException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		}

		try {
			
			CacheManagerPseudoSOSI.setUsingLocalPseudoSOSICacheProperty(resource);
			
			String resourcePath = resource.getLocation().toPortableString();
			
			IFile cache = CacheManagerPseudoSOSI.findCachedResourceForLocal(resourcePath, type);
			CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(resourcePath, cache);
			
			// The marker and the source's property group are copied onto the cache file, so it is
			// checked with the same settings.
			CacheManagerPseudoSOSI.setUsingLocalPseudoSOSICacheProperty(cache);
			
			LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			IPropertyGroup propGroup = manager.getCurrentPropertyGroup(resource, true);
			if (propGroup != null)
				manager.setCurrentPropertyGroup(cache, propGroup);
				
			// Reached only when every step above succeeds; any listed exception leaves the
			// original resource as the result.
			resource = cache;
			
		} catch (CoreException e1) {			
		} catch (IOException e1) {			
		} catch (IllegalResourceException e1){}

		return resource;
	}

	/**
	 * Posts available compile warning and error messages 
	 */
	public void postSyntaxErrorsToTaskList(IResource resource) {
		
	    // A null monitor is passed through to the two-argument overload.
	    IProgressMonitor monitor = null;
	    
        postSyntaxErrorsToTaskList(resource, monitor);
	
	}

    
    public void postSyntaxErrorsToTaskList(IResource resource, IProgressMonitor monitor) {
        
        // Compile errors are processed first; the temporary build output folder is then deleted.
        _fBuildUtil.processCompileErrors(resource, null, monitor);
        
        // clean up temporary build output folder
        _fBuildUtil.deleteBuildOutputFolder(resource);
    
    }
    
    /**
     * Checks if the resource has an associated property group
     */
    protected boolean hasPropertyGroup(IResource element){
        
    	// An IllegalResourceException counts as having no property group.
    	LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
    	IPropertyGroup propGroup = null;
		try {
			propGroup = manager.getCurrentPropertyGroup(element, true);
		} catch (IllegalResourceException e) {}

		if (propGroup != null)
			return true;
		else
			return false;
    }
 
	public void setInvokePLIMacroPreprocessor(boolean b) {
		this.invokePLIMacro = b;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

}
