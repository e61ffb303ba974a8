/*
 * Adds clickable links under the text of a property group message dialog and carries out the
 * action each one starts. createCustomArea first looks up the resource's current property group
 * with getAssociatedPropertyGroup and stores it in a field. That stored group decides whether the
 * associate link and the edit link appear, and it is the group the edit link later opens. The edit
 * link opens the remote or the local form editor and then reveals a page chosen from the language
 * and remote flags. Every link listener closes the dialog before its action starts, and a failure
 * to open the editor is logged rather than thrown.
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
 * Copy/Include messages
 *
 */
public class PropertyGroupMessageDialogForCopyInclude extends PropertyGroupMessageDialogWithLink {

	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$
												  "Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights " + //$NON-NLS-1$
												  "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Read when the edit link is clicked: true opens the remote property group form editor and
	 * false opens the local one; it also helps pick the page to reveal.
	 */
	private boolean remote;
	/**
	 * Passed to the inherited create-link builder and, together with remote, picks the page the
	 * edit link reveals; a value other than COBOL or PLI reveals no page.
	 */
	private Language language;
	
	/**
	 * Set by createCustomArea before any link is built; the edit link's listener reads it on
	 * click, so it opens the group found when the area was built.
	 */
	private IPropertyGroup propertygroup = null;
	
	public PropertyGroupMessageDialogForCopyInclude(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, String systemName, Object resource, boolean remote, Language language) {
		
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
			  dialogButtonLabels, defaultIndex, systemName, resource);
		this.remote = remote;
		this.language = language;
	}

	@Override
	protected Control createCustomArea(Composite parent) {

		// The lookup must come first because its result decides whether the associate link and the
		// edit link are created.
		propertygroup = getAssociatedPropertyGroup(localManager);
		
		fLink1 = createCreatePropertyGroupLink(parent, true, language);
		// The associate link appears only for a non-empty group list that has more than one entry,
		// or when the resource has no current group; for example, one listed group with a current
		// group set gives no link, while one listed group and no current group gives the link.
		if (!fPropertyGroups.isEmpty() && (fPropertyGroups.size() > 1 || propertygroup==null) )
			fLink2 = createAssociatePropertyGroupLink(parent);
		fLink3 = createImportPropertyGroupLink(parent);
		if (propertygroup!=null) {
			fLink4 = createEditSYSLIBLink(parent);
		}
		// Returns the edit link when it was created in this call; otherwise it returns whatever
		// fLink4 already held.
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
					// The dialog is closed before the import action runs, so the wizard opens
					// after this dialog is gone.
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
	 * Creates a link for invoking the associated property group's editor for editing the SYSLIB tab.
	 * @return created link 
	 */
	public Link createEditSYSLIBLink(Composite parent) {
		
		String fLinkText4 = PropertyUIResources.EditSYSLIBPropertyGroupLinkMessage;
		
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
						// Remote and local groups go to different editor ids, and both receive an
						// input wrapping the group stored by createCustomArea.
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
						// A page is chosen only for form editors; for example, PLI with remote
						// false asks selectReveal for "S&R PLCO", while a language with no
						// matching branch leaves the editor on its default page.
						if (editorPart instanceof FormEditor) {
							IFormPage selectedPage = null;
							if (language == Language.COBOL && remote) {
								selectedPage = ((FormEditor) editorPart)
											.selectReveal("S&R CPAS");
							} else if (language == Language.COBOL && !remote) {
								selectedPage = ((FormEditor) editorPart)
										.selectReveal("S&R CLCO");
							} else if (language == Language.PLI && remote) {
								selectedPage = ((FormEditor) editorPart)
									.selectReveal("S&R PPAS");
							} else if (language == Language.PLI && !remote) {
								selectedPage = ((FormEditor) editorPart)
										.selectReveal("S&R PLCO");
							}
							
							// selectReveal can return null, and in that case no page is made
							// active.
							if (selectedPage != null)
									((FormEditor) editorPart)
											.setActivePage(selectedPage.getId());
								

						}
					} catch (PartInitException e) {
							// A failure to open the editor is logged with the system name and is
							// not rethrown; the dialog has already closed by this point.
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
		
		// This local variable shadows the field; the method only returns the group, and
		// createCustomArea is what stores it.
		IPropertyGroup propertygroup = null;
		
		// The first matching type wins, so an MVSFileResource is resolved through its z/OS
		// resource before the logical and physical checks are tried; an object of none of the four
		// types yields null.
		if (fResource instanceof MVSFileResource) {
			IPhysicalResource resource = ((MVSFileResource) fResource).getZOSResource();
			propertygroup = resource.getCurrentPropertyGroup();
		} else if (fResource instanceof ILogicalResource) {
			propertygroup = ((ILogicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IPhysicalResource) {
			propertygroup = ((IPhysicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IResource) {
			IResource resource = (IResource)fResource;
			// With no local manager, or when the manager throws IllegalResourceException (which is
			// logged), a local resource yields null, so no edit link is shown.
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
