package com.ibm.ftt.resources.core.emf.factory.impl;

import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.emf.factory.FactoryPackage;
import com.ibm.ftt.resources.core.emf.factory.PathFilter;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 */

public class FactoryPackageImpl extends EPackageImpl implements FactoryPackage
{
	/** Constant specifying the license of this file */ 
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " +
		"All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * A flag to indicate when it has been initialized
    * <p/>
    * @generated
    */
   private boolean isInitialized = false;

   /**
    * A flag to indicate when the <b>Package</b> contents have been created
    * <p/>
    * @generated
    */
   private boolean isCreated = false;

   /**
    * A flag to indicate when the <b>Package</b> has been registered and initialized by {@link #init()}
    * <p/>
    * @generated
    */
   private static boolean isInited = false;

   /**
    * Creates an instance of the model <b>Package</b> for its namespace URI.
    * Use {@link #init init()} to obtain the registered and initialized <b>Package</b>.
    * <p/>
    * @generated
    */
   private FactoryPackageImpl()
   {
    super("http:///com/ibm/ftt/resources/core/factory.ecore", FactoryFactory.eINSTANCE);
   }	
   
   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass iPhysicalResourceFactoryEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass iPhysicalResourceFinderEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass iPhysicalResourceFinderRegistryEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass iPhysicalResourceFactoryRegistryEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass physicalResourceFinderRegistryEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass physicalResourceFactoryRegistryEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass physicalResourceFinderEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass physicalResourceFactoryEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass iResourceFilterEClass = null;

   /**
	* An implementation of the model <b>EClass</b>.
	* <p/>
	* @generated
	*/
   private EClass pathFilterEClass = null;

   /**
    * Returns the registered <b>Package</b>, or on the first call obtains or creates it,
    * creates and initializes its contents together with the packages it depends on,
    * and freezes it.
    * <p/>
    * @see org.eclipse.emf.ecore.EPackage.Registry
    * @generated
    */
   public static FactoryPackage init()
   {
      if (isInited) return (FactoryPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore");

      // Obtain or create and register package
      FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") instanceof FactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") : new FactoryPackageImpl());

      isInited = true;

