/*
 * Decides whether a navigator resource matches an action filter by comparing its
 * workspace-reported extension, ignoring case, with the requested value.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IActionFilter;

public class PBSequentialFileActionFilter implements IActionFilter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected PBWorkspace fPBWorkspace;
	/**
	 * Constructor for PBSequentialFileActionFilter.
	 */
	public PBSequentialFileActionFilter() {
		super();
		// The workspace is fetched once here and reused by every later attribute test.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}

	/**
	 * @see org.eclipse.ui.IActionFilter#testAttribute(Object, String, String)
	 */
	public boolean testAttribute(Object target, String name, String value) { 
		// Only the "nameFilter" attribute is recognised; any other name yields false.
		if (name.equalsIgnoreCase("nameFilter")) { //$NON-NLS-1$
			// The target must be an IResource, because the cast fails for any other object.
			String ext = fPBWorkspace.getExtension((IResource)target);
			// For example, extension "cbl" matches value "CBL".
			if (ext.equalsIgnoreCase(value)) {
				return true;
			}
		}		
		return false;
	}

}
