package com.ibm.ftt.measured.improvement.Metrics;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Task List Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskListType#getTask <em>Task</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskListType()
 */
public interface TaskListType extends EObject {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * Returns the value of the '<em><b>Task</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.measured.improvement.Metrics.TaskType}.
	 * @return the value of the '<em>Task</em>' containment reference list.
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskListType_Task()
	 */
	EList<TaskType> getTask();

} // TaskListType
