/*
 * Represents a physical z/OS volume that holds only a back-reference to its system image and a
 * lazily created resource list. Membership and lookup calls throw UnsupportedOperationException.
 * Property, override and publisher methods do nothing or return null, and add and remove return
 * their argument unchanged.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IllegalCategoryException;
import com.ibm.ftt.properties.IllegalPropertyException;
import com.ibm.ftt.properties.NoOverrideException;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVolume;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;

public class ZOSVolume implements IZOSVolume , com.ibm.ftt.resources.zos.zosphysical.ZOSVolume{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Back-reference set through setSystem. getSystem and basicGetSystem return it cast to the
	 * other system image interface.
	 */
	protected IZOSSystemImage system = null;
	protected List resources = null;
	
	/**
	 * Constructor
	 */
	protected ZOSVolume() {}
	
	public Object getAdapter(Class adapter) {		
		return null;
	}
	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVolume#getSystem()
	 */
	public com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage getSystem() {
		// The cast requires the stored image to also implement the zosphysical ZOSSystemImage
		// type, as the ZOSSystemImage implementation does.
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage)system;
	}

	public com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage basicGetSystem() {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage)system;
	}
	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSVolume#setSystem(com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage)
	 */
	public void setSystem(IZOSSystemImage newSystem) {
		if (newSystem != system)
		{
			system = newSystem;
		}
	}

	public List getMembers() {		
		// Member listing is not available for volumes. findMember, members and exists throw the
		// same exception.
		throw new UnsupportedOperationException();
	}
	/**
	 * Returns the list of resources on this volume, creating it on first use.
	 * 
	 * @return List
	 */
	public List getResources() {
		// Created on first access, so callers get an empty list rather than null.
		if (resources == null) {
			resources = new ArrayList();
		}
		return resources;
	}

	public boolean exists(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable findMember(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable findMember(String name) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable[] members() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the argument without adding it to the list from getResources.
	 */
	public IAdaptable addResource(IPhysicalResource res) throws OperationFailedException {
		return res;
	}

	public IAdaptable removeResource(IPhysicalResource res) {
		return res;
	}

	public String getName() {
		// Volumes report no name, so callers must handle null.
		return null;
	}

	public void setCurrentPropertyGroup(IPropertyGroup group) {
	}

	public IPropertyGroup getCurrentPropertyGroup() {
		return null;
	}

	public String getResourceType() {
			// Type tag that tells callers this resource is a volume.
			return "ZOS_VOLUME";
	}
	
	public String getSystemResourceType() {
		return "zos"; //$NON-NLS-1$
	}

	public IResourcePublisher getResourcePublisher() {		
		// No publisher exists, so callers cannot subscribe to volume events.
		return null;
	}

	public boolean isLogical() {
		return false;
	}
	public boolean isPhyiscal() {
		return true;
	}

	public String getPersistentProperty(String key) {
		// Persistent and session properties are not stored. The getters return null and the
		// setters discard their values.
		return null;
	}

	public void setPersistentProperty(String key, String value) {
	}

	public Object getSessionProperty(QualifiedName key) {
		return null;
	}

	public void setSessionProperty(QualifiedName key, Object value) {
	}

	/**
	 * Override methods do nothing, and the methods that list overrides return null rather than
	 * empty lists.
	 */
	public void setOverride(IProperty property, String value) throws UnsupportedOperationException, IllegalPropertyException {
	}

	public void deleteOverride(IProperty property) throws UnsupportedOperationException, NoOverrideException {
	}

	public List<IProperty> getOverriddenProperties() throws UnsupportedOperationException {
		return null;
	}

	public void deleteOverriddenPropertiesInCategory(ICategory category) throws UnsupportedOperationException, NoOverrideException {
	}

	public void setOverride(ICategoryInstance instance) throws UnsupportedOperationException, IllegalCategoryException {
	}

	public void deleteOverride(ICategory category) throws UnsupportedOperationException, NoOverrideException {
	}

	public List<ICategoryInstance> getOverriddenInstances() throws UnsupportedOperationException {
		return null;
	}

}
