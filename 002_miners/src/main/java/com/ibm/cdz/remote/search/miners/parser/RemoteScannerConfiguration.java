/*
 * GCC scanner extension configuration whose only change is returning false from
 * initializeMacroValuesTo1.
 */
package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.cdt.internal.core.parser.scanner2.GCCScannerExtensionConfiguration;

public class RemoteScannerConfiguration extends GCCScannerExtensionConfiguration
{

	/* (non-Javadoc)
	 * @see org.eclipse.cdt.internal.core.parser.scanner2.GCCScannerExtensionConfiguration#initializeMacroValuesTo1()
	 */
	public boolean initializeMacroValuesTo1()
	{
		return false;
	}

}
