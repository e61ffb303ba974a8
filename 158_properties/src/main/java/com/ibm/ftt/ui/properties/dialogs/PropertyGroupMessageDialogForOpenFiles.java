/*
 * Adds clickable links under the text of a property group message dialog and declares the Language
 * values used to pick an editor page. createCustomArea looks up the resource's current property
 * group, stores it, and uses it to decide whether the associate and PATH-edit links appear.
 * Clicking the PATH-edit link opens the stored group in the remote or local form editor, depending
 * on the remote flag, and then reveals a page chosen only by language. Each link listener closes
 * the dialog before it starts its action, and a failure to open the editor is logged.
 */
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
 * 
 * Custom message dialog extension that allows associated clickable
 * hypertext links to the user for solving the source type related to 
 * open messages
 *
 */
public class PropertyGroupMessageDialogForOpenFiles extends PropertyGroupMessageDialogWithLink {

	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$
												  "Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights " + //$NON-NLS-1$
												  "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Only these two values lead to a page being revealed; a null language leaves the editor on
	 * its default page.
	 */
	public enum Language { COBOL, PLI };
	
	/**
	 * Set by createCustomArea before the links are built, and read by the PATH-edit listener when
	 * it is clicked.
	 */
	private IPropertyGroup propertygroup = null;
	/**
	 * Chooses between the remote and local editor ids when the PATH-edit link is clicked; it has
	 * no effect on which page is revealed.
	 */
	private boolean remote;
	/**
	 * Drives page selection in the PATH-edit listener; this class passes null rather than this
	 * value to the create-link builder.
	 */
	private Language language; 
	
	public PropertyGroupMessageDialogForOpenFiles(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, String systemName, Object resource, boolean remote,
			Language language) {
		
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
			  dialogButtonLabels, defaultIndex, systemName, resource);
		
		this.remote = remote;
		this.language = language;
	}
	
	@Override
	protected Control createCustomArea(Composite parent) {

		// Runs first because the associate and PATH-edit links depend on whether a current group
		// exists.
		propertygroup = getAssociatedPropertyGroup(localManager);
		
		// create the 'Create New Property Group' link
		fLink1 = createCreatePropertyGroupLink(parent, false, null);
		
		// create the 'Associate with existing property group' if any groups are available
		if (fPropertyGroups!=null && !fPropertyGroups.isEmpty() && (fPropertyGroups!=null && fPropertyGroups.size() > 1 || propertygroup==null) ) {
			// Reached only for a non-null, non-empty list that has more than one group or no
			// current group; for example, a single group plus a current group skips this link, and
			// a null list skips it without failing.
			fLink2 = createAssociatePropertyGroupLink(parent);
		}
		
		fLink3 = createImportPropertyGroupLink(parent);
		
		if (propertygroup!=null) {
			// Created only when the resource already has a group, because the listener opens that
			// stored group.
			fLink4 = createEditPATHLink(parent);
		}
		return fLink4;
	}

	/**
	 * Creates a link for launching the import action for property groups
	 * If user clickes on this link, then property group import wizard will be opened 
	 * @return created link
	 */
	public Link createImportPropertyGroupLink(Composite parent) {
		String fLinkText3 = PropertyUIResources.ImportPropertyGroupLinkMessage;
		Link myLink = new Link(parent, SWT.NONE);
		myLink.setText("              " + fLinkText3);

		if (myLink != null && !myLink.isDisposed()) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					// The dialog closes before the import wizard is started.
					close();
					
					final PropertyGroupImportAction fImportAction = new PropertyGroupImportAction(
							fContainer);
					fImportAction.run();
				}

			});
		}
		return myLink;
	}
	
	/**
	 * Creates a link for invoking the associated property group's editor for editing the PATH tab.
	 * @return created link 
	 */
	public Link createEditPATHLink(Composite parent) {
		
		String fLinkText4 = PropertyUIResources.EditPATHPropertyGroupLinkMessage;
		
		Link myLink = new Link(parent, SWT.NONE);
		myLink.setText("              "+fLinkText4);

		if (myLink != null && !myLink.isDisposed()) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					close();

					try {						
						IEditorPart editorPart = null;
						// Both branches wrap the same stored group and differ only in the editor
						// id they open.
						if (remote) {
							editorPart = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
									.getActivePage(), new PropertyGroupEditorInput(
									propertygroup),
											"com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", true);
						} else {
							editorPart = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
										.getActivePage(), new PropertyGroupEditorInput(
										propertygroup),
											"com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor", true);
						}
						// COBOL reveals "S&R CEC" and PLI reveals "S&R PEC" whether remote is true
						// or false, so the paired branches below behave the same; a null
						// selectReveal result leaves the default page active.
						if (editorPart instanceof FormEditor) {
							IFormPage selectedPage = null;
							if (language == Language.COBOL && remote) {
								selectedPage = ((FormEditor) editorPart)
											.selectReveal("S&R CEC");
							} else if (language == Language.COBOL && !remote) {
								selectedPage = ((FormEditor) editorPart)
										.selectReveal("S&R CEC");
							} else if (language == Language.PLI && remote) {
								selectedPage = ((FormEditor) editorPart)
									.selectReveal("S&R PEC");
							} else if (language == Language.PLI && !remote) {
								selectedPage = ((FormEditor) editorPart)
										.selectReveal("S&R PEC");
							}
							
							if (selectedPage != null)
									((FormEditor) editorPart)
											.setActivePage(selectedPage.getId());
								

						}
					} catch (PartInitException e) {
							// A failure to open the editor is logged with the system name and not
							// rethrown, and the dialog is already closed.
							LogUtil.log(
									IStatus.ERROR,
									"Cannot open property group editor to create new property group for system: "
											+ fSystemName, //$NON-NLS-1$
									"com.ibm.ftt.properties", e);
					}
				}

			});
		}
		return myLink;
	}
	
	/**
	 * Retrieve the associated property group
	 * @param localManager manager used for local resources
	 * @return the associated property group, or null if none
	 */
	protected IPropertyGroup getAssociatedPropertyGroup(LocalPropertyGroupManager localManager) {
		
		// This local variable shadows the field; the caller stores the returned value.
		IPropertyGroup propertygroup = null;
		
		// The first matching type wins, so an MVSFileResource is resolved through its z/OS
		// resource before the logical and physical checks; an unmatched type returns null.
		if (fResource instanceof MVSFileResource) {
			IPhysicalResource resource = ((MVSFileResource) fResource).getZOSResource();
			propertygroup = resource.getCurrentPropertyGroup();
		} else if (fResource instanceof ILogicalResource) {
			propertygroup = ((ILogicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IPhysicalResource) {
			propertygroup = ((IPhysicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IResource) {
			IResource resource = (IResource)fResource;
			// Without a local manager, or after a logged IllegalResourceException, a local
			// resource returns null, and no PATH-edit link is then created.
			if (localManager!=null) {
				try {
					propertygroup = localManager.getCurrentPropertyGroup(resource, true);
				} catch (IllegalResourceException e) {
					LogUtil.log(
							IStatus.ERROR,
							"Exception occured while setting the property group to the local resource "+resource.getName(), //$NON-NLS-1$
							"com.ibm.ftt.properties", e);
				}
			}
		}
		return propertygroup;

	}
}
