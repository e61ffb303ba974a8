/*
 * Holds one remote USS system as an EMF model object: its system list, its resource root, and
 * plain attributes such as name, IP address, mask and hash code. Typed getters and setters store
 * values and fire change notifications. The reflective eGet/eSet/eUnset/eIsSet methods route
 * feature IDs 0 to 7 onto those same accessors. The inverse methods keep the two-way links to
 * systems and to the root in step. The connection methods hand work to the remote file subsystem
 * that PBResourceUssUtils finds for this system.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import java.util.Collection;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class USSSystemImpl extends EObjectImpl implements USSSystem {

	public static final String COPY_RIGHT = 
		" "+
		" Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. "+ 
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted"+
        " by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Outside the reflective feature set: eGet and eSet never reach it, and setUserId fires no
	 * notification.
	 */
	String _userId = null;

	/**
	 * Created lazily by getSystem; read the field directly only where null is handled, as eIsSet
	 * does.
	 */
	protected EList system = null;

	protected IResourceRoot root = null;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String SUB_SYSTEM_CLASS_NAME_EDEFAULT = null;

	protected String subSystemClassName = SUB_SYSTEM_CLASS_NAME_EDEFAULT;

	protected static final Object SYSTEM_IMPLEMENTATION_EDEFAULT = null;

	protected Object systemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;

	protected static final String IP_ADDRESS_EDEFAULT = null;

	protected String ipAddress = IP_ADDRESS_EDEFAULT;

	protected static final int MASK_EDEFAULT = 0;

	protected int mask = MASK_EDEFAULT;

	protected static final int HASH_CODE_EDEFAULT = 0;

	/**
	 * A modeled attribute with its own accessors; Object.hashCode is not overridden here, so this
	 * value does not affect hashing.
	 */
	protected int hashCode = HASH_CODE_EDEFAULT;

	protected USSSystemImpl() {
		super();
	}


	protected EClass eStaticClass() {

		return UssphysicalPackage.eINSTANCE.getUSSSystem();
	}



	public EList getSystem() {

		// The list is inverse-resolving, so adding a system also records this object on that
		// system's feature 0, and removing it clears that link.
		if (system == null) {

			// feature 0 of this object pairs with feature 0 of each system
			system = new EObjectWithInverseResolvingEList.ManyInverse(com.ibm.ftt.resources.core.physical.System.class, this, 0, 0);
		}
		return system;
	}



	public IResourceRoot getRoot() {

		// The cast assumes the root is an AbstractPhysicalResource; only a proxy root is resolved,
		// and a loaded root is returned as is.
		if (root != null && ((AbstractPhysicalResource) root).eIsProxy()) {

			IResourceRoot oldRoot = root;

			root = (IResourceRoot) eResolveProxy((InternalEObject) root);
			// When the proxy resolves to a different object, listeners get a RESOLVE event (type
			// 9) for feature 1 carrying both the proxy and the resolved root.
			if (root != oldRoot) {

				if (eNotificationRequired())

					eNotify(new ENotificationImpl(this, 9, 1, oldRoot, root));
			}
		}
		return root;
	}



	public IResourceRoot basicGetRoot() {

		return root;
	}



	/**
	 * Sets the field without touching the other end of the link; callers such as setRoot and
	 * eInverseAdd handle that side first.
	 */
	public NotificationChain basicSetRoot(IResourceRoot newRoot, NotificationChain msgs) {

		Object result = msgs;
		IResourceRoot oldRoot = root;
		root = newRoot;

		if (eNotificationRequired()) {

			ENotificationImpl notification = new ENotificationImpl(this, 1, 1, oldRoot, newRoot);

			// The SET notification either starts a new chain or joins the caller's chain, so the
			// whole change goes out in one dispatch.
			if (result == null)

				result = notification;
			else

				((NotificationChain) result).add(notification);
		}
		return (NotificationChain) result;
	}



	/**
	 * Keeps both ends consistent: the old root drops this system, the new root gains it, then the
	 * field changes. Passing the current root changes nothing but still fires a SET notification
	 * whose old and new values are equal.
	 */
	public void setRoot(IResourceRoot newRoot) {

		if (newRoot != root) {

			NotificationChain msgs = null;
			if (root != null)

				msgs = ((InternalEObject) root).eInverseRemove(this, 1, IResourceRoot.class, msgs);
			if (newRoot != null)

				msgs = ((InternalEObject) newRoot).eInverseAdd(this, 1, IResourceRoot.class, msgs);
			msgs = basicSetRoot(newRoot, msgs);

			// The chain is null when nobody listens and neither root reacted, so there is nothing
			// to dispatch.
			if (msgs != null)

				msgs.dispatch();
		} else if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 1, newRoot, newRoot));
	}



	public String getName() {

		return name;
	}



	/**
	 * Each attribute setter stores the value first and then fires a SET with its own feature ID
	 * (name 2, subSystemClassName 3, and on to hashCode 7), even when the value is unchanged.
	 */
	public void setName(String newName) {

		String oldName = name;
		name = newName;

		if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 2, oldName, name));
	}



	public String getSubSystemClassName() {

		return subSystemClassName;
	}



	public void setSubSystemClassName(String newSubSystemClassName) {

		String oldSubSystemClassName = subSystemClassName;
		subSystemClassName = newSubSystemClassName;

		if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 3, oldSubSystemClassName, subSystemClassName));
	}



	public Object getSystemImplementation() {

		return systemImplementation;
	}



	public void setSystemImplementation(Object newSystemImplementation) {

		Object oldSystemImplementation = systemImplementation;
		systemImplementation = newSystemImplementation;

		if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 4, oldSystemImplementation, systemImplementation));
	}



	public String getIpAddress() {

		return ipAddress;
	}



	public void setIpAddress(String newIpAddress) {

		String oldIpAddress = ipAddress;
		ipAddress = newIpAddress;

		if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 5, oldIpAddress, ipAddress));
	}
	public String getUserId() {
		return _userId;
	}

	public void setUserId(String userId) {
		_userId = userId;
	}


	public int getMask() {

		return mask;
	}



	/**
	 * A mask of 0 equals the default, so setMask(0) makes eIsSet report the mask as unset.
	 */
	public void setMask(int newMask) {

		int oldMask = mask;
		mask = newMask;

		if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 6, oldMask, mask));
	}



	public int getHashCode() {

		return hashCode;
	}



	public void setHashCode(int newHashCode) {

		int oldHashCode = hashCode;
		hashCode = newHashCode;

		if (eNotificationRequired())

			eNotify(new ENotificationImpl(this, 1, 7, oldHashCode, hashCode));
	}



	/**
	 * Feature IDs: 0 system, 1 root, 2 name, 3 subSystemClassName,
	 * 4 systemImplementation, 5 ipAddress, 6 mask, 7 hashCode.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {

		// A non-negative ID names one of this object's features. Case 0 adds otherEnd to the list
		// without a further inverse call. Case 1 first detaches this from the current root, then
		// takes the new one.
		if (featureID >= 0) {

			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {

				case 0 :

					return ((InternalEList) getSystem()).basicAdd(otherEnd, msgs);

				case 1 :

					// Without this removal the old root would still list this system after the new
					// root was set.
					if (root != null)

						msgs = ((InternalEObject) root).eInverseRemove(this, 1, IResourceRoot.class, msgs);
					return basicSetRoot((IResourceRoot) otherEnd, msgs);
				default :

					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}

		// A negative ID means otherEnd is becoming this object's container, so any current
		// container is left first.
		if (eContainer != null)

			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}



	/**
	 * Mirrors eInverseAdd: a system is dropped from the list, the root is cleared, and a negative
	 * ID clears the container.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {

		if (featureID >= 0) {

			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {

				case 0 :

					return ((InternalEList) getSystem()).basicRemove(otherEnd, msgs);

				case 1 :

					// The root that called in has already removed its side, so only this field is
					// cleared here.
					return basicSetRoot(null, msgs);
				default :

					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}



	public Object eGet(EStructuralFeature eFeature, boolean resolve) {

		// Feature 1 honours the resolve flag, so callers can read a root proxy without loading it.
		switch (eDerivedStructuralFeatureID(eFeature)) {

			case 0 :

				return getSystem();

			case 1 :

				if (resolve)

					return getRoot();
				return basicGetRoot();

			case 2 :

				return getName();

			case 3 :

				return getSubSystemClassName();

			case 4 :

				return getSystemImplementation();

			case 5 :

				return getIpAddress();

			case 6 :

				// The int attributes are boxed because the reflective API returns Object.
				return new Integer(getMask());

			case 7 :

				return new Integer(getHashCode());
		}
		return eDynamicGet(eFeature, resolve);
	}



	public void eSet(EStructuralFeature eFeature, Object newValue) {

		switch (eDerivedStructuralFeatureID(eFeature)) {

			case 0 :

				// newValue must be a Collection. Clearing first breaks the inverse links of the
				// old systems before the new ones are added.
				getSystem().clear();
				getSystem().addAll((Collection) newValue);
				return;

			case 1 :

				setRoot((IResourceRoot) newValue);
				return;

			case 2 :

				setName((String) newValue);
				return;

			case 3 :

				setSubSystemClassName((String) newValue);
				return;

			case 4 :

				setSystemImplementation(newValue);
				return;

			case 5 :

				setIpAddress((String) newValue);
				return;

			case 6 :

				setMask(((Integer) newValue).intValue());
				return;

			case 7 :

				setHashCode(((Integer) newValue).intValue());
				return;
		}
		eDynamicSet(eFeature, newValue);
	}



	/**
	 * Resets each feature to its EDEFAULT value through the setters, so listeners and inverse
	 * links are updated the same way as for an explicit set.
	 */
	public void eUnset(EStructuralFeature eFeature) {

		switch (eDerivedStructuralFeatureID(eFeature)) {

			case 0 :

				getSystem().clear();
				return;

			case 1 :

				setRoot(null);
				return;

			case 2 :

				setName(NAME_EDEFAULT);
				return;

			case 3 :

				setSubSystemClassName(SUB_SYSTEM_CLASS_NAME_EDEFAULT);
				return;

			case 4 :

				setSystemImplementation(SYSTEM_IMPLEMENTATION_EDEFAULT);
				return;

			case 5 :

				setIpAddress(IP_ADDRESS_EDEFAULT);
				return;

			case 6 :

				setMask(MASK_EDEFAULT);
				return;

			case 7 :

				setHashCode(HASH_CODE_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}



	/**
	 * A feature counts as set when it differs from its default: a non-empty system list, a
	 * non-null root, a non-null string or object, or a non-zero int.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {

		switch (eDerivedStructuralFeatureID(eFeature)) {

			case 0 :

				return system != null && !system.isEmpty();

			case 1 :

				return root != null;

			case 2 :

				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);

			case 3 :

				return SUB_SYSTEM_CLASS_NAME_EDEFAULT == null ? subSystemClassName != null : !SUB_SYSTEM_CLASS_NAME_EDEFAULT.equals(subSystemClassName);

			case 4 :

				return SYSTEM_IMPLEMENTATION_EDEFAULT == null ? systemImplementation != null : !SYSTEM_IMPLEMENTATION_EDEFAULT.equals(systemImplementation);

			case 5 :

				return IP_ADDRESS_EDEFAULT == null ? ipAddress != null : !IP_ADDRESS_EDEFAULT.equals(ipAddress);

			case 6 :

				// For example, after setMask(255) this returns true; after setMask(0) it returns
				// false again.
				return mask != MASK_EDEFAULT;

			case 7 :

				return hashCode != HASH_CODE_EDEFAULT;
		}
		return eDynamicIsSet(eFeature);
	}



	public String toString() {

		// A proxy prints only the inherited form, without its attributes.
		if (eIsProxy())

			return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", subSystemClassName: ");
		result.append(subSystemClassName);
		result.append(", systemImplementation: ");
		result.append(systemImplementation);
		result.append(", ipAddress: ");
		result.append(ipAddress);
		result.append(", mask: ");
		result.append(mask);
		result.append(", hashCode: ");
		result.append(hashCode);
		result.append(')');
		return result.toString();
	}

	/**
	 * Answer true if this system is connected
	 * assume false if connection status cannot be determined
	 */
	public boolean isConnected()
	{
		boolean connected = false; // assume not connected
	
		// Finding no file subsystem leaves the result at false.
		ISubSystem ss = PBResourceUssUtils.getFileSubSystem(this);
	
		
		if (ss != null) {
			// A subsystem that reports itself connected but also reports a connection error still
			// counts as disconnected here.
			connected = ss.isConnected() && !ss.isConnectionError();
		}
		return connected;
	}

	/**
	 * Connect this system
	 * @throws Exception 
	 */
	public void connect() throws Exception{
		
		// Connection goes through the same file subsystem lookup as isConnected.
		ISubSystem ss = PBResourceUssUtils.getFileSubSystem(this);
		try {
			// The NullProgressMonitor means the connect shows no progress and cannot be cancelled
			// from here.
			ss.connect(new NullProgressMonitor(), false);
		} catch (Exception e) {
			// The failure is logged with the system name and then rethrown unchanged to the
			// caller.
			System.out.println("USSSystemImpl::connect - Caught exception connecting to system "+getName()+": "+e);
			throw e;
		}
	}

	/**
	 * @return null if no command support
	 */
	public IRemoteCommand getCommandObject(){
		// Always null here, which callers must treat as no command support.
		return null;
	}
	
	/**
	 * Plain field like _userId: no notification, and not reachable through eGet or eSet.
	 */
	protected int hostConfigurationType = 0;
	
	public int getHostConfigurationType() {
		return hostConfigurationType;
	}
	
	public void setHostConfigurationType(int type) {
		hostConfigurationType = type;
	}
	
} //USSSystemImpl
