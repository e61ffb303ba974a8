/*
 * Turns a z/OS logical project into a LogicalProjectMapping. The inherited getAdapter calls this
 * only when a ResourceMapping is requested and returns null for any other adapter type. The base
 * class registers the factory against ILogicalResource.
 */
package com.ibm.ftt.ui.projects.core.adapter;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.ui.projects.core.mapper.LogicalProjectMapping;

import org.eclipse.core.resources.mapping.ResourceMapping;

/**
 * Provide an adapter for an <code>ILZOSProject</code> to a <code>LogicalProjectMapping</code>.
 * 
 */
public class LogicalProjectAdapterFactory extends BaseLogicalAdapterFactory {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009"
            + " All rights reserved."
            + "  US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted"
            + " by GSA ADP Schedule Contract with IBM Corp.";

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.projects.core.adapter.BaseLogicalAdapterFactory#getResourceMapping(java.lang.Object)
	 */
	public ResourceMapping getResourceMapping(Object adaptable) {
        // Other logical resource types are also routed here, so this type test decides which
        // objects this factory answers.
        if (adaptable instanceof ILZOSProject) {
            return new LogicalProjectMapping((ILZOSProject)adaptable);
        }
        // Null means this factory has no mapping for the object.
        return null;
	}

}
