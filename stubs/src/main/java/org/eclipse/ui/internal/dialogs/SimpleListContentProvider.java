// Stand-in for Eclipse 2.x workbench SimpleListContentProvider (gone in 4.26): the elements given by setElements.
package org.eclipse.ui.internal.dialogs;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SimpleListContentProvider implements IStructuredContentProvider {
	private Object[] elements = new Object[0];

	public void setElements(Object[] elements) {
		this.elements = elements == null ? new Object[0] : elements;
	}

	public Object[] getElements(Object inputElement) {
		return elements;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
