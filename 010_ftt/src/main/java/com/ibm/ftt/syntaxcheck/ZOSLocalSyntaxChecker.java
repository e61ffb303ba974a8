package com.ibm.ftt.syntaxcheck;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.ui.actions.PBLocalShowDependenciesAction;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.actions.wizards.CheckDependenciesMessageDialog;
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
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Local Syntax Checking 
 *
 */
public class ZOSLocalSyntaxChecker implements ISyntaxCheck {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005 All rights reserved." 
						+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
	
	/** Parser - used by ZOSLocalBuildUtil */
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	/** Build Util - contains all the logic to do build and syntax checking */
	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();
	/** Flag indicating if the PL/I macro preprocessor should be invoked prior to syntax checking */
	private boolean invokePLIMacro = false;
	/** The progress tracker for performing the operation */
	private IProgressMonitor monitor = null;
	/** Constant representing a TRUE value for a resource property */
	private static final String RESOURCE_PROPERTY_USE_DBCS_TRUE = "TRUE";

	/* (non-Javadoc)
	 * @see com.ibm.ftt.syntaxcheck.ISyntaxCheck#performSyntaxCheck(org.eclipse.core.resources.IResource)
	 */
	@Override
	public void performSyntaxCheck(IResource resource) {
		
		performSyntaxCheck(resource, true);
		
	}
	
	
	
	/*
	 *  Syntax check the file. Without a property group, an interactive call
	 *  only informs the user; with pseudo SOSI enabled, the cached pseudo SOSI
	 *  copy is checked instead.
	 */	
	public void performSyntaxCheck(IResource resource, boolean isInteractive) {
		
		// Without a property group, an interactive call only shows a dialog and returns. A
		// non-interactive call without one falls through and still runs the check.
		if (!hasPropertyGroup(resource) && isInteractive)
		{
			 // A single OK button; the dialog links to the local system property settings for this
			 // resource.
			 final String[] labels = new String[1];
			 labels[0] = IDialogConstants.OK_LABEL;
			 final String sysName = PropertyUIResources.PropertySetManager_Local_System;
			 final IResource resourceRef = resource;
			 final Object[] nameArgs = {resource.getName()};
		     // syncExec blocks until the dialog closes, so the check does not go on while it is
		     // open.
		     Display.getDefault().syncExec(new Runnable() {
			private PropertyGroupMessageDialogWithLink messageDialog;

			public void run() 
				{
					 messageDialog = new PropertyGroupMessageDialogWithLink(
							 Display.getDefault().getActiveShell(), 
							 PropertyUIResources.MissingPropertyGroupTitle, 
							 null, 
							 NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, nameArgs), 
							 1,  labels, 2
							 ,sysName
							 ,resourceRef) ;
					 messageDialog.open() ;
					return;
				}

				});
			return;
		}
		else if (hasPropertyGroup(resource))
		{
			//only if property group
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
			String useSOSI = properties.getProperty("DBCS.USESOSI");
			// The DBCS.USESOSI property must be exactly "TRUE"; any other value turns the pseudo
			// SOSI cache marking off.
			if (useSOSI != null && useSOSI.equals(RESOURCE_PROPERTY_USE_DBCS_TRUE))
			{
				//ok create pseudo SOSI
				CacheManagerPseudoSOSI.setUsingLocalPseudoSOSICacheProperty(resource);
				// From here on the cached pseudo SOSI copy is checked in place of the original
				// file.
				resource = preparePseudoSOSIResources(resource);
				if (resource == null)
				{
					//user cancelled this operation, just bail out
					return;
				}
			}
			else
			{
				CacheManagerPseudoSOSI.unsetUsingLocalPseudoSOSICacheProperty(resource);
			}
		}
		
