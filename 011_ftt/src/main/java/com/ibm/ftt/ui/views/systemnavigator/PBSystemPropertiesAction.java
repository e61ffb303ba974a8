/*
 * Opens a property dialog for the selected navigator element, covering PBSystem model objects as
 * well as projects, folders and files. isApplicableForSelection decides whether the action
 * applies: the action must be enabled, exactly one element must be selected, and at least one
 * property page must be contributed for it. run fills a page manager from the contributors for the
 * first selected element. It then shows either an information message when there are no pages, or
 * a dialog titled with the element's name.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.dialogs.PropertyDialog;
import org.eclipse.ui.internal.dialogs.PropertyPageContributorManager;
import org.eclipse.ui.internal.dialogs.PropertyPageManager;

public class PBSystemPropertiesAction extends PropertyDialogAction {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";//$NON-NLS-1$
	/**
	 * Parent for both the property dialog and the no-pages message; the constructor asserts that
	 * it is non-null.
	 */
	protected Shell shell;
	
	/**
	 * Constructor for PBSystemPropertiesAction
	 */
	public PBSystemPropertiesAction(Shell shell, ISelectionProvider provider) {
		super(shell, provider);
		Assert.isNotNull(shell);
		this.shell = shell;
	}
	
	/**
	 * Returns whether this action should be enabled for the given object.
	 */
	private boolean hasPropertyPagesFor(Object object) {
		// Asks the workbench contributor registry whether any property page is registered for the
		// object.
		PropertyPageContributorManager mgr = PropertyPageContributorManager.getManager();
		return mgr.hasContributorsFor(object);
	}
	
	/**
	 * Returns whether the selection is a single element that has property pages.
	 */
	public boolean isApplicableForSelection() {
		// Default - no selection
		if (!isEnabled())
			return false;

		// The iterator is read at most twice to tell zero, one and several elements apart without
		// counting the whole selection.
		Iterator elements = getStructuredSelection().iterator();
		// Must have at least one element
		if (!elements.hasNext())
			return false;

		Object object = elements.next();
		// Must be only one element
		if (elements.hasNext())
			return false;

		if(object instanceof PBSystem) {
		    return hasPropertyPagesFor(object);
		}

		return hasPropertyPagesFor(object);
	}

	/**
	 * Opens the dialog containing the property pages obtained from the first selected object.
	 */
	public void run() {
		PropertyPageManager pageManager = new PropertyPageManager();
		String title = ""; //$NON-NLS-1$
		String name = null;

		// Only the first element supplies the name, the contributed pages and the no-pages
		// message.
		IAdaptable element = (IAdaptable) getStructuredSelection().getFirstElement();
		if (element == null)
			return;

		if (element instanceof PBSystem)
			name = ((PBSystem) element).getName();
		// getProject on a project returns that project, so element keeps its value and only the
		// name is taken.
		if (element instanceof IProject) {
			element = ((IProject) element).getProject();
			name = ((IProject) element).getName();
		}
		if (element instanceof IFolder)
			name = ((IFolder) element).getName();
		if (element instanceof IFile)
			name = ((IFile) element).getName();

		// Fills pageManager with every page contributed for the element; an empty result means no
		// page applies, which the next check handles.
		PropertyPageContributorManager.getManager().contribute(pageManager, element);

		Iterator pages = pageManager.getElements(PreferenceManager.PRE_ORDER).iterator();
		if (!pages.hasNext()) {
			MessageDialog.openInformation(shell, WorkbenchMessages.getString("PropertyDialog.messageTitle"), //$NON-NLS-1$
			WorkbenchMessages.format("PropertyDialog.noPropertyMessage", new Object[] { name }));//$NON-NLS-1$
			return;
		}

		title = WorkbenchMessages.format("PropertyDialog.propertyMessage", new Object[] { name });//$NON-NLS-1$	
		PropertyDialog dialog = new PropertyDialog(shell, pageManager, getStructuredSelection());
		// create() must run before getShell(), because the shell exists only once the dialog is
		// created; the title and help context are set on it before open shows it.
		dialog.create();
		dialog.getShell().setText(title);
		WorkbenchHelp.setHelp(dialog.getShell(), "com.ibm.ftt.ui.views.systemnavigator.sprd0001");//$NON-NLS-1$

		dialog.open();

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.actions.SelectionProviderAction#selectionChanged(IStructuredSelection)
	 */
	public void selectionChanged(IStructuredSelection selection) {
		super.selectionChanged(selection);
	}
}
