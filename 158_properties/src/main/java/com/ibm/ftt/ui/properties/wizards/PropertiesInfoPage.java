package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This page is used to get basic information for a new property set. 
 * 
 */
public class PropertiesInfoPage extends WizardPage implements ModifyListener {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Property set container
	 */
	private IPropertyGroupContainer container;
	
	/**
	 * Determines whether the property set to create is a copy 
	 */
	private IPropertyGroup set;
	
	/**
	 * Text for data 
	 */
	private Text name;
	private Text description;
	private Text lastEdited;
	private Text system;
	
	/**
	 * List of listeners listing for name changes.
	 */
	private List<ModifyListener> nameListeners;
	
	/**
	 * Constructor
	 * 
	 * @param name Name of the page
	 * @param description Description of the page
	 * @param container PropertySetContainer to create property set in
	 */
	public PropertiesInfoPage(String name, String description, IPropertyGroupContainer container) {
		
		// A null group means a new group is being created rather than copied or edited, which
		// selects the uniqueness check in validName.
		this(name, description, container, null);
	}

	/**
	 * Constructor
	 * 
	 * @param name Name of the page
	 * @param description Description of the page
	 * @param container PropertySetContainer to create property set in
	 * @param set IPropertySet if the set was copied
	 */
	public PropertiesInfoPage(String name, String description, IPropertyGroupContainer container, IPropertyGroup set) {
		
		super(name);
		setTitle(name);
		setDescription(description);
		
		this.container = container;
		this.set = set;
	}

	public void createControl(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		
		//set page help id
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0002"); //$NON-NLS-1$
		
		//set the layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		
		//set the layout data
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		
		//Create Group
		Group remote = new Group(composite, SWT.NONE);
		remote.setText(PropertyUIResources.PropertySetInfoPage_Property_Set_Group);
		
		//set the layout data
		data = new GridData();
		// Spans and grab flags let the group fill the single-column parent composite.
		data.horizontalSpan = 3;
		data.verticalSpan = 4;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		remote.setLayoutData(data); 
		
		//set the layout
		layout = new GridLayout();
		layout.numColumns = 2;
		remote.setLayout(layout);
		
		createLabel(remote, PropertyUIResources.PropertySetInfoPage_Name);
		name = createText(remote);
		// Listeners registered before the control exists are attached here; registerNameListener
		// called after createControl only stores the listener and never attaches it.
		if (nameListeners != null) {
			for (ModifyListener l : nameListeners) {
				name.addModifyListener(l);
			}
		}
		createLabel(remote, PropertyUIResources.PropertySetInfoPage_Description);
		description = createText(remote);
		
		createLabel(remote, PropertyUIResources.PropertySetInfoPage_System);
		system = createText(remote);
		if (container instanceof LocalPropertyGroupContainer)
			system.setText(PropertyUIResources.PropertySetManager_Local_System);
		else if (container instanceof ZOSPropertyGroupContainer)
			system.setText(((ZOSPropertyGroupContainer)container).getSystem());
		// The system is shown for information only and cannot be edited.
		system.setEnabled(false);
			
		//set values from the PropertySet
		if (set != null) {
			name.setText(set.getName());
			if (set.getDescription() != null)
				description.setText(set.getDescription());
			//the last edited text field is never created on this page
			if (set.getLastEdited() != null && lastEdited != null)
				lastEdited.setText(set.getLastEdited().toString());
		}
		
		// Validates once at creation so the page's completeness and the wizard's name match any
		// prefilled copy name before the user types.
		validName(name.getText());
		
		setControl(composite);
	}
	
	private Label createLabel(Composite parent, String name) {
		
		Label label = new Label(parent, SWT.LEFT);
		label.setText(name);
		return label;
	}
	
	private Text createText(Composite parent) {
		
		Text text = new Text(parent, SWT.BORDER);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		text.setLayoutData(data);
		
		text.addModifyListener(this);
		return text;
	}
	
	public void modifyText(ModifyEvent e) {
		
		// Only name and description are handled; the system field also fires this listener but is
		// ignored.
		if (e.getSource() == name)
			validName(name.getText());
		else if (e.getSource() == description)
			((IPropertiesWizard)getWizard()).setDescription(description.getText().trim());
		
	}
	
	/**
	 * Validate that the name is valid
	 * 
	 * @param name
	 */
	private void validName(String name) {
		
		boolean errors = false;
		
		//check that name is not empty
		if (name == null || name.trim().equals("")) { //$NON-NLS-1$
			// The error flag and incomplete state are set without an error message, so an empty
			// name blocks the page quietly.
			errors = true;
			setPageComplete(false);
		}
		
		// Throws if name is null, despite the null check above; trimming also means leading or
		// trailing spaces do not affect the duplicate check.
		name = name.trim();
		
		//if this is a copy do a different check for valid name
		if (set == null) {
			
				//check that name is unique
				for (IPropertyGroup propertySet : container.getPropertyGroups()) {
					// Case-insensitive, so a name differing only in case from an existing group
					// counts as a duplicate.
					if (name.equalsIgnoreCase(propertySet.getName())) {
						setErrorMessage(PropertyUIResources.PropertySetInfoPage_duplicateName);
						errors = true;
						setPageComplete(false);
						break;
						
					}
				}
		} else {
			
			//check that if name is changed it is unique
			if ((set != null) && !set.getName().equalsIgnoreCase(name)) {
				for (IPropertyGroup propertySet : container.getPropertyGroups()) {
					if (name.equalsIgnoreCase(propertySet.getName())) {
						setErrorMessage(PropertyUIResources.PropertySetInfoPage_duplicateName);
						errors = true;
						setPageComplete(false);
						break;		
					}
				}
			} 
		}
		
		//update wizard
		((IPropertiesWizard)getWizard()).setName(name);
		
		//if no errors found set page to be complete
		if (!errors) {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
	
	public void registerNameListener(ModifyListener l){
		// Created lazily so pages that never get name listeners keep the field null, which
		// createControl checks.
		if (nameListeners == null){
			nameListeners = new ArrayList<ModifyListener>();
		}
		
		nameListeners.add(l);
	}

}
