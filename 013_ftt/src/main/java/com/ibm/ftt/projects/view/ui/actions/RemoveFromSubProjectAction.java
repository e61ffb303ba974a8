/*
 * Removes the selected logical resources from their subprojects once the user confirms.
 * checkObjectType controls which selected objects the action accepts: logical resources whose
 * parent is a subproject, excluding those on host configuration type 2 and z/OS resources that are
 * offline. run handles two kinds of resource. HFS resources are removed directly. For z/OS
 * resources, matching open editors are closed first, then their remote markers are cleared, and
 * only then is the resource removed. A failed removeMember is traced, and the loop moves on to the
 * next object.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * This class provides an action for removing resources from a project.
 */
public class RemoveFromSubProjectAction extends SystemBaseAction {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005" + //$NON-NLS-1$
            " All rights reserved.  US Government Users Restricted Rights - Use, duplication or" + //$NON-NLS-1$
            " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * Constructor for the RemoveFromSubProjectAction class.
     * @param shell
     */
    public RemoveFromSubProjectAction(Shell shell) {
        super(ProjectViewResources.RemoveFromSubProjectAction_Label, shell);
        // Multiple selection is allowed, so run loops over every selected object.
        allowOnMultipleSelection(true);
        setContextMenuGroup("group.reorganize");		 //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.rse.ui.actions.SystemBaseAction#run()
     */
    public void run() {
    	
        // Every selected object is processed; checkObjectType has already been applied to them.
        Object[] selObjects = getSelection().toArray();
        boolean doIt = false;

        // An empty selection returns before the confirmation question is shown.
        if (selObjects.length == 0) {
            return;
        }

        // openQuestion returns true only for Yes; No leaves every resource unchanged.
        doIt = MessageDialog.openQuestion(getShell(), ProjectViewResources.SubtractResourceAction_text, ProjectViewResources.SubtractResourceAction_confirmText);

        if (doIt) {
            for (int i = 0; i < selObjects.length; i++) {
                Object resourceObject = selObjects[i];

                // Objects that are neither HFS nor z/OS resources fall through both branches and
                // are skipped without notice.
                if (resourceObject instanceof AbstractLHFSResource) {
                    // LHFS
                    ILogicalSubProject subProject = ((AbstractLHFSResource) resourceObject).getSubProject();

                    try {
                        // An OperationFailedException is traced at FINE level only, so the user
                        // sees no error and the remaining objects are still processed.
                        subProject.removeMember((ILogicalResource) resourceObject);
                    } catch (OperationFailedException oe) {
                        Trace.trace(
                            this,
                            "com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
                            Trace.FINE,
                            NLS.bind(
                                "RemoveFromSubProjectAction - OperationFailedException was caught when removing {0} from subproject {1}. Message: {2}",
                                new Object[] {
                                    ((ILogicalResource) resourceObject).getName(),
                                    subProject.getName(),
                                    oe.getMessage() }));
                    }
                } else if (resourceObject instanceof LZOSResource) {
                    // ZOS
                    LZOSResource lzosResource = (LZOSResource) resourceObject;
                    // The subproject is read before removal; it is used for removeMember and for
                    // the trace message.
                    ILogicalSubProject subProject = lzosResource.getSubProject();
                    
                    // close associated editor if open
                    IWorkbench workbench = PlatformUI.getWorkbench();
                    // Only the pages of the active workbench window are searched; editors open in
                    // other windows stay open.
                    IWorkbenchPage[] pages = workbench.getActiveWorkbenchWindow().getPages();


                    for (int e = 0; e < pages.length; e++) {
                        IEditorReference[] editors = pages[e].getEditorReferences();
                   
                        for (int j = 0; j < editors.length; j++) {
                            
                            // Passing true restores editors that are not yet instantiated, so that
                            // their input can be inspected.
                            IEditorPart editor = editors[j].getEditor(true);                      
                            // Editors whose input does not adapt to IFile are skipped.
                            IFile file = editor.getEditorInput().getAdapter(IFile.class);
                            if(file != null){
                                String editfileName = file.getName();
                                String zResName = lzosResource.getName();
                                String zResProject = lzosResource.getProject().getName();
                                String zResSubproject = lzosResource.getSubProject().getName();
        
                                PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
    
                                // The remote edit object stored in the file's properties is
                                // compared with the resource being removed, but only when it is an
                                // ILogicalResource.
                                Object remoteEditObject = properties.getRemoteEditObject();
                                ILogicalResource logResource = null;
                                if (remoteEditObject != null && remoteEditObject instanceof ILogicalResource) { //If object is of type ILogicalResource
                                    logResource = (ILogicalResource) remoteEditObject;
                                }
                                if(logResource != null){
                                    // A name match means this editor shows the resource itself. It
                                    // is closed only if its parent matches the subproject and its
                                    // grandparent matches the project, both compared
                                    // case-insensitively; passing true to closeEditor saves its
                                    // contents if needed.
                                    if (editfileName.equalsIgnoreCase(zResName)) { // the file
                                        if(zResSubproject.equalsIgnoreCase(logResource.getLogicalParent().getName()) && 
                                           zResProject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().toString())) {
                                            pages[e].closeEditor(editor, true);
                                        }
                                        // After the first editor whose name matches, the rest of
                                        // this page's editors are not checked; the scan continues
                                        // with the next page.
                                        break;
                                    } else { //The partitioned data set
                                        // When the removed resource is a partitioned data set,
                                        // editors on its members are closed. For a member M in
                                        // data set P, in subproject S of project X, the chain is
                                        // M's parent P, then S, then X, and each is compared with
                                        // the data set, subproject and project.
                                        if (lzosResource instanceof LZOSPartitionedDataSet) {
                                            LZOSPartitionedDataSet zResPDS = (LZOSPartitionedDataSet)lzosResource;
                                            if (zResSubproject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().toString()) && 
                                                zResPDS.getName().equalsIgnoreCase(logResource.getLogicalParent().getName()) && 
                                                zResProject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().getLogicalParent().toString())) {
                                                pages[e].closeEditor(editor, true);
                                            }
                                        }
                                    }
                                }
                            }                            
                        }
                    }
                    
                    // remove error markers associated to the resource
                    String fullErrorFileName = lzosResource.getFullPath().toString();
                    // A data set clears the markers of its whole folder, while any other resource
                    // clears only its own file markers; both calls are keyed by system name and
                    // full path.
                    if (lzosResource instanceof LZOSPartitionedDataSet) {
                        RemoteMarkerManager.INSTANCE.removeMarkersForFolder(lzosResource.getSystem().getName(), fullErrorFileName);
                    }
                    else {
                        RemoteMarkerManager.INSTANCE.removeMarkersForFile(lzosResource.getSystem().getName(), fullErrorFileName);
                    }
                    
                    try {
                        // Removal happens only after the editors are closed and the markers are
                        // cleared.
                        subProject.removeMember(lzosResource);
                    } catch (OperationFailedException oe) {
                        Trace.trace(
                            this,
                            "com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
                            Trace.FINE,
                            NLS.bind(
                                "RemoveFromSubProjectAction - OperationFailedException was caught when removing {0} from subproject {1}. Message: {2}",
                                new Object[] {
                                    lzosResource.getName(),
                                    subProject.getName(),
                                    oe.getMessage()}));
                    }

                    
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.rse.ui.actions.SystemBaseAction#checkObjectType(java.lang.Object)
     */
    public boolean checkObjectType(Object selectedObject) {

        // Called for each selected object to decide whether the action applies to it.
        if (selectedObject instanceof IRemoteResource) {
        	IRemoteResource resourceObj = (IRemoteResource) selectedObject;

        	// A resource with no system skips the host type check and goes on to the logical
        	// checks.
        	IOSImage resourceSys = resourceObj.getSystem();
    	
            if (resourceSys != null) {
            	int hostType = resourceSys.getHostConfigurationType();
            	// host configuration type 2 is not supported by this action
            	if (hostType == 2)  {
            		return false;
            	}
            	         	
            }
        }
    	
    	// Only direct children of a subproject qualify; any resource with a different kind of
    	// parent is rejected.
    	if (selectedObject instanceof ILogicalResource) {
    		ILogicalContainer parent = ((ILogicalResource) selectedObject).getLogicalParent();
    	
    		if (!(parent instanceof ILogicalSubProject))
    			return false;
    		
    		// Logical resources that are not z/OS resources, such as HFS ones, are accepted
    		// without an online check.
    		if (!(selectedObject instanceof LZOSResource))
    			return true;
    		
    		LZOSResource fileRes = (LZOSResource) (selectedObject);

    		if (!((IRemoteResource) fileRes).getState().isOnline()) {    			
    			// this is an offline subproject
    			return false;
    		}
    		
    		return true;
    	}

    	// Objects that are not logical resources are never accepted.
    	return false;
    }
}
