package com.ibm.ftt.measured.improvement.Metrics;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * A representation of the model object '<em><b>Document Root</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getMixed <em>Mixed</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTask <em>Task</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTaskList <em>Task List</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getDocumentRoot()
 */
public interface DocumentRoot extends EObject {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * Returns the value of the '<em><b>Mixed</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Mixed</em>' attribute list.
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getDocumentRoot_Mixed()
	 */
	FeatureMap getMixed();

	/**
	 * Returns the value of the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * The key is of type {@link java.lang.String},
	 * and the value is of type {@link java.lang.String},
	 * @return the value of the '<em>XMLNS Prefix Map</em>' map.
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getDocumentRoot_XMLNSPrefixMap()
	 */
	EMap<String, String> getXMLNSPrefixMap();

	/**
	 * Returns the value of the '<em><b>XSI Schema Location</b></em>' map.
	 * The key is of type {@link java.lang.String},
	 * and the value is of type {@link java.lang.String},
	 * @return the value of the '<em>XSI Schema Location</em>' map.
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getDocumentRoot_XSISchemaLocation()
	 */
	EMap<String, String> getXSISchemaLocation();

	/**
	 * Returns the value of the '<em><b>Task</b></em>' containment reference.
	 * @return the value of the '<em>Task</em>' containment reference.
	 * @see #setTask(TaskType)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getDocumentRoot_Task()
	 */
	TaskType getTask();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTask <em>Task</em>}' containment reference.
	 * @param value the new value of the '<em>Task</em>' containment reference.
	 * @see #getTask()
	 */
	void setTask(TaskType value);

	/**
	 * Returns the value of the '<em><b>Task List</b></em>' containment reference.
	 * @return the value of the '<em>Task List</em>' containment reference.
	 * @see #setTaskList(TaskListType)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getDocumentRoot_TaskList()
	 */
	TaskListType getTaskList();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTaskList <em>Task List</em>}' containment reference.
	 * @param value the new value of the '<em>Task List</em>' containment reference.
	 * @see #getTaskList()
	 */
	void setTaskList(TaskListType value);

} // DocumentRoot
