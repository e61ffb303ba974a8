package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The mapping view's tree: the data set mappings of the mapping root, each with its member mappings.
 */
public class MappingViewerContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof MVSFileMappingContainer) {
			// Only containers have children. Any other element, member mappings included, gets an
			// empty array.
			return ((MVSFileMappingContainer) parentElement).getChildren().toArray();
		}
		return new Object[0];
	}

	public Object getParent(Object element) {
		// Only containers report a parent. Anything else gives null.
		return element instanceof MVSFileMappingContainer ? ((MVSFileMappingContainer) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		// Builds the children array on every call.
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
