/*
 * Builds the COBOL property form page for the "cbl" language and plugs COBOLProceduresAndSteps in
 * as its procedures and steps content. selectReveal lets callers jump to one of four tabs in the
 * page's tree by passing an "S&R" string key. If the tree viewer does not exist yet, the key is
 * remembered. createFormContent then applies it once the superclass has built the form.
 */
package com.ibm.ftt.language.cobol.formpages;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.language.CommonLanguageFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class COBOLFormPage extends CommonLanguageFormPage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Key kept by selectReveal when it arrives before the tree viewer exists; nothing resets it,
	 * so each later createFormContent call selects it again.
	 */
	private Object deferredSelectRevealObject = null;
	
	public COBOLFormPage(){
		super("cbl"); //$NON-NLS-1$
	}
	
	protected void createProceduresAndSteps(Composite composite){
		this.procedures = new COBOLProceduresAndSteps();
		this.procedures.initialize(getManagedForm(), composite, instance);
	}
	
	protected void createFormContent(IManagedForm managedForm) {
		// The deferred selection is applied only after the superclass has built the form content.
		super.createFormContent(managedForm);
		if (deferredSelectRevealObject != null)
			selectRevealObject(deferredSelectRevealObject);
	}
	
	public boolean selectReveal(Object object) {
		// The superclass is asked first, and only when it returns false are the four S&R keys
		// checked. A matching key reports true even when its selection is only deferred.
		boolean retval = super.selectReveal(object); 
		if (!retval) {
			if (object instanceof String) {
				if (object.equals("S&R CLCO") || //$NON-NLS-1$
					object.equals("S&R CLP") || //$NON-NLS-1$
					object.equals("S&R CPAS") ||//$NON-NLS-1$
					object.equals("S&R CEC")) { //$NON-NLS-1$
					retval = true;
					if (treeViewer != null)
						selectRevealObject(object);
					else
						deferredSelectRevealObject = object;
				}
			}
		}
		return retval;
	}

	/**
	 * Each key maps to a one-element tree path holding its tab label, so the top-level tab is
	 * selected; an object matching no key changes nothing.
	 */
	private void selectRevealObject(Object object) {
		if (object.equals("S&R CLCO")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyPagesResources.PBTabCreator_localcompileTab})));
		else if (object.equals("S&R CLP")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyPagesResources.PBTabCreator_localpreprocessorTab})));
		else if (object.equals("S&R CPAS")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyPagesResources.PBTabCreator_procsTab})));
		else if (object.equals("S&R CEC")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyFormPageResources.Preprocessor_Configuration})));
	}
}
