/*
 * Sets up the shared properties wizard for editing an existing group: the group's own container
 * and the group go to the superclass, and the window title and category and info page texts come
 * from resource strings. The info page description ends with the group's name.
 */
package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.PropertyUIResources;

public class EditPropertiesWizard extends PropertiesWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2008 All rights reserved."  //$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	
	public EditPropertiesWizard(IPropertyGroup set) {
		// set must not be null, because its container is read while building the superclass.
		super(set.getPropertyGroupContainer(), set);
		setWindowTitle(PropertyUIResources.EditWizard_Window_Title);
	}
	
	public String getCategoryPageDescription() {
		return PropertyUIResources.PropertySetCategoryPage_Page_Description;
	}

	public String getCategoryPageName() {
		return PropertyUIResources.PropertySetCategoryPage_Page_Name;
	}

	public String getInfoPageDescription() {
		// Yields the edit description text, a single space, then the group's name.
		return PropertyUIResources.PropertySetInfoPage_Edit_Page_Description+" "+set.getName(); //$NON-NLS-1$
	}

	public String getInfoPageName() {
		return PropertyUIResources.PropertySetInfoPage_Edit_Page_Name;
	}

}
