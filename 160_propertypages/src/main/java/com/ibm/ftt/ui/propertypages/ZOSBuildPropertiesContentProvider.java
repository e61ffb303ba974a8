package com.ibm.ftt.ui.propertypages;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content of a procedures-and-steps tree: a JCLProcedureRoot holds the procedures, each
 * procedure its steps.
 */
public class ZOSBuildPropertiesContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		// The root's procedures are the top-level items. Any other input gives an empty tree.
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof JCLProcedureRoot)
			return ((JCLProcedureRoot) parentElement).getJCLProcs().toArray();
		if (parentElement instanceof JCLProcedure)
			return ((JCLProcedure) parentElement).getSteps().toArray();
		// Anything else, steps included, is a leaf.
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (element instanceof JCLProcedureStep)
			return ((JCLProcedureStep) element).getProc();
		// A procedure's parent is its root; any other element has no parent.
		if (element instanceof JCLProcedure)
			return ((JCLProcedure) element).getRoot();
		return null;
	}

	public boolean hasChildren(Object element) {
		// Builds the child array only to count it.
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
