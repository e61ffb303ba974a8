package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implementations of this interface represent a file system. The interface is used for advanced 
 * search, syntax check, dependency parser and build command.
 */
public interface ITeamProxy extends IResourcePropertiesInputProvider {
	/**
	 * Contract a team system implements; DefaultTeamProxy supplies null-returning fallbacks for
	 * most members.
	 */
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009, 2013"  //$NON-NLS-1$
		+ " All rights reserved."                                                			//$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        			 //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 			//$NON-NLS-1$
	
	
	/**
	 * Kinds of change passed to notifyActionPerformed; the meaning of the varargs parameters
	 * depends on the action type.
	 */
	static public enum ACTION_TYPE {
		
		/**
		 * delete action
		 */
		DELETE,
		
		/**
		 * rename action
		 */
		RENAME,
		
		/**
		 * encoding change action
		 */
		ENCODING_CHANGE
	}
	
	/**
	 * Extracts the dependencies of the given shared resource.
	 * 
	 * @param sharedResource The object to retrieve the information for. It has to be a
	 * ITeamResourceInfo instance.
	 * @return Returns the paths of the dependencies of the given shared resource.
	 */
	IPath[] extractDependencies(ITeamResourceInfo sharedResource) throws CoreException;

	/**
	 * Get the default build command for the team system.
	 * 
	 * @return Returns the default build command for the team system's specific build.
	 */
	String getBuilderName();

	/**
	 * Get the compile options of the remote system for the given resource. The result of this method
	 * can be used for syntax check or later to be passed in the build command line if wanted.
	 * 
	 * @param sharedResource The object to retrieve the information for. It has to be a
	 * ITeamResourceInfo instance.
	 * @param languageType The specific contents type of the given object. Each language type
	 * requires its own compiler options.
	 * @return Returns the compile options of the given resource running on the remote server
	 * connected.
	 */
	String getCompileOptions(ITeamResourceInfo sharedResource,IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType)
			throws CoreException;

	/**
	 * Get the dd statements of the remote system for the given resource. The result of this method
	 * can be used for syntax check or later to be passed in the build command line if wanted.
	 * 
	 * @param sharedResource The object to retrieve the information for. It has to be a
	 * ITeamResourceInfo instance.
	 * @param languageType The specific contents type of the given object. Each language type
	 * requires its own dd statements.
	 * @return Returns the dd statements of the given resource running on the remote server
	 * connected.
	 */
	DDStatement[] getDDStatements(ITeamResourceInfo sharedResource, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION languageType) 
			throws CoreException;

	/**
	 * Get the list of dependencies of the given shared resource.
	 * 
	 * @param sharedResource The object to retrieve the information for. It has to be a
	 * ITeamResourceInfo instance.
	 * @return Returns the paths of the dependencies of the given shared resource.
	 */
	IPath[] getDependencyList(ITeamResourceInfo sharedResource) throws CoreException;
	
	/**
	 * Get the path of an include file referenced by the given shared resource.
	 * 
	 * @param sharedResource The object to retrieve the information for. It has to be a
	 * ITeamResourceInfo instance.
	 * @param includeFile The name of the include file.
	 * @param ddName The DD name the include file is resolved against.
	 * @return Returns the path of the include file.
	 */
	IPath getIncludeFile(ITeamResourceInfo sharedResource, String includeFile,String ddName) throws CoreException;
	
	/**
	 * Get the team resource information for the given object.
	 * 
	 * @param object The object to retrieve the information for.
	 * @return Returns the team resource information for the object.
	 */
	ITeamResourceInfo getResourceInfo(Object object);

	/**
	 * Retrieve a resource information and path based on a given string id. The id is the
	 * remoteIdentification, not the local core resource.
	 * 
	 * @param resourceIdentification A string id for a resource.
	 * @return Returns the local resource and full qualified path that represents the given id.
	 */
	ITeamResourceInfo getResourceInfo(String resourceIdentification);
	
	/**
	 * Inform this team plugin that an operation was performed on a managed resource
	 * @param actionType
	 * @param actionParms
	 */
	void notifyActionPerformed(ACTION_TYPE actionType, Object... actionParms);
		
	/**
	 * Informs the team system that the synchronization of the given library failed.
	 * 
	 * @param teamInfo The library to be synchronized.
	 * @param managedPrefix The managed prefix for the given library.
	 * @param remote The remote host.
	 * @param library A message describing the failure.
	 * @param exception The exception that caused the synchronization fail.
	 */
	void synchronizationFailed(ITeamResourceInfo teamInfo, String managedPrefix, String remote, String library,
		Throwable exception);
	
	/**
	 * Returns a metadata property of the given shared resource.
	 * @param key the key indicating the team properties data type 
	 * @param resourceInfo the shared resource for which the properties are received.
	 * @param monitor a progress monitor
	 * @return the value of the property for the given key.
	 */
	String getTeamMetadataProperty(PROPERTY_KEY key, ITeamResourceInfo resourceInfo, IProgressMonitor monitor);
	
	/**
	 * Indicate whether this team proxy has association with the given shared resource.
	 * Particular use case for this is "switch-type" team proxies that 
	 * associate either based on resource attributes (e.g. extension) or some other 
	 * criteria such as whether or not a property is set that overrides default
	 * extension-based type.
	 */
	boolean isAssociatedWith(Object sharedResource);
	
	/** Keys used to get other metadata about a shared resource */
	static public enum PROPERTY_KEY {
		
		/**
		 * The key used get the resource's content type.
		 */		
		CONTENT_TYPE,
		
		/**
		 * The key used to get the resource's encoding.
		 */
		ENCODING, 
		
		/**
		 * The key used to get the record length.
		 */
		LRECL,
		
		/**
		 * The key used to get whether it's readonly.
		 */
		READ_ONLY
	};
	
	/**
	 * Enumeration used for the method getOperationSupportType only.
	 * 
	 */
	public static enum OPERATION_NAME_ENUMERATION {
		/**
		 * Adding a constant here also needs a case in each implementation's
		 * getOperationSupportType, or it falls to that switch's default.
		 */
		BUILD,
		GET_DEPENDENCIES,
		SYNTAX_CHECK_LOCAL,
		SYNTAX_CHECK_LOCAL_OF_REMOTE,
		SYNTAX_CHECK_REMOTE_OF_REMOTE,
		GENERATE_JCL
	}
	
	/**
	 * Enumeration used for the method getOperationSupportType only.
	 * 
	 * The constant NONE must be used when the Extension implementation has no support for an Operation.
	 * 
	 */
	public static enum OPERATION_SUPPORT_TYPE_ENUMERATION {
		/**
		 * Used for the default model support using IModelProxy.
		 */
		MODEL,
		/**
		 * Used for a custom implementation.
		 */
		TEAM,
		/**
		 * Used when the operation is not supported.
		 */
		NONE
	}	

	/**
	 * Returns indicator what implementation should be used for given operation.
	 * 
	 * @param operation One of OPERATION_NAME_ENUMERATION values
	 * @return TEAM if the extension provide a non-default implementation for the given operation
	 *        MODEL if the extension uses the default implementation
	 *        NONE if the operation is not supported
	 */
	 OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION operation);

	/**
	 * Returns ProxyName to be used in preferences pages to switch build system
	 * 
	 * @return the proxy name shown for example in the preferences.
	 */
	String getProxyName();
	
}
