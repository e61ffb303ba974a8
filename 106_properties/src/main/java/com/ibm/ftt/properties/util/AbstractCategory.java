/*
 * Keeps a category's name, its property descriptions and a list of instances that is created only
 * when first needed. Subclasses supply stream import and export and instance creation. Callers get
 * read-only views, so deleteInstance is the only public way here to change the instance list.
 */
package com.ibm.ftt.properties.util;

import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.IllegalCategoryException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A category type represents a simple template with no value; all property instances only
 * have values and all categories have 0 or more property instances. Category instances can be
 * imported or exported to a stream.
 * 
 */
public abstract class AbstractCategory implements ICategory {

	
	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, " +
           "Copyright Sample Vendor 2008" +
           " All rights reserved.  "+
  		"US Government Users Restricted Rights - " +
  		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
  		"with Sample Vendor.";
	
	protected String name;
	protected List<IPropertyInfo> infos;
	/**
	 * Starts null, since the constructor never sets it; getInstances and deleteInstance create it
	 * on first use.
	 */
	protected List<ICategoryInstance> instances;

	/**
	 * Stores the infos list as passed, without copying it, so later changes by the caller show
	 * through getPropertyInformation.
	 */
	public AbstractCategory(String name, List<IPropertyInfo> infos) {
		this.name = name;
		this.infos = infos;
	}

	public abstract void exportInstances(OutputStream outputStream) throws IOException,
			UnsupportedOperationException;

	public abstract void importInstances(InputStream inputStream) throws IOException,
			UnsupportedOperationException, DuplicateInstanceException,
			IllegalCategoryException;

	public List<ICategoryInstance> getInstances() {
		if(instances == null)
			instances = new ArrayList<ICategoryInstance>();
		// The view tracks later changes to the list but throws if a caller tries to add or remove.
		return Collections.unmodifiableList(instances);
	}

	public String getName() {
		return name;
	}

	public List<IPropertyInfo> getPropertyInformation() {
		return Collections.unmodifiableList(infos);
	}

	public abstract ICategoryInstance makeInstance();

	public boolean deleteInstance(ICategoryInstance instance) {
		if(instances == null)
			instances = new ArrayList<ICategoryInstance>();
		// Returns false when the instance is absent, as on a new category; it matches by equals
		// and removes only the first match.
		return instances.remove(instance);
	}
}
