/*
 * Supplies a LogicalSubprojectMapping for z/OS logical subprojects; the base class registers the
 * factory and decides when this method is called.
 */
package com.ibm.ftt.ui.projects.core.adapter;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.ui.projects.core.mapper.LogicalSubprojectMapping;

import org.eclipse.core.resources.mapping.ResourceMapping;

/**
 * Provide an adapter for an <code>ILZOSSubProject</code> to a <code>LogicalSubprojectMapping</code>.
 */
public class LogicalSubprojectAdapterFactory extends BaseLogicalAdapterFactory {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2008 All Rights Reserved";

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.projects.core.adapter.BaseLogicalAdapterFactory#getResourceMapping(java.lang.Object)
	 */
	public ResourceMapping getResourceMapping(Object adaptable) {
        // Each call builds a new mapping that wraps the subproject, while any other object falls
        // through to null.
        if (adaptable instanceof ILZOSSubProject) {
            return new LogicalSubprojectMapping((ILZOSSubProject)adaptable);
        }
        return null;
	}

}
