/*
 * Supplies a LogicalResourceMapping for z/OS logical resources, reached through the base class
 * getAdapter only when a ResourceMapping is requested.
 */
package com.ibm.ftt.ui.projects.core.adapter;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.ui.projects.core.mapper.LogicalResourceMapping;

import org.eclipse.core.resources.mapping.ResourceMapping;

/**
 * Provide an adapter for an <code>ILZOSResource</code> to a <code>LogicalResourceMapping</code>.
 */
public class LogicalResourceAdapterFactory extends BaseLogicalAdapterFactory {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2008 All Rights Reserved";

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.projects.core.adapter.BaseLogicalAdapterFactory#getResourceMapping(java.lang.Object)
	 */
	public ResourceMapping getResourceMapping(Object adaptable) {
        // A null result tells the adapter manager that this factory has no mapping for an object
        // of another logical type.
        if (adaptable instanceof ILZOSResource) {
            return new LogicalResourceMapping((ILZOSResource)adaptable);
        }
        return null;
	}

}
