/*
 * Declares two callbacks: one with no arguments for saved zos property groups, and one passing a
 * resource with its newly assigned group.
 */
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.properties.IPropertyGroup;

import org.eclipse.core.resources.IResource;

public interface IZOSResourcePropertyGroupListener {
	
	public void zosPropertyGroupsSaved();
	
	public void assignedPropertyGroupChanged(IResource resource, IPropertyGroup propertygroup);

}
