package com.ibm.ftt.properties.model.propertyset.impl;

import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertySets;
import com.ibm.ftt.properties.model.propertyset.PropertysetPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Property Sets</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetsImpl#getPropertySets <em>Property Sets</em>}</li>
 *   <li>{@link com.ibm.ftt.properties.model.propertyset.impl.PropertySetsImpl#getSystemCurrentPropertySet <em>System Current Property Set</em>}</li>
 * </ul>
 *
 * @generated
 */
public class PropertySetsImpl extends EObjectImpl implements PropertySets {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	/**
	 * The cached value of the '{@link #getPropertySets() <em>Property Sets</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPropertySets()
	 * @generated
	 * @ordered
	 */
	protected EList<PropertySet> propertySets;

	/**
	 * The default value of the '{@link #getSystemCurrentPropertySet() <em>System Current Property Set</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystemCurrentPropertySet()
	 * @generated
	 * @ordered
	 */
	protected static final String SYSTEM_CURRENT_PROPERTY_SET_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSystemCurrentPropertySet() <em>System Current Property Set</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystemCurrentPropertySet()
	 * @generated
	 * @ordered
	 */
	protected String systemCurrentPropertySet = SYSTEM_CURRENT_PROPERTY_SET_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PropertySetsImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return PropertysetPackage.Literals.PROPERTY_SETS;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<PropertySet> getPropertySets() {
		if (propertySets == null) {
			propertySets = new EObjectContainmentEList<PropertySet>(PropertySet.class, this, PropertysetPackage.PROPERTY_SETS__PROPERTY_SETS);
		}
		return propertySets;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getSystemCurrentPropertySet() {
		return systemCurrentPropertySet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSystemCurrentPropertySet(String newSystemCurrentPropertySet) {
		String oldSystemCurrentPropertySet = systemCurrentPropertySet;
		systemCurrentPropertySet = newSystemCurrentPropertySet;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PropertysetPackage.PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET, oldSystemCurrentPropertySet, systemCurrentPropertySet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SETS__PROPERTY_SETS:
				return ((InternalEList<?>)getPropertySets()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SETS__PROPERTY_SETS:
				return getPropertySets();
			case PropertysetPackage.PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET:
				return getSystemCurrentPropertySet();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SETS__PROPERTY_SETS:
				getPropertySets().clear();
				getPropertySets().addAll((Collection<? extends PropertySet>)newValue);
				return;
			case PropertysetPackage.PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET:
				setSystemCurrentPropertySet((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SETS__PROPERTY_SETS:
				getPropertySets().clear();
				return;
			case PropertysetPackage.PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET:
				setSystemCurrentPropertySet(SYSTEM_CURRENT_PROPERTY_SET_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case PropertysetPackage.PROPERTY_SETS__PROPERTY_SETS:
				return propertySets != null && !propertySets.isEmpty();
			case PropertysetPackage.PROPERTY_SETS__SYSTEM_CURRENT_PROPERTY_SET:
				return SYSTEM_CURRENT_PROPERTY_SET_EDEFAULT == null ? systemCurrentPropertySet != null : !SYSTEM_CURRENT_PROPERTY_SET_EDEFAULT.equals(systemCurrentPropertySet);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (systemCurrentPropertySet: "); //$NON-NLS-1$
		result.append(systemCurrentPropertySet);
		result.append(')');
		return result.toString();
	}

} //PropertySetsImpl
