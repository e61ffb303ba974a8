// Stand-in for the code coverage engine's startup parameters (outside code): the name=value entries of a startup key.
package com.ibm.debug.pdt.codecoverage.internal.core;

import java.util.Properties;

public class CCParams extends Properties {

	private static final long serialVersionUID = 1L;

	public boolean getProperty(String name, boolean defaultValue) {
		String value = getProperty(name);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public boolean isIgnoreError() {
		return getProperty("ignoreerrors", false); //$NON-NLS-1$
	}

	public String getTestCase() {
		return getProperty("testid"); //$NON-NLS-1$
	}

	public String getTag() {
		return getProperty("tag"); //$NON-NLS-1$
	}

	public ICCCoreConstants.DESIRED_COVERAGE_VIEW getDesiredView() {
		return ICCCoreConstants.DESIRED_COVERAGE_VIEW.valueOf(getProperty("view", ICCCoreConstants.DESIRED_COVERAGE_VIEW.DEFAULT.name())); //$NON-NLS-1$
	}
}
