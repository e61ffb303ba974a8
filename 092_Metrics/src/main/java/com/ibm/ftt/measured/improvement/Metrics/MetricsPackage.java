package com.ibm.ftt.measured.improvement.Metrics;

import com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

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
 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsFactory
 */
public interface MetricsPackage extends EPackage {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * The package name.
	 */
	String eNAME = "Metrics"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "platform:/resource/com.ibm.ftt.measured.improvement/model/rdz_metrics_v1.0.xsd"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "Metrics"; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 */
	MetricsPackage eINSTANCE = MetricsPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl <em>Document Root</em>}' class.
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getDocumentRoot()
	 */
	int DOCUMENT_ROOT = 0;

	/**
	 * The feature id for the '<em><b>Mixed</b></em>' attribute list.
	 */
	int DOCUMENT_ROOT__MIXED = 0;

	/**
	 * The feature id for the '<em><b>XMLNS Prefix Map</b></em>' map.
	 */
	int DOCUMENT_ROOT__XMLNS_PREFIX_MAP = 1;

	/**
	 * The feature id for the '<em><b>XSI Schema Location</b></em>' map.
	 */
	int DOCUMENT_ROOT__XSI_SCHEMA_LOCATION = 2;

	/**
	 * The feature id for the '<em><b>Task</b></em>' containment reference.
	 */
	int DOCUMENT_ROOT__TASK = 3;

	/**
	 * The feature id for the '<em><b>Task List</b></em>' containment reference.
	 */
	int DOCUMENT_ROOT__TASK_LIST = 4;

	/**
	 * The number of structural features of the '<em>Document Root</em>' class.
	 */
	int DOCUMENT_ROOT_FEATURE_COUNT = 5;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.ResourceListTypeImpl <em>Resource List Type</em>}' class.
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.ResourceListTypeImpl
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getResourceListType()
	 */
	int RESOURCE_LIST_TYPE = 1;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int RESOURCE_LIST_TYPE__NAME = 0;

	/**
	 * The number of structural features of the '<em>Resource List Type</em>' class.
	 */
	int RESOURCE_LIST_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskListTypeImpl <em>Task List Type</em>}' class.
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.TaskListTypeImpl
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getTaskListType()
	 */
	int TASK_LIST_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Task</b></em>' containment reference list.
	 */
	int TASK_LIST_TYPE__TASK = 0;

	/**
	 * The number of structural features of the '<em>Task List Type</em>' class.
	 */
	int TASK_LIST_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl <em>Task Type</em>}' class.
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl
	 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getTaskType()
	 */
	int TASK_TYPE = 3;

	/**
	 * The feature id for the '<em><b>Id</b></em>' attribute.
	 */
	int TASK_TYPE__ID = 0;

	/**
	 * The feature id for the '<em><b>Host</b></em>' attribute.
	 */
	int TASK_TYPE__HOST = 1;

	/**
	 * The feature id for the '<em><b>Resource</b></em>' attribute.
	 */
	int TASK_TYPE__RESOURCE = 2;

	/**
	 * The feature id for the '<em><b>Action</b></em>' attribute.
	 */
	int TASK_TYPE__ACTION = 3;

	/**
	 * The feature id for the '<em><b>Method</b></em>' attribute.
	 */
	int TASK_TYPE__METHOD = 4;

	/**
	 * The feature id for the '<em><b>Resource List</b></em>' containment reference.
	 */
	int TASK_TYPE__RESOURCE_LIST = 5;

	/**
	 * The feature id for the '<em><b>Timestamp</b></em>' attribute.
	 */
	int TASK_TYPE__TIMESTAMP = 6;

	/**
	 * The number of structural features of the '<em>Task Type</em>' class.
	 */
	int TASK_TYPE_FEATURE_COUNT = 7;


	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot <em>Document Root</em>}'.
	 * @return the meta object for class '<em>Document Root</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.DocumentRoot
	 */
	EClass getDocumentRoot();

	/**
	 * Returns the meta object for the attribute list '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getMixed <em>Mixed</em>}'.
	 * @return the meta object for the attribute list '<em>Mixed</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getMixed()
	 * @see #getDocumentRoot()
	 */
	EAttribute getDocumentRoot_Mixed();

	/**
	 * Returns the meta object for the map '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}'.
	 * @return the meta object for the map '<em>XMLNS Prefix Map</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getXMLNSPrefixMap()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XMLNSPrefixMap();

	/**
	 * Returns the meta object for the map '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}'.
	 * @return the meta object for the map '<em>XSI Schema Location</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getXSISchemaLocation()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XSISchemaLocation();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTask <em>Task</em>}'.
	 * @return the meta object for the containment reference '<em>Task</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTask()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_Task();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTaskList <em>Task List</em>}'.
	 * @return the meta object for the containment reference '<em>Task List</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.DocumentRoot#getTaskList()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_TaskList();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.measured.improvement.Metrics.ResourceListType <em>Resource List Type</em>}'.
	 * @return the meta object for class '<em>Resource List Type</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.ResourceListType
	 */
	EClass getResourceListType();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.ResourceListType#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.ResourceListType#getName()
	 * @see #getResourceListType()
	 */
	EAttribute getResourceListType_Name();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.measured.improvement.Metrics.TaskListType <em>Task List Type</em>}'.
	 * @return the meta object for class '<em>Task List Type</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskListType
	 */
	EClass getTaskListType();

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.measured.improvement.Metrics.TaskListType#getTask <em>Task</em>}'.
	 * @return the meta object for the containment reference list '<em>Task</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskListType#getTask()
	 * @see #getTaskListType()
	 */
	EReference getTaskListType_Task();

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType <em>Task Type</em>}'.
	 * @return the meta object for class '<em>Task Type</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType
	 */
	EClass getTaskType();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getId <em>Id</em>}'.
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getId()
	 * @see #getTaskType()
	 */
	EAttribute getTaskType_Id();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getHost <em>Host</em>}'.
	 * @return the meta object for the attribute '<em>Host</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getHost()
	 * @see #getTaskType()
	 */
	EAttribute getTaskType_Host();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getResource <em>Resource</em>}'.
	 * @return the meta object for the attribute '<em>Resource</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getResource()
	 * @see #getTaskType()
	 */
	EAttribute getTaskType_Resource();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getAction <em>Action</em>}'.
	 * @return the meta object for the attribute '<em>Action</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getAction()
	 * @see #getTaskType()
	 */
	EAttribute getTaskType_Action();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getMethod <em>Method</em>}'.
	 * @return the meta object for the attribute '<em>Method</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getMethod()
	 * @see #getTaskType()
	 */
	EAttribute getTaskType_Method();

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getResourceList <em>Resource List</em>}'.
	 * @return the meta object for the containment reference '<em>Resource List</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getResourceList()
	 * @see #getTaskType()
	 */
	EReference getTaskType_ResourceList();

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.measured.improvement.Metrics.TaskType#getTimestamp <em>Timestamp</em>}'.
	 * @return the meta object for the attribute '<em>Timestamp</em>'.
	 * @see com.ibm.ftt.measured.improvement.Metrics.TaskType#getTimestamp()
	 * @see #getTaskType()
	 */
	EAttribute getTaskType_Timestamp();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	MetricsFactory getMetricsFactory();

	/**
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each operation of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl <em>Document Root</em>}' class.
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getDocumentRoot()
		 */
		EClass DOCUMENT_ROOT = eINSTANCE.getDocumentRoot();

		/**
		 * The meta object literal for the '<em><b>Mixed</b></em>' attribute list feature.
		 */
		EAttribute DOCUMENT_ROOT__MIXED = eINSTANCE.getDocumentRoot_Mixed();

		/**
		 * The meta object literal for the '<em><b>XMLNS Prefix Map</b></em>' map feature.
		 */
		EReference DOCUMENT_ROOT__XMLNS_PREFIX_MAP = eINSTANCE.getDocumentRoot_XMLNSPrefixMap();

		/**
		 * The meta object literal for the '<em><b>XSI Schema Location</b></em>' map feature.
		 */
		EReference DOCUMENT_ROOT__XSI_SCHEMA_LOCATION = eINSTANCE.getDocumentRoot_XSISchemaLocation();

		/**
		 * The meta object literal for the '<em><b>Task</b></em>' containment reference feature.
		 */
		EReference DOCUMENT_ROOT__TASK = eINSTANCE.getDocumentRoot_Task();

		/**
		 * The meta object literal for the '<em><b>Task List</b></em>' containment reference feature.
		 */
		EReference DOCUMENT_ROOT__TASK_LIST = eINSTANCE.getDocumentRoot_TaskList();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.ResourceListTypeImpl <em>Resource List Type</em>}' class.
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.ResourceListTypeImpl
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getResourceListType()
		 */
		EClass RESOURCE_LIST_TYPE = eINSTANCE.getResourceListType();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 */
		EAttribute RESOURCE_LIST_TYPE__NAME = eINSTANCE.getResourceListType_Name();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskListTypeImpl <em>Task List Type</em>}' class.
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.TaskListTypeImpl
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getTaskListType()
		 */
		EClass TASK_LIST_TYPE = eINSTANCE.getTaskListType();

		/**
		 * The meta object literal for the '<em><b>Task</b></em>' containment reference list feature.
		 */
		EReference TASK_LIST_TYPE__TASK = eINSTANCE.getTaskListType_Task();

		/**
		 * The meta object literal for the '{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl <em>Task Type</em>}' class.
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl
		 * @see com.ibm.ftt.measured.improvement.Metrics.impl.MetricsPackageImpl#getTaskType()
		 */
		EClass TASK_TYPE = eINSTANCE.getTaskType();

		/**
		 * The meta object literal for the '<em><b>Id</b></em>' attribute feature.
		 */
		EAttribute TASK_TYPE__ID = eINSTANCE.getTaskType_Id();

		/**
		 * The meta object literal for the '<em><b>Host</b></em>' attribute feature.
		 */
		EAttribute TASK_TYPE__HOST = eINSTANCE.getTaskType_Host();

		/**
		 * The meta object literal for the '<em><b>Resource</b></em>' attribute feature.
		 */
		EAttribute TASK_TYPE__RESOURCE = eINSTANCE.getTaskType_Resource();

		/**
		 * The meta object literal for the '<em><b>Action</b></em>' attribute feature.
		 */
		EAttribute TASK_TYPE__ACTION = eINSTANCE.getTaskType_Action();

		/**
		 * The meta object literal for the '<em><b>Method</b></em>' attribute feature.
		 */
		EAttribute TASK_TYPE__METHOD = eINSTANCE.getTaskType_Method();

		/**
		 * The meta object literal for the '<em><b>Resource List</b></em>' containment reference feature.
		 */
		EReference TASK_TYPE__RESOURCE_LIST = eINSTANCE.getTaskType_ResourceList();

		/**
		 * The meta object literal for the '<em><b>Timestamp</b></em>' attribute feature.
		 */
		EAttribute TASK_TYPE__TIMESTAMP = eINSTANCE.getTaskType_Timestamp();

	}

} //MetricsPackage
