/*
 * Gives default values for the environment variables a local launch changes. It puts
 * install-directory paths in front of PATH, LIB, NLSPATH and LOCPATH, and fills LANG from the JVM
 * locale. Callers take the names from getAffectedEnvVarNames, then pass each name with its current
 * value to getEnvVarValue, as LocalProjectsRuntime.execute does.
 */
package com.ibm.ftt.projects.local;

import com.ibm.debug.pdt.ui.ILocalLaunchConfigEnvDefaultProvider;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;

import java.util.Locale;

public class LocalProjectsRuntimeEnvironment implements
		ILocalLaunchConfigEnvDefaultProvider {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public String[] getAffectedEnvVarNames() {
		String[] retval = {"PATH", "LIB", "LANG", "NLSPATH", "LOCPATH"};
		return retval;
	}

	public String getDefaultEnvCategoryName() {
		String retval = LocalProjectsPluginResources.config_modification_reason;
		return retval;
	}

	public String getEnvVarValue(String varName, String currentVarValue) {
		// A null value counts as empty, so an undefined PATH yields only the prepended install
		// paths.
		if(currentVarValue == null)currentVarValue = "";
		String retval = currentVarValue; // the default
		
		CoreCompileUtils utils = new CoreCompileUtils();
		Environment.getInstance().get();
		String installDir = utils.getInstallDir();
		installDir = utils.stripQuotes(installDir);
		
		if(varName.equalsIgnoreCase("PATH")) {
			String xEnvVar = installDir + "\\bin;";
			String jrePaths =
					installDir + "\\wdz\\jdk\\bin;" +
					installDir + "\\wdz\\jdk\\jre\\bin;"  +
					installDir + "\\wdz\\jdk\\jre\\bin\\classic;";
			retval = xEnvVar + jrePaths + retval;
		}
		
		if(varName.equalsIgnoreCase("LIB")) {
			String xEnvVar = installDir + "\\lib;";
			String jreLibs = installDir + "\\wdz\\jdk\\lib;";
			retval = xEnvVar + jreLibs + retval;
		}
		
		if(varName.equalsIgnoreCase("LANG")) {
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();
			String xEnvVar = language + "_" + country;
			// LANG is set only when it is empty, and an existing value is kept. For example,
			// locale en/US gives en_US.
			if(currentVarValue.equalsIgnoreCase(""))retval = xEnvVar;
		}
		
		if(varName.equalsIgnoreCase("NLSPATH")) {
			String xEnvVar = installDir + "\\messages\\%L\\%N";
			// The semicolon is added only after an existing value, so an empty NLSPATH gets just
			// the install path.
			retval = retval.length() == 0 ? xEnvVar : xEnvVar + ";" + retval;
		}
		
		if(varName.equalsIgnoreCase("LOCPATH")) {
			String xEnvVar = installDir + "\\locale";
			retval = retval.length() == 0 ? xEnvVar : xEnvVar + ";" + retval;
		}
		
		return retval;
	}

}
