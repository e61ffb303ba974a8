/*
 * Holds immutable settings for generating a property group: the remote system name, whether COBOL
 * and PL/I are generated, and an optional template group.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.properties.IPropertyGroup;

class PropertyGroupGenerationConfig {
	
	public final String remoteSystemName;
	
	public final boolean doCobol;
	
	public final boolean doPLI;
	
	public final IPropertyGroup pGroup;

	public PropertyGroupGenerationConfig(String remoteSystemName, boolean doCobol, boolean doPLI) {
		// Without a template, pGroup is null.
		this(remoteSystemName, doCobol, doPLI, null);
	}

	public PropertyGroupGenerationConfig(String remoteSystemName, boolean doCobol, boolean doPLI, IPropertyGroup pGroupTemplate) {
		super();
		this.remoteSystemName = remoteSystemName;
		this.doCobol = doCobol;
		this.doPLI = doPLI;
		pGroup = pGroupTemplate;
	}
}
