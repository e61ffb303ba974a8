package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureRoot;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content of the procedures-and-steps tree of a form page: a JCLProcedureRoot holds the
 * procedures, each procedure its steps.
 */
public class JCLProcsAndStepsContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		// The root's children form the top level, so the root itself is not shown.
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof JCLProcedureRoot)
			return ((JCLProcedureRoot) parentElement).getJCLProcs().toArray();
		if (parentElement instanceof JCLProcedure)
			return ((JCLProcedure) parentElement).getSteps().toArray();
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (element instanceof JCLProcedureStep)
			return ((JCLProcedureStep) element).getProc();
		if (element instanceof JCLProcedure)
			return ((JCLProcedure) element).getRoot();
		// The root and any other element have no parent.
		return null;
	}

	public boolean hasChildren(Object element) {
		// Builds the whole child array only to test whether it is empty.
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
