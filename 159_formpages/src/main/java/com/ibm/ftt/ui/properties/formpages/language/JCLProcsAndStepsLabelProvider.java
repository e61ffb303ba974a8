package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the procedures-and-steps tree of a form page: the procedure, the step and, where the
 * page shows it, whether the procedure is enabled.
 */
public class JCLProcsAndStepsLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// Procedures fill columns 0 and 2 and steps fill column 1, so a row shows either a
		// procedure or a step.
		if (columnIndex == 0 && element instanceof JCLProcedure)
			return ((JCLProcedure) element).getName();
		if (columnIndex == 1 && element instanceof JCLProcedureStep)
			return ((JCLProcedureStep) element).getName();
		if (columnIndex == 2 && element instanceof JCLProcedure)
			return ((JCLProcedure) element).isEnabled() ? PropertyPagesResources.NewPropertiesTab_enabled
					: PropertyPagesResources.NewPropertiesTab_disabled;
		return ""; //$NON-NLS-1$
	}

	public String getText(Object element) {
		// The plain label uses the column the element fills: a procedure's name, else a step's;
		// other elements get empty text.
		return getColumnText(element, element instanceof JCLProcedure ? 0 : 1);
	}
}
