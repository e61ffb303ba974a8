package com.ibm.ftt.projects.core.emf.logicalfactory.util;

import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <p>The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage
 * @generated
 */
public class LogicalfactoryAdapterFactory extends AdapterFactoryImpl {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07," //$NON-NLS-1$
            + " Copyright Acme Software 2005 " //$NON-NLS-1$
            + "All rights reserved.  " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

    /**
     * The cached model package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected static LogicalfactoryPackage modelPackage;

    /**
     * Creates an instance of the adapter factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public LogicalfactoryAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = LogicalfactoryPackage.eINSTANCE;
        }
    }

    /**
     * Returns whether this factory is applicable for the type of the object.
     * <!-- begin-user-doc -->
     * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
     * <!-- end-user-doc -->
     * @return whether this factory is applicable for the type of the object.
     * @generated
     */
    public boolean isFactoryForType(Object object) {
        if (object == modelPackage) {
            return true;
        }
        if (object instanceof EObject) {
            if (((EObject) object).eClass().getEPackage() == modelPackage) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }

    /**
     * The switch that delegates to the <code>createXXX</code> methods.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected LogicalfactorySwitch modelSwitch = new LogicalfactorySwitch() {
        @Override
        public Object caseILogicalResourceFactory(ILogicalResourceFactory object) {
            return createILogicalResourceFactoryAdapter();
        }

        @Override
        public Object caseILogicalResourceFactoryRegistry(ILogicalResourceFactoryRegistry object) {
            return createILogicalResourceFactoryRegistryAdapter();
        }

        @Override
        public Object caseLogicalResourceFactory(LogicalResourceFactory object) {
            return createLogicalResourceFactoryAdapter();
        }

        @Override
        public Object caseLogicalResourceFactoryRegistry(LogicalResourceFactoryRegistry object) {
            return createLogicalResourceFactoryRegistryAdapter();
        }

        @Override
        public Object defaultCase(EObject object) {
            return createEObjectAdapter();
        }
    };

    /**
     * Creates an adapter for the <code>target</code>.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param target the object to adapt.
     * @return the adapter for the <code>target</code>.
     * @generated
     */
    public Adapter createAdapter(Notifier target) {
        return (Adapter) modelSwitch.doSwitch((EObject) target);
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory <em>ILogical Resource Factory</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory
     * @generated
     */
    public Adapter createILogicalResourceFactoryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry <em>ILogical Resource Factory Registry</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry
     * @generated
     */
    public Adapter createILogicalResourceFactoryRegistryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory <em>Logical Resource Factory</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory
     * @generated
     */
    public Adapter createLogicalResourceFactoryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '{@link com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry <em>Logical Resource Factory Registry</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry
     * @generated
     */
    public Adapter createLogicalResourceFactoryRegistryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for the default case.
     * <!-- begin-user-doc -->
     * This default implementation returns null.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @generated
     */
    public Adapter createEObjectAdapter() {
        return null;
    }

}
