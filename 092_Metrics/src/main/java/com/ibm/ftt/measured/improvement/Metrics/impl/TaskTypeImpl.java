package com.ibm.ftt.measured.improvement.Metrics.impl;

import com.ibm.ftt.measured.improvement.Metrics.MetricsPackage;
import com.ibm.ftt.measured.improvement.Metrics.ResourceListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Task Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getHost <em>Host</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getResource <em>Resource</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getAction <em>Action</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getMethod <em>Method</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getResourceList <em>Resource List</em>}</li>
 *   <li>{@link com.ibm.ftt.measured.improvement.Metrics.impl.TaskTypeImpl#getTimestamp <em>Timestamp</em>}</li>
 * </ul>
 */
public class TaskTypeImpl extends EObjectImpl implements TaskType {
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Materials - Property of Example Vendor Example Vendor Rational Developer for System z 5724-T07 © Copyright Example Vendor 2004, 2010. All Rights Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor. "; //$NON-NLS-1$
	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getHost() <em>Host</em>}' attribute.
	 * @see #getHost()
	 */
	protected static final String HOST_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHost() <em>Host</em>}' attribute.
	 * @see #getHost()
	 */
	protected String host = HOST_EDEFAULT;

	/**
	 * The default value of the '{@link #getResource() <em>Resource</em>}' attribute.
	 * @see #getResource()
	 */
	protected static final String RESOURCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getResource() <em>Resource</em>}' attribute.
	 * @see #getResource()
	 */
	protected String resource = RESOURCE_EDEFAULT;

	/**
	 * The default value of the '{@link #getAction() <em>Action</em>}' attribute.
	 * @see #getAction()
	 */
	protected static final String ACTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAction() <em>Action</em>}' attribute.
	 * @see #getAction()
	 */
	protected String action = ACTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getMethod() <em>Method</em>}' attribute.
	 * @see #getMethod()
	 */
	protected static final String METHOD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMethod() <em>Method</em>}' attribute.
	 * @see #getMethod()
	 */
	protected String method = METHOD_EDEFAULT;

	/**
	 * The cached value of the '{@link #getResourceList() <em>Resource List</em>}' containment reference.
	 * @see #getResourceList()
	 */
	protected ResourceListType resourceList;

	/**
	 * The default value of the '{@link #getTimestamp() <em>Timestamp</em>}' attribute.
	 * @see #getTimestamp()
	 */
	protected static final String TIMESTAMP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTimestamp() <em>Timestamp</em>}' attribute.
	 * @see #getTimestamp()
	 */
	protected String timestamp = TIMESTAMP_EDEFAULT;

	protected TaskTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MetricsPackage.Literals.TASK_TYPE;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		// Notifies even when the value is unchanged, and only when some adapter is listening.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__ID, oldId, id));
	}

	public String getHost() {
		return host;
	}

	public void setHost(String newHost) {
		String oldHost = host;
		host = newHost;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__HOST, oldHost, host));
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String newResource) {
		String oldResource = resource;
		resource = newResource;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__RESOURCE, oldResource, resource));
	}

	public String getAction() {
		return action;
	}

	public void setAction(String newAction) {
		String oldAction = action;
		action = newAction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__ACTION, oldAction, action));
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String newMethod) {
		String oldMethod = method;
		method = newMethod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__METHOD, oldMethod, method));
	}

	public ResourceListType getResourceList() {
		return resourceList;
	}

	/**
	 * Only assigns the field and queues a notification on the chain; detaching or attaching the
	 * list and dispatching are left to the caller.
	 */
	public NotificationChain basicSetResourceList(ResourceListType newResourceList, NotificationChain msgs) {
		ResourceListType oldResourceList = resourceList;
		resourceList = newResourceList;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__RESOURCE_LIST, oldResourceList, newResourceList);
			// The first notification starts the chain; later ones are appended to it.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setResourceList(ResourceListType newResourceList) {
		// Compared by identity; setting the same instance skips the containment bookkeeping and
		// only sends a notification whose old and new values are equal.
		if (newResourceList != resourceList) {
			NotificationChain msgs = null;
			// The old list is detached from this task first; EOPPOSITE_FEATURE_BASE minus the
			// feature ID is EMF's encoding for a containment with no explicit opposite.
			if (resourceList != null)
				msgs = ((InternalEObject)resourceList).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - MetricsPackage.TASK_TYPE__RESOURCE_LIST, null, msgs);
			// Attaching the new list also removes it from any container it had, so a list is never
			// held by two tasks.
			if (newResourceList != null)
				msgs = ((InternalEObject)newResourceList).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - MetricsPackage.TASK_TYPE__RESOURCE_LIST, null, msgs);
			msgs = basicSetResourceList(newResourceList, msgs);
			// All notifications gathered above are sent together, after the field holds the new
			// value.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__RESOURCE_LIST, newResourceList, newResourceList));
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String newTimestamp) {
		String oldTimestamp = timestamp;
		timestamp = newTimestamp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MetricsPackage.TASK_TYPE__TIMESTAMP, oldTimestamp, timestamp));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MetricsPackage.TASK_TYPE__RESOURCE_LIST:
				return basicSetResourceList(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Maps feature IDs to getters; unknown IDs go to EObjectImpl.
		switch (featureID) {
			case MetricsPackage.TASK_TYPE__ID:
				return getId();
			case MetricsPackage.TASK_TYPE__HOST:
				return getHost();
			case MetricsPackage.TASK_TYPE__RESOURCE:
				return getResource();
			case MetricsPackage.TASK_TYPE__ACTION:
				return getAction();
			case MetricsPackage.TASK_TYPE__METHOD:
				return getMethod();
			case MetricsPackage.TASK_TYPE__RESOURCE_LIST:
				return getResourceList();
			case MetricsPackage.TASK_TYPE__TIMESTAMP:
				return getTimestamp();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MetricsPackage.TASK_TYPE__ID:
				setId((String)newValue);
				return;
			case MetricsPackage.TASK_TYPE__HOST:
				setHost((String)newValue);
				return;
			case MetricsPackage.TASK_TYPE__RESOURCE:
				setResource((String)newValue);
				return;
			case MetricsPackage.TASK_TYPE__ACTION:
				setAction((String)newValue);
				return;
			case MetricsPackage.TASK_TYPE__METHOD:
				setMethod((String)newValue);
				return;
			// A value that is not a ResourceListType throws ClassCastException.
			case MetricsPackage.TASK_TYPE__RESOURCE_LIST:
				setResourceList((ResourceListType)newValue);
				return;
			case MetricsPackage.TASK_TYPE__TIMESTAMP:
				setTimestamp((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MetricsPackage.TASK_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case MetricsPackage.TASK_TYPE__HOST:
				setHost(HOST_EDEFAULT);
				return;
			case MetricsPackage.TASK_TYPE__RESOURCE:
				setResource(RESOURCE_EDEFAULT);
				return;
			case MetricsPackage.TASK_TYPE__ACTION:
				setAction(ACTION_EDEFAULT);
				return;
			case MetricsPackage.TASK_TYPE__METHOD:
				setMethod(METHOD_EDEFAULT);
				return;
			case MetricsPackage.TASK_TYPE__RESOURCE_LIST:
				// Goes through setResourceList so the old list is detached from this task, not
				// just dropped.
				setResourceList((ResourceListType)null);
				return;
			case MetricsPackage.TASK_TYPE__TIMESTAMP:
				setTimestamp(TIMESTAMP_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MetricsPackage.TASK_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case MetricsPackage.TASK_TYPE__HOST:
				return HOST_EDEFAULT == null ? host != null : !HOST_EDEFAULT.equals(host);
			case MetricsPackage.TASK_TYPE__RESOURCE:
				return RESOURCE_EDEFAULT == null ? resource != null : !RESOURCE_EDEFAULT.equals(resource);
			case MetricsPackage.TASK_TYPE__ACTION:
				return ACTION_EDEFAULT == null ? action != null : !ACTION_EDEFAULT.equals(action);
			case MetricsPackage.TASK_TYPE__METHOD:
				return METHOD_EDEFAULT == null ? method != null : !METHOD_EDEFAULT.equals(method);
			case MetricsPackage.TASK_TYPE__RESOURCE_LIST:
				// The resource list has no default value; it counts as set whenever it is
				// non-null.
				return resourceList != null;
			case MetricsPackage.TASK_TYPE__TIMESTAMP:
				return TIMESTAMP_EDEFAULT == null ? timestamp != null : !TIMESTAMP_EDEFAULT.equals(timestamp);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without its attribute values.
		if (eIsProxy()) return super.toString();

		// The contained resource list is left out of the string; only the six string attributes
		// are shown.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: "); //$NON-NLS-1$
		result.append(id);
		result.append(", host: "); //$NON-NLS-1$
		result.append(host);
		result.append(", resource: "); //$NON-NLS-1$
		result.append(resource);
		result.append(", action: "); //$NON-NLS-1$
		result.append(action);
		result.append(", method: "); //$NON-NLS-1$
		result.append(method);
		result.append(", timestamp: "); //$NON-NLS-1$
		result.append(timestamp);
		result.append(')');
		return result.toString();
	}

} //TaskTypeImpl
