/*
 * Adds five read-only "model" properties to those of the TSO file property source.
 * initializePropertyDescriptors lets the parent fill propertyDescriptors first, then appends the
 * descriptors built by getInitialPropertyDescriptor. getPropertyValue asks the parent first and
 * only answers the extra keys when the parent returns null, by casting element to Resource and
 * reading its remote flags.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class PBModelFilePropertySource extends PBTSOFilePropertySource {
public PBModelFilePropertySource(IResource resource) 
	{
	super(resource);
	}

	/**
	 * Number of extra descriptors; both arrays are sized by it, and getInitialPropertyDescriptor
	 * fills indices 0 to 4, so changing it means changing that fill too.
	 */
	protected int fModelLength = 5;

	private static  String PB_MODEL_CATEGORY_NAME = PBPlugin.getResource("%PBModelFilePropertySource.modelCategoryName");

	protected void initializePropertyDescriptors() 
	{
	super.initializePropertyDescriptors();

	IPropertyDescriptor[] tempDescriptors = new PropertyDescriptor[fModelLength];

	tempDescriptors = getInitialPropertyDescriptor();
	// Parent descriptors keep their positions and the model ones follow; with 6 parent descriptors
	// the result holds 11, model entries at 6 to 10.
	IPropertyDescriptor [] fullPropertyDescriptors = new IPropertyDescriptor[propertyDescriptors.length + fModelLength];
	System.arraycopy(propertyDescriptors, 0, fullPropertyDescriptors, 0, propertyDescriptors.length);

	for (int i = 0; i < fModelLength; i++)
		{
			fullPropertyDescriptors[propertyDescriptors.length+i] = tempDescriptors[i];
		} 

		
	propertyDescriptors = fullPropertyDescriptors;	
	
	}

	public Object getPropertyValue(Object name) 
		{
		Object returnValue;
		// A parent answer wins, so any key the parent also knows never reaches the checks below.
		if ((returnValue = super.getPropertyValue(name)) != null)
			return returnValue;
		else if (name.equals("shared"))
			return new Boolean(((Resource) element).isRemoteShared());
		else if (name.equals("sparse"))
			return new Boolean(((Resource) element).isRemoteSparse());
		else if (name.equals("project"))
			return new Boolean(((Resource) element).isRemoteProject());
		else if (name.equals("remote"))
			return new Boolean(((Resource) element).isRemoteRemote(0));
		else if (name.equals("expanded"))
			return new Boolean(((Resource) element).isRemoteLocal(0));
		else if (name.equals("local"))
			return new Boolean(((Resource) element).isRemoteLocal(0));
		else
			return null;
	}

	private IPropertyDescriptor[] getInitialPropertyDescriptor() 
	{
		PropertyDescriptor [] descriptors = new PropertyDescriptor[fModelLength];
		PropertyDescriptor descriptor;
		descriptor = new PropertyDescriptor("shared",
					PBPlugin.getResource("%PBModelFilePropertySource.Description.shared"));
		// In the Eclipse properties view this hides the property when more than one element is
		// selected.
		descriptor.setAlwaysIncompatible(true);
		descriptor.setCategory(PB_MODEL_CATEGORY_NAME);
		descriptors[0] = descriptor;
		descriptor = new PropertyDescriptor("sparse",
					PBPlugin.getResource("%PBModelFilePropertySource.Description.sparse"));
		descriptor.setAlwaysIncompatible(true);
		descriptor.setCategory(PB_MODEL_CATEGORY_NAME);
		descriptors[1] = descriptor;
		descriptor = new PropertyDescriptor("project",
					PBPlugin.getResource("%PBModelFilePropertySource.Description.project"));
		descriptor.setAlwaysIncompatible(true);
		descriptor.setCategory(PB_MODEL_CATEGORY_NAME);
		descriptors[2] = descriptor;
		descriptor = new PropertyDescriptor("remote",
					PBPlugin.getResource("%PBModelFilePropertySource.Description.remote"));
		descriptor.setAlwaysIncompatible(true);
		descriptor.setCategory(PB_MODEL_CATEGORY_NAME);
		descriptors[3] = descriptor;
		// The fifth slot depends on the resource type: a folder gets "expanded", a file gets
		// "local", and any other type leaves index 4 null.
		if (element.getType() == IResource.FOLDER)
		{
		descriptor = new PropertyDescriptor("expanded",
					PBPlugin.getResource("%PBModelFilePropertySource.Description.expanded"));
		descriptor.setAlwaysIncompatible(true);
		descriptor.setCategory(PB_MODEL_CATEGORY_NAME);
		descriptors[4] = descriptor;
		}
		else if (element.getType() == IResource.FILE)
		{
		descriptor = new PropertyDescriptor("local",
					PBPlugin.getResource("%PBModelFilePropertySource.Description,local"));
		descriptor.setAlwaysIncompatible(true);
		descriptor.setCategory(PB_MODEL_CATEGORY_NAME);
		descriptors[4] = descriptor;
		}
		return descriptors;
	}
	
}
