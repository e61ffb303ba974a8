/*
 * Supplies fallback behaviour for ITeamProxy implementations. Each lookup method logs an INFO
 * message naming itself through TeamIntegrationPlugin.log and returns null, so callers must handle
 * null results. getOperationSupportType reports MODEL for every listed operation, sending them to
 * the default model path, while the remaining callbacks do nothing or return null or false.
 * getProxyName is not implemented here, so each subclass must supply it.
 */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class DefaultTeamProxy implements ITeamProxy {

	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009, 2013"  //$NON-NLS-1$
		+ " All rights reserved."                                                			//$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"       			   //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 			  //$NON-NLS-1$


	/**
	 * Returns null rather than an empty array, so iterating over the result without a null check
	 * throws NullPointerException.
	 */
	public IPath[] extractDependencies(ITeamResourceInfo sharedResource) throws CoreException	{
		String message = "DefaultTeamProxy#extractDependencies(sharedResource) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}	
	
	public String getBuilderName() {
		String message = "DefaultTeamProxy#getBuilderName() - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}	
	
	/**
	 * Both arguments are ignored; the result is null for every resource and language type.
	 */
	public String getCompileOptions(ITeamResourceInfo sharedResource, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException	{
		String message = "DefaultTeamProxy#getCompileOptions(sharedResource, languageType) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}	
	
	/**
	 * Same null result for every input; no DDStatement array is built.
	 */
	public DDStatement[] getDDStatements(ITeamResourceInfo sharedResource, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) throws CoreException	{
		String message = "DefaultTeamProxy#getDDStatements(sharedResource, languageType) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}	
	
	public IPath[] getDependencyList(ITeamResourceInfo sharedResource) throws CoreException	{
		String message = "DefaultTeamProxy#getDependencyList(sharedResource) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}
	
	/**
	 * No resolution of includeFile against ddName happens here.
	 */
	public IPath getIncludeFile(ITeamResourceInfo sharedResource,String includeFile,String ddName) throws CoreException
	{
		String message = "DefaultTeamProxy#getIncludeFile(sharedResource, includeFile, ddName) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}
	
	/**
	 * Returns MODEL support for every known operation.
	 */
	public OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION name) {
		/**
		 * The result must never be null; NONE marks an operation without support.
		 */
		
		switch(name) {
			
			// A null name throws NullPointerException at the switch before any case runs; a
			// matched constant such as GET_DEPENDENCIES returns MODEL without logging.
			case BUILD:
				return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
			case GET_DEPENDENCIES:
				return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
			case SYNTAX_CHECK_LOCAL:
				return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
			case SYNTAX_CHECK_LOCAL_OF_REMOTE:
				return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
			case SYNTAX_CHECK_REMOTE_OF_REMOTE:
				return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
			case GENERATE_JCL:
				return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
			// Only a constant with no case above lands here; it is logged at INFO and gets NONE,
			// keeping the result non-null.
			default:
				String message = "DefaultTeamProxy#getOperationSupportType(name) - Method is returning OPERATION_SUPPORT_TYPE_ENUMERATION.NONE"; //$NON-NLS-1$
				TeamIntegrationPlugin.log(IStatus.INFO, message, null);
				return OPERATION_SUPPORT_TYPE_ENUMERATION.NONE;
		}
	}
	
	/**
	 * A String argument selects the String overload below at compile time; both overloads log and
	 * return null.
	 */
	public ITeamResourceInfo getResourceInfo(Object resource) {  
		String message = "DefaultTeamProxy#getResourceInfo(resource) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;												
	}
	
	public ITeamResourceInfo getResourceInfo(String resourceIdentification) {
		String message = "DefaultTeamProxy#getResourceInfo(resourceIdentification) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}
	
	public IResourcePropertiesInput getResourcePropertiesInput(Object resource) {
		String message = "DefaultTeamProxy#getResourcePropertiesInput(object) - Method is not implemented, returning NULL.";//$NON-NLS-1$
		TeamIntegrationPlugin.log(IStatus.INFO, message, null);
		return null;
	}
	
	/**
	 * Nothing is logged, stored or rethrown; the failure is dropped.
	 */
	public void synchronizationFailed(ITeamResourceInfo teamInfo, String managedPrefix, String host, String parentString, Throwable e) {
		
		
	}

	/**
	 * Returns null without logging, unlike the lookups above.
	 */
	@Override
	public String getTeamMetadataProperty(PROPERTY_KEY key,
			ITeamResourceInfo resourceInfo, IProgressMonitor monitor) {
		
		return null;
	}

	/**
	 * False for every object, so this proxy claims no shared resource.
	 */
	@Override
	public boolean isAssociatedWith(Object sharedResource) {
		return false;
	}
	
	/**
	 * Does nothing for any action type or parameter count, including an empty varargs array.
	 */
	@Override
	public void notifyActionPerformed(ACTION_TYPE actionType, Object... actionParms) {
	}
}
