package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;
import com.ibm.ftt.ui.properties.manager.PropertyGroupImportAction;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IDE;

/**
 * Message dialog shown when opening a JCL procedure: offers creating, associating or importing a
 * property group, plus editing the search path when the resource already has one.
 */
public class PropertyGroupMessageDialogForOpenJCLProcedure extends PropertyGroupMessageDialogWithLink {
	
	private IPropertyGroup propertygroup = null;
	private boolean remote;
	
	public static final String COPY_RIGHT = ("Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2012 " + "All rights reserved.  US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with Example Corp.");

	/**
	 * Instantiates a new property group message dialog with link.
	 *
	 * @param parentShell the parent shell
	 * @param dialogTitle the dialog title
	 * @param dialogTitleImage the dialog title image
	 * @param dialogMessage the dialog message
	 * @param dialogImageType the dialog image type
	 * @param dialogButtonLabels the dialog button labels
	 * @param defaultIndex the default index
	 * @param systemName the system name
	 * @param resource the resource
	 * @param remote whether the resource is on a remote system
	 * @param language the language (not used)
	 */
	public PropertyGroupMessageDialogForOpenJCLProcedure(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType, String[] dialogButtonLabels,
			int defaultIndex, String systemName, Object resource, boolean remote, Language language) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex, systemName, resource);
		this.remote = remote;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createCustomArea(Composite parent) {
		// Looked up before the links are built, because both the associate link and the edit link
		// depend on whether a group is already associated.
		propertygroup = getAssociatedPropertyGroup(localManager);
		// Passes true so a new local group gets every category, and JCL so the editor can reveal
		// the procedure search path page.
		fLink1 = createCreatePropertyGroupLink(parent, true, Language.JCL);
		// Associating only makes sense when groups exist and there is either a choice among
		// several or no current group; with exactly one group that is already current, the link is
		// omitted.
		if (!(fPropertyGroups.isEmpty()) && ((fPropertyGroups.size() > 1) || propertygroup == null)) {
			fLink2 = createAssociatePropertyGroupLink(parent);
		}
		fLink3 = createImportPropertyGroupLink(parent);
		if (propertygroup != null) {
			fLink4 = createEditPROCLIBLink(parent);
		}
		// Returns fLink4, which stays null when no group is associated, so callers must accept a
		// null control here.
		return fLink4;
		
	}
	
	/**
	 * Helper method for creating a link to load and import a property group.
	 * 
	 * @param parent the parent composite
	 * @return Link the hyperlink
	 */
	public Link createImportPropertyGroupLink(Composite parent) {
		String fLinkText3 = PropertyUIResources.ImportPropertyGroupLinkMessage;
		final Link myLink = new Link(parent , SWT.NONE);
		myLink.setText("              " + fLinkText3);
		if ((myLink != null) && (!myLink.isDisposed())) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					// The dialog closes before the import action runs so the two windows are never
					// open together.
					close();
					new PropertyGroupImportAction(fContainer).run();
				}
			});
		}
		return myLink;
	}
	
	/**
	 * Helper method for creating a link that opens the associated property group
	 * in its editor, on the JCL procedure search path page for remote groups.
	 * 
	 * @param parent the parent composite
	 * @return Link the hyperlink
	 */
	public Link createEditPROCLIBLink(Composite parent) {
		String fLinkText4 = PropertyUIResources.EditJCLProcedureSearchPathPropertyGroupLinkMessage;
		final Link myLink = new Link(parent , SWT.NONE);
		myLink.setText("              " + fLinkText4);
		if ((myLink != null) && (!myLink.isDisposed())) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					close();
					IEditorPart editorPart = null;
					try {
						// Remote and local groups open in different editors; the editor id must
						// match the kind of group.
						if (remote) {
						editorPart = 
							IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
							new PropertyGroupEditorInput(propertygroup), "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", true);
						} else {
							editorPart = 
								IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
								new PropertyGroupEditorInput(propertygroup), "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor", true);
						}
						if (editorPart instanceof FormEditor) {
							IFormPage page = null;
							// Only the remote editor has a page revealed; for a local group the
							// editor opens on its default page.
							if (remote) {
								page = ((FormEditor)editorPart).selectReveal("S&R JJP");
							}
							// selectReveal may find no matching page, and then the active page is
							// left unchanged.
							if (page != null) {
								((FormEditor)editorPart).setActivePage(page.getId());
							}
						}
					} catch (PartInitException e) {
						LogUtil.log(IStatus.ERROR, "Cannot open property group editor to create new property group for system: " + fSystemName, "com.ibm.ftt.properties", e);
					}
				}
			});
		}
		return myLink;
	}
	
	/**
	 * Helper method to determine if a default property group is already associated with the resource
	 * @param localManager the local property group manager
	 * @return the associated property group, or null
	 */
	@SuppressWarnings("restriction")
	protected IPropertyGroup getAssociatedPropertyGroup(LocalPropertyGroupManager localManager) {
		IPropertyGroup propertygroup = null;
		// MVSFileResource is checked before IPhysicalResource so the group is read from its z/OS
		// resource rather than from the wrapper.
		if (fResource instanceof MVSFileResource) {
			IPhysicalResource resource = ((MVSFileResource)fResource).getZOSResource();
			propertygroup = resource.getCurrentPropertyGroup();
		} else if (fResource instanceof ILogicalResource) {
			propertygroup = ((ILogicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IPhysicalResource) {
			 propertygroup = ((IPhysicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IResource) {
			IResource resource = (IResource)fResource;
			// Without a local manager a plain workspace resource is treated as having no group.
			if(localManager != null) {
				try {
					// Failure here is logged and treated as no associated group, so the dialog
					// still opens.
					propertygroup = localManager.getCurrentPropertyGroup(resource, true);
				} catch (IllegalResourceException e) {
					LogUtil.log(IStatus.ERROR,"Exception occured while setting the property group to the local resource " + resource.getName(), "com.ibm.ftt.properties", e);
				}
			}
		}
		return propertygroup;
	}

}
