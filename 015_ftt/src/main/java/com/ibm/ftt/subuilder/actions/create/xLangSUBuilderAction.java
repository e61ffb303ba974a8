/*
 * Base for the new-stored-procedure actions that open LangSpUdfCreateWizard subclasses; it keeps
 * SUBuilderAction's constructors and adds a schema lookup that accepts that wizard type.
 */
package com.ibm.ftt.subuilder.actions.create;

import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.subuilder.actions.SUBuilderAction;
import com.ibm.ftt.subuilder.view.sp.LangSpUdfCreateWizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class xLangSUBuilderAction extends SUBuilderAction {

	public xLangSUBuilderAction(String label, int style) {
		super(label, style);
	}

	public xLangSUBuilderAction(String label) {
		super(label);
	}

	/**
	 * Prefers the active page selection when a window is known, else the action's own selection; a
	 * non-structured page selection passes null to the wizard.
	 */
	protected RDBSchema determineValidSchema(LangSpUdfCreateWizard wizard) {
		RDBSchema schema = null;
		IStructuredSelection selection = null;

		if (window != null) {
			ISelection sel = window.getActivePage().getSelection();
			if (sel instanceof IStructuredSelection) {
				selection = (IStructuredSelection) sel;
			}
		} else {
			selection = getStructuredSelection();
		}
		return wizard.determineValidSchema(selection);
	}
}