		// The flags and monitor are set only for this one check and then reset. An exception from
		// the check would leave them set on the shared build util.
		fBuildUtil.setIsLocalSyntaxCheck(true);
		fBuildUtil.setInvokePLIMacro(invokePLIMacro);
		fBuildUtil.setMonitor(monitor);
		fBuildUtil.performSyntaxCheck(resource);
		fBuildUtil.setInvokePLIMacro(false);
		fBuildUtil.setMonitor(null);
		fBuildUtil.setIsLocalSyntaxCheck(false);
	}
	
	
	/**
	 * Builds pseudo SOSI cache copies of the dependencies and then of the resource itself. Returns
	 * the cached copy, or null if the user cancels. If preparing the copy fails, the original
	 * resource is returned.
	 */
	protected IResource preparePseudoSOSIResources(IResource resource) {
	
		//Get a copy of the resource to parse -- the PSEUDOSOSI cache of that file. 
		//Need to create the PSEUDOSOSI cache of DEPENDENCIES of the choosen resource first.
		CacheManagerPseudoSOSI.TypeContainer container = new CacheManagerPseudoSOSI.TypeContainer();
		container.setTypeLocal();
		CacheManagerPseudoSOSI.initCacheFolderPath(resource, container);
		
		List<String> dependencies = CacheManagerPseudoSOSI.getDependenciesForLocalCache(resource);
		// A null dependency list means dependencies were never computed, so the dialog asks for a
		// check instead of showing the old list.
		final boolean shouldCheckDependency = dependencies == null;
		String dependenciesText = "";
		if (!shouldCheckDependency) {
			final StringBuilder sb = new StringBuilder();
			String filler = "";
			// Joins the dependency paths with single spaces for the details text, for example
			// "a.cpy b.cpy".
			for(String elem : dependencies)
			{
				sb.append(filler);
				sb.append(elem);
				filler = " ";
			}
			dependenciesText = sb.toString();
		}
		
		final String dependenciesDetail = dependenciesText;
		final String dependenciesTimestamp = CacheManagerPseudoSOSI.getDependenciesRefreshDatetimeForLocalCache(resource);
		// Single-element arrays let the UI runnable pass results back out of the anonymous class.
		final boolean[] updateDependencies = new boolean[1];
		final IStructuredSelection selection = new StructuredSelection(resource);
		final IResource sourceResource = resource;
		final boolean[] cancel = new boolean[1];
		
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				CheckDependenciesMessageDialog dialog = null;
				Shell parent = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				if (shouldCheckDependency) {
					dialog = new CheckDependenciesMessageDialog(parent, UIActionsResources.CheckDependenciesMessageDialog_message2, 1, false);
				}
				else {
					dialog = new CheckDependenciesMessageDialog(parent);
					String timestamp = dependenciesTimestamp;
					if (timestamp == null) {
						timestamp = "";
					}
					dialog.setLastRefreshTimeStamp(timestamp);
					dialog.setDetailsTextMessage(dependenciesDetail);
				}
				
				if (dialog.open() == Window.OK) {
					// Selection 1 means the user asked to refresh dependencies before checking.
					if (dialog.getSelection()==1) {
						updateDependencies[0] = true;
						PBLocalShowDependenciesAction action = new PBLocalShowDependenciesAction("check dependencies", selection);
						try {
							action.invokeOperation(sourceResource, new NullProgressMonitor(), false);
						} catch (CoreException e) {
							e.printStackTrace();
						}
					}
				}
				else
				{
					cancel[0] = true;
				}
			}});
		if (cancel[0])
		{
			return null;
		}
		// Reloads the list only after a refresh, since the refresh may have changed it.
		if (updateDependencies[0]) {
			dependencies = CacheManagerPseudoSOSI.getDependenciesForLocalCache(resource);
		}
		
		if (dependencies == null)
		{
			dependencies = new ArrayList<String>();
		}
		
		// A dependency that fails to convert is logged and skipped, so checking goes on with the
		// rest.
		for (String path : dependencies)
		{
			IFile pseudoFile;
			try {
				pseudoFile = CacheManagerPseudoSOSI.findCachedResourceForLocal(path, container);
				CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(path, pseudoFile);
			} catch (CoreException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		//Identify in cache the resource to parse and set resource to pseudososi
		try {
			CacheManagerPseudoSOSI.setUsingLocalPseudoSOSICacheProperty(resource);
			// The cache is keyed by the portable form of the file location.
			IFile pseudoSource = CacheManagerPseudoSOSI.findCachedResourceForLocal(resource.getLocation().toPortableString(), container);
			CacheManagerPseudoSOSI.updateFileWithPseudoSOSI(resource.getLocation().toPortableString(), pseudoSource);
			CacheManagerPseudoSOSI.setUsingLocalPseudoSOSICacheProperty(pseudoSource);
			// Need to copy private information from original resource to new pseudososi resource
			LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			// The property group is copied so that the cached copy is checked with the same
			// settings as the original.
			IPropertyGroup group = manager.getCurrentPropertyGroup(resource, true);
			if (group != null) {
				manager.setCurrentPropertyGroup(pseudoSource, group );
			}
			// Reached only if every step above succeeded; otherwise the original resource is
			// returned.
			resource = pseudoSource;
		} catch (CoreException e) {
		} catch (IOException e) {
		} catch (IllegalResourceException e) {
		}
		
		return resource;
	}
	
	
	/**
	 * @see com.ibm.ftt.syntaxcheck.ISyntaxCheck#postSyntaxErrorsToTaskList(org.eclipse.core.resources.IResource)
	 */
	@Override
	public void postSyntaxErrorsToTaskList(IResource resource) {
		
		IProgressMonitor monitor = null;
		postSyntaxErrorsToTaskList(resource,monitor);
	}
	
	/**
	 * @see com.ibm.ftt.syntaxcheck.ISyntaxCheck#postSyntaxErrorsToTaskList(org.eclipse.core.resources.IResource)
	 */
	public void postSyntaxErrorsToTaskList(IResource resource, IProgressMonitor monitor) {
		
		// Errors are posted before the output folder is deleted, because they are read from that
		// output.
		fBuildUtil.processCompileErrors(resource, null, monitor);
		fBuildUtil.deleteBuildOutputFolder(resource);
	}
	
	/**
	 * Check whether the resource has a current local property group
	 */
	protected boolean hasPropertyGroup(IResource resource) {
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		
		IPropertyGroup group = null;
		
		try {
			// A resource the manager rejects counts as having no property group.
			group = manager.getCurrentPropertyGroup(resource, true);
		} catch (IllegalResourceException e) {
		}
		if(group!=null)
			return true;
		else
			return false;
	}
	
	/**
	 * Set the flag on this object to invoke the PL/I macro preprocessor prior to performing the syntax check
	 * @param value A value indicating if the preprocessor should be invoked prior to syntax checking
	 */
	public void setInvokePLIMacroPreprocessor(boolean value)
	{
		invokePLIMacro = value;
	}
	
	/**
	 * Set the progress monitor for performing the operation
	 * @param value An IProgressMonitor to be set. Specify null for no progress monitor.
	 */
	public void setMonitor(IProgressMonitor value)
	{
		monitor = value;
	}
}
