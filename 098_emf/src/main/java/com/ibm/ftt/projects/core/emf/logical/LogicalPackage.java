package com.ibm.ftt.projects.core.emf.logical;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The basic model package.
 * 
 */
public interface LogicalPackage 
	extends EPackage 
{
  /**
   * Referenced by the factory interface and implementation, so editing it here changes all three.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * The package name.
	 */
	public static final String eNAME = "logical"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 */
	public static final String eNS_URI = "http:///com/ibm/ftt/projects/core/logical.ecore"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 */
	public static final String eNS_PREFIX = "com.ibm.ftt.projects.core.logical"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 */
	public static final LogicalPackage eINSTANCE =
		LogicalPackageImpl.init();

	/**
	 * Meta object ids
	 */
  public static final int ILOGICAL_PROJECT = 0;

	/**
	 * Meta object ids
	 */
  public static final int ILOGICAL_PROJECT__NAME = 0;
  /**
   * Feature ids are per-class indexes starting at 0; name is 0, so full path follows at 1.
   */
  public static final int ILOGICAL_PROJECT__FULL_PATH = 1;
  public static final int ILOGICAL_PROJECT__BUILD_SPEC = 2;
	/**
	 * Must equal the number of feature ids above it; adding a feature means raising this count.
	 */
	public static final int ILOGICAL_PROJECT_FEATURE_COUNT = 3;

	/**
	 * Subproject features reuse the project's ordering, so name, full path and build spec keep the
	 * same indexes.
	 */
	public static final int ILOGICAL_SUBPROJECT__NAME = 0;
  public static final int ILOGICAL_SUBPROJECT__FULL_PATH = 1;
  public static final int ILOGICAL_SUBPROJECT__BUILD_SPEC = 2;
	public static final int ILOGICAL_SUBPROJECT_FEATURE_COUNT = 3;

	/**
	 * Meta object ids
	 */
	public static final int ILOGICAL_RESOURCE = 1;

	/**
	 * Meta object ids
	 */
	public static final int ILOGICAL_RESOURCE__NAME = 0;
	/**
	 * Resource features share indexes 0 and 1 with project, file and container, so name and full
	 * path line up.
	 */
	public static final int ILOGICAL_RESOURCE__FULL_PATH = 1;
	public static final int ILOGICAL_RESOURCE_FEATURE_COUNT = 2;
	
	/**
	 * Meta object ids
	 */
	public static final int ILOGICAL_FILE = 2;

	/**
	 * Meta object ids
	 */
	public static final int ILOGICAL_FILE__NAME = 0;
	/**
	 * File extends the resource layout: name and full path at 0 and 1, then its own features at 2
	 * and 3.
	 */
	public static final int ILOGICAL_FILE__FULL_PATH = 1;
	public static final int ILOGICAL_FILE__NAME_WITHOUT_EXTENSION = 2;
	public static final int ILOGICAL_FILE__FILE_EXTENSION = 3;
	/**
	 * Four features, indexes 0 through 3.
	 */
	public static final int ILOGICAL_FILE_FEATURE_COUNT = 4;
	
	/**
	 * Meta object ids
	 */
	public static final int ILOGICAL_CONTAINER = 3;

	/**
	 * Meta object ids
	 */
	public static final int ILOGICAL_CONTAINER__NAME = 0;
	/**
	 * Container adds nothing beyond name and full path, so its count matches the resource count of
	 * 2.
	 */
	public static final int ILOGICAL_CONTAINER__FULL_PATH = 1;
	public static final int ILOGICAL_CONTAINER_FEATURE_COUNT = 2;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE = 4;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE__STATE = 0;
	/**
	 * The remote resource's only feature is its state reference at index 0.
	 */
	public static final int IREMOTE_RESOURCE_FEATURE_COUNT = 1;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE_STATE = 5;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE_STATE__ONLINE = 0;
	/**
	 * Every state class puts its online flag at index 0.
	 */
	public static final int IREMOTE_RESOURCE_STATE_FEATURE_COUNT = 1;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE_ONLINE_STATE = 6;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE_ONLINE_STATE__ONLINE = 0;
	/**
	 * Online and offline resource states both keep the physical resource at index 1 after the
	 * online flag.
	 */
	public static final int IREMOTE_RESOURCE_ONLINE_STATE__PHYSICAL_RESOURCE = 1;
	public static final int IREMOTE_RESOURCE_ONLINE_STATE_FEATURE_COUNT = 2;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE_OFFLINE_STATE = 7;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_RESOURCE_OFFLINE_STATE__ONLINE = 0;
	/**
	 * Same layout as the online resource state, so code indexing by feature id treats both alike.
	 */
	public static final int IREMOTE_RESOURCE_OFFLINE_STATE__PHYSICAL_RESOURCE = 1;
	public static final int IREMOTE_RESOURCE_OFFLINE_STATE_FEATURE_COUNT = 2;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT_STATE = 8;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT_STATE__ONLINE = 0;
	/**
	 * Project states carry only the online flag, with no physical resource.
	 */
	public static final int IREMOTE_PROJECT_STATE_FEATURE_COUNT = 1;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT = 9;

	/**
	 * Meta object ids
	 */
  public static final int IREMOTE_PROJECT__STATE = 0;
  /**
   * State comes first at 0, then system at 1.
   */
  public static final int IREMOTE_PROJECT__SYSTEM = 1;
	public static final int IREMOTE_PROJECT_FEATURE_COUNT = 2;
	
	/**
	 * Meta object ids
	 */
	public static final int IBUILD_COMMAND = 10;
	
	/**
	 * Meta object ids
	 */
	public static final int IBUILD_COMMAND__BUILDER_NAME = 0;
	/**
	 * Only the builder name, at index 0.
	 */
	public static final int IBUILD_COMMAND_FEATURE_COUNT = 1;

	/**
	 * Meta object ids
	 */
	public static final int LOGICAL_PROJECT_BUILD_COMMAND = 11;
	
	/**
	 * Meta object ids
	 */
	public static final int LOGICAL_PROJECT_BUILD_COMMAND__BUILDER_NAME = 0;
	/**
	 * Same single-feature layout as the build command, builder name at 0.
	 */
	public static final int LOGICAL_PROJECT_BUILD_COMMAND_FEATURE_COUNT = 1;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT_ONLINE_STATE = 12;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT_ONLINE_STATE__ONLINE = 0;
	/**
	 * Only the online flag, at index 0.
	 */
	public static final int IREMOTE_PROJECT_ONLINE_STATE_FEATURE_COUNT = 1;
	

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT_OFFLINE_STATE = 13;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_PROJECT_OFFLINE_STATE__ONLINE = 0;
	/**
	 * Same layout as the online project state.
	 */
	public static final int IREMOTE_PROJECT_OFFLINE_STATE_FEATURE_COUNT = 1;

	/**
	 * Meta object ids
	 */
	public static final int IBUILD_COMMAND_ARRAY = 14;

	/**
	 * Meta object
	 */
  public static final int STATE_MAP_DATATYPE = 15;

	/**
	 * Meta object ids
	 */
  public static final int IREMOTE_SUBPROJECT__STATE = 0;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_SUBPROJECT_STATE = 16;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_SUBPROJECT_STATE__ONLINE = 0;
	/**
	 * Subproject states follow the project state layout, with only the online flag.
	 */
	public static final int IREMOTE_SUBPROJECT_STATE_FEATURE_COUNT = 1;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_SUBPROJECT_ONLINE_STATE = 17;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_SUBPROJECT_ONLINE_STATE__ONLINE = 0;
	/**
	 * Only the online flag, at index 0.
	 */
	public static final int IREMOTE_SUBPROJECT_ONLINE_STATE_FEATURE_COUNT = 1;

	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_SUBPROJECT_OFFLINE_STATE = 18;
	
	/**
	 * Meta object ids
	 */
	public static final int IREMOTE_SUBPROJECT_OFFLINE_STATE__ONLINE = 0;
	/**
	 * Classifier ids 0 through 18 are unique across classes and data types; the factory switches
	 * on them, so they must not collide.
	 */
	public static final int IREMOTE_SUBPROJECT_OFFLINE_STATE_FEATURE_COUNT = 1;

	/**
	 * Return the meta object.
	 */	
	public EClass getILogicalProject();
	/**
	 * Build spec attribute of the logical project meta object.
	 */
	public EAttribute getILogicalProject_BuildSpec(); 
	
	/**
	 * Return the meta object.
	 */	
	public EClass getILogicalResource();
	
	/**
	 * Return the meta object.
	 */	
	public EAttribute getILogicalResource_Name();
	
	/**
	 * Return the meta object.
	 */	
	public EAttribute getILogicalResource_FullPath();

	/**
	 * Return the meta object.
	 */	
	public EClass getILogicalFile();
	
	/**
	 * Return the meta object.
	 */	
	public EAttribute getILogicalFile_NameWithoutExtension();

	/**
	 * Return the meta object.
	 */	
	public EAttribute getILogicalFile_FileExtension();
	
	/**
	 * Return the meta object.
	 */	
	public EClass getILogicalContainer();

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteResource();
	
	/**
	 * State reference of the remote resource meta object.
	 */
	public EReference getIRemoteResource_State();

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteResourceState();

	/**
	 * Online flag attribute shared by the remote resource state classes.
	 */
	public EAttribute getIRemoteResourceState_Online();

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteResourceOnlineState();

	
	/**
	 * Reference to the physical resource backing an online remote resource.
	 */
	public EReference getIRemoteResourceOnlineState_PhysicalResource();
	
	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteResourceOfflineState();

	/**
	 * The offline state holds the physical resource as an attribute, while the online state holds
	 * it as a reference.
	 */
	public EAttribute getIRemoteResourceOfflineState_PhysicalResource();

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteProjectState();

	/**
	 * Online flag attribute of the remote project state.
	 */
	public EAttribute getIRemoteProjectState_Online();

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteProject();

	/**
	 * Return the meta object.
	 */	
	public EReference getIRemoteProject_State();
	/**
	 * System reference of the remote project.
	 */
	public EReference getIRemoteProject_System();
	
	// IBuildCommand
	
	/**
	 * Return the meta object.
	 */	
	public EClass getIBuildCommand();

	/**
	 * Return the meta object.
	 */	
	public EAttribute getIBuildCommand_BuilderName();
	
	// LogicalProjectBuildCommand

	/**
	 * Return the meta object.
	 */	
	public EClass getLogicalProjectBuildCommand();
	
	// IRemoteProjectOnlineState

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteProjectOnlineState();
	

	// IRemoteProjectOfflineState

	/**
	 * Return the meta object.
	 */	
	public EClass getIRemoteProjectOfflineState();

	/**
	 * Data type for build command arrays, classifier id 14.
	 */
	public EDataType getIBuildCommandArray();

	/**
	 * Data type for state maps, classifier id 15.
	 */
	public EDataType getStateMapDatatype();

	/**
	 * Return the associated factory.
	 */
	public LogicalFactory getLogicalFactory();

	
}
