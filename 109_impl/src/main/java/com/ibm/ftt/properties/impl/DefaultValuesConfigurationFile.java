/*
 * Points a configuration file at its defaults by overriding getDefaultContents, so that the
 * default contents resolve to the single file defaultvalues.xml inside the given container.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.configurations.file.ConfigurationFile;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;

public class DefaultValuesConfigurationFile extends ConfigurationFile {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
			"Copyright IBM Corp. 2010 All rights reserved.  " + //$NON-NLS-1$
			"US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
			"Contract with IBM Corp.";  //$NON-NLS-1$
	
	private static final String DEFAULT_FILE_NAME = "defaultvalues.xml"; //$NON-NLS-1$

	protected IFile[][] getDefaultContents(IContainer container) {
		// IContainer.getFile only builds a handle for the relative path, so the file does not need
		// to exist yet.
		IFile defaultFile = container.getFile(new Path(DEFAULT_FILE_NAME));
		// Wraps the one file as a 1x1 array: one group that holds one file.
		return new IFile[][] { { defaultFile } };
	}

}
