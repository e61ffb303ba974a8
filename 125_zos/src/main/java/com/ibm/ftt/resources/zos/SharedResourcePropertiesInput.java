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
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.core.runtime.CoreException;

/**
 * Resource properties input that takes DD statements and compile options
 * from the team repository and delegates other keys to the repository's
 * own resource properties input.
 */
public class SharedResourcePropertiesInput implements IResourcePropertiesInput {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private Object resourceIdentifier;
	private ITeamProxy teamProxy; 
	private IResourcePropertiesInput propertiesInput;
	
	private String SYSLIB_DD_CARD = "SYSLIB"; //$NON-NLS-1$
	private String USERLIB_DD_CARD = "USERLIB"; //$NON-NLS-1$
	
	public SharedResourcePropertiesInput(ZOSResource zosResource) {
		// The resource is resolved through the shadow map and the team proxy registered for its
		// repository. The constructor depends on teamProxy being non-null, because it dereferences
		// it.
		resourceIdentifier = ZOSResourceShadowMap.INSTANCE.get(zosResource);
		
		String repositoryId = ZOSResourceShadowMap.INSTANCE.getRepositoryId(zosResource);
		teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);	
		propertiesInput = teamProxy.getResourcePropertiesInput(resourceIdentifier);
	}

	@Override
	public String getProperty(String key) {
		String value = null;
		// Each key family goes to exactly one handler, checked in this order.
		if (involvesJCLDDStatements(key)) {
			value = processJCLDDStatements(key);
		} else if (involvesUSERLIBDDStatement(key)) {
			value = processUSERLIBDDStatement(key);
		} else if (involvesIncludeDDStatements(key)) {
			value = processIncludeDDStatements(key);
		} else if (involvesTeamSupportedCompileOptions(key)) {
			value = processCompileOptions(key);
		}
		
		//If no value was found with the above steps, then delegate to the original resource properties input
		if (value == null && propertiesInput != null) {
			value = propertiesInput.getProperty(key);
		}
		
		return value;
	}
	
	/**
	 * Check to see if the key is involved with compile options
	 * Return true is it is otherwise false
	 */
	private boolean involvesTeamSupportedCompileOptions(String key) {
		// These are the only keys answered from the team compile options. All other keys fall
		// through to the delegate.
		if (key.equals("COBOL.COMPILE.OPTIONS") || //$NON-NLS-1$
			key.equals("PLI.COMPILE.OPTIONS") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.OPTIONS") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.COPTIONS") //$NON-NLS-1$
			) {
			return true;
		} else {
			return false;
		}		
	}	

	/**
	 * Check to see if the key is involved with JCL DD Statements
	 * Return true is it is otherwise false
	 */
	private boolean involvesJCLDDStatements(String key) {
		if (key.equals("COBOL.COMPILE.ADDITIONALJCL") || //$NON-NLS-1$
			key.equals("PLI.COMPILE.ADDITIONALJCL") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.ADDITIONALJCL") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.CADDITIONALJCL") //$NON-NLS-1$
			) {
			return true;
		} else {
			return false;
		}		
	}
	
	/**
	 * Check to see if the key is involved with USERLIB
	 * Return true is it is otherwise false
	 */
	private boolean involvesUSERLIBDDStatement(String key) {
		if (key.equals("CPP.COMPILE.USERLIB") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.CUSERLIB") //$NON-NLS-1$
			){
			return true;
		} else {
			return false;
		}		
	}		
	
	/**
	 * This concatenates the DSNs of every USERLIB DD, separated by spaces. For example, DSNs A.B
	 * and C.D give "A.B C.D". If nothing matches, the result is "".
	 */
	private String processUSERLIBDDStatement(String key) {
		String value = ""; //$NON-NLS-1$
		
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		DDStatement[] ddStatements = null;
		try {
			ddStatements = teamProxy.getDDStatements(resourceInfo, languageType);
		} catch (CoreException e) {
			// Returning null, rather than "", makes getProperty fall back to the delegate.
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "SharedResourcePropertiesInput#processUSERLIBDDStatement: Exception getting DD statements.", e); //$NON-NLS-1$ //$NON-NLS-2$
			//for some reason error getting the DD statements, return null so not to throw a NPE
			return null;
		}

		if (ddStatements != null) {
			for (int i = 0; i < ddStatements.length; i++) {
				String ddStatementName = ddStatements[i].getDDName();

				// Unlike the other handlers, this loop does not skip null statements or null
				// elements.
				if (ddStatementName.equalsIgnoreCase(USERLIB_DD_CARD)) { //Does not include SYSLIB. If looking for SYSLIB or User Defined DD Statements use another constant.
					DDElement[] elements = ddStatements[i].getDatasets();
					for (int j = 0; j < elements.length; j++) {
						value += elements[j].getDSN() + " "; //$NON-NLS-1$
					}
				}							
			}
		}
		
		value = value.trim();
		return value;
	}
	
	/**
	 * Return the raw JCL for the DD Statements
	 * @param key
	 * @return
	 */
	private String processJCLDDStatements(String key) {
		// This builds JCL text for each non-SYSLIB DD.
		String value = ""; //$NON-NLS-1$
		
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		DDStatement[] ddStatements = null;
		try {
			ddStatements = teamProxy.getDDStatements(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "SharedResourcePropertiesInput#processJCLDDStatements: Exception getting DD statements.", e); //$NON-NLS-1$ //$NON-NLS-2$
			//for some reason error getting the DD statements, return null so not to throw a NPE
			return null;
		}

		if (ddStatements != null) {
			for (int i = 0; i < ddStatements.length; i++) {
				//if for some reason this array from the team proxy has a null pointer, move to next and continue
				if (ddStatements[i] == null) {
					continue;
				}
				
				String ddStatementName = ddStatements[i].getDDName();

				//SYSLIB data sets are not written as DD statements
				if (!ddStatementName.equalsIgnoreCase(SYSLIB_DD_CARD)) { 
					DDElement[] elements = ddStatements[i].getDatasets();
					String ddString = ""; //$NON-NLS-1$
					
					for (int j = 0; j < elements.length; j++) {
					//if for some reason this array from the team proxy has a null pointer, move to next and continue
						if (elements[j] == null) {
							continue;
						}						
						
						// Only the first element carries the DD name, and the later ones are
						// unnamed concatenations. For example, DD X with data sets P and Q gives
						// "//X DD DISP=SHR," and "//        DSN=P", then "//        DD DISP=SHR,"
						// and "//        DSN=Q".
						if (j == 0) {
							ddString += "//" + ddStatements[i].getDDName() + " DD DISP=SHR," + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
							ddString += "//        DSN=" + elements[j].getDSN() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
						} else {
							ddString += "//        DD DISP=SHR," + "\n"; //$NON-NLS-1$
							ddString += "//        DSN=" + elements[j].getDSN() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					value += ddString;
				}
			}
		}
		
		// The trim drops only the trailing newline. The "//" prefixes are preserved.
		value = value.trim();
		return value;
	}
	
	
	/**
	 * Check to see if the key is involved about the COPY and INCLIB locations
	 * Return true is it is otherwise false
	 */
	private boolean involvesIncludeDDStatements(String key) {
		if (key.equals("COBOL.COMPILE.COPYLIBRARIES") || //$NON-NLS-1$
			key.equals("PLI.COMPILE.INCLIBRARIES") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.SYSLIB") || //$NON-NLS-1$
			key.equals("CPP.COMPILE.CSYSLIB")) { //$NON-NLS-1$
			return true;
		}
		return false;				
	}
	
	/**
	 * Process the concatenation of COPY and INCLIB locations
	 * @param key
	 * @return
	 */
	private String processIncludeDDStatements(String key) {
		// Only SYSLIB data sets are joined here, separated by spaces. The order follows the order
		// of the statements and their elements.
		String value = ""; //$NON-NLS-1$
	
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		DDStatement[] ddStatements = null;
		try {
			ddStatements = teamProxy.getDDStatements(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "SharedResourcePropertiesInput#processIncludeDDStatements: Exception getting DD statements.", e); //$NON-NLS-1$ //$NON-NLS-2$
			//for some reason error getting the DD statements, return null so not to throw a NPE
			return null;
		}

		if (ddStatements != null) {
			for (int i = 0; i < ddStatements.length; i++) {
				//if for some reason this array from the team proxy has a null pointer, move to next and continue
				if (ddStatements[i] == null) {
					continue;
				}
				
				String ddStatementName = ddStatements[i].getDDName();

				//only the SYSLIB data sets are concatenated here
				if (ddStatementName.equalsIgnoreCase(SYSLIB_DD_CARD)) {
					DDElement[] elements = ddStatements[i].getDatasets();
					for (int j = 0; j < elements.length; j++) {
						//if for some reason this array from the team proxy has a null pointer, move to next and continue
						if (elements[j] == null) {
							continue;
						}
						value += elements[j].getDSN() + " "; //$NON-NLS-1$
					}
				}	
			}
		}
		
		value = value.trim();
		return value;
	}
	
	/**
	 * Process the compile options
	 * @param key
	 * @return
	 */
	private String processCompileOptions(String key) {
		String value = ""; //$NON-NLS-1$
		
		ITeamResourceInfo resourceInfo = teamProxy.getResourceInfo(resourceIdentifier);
		IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType = ResourcePropertiesManager.INSTANCE.getLanguageType(key);
		try {
			// The returned options are passed on unchanged. A null from the proxy lets getProperty
			// fall back to the delegate.
			value = teamProxy.getCompileOptions(resourceInfo, languageType);
		} catch (CoreException e) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "SharedResourcePropertiesInput#processCompileOptions: Exception getting compile options.", e); //$NON-NLS-1$ //$NON-NLS-2$
			//for some reason error getting the compile options, return null so not to throw a NPE
			return null;
		}
			
		return value;
	}	
}
