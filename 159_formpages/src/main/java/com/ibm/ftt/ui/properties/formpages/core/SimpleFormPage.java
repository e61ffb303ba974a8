/*
 * A FormPage for a property group editor: it gets a unique id and builds its header, toolkit
 * helper, message helper and validator when the form content is created. setInstance must come
 * before createFormContent, because createFormContent hands the current instance to
 * FormToolkitHelper. The header title and image have to be set before content creation to appear
 * in the header. isDirty defers to the first property group when that group is an
 * EditorPropertyGroup.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.IPropertyGroupFormPage;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;

import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * This is a simple subclass of FormPage suited for use in a property group editor. It has extra 
 * getter/setters for the header title, header image and tab name of the page.
 */


public class SimpleFormPage extends FormPage implements IPropertyGroupFormPage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String PAGE_ID = "com.ibm.ftt.ui.properties.propertyGroupEditor.formPage"; //$NON-NLS-1$
	/**
	 * A static counter shared by all pages: the first page gets id PAGE_ID + "1", the next PAGE_ID
	 * + "2", and so on.
	 */
	private static int pageCount = 1;	
	
	private String headerTitle;
	private Image headerImage;
	protected ICategoryInstance instance;
	
	protected ScrolledForm pageForm;
	protected FormToolkit toolkit;
	protected FormToolkitHelper toolkitHelper;
	protected TextFieldHelper textFieldHelper;
	protected JCLLpexHelper jclLpexHelper;
	
	protected MessageManagerHelper messageHelper;
	protected Validator validator;
	
	protected InstanceHelper instanceHelper;
	
	public SimpleFormPage() {		
		super(PAGE_ID + pageCount++, ""); //$NON-NLS-1$
	}
	
	protected void createFormContent(IManagedForm managedForm) {		
		pageForm = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		// Receives whatever instance is set at this moment, which is null if setInstance has not
		// been called.
		toolkitHelper = new FormToolkitHelper(toolkit, instance);
		messageHelper = new MessageManagerHelper(managedForm.getMessageManager());
		
		toolkit.decorateFormHeading(pageForm.getForm());
		
		// The header image and title are copied into the form only here; later calls to setImage
		// or setHeaderTitle just change the stored fields.
		pageForm.getForm().setImage(headerImage);		
		pageForm.setText(headerTitle);		
		
		// Validation messages are reported through messageHelper, against the system that the
		// toolkit helper resolves.
		validator = new Validator(messageHelper, toolkitHelper.getSystem());
	}
	
	public void setImage(Image image)
	{
		headerImage = image;		
	}
	
	public void setHeaderTitle(String title)
	{					
		headerTitle = title;		
	}
	
	public String getHeaderTitle() 
	{
		return headerTitle;				
	}
	
	public void setTabName(String tab) {
		setPartName(tab);		
	}
	
	public Image getTitleImage() {
		return headerImage;
	}
	
	protected void setLayout(GridLayout layout)
	{
		// Valid only after createFormContent, because pageForm is null until then.
		pageForm.getBody().setLayout(layout);
	}
	
	protected void setLayoutData(GridData data)
	{
		pageForm.getBody().setLayoutData(data);
	}
	
	/**
	 * Notice of the instance being displayed in this form-page
	 * @param instance
	 */
	public void setInstance(ICategoryInstance instance)
	{
		this.instance = instance;
		// Each call replaces the helpers, so fields registered with an earlier TextFieldHelper are
		// no longer tracked.
		textFieldHelper = new TextFieldHelper(instance);
		instanceHelper = new InstanceHelper(instance);
		jclLpexHelper = new JCLLpexHelper(instance);
	}
	
	@Override
	public boolean isDirty()
	{
		if (instance == null)
			return super.isDirty();
		List<IPropertyGroup> groups = instance.getPropertyGroups();
		if (groups == null || groups.isEmpty())
			return super.isDirty();
		// Only the first property group decides dirtiness; other groups are not consulted.
		if (groups.get(0) instanceof EditorPropertyGroup)
			return ((EditorPropertyGroup)groups.get(0)).isDirty();
		return super.isDirty();
	}
}
