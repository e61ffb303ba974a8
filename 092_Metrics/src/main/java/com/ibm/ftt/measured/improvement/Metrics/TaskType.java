package com.ibm.ftt.measured.improvement.Metrics;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Task Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getId <em>Id</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getHost <em>Host</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getResource <em>Resource</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getAction <em>Action</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getMethod <em>Method</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getResourceList <em>Resource List</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getTimestamp <em>Timestamp</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType()
 */
public interface TaskType extends EObject {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * @return the value of the '<em>Id</em>' attribute.
	 * @see #setId(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_Id()
	 */
	String getId();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getId <em>Id</em>}' attribute.
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 */
	void setId(String value);

	/**
	 * Returns the value of the '<em><b>Host</b></em>' attribute.
	 * @return the value of the '<em>Host</em>' attribute.
	 * @see #setHost(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_Host()
	 */
	String getHost();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getHost <em>Host</em>}' attribute.
	 * @param value the new value of the '<em>Host</em>' attribute.
	 * @see #getHost()
	 */
	void setHost(String value);

	/**
	 * Returns the value of the '<em><b>Resource</b></em>' attribute.
	 * @return the value of the '<em>Resource</em>' attribute.
	 * @see #setResource(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_Resource()
	 */
	String getResource();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getResource <em>Resource</em>}' attribute.
	 * @param value the new value of the '<em>Resource</em>' attribute.
	 * @see #getResource()
	 */
	void setResource(String value);

	/**
	 * Returns the value of the '<em><b>Action</b></em>' attribute.
	 * @return the value of the '<em>Action</em>' attribute.
	 * @see #setAction(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_Action()
	 */
	String getAction();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getAction <em>Action</em>}' attribute.
	 * @param value the new value of the '<em>Action</em>' attribute.
	 * @see #getAction()
	 */
	void setAction(String value);

	/**
	 * Returns the value of the '<em><b>Method</b></em>' attribute.
	 * @return the value of the '<em>Method</em>' attribute.
	 * @see #setMethod(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_Method()
	 */
	String getMethod();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getMethod <em>Method</em>}' attribute.
	 * @param value the new value of the '<em>Method</em>' attribute.
	 * @see #getMethod()
	 */
	void setMethod(String value);

	/**
	 * Returns the value of the '<em><b>Resource List</b></em>' containment reference.
	 * @return the value of the '<em>Resource List</em>' containment reference.
	 * @see #setResourceList(ResourceListType)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_ResourceList()
	 */
	ResourceListType getResourceList();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getResourceList <em>Resource List</em>}' containment reference.
	 * @param value the new value of the '<em>Resource List</em>' containment reference.
	 * @see #getResourceList()
	 */
	void setResourceList(ResourceListType value);

	/**
	 * Returns the value of the '<em><b>Timestamp</b></em>' attribute.
	 * @return the value of the '<em>Timestamp</em>' attribute.
	 * @see #setTimestamp(String)
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#getTaskType_Timestamp()
	 */
	String getTimestamp();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getTimestamp <em>Timestamp</em>}' attribute.
	 * @param value the new value of the '<em>Timestamp</em>' attribute.
	 * @see #getTimestamp()
	 */
	void setTimestamp(String value);

} // TaskType
