/*
 * Wizard page for the dynamic style, which builds a template from an existing template member and
 * one of its record layouts. createControl seeds the selector with the preselected template,
 * copies the selector's resource and layout into the shared data, and listens for member changes.
 * Each change repeats that copy and reruns validatePage. Validation yields a warning from the
 * selector's checks or from a missing layout. It raises an error when the model template's system
 * differs from the template PDS's system.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.template.TemplateLayoutSelectionComposite;
import com.ibm.ftt.dataeditor.ui.events.IPDSMemberChangedListener;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Page that can be used to select a dynamic template.
 */
public class CreateTemplateDynamicPage extends CreateTemplatePage implements IPDSMemberChangedListener {
	
	/** The dynamic template selection composite. **/
	private TemplateLayoutSelectionComposite dynamicTemplateSelector;

	protected CreateTemplateDynamicPage(IStructuredSelection selection, CreateTemplateData createTemplateData) {
		super(selection,createTemplateData,"CreateTemplateDynamicPage");
	}
	
	//	Called to create the Control within the Page.

	public void createControl(Composite parent) {
		
		setTitle(UiPlugin.getString("CreateTemplateDynamicPage.title"));
		setMessage(UiPlugin.getString("CreateTemplateDynamicPage.description"));

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		dynamicTemplateSelector = new TemplateLayoutSelectionComposite(container,UiPlugin.getString("CreateTemplateDynamicPage.dynamicLabel"));
		dynamicTemplateSelector.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Browsing is limited to the single "tmpl" extension from getTemplateExtensions.
		dynamicTemplateSelector.setBrowseExtensions(getTemplateExtensions());
		if (preselectedTemplate != null) {
			createTemplateData.setModelTemplate(preselectedTemplate);
			dynamicTemplateSelector.setZOSResource(preselectedTemplate);
		}
		// Overwrites any value set above with what the selector now reports, so the shared data
		// matches the composite whether or not a template was preselected.
		createTemplateData.setModelTemplate(dynamicTemplateSelector.getZOSResource());
		createTemplateData.setModelLayout(dynamicTemplateSelector.getRecordLayout());
		dynamicTemplateSelector.addPDSMemberChangedListener(this);

		setControl(container);
		
		validatePage();
	}
	
	protected void validatePage() {
		
		String message = null;
		String alert = null;
		String pdsSystemName = (createTemplateData.getTemplatePDS() != null) && (createTemplateData.getTemplatePDS().getSystem() != null) ? createTemplateData.getTemplatePDS().getSystem().getName() : null;
		
		if (alert == null) {
			// The selector is null until createControl builds it and may be disposed later; in
			// either case its field checks are skipped.
			if ((dynamicTemplateSelector != null) && (!dynamicTemplateSelector.isDisposed())) {
				alert = dynamicTemplateSelector.validateFields();
			}
		}
		
		if (message == null) {
			if (createTemplateData.getModelTemplate() != null) {
				// Compared only when the template's system and the PDS system name are both known.
				// Example: a PDS on X and a template on Y give the noSystemMatchTemplate error.
				if ((createTemplateData.getModelTemplate().getSystem() != null) && (pdsSystemName != null) && (!pdsSystemName.equals(createTemplateData.getModelTemplate().getSystem().getName()))) {
					message = UiPlugin.getString("CreateTemplateDynamicPage.noSystemMatchTemplate");
				}
				// A missing layout is only a warning, raised when no selector warning is already
				// shown, so it never blocks completion.
				if ((alert == null) && (createTemplateData.getModelLayout() == null)) {
					alert = UiPlugin.getString("CreateTemplateDynamicPage.noLayoutSelected");
				}
			}
		}
		
		setErrorMessage(message);
		// Only errors affect completion, and only while the DYNAMIC style is selected; warnings
		// are shown but ignored here.
		setPageComplete((message == null) || (createTemplateData.getStyle() != CreateTemplateData.DYNAMIC));
		if (alert == null) {
			setMessage(UiPlugin.getString("CreateTemplateDynamicPage.description"));
		} else {
			setMessage(alert,WARNING);
		}
	}

	/**
	 * Both the template and its layout are re-read because changing the member can change the
	 * available layout.
	 */
	public void pdsMemberChanged(Object source) {
		createTemplateData.setModelTemplate(dynamicTemplateSelector.getZOSResource());
		createTemplateData.setModelLayout(dynamicTemplateSelector.getRecordLayout());
		validatePage();
	}

}
