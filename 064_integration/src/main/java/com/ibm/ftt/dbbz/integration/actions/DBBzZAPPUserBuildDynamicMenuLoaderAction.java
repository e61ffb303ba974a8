package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.zapp.parser.ZappDocumentInstance;
import com.ibm.zapp.parser.ZappDocumentsCache;
import com.ibm.zapp.schema.Profile;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This class is a dynamic menu loader for user builds in the DBBz integration.
 * It extends the CompoundContributionItem class to dynamically load menu items based on the user's selection and preferences.
 */
public class DBBzZAPPUserBuildDynamicMenuLoaderAction extends CompoundContributionItem {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2024 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * This method returns an array of IContributionItem objects. Its used to dynamically generate the user build menu items for the ZAPP class
	 * This method is used to get the menu items for user builds for ZAPP class. It checks the user preference for the build method and if it's ZAPP, it loads the ZAPP profiles from the selected project and creates menu items for each profile.
	 */
	protected IContributionItem[] getContributionItems() {

		//Get stored preferences
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		String userSelectedBuildMethod = null;
		if (store != null) {
			// Empty string when the preference was never set, so the comparison below then fails
			// and no items are offered.
			userSelectedBuildMethod = store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_METHOD");
		}

		//Only supported for ZAPP class
		if(userSelectedBuildMethod.strip().equalsIgnoreCase(Messages.UserBuildPreferencePage_USER_BUILD_METHOD_ZAPP.strip())) {
			//Get the right click selection from packageExplorer
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			ISelectionService selectionService = window.getSelectionService();
			ISelection selection = selectionService.getSelection();
	
			IProject project = null;		
		    if(selection instanceof StructuredSelection) {
		    	Object element = ((StructuredSelection)selection).getFirstElement();
		        if(element instanceof IAdaptable) {
		        	// Any adaptable element is accepted, not just files, so a selected folder or
		        	// project also yields its project.
		        	IResource resource = ((IAdaptable)element).getAdapter(IResource.class);
		            if(resource != null) {
		                project = resource.getProject();
		                        }
		        }	        
		    } else if(selection instanceof ITextSelection) {
		        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		        if(page != null) {
		            IEditorPart editorPart = page.getActiveEditor();
		            if(editorPart != null && editorPart.getEditorInput() instanceof FileEditorInput) {
		            	FileEditorInput input = (FileEditorInput)editorPart.getEditorInput();
		                IFile file = input.getFile();
		                if(file != null) {
		                    project = file.getProject();
		                }
		            }
		        }
		    }
			try {
				// Looks up the ZAPP document for the project's file system location; a project
				// left null above makes this throw, and the catch below reports it in an error
				// dialog.
				ZappDocumentInstance zappInstance = ZappDocumentsCache.getZappDocumentInWorkspace(project.getLocation().toString());
				String projectName = project.getName();
				if(zappInstance != null) {
					List<Profile> dbbProfiles = DBBzUserBuildUtil.getDBBProfileDetails(zappInstance);
					dbbProfiles.forEach(e ->  DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzZAPPUserBuildDynamicMenuLoaderAction.getContributionItems(): ZAPP Build Name : " +  e.getName()));
					IContributionItem[] items = new IContributionItem[dbbProfiles.size()] ;
					// Menu items are built only when there is more than one profile; with zero or
					// one profile an empty array is returned, leaving the single-profile case to
					// the single build action.
					if(dbbProfiles.size() > 1) {
						for (int i = 0; i < dbbProfiles.size(); i++) {
							CommandContributionItemParameter param =
							new CommandContributionItemParameter(PlatformUI.getWorkbench(), null, "com.ibm.ftt.dbbz.integration.actions.zappBuildCommand", CommandContributionItem.STYLE_PUSH);
							param.label = dbbProfiles.get(i).getName(); 
							items[i] = new CommandContributionItem(param);
							DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzZAPPUserBuildDynamicMenuLoaderAction.getContributionItems(): Items : " +  items[i]);
						}
						return items;
					}
				}else {
					DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), Messages.bind(
							Messages.UserBuild_ZAPP_No_ZAPP_File_Error, projectName)));	
				}
			}catch (Exception ex) {
				DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), ex.getMessage()));					
			}
		}
		// An empty array yields no menu entries.
		return new IContributionItem[0];
	}
}
