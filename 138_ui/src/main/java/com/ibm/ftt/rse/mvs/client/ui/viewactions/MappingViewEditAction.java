package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.MappingViewEditDialog;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Action to edit the mapping selected.
 * 
 *
 */
public class MappingViewEditAction extends MappingViewAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2001, 2005 All rights reserved."
		+ "  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	
	private static final ImageDescriptor image = UiPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.rse.mvs.client.ui", "icons/edit_mappings.gif"); //$NON-NLS-1$ //$NON-NLS-2$

	
	public MappingViewEditAction(MappingView view) {
		super(view);
		setImageDescriptor(image);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
					this, "com.ibm.etools.zoside.infopop.mapm0001"); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		MVSFileMapping mapping = getSelection();	
		if (mapping == null) {
			return;
		}
		
		// Editors are matched to this view by host alias, ignoring case.
		String resourceConnectionName = this.getView().getFileSystem().getSubSystem().getHostAliasName();
          
		/*
		 * Save the open editors for resources with the same connection name.
		 */
		//Get all the workbench windows.  We'll be looking for all open editors on files in this system.
		IWorkbenchWindow[] dws = PlatformUI.getWorkbench().getWorkbenchWindows();

		//If there are any workbench windows, proceed
		if (dws != null)
		{
			//For each of the workbench windows ...
			for (int i=0; i<dws.length; i++)
			{ 
				IWorkbenchPage page = dws[i].getActivePage();
		            
                //If there is an active page, proceed
                if (page != null)
                {
                    //Get a list of editors used by the page
                    IEditorReference[] editors = page.getEditorReferences();
                    
                    //For each editor used by this page...
                    for (int j=0; j<editors.length; j++)
                    {
                        IEditorReference editorRef = editors[j];
                             
                        // Passing false keeps editors that have not been restored from being
                        // created only to be checked.
                        IEditorPart editorPart = editorRef.getEditor(false);

                        // An editor that hasn't been restored has no part yet; skip it.
                        if ( editorPart != null ) {
                        	IEditorInput editorInput = editorPart.getEditorInput();
                        	if (editorInput instanceof IFileEditorInput) {
                        		//Save the file if it is dirty
                        		IFile editorFile = ((IFileEditorInput)editorInput).getFile();

								PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
								Object resource = properties.getMVSResource();
								// The instanceof test already rules out null, so the null check
								// that follows is always true.
								if (resource instanceof MVSResource) {
									MVSResource rsc = (MVSResource)resource;

									if ((rsc != null) &&
											 // Only editors on the same connection as the mapping view are saved
											 rsc.getMVSFileSystem().getSubSystem().getHostAliasName().equalsIgnoreCase(resourceConnectionName)) {
	                            		// Passing true asks the user to confirm each save, so some
	                            		// editors can stay dirty.
	                            		page.saveEditor(editorPart,true);
									}
								} else {
									Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE,
										"*** MappingViewEditAction#run(): found an object that is not an MVSResource for IFile: " + 
										editorFile.getName()); //$NON-NLS-1$
								}
                        	}
                        }
                    }
                }  
			}
		}

		// Popup dialog to collect user input
		MappingViewEditDialog dialog = new MappingViewEditDialog(getShell());
		if (isMemberMapping(mapping)) {
			dialog.setTitle(MVSClientUIResources.MappingViewEditAction_2);
		} else {
			dialog.setTitle(MVSClientUIResources.MappingViewEditAction_3);
		}
		// The dialog is given the selected mapping itself, and the view is refreshed and the
		// mappings stored only if the user presses OK.
		dialog.setMapping(mapping);
		dialog.setMappingRoot(getMappingRoot());
		if (dialog.open() == Window.OK) {
			refreshViewer();
	    	storeMapping();
		}
	}

}
