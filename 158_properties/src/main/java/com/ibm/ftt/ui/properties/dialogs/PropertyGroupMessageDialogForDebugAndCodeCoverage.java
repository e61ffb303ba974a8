/*
 * Adds clickable links under the text of a property group message dialog: an inherited create
 * link, an optional associate link, an import link, and a link to the run tab of the resource's
 * current group. createCustomArea looks up that group once, stores it in a field, and uses it both
 * to decide which links appear and as the group the run-tab link opens. The run-tab link opens an
 * editor only for remote groups and then reveals the page matching "S&R RP". Each listener closes
 * the dialog before it acts.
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

public class PropertyGroupMessageDialogForDebugAndCodeCoverage extends PropertyGroupMessageDialogWithLink {

	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$
												  "Copyright Example Corp. 2013 All rights reserved.  US Government Users Restricted Rights " + //$NON-NLS-1$
												  "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * Checked on click; when false, the run-tab link only closes the dialog and opens nothing.
	 */
	private boolean remote;
	/**
	 * Passed only to the inherited create-link builder in this class; page selection does not
	 * depend on it.
	 */
	private Language language;
	/**
	 * Filled by createCustomArea and read later by the run-tab listener, so a click opens the
	 * group found when the area was built.
	 */
	private IPropertyGroup propertygroup = null;
	
	public PropertyGroupMessageDialogForDebugAndCodeCoverage(Shell parentShell, String dialogTitle,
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

		// Must run before the links are built, because a null result hides the run-tab link and
		// can add the associate link.
		propertygroup = getAssociatedPropertyGroup(localManager);
		
		fLink1 = createCreatePropertyGroupLink(parent, true, language);
		
		// For example, a list of two groups always gets the associate link, a single group gets it
		// only when there is no current group, and an empty list never gets it.
		if (!fPropertyGroups.isEmpty() && (fPropertyGroups.size() > 1 || propertygroup==null) )
			fLink2 = createAssociatePropertyGroupLink(parent);
		
		fLink3 = createImportPropertyGroupLink(parent);
		
		if (propertygroup!=null)
			fLink4 = createEditRunTabLink(parent);
		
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
					// Closing first means the import wizard starts after this dialog is already
					// dismissed.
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
	 * Creates a link for invoking the associated property group's editor for editing the run tab.
	 * Only remote property groups are opened.
	 * @return created link 
	 */
	public Link createEditRunTabLink(Composite parent) {
		
		String fLinkText4 = PropertyUIResources.EditRunTabPropertyGroupLinkMessage;
		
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
						// For a local resource no editor is opened, editorPart stays null, and the
						// instanceof check below skips page selection.
						if (remote) {
						editorPart = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
									.getActivePage(), new PropertyGroupEditorInput(
									propertygroup),
											"com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", true);
						}
						// The remote check is repeated here even though editorPart can only be
						// non-null for remote groups; if no page matches "S&R RP", selectReveal
						// returns null and the editor keeps its default page.
						if (editorPart instanceof FormEditor) {
							IFormPage selectedPage = null;
							if (remote) {
								selectedPage = ((FormEditor) editorPart)
											.selectReveal("S&R RP");
							} 
							if (selectedPage != null)
									((FormEditor) editorPart)
											.setActivePage(selectedPage.getId());
								
						}
					} catch (PartInitException e) {
							// A failure to open the editor is logged with the system name and not
							// rethrown, so the click ends with the dialog closed and no editor
							// open.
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
		
		// This local variable shadows the field; createCustomArea stores the returned value.
		IPropertyGroup propertygroup = null;
		
		// The types are tested in order and the first match wins, so an MVSFileResource is
		// resolved through its z/OS resource; any other object type falls through and returns
		// null.
		if (fResource instanceof MVSFileResource) {
			IPhysicalResource resource = ((MVSFileResource) fResource).getZOSResource();
			propertygroup = resource.getCurrentPropertyGroup();
		} else if (fResource instanceof ILogicalResource) {
			propertygroup = ((ILogicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IPhysicalResource) {
			propertygroup = ((IPhysicalResource)fResource).getCurrentPropertyGroup();
		} else if (fResource instanceof IResource) {
			IResource resource = (IResource)fResource;
			// A missing local manager, or an IllegalResourceException (which is logged), leaves
			// the result null for local resources.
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
