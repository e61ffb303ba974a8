/*
 * Form page for remote "pli" properties that plugs in PL/I-specific procedures and steps content
 * and lets four string keys passed to selectReveal select tabs in the tree viewer. As on the local
 * page, a key received before the viewer exists is stored and applied after createFormContent has
 * run the superclass build.
 */
package com.ibm.ftt.language.pli.formpages;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.language.CommonLanguageFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class PLIFormPage extends CommonLanguageFormPage 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private Object deferredSelectRevealObject = null;

	public PLIFormPage() {
		super("pli");
	}
	
	/**
	 * Hook called by the superclass while building the form; procedures, instance and
	 * getManagedForm come from the superclass, and initialize must follow construction so the
	 * content is attached to this form.
	 */
	protected void createProceduresAndSteps(Composite parent) {
		procedures = new PLIProceduresAndSteps();
		procedures.initialize(getManagedForm(),parent,instance);
	}
	
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		if (deferredSelectRevealObject != null) {
			selectRevealObject(deferredSelectRevealObject);
		}
	}

	public boolean selectReveal(Object object) {
		boolean retval = super.selectReveal(object);
		if (!retval && (object instanceof String)) {
			// Accepts one key more than the local page, "S&R PPAS", which selects the procedures
			// tab.
			if (object.equals("S&R PLCO") || object.equals("S&R PLP") || object.equals("S&R PPAS") || object.equals("S&R PEC"))
			{
				retval = true;
				if (treeViewer != null) {
					selectRevealObject(object);
				} else {
					deferredSelectRevealObject = object;
				}
			}
		}
		return retval;
	}

	/**
	 * Requires a non-null treeViewer; keys not listed leave the selection unchanged.
	 */
	private void selectRevealObject(Object object) {
		if (object.equals("S&R PLCO")) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyPagesResources.PBTabCreator_localcompileTab})));
		}
		else if (object.equals("S&R PLP")) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyPagesResources.PBTabCreator_localpreprocessorTab})));
		}
		else if (object.equals("S&R PPAS")) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyPagesResources.PBTabCreator_procsTab})));
		}
		else if (object.equals("S&R PEC")) {
			// Here "S&R PEC" selects the Preprocessor_Configuration label from
			// PropertyFormPageResources, not the editor configuration tab used by the local page.
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyFormPageResources.Preprocessor_Configuration})));
		}
	}
}
