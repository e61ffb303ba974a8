package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.properties.PropertyGroupImageRegistry;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Placeholder page for a category that only shows a fixed label.
 */
public class EmptyFormPage extends FormPage implements IPropertyGroupFormPage {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String ID = "com.ibm.ftt.ui.properties.propertyGroupFormEditorPage"; //$NON-NLS-1$
	
	/**
     * Counter appended to the ID so that each page gets a unique ID
     */
    private static int count = 1;
    
    private String headerTitle;
    
    /**
     * Default constructor
     */
    public EmptyFormPage() {
    	// The shared counter gives every instance a distinct page ID, for example the first two
    	// pages get ID + "1" and ID + "2".
    	super(ID+(count++),""); //$NON-NLS-1$
    }

	/**
	 * Creates the controls on the form
	 * 
	 * @param managedForm the form
	 */
    protected void createFormContent(IManagedForm managedForm) {
        // Declare variables
        ScrolledForm form = managedForm.getForm();
        FormToolkit toolkit = managedForm.getToolkit();
        
        // Set the header for the page
        toolkit.decorateFormHeading(form.getForm());
        form.getForm().setImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$
        // headerTitle must be set before the content is created, or the header is empty.
        // deletePage also matches pages by this title.
        form.setText(headerTitle);
        
        // Set the layout
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        form.getBody().setLayout(layout);

        toolkit.createLabel(form.getBody(), "This page will be implemented in Iteration 2."); //$NON-NLS-1$
       
    }
    
    public void setTabName(String tab) {
    	setPartName(tab);
    }
    
    public void setHeaderTitle(String title) {
        headerTitle = title;
    }
    
    public String getHeaderTitle() {       
        return headerTitle;
    }
    
	public void setImage(Image image) {
		// Not implemented
	}
	
	public void setInstance(ICategoryInstance instance) {
		// Not implemented
	}
    
}
