package com.ibm.ftt.ui.propertypages;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of a procedures-and-steps tree: the first column names the procedure, the second the
 * step.
 */
public class ZOSBuildPropertiesLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * A procedure shows only in column 0 and a step only in column 1; other cells are "".
	 */
	public String getColumnText(Object element, int columnIndex) {
		if (columnIndex == 0 && element instanceof JCLProcedure)
			return ((JCLProcedure) element).getName();
		if (columnIndex == 1 && element instanceof JCLProcedureStep)
			return ((JCLProcedureStep) element).getStepName();
		return ""; //$NON-NLS-1$
	}

	public String getText(Object element) {
		// An element that is neither a procedure nor a step gets "".
		return getColumnText(element, element instanceof JCLProcedure ? 0 : 1);
	}
}
