/*
 * Local-workspace COBOL form page for the "cbl" language. Before the form is built, it renames the
 * include-libraries section to copy libraries. selectReveal lets callers jump to one of three tabs
 * from an S&R string key. As in COBOLFormPage, a key received before the tree viewer exists is
 * stored and applied once createFormContent has built the form.
 */
package com.ibm.ftt.language.cobol.formpages;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.language.LocalCommonLanguageFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.forms.IManagedForm;

public class LocalCOBOLFormPage extends LocalCommonLanguageFormPage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Object deferredSelectRevealObject = null;
	
	public LocalCOBOLFormPage(){
		super("cbl");//$NON-NLS-1$
	}
	
	 protected void createFormContent(IManagedForm managedForm) {
		 // The rename must come before the superclass call so the form is built with the
		 // Copy_Libraries title.
		 replaceSectionName();
		 super.createFormContent(managedForm);
		 if (deferredSelectRevealObject != null)
				selectRevealObject(deferredSelectRevealObject);
	}
	
	public boolean selectReveal(Object object) {
		boolean retval = super.selectReveal(object); 
		if (!retval) {
			if (object instanceof String) {
				// Only three keys are accepted here, against four in COBOLFormPage; the procedures
				// key is not handled on this page.
				if (object.equals("S&R CLCO") || //$NON-NLS-1$
					object.equals("S&R CLP") ||  //$NON-NLS-1$
					object.equals("S&R CEC")) {  //$NON-NLS-1$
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

	private void selectRevealObject(Object object) {
		if (object.equals("S&R CLCO")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyPagesResources.PBTabCreator_localcompileTab})));
		else if (object.equals("S&R CLP")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyPagesResources.PBTabCreator_localpreprocessorTab})));
		else if (object.equals("S&R CEC")) //$NON-NLS-1$
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{PropertyPagesResources.PBTabCreator_EditorConfigurationTab})));
	}
	
	/**
	 * Replaces only the first entry that is the same object as Include_Libraries. If there is
	 * none, sections stays unchanged. Because the inherited array is edited in place, a later call
	 * finds nothing to replace.
	 */
	private void replaceSectionName(){
		for(int i = 0; i < sections.length; i++){
			if(sections[i] ==  PropertyFormPageResources.Include_Libraries){
				sections[i] = PropertyFormPageResources.Copy_Libraries;
				break;
			}
				
		}
	}
}
