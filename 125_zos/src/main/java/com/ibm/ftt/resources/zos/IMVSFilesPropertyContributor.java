package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Properties;

/**
 *  Interface to plug-in the contribution of Language Specific Properties for MVS files.
 */
public interface IMVSFilesPropertyContributor {
	
	/**
	 * Sets the language specific properties for the given resource.
	 * 
	 * @param inputResource physical resource whose properties are set
	 * @param filterPrefStore the properties to fill
	 * @param Id - the preference Id - the id of the preference store 
	 */
	void setLanguageSpecificProperties(IPhysicalResource inputResource,Properties filterPrefStore,String Id);
	
	/**
	 * Every contributor exposes this constant, because interface fields are implicitly public,
	 * static and final. It is a plain string and is not read by setLanguageSpecificProperties.
	 */
	final public static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
}
