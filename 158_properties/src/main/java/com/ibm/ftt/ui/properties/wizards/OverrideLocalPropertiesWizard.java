/*
 * Adapts the override wizard to a single local workspace resource. Every read and write of
 * overrides goes through the LocalPropertyGroupManager singleton against the resource given at
 * construction, not through the wrapper the superclass hands in. Only page extensions marked
 * "local" are handled, entry-point property updates are always reported as absent, and manager
 * failures are printed or logged but never rethrown, so the wizard carries on after a failed
 * write.
 */
package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;

public class OverrideLocalPropertiesWizard extends OverridePropertiesWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2008 All rights reserved."  //$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Target of every override call; the superclass receives null in its place.
	 */
	private IResource resource;
	
	public OverrideLocalPropertiesWizard(IPropertyGroup set, IResource resource) {
		super(set, null);
		this.resource = resource;
	}

	protected boolean handlePage(IConfigurationElement element) {
		String local = element.getAttribute("local"); //$NON-NLS-1$
		
		// Comparison is case-sensitive and null-safe: a missing attribute or "TRUE" both give
		// false.
		return "true".equals(local); //$NON-NLS-1$
	}

	protected boolean hasUpdatedEntrypointProperties() {
		return false;
	}
	
	/**
	 * The wrapper argument is ignored in favour of the constructor's resource; on
	 * IllegalResourceException an empty list is returned, so callers see no overrides at all.
	 */
	protected List<IProperty> getOverriddenProperties(IResourceWrapper resource) {

		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		try {
			return manager.getOverriddenProperties(this.resource);
		} catch (IllegalResourceException e) {
			e.printStackTrace();
		}
		
		return new ArrayList<IProperty>();
	}

	protected ICategory getCategory(String categoryName) {
		
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		// Categories are resolved by name through the local manager, not through the group.
		return manager.getCategory(categoryName);
	}

	protected void setOverride(IProperty property, String newValue) {
		
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		try {
			// On either exception the stack trace is printed and the override stays unset; the
			// caller is not told.
			manager.setOverride(resource, property, newValue);
		} catch (IllegalPropertyException e) {
			e.printStackTrace();
		} catch (IllegalResourceException e) {
			e.printStackTrace();
		}
		
	}

	protected void deleteOverride(IProperty property) {
		
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		try {
			// All three failure kinds are logged at error level with the property's name, and none
			// is rethrown.
			manager.deleteOverride(resource, property);
		} catch (UnsupportedOperationException e) {
			LogUtil.log(IStatus.ERROR,"OverrideLocalPropertiesWizard#deleteOverride Error deleting override: "+property.getName(),"com.ibm.ftt.ui.properties",e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NoOverrideException e) {
			LogUtil.log(IStatus.ERROR,"OverrideLocalPropertiesWizard#deleteOverride Error deleting override: "+property.getName(),"com.ibm.ftt.ui.properties",e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IllegalResourceException e) {
			LogUtil.log(IStatus.ERROR,"OverrideLocalPropertiesWizard#deleteOverride Error deleting override: "+property.getName(),"com.ibm.ftt.ui.properties",e); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

}
