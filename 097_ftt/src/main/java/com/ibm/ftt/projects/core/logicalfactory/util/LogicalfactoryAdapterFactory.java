package com.ibm.ftt.projects.core.logicalfactory.util;

import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * @see com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryPackage
 */
public class LogicalfactoryAdapterFactory extends AdapterFactoryImpl {
  public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
  /**
   * The cached model package
   */
  protected static LogicalfactoryPackage modelPackage;

  /**
   * Creates an instance of the adapter factory.
   */
  public LogicalfactoryAdapterFactory() {
		// The model package is shared by every instance and fetched only once, on first
		// construction.
		if (modelPackage == null) {
			modelPackage = LogicalfactoryPackage.eINSTANCE;
		}
	}

  /**
   * Returns whether this factory is applicable for the type of the object.
   * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
   * @return whether this factory is applicable for the type of the object.
   */
  public boolean isFactoryForType(Object object) {
		// Objects from other packages are rejected, so this factory only adapts instances whose
		// EClass belongs to this package.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

  /**
   * The switch that delegates to the <code>createXXX</code> methods.
   */
  protected LogicalfactorySwitch modelSwitch =
	new LogicalfactorySwitch() {
			// Each case returns null by default, which lets the switch fall through to supertype
			// cases and finally defaultCase.
			public Object caseILogicalResourceFactory(ILogicalResourceFactory object) {
				return createILogicalResourceFactoryAdapter();
			}
			public Object caseILogicalResourceFactoryRegistry(ILogicalResourceFactoryRegistry object) {
				return createILogicalResourceFactoryRegistryAdapter();
			}
			public Object caseLogicalResourceFactory(LogicalResourceFactory object) {
				return createLogicalResourceFactoryAdapter();
			}
			public Object caseLogicalResourceFactoryRegistry(LogicalResourceFactoryRegistry object) {
				return createLogicalResourceFactoryRegistryAdapter();
			}
			public Object defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

  /**
   * Creates an adapter for the <code>target</code>.
   * @param target the object to adapt.
   * @return the adapter for the <code>target</code>.
   */
  public Adapter createAdapter(Notifier target) {
		// The target must be an EObject; any other Notifier causes a ClassCastException here.
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}


  /**
   * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory <em>ILogical Resource Factory</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory
   */
  public Adapter createILogicalResourceFactoryAdapter() {
		// Returning null means no adapter for this class, so dispatch carries on to more general
		// cases.
		return null;
	}

  /**
   * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry <em>ILogical Resource Factory Registry</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry
   */
  public Adapter createILogicalResourceFactoryRegistryAdapter() {
		return null;
	}

  /**
   * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory <em>Logical Resource Factory</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory
   */
  public Adapter createLogicalResourceFactoryAdapter() {
		return null;
	}

  /**
   * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry <em>Logical Resource Factory Registry</em>}'.
   * This default implementation returns null so that we can easily ignore cases;
   * it's useful to ignore a case when inheritance will catch all the cases anyway.
   * @return the new adapter.
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry
   */
  public Adapter createLogicalResourceFactoryRegistryAdapter() {
		return null;
	}

  /**
   * Creates a new adapter for the default case.
   * This default implementation returns null.
   * @return the new adapter.
   */
  public Adapter createEObjectAdapter() {
		// Final fallback, so with no overrides createAdapter always returns null.
		return null;
	}

}
