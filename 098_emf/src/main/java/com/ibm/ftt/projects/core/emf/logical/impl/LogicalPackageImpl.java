package com.ibm.ftt.projects.core.emf.logical.impl;

import com.ibm.ftt.projects.core.emf.logical.LogicalFactory;
import com.ibm.ftt.projects.core.emf.logical.LogicalPackage;
import com.ibm.ftt.projects.core.emf.logicalfactory.impl.LogicalfactoryPackageImpl;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class LogicalPackageImpl extends EPackageImpl implements LogicalPackage
{
    /**
     * @generated NOT
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
    
	
	
	/**
	 * Disallow class creation
	 */
	private LogicalPackageImpl() {
		super("http:///com/ibm/ftt/projects/core/logical.ecore", LogicalFactory.eINSTANCE);
	}

	/**
	 * @generated
	 */
	private EClass iLogicalProjectEClass = null;

	/**
	 * @generated
	 */
	private EClass iLogicalResourceEClass = null;

	/**
	 * @generated
	 */
	private EClass iLogicalFileEClass = null;

	/**
	 * @generated
	 */
	private EClass iLogicalContainerEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteResourceEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteResourceStateEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteResourceOnlineStateEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteResourceOfflineStateEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteProjectStateEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteProjectEClass = null;

	/**
	 * @generated
	 */
	private EClass iBuildCommandEClass = null;

	/**
	 * @generated
	 */
	private EClass logicalProjectBuildCommandEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteProjectOnlineStateEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteProjectOfflineStateEClass = null;

	/**
	 * @generated
	 */
	private EDataType iBuildCommandArrayEDataType = null;

	/**
	 * @generated
	 */
	private EDataType stateMapDatatypeEDataType = null;

	private static boolean isInited = false;
	
	

	/**
	 * Creates, registers, and initializes the Package for this
	 * model, and for any others upon which it depends.
   * 
   * @see #createPackageContents()
   * @see #initializePackageContents()
	 * @generated
	 */
	public static LogicalPackage init() {
		
		if (isInited) return (LogicalPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore");

		// Obtain or create and register package.
		LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore") instanceof LogicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore") : new LogicalPackageImpl());

		isInited = true;

		// Force the initialization of the packages this one depends on
		PhysicalPackageImpl.init();
		ZresourcePackageImpl.init();
		LogicalfactoryPackageImpl theLogicalfactoryPackage = (LogicalfactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore") instanceof LogicalfactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore") : LogicalfactoryPackageImpl.eINSTANCE);

		// Create package meta-data objects
		theLogicalPackage.createPackageContents();
		theLogicalfactoryPackage.createPackageContents();

		// Initialize created meta-data
		theLogicalPackage.initializePackageContents();
		theLogicalfactoryPackage.initializePackageContents();
     
    theLogicalPackage.freeze();
  
		return theLogicalPackage;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getILogicalProject() {
		return iLogicalProjectEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getILogicalProject_BuildSpec() {
		return (EAttribute)iLogicalProjectEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getILogicalResource() {
		return iLogicalResourceEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getILogicalResource_Name() {
		return (EAttribute)iLogicalResourceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getILogicalResource_FullPath() {
		return (EAttribute)iLogicalResourceEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getILogicalFile() {
		return iLogicalFileEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getILogicalFile_NameWithoutExtension() {
		return (EAttribute)iLogicalFileEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getILogicalFile_FileExtension() {
		return (EAttribute)iLogicalFileEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getILogicalContainer() {
		return iLogicalContainerEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteResource() {
		return iRemoteResourceEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getIRemoteResource_State() {
		return (EReference)iRemoteResourceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteResourceState() {
		return iRemoteResourceStateEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getIRemoteResourceState_Online() {
		return (EAttribute)iRemoteResourceStateEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteResourceOnlineState() {
		return iRemoteResourceOnlineStateEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getIRemoteResourceOnlineState_PhysicalResource() {
		return (EReference)iRemoteResourceOnlineStateEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteResourceOfflineState() {
		return iRemoteResourceOfflineStateEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getIRemoteResourceOfflineState_PhysicalResource() {
		return (EAttribute)iRemoteResourceOfflineStateEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteProjectState() {
		return iRemoteProjectStateEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getIRemoteProjectState_Online() {
		return (EAttribute)iRemoteProjectStateEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteProject() {
		return iRemoteProjectEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getIRemoteProject_State() {
		return (EReference)iRemoteProjectEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getIRemoteProject_System() {
		return (EReference)iRemoteProjectEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIBuildCommand() {
		return iBuildCommandEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getIBuildCommand_BuilderName() {
		return (EAttribute)iBuildCommandEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getLogicalProjectBuildCommand() {
		return logicalProjectBuildCommandEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteProjectOnlineState() {
		return iRemoteProjectOnlineStateEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getIRemoteProjectOfflineState() {
		return iRemoteProjectOfflineStateEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIBuildCommandArray() {
		return iBuildCommandArrayEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getStateMapDatatype() {
		return stateMapDatatypeEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public LogicalFactory getLogicalFactory() {
		return (LogicalFactory)getEFactoryInstance();
	}

  	      
	/** 
	* Flag to indicate if the package contents have been created 
	*/
	private boolean isCreated = false;

  	      
	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		iLogicalProjectEClass = createEClass(0);
		createEAttribute(iLogicalProjectEClass, 2);

		iLogicalResourceEClass = createEClass(1);
		createEAttribute(iLogicalResourceEClass, 0);
		createEAttribute(iLogicalResourceEClass, 1);

		iLogicalFileEClass = createEClass(2);
		createEAttribute(iLogicalFileEClass, 2);
		createEAttribute(iLogicalFileEClass, 3);

		iLogicalContainerEClass = createEClass(3);

		iRemoteResourceEClass = createEClass(4);
		createEReference(iRemoteResourceEClass, 0);

		iRemoteResourceStateEClass = createEClass(5);
		createEAttribute(iRemoteResourceStateEClass, 0);

		iRemoteResourceOnlineStateEClass = createEClass(6);
		createEReference(iRemoteResourceOnlineStateEClass, 1);

		iRemoteResourceOfflineStateEClass = createEClass(7);
		createEAttribute(iRemoteResourceOfflineStateEClass, 1);

		iRemoteProjectStateEClass = createEClass(8);
		createEAttribute(iRemoteProjectStateEClass, 0);

		iRemoteProjectEClass = createEClass(9);
		createEReference(iRemoteProjectEClass, 0);
		createEReference(iRemoteProjectEClass, 1);

		iBuildCommandEClass = createEClass(10);
		createEAttribute(iBuildCommandEClass, 0);

		logicalProjectBuildCommandEClass = createEClass(11);

		iRemoteProjectOnlineStateEClass = createEClass(12);

		iRemoteProjectOfflineStateEClass = createEClass(13);

		iRemoteSubProjectOnlineStateEClass = createEClass(17);

		iRemoteSubProjectOfflineStateEClass = createEClass(18);

		// Create data types
		iBuildCommandArrayEDataType = createEDataType(14);
		stateMapDatatypeEDataType = createEDataType(15);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		this.setName("logical");
		this.setNsPrefix("com.ibm.ftt.projects.core.logical");
		this.setNsURI("http:///com/ibm/ftt/projects/core/logical.ecore");

		// Get referenced packages
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore");
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");

		// Add supertypes to classes
		iLogicalProjectEClass.getESuperTypes().add(getILogicalContainer());
		iLogicalResourceEClass.getESuperTypes().add(theZresourcePackage.getIAdaptableDatatype());
		iLogicalFileEClass.getESuperTypes().add(getILogicalResource());
		iLogicalContainerEClass.getESuperTypes().add(thePhysicalPackage.getIContainer());
		iLogicalContainerEClass.getESuperTypes().add(getILogicalResource());
		iRemoteResourceOnlineStateEClass.getESuperTypes().add(getIRemoteResourceState());
		iRemoteResourceOfflineStateEClass.getESuperTypes().add(getIRemoteResourceState());
		logicalProjectBuildCommandEClass.getESuperTypes().add(getIBuildCommand());
		iRemoteProjectOnlineStateEClass.getESuperTypes().add(getIRemoteProjectState());
		iRemoteProjectOfflineStateEClass.getESuperTypes().add(getIRemoteProjectState());

		// Initialize classes and features; add operations and parameters
		initEClass(iLogicalProjectEClass, ILogicalProject.class, "ILogicalProject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getILogicalProject_BuildSpec(), this.getIBuildCommandArray(), "buildSpec", null, 0, 1, ILogicalProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(iLogicalResourceEClass, ILogicalResource.class, "ILogicalResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getILogicalResource_Name(), ecorePackage.getEString(), "name", null, 0, 1, ILogicalResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getILogicalResource_FullPath(), theZresourcePackage.getIPathDatatype(), "fullPath", null, 0, 1, ILogicalResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		EOperation op = addEOperation(iLogicalResourceEClass, null, "delete"); 
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iLogicalResourceEClass, null, "rename"); 
		addEParameter(op, ecorePackage.getEString(), "newName");

		op = addEOperation(iLogicalResourceEClass, null, "move"); 
		addEParameter(op, getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iLogicalResourceEClass, null, "copy"); 
		addEParameter(op, getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		addEOperation(iLogicalResourceEClass, null, "remove");

		addEOperation(iLogicalResourceEClass, null, "refresh");

		initEClass(iLogicalFileEClass, ILogicalFile.class, "ILogicalFile", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getILogicalFile_NameWithoutExtension(), ecorePackage.getEString(), "nameWithoutExtension", null, 0, 1, ILogicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getILogicalFile_FileExtension(), ecorePackage.getEString(), "fileExtension", null, 0, 1, ILogicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		addEOperation(iLogicalFileEClass, null, "run");

		addEOperation(iLogicalFileEClass, null, "debug");

		addEOperation(iLogicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents");

		op = addEOperation(iLogicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents"); 
		addEParameter(op, ecorePackage.getEBoolean(), "force");

		addEOperation(iLogicalFileEClass, null, "opname");

		initEClass(iLogicalContainerEClass, ILogicalContainer.class, "ILogicalContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		op = addEOperation(iLogicalContainerEClass, null, "addMember"); 
		addEParameter(op, this.getILogicalResource(), "newMember");

		op = addEOperation(iLogicalContainerEClass, null, "removeMember"); 
		addEParameter(op, this.getILogicalResource(), "member");

		initEClass(iRemoteResourceEClass, IRemoteResource.class, "IRemoteResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getIRemoteResource_State(), this.getIRemoteResourceState(), null, "state", null, 1, 1, IRemoteResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(iRemoteResourceEClass, null, "goOnline"); 
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		op = addEOperation(iRemoteResourceEClass, null, "goOffline"); 
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		addEOperation(iRemoteResourceEClass, null, "synchronize");

		addEOperation(iRemoteResourceEClass, null, "overwrite");

		addEOperation(iRemoteResourceEClass, null, "reload");

		op = addEOperation(iRemoteResourceEClass, ecorePackage.getEBoolean(), "refersTo"); 
		addEParameter(op, thePhysicalPackage.getIPhysicalResource(), "physicalResource");

		op = addEOperation(iRemoteResourceEClass, ecorePackage.getEBoolean(), "refersTo"); 
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "physicalResource");

		addEOperation(iRemoteResourceEClass, ecorePackage.getEBoolean(), "exists");

		addEOperation(iRemoteResourceEClass, thePhysicalPackage.getIOSImage(), "getSystem");

		op = addEOperation(iRemoteResourceEClass, null, "setSystem"); 
		addEParameter(op, thePhysicalPackage.getIOSImage(), "system");

		initEClass(iRemoteResourceStateEClass, IRemoteResourceState.class, "IRemoteResourceState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIRemoteResourceState_Online(), ecorePackage.getEBoolean(), "online", null, 0, 1, IRemoteResourceState.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(iRemoteResourceStateEClass, null, "doDelete"); 
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iRemoteResourceStateEClass, null, "doRename"); 
		addEParameter(op, ecorePackage.getEString(), "newName");

		op = addEOperation(iRemoteResourceStateEClass, null, "doMove"); 
		addEParameter(op, getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iRemoteResourceStateEClass, null, "doCopy"); 
		addEParameter(op, getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		addEOperation(iRemoteResourceStateEClass, null, "doSynchronize");

		op = addEOperation(iRemoteResourceStateEClass, theZresourcePackage.getIStatusDatatype(), "doGoOffline"); 
		addEParameter(op, getStateMapDatatype(), "stateMap");
		addEParameter(op, getILogicalResource(), "logicalResource");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iRemoteResourceStateEClass, null, "doGoOnline"); 
		addEParameter(op, getStateMapDatatype(), "stateMap");
		addEParameter(op, getILogicalResource(), "logicalResource");

		addEOperation(iRemoteResourceStateEClass, null, "doOverwrite");

		addEOperation(iRemoteResourceStateEClass, null, "doReload");

		op = addEOperation(iRemoteResourceStateEClass, ecorePackage.getEBoolean(), "doRefersTo"); 
		addEParameter(op, thePhysicalPackage.getIPhysicalResource(), "physicalResource");

		op = addEOperation(iRemoteResourceStateEClass, ecorePackage.getEBoolean(), "doRefersTo"); 
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "physicalResource");

		addEOperation(iRemoteResourceStateEClass, ecorePackage.getEBoolean(), "doExists");

		initEClass(iRemoteProjectStateEClass, IRemoteProjectState.class, "IRemoteProjectState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIRemoteProjectState_Online(), ecorePackage.getEBoolean(), "online", null, 0, 1, IRemoteProjectState.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(iRemoteProjectEClass, IRemoteProject.class, "IRemoteProject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getIRemoteProject_State(), this.getIRemoteProjectState(), null, "state", null, 1, 1, IRemoteProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIRemoteProject_System(), thePhysicalPackage.getIOSImage(), null, "system", null, 0, 1, IRemoteProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(iRemoteProjectEClass, null, "goOffline"); 
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		op = addEOperation(iRemoteProjectEClass, null, "goOnline"); 
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		initEClass(iBuildCommandEClass, IBuildCommand.class, "IBuildCommand", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIBuildCommand_BuilderName(), ecorePackage.getEString(), "builderName", null, 0, 1, IBuildCommand.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		addEOperation(iBuildCommandEClass, theZresourcePackage.getObjectDatatype(), "clone");

		initEClass(logicalProjectBuildCommandEClass, LogicalProjectBuildCommand.class, "LogicalProjectBuildCommand", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(iRemoteProjectOnlineStateEClass, IRemoteProjectOnlineState.class, "IRemoteProjectOnlineState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(iRemoteProjectOfflineStateEClass, IRemoteProjectOfflineState.class, "IRemoteProjectOfflineState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		addEOperation(iRemoteProjectOfflineStateEClass, theZresourcePackage.getIResourceDatatype(), "getPhysicalResource");

		op = addEOperation(iRemoteProjectOfflineStateEClass, null, "setPhysicalResource"); 
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "value");

		// Initialize data types
		initEDataType(iBuildCommandArrayEDataType, IBuildCommand[].class, "IBuildCommandArray", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(stateMapDatatypeEDataType, IStateMap.class, "StateMapDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http:///com/ibm/ftt/projects/core/logical.ecore");
	}

	/**
	 * @generated
	 */
	public EClass getIRemoteSubProjectOnlineState() {
		return iRemoteSubProjectOnlineStateEClass;
	}

	/**
	 * @generated
	 */
	public EClass getIRemoteSubProjectOfflineState() {
		return iRemoteSubProjectOfflineStateEClass;
	}

	/**
	 * @generated
	 */
	private EClass iRemoteSubProjectOnlineStateEClass = null;

	/**
	 * @generated
	 */
	private EClass iRemoteSubProjectOfflineStateEClass = null;
}
