package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.properties.IPropertyGroup;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Edits a property group of the local property group manager: only the pages marked local.
 */
public class EditLocalPropertiesWizard extends EditPropertiesWizard {

	public EditLocalPropertiesWizard(IPropertyGroup set) {
		super(set);
	}

	protected boolean handlePage(IConfigurationElement element) {
		// Pages with no local attribute, or with any value other than exactly "true", are left
		// out.
		return "true".equals(element.getAttribute("local")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
