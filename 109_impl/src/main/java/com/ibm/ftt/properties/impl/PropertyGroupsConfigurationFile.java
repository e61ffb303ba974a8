/*
 * Supplies the default contents for a property-groups configuration: a single file named
 * propertygroups.xml directly inside the given parent container, returned as a one-by-one array
 * for the ConfigurationFile base class.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.configurations.file.ConfigurationFile;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;

public class PropertyGroupsConfigurationFile extends ConfigurationFile {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String DEFAULT_FILE_NAME = "propertygroups.xml";

	protected IFile[][] getDefaultContents(IContainer parent) {
		// The relative Path resolves under parent, and getFile only makes a resource handle, so
		// the file need not exist yet.
		IFile file = parent.getFile(new Path(DEFAULT_FILE_NAME));
		return new IFile[][] { { file} };
	}
}
