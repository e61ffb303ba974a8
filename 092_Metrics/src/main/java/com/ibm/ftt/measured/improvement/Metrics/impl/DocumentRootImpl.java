/*
 * Implements the root object of a metrics document: a lazily created mixed feature map plus two
 * lazily created string-to-string maps. The single task or task list is not held in a field of its
 * own but as an entry inside the mixed map, so every access to them goes through getMixed(). The
 * reflective methods eGet, eSet, eUnset, eIsSet and eInverseRemove switch on the DOCUMENT_ROOT__*
 * ids 0 to 4 from MetricsPackage and hand any other id to EObjectImpl.
 */
package com.ibm.ftt.measured.improvement.Metrics.impl;

import com.ibm.ftt.measured.improvement.Metrics.DocumentRoot;
import com.ibm.ftt.measured.improvement.Metrics.MetricsPackage;
import com.ibm.ftt.measured.improvement.Metrics.TaskListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Document Root</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl#getTask <em>Task</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.DocumentRootImpl#getTaskList <em>Task List</em>}</li>
 * </ul>
 */
public class DocumentRootImpl extends EObjectImpl implements DocumentRoot {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * The cached value of the '{@link #getMixed() <em>Mixed</em>}' attribute list.
	 * @see #getMixed()
	 */
	protected FeatureMap mixed;

	/**
	 * The cached value of the '{@link #getXMLNSPrefixMap() <em>XMLNS Prefix Map</em>}' map.
	 * @see #getXMLNSPrefixMap()
	 */
	protected EMap<String, String> xMLNSPrefixMap;

	/**
	 * The cached value of the '{@link #getXSISchemaLocation() <em>XSI Schema Location</em>}' map.
	 * @see #getXSISchemaLocation()
	 */
	protected EMap<String, String> xSISchemaLocation;

