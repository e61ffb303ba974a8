/*
 * EMF model object that holds one optional string attribute, the address of a catalog identifier.
 * The reflective methods eGet, eSet, eUnset and eIsSet send feature ID 0 to the typed getter and
 * setter and pass any other feature to EMF's dynamic-feature handling. setAddress notifies
 * attached adapters of each change.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ZOSCatalogIdentifierImpl extends EObjectImpl implements ZOSCatalogIdentifier {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected ZOSCatalogIdentifierImpl() {
        super();
    }

    /**
     * Returns the package's EClass, against which eDerivedStructuralFeatureID resolves the
     * features given to the reflective methods.
     */
    protected EClass eStaticClass() {
        return ZosphysicalPackage.eINSTANCE.getZOSCatalogIdentifier();
    }

    /**
     * The default value of the '{@link #getAddress() <em>Address</em>}' attribute.
     * @see #getAddress()
     */
    protected static final String ADDRESS_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getAddress() <em>Address</em>}' attribute.
     * @see #getAddress()
     */
    protected String address = ADDRESS_EDEFAULT;

    /**
     * Returns the address of this catalog identifier.
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the address of this catalog identifier and notifies listeners of the change.
     * @param newAddress the new address 
     */
    public void setAddress(String newAddress) {
        // The old value is kept before the overwrite so the notification can report both the old
        // and the new address.
        String oldAddress = address;
        address = newAddress;
        // Builds a notification only when adapters are listening; feature ID 0 matches the case
        // used by the reflective switches.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldAddress, address));
    }

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getAddress();
        }
        return eDynamicGet(eFeature, resolve);
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // A value that is not a String fails here with a ClassCastException before the
                // field changes.
                setAddress((String)newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // Unset goes through setAddress, so listeners also see the reset to null.
                setAddress(ADDRESS_EDEFAULT);
                return;
        }
        eDynamicUnset(eFeature);
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // Because the default is null, the attribute counts as set only when the address
                // is non-null; after eUnset this returns false.
                return ADDRESS_EDEFAULT == null ? address != null : !ADDRESS_EDEFAULT.equals(address);
        }
        return eDynamicIsSet(eFeature);
    }

    public String toString() {
        if (eIsProxy()) return super.toString();

        // An unset address prints as "(address: null)" after the base description.
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (address: ");
        result.append(address);
        result.append(')');
        return result.toString();
    }

} //ZOSCatalogIdentifierImpl