      // Initialize simple dependencies
      PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") instanceof PhysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") : PhysicalPackageImpl.eINSTANCE);
	  ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") instanceof ZresourcePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") : ZresourcePackageImpl.eINSTANCE);
   
	  // Create package meta-data objects
      theFactoryPackage.createPackageContents();
      thePhysicalPackage.createPackageContents();
      theZresourcePackage.createPackageContents();
      
	  // Initialize created meta-data
      theFactoryPackage.initializePackageContents();
      thePhysicalPackage.initializePackageContents();
      theZresourcePackage.initializePackageContents();

      // Mark meta-data to indicate it can't be changed
      theFactoryPackage.freeze();

      return theFactoryPackage;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory <em>IPhysical Resource Factory</em>}'.
    * <p/>
    * @return the meta object for class '<em>IPhysical Resource Factory</em>'.
    * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory
    * @generated
    */
   public EClass getIPhysicalResourceFactory()
   {
      return iPhysicalResourceFactoryEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder <em>IPhysical Resource Finder</em>}'.
    * <p/>
    * @return the meta object for class '<em>IPhysical Resource Finder</em>'.
    * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder
    * @generated
    */
   public EClass getIPhysicalResourceFinder()
   {
      return iPhysicalResourceFinderEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry <em>IPhysical Resource Finder Registry</em>}'.
    * <p/>
    * @return the meta object for class '<em>IPhysical Resource Finder Registry</em>'.
    * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry
    * @generated
    */
   public EClass getIPhysicalResourceFinderRegistry()
   {
      return iPhysicalResourceFinderRegistryEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry <em>IPhysical Resource Factory Registry</em>}'.
    * <p/>
    * @return the meta object for class '<em>IPhysical Resource Factory Registry</em>'.
    * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry
    * @generated
    */
   public EClass getIPhysicalResourceFactoryRegistry()
   {
      return iPhysicalResourceFactoryRegistryEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry <em>Physical Resource Finder Registry</em>}'.
    * <p/>
    * @return the meta object for class '<em>Physical Resource Finder Registry</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinderRegistry
    * @generated
    */
   public EClass getPhysicalResourceFinderRegistry()
   {
      return physicalResourceFinderRegistryEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry <em>Physical Resource Factory Registry</em>}'.
    * <p/>
    * @return the meta object for class '<em>Physical Resource Factory Registry</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactoryRegistry
    * @generated
    */
   public EClass getPhysicalResourceFactoryRegistry()
   {
      return physicalResourceFactoryRegistryEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder <em>Physical Resource Finder</em>}'.
    * <p/>
    * @return the meta object for class '<em>Physical Resource Finder</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder
    * @generated
    */
   public EClass getPhysicalResourceFinder()
   {
      return physicalResourceFinderEClass;
   }

   /**
    * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder#getRegistry <em>Registry</em>}'.
    * <p/>
    * @return the meta object for the reference '<em>Registry</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFinder#getRegistry()
    * @see #getPhysicalResourceFinder()
    * @generated
    */
   public EReference getPhysicalResourceFinder_Registry()
   {
      return (EReference)physicalResourceFinderEClass.getEStructuralFeatures().get(0);
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory <em>Physical Resource Factory</em>}'.
    * <p/>
    * @return the meta object for class '<em>Physical Resource Factory</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory
    * @generated
    */
   public EClass getPhysicalResourceFactory()
   {
      return physicalResourceFactoryEClass;
   }

   /**
    * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry <em>Registry</em>}'.
    * <p/>
    * @return the meta object for the reference '<em>Registry</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PhysicalResourceFactory#getRegistry()
    * @see #getPhysicalResourceFactory()
    * @generated
    */
   public EReference getPhysicalResourceFactory_Registry()
   {
      return (EReference)physicalResourceFactoryEClass.getEStructuralFeatures().get(0);
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.factory.IResourceFilter <em>IResource Filter</em>}'.
    * <p/>
    * @return the meta object for class '<em>IResource Filter</em>'.
    * @see com.ibm.ftt.resources.core.factory.IResourceFilter
    * @generated
    */
   public EClass getIResourceFilter()
   {
      return iResourceFilterEClass;
   }

   /**
    * Returns the meta object for class '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter <em>Path Filter</em>}'.
    * <p/>
    * @return the meta object for class '<em>Path Filter</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PathFilter
    * @generated
    */
   public EClass getPathFilter()
   {
      return pathFilterEClass;
   }

   /**
    * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern <em>Path Pattern</em>}'.
    * <p/>
    * @return the meta object for the attribute '<em>Path Pattern</em>'.
    * @see com.ibm.ftt.resources.core.emf.factory.PathFilter#getPathPattern()
    * @see #getPathFilter()
    * @generated
    */
   public EAttribute getPathFilter_PathPattern()
   {
      return (EAttribute)pathFilterEClass.getEStructuralFeatures().get(0);
   }

   /**
    * Returns the factory that creates the instances of the model.
    * <p/>
    * @return the factory that creates the instances of the model.
    * @generated
    */
   public FactoryFactory getFactoryFactory()
   {
      return (FactoryFactory)getEFactoryInstance();
   }

   /**
    * Creates the meta objects for the package.
    * This method is guarded to have no affect on any invocation but its first.
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * <p/>
    * @generated
    */

   public void createPackageContents()
   {
      if (isCreated)
      {
         return;
      }
      isCreated = true;

      // Create classes and their features
      iPhysicalResourceFactoryEClass = createEClass(0);

      iPhysicalResourceFinderEClass = createEClass(1);

      iPhysicalResourceFinderRegistryEClass = createEClass(2);

      iPhysicalResourceFactoryRegistryEClass = createEClass(3);

      physicalResourceFinderRegistryEClass = createEClass(4);

      physicalResourceFactoryRegistryEClass = createEClass(5);

      physicalResourceFinderEClass = createEClass(6);
      createEReference(physicalResourceFinderEClass, 0);

      physicalResourceFactoryEClass = createEClass(7);
      createEReference(physicalResourceFactoryEClass, 0);

      iResourceFilterEClass = createEClass(8);

      pathFilterEClass = createEClass(9);
      createEAttribute(pathFilterEClass, 0);
      
   }

   /**
    * Initializes the meta objects for the package, and prepares for the Java model generation.
    * This method is guarded to have no affect on any invocation but its first.
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * <p/>
    * @generated
    */
   public void initializePackageContents()
   {
      if (isInitialized) return;
      isInitialized = true;

      // Initialize package
      setName("factory");
      setNsPrefix("com.ibm.ftt.resources.core.factory");
      setNsURI("http:///com/ibm/ftt/resources/core/factory.ecore");

      // Obtain other dependent packages
      PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");
      ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore");

      // Add supertypes to classes
      physicalResourceFinderRegistryEClass.getESuperTypes().add(getIPhysicalResourceFinderRegistry());
      physicalResourceFactoryRegistryEClass.getESuperTypes().add(getIPhysicalResourceFactoryRegistry());
      physicalResourceFinderEClass.getESuperTypes().add(getIPhysicalResourceFinder());
      physicalResourceFactoryEClass.getESuperTypes().add(getIPhysicalResourceFactory());
      pathFilterEClass.getESuperTypes().add(getIResourceFilter());

      // Initialize classes and features; add operations and parameters
      initEClass(iPhysicalResourceFactoryEClass, IPhysicalResourceFactory.class, "IPhysicalResourceFactory", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      EOperation op = addEOperation(iPhysicalResourceFactoryEClass, thePhysicalPackage.getIPhysicalResource(), "getPhysicalResource");
      addEParameter(op, thePhysicalPackage.getIContainer(), "parent");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "type");
      addEParameter(op, ecorePackage.getEString(), "name");

      op = addEOperation(iPhysicalResourceFactoryEClass, thePhysicalPackage.getIPhysicalResource(), "createPhysicalResource");
      addEParameter(op, thePhysicalPackage.getIContainer(), "parent");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "type");
      addEParameter(op, ecorePackage.getEString(), "name");

      initEClass(iPhysicalResourceFinderEClass, IPhysicalResourceFinder.class, "IPhysicalResourceFinder", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      op = addEOperation(iPhysicalResourceFinderEClass, theZresourcePackage.getListDatatype(), "findPhysicalResource");
      addEParameter(op, thePhysicalPackage.getIContainer(), "parent");
      addEParameter(op, getIResourceFilter(), "filter");

      op = addEOperation(iPhysicalResourceFinderEClass, thePhysicalPackage.getIPhysicalResource(), "findPhysicalResource");
      addEParameter(op, theZresourcePackage.getIResourceDatatype(), "resource");

      initEClass(iPhysicalResourceFinderRegistryEClass, IPhysicalResourceFinderRegistry.class, "IPhysicalResourceFinderRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      op = addEOperation(iPhysicalResourceFinderRegistryEClass, this.getIPhysicalResourceFinder(), "getFinder");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "filterType");

      op = addEOperation(iPhysicalResourceFinderRegistryEClass, null, "register");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "filterType");
      addEParameter(op, this.getIPhysicalResourceFinder(), "finder");

      op = addEOperation(iPhysicalResourceFinderRegistryEClass, null, "unregister");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
      addEParameter(op, this.getIPhysicalResourceFinder(), "finder");

      op = addEOperation(iPhysicalResourceFinderRegistryEClass, null, "unregister");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "filterType");

      initEClass(iPhysicalResourceFactoryRegistryEClass, IPhysicalResourceFactoryRegistry.class, "IPhysicalResourceFactoryRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      op = addEOperation(iPhysicalResourceFactoryRegistryEClass, getIPhysicalResourceFactory(), "getFactory");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "childType");

      op = addEOperation(iPhysicalResourceFactoryRegistryEClass, null, "register");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "childType");
      addEParameter(op, getIPhysicalResourceFactory(), "factory");

      op = addEOperation(iPhysicalResourceFactoryRegistryEClass, null, "unregister");
      addEParameter(op, getIPhysicalResourceFactory(), "factory");

      op = addEOperation(iPhysicalResourceFactoryRegistryEClass, null, "unregister");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType");
      addEParameter(op, theZresourcePackage.getClassDatatype(), "childType");

      initEClass(physicalResourceFinderRegistryEClass, PhysicalResourceFinderRegistry.class, "PhysicalResourceFinderRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      initEClass(physicalResourceFactoryRegistryEClass, PhysicalResourceFactoryRegistry.class, "PhysicalResourceFactoryRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      initEClass(physicalResourceFinderEClass, PhysicalResourceFinder.class, "PhysicalResourceFinder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      initEReference(getPhysicalResourceFinder_Registry(), this.getIPhysicalResourceFinderRegistry(), null, "registry", null, 0, -1, PhysicalResourceFinder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      initEClass(physicalResourceFactoryEClass, PhysicalResourceFactory.class, "PhysicalResourceFactory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      initEReference(getPhysicalResourceFactory_Registry(), this.getIPhysicalResourceFactoryRegistry(), null, "registry", null, 1, 1, PhysicalResourceFactory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      initEClass(iResourceFilterEClass, IResourceFilter.class, "IResourceFilter", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      initEClass(pathFilterEClass, PathFilter.class, "PathFilter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

      initEAttribute(getPathFilter_PathPattern(), theZresourcePackage.getIPathDatatype(), "pathPattern", null, 0, 1, PathFilter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

      op = addEOperation(pathFilterEClass, ecorePackage.getEString(), "getSegment");
      addEParameter(op, ecorePackage.getEInt(), "index");

      op = addEOperation(pathFilterEClass, ecorePackage.getEBoolean(), "matchSegment");
      addEParameter(op, ecorePackage.getEInt(), "index");
      addEParameter(op, ecorePackage.getEString(), "segment");

      op = addEOperation(pathFilterEClass, ecorePackage.getEBoolean(), "match");
      addEParameter(op, theZresourcePackage.getIPathDatatype(), "path");

      addEOperation(pathFilterEClass, ecorePackage.getEInt(), "segmentCount");

      // Create resource
      createResource("http:///com/ibm/ftt/resources/core/factory.ecore");
   }

}
