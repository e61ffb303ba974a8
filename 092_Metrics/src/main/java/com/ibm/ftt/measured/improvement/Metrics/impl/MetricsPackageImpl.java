package com.ibm.ftt.measured.improvement.Metrics.impl;

import com.ibm.ftt.measured.improvement.Metrics.DocumentRoot;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.MetricsPackage;
import com.ibm.ftt.measured.improvement.Metrics.ResourceListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class MetricsPackageImpl extends EPackageImpl implements MetricsPackage {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * These EClass fields stay null until createPackageContents runs, so the getters below return
	 * null or fail before then.
	 */
	private EClass documentRootEClass = null;

	private EClass resourceListTypeEClass = null;

	private EClass taskListTypeEClass = null;

	private EClass taskTypeEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ibm.ftt.measured.improvement.Metrics.MetricsPackage#eNS_URI
	 * @see #init()
	 */
	private MetricsPackageImpl() {
		// Private so that the package is built only through init, which also fills and registers
		// it.
		super(eNS_URI, MetricsFactory.eINSTANCE);
	}

	/**
	 * Static, so the guard covers every caller in the class loader, not one instance.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 *
	 * <p>This method is used to initialize {@link MetricsPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static MetricsPackage init() {
		// After the first call the package is taken from the registry instead of being built
		// again.
		if (isInited) return (MetricsPackage)EPackage.Registry.INSTANCE.getEPackage(MetricsPackage.eNS_URI);

		// Obtain or create and register package
		MetricsPackageImpl theMetricsPackage = (MetricsPackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof MetricsPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new MetricsPackageImpl());

		// Set before the dependencies and contents are built, so a call made while the steps below
		// run returns early instead of building a second package.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theMetricsPackage.createPackageContents();

		// Initialize created meta-data
		theMetricsPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theMetricsPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(MetricsPackage.eNS_URI, theMetricsPackage);
		return theMetricsPackage;
	}

	public EClass getDocumentRoot() {
		return documentRootEClass;
	}

	public EAttribute getDocumentRoot_Mixed() {
		// The index passed to get(...) is the position at which createPackageContents created the
		// feature; reordering the create calls without changing these indexes makes the getters
		// return the wrong feature or fail on the cast.
		return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDocumentRoot_XMLNSPrefixMap() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
	}

	public EReference getDocumentRoot_XSISchemaLocation() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
	}

	public EReference getDocumentRoot_Task() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
	}

	public EReference getDocumentRoot_TaskList() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(4);
	}

	public EClass getResourceListType() {
		return resourceListTypeEClass;
	}

	public EAttribute getResourceListType_Name() {
		return (EAttribute)resourceListTypeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getTaskListType() {
		return taskListTypeEClass;
	}

	public EReference getTaskListType_Task() {
		return (EReference)taskListTypeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getTaskType() {
		return taskTypeEClass;
	}

	public EAttribute getTaskType_Id() {
		return (EAttribute)taskTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getTaskType_Host() {
		return (EAttribute)taskTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getTaskType_Resource() {
		return (EAttribute)taskTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getTaskType_Action() {
		return (EAttribute)taskTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getTaskType_Method() {
		return (EAttribute)taskTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getTaskType_ResourceList() {
		return (EReference)taskTypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getTaskType_Timestamp() {
		return (EAttribute)taskTypeEClass.getEStructuralFeatures().get(6);
	}

	public MetricsFactory getMetricsFactory() {
		return (MetricsFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard; a second call would otherwise create the classes and features twice.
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
		documentRootEClass = createEClass(DOCUMENT_ROOT);
		// The order of the create calls below fixes the feature indexes: mixed 0, xMLNSPrefixMap
		// 1, xSISchemaLocation 2, task 3, taskList 4.
		createEAttribute(documentRootEClass, DOCUMENT_ROOT__MIXED);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		createEReference(documentRootEClass, DOCUMENT_ROOT__TASK);
		createEReference(documentRootEClass, DOCUMENT_ROOT__TASK_LIST);

		resourceListTypeEClass = createEClass(RESOURCE_LIST_TYPE);
		createEAttribute(resourceListTypeEClass, RESOURCE_LIST_TYPE__NAME);

		taskListTypeEClass = createEClass(TASK_LIST_TYPE);
		createEReference(taskListTypeEClass, TASK_LIST_TYPE__TASK);

		taskTypeEClass = createEClass(TASK_TYPE);
		// TaskType features get indexes id 0, host 1, resource 2, action 3, method 4, resourceList
		// 5, timestamp 6, matching the getters above.
		createEAttribute(taskTypeEClass, TASK_TYPE__ID);
		createEAttribute(taskTypeEClass, TASK_TYPE__HOST);
		createEAttribute(taskTypeEClass, TASK_TYPE__RESOURCE);
		createEAttribute(taskTypeEClass, TASK_TYPE__ACTION);
		createEAttribute(taskTypeEClass, TASK_TYPE__METHOD);
		createEReference(taskTypeEClass, TASK_TYPE__RESOURCE_LIST);
		createEAttribute(taskTypeEClass, TASK_TYPE__TIMESTAMP);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Per-instance guard, so the features are not set up or annotated twice.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Bounds 0 and -1 make mixed unbounded, and !IS_UNIQUE lets the same entry occur more than
		// once.
		initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// The namespace prefix map and schema location are transient, so they are not saved as
		// model features.
		initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// task and taskList are transient, volatile and derived, with multiplicity -2
		// (unspecified), so no value of their own is stored or saved for them.
		initEReference(getDocumentRoot_Task(), this.getTaskType(), null, "task", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getDocumentRoot_TaskList(), this.getTaskListType(), null, "taskList", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(resourceListTypeEClass, ResourceListType.class, "ResourceListType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Lower and upper bound 1 make name required and single-valued, typed as an XML string.
		initEAttribute(getResourceListType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, ResourceListType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(taskListTypeEClass, TaskListType.class, "TaskListType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// A task list contains any number of tasks (0 to -1, unbounded) as composite children.
		initEReference(getTaskListType_Task(), this.getTaskType(), null, "task", null, 0, -1, TaskListType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(taskTypeEClass, TaskType.class, "TaskType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// id, host, resource, action and method are each required strings with bounds 1 to 1.
		initEAttribute(getTaskType_Id(), theXMLTypePackage.getString(), "id", null, 1, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getTaskType_Host(), theXMLTypePackage.getString(), "host", null, 1, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getTaskType_Resource(), theXMLTypePackage.getString(), "resource", null, 1, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getTaskType_Action(), theXMLTypePackage.getString(), "action", null, 1, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getTaskType_Method(), theXMLTypePackage.getString(), "method", null, 1, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// resourceList is an optional (0 to 1) contained child of the task.
		initEReference(getTaskType_ResourceList(), this.getResourceListType(), null, "resourceList", null, 0, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// timestamp is also required; the annotations below map it to an XML attribute rather than
		// an element.
		initEAttribute(getTaskType_Timestamp(), theXMLTypePackage.getString(), "timestamp", null, 1, 1, TaskType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * The schema has no target namespace, so the package is marked unqualified and the
	 * elements are read and written without a namespace.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// The ExtendedMetaData source; the keys under it tell EMF's XML handling how each class
		// and feature maps to XML.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$
		// qualified=false means the elements and attributes are read and written without a
		// namespace.
		addAnnotation
		  (this,
		   source,
		   new String[] {
			 "qualified", "false" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		// An empty name with kind mixed marks this class as the document root that holds the
		// top-level elements.
		addAnnotation
		  (documentRootEClass,
		   source,
		   new String[] {
			 "name", "", //$NON-NLS-1$ //$NON-NLS-2$
			 "kind", "mixed" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		// The mixed feature is the wildcard that collects the root's element content.
		addAnnotation
		  (getDocumentRoot_Mixed(),
		   source,
		   new String[] {
			 "kind", "elementWildcard", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", ":mixed" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getDocumentRoot_XMLNSPrefixMap(),
		   source,
		   new String[] {
			 "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "xmlns" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getDocumentRoot_XSISchemaLocation(),
		   source,
		   new String[] {
			 "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "xsi:schemaLocation" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		// ##targetNamespace stands for the package's own namespace, so task and taskList are
		// matched there.
		addAnnotation
		  (getDocumentRoot_Task(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "task", //$NON-NLS-1$ //$NON-NLS-2$
			 "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getDocumentRoot_TaskList(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "taskList", //$NON-NLS-1$ //$NON-NLS-2$
			 "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		// elementOnly: these types hold child elements and no text content of their own.
		addAnnotation
		  (resourceListTypeEClass,
		   source,
		   new String[] {
			 "name", "ResourceListType", //$NON-NLS-1$ //$NON-NLS-2$
			 "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getResourceListType_Name(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "name" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (taskListTypeEClass,
		   source,
		   new String[] {
			 "name", "TaskListType", //$NON-NLS-1$ //$NON-NLS-2$
			 "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskListType_Task(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "task", //$NON-NLS-1$ //$NON-NLS-2$
			 "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (taskTypeEClass,
		   source,
		   new String[] {
			 "name", "TaskType", //$NON-NLS-1$ //$NON-NLS-2$
			 "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskType_Id(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "id" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskType_Host(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "host" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskType_Resource(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "resource" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskType_Action(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "action" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskType_Method(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "method" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		addAnnotation
		  (getTaskType_ResourceList(),
		   source,
		   new String[] {
			 "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "resourceList" //$NON-NLS-1$ //$NON-NLS-2$
		   });
		// Unlike the other TaskType features, timestamp is written as an XML attribute.
		addAnnotation
		  (getTaskType_Timestamp(),
		   source,
		   new String[] {
			 "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
			 "name", "timestamp" //$NON-NLS-1$ //$NON-NLS-2$
		   });
	}

} //MetricsPackageImpl
