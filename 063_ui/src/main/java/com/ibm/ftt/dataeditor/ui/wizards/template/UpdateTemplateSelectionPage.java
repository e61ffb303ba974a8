package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.PDSMemberSelectionComposite;
import com.ibm.ftt.dataeditor.ui.events.IPDSMemberChangedListener;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * First wizard page: the user picks the template member and the page checks that it is loaded and
 * is not a dynamic template.
 */
public class UpdateTemplateSelectionPage extends UpdateTemplatePage implements IPDSMemberChangedListener
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 0000-X00, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Fields for the user to enter or select the template member
     */
    private PDSMemberSelectionComposite templateSelector;

    public UpdateTemplateSelectionPage(IStructuredSelection selection, UpdateTemplateData updateTemplateData)
    {
        super(selection, updateTemplateData, "UpdateTemplateSelectionPage"); //$NON-NLS-1$
    }

    protected void validatePage()
    {
        String errorMessage = null;
        // Field checks run only while the selector exists. Before createControl runs, only the
        // checks on the wizard data apply.
        if (templateSelector != null && !templateSelector.isDisposed())
            errorMessage = templateSelector.validateFields();

        // Checks go in order: selector fields, then template chosen, then model loaded, then type.
        // Only the first error found is shown.
        if (errorMessage == null)
        {
            // Check that the template has been fully loaded
            if (updateTemplateData.getTemplate() == null)
                errorMessage = UiPlugin.getString("UpdateTemplateSelectionPage.noTemplateSelected"); //$NON-NLS-1$
            else if (updateTemplateData.getTemplateModel() == null)
                errorMessage = UiPlugin.getString("UpdateTemplateSelectionPage.notLoaded"); //$NON-NLS-1$
            else
            {
                // Check for a supported type - dynamic templates are rejected
                TemplateType templateModel = updateTemplateData.getTemplateModel();
                // A null type counts as supported. The "DYNAMIC" comparison ignores case.
                if (templateModel.getType() != null && templateModel.getType().equalsIgnoreCase("DYNAMIC")) //$NON-NLS-1$
                    errorMessage = UiPlugin.getString("UpdateTemplateSelectionPage.dynamic"); //$NON-NLS-1$
            }
        }

        setErrorMessage(errorMessage);
        // The page is complete exactly when there is no error message.
        setPageComplete(errorMessage == null);
    }

    public void createControl(Composite parent)
    {
        // Set the wizard page title and description
        this.setTitle(UiPlugin.getString("UpdateTemplateSelectionPage.title")); //$NON-NLS-1$
        this.setMessage(UiPlugin.getString("UpdateTemplateSelectionPage.message")); //$NON-NLS-1$

        // Create a composite to host all of the page's controls
        Composite container = new Composite(parent, SWT.NONE);

        GridLayout containerLayout = new GridLayout();
        container.setLayout(containerLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create the template selector
        templateSelector = new PDSMemberSelectionComposite(container, UiPlugin.getString("UpdateTemplateSelectionPage.template")); //$NON-NLS-1$
        templateSelector.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Don't allow any non-template files
        templateSelector.setBrowseExtensions(new String[] { "tmpl" }); //$NON-NLS-1$


        // If a template has been specified, use it and update the control information in the
        // updateTemplateData (the listener that updates the in-memory data is added below)
        if (preselectedTemplate != null)
        {
            templateSelector.setZOSResource(preselectedTemplate);
            updateTemplateData.setTemplate(preselectedTemplate);
        }

        templateSelector.addPDSMemberChangedListener(this);

        setControl(container);

        // With no template, the page is only marked incomplete, so no error is shown before the
        // user has entered anything.
        if (updateTemplateData.getTemplate() == null)
            setPageComplete(false);
        else
            validatePage();
    }

    /**
     * This only stores the member. Validation and loading the model are left to whatever reacts to
     * the wizard data change.
     */
    public void pdsMemberChanged(Object source)
    {
        // Store the newly selected template member in the wizard data
        updateTemplateData.setTemplate(templateSelector.getZOSResource());
    }
}
