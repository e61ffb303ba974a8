package com.ibm.ftt.measured.improvement.Metrics;

import com.ibm.ftt.measured.improvement.Metrics.impl.MetricsFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage
 */
public interface MetricsFactory extends EFactory {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * The singleton instance of the factory.
	 */
	MetricsFactory eINSTANCE = MetricsFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Document Root</em>'.
	 * @return a new object of class '<em>Document Root</em>'.
	 */
	DocumentRoot createDocumentRoot();

	/**
	 * Returns a new object of class '<em>Resource List Type</em>'.
	 * @return a new object of class '<em>Resource List Type</em>'.
	 */
	ResourceListType createResourceListType();

	/**
	 * Returns a new object of class '<em>Task List Type</em>'.
	 * @return a new object of class '<em>Task List Type</em>'.
	 */
	TaskListType createTaskListType();

	/**
	 * Returns a new object of class '<em>Task Type</em>'.
	 * @return a new object of class '<em>Task Type</em>'.
	 */
	TaskType createTaskType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	MetricsPackage getMetricsPackage();

} //MetricsFactory
