/*
 * Implements the EMF model object for a local system: a bidirectional many-valued System list
 * (feature 0), a bidirectional single root reference (feature 1), and six plain attributes
 * (features 2 to 7). Each typed setter stores its value and sends a SET notification to adapters
 * when eNotificationRequired is true. eGet, eSet, eUnset and eIsSet switch on the same feature IDs
 * and route to the typed accessors, so the IDs must stay in step with the package's LocalSystem
 * EClass. A root change goes through setRoot, which updates the old and new root's inverse side
 * and then the local field, dispatching one chain of notifications. The connection methods do
 * nothing, and the user ID and host configuration type are stored outside the modelled features.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.LocalSystem;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Local System</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.LocalSystemImpl#getSystem <em>System</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.impl.LocalSystemImpl#getRoot <em>Root</em>}</li>
 * </ul>
 * </p>
 */
public class LocalSystemImpl extends EObjectImpl implements LocalSystem {
	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
	                                          "Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved. " + //$NON-NLS-1$
	                                          " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

	/**
	 * Not a modelled feature: setUserId changes it without notification, and eGet, eSet, eIsSet
	 * and toString never touch it.
	 */
	private String _userId = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference list.
	 * @see #getSystem()
	 */
	protected EList system = null;

	/**
	 * The cached value of the '{@link #getRoot() <em>Root</em>}' reference.
	 * @see #getRoot()
	 */
	protected IResourceRoot root = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSubSystemClassName() <em>Sub System Class Name</em>}' attribute.
	 * @see #getSubSystemClassName()
	 */
	protected static final String SUB_SYSTEM_CLASS_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSubSystemClassName() <em>Sub System Class Name</em>}' attribute.
	 * @see #getSubSystemClassName()
	 */
	protected String subSystemClassName = SUB_SYSTEM_CLASS_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSystemImplementation() <em>System Implementation</em>}' attribute.
	 * @see #getSystemImplementation()
	 */
	protected static final Object SYSTEM_IMPLEMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSystemImplementation() <em>System Implementation</em>}' attribute.
	 * @see #getSystemImplementation()
	 */
	protected Object systemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getIpAddress() <em>Ip Address</em>}' attribute.
	 * @see #getIpAddress()
	 */
	protected static final String IP_ADDRESS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIpAddress() <em>Ip Address</em>}' attribute.
	 * @see #getIpAddress()
	 */
	protected String ipAddress = IP_ADDRESS_EDEFAULT;

	/**
	 * The default value of the '{@link #getMask() <em>Mask</em>}' attribute.
	 * @see #getMask()
	 */
	protected static final int MASK_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getMask() <em>Mask</em>}' attribute.
	 * @see #getMask()
	 */
	protected int mask = MASK_EDEFAULT;

	/**
	 * The default value of the '{@link #getHashCode() <em>Hash Code</em>}' attribute.
	 * @see #getHashCode()
	 */
	protected static final int HASH_CODE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getHashCode() <em>Hash Code</em>}' attribute.
	 * @see #getHashCode()
	 */
	protected int hashCode = HASH_CODE_EDEFAULT;
	

	/**
	 * Protected, so only this package or subclasses can construct instances directly.
	 */
	protected LocalSystemImpl() {
		super();
	}

	/**
	 * EMF uses this EClass to turn a feature object into the derived feature ID that every
	 * reflective switch below relies on.
	 */
	protected EClass eStaticClass() {
		return EclipsephysicalPackage.eINSTANCE.getLocalSystem();
	}

	/**
	 * Created lazily, so the field stays null until first access; eIsSet checks for null before
	 * isEmpty for that reason. Being a ManyInverse list, each add or remove here also calls the
	 * inverse method on the System with feature ID 0, which keeps both ends in sync.
	 */
	public EList getSystem() {
		if (system == null) {
			// feature 0 on this side, inverse feature 0 on the System side
			system = new EObjectWithInverseResolvingEList.ManyInverse(com.ibm.ftt.resources.core.physical.System.class, this, 0, 0);
		}
		return system;
	}

	/**
	 * Resolves only when the cached root is a proxy; the cast assumes the root is an
	 * AbstractPhysicalResource. The resolved object replaces the proxy in the field, and a RESOLVE
	 * notification for feature 1 is sent only if resolution produced a different object.
	 */
	public IResourceRoot getRoot() {
		if (root != null && ((AbstractPhysicalResource)root).eIsProxy()) {
			IResourceRoot oldRoot = root;
			root = (IResourceRoot)eResolveProxy((InternalEObject)root);
			if (root != oldRoot) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldRoot, root));
			}
		}
		return root;
	}

    /**
     * Returns the cached value without proxy resolution; eGet uses it when resolve is false.
     */
    public IResourceRoot basicGetRoot() {
        return root;
    }

    /**
     * Changes only this side of the link and never calls the root, so callers must update the
     * other end themselves. The notification is added to the given chain, or becomes the chain
     * when msgs is null; the result can still be null when no adapter needs notifying and no chain
     * was passed in.
     */
    public NotificationChain basicSetRoot(IResourceRoot newRoot, NotificationChain msgs) {
        IResourceRoot oldRoot = root;
        root = newRoot;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldRoot, newRoot);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Order matters: the old root is told to drop this object, the new root to add it, and only
     * then is the field set, so all notifications collect in one chain that is dispatched once at
     * the end. If the same root is passed again no inverse calls happen, but a SET notification
     * with equal old and new values is still sent.
     */
    public void setRoot(IResourceRoot newRoot) {
        if (newRoot != root) {
            NotificationChain msgs = null;
            if (root != null)
                msgs = ((InternalEObject)root).eInverseRemove(this, 1, IResourceRoot.class, msgs);
            if (newRoot != null)
                msgs = ((InternalEObject)newRoot).eInverseAdd(this, 1, IResourceRoot.class, msgs);
            msgs = basicSetRoot(newRoot, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, newRoot, newRoot));
    }

	public String getName() {
		return name;
	}

	/**
	 * Like the other attribute setters, it notifies even when the new value equals the old one;
	 * feature ID 2 here matches case 2 in the reflective switches.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldName, name));
	}

	public String getSubSystemClassName() {
		return subSystemClassName;
	}

	public void setSubSystemClassName(String newSubSystemClassName) {
		String oldSubSystemClassName = subSystemClassName;
		subSystemClassName = newSubSystemClassName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldSubSystemClassName, subSystemClassName));
	}

	public Object getSystemImplementation() {
		return systemImplementation;
	}

	public void setSystemImplementation(Object newSystemImplementation) {
		Object oldSystemImplementation = systemImplementation;
		systemImplementation = newSystemImplementation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldSystemImplementation, systemImplementation));
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String newIpAddress) {
		String oldIpAddress = ipAddress;
		ipAddress = newIpAddress;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldIpAddress, ipAddress));
	}

	public int getMask() {
		return mask;
	}

	/**
	 * The int overload of ENotificationImpl carries the primitive old and new values, so listeners
	 * read them without boxing.
	 */
	public void setMask(int newMask) {
		int oldMask = mask;
		mask = newMask;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldMask, mask));
	}

	public int getHashCode() {
		return hashCode;
	}

	public void setHashCode(int newHashCode) {
		int oldHashCode = hashCode;
		hashCode = newHashCode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldHashCode, hashCode));
	}

	 /**
	  * Like _userId, this is not a modelled feature: no notification, no reflective access, not
	  * shown in toString.
	  */
	 protected int hostConfigurationType = 0; 

	/**
	 * Called by the other end of a bidirectional link when it adds this object. For root, which
	 * holds one value, any current root is first told to drop this object before the new one is
	 * stored; with root R1 and a call from R2, R1 gets eInverseRemove and the field then holds R2.
	 * A negative featureID means a container link: the object leaves any current container before
	 * being set into the new one.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return ((InternalEList)getSystem()).basicAdd(otherEnd, msgs);
				case 1:
					if (root != null)
						msgs = ((InternalEObject)root).eInverseRemove(this, 1, IResourceRoot.class, msgs);
					return basicSetRoot((IResourceRoot)otherEnd, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * The other end started the removal, so root is simply cleared through basicSetRoot without
	 * calling back into it, which would loop.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return ((InternalEList)getSystem()).basicRemove(otherEnd, msgs);
				case 1:
					return basicSetRoot(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Mask and hashCode are boxed into Integer because reflective access returns objects; IDs
	 * outside 0 to 7 fall through to the dynamic feature handling.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getSystem();
			case 1:
				if (resolve) return getRoot();
				return basicGetRoot();
			case 2:
				return getName();
			case 3:
				return getSubSystemClassName();
			case 4:
				return getSystemImplementation();
			case 5:
				return getIpAddress();
			case 6:
				return new Integer(getMask());
			case 7:
				return new Integer(getHashCode());
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * For the System list, clear followed by addAll replaces the whole content, and each element
	 * removed or added triggers its inverse update. For mask and hashCode, newValue must be an
	 * Integer; null throws a NullPointerException at intValue.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				getSystem().clear();
				getSystem().addAll((Collection)newValue);
				return;
			case 1:
				setRoot((IResourceRoot)newValue);
				return;
			case 2:
				setName((String)newValue);
				return;
			case 3:
				setSubSystemClassName((String)newValue);
				return;
			case 4:
				setSystemImplementation(newValue);
				return;
			case 5:
				setIpAddress((String)newValue);
				return;
			case 6:
				setMask(((Integer)newValue).intValue());
				return;
			case 7:
				setHashCode(((Integer)newValue).intValue());
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Resets through the normal setters, so notifications and, for root, the inverse removal on
	 * the old root still happen.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				getSystem().clear();
				return;
			case 1:
				setRoot((IResourceRoot)null);
				return;
			case 2:
				setName(NAME_EDEFAULT);
				return;
			case 3:
				setSubSystemClassName(SUB_SYSTEM_CLASS_NAME_EDEFAULT);
				return;
			case 4:
				setSystemImplementation(SYSTEM_IMPLEMENTATION_EDEFAULT);
				return;
			case 5:
				setIpAddress(IP_ADDRESS_EDEFAULT);
				return;
			case 6:
				setMask(MASK_EDEFAULT);
				return;
			case 7:
				setHashCode(HASH_CODE_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Set means differs from the default: every string and object default is null, so those count
	 * as set when non-null, while mask or hashCode explicitly set to 0 still reads as unset.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return system != null && !system.isEmpty();
			case 1:
				return root != null;
			case 2:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 3:
				return SUB_SYSTEM_CLASS_NAME_EDEFAULT == null ? subSystemClassName != null : !SUB_SYSTEM_CLASS_NAME_EDEFAULT.equals(subSystemClassName);
			case 4:
				return SYSTEM_IMPLEMENTATION_EDEFAULT == null ? systemImplementation != null : !SYSTEM_IMPLEMENTATION_EDEFAULT.equals(systemImplementation);
			case 5:
				return IP_ADDRESS_EDEFAULT == null ? ipAddress != null : !IP_ADDRESS_EDEFAULT.equals(ipAddress);
			case 6:
				return mask != MASK_EDEFAULT;
			case 7:
				return hashCode != HASH_CODE_EDEFAULT;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy prints only the base representation because its attributes are not loaded; the two
	 * references, the user ID and the host configuration type are left out of the text.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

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

    // A local system never holds a remote connection.
    public boolean isConnected() {
        return false;
    }

    /**
     * Does nothing and throws nothing, so callers can call it unconditionally for a local system.
     */
    public void connect() throws Exception {
    }

    /**
     * Always null, so callers must check before running commands through the result.
     */
    public IRemoteCommand getCommandObject() {
        return null;
    }

    public int getHostConfigurationType() {
        return hostConfigurationType;
    }

    /**
     * Stored without a notification and without any range check on the type value.
     */
    public void setHostConfigurationType(int type) {
        this.hostConfigurationType = type;
    }

    public String getUserId() {
        return _userId;
    }

    public void setUserId(String userId) {
        _userId= userId;        
    }
    
}
