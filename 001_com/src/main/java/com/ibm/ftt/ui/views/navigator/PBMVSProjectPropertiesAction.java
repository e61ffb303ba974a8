package com.ibm.ftt.ui.views.navigator;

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

/**
 * Opens the property pages of the single selected element, titled with its resource name and tied
 * to a help context.
 */
public class PBMVSProjectPropertiesAction extends PropertyDialogAction {

	private Shell shell;

	public PBMVSProjectPropertiesAction(Shell shell, ISelectionProvider provider) {
		super(shell, provider);
		// Kept as the parent for the message box and the property dialog.
		Assert.isNotNull(shell);
		this.shell = shell;
	}

	/*
	 * Returns whether any property page contributors exist for the given object.
	 */
	private boolean hasPropertyPagesFor(Object object) {
		PropertyPageContributorManager manager = PropertyPageContributorManager.getManager();
		return manager.hasContributorsFor(object);
	}

	/**
	 * Returns whether this action applies to the current selection: the action
	 * must be enabled and the selection must contain exactly one object for
	 * which there are one or more property page contributors.
	 */
	public boolean isApplicableForSelection() {

		//	Do not allow if not enabled
		//
		if (!isEnabled())
			return false;

		IStructuredSelection selection = getStructuredSelection();

		//	Check out the enabled cases.
		//
		Iterator objects = selection.iterator();
		// An empty selection is not applicable.
		if (!objects.hasNext())
			return false;

		Object object = objects.next();

		//	Do not allow multi-selection.
		//
		if (objects.hasNext())
			return false;

		//	if it is a project check for the project property page
		//
		if (object instanceof IProject) {
			object = ((IProject) object).getProject();
			return hasPropertyPagesFor(object);
		}

		return hasPropertyPagesFor(object);
	}

	/* (non-Javadoc)
	 * Method declared on IAction.
	 */
	public void run() {

		PropertyPageManager pageManager = new PropertyPageManager();
		String title = ""; //$NON-NLS-1$
		IProject project = null;
		IAdaptable element = (IAdaptable)getStructuredSelection().getFirstElement();
		
		//  String to be used for the title when the property page is shown
		String resourceName = null;
		
		// getFirstElement() gives null for an empty selection, so nothing is shown.
		if (element == null ) {
			return;
		}
		
		if (element instanceof IProject) {
			project = (IProject) element;
			element = (IAdaptable)((IProject)element).getProject();
			// The name stays null for anything that is not a project, folder or file, and null is
			// then formatted into the message or title.
			resourceName = project.getName(); 
		}
		
		if (element instanceof IFolder) {
			resourceName = ((IFolder)element).getName();
		}
		
		if (element instanceof IFile) {
			resourceName = ((IFile)element).getName();
		}

		// This fills pageManager with the pages contributed for the element, so the empty check
		// below must come after it.
		PropertyPageContributorManager.getManager().contribute(pageManager, element);

		//	Check whether any property pages were contributed
		//
		java.util.Iterator pages = pageManager.getElements(PreferenceManager.PRE_ORDER).iterator();
		// When no page is contributed, an information box is shown and no dialog opens.
		if (!pages.hasNext()) {
			//  No pages: tell the user that no properties are available
			MessageDialog.openInformation(shell, WorkbenchMessages.PropertyDialog_messageTitle, //$NON-NLS-1$
				org.eclipse.osgi.util.NLS.bind(WorkbenchMessages.PropertyDialog_noPropertyMessage, resourceName)); //$NON-NLS-1$
			return;
		}
		
		//	Dialog title naming the selected resource
		title = org.eclipse.osgi.util.NLS.bind(WorkbenchMessages.PropertyDialog_propertyMessage, resourceName); //$NON-NLS-1$
		
		PropertyDialog dialog = new PropertyDialog(shell, pageManager, getStructuredSelection());
		// The dialog's shell exists only after create(), so create() must come before setting the
		// title and help, and both must be set before open().
		dialog.create();
		dialog.getShell().setText(title);
		//  Enable online help for the pages accessed by this action
		WorkbenchHelp.setHelp(dialog.getShell(), "com.ibm.ftt.ui.views.navigator.prpd0001"); //$NON-NLS-1$
		dialog.open();

	}

	/*(non-Javadoc)
	 * Method declared on SelectionProviderAction.
	 */
	public void selectionChanged(IStructuredSelection sel) {
		super.selectionChanged(sel);
	
	}
}
