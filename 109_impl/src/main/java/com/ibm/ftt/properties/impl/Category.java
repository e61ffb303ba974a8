/*
 * Defines a concrete category that creates and keeps track of its own instances. The name and
 * property descriptions are handed to the base class. Each call to makeInstance creates a
 * CategoryInstance bound to this category and appends it to the inherited instances list. Import
 * and export of instances are not supported, and both methods always throw
 * UnsupportedOperationException.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyInfo;
import com.ibm.ftt.properties.IllegalCategoryException;
import com.ibm.ftt.properties.util.AbstractCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * Internal implementation of ICategory.
 ********************************************************************************/
public class Category extends AbstractCategory {

	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Vendor," 
		+ " 5724-T07," 
		+ " Copyright Example Vendor 2008."
		+" All Rights Reserved."
		+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
		+" GSA ADP Schedule Contract with Example Vendor.";
			
	/**
	 * Constructor
	 */
	public Category(String name, List<IPropertyInfo> propInfo) {
		super(name, propInfo);
	}
	
	public void exportInstances(OutputStream stream) throws IOException,
			UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public void importInstances(InputStream stream) throws IOException,
			UnsupportedOperationException, DuplicateInstanceException,
			IllegalCategoryException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Creates a CategoryInstance
	 */
	@Override
	public ICategoryInstance makeInstance() {
		Trace.trace(this, 
				"com.ibm.ftt.properties", 
				Trace.FINEST, 
				"Category#makeInstance Created instance of category: "+name);
		CategoryInstance instance = new CategoryInstance(this);
		// The inherited list can still be null before the first instance is made, so it is created
		// here on first use; without this check the first add would throw a NullPointerException.
		if(instances == null)
		{
			instances = new ArrayList<ICategoryInstance>();
		}
		instances.add(instance);
		return instance;
	}

}
