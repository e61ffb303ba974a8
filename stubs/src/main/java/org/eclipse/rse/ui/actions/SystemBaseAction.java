// Stand-in for RSE's SystemBaseAction (the base of the actions the Remote Systems view puts on an element's menu),
// outside code: only what this build's callers use, on JFace's Action. The view hands it the selection; it is
// enabled when every selected element passes checkObjectType (and a multiple selection is allowed), as RSE's is; so
// with nothing selected too.
package org.eclipse.rse.ui.actions;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SystemBaseAction extends Action implements ISelectionChangedListener, ISystemAction {

	protected Shell shell;
	private IStructuredSelection selection = StructuredSelection.EMPTY;
	private boolean allowOnMultipleSelection;
	private String contextMenuGroup;
	private Iterator<?> iterator;

	public SystemBaseAction(String text, String tooltip, Shell shell) {
		super(text);
		setToolTipText(tooltip);
		this.shell = shell;
	}

	public SystemBaseAction(String text, String tooltip, org.eclipse.jface.resource.ImageDescriptor image, Shell shell) {
		this(text, tooltip, shell);
		setImageDescriptor(image);
	}

	/** Whether the action may be enabled for more than one selected element. */
	public void allowOnMultipleSelection(boolean allow) {
		allowOnMultipleSelection = allow;
	}

	/** The group of the element's menu the action goes in. */
	public void setContextMenuGroup(String group) {
		contextMenuGroup = group;
	}

	public String getContextMenuGroup() {
		return contextMenuGroup;
	}

	/** Whether the action applies to the selected element; every element of the selection must pass. */
	public boolean checkObjectType(Object selectedObject) {
		return true;
	}

	/** Takes the selection and is enabled as updateSelection says. */
	public void setSelection(ISelection selection) {
		this.selection = selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
		setEnabled(updateSelection(this.selection));
	}

	public void selectionChanged(SelectionChangedEvent event) {
		setSelection(event.getSelection());
	}

	protected boolean updateSelection(IStructuredSelection selection) {
		if (selection.size() > 1 && !allowOnMultipleSelection)
			return false;
		for (Object element : selection.toList())
			if (!checkObjectType(element))
				return false;
		return true;
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	/** The shell given, else the active workbench window's. */
	public Shell getShell() {
		if (shell != null && !shell.isDisposed())
			return shell;
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}

	/** @return the first selected object, or null; getNextSelection continues from it */
	public Object getFirstSelection() {
		iterator = selection.iterator();
		return getNextSelection();
	}

	public Object getNextSelection() {
		return iterator != null && iterator.hasNext() ? iterator.next() : null;
	}

	public SystemBaseAction(String text, Shell shell) {
		this(text, (String) null, shell);
	}

	public SystemBaseAction(String text, org.eclipse.jface.resource.ImageDescriptor image, Shell shell) {
		this(text, (String) null, shell);
		setImageDescriptor(image);
	}

	private String helpId;

	/** The id of the action's help context (the stand-in has no help contents). */
	public void setHelp(String helpId) {
		this.helpId = helpId;
	}

	public String getHelpContextId() {
		return helpId;
	}

	protected boolean isAllowedOnMultipleSelection() {
		return allowOnMultipleSelection;
	}

	private org.eclipse.jface.viewers.Viewer viewer;
	private org.eclipse.jface.viewers.ISelectionProvider selectionProvider;

	/** The shell, viewer and selection of the menu the action is shown in. */
	public void setInputs(Shell shell, org.eclipse.jface.viewers.Viewer viewer, ISelection selection) {
		setShell(shell);
		setViewer(viewer);
		setSelection(selection);
	}

	public void setViewer(org.eclipse.jface.viewers.Viewer viewer) {
		this.viewer = viewer;
	}

	public org.eclipse.jface.viewers.Viewer getViewer() {
		return viewer;
	}

	/** The part the action works for (a delete or rename target), set apart from the viewer. */
	public void setSelectionProvider(org.eclipse.jface.viewers.ISelectionProvider provider) {
		selectionProvider = provider;
	}

	public org.eclipse.jface.viewers.ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	/** Whether the action is available when working offline (every action is, here). */
	public void setAvailableOffline(boolean available) {
	}
}
