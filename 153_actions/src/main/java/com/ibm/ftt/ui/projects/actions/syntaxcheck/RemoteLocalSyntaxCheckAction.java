/*
 * Workbench action delegate that runs a local syntax check of a remote logical member.
 * selectionChanged must run before run: it stores the structured selection and decides whether the
 * action is enabled. The action is enabled first by PBResourceUtils for the local-of-remote syntax
 * operation. A logical dataset member is then narrowed by file extension: PL/I extensions (on
 * Linux only), C++ and C source extensions disable it, and otherwise it is enabled only if the
 * extension is in SyntaxCheckExtensionRegistry. run takes the first selected element, keeps it if
 * it is logical and schedules a RemoteLocalSyntaxJob named after it.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class RemoteLocalSyntaxCheckAction implements IActionDelegate, IWorkbenchWindowActionDelegate {
    
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of Example Vendor, 5724-T07, " + //$NON-NLS-1$
     "Copyright Example Vendor 2010, 2017 All rights reserved.  " + //$NON-NLS-1$
     "US Government Users Restricted Rights - " + //$NON-NLS-1$
     "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
     "with Example Vendor."; //$NON-NLS-1$ 
    
    /**
     * This field is overwritten only when the first selected element is logical; otherwise it
     * keeps the value from an earlier run.
     */
    private IAbstractResource _fLResourceToSyntaxCheck = null;
    /*
     * Holds the current selection;
     */
    protected IStructuredSelection currentSelection;
    
    
    @Override
    public void run(IAction action) {
        
        // Guards against a call while the action is disabled.
        if (action.isEnabled() == false)
        {
            return;
        }
        
        if (currentSelection != null) {
            // Only the first element is used, whatever the selection size.
            Object resource = currentSelection.getFirstElement();
            if (resource instanceof IAbstractResource) {
                IAbstractResource aRes = (IAbstractResource)resource;
                if (aRes.isLogical())
                    _fLResourceToSyntaxCheck = (IAbstractResource)resource;
            }
        } 
        // Create the JOB and schedule
        RemoteLocalSyntaxJob job = new RemoteLocalSyntaxJob(NLS.bind(ProjectsActionsResources.RemoteLocalSyntaxCheck_title, new Object[] { _fLResourceToSyntaxCheck.getName() }),
                _fLResourceToSyntaxCheck);
        job.schedule();
    }
    

    
    public void selectionChanged(IAction action, ISelection selection) {
       
        if (selection instanceof IStructuredSelection) {
            currentSelection = (IStructuredSelection)selection;
            // If the operation is not enabled for this selection, the early return leaves the
            // action disabled and skips the extension checks.
            action.setEnabled(isSyntaxCheckActionEnabled(currentSelection, ITeamProxy.OPERATION_NAME_ENUMERATION.SYNTAX_CHECK_LOCAL_OF_REMOTE));
            if (action.isEnabled() == false)
            {
                return;
            }
            Object object = currentSelection.getFirstElement();
            // Limits the PL/I extension exclusion to hosts whose os.name starts with "Linux".
            boolean isLinux = (System.getProperty("os.name").startsWith("Linux"));

            if (object instanceof IAbstractResource) {

                IAbstractResource aRes = (IAbstractResource)object;
                String type = aRes.getResourceType();
                // Only logical dataset members get the extension checks; other resources keep the
                // enablement set above.
                if (type.equals("LOGICAL_DATASET_MEMBER")) { //$NON-NLS-1$
                    Object zObj = Platform.getAdapterManager().getAdapter(aRes, IPhysicalResource.class);
                    // The extension stays empty when the adapter is not a dataset member or has no
                    // extension.
                    String ext = ""; //$NON-NLS-1$
                    if (zObj != null && zObj instanceof IZOSDataSetMember) {
                        IZOSDataSetMember mObj = (IZOSDataSetMember)zObj;
                        if (mObj.getFileExtension() != null)
                            ext = mObj.getFileExtension();
                    }
                    String[] completeExtensions = null;
                    IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
                    IContentType contentType = contentTypeManager.getContentType("com.ibm.ftt.language.pli.core.PLiLanguage"); //$NON-NLS-1$
                    if (null != contentType) {
                        completeExtensions = contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
                        // isLinux is part of the loop condition, so on other systems the loop
                        // never runs and PL/I extensions do not disable the action.
                        for (int i = 0; isLinux && i < completeExtensions.length; i++) {
                            if (ext.equalsIgnoreCase(completeExtensions[i])) {
                                action.setEnabled(false);
                                return ;
                            }
                        }
                    }
                    // A member whose extension matches a C++ or C source extension is disabled, on
                    // every system.
                    contentType = contentTypeManager.getContentType("org.eclipse.cdt.core.cxxSource"); //$NON-NLS-1$
                    if (null != contentType) {
                        completeExtensions = contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
                        for (int i = 0; i < completeExtensions.length; i++) {
                            if (ext.equalsIgnoreCase(completeExtensions[i])) {
                                action.setEnabled(false);
                                return ;
                            }
                        }
                        
                    }
                    contentType = contentTypeManager.getContentType("org.eclipse.cdt.core.cSource"); //$NON-NLS-1$
                    if (null != contentType) {
                        completeExtensions = contentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
                        for (int i = 0; i < completeExtensions.length; i++) {
                            if (ext.equalsIgnoreCase(completeExtensions[i])) {
                                action.setEnabled(false);
                                return ;
                            }
                        }
                    }
                    SyntaxCheckExtensionRegistry registry = SyntaxCheckExtensionRegistry.getSingleton();
                    Vector<String> extensions = registry.getExtensionRegistry();
                    // The action is disabled first and re-enabled only on a registry match, so an
                    // empty registry or an unknown extension leaves it disabled.
                    action.setEnabled(false);
                    for (int i = 0; i < extensions.size(); i++) {
                        if (ext.equalsIgnoreCase(extensions.get(i))) {
                            action.setEnabled(true);
                            return;
                        }
                    }
                }

            }

        } else {
            // A non-structured selection clears the stored selection, so run skips the selection
            // lookup.
            currentSelection = null;
            action.setEnabled(false);
        }

    }

    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
    }
    
    /** returns true if syntax check is enabled for the selection and operation
     */
	public static boolean isSyntaxCheckActionEnabled(IStructuredSelection selection, ITeamProxy.OPERATION_NAME_ENUMERATION operationName ){
		// Delegates to PBResourceUtils, which decides enablement for the selection and operation.
		return PBResourceUtils.isSyntaxCheckEnabled(selection, operationName);
	}

}
