/*
 * Models a project's offline state as an EMF object with one "online" attribute, which defaults to
 * false, plus a physical resource kept in a plain field. The reflective eGet, eSet, eUnset and
 * eIsSet send feature ID 0 to the online accessors and pass every other ID to dynamic feature
 * handling. The two ID-mapping methods translate feature 0 to and from IRemoteProjectState and
 * report no features for IRemoteProjectOfflineState. setOnline notifies adapters with the old and
 * new values when notification is required. goOffline and goOnline throw
 * UnsupportedOperationException.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LHFSProjectOfflineStateImpl extends LHFSProjectStateImpl implements LHFSProjectOfflineState {

	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
	
	/**
	 * Read and written only by getPhysicalResource and setPhysicalResource below, which bypass EMF
	 * notification, so adapters are not told when it changes.
	 */
	protected IPhysicalResource phsyicalResource = null;

	/**
	 * The default value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * @see #isOnline()
	 */
	protected static final boolean ONLINE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * @see #isOnline()
	 */
	protected boolean online = ONLINE_EDEFAULT;

	protected LHFSProjectOfflineStateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSProjectOfflineState();
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public void setOnline(boolean newOnline) {
		// The old value is captured before assignment so the SET notification carries both values;
		// it is sent even when the value does not change.
		boolean oldOnline = online;
		online = newOnline;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldOnline, online));
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Derived feature ID 0 is the online attribute; any other ID is handled dynamically.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return isOnline() ? Boolean.TRUE : Boolean.FALSE;
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// newValue must be a Boolean; a null value throws NullPointerException, and any
				// other type throws ClassCastException.
				setOnline(((Boolean)newValue).booleanValue());
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Unsetting restores the default, false.
				setOnline(ONLINE_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Counts as set only while online is true, because the default here is false.
				return online != ONLINE_EDEFAULT;
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		// Maps this class's feature 0 to IRemoteProjectState's feature 0; -1 means the feature has
		// no counterpart in that type, and any other base class is handled by the superclass.
		if (baseClass == IRemoteProjectState.class) {
			switch (derivedFeatureID) {
				case 0: return 0;
				default: return -1;
			}
		}
		// IRemoteProjectOfflineState contributes no features, so every ID maps to -1.
		if (baseClass == IRemoteProjectOfflineState.class) {
			switch (derivedFeatureID) {
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// The inverse of eBaseStructuralFeatureID: IRemoteProjectState's feature 0 becomes this
		// class's feature 0.
		if (baseClass == IRemoteProjectState.class) {
			switch (baseFeatureID) {
				case 0: return 0;
				default: return -1;
			}
		}
		if (baseClass == IRemoteProjectOfflineState.class) {
			switch (baseFeatureID) {
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy gets only the inherited text; otherwise the text is extended, for example with "
		// (online: false)".
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (online: ");
		result.append(online);
		result.append(')');
		return result.toString();
	}

	@Override
	public void setPhysicalResource(IPhysicalResource value) {
		// Plain assignment; no notification is sent and no listener is attached.
		phsyicalResource = value;
	}

	@Override
	public IPhysicalResource getPhysicalResource() {
		return phsyicalResource;
	}
	
	/**
	 * Both state-changing calls are unsupported on this state object and always throw.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

} //LHFSProjectOfflineStateImpl
