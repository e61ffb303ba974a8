/*
 * Removes the selected logical resources from their sub-projects after the user confirms in a
 * dialog. An object that is an AbstractLHFSResource is simply removed from its sub-project. A
 * logical z/OS resource goes through three steps in order: matching editors in the active
 * workbench window are closed, its remote error markers are cleared, and then it is removed. A
 * failed removal is only traced, and the loop goes on with the next object. checkObjectType
 * accepts only online logical resources whose logical parent is a sub-project, and rejects remote
 * resources whose system has host configuration type 2.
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
  * Removes the selected project resources from the sub-project
  */
public class RemoveFromSubProjectAction extends SystemBaseAction {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
		"by GSA ADP Schedule Contract with IBM Corp." + // $NON-NLS-1$
		""; //$NON-NLS-1$

	public RemoveFromSubProjectAction(Shell shell) {
		super(ProjectViewResources.RemoveFromSubProjectAction_Label, shell);
		// Multiple selection is allowed, so run loops over every selected object.
		allowOnMultipleSelection(true);		
	}
	
	/**
	 * Runs the action to remove the selected resources from the sub-project
	 */
	public void run() {
		Object[] selObjects = getSelection().toArray();

		// An empty selection returns before the confirmation dialog is shown.
		if (selObjects.length == 0)
			return;

		if (MessageDialog.openQuestion(getShell(), ProjectViewResources.SubtractResourceAction_text, ProjectViewResources.SubtractResourceAction_confirmText)) {
			for (int i = 0; i < selObjects.length; i++) {
				Object resourceObject = selObjects[i];
				if( resourceObject instanceof AbstractLHFSResource ) {
					ILogicalSubProject subProject = ((AbstractLHFSResource)resourceObject).getSubProject();
					try {
						subProject.removeMember((ILogicalResource) resourceObject);						
					}
					catch (OperationFailedException oe) {
						// The failure goes only to the trace with the resource, sub-project and
						// message, and nothing is shown to the user.
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, //$NON-NLS-1$
							NLS.bind("RemoveFromSubProjectAction - OperationFailedException" + //$NON-NLS-1$
									 " was caught when removing {0} from subproject {1}." + //$NON-NLS-1$
									 " Message: {2}", new Object[]{((ILogicalResource) resourceObject).getName() , subProject.getName(), oe.getMessage()})); //$NON-NLS-1$
					}				
				}
				else if (resourceObject instanceof LZOSResource) {
					//Close the editor if it exists for this removed resource
					LZOSResource lzosResource = (LZOSResource)resourceObject;
					// The sub-project is looked up before removal because removeMember and the
					// failure trace both need it.
					ILogicalSubProject subProject = lzosResource.getSubProject();

					IWorkbench workbench = PlatformUI.getWorkbench();
					// Only pages of the active window are searched, so editors in other workbench
					// windows stay open.
					IWorkbenchPage[] pages = workbench.getActiveWorkbenchWindow().getPages();
					for (int e = 0; e < pages.length; e++) {
						IEditorReference[] editors = pages[e].getEditorReferences();
						for (int j = 0; j < editors.length; j++) {
							// Passing true restores an editor that has not been restored yet, so
							// its input can be checked.
							IEditorPart editor = editors[j].getEditor(true);
							IFile file = (IFile) editor.getEditorInput().getAdapter(IFile.class);
							// Editors whose input does not adapt to a workspace file cannot be
							// matched and are skipped.
							if (file == null) {
								continue;
							}

							String editfileName = file.getName();
							String zResName = lzosResource.getName();
							String zResProject = lzosResource.getProject().getName();
							String zResSubproject =  lzosResource.getSubProject().getName();
							PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
							Object remoteEditObject = properties.getRemoteEditObject();
							ILogicalResource logResource = null;
							if (remoteEditObject != null && remoteEditObject instanceof ILogicalResource)
								logResource = (ILogicalResource) remoteEditObject;
							
							if (logResource != null) {
								boolean canBreak = false;
								// Direct match, such as a sequential data set open under its own
								// name. The editor closes only if the edited object's parent name
								// equals the sub-project and its grandparent equals the project.
								// Either way, canBreak ends the scan of this page after the first
								// name match.
								if (editfileName.equalsIgnoreCase(zResName)) {									
									if (zResSubproject.equalsIgnoreCase(logResource.getLogicalParent().getName()) && zResProject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().toString()))
										pages[e].closeEditor(editor, true);
									canBreak = true;
								}
								else if (lzosResource instanceof LZOSPartitionedDataSet) {
									// Member match: for member A of PDS X in sub-project S of
									// project P, the edited object's parent must be named X, its
									// grandparent S and its great-grandparent P. There is no break
									// here, so every open member of the PDS on the page is
									// checked.
									LZOSPartitionedDataSet zResPDS	 = (LZOSPartitionedDataSet) lzosResource;
									if (zResSubproject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().toString()) && zResPDS.getName().equalsIgnoreCase(logResource.getLogicalParent().getName()) && zResProject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().getLogicalParent().toString())) {
										// With save set to true, dirty contents are saved as part
										// of closing.
										pages[e].closeEditor(editor, true);
									}
								}
								if (canBreak)
									break;
							}
						}
					}
					//Now remove the error markers added
					String fullErrorFileName = lzosResource.getFullPath().toString();
					if (lzosResource instanceof LZOSPartitionedDataSet) {
						//Possibly only members had errors, so remove the markers of the whole folder
						RemoteMarkerManager.INSTANCE.removeMarkersForFolder(lzosResource.getSystem().getName(), fullErrorFileName);
					}
					else {
						RemoteMarkerManager.INSTANCE.removeMarkersForFile(lzosResource.getSystem().getName(), fullErrorFileName);					
					}
					try {
						// Removal comes last, after the editors are closed and the markers
						// cleared.
						subProject.removeMember((ILogicalResource) lzosResource);						
					}
					catch (OperationFailedException oe) {
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, //$NON-NLS-1$
							NLS.bind("RemoveFromSubProjectAction - OperationFailedException" + //$NON-NLS-1$
									 " was caught when removing {0} from subproject {1}." + //$NON-NLS-1$
									 " Message: {2}", new Object[]{lzosResource.getName() , subProject.getName(), oe.getMessage()})); //$NON-NLS-1$
					}	
				}
			}
		}
	}
	
	public boolean checkObjectType(Object selectedObject) {
		if( selectedObject instanceof IRemoteResource ) {
			// A remote resource with no system skips the host-configuration check.
			IOSImage resourceSys = ((IRemoteResource)selectedObject).getSystem();	
			if(resourceSys != null && resourceSys.getHostConfigurationType() == 2) {
				return false;
			}
		}
			
		if (selectedObject instanceof ILogicalResource) {
			ILogicalContainer parent = ((ILogicalResource) selectedObject).getLogicalParent();
			if (parent instanceof ILogicalSubProject) {
				// Offline z/OS data sets are rejected. Other logical resources under a sub-project
				// are accepted without a state check.
				if (selectedObject instanceof LZOSResource) {
					//Cannot remove z/OS data sets which are offline
					LZOSResource fileRes = (LZOSResource)selectedObject;
					if (!(((IRemoteResource)fileRes).getState().isOnline())) {
						return false;
					}
				}
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}
	
}
