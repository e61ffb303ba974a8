/*
 * Holds an ordered list of tasks that this object contains. The list is created on first access as
 * a containment list, so adding a task makes this object its container. The reflective methods
 * switch on TASK_LIST_TYPE__TASK, id 0, and pass any other id to EObjectImpl.
 */
package com.ibm.ftt.measured.improvement.Metrics.impl;

import com.ibm.ftt.measured.improvement.Metrics.MetricsPackage;
import com.ibm.ftt.measured.improvement.Metrics.TaskListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Task List Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskListTypeImpl#getTask <em>Task</em>}</li>
 * </ul>
 */
public class TaskListTypeImpl extends EObjectImpl implements TaskListType {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * The cached value of the '{@link #getTask() <em>Task</em>}' containment reference list.
	 * @see #getTask()
	 */
	protected EList<TaskType> task;

	/**
	 * Protected, so code outside this package and its subclasses gets instances through
	 * MetricsFactoryImpl.createTaskListType().
	 */
	protected TaskListTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective lookups use this class, so TASK_LIST_TYPE__TASK must stay the id of the task
		// feature.
		return MetricsPackage.Literals.TASK_LIST_TYPE;
	}

	public EList<TaskType> getTask() {
		if (task == null) {
			// The feature id given here ties containment notifications and inverse removal back to
			// TASK_LIST_TYPE__TASK.
			task = new EObjectContainmentEList<TaskType>(TaskType.class, this, MetricsPackage.TASK_LIST_TYPE__TASK);
		}
		return task;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetricsPackage.TASK_LIST_TYPE__TASK:
				// Called when a contained task is detached from this list, for example when it is
				// moved under another container.
				return ((InternalEList<?>)getTask()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MetricsPackage.TASK_LIST_TYPE__TASK:
				// Returns the live list, so edits made by a reflective caller change this object
				// directly.
				return getTask();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetricsPackage.TASK_LIST_TYPE__TASK:
				// Clearing first means the list ends up holding exactly the given collection;
				// newValue must be a Collection of TaskType or the unchecked cast fails on use.
				getTask().clear();
				getTask().addAll((Collection<? extends TaskType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetricsPackage.TASK_LIST_TYPE__TASK:
				// The list object is kept but emptied, after which eIsSet reports false.
				getTask().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetricsPackage.TASK_LIST_TYPE__TASK:
				// Reads the field directly, so a list never accessed counts as unset without being
				// created.
				return task != null && !task.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //TaskListTypeImpl
