// Stand-in for RSE's base class of the actions of the Remote Systems view's menus, outside code: a JFace action
// that keeps the view's selection, walks it, and lets a subclass refuse it.
package org.eclipse.rse.ui.actions;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;

public class SystemBaseAction extends Action implements ISelectionChangedListener {

	private Shell shell;
	private IStructuredSelection selection = StructuredSelection.EMPTY;
	private Iterator<?> iterator;

	public SystemBaseAction(String text, String tooltip, Shell shell) {
		super(text);
		setToolTipText(tooltip);
		this.shell = shell;
	}

	public Shell getShell() {
		return shell;
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	/** @return the first selected object, or null; getNextSelection continues from it */
	public Object getFirstSelection() {
		iterator = selection.iterator();
		return getNextSelection();
	}

	public Object getNextSelection() {
		return iterator != null && iterator.hasNext() ? iterator.next() : null;
	}

	/** Takes the selection; the action is enabled when updateSelection accepts it. */
	public void setSelection(ISelection selection) {
		this.selection = selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
		setEnabled(updateSelection(this.selection));
	}

	/** @return whether the action applies to the selection: any, unless a subclass says otherwise */
	public boolean updateSelection(IStructuredSelection selection) {
		return true;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		setSelection(event.getSelection());
	}
}
