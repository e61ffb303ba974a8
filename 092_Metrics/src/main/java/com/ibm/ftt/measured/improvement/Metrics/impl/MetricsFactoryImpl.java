/*
 * Creates the four metrics model objects, either through the typed create methods or through the
 * reflective create(EClass), which picks a class by its classifier id. init() first returns a
 * factory already registered in the global EPackage registry under the package namespace URI. It
 * builds a new instance only when that lookup returns null or throws, so MetricsFactory.eINSTANCE
 * reuses a registered factory when one exists.
 */
package com.ibm.ftt.measured.improvement.Metrics.impl;

import com.ibm.ftt.measured.improvement.Metrics.DocumentRoot;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.MetricsPackage;
import com.ibm.ftt.measured.improvement.Metrics.ResourceListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class MetricsFactoryImpl extends EFactoryImpl implements MetricsFactory {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * Creates the default factory implementation.
	 */
	public static MetricsFactory init() {
		try {
			// A registered factory of another type fails this cast, and the catch below handles it
			// like any other lookup failure.
			MetricsFactory theMetricsFactory = (MetricsFactory)EPackage.Registry.INSTANCE.getEFactory(MetricsPackage.eNS_URI);
			if (theMetricsFactory != null) {
				return theMetricsFactory;
			}
		}
		catch (Exception exception) {
			// The failure is logged and not rethrown, so init still returns a usable factory built
			// below.
			EcorePlugin.INSTANCE.log(exception);
		}
		return new MetricsFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public MetricsFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Classifier ids 0 to 3 are the DOCUMENT_ROOT, RESOURCE_LIST_TYPE, TASK_LIST_TYPE and
		// TASK_TYPE constants; for example, an EClass with id 3 yields a new TaskTypeImpl.
		switch (eClass.getClassifierID()) {
			case MetricsPackage.DOCUMENT_ROOT: return createDocumentRoot();
			case MetricsPackage.RESOURCE_LIST_TYPE: return createResourceListType();
			case MetricsPackage.TASK_LIST_TYPE: return createTaskListType();
			case MetricsPackage.TASK_TYPE: return createTaskType();
			default:
				// Any other id, such as a class from another package whose id does not fall in 0
				// to 3, is rejected with the class name in the message.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public DocumentRoot createDocumentRoot() {
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	public ResourceListType createResourceListType() {
		ResourceListTypeImpl resourceListType = new ResourceListTypeImpl();
		return resourceListType;
	}

	public TaskListType createTaskListType() {
		TaskListTypeImpl taskListType = new TaskListTypeImpl();
		return taskListType;
	}

	public TaskType createTaskType() {
		TaskTypeImpl taskType = new TaskTypeImpl();
		return taskType;
	}

	public MetricsPackage getMetricsPackage() {
		// The cast relies on this factory being bound to the metrics package.
		return (MetricsPackage)getEPackage();
	}

	@Deprecated
	public static MetricsPackage getPackage() {
		// Returns the package singleton whatever factory instance exists, rather than the package
		// this factory is bound to.
		return MetricsPackage.eINSTANCE;
	}

} //MetricsFactoryImpl
