/*
 * Models a project's online state as an EMF object with one "online" attribute, which defaults to
 * true, plus a physical resource kept in a plain field. The reflective accessors send feature ID 0
 * to isOnline and setOnline and pass other IDs to dynamic handling. The ID-mapping methods link
 * feature 0 to IRemoteProjectState and give IRemoteProjectOnlineState no features. setOnline
 * notifies adapters with the old and new values when notification is required. goOffline and
 * goOnline throw UnsupportedOperationException.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LHFSProjectOnlineStateImpl extends LHFSProjectStateImpl implements LHFSProjectOnlineState {

	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";
	protected static final boolean ONLINE_EDEFAULT = true;

	protected boolean online = ONLINE_EDEFAULT;

	/**
	 * Kept in a plain field and read and written without EMF notification.
	 */
	protected IPhysicalResource _physicalResource = null;
	
	protected LHFSProjectOnlineStateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSProjectOnlineState();
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public void setOnline(boolean newOnline) {
		boolean oldOnline = online;
		// The SET notification carries both the old and new values and is sent even when the value
		// is unchanged.
		online = newOnline;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldOnline, online));
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Feature ID 0 is online, returned as a boxed Boolean; other IDs go to dynamic lookup.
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
				// A null value or a non-Boolean value throws here.
				setOnline(((Boolean)newValue).booleanValue());
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Unsetting restores the default, true, not false.
				setOnline(ONLINE_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Because the default is true, eIsSet reports true only after online has been set
				// to false.
				return online != ONLINE_EDEFAULT;
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		// Feature 0 corresponds to IRemoteProjectState's feature 0; -1 means no counterpart, and
		// other base classes are delegated upward.
		if (baseClass == IRemoteProjectState.class) {
			switch (derivedFeatureID) {
				case 0: return 0;
				default: return -1;
			}
		}
		// IRemoteProjectOnlineState contributes no features, so every ID maps to -1.
		if (baseClass == IRemoteProjectOnlineState.class) {
			switch (derivedFeatureID) {
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// The inverse mapping, from IRemoteProjectState's feature 0 back to this class's feature
		// 0.
		if (baseClass == IRemoteProjectState.class) {
			switch (baseFeatureID) {
				case 0: return 0;
				default: return -1;
			}
		}
		if (baseClass == IRemoteProjectOnlineState.class) {
			switch (baseFeatureID) {
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy keeps the inherited text; otherwise the text gains, for example, " (online:
		// true)".
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (online: ");
		result.append(online);
		result.append(')');
		return result.toString();
	}

	@Override
	public void setPhysicalResource(IPhysicalResource value) {
		_physicalResource = value;

	}

	@Override
	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;
	}
	
	/**
	 * Always throws; this state object does not switch modes itself.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

} //LHFSProjectOnlineStateImpl