	/**
	 * Protected, so code outside this package and its subclasses gets instances through
	 * MetricsFactoryImpl.createDocumentRoot().
	 */
	protected DocumentRootImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective lookups use this class, so the feature ids used below must match those
		// declared for DOCUMENT_ROOT in MetricsPackage.
		return MetricsPackage.Literals.DOCUMENT_ROOT;
	}

	public FeatureMap getMixed() {
		// Created on first access only; eIsSet reads the field directly so that asking about an
		// untouched feature does not allocate it.
		if (mixed == null) {
			mixed = new BasicFeatureMap(this, MetricsPackage.DOCUMENT_ROOT__MIXED);
		}
		return mixed;
	}

	public EMap<String, String> getXMLNSPrefixMap() {
		if (xMLNSPrefixMap == null) {
			// Entries use Ecore's string-to-string map entry class, and the feature id ties change
			// notifications and inverse removal back to DOCUMENT_ROOT__XMLNS_PREFIX_MAP.
			xMLNSPrefixMap = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, MetricsPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		}
		return xMLNSPrefixMap;
	}

	public EMap<String, String> getXSISchemaLocation() {
		if (xSISchemaLocation == null) {
			xSISchemaLocation = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, MetricsPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		}
		return xSISchemaLocation;
	}

	public TaskType getTask() {
		// Looks up the entry for the DOCUMENT_ROOT__TASK feature among the mixed map's entries,
		// passing true so proxies are resolved; the cast assumes that entry holds a TaskType.
		return (TaskType)getMixed().get(MetricsPackage.Literals.DOCUMENT_ROOT__TASK, true);
	}

	public NotificationChain basicSetTask(TaskType newTask, NotificationChain msgs) {
		// Adds through the feature map's internal API and returns the notification chain for the
		// caller to dispatch; eInverseRemove calls this with null when the contained task leaves
		// this object.
		return ((FeatureMap.Internal)getMixed()).basicAdd(MetricsPackage.Literals.DOCUMENT_ROOT__TASK, newTask, msgs);
	}

	/**
	 * Goes through the feature map, so the task is stored as an entry of the mixed list rather
	 * than in a field.
	 */
	public void setTask(TaskType newTask) {
		((FeatureMap.Internal)getMixed()).set(MetricsPackage.Literals.DOCUMENT_ROOT__TASK, newTask);
	}

	public TaskListType getTaskList() {
		return (TaskListType)getMixed().get(MetricsPackage.Literals.DOCUMENT_ROOT__TASK_LIST, true);
	}

	public NotificationChain basicSetTaskList(TaskListType newTaskList, NotificationChain msgs) {
		return ((FeatureMap.Internal)getMixed()).basicAdd(MetricsPackage.Literals.DOCUMENT_ROOT__TASK_LIST, newTaskList, msgs);
	}

	public void setTaskList(TaskListType newTaskList) {
		((FeatureMap.Internal)getMixed()).set(MetricsPackage.Literals.DOCUMENT_ROOT__TASK_LIST, newTaskList);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Invoked when a contained object is detached from this root; list-shaped features remove
		// it from their list, while task and task list are cleared by basic-setting null.
		switch (featureID) {
			case MetricsPackage.DOCUMENT_ROOT__MIXED:
				return ((InternalEList<?>)getMixed()).basicRemove(otherEnd, msgs);
			case MetricsPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return ((InternalEList<?>)getXMLNSPrefixMap()).basicRemove(otherEnd, msgs);
			case MetricsPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return ((InternalEList<?>)getXSISchemaLocation()).basicRemove(otherEnd, msgs);
			case MetricsPackage.DOCUMENT_ROOT__TASK:
				return basicSetTask(null, msgs);
			case MetricsPackage.DOCUMENT_ROOT__TASK_LIST:
				return basicSetTaskList(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetricsPackage.DOCUMENT_ROOT__MIXED:
				// When coreType is true the raw FeatureMap is returned; otherwise callers get the
				// map's wrapper view.
				if (coreType) return getMixed();
				return ((FeatureMap.Internal)getMixed()).getWrapper();
			case MetricsPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				// With coreType false the caller receives the java.util.Map view of the EMap
				// instead of the entry list.
				if (coreType) return getXMLNSPrefixMap();
				else return getXMLNSPrefixMap().map();
			case MetricsPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				if (coreType) return getXSISchemaLocation();
				else return getXSISchemaLocation().map();
			case MetricsPackage.DOCUMENT_ROOT__TASK:
				// The resolve flag is not consulted here, because getTask always asks the feature
				// map to resolve.
				return getTask();
			case MetricsPackage.DOCUMENT_ROOT__TASK_LIST:
				return getTaskList();
		}
		// Ids that are not DOCUMENT_ROOT features are handled by EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Each case returns right away, so only unknown ids reach super.eSet.
		switch (featureID) {
			case MetricsPackage.DOCUMENT_ROOT__MIXED:
				((FeatureMap.Internal)getMixed()).set(newValue);
				return;
			case MetricsPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				((EStructuralFeature.Setting)getXMLNSPrefixMap()).set(newValue);
				return;
			case MetricsPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				((EStructuralFeature.Setting)getXSISchemaLocation()).set(newValue);
				return;
			case MetricsPackage.DOCUMENT_ROOT__TASK:
				// A newValue of another type fails the cast with a ClassCastException before
				// anything is stored.
				setTask((TaskType)newValue);
				return;
			case MetricsPackage.DOCUMENT_ROOT__TASK_LIST:
				setTaskList((TaskListType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetricsPackage.DOCUMENT_ROOT__MIXED:
				// Clearing the mixed map also drops the task and task list, since both live as
				// entries inside it.
				getMixed().clear();
				return;
			case MetricsPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				return;
			case MetricsPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				return;
			case MetricsPackage.DOCUMENT_ROOT__TASK:
				setTask((TaskType)null);
				return;
			case MetricsPackage.DOCUMENT_ROOT__TASK_LIST:
				setTaskList((TaskListType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetricsPackage.DOCUMENT_ROOT__MIXED:
				// Reports true only when the map exists and has at least one entry; a map that was
				// created and then emptied reports false.
				return mixed != null && !mixed.isEmpty();
			case MetricsPackage.DOCUMENT_ROOT__XMLNS_PREFIX_MAP:
				return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
			case MetricsPackage.DOCUMENT_ROOT__XSI_SCHEMA_LOCATION:
				return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
			case MetricsPackage.DOCUMENT_ROOT__TASK:
				// Unlike the map cases, this goes through getTask(), which calls getMixed() and so
				// creates the mixed map if it is still null.
				return getTask() != null;
			case MetricsPackage.DOCUMENT_ROOT__TASK_LIST:
				return getTaskList() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base representation, without touching its features.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		// Only the mixed map is appended; the two string maps are left out of the text.
		result.append(" (mixed: "); //$NON-NLS-1$
		result.append(mixed);
		result.append(')');
		return result.toString();
	}

} //DocumentRootImpl
