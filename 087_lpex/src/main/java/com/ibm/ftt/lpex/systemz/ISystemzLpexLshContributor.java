package com.ibm.ftt.lpex.systemz;

import org.eclipse.core.resources.IFile;

/**
 * Provides the LSH page for a file. The registry groups implementations by parser language.
 */
public interface ISystemzLpexLshContributor {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
	"Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Tests if the LSH is available for the given artifact.
	 *
	 * @param file The input for which we are testing to determine if LSH is available.
	 * @return True if the LSH is available, false otherwise.
	 */
    public boolean isLshAvailable(IFile file);

    /**
	 * Get the HTML content for the LSH page to be displayed to the user.
	 *
	 * @param editor The editor that has the input to generate the LSH page for.
	 * @return The HTML content to put in the LSH page.
	 */
    public String getLshPage(SystemzLpex editor);

}
