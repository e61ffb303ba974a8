/*
 * Computes launch values for five environment variables by putting locations under the product
 * install directory ahead of the current value. The install directory comes from CoreCompileUtils
 * with its quotes stripped. LANG is the exception: the default locale fills it only when it is
 * empty.
 */
package com.ibm.ftt.ui.projects.actions.debug.util;

import com.ibm.debug.pdt.ILocalLaunchConfigEnvDefaultProvider;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.resources.core.CoreResourcesResources;

import java.util.Locale;

/**
 * Provides the environment variable values needed to run a locally
 * built program.
 *  
 */
public class LocalProjectsRuntimeEnvironment implements ILocalLaunchConfigEnvDefaultProvider {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	public LocalProjectsRuntimeEnvironment() {
	}
	
	/**
	 * LocalProjectsRuntime.execute rewrites exactly these names, and each one has a branch in
	 * getEnvVarValue.
	 */
	public String[] getAffectedEnvVarNames() {
		String[] retval = 
			new String[] {
				"PATH",
				"LIB",
				"LANG",
				"NLSPATH",
				"LOCPATH"
			};
		return retval;
	}
	

	public String getDefaultEnvCategoryName() {
		return CoreResourcesResources.config_modification_reason;
	}
	
	public String getEnvVarValue(String varName, String currentVarValue) {
		// A variable that is absent arrives as null and is treated as empty, so the prefixes below
		// still apply.
		if (currentVarValue == null) {
			currentVarValue = "";
		}
        // initialize it to something ...
        String retval = currentVarValue;
		
		
		CoreCompileUtils utils = new CoreCompileUtils();
		Environment.getInstance().get();

		String installDir = utils.getInstallDir();
		installDir = utils.stripQuotes(installDir);
		
		if (varName.equalsIgnoreCase("PATH")) {
			String xEnvVar =  installDir+"\\bin;";
			String jrePaths = 
				installDir+"\\wdz\\jdk\\bin;"+
				installDir+"\\wdz\\jdk\\jre\\bin;"+
				installDir+"\\wdz\\jdk\\jre\\bin\\classic;";
			// Each prefix ends with ";", so the old value is appended directly. With install dir
			// C:\X and PATH "C:\W", the result is
			// "C:\X\bin;C:\X\wdz\jdk\bin;C:\X\wdz\jdk\jre\bin;C:\X\wdz\jdk\jre\bin\classic;C:\W".
			retval = xEnvVar + jrePaths + retval;
			
		}
		if (varName.equalsIgnoreCase("LIB")) {
			String xEnvVar = installDir+"\\lib;";
			String jreLibs = installDir+"\\wdz\\jdk\\lib;";
			retval = xEnvVar + jreLibs + retval;
		}
		if (varName.equalsIgnoreCase("LANG")) {
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();
			String xEnvVar = language + "_" + country;
			
			// An existing LANG is kept. Only an empty one becomes language_country from the
			// default locale, such as "en_US".
			if (currentVarValue.equalsIgnoreCase("")) {
				retval = xEnvVar;
			}
		}
		// A separator is added before a non-empty existing NLSPATH or LOCPATH value.
		if (varName.equalsIgnoreCase("NLSPATH")) {
			// %L and %N are kept literally in the value that is returned.
			String xEnvVar = installDir+"\\messages\\%L\\%N";
			retval = retval.length() == 0 ? xEnvVar : xEnvVar + ";" + retval;
		}
		if (varName.equalsIgnoreCase("LOCPATH")) {
			String xEnvVar = installDir+"\\locale";
			retval = retval.length() == 0 ? xEnvVar : xEnvVar + ";" + retval;
		}
		
		return retval;
	}
	
}
