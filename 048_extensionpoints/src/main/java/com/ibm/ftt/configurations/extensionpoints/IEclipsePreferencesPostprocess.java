/*
 * Processor contributed to the eclipsePreferencesPostProcess extension point; the registry stores
 * instances under their pluginClass, optionally joined with a key.
 */
package com.ibm.ftt.configurations.extensionpoints;

public interface IEclipsePreferencesPostprocess {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public void postProcess(String plugin);
}
