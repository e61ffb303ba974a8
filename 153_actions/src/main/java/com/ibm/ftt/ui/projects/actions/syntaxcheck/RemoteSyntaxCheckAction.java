/*
 * Workbench action delegate that starts a remote syntax check on the first selected resource.
 * selectionChanged stores the structured selection and enables the action only when
 * isSyntaxCheckActionEnabled accepts it for the remote-of-remote team scope, and the selected data
 * set member's file extension is in SyntaxCheckExtensionRegistry, and the language manager
 * resolves a language for it. run requests a license and disables the action if that fails. It
 * then binds the resource name into a job title and schedules a RemoteSyntaxCheckJob on the stored
 * selection, so it depends on selectionChanged having run first.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsPlugin;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RemoteSyntaxCheckAction implements IActionDelegate, IWorkbenchWindowActionDelegate {
 
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor"+
                                            ", 5724-T07, Copyright Example Vendor 2010, 2017 All rights reserved. " +
	                                         " US Government Users Restricted Rights"+
	                                         " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract"+
	                                         " with Example Vendor.";
	
	/**
	 * Last structured selection passed to selectionChanged; reset to null after any other kind of
	 * selection, in which case run schedules nothing.
	 */
	protected IStructuredSelection currentSelection;

	public void dispose() {
	}

	public void run(IAction action) {
		try {
			// A CoreException here disables the action, and the isEnabled check below then returns
			// before any job is created.
			RDzLicenseRequest.getRDzLicense(ProjectsActionsPlugin.getDefault(), "com.ibm.systemz.editors", "9.0.1", false); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (CoreException e) {
			action.setEnabled(false);
		}
		// Stays empty unless the first element is a recognised resource, so the title is then
		// bound with an empty name.
		String resourceName = "";
		if(!action.isEnabled()) return;
		if(currentSelection != null) {
			Object resource = currentSelection.getFirstElement();
			if(resource instanceof MVSFileResource) {
				resourceName = ((MVSFileResource)resource).getName();				
			}
			else if (resource instanceof IAbstractResource) {
				IAbstractResource aRes = (IAbstractResource) resource;
				// A logical resource only contributes its name when it adapts to a physical
				// resource or is itself a container; otherwise the name stays empty.
				Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
				if(zObj != null) resourceName = aRes.getName();
				else if(aRes instanceof IContainer) {
					resourceName = aRes.getName();
				}
			}
			String title = NLS.bind(ProjectsActionsResources.RemoteSyntaxCheck_operationTitle, new Object[]{resourceName}); 
			// The job gets the whole selection, not only the first element, and does its work in
			// the background once scheduled.
			RemoteSyntaxCheckJob job = new RemoteSyntaxCheckJob(title, currentSelection);
			job.schedule();		
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
        if(selection instanceof IStructuredSelection) {
        	currentSelection = (IStructuredSelection) selection;
        	// The team and selection-shape check runs first; if it rejects the selection, the
        	// action is disabled without consulting the extension registry.
        	boolean isEnabledForShared = isSyntaxCheckActionEnabled(currentSelection, ITeamProxy.OPERATION_NAME_ENUMERATION.SYNTAX_CHECK_REMOTE_OF_REMOTE);
        	if(!isEnabledForShared){
        		action.setEnabled(isEnabledForShared);
        		return;
        	}
        	Object object = currentSelection.getFirstElement();
			SyntaxCheckExtensionRegistry registry = SyntaxCheckExtensionRegistry.getSingleton();
			Vector extensions = registry.getExtensionRegistry();
			// Disabled by default; only a matching extension with a resolved language turns it
			// back on below.
			action.setEnabled(false);
        	if(object instanceof MVSFileResource) {
        		MVSFileResource resource = (MVSFileResource) object;
        		ZOSResource zosResource = resource.getZOSResource();
        		if (zosResource instanceof IZOSDataSetMember){
        			String ext = "";
					// A null extension becomes an empty string so the comparison cannot fail;
					// matching ignores case, so cbl matches a registered CBL.
					if (((IZOSDataSetMember)zosResource).getFileExtension() != null) ext = ((IZOSDataSetMember)zosResource).getFileExtension();
					for (int i = 0; i < extensions.size(); i++){
						// Registry entries are cast to String; the first match decides the enabled
						// state and returns, so later entries are never examined.
						if (ext.equalsIgnoreCase((String)extensions.get(i))){
				            ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(zosResource);
				            action.setEnabled(language != null);
				            return;
						}
					}
        		}
        	}
			else if(object instanceof IAbstractResource) {
				Object zObj = Platform.getAdapterManager().getAdapter(object, IPhysicalResource.class);
				// Only data set members qualify; any other adapted physical resource leaves the
				// action disabled.
				if (zObj != null && zObj instanceof IZOSDataSetMember){
					IZOSDataSetMember mObj = (IZOSDataSetMember)zObj;
					String ext = "";
					if (mObj.getFileExtension() != null) ext = mObj.getFileExtension();
					for (int i = 0; i < extensions.size(); i++){
						if (ext.equalsIgnoreCase((String)extensions.get(i))){
					        ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(mObj);
					        action.setEnabled(language != null);
					        return;
						}
					}
				}
				else{
					action.setEnabled(false);
				}
			}
        }
        else {
            currentSelection = null;
            action.setEnabled(false);
        }
	}

	public void init(IWorkbenchWindow arg0) {		
	}
	
	/**
	 * Check if the syntax check action is available on the specified selection.
	 * 
	 * @param selection the selected resources
	 * @param scope the team operation to check support for
	 * @return boolean true if the actions is enabled
	 */
	public static boolean isSyntaxCheckActionEnabled(IStructuredSelection selection, ITeamProxy.OPERATION_NAME_ENUMERATION scope)
	{
		// Only a single-element selection qualifies; an empty or multi-element selection falls
		// through to the final return false.
		if (!selection.isEmpty() && (selection.size() <=1)) { 
			Object selectedResource = selection.getFirstElement(); 

			if(selectedResource instanceof MVSFileResource) {
				MVSFileResource resource = (MVSFileResource)selectedResource;
				// An MVS file wrapper is swapped for its underlying z/OS resource, so the type
				// checks below see the physical object.
				selectedResource = resource.getZOSResource();
			}
			
			if (selectedResource == null)
			{
				return false; // disable if there is no resource
			}
						
			boolean isFile = false;
			if (selectedResource instanceof IFile)
			{
				isFile = true;
			} 
			else if (selectedResource instanceof IPhysicalFile)
			{
				isFile = true;
			} 
			else if (selectedResource instanceof IRemoteFile)
			{
				isFile = true;
			} 
			else if (selectedResource instanceof IAbstractResource)
			{
				IAbstractResource aRes = (IAbstractResource) selectedResource;
				String type = aRes.getResourceType();
				// A logical resource counts as a file only for these four resource type strings,
				// so projects and subprojects are rejected.
				if (type.equals("LOGICAL_FILE") || type.equals("LOGICAL_HFS_FILE") || type.equals("LOGICAL_DATASET_MEMBER") ||
						type.equals("LOGICAL_SEQUENTIAL_DATASET")){
					isFile = true;
				}
			}

			if (!isFile)
			{
				return false; // disable for other selection types such as directories
			}

			
			if (selectedResource instanceof IFile) {
				IFile file = (IFile)selectedResource;
				// A workspace file must exist; a remote file must also be a file and not a folder.
				if (!file.exists())	return false; 
			} 
			else if (selectedResource instanceof IRemoteFile) {
				IRemoteFile file = (IRemoteFile)selectedResource;
				if (!file.isFile() || !file.exists())	return false; 
			}

			// Obtain the Team integration proxy for the selected resource
			ITeamProxy[] proxies = null;
			ITeamRepositoryResolver resolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
			// Without a resolver, proxies stays null, no team checks apply, and the method returns
			// true.
			if (resolver != null) proxies = resolver.getTeamProxiesFromSelection(selection);

			// More than one proxy is not supported and disables the action.
			if ((proxies != null) && (proxies.length > 1)) return false;		
			
			// With exactly one proxy, the action is disabled if the proxy does not support the
			// requested scope at all, or if the repository itself handles remote-of-remote syntax
			// checks.
			if ((proxies != null) && (proxies.length == 1)) {
				// Retrieve the current operation type for the resolved Team Proxy instance		
				if (proxies[0].getOperationSupportType(scope) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE) return false;					

				// Disable when the remote syntax check is handled by the team repository
				if (proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.SYNTAX_CHECK_REMOTE_OF_REMOTE) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) return false;
			} 

			// Return true for all other cases
			return true;
		} 

		return false;	// disable if not exactly one item selected
	}
}
