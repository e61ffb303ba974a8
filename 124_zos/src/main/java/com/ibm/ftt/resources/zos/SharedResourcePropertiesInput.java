/*
 * Answers property lookups for a z/OS resource that a team repository shadows, building
 * compile-related values from the DD statements and compile options that the repository's team
 * proxy reports. The constructor maps the resource to its shadow identifier and repository id,
 * fetches that repository's team proxy, and keeps the proxy's own properties input. getProperty
 * sends each key to at most one handler by exact key match; unhandled keys, and handlers that
 * return null, fall back to the proxy's properties input. The three DD handlers return an empty
 * string rather than null when no statement matches, so the fallback is skipped for those keys.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.team.integration.DDElement;
import com.ibm.ftt.common.team.integration.DDStatement;
import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.CoreException;

public class SharedResourcePropertiesInput implements IResourcePropertiesInput {

	/**
	 * DD name compared case-insensitively: statements with this name become include libraries, and
	 * every other name becomes additional JCL.
	 */
	private String SYSLIB_DD_CARD = "SYSLIB";
	/**
	 * DD name whose datasets answer the USERLIB keys, compared case-insensitively.
	 */
	private String USERLIB_DD_CARD = "USERLIB";
	/**
	 * Shadow identifier from ZOSResourceShadowMap, passed to every team-proxy call for resource
	 * info and properties.
	 */
	private Object resourceIdentifier;
	private ITeamProxy teamProxy;
	/**
	 * The team provider's own input, consulted only when the handlers in this class produce null.
	 */
	private IResourcePropertiesInput propertiesInput;

	public SharedResourcePropertiesInput(IZOSResource zosResource) {
		resourceIdentifier = ZOSResourceShadowMap.INSTANCE.get(zosResource);
		String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(zosResource);
		teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
		propertiesInput = teamProxy.getResourcePropertiesInput(resourceIdentifier);
	}

	@Override
	public String getProperty(String key) {

		String value = null;

		// The four key sets are disjoint, so the else-if order decides nothing; at most one
		// handler runs per key.
		if (involvesJCLDDStatements(key)) {
			value = processJCLDDStatements(key);
		}
		else if(involvesUSERLIBDDStatement(key)) {
			value = processUSERLIBDDStatement(key);
		}
		else if (involvesIncludeDDStatements(key)) {
			value = processIncludeDDStatements(key);
		}
	
		else if (involvesTeamSupportedCompileOptions(key)) {
			value = processCompileOptions(key);
		}
				
		// fall back to the team provider's own properties
		if (value == null && propertiesInput != null) {
			value = propertiesInput.getProperty(key);
		}
			
		return value;
	}

	private boolean involvesTeamSupportedCompileOptions(String key) {
		// Keys must match exactly and case-sensitively; "cobol.compile.options" would skip the
		// team lookup and go straight to the fallback.
		if (key.equals("COBOL.COMPILE.OPTIONS") || key.equals("PLI.COMPILE.OPTIONS") || key.equals("CPP.COMPILE.OPTIONS") || key.equals("CPP.COMPILE.COPTIONS")) {
			return true;
		}
		return false;
	}

	private boolean involvesJCLDDStatements(String key) {
		if (key.equals("COBOL.COMPILE.ADDITIONALJCL") || key.equals("PLI.COMPILE.ADDITIONALJCL") || key.equals("CPP.COMPILE.ADDITIONALJCL") || key.equals("CPP.COMPILE.CADDITIONALJCL")) {
			return true;
		}
		return false;
	}
	
	private boolean involvesUSERLIBDDStatement(String key) {
		if (key.equals("CPP.COMPILE.USERLIB") || key.equals("CPP.COMPILE.CUSERLIB")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Joins the dataset names of every USERLIB DD statement with single spaces, so USERLIB holding
	 * A.B and C.D gives "A.B C.D".
	 */
	private String processUSERLIBDDStatement(String key) {
		String value = "";
		
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		// The language type comes from the key, so a CPP key asks the proxy for C++ DD statements
		// and a COBOL key for COBOL ones.
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		DDStatement[] ddStatements = null;
		
		try {
			ddStatements = teamProxy.getDDStatements(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "SharedResourcePropertiesInput#processUSERLIBDDStatement: Exception getting DD statements.", e);
			// Returning null instead of "" lets getProperty fall back to the provider's properties
			// after the failure is traced.
			return null;
		}
		
		if (ddStatements != null) {
			for (int i = 0; i < ddStatements.length; i++) {
				String ddStatementName = ddStatements[i].getDDName();
				if (ddStatementName.equalsIgnoreCase(USERLIB_DD_CARD)) {
					DDElement[] elements = ddStatements[i].getDatasets();
					for (int j = 0; j < elements.length; j++) {
						value += elements[j].getDSN() + " ";
					}
				}
			}
		}
		
		// Drops the trailing space left after the last dataset name.
		value = value.trim();
		return value;
	}

	/**
	 * Renders every non-SYSLIB DD statement as JCL: DD STEPLIB with X.LOAD and Y.LOAD yields
	 * "//STEPLIB DD DISP=SHR," then "//        DSN=X.LOAD", then "//        DD DISP=SHR," and "//
	 * DSN=Y.LOAD", each line ending in a newline.
	 */
	private String processJCLDDStatements(String key) {
		String value = "";

		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		DDStatement[] ddStatements = null;
		
		try {
			ddStatements = teamProxy.getDDStatements(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "SharedResourcePropertiesInput#processJCLDDStatements: Exception getting DD statements.", e);
			return null;
		}
		
		if (ddStatements != null) {
			for (int i = 0; i < ddStatements.length; i++) {
				if (ddStatements[i] != null) {
					String ddStatementName = ddStatements[i].getDDName();
					// SYSLIB is handled as include libraries, everything else becomes JCL
					if (!ddStatementName.equalsIgnoreCase(SYSLIB_DD_CARD)) {
						DDElement[] elements = ddStatements[i].getDatasets();
						String ddString = "";
						for (int j = 0; j < elements.length; j++) {
							if (elements[j] != null) {
								// Only the first dataset carries the DD name; later datasets are
								// written as unnamed DD cards that concatenate onto it.
								if (j == 0) {
									ddString += "//" + ddStatements[i].getDDName() + " DD DISP=SHR,\n";
									ddString += "//        DSN=" + elements[j].getDSN() + "\n";
									
								}
								else {
									ddString += "//        DD DISP=SHR,\n";
									ddString += "//        DSN=" + elements[j].getDSN() + "\n";
								}
							}
						}
						value += ddString;
					}
				} 
			}
	
			// Removes the newline after the last DSN line, so the result ends with a dataset name.
			value = value.trim();
		}
		else {
			return value;
		}
		return value;
	}

	private boolean involvesIncludeDDStatements(String key) {
		if (key.equals("COBOL.COMPILE.COPYLIBRARIES") || key.equals("PLI.COMPILE.INCLIBRARIES") 
				|| key.equals("CPP.COMPILE.SYSLIB") || key.equals("CPP.COMPILE.CSYSLIB")) {
			return true;
		}
		return false;
	}

	/**
	 * Joins the dataset names of SYSLIB DD statements with spaces, skipping null statements and
	 * null datasets; "" when there are none.
	 */
	private String processIncludeDDStatements(String key) {
		String value = "";

		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		DDStatement[] ddStatements = null;
		
		try {
			ddStatements = teamProxy.getDDStatements(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "SharedResourcePropertiesInput#processIncludeDDStatements: Exception getting DD statements.", e);
			return null;
		}
		
		if (ddStatements != null) {
			for (int i = 0; i < ddStatements.length; i++) {
				if (ddStatements[i] != null) {
					String ddStatementName = ddStatements[i].getDDName();
					if (ddStatementName.equalsIgnoreCase(SYSLIB_DD_CARD)) {
						DDElement[] elements = ddStatements[i].getDatasets();
						for (int j = 0; j < elements.length; j++) {
							if (elements[j] != null) {
								value += elements[j].getDSN() + " ";
							}
						}
					}
				} 
			}
		}
		value = value.trim();
		return value;
	}
	
	/**
	 * Returns the provider's compile options string unchanged; if the provider gives null,
	 * getProperty falls back to the provider's properties input.
	 */
	private String processCompileOptions(String key) {
		String value = "";

		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		
		try {
			value = teamProxy.getCompileOptions(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "SharedResourcePropertiesInput#processCompileOptions: Exception getting compile options.", e);
			return null;
		}
		
		return value;
	}
}
