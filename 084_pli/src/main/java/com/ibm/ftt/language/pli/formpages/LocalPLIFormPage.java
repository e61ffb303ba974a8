/*
 * Extends the shared local language form page for "pli" so that three extra string keys given to
 * selectReveal select a tab in the page's tree viewer. If the viewer is not built yet, the key is
 * stored and applied once createFormContent has built the form, so a reveal request may arrive
 * before or after form creation.
 */
package com.ibm.ftt.language.pli.formpages;

import com.ibm.ftt.ui.properties.formpages.language.LocalCommonLanguageFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.forms.IManagedForm;

public class LocalPLIFormPage extends LocalCommonLanguageFormPage 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Reveal key that arrived while treeViewer was still null; null means nothing is pending.
	 */
	private Object deferredSelectRevealObject = null;

	public LocalPLIFormPage() {
		super("pli");
	}
	
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		// Applied only after super has built the content, because selectRevealObject dereferences
		// treeViewer.
		if (deferredSelectRevealObject != null) {
			selectRevealObject(deferredSelectRevealObject);
		}
	}

	public boolean selectReveal(Object object) {
		boolean retval = super.selectReveal(object);
		// The superclass gets the first chance, and only keys it rejects are checked here; true is
		// returned for any of the three keys even when selection is only deferred.
		if (!retval && (object instanceof String)) {
			if (object.equals("S&R PLCO") || object.equals("S&R PLP") || object.equals("S&R PEC"))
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
	 * Selects a one-element TreePath naming a tab label, e.g. "S&R PLP" selects the local
	 * preprocessor tab; any other value changes nothing.
	 */
	private void selectRevealObject(Object object) {
		if (object.equals("S&R PLCO")) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyPagesResources.PBTabCreator_localcompileTab})));
		}
		else if (object.equals("S&R PLP")) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyPagesResources.PBTabCreator_localpreprocessorTab})));
		}
		else if (object.equals("S&R PEC")) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] {PropertyPagesResources.PBTabCreator_EditorConfigurationTab})));
		}
	}
}
