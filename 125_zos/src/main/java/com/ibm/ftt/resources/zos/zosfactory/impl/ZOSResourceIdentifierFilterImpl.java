package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>ZOS Resource Identifier Filter</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierFilterImpl#getDatasetFilter <em>Dataset Filter</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierFilterImpl#getMemberFilter <em>Member Filter</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ZOSResourceIdentifierFilterImpl extends EObjectImpl implements ZOSResourceIdentifierFilter {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The default value of the '{@link #getDatasetFilter() <em>Dataset Filter</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatasetFilter()
	 * @generated
	 * @ordered
	 */
	protected static final String DATASET_FILTER_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getDatasetFilter() <em>Dataset Filter</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatasetFilter()
	 * @generated
	 * @ordered
	 */
	protected String datasetFilter = DATASET_FILTER_EDEFAULT;
	/**
	 * The default value of the '{@link #getMemberFilter() <em>Member Filter</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMemberFilter()
	 * @generated
	 * @ordered
	 */
	protected static final String MEMBER_FILTER_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getMemberFilter() <em>Member Filter</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMemberFilter()
	 * @generated
	 * @ordered
	 */
	protected String memberFilter = MEMBER_FILTER_EDEFAULT;

	protected ZOSResourceIdentifierFilterImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZosfactoryPackage.eINSTANCE.getZOSResourceIdentifierFilter();
	}

	public String getDatasetFilter() {
		return datasetFilter;
	}

	public void setDatasetFilter(String newDatasetFilter) {
		String oldDatasetFilter = datasetFilter;
		datasetFilter = newDatasetFilter;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldDatasetFilter, datasetFilter));
	}

	public String getMemberFilter() {
		return memberFilter;
	}

	public void setMemberFilter(String newMemberFilter) {
		String oldMemberFilter = memberFilter;
		memberFilter = newMemberFilter;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMemberFilter, memberFilter));
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getDatasetFilter();
			case 1:
				return getMemberFilter();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDatasetFilter((String)newValue);
				return;
			case 1:
				setMemberFilter((String)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDatasetFilter(DATASET_FILTER_EDEFAULT);
				return;
			case 1:
				setMemberFilter(MEMBER_FILTER_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return DATASET_FILTER_EDEFAULT == null ? datasetFilter != null : !DATASET_FILTER_EDEFAULT.equals(datasetFilter);
			case 1:
				return MEMBER_FILTER_EDEFAULT == null ? memberFilter != null : !MEMBER_FILTER_EDEFAULT.equals(memberFilter);
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();
		return getFullNameString();
	}
	/**
	 * @see com.ibm.ftt.resources.core.filters.IResourceFilter#getFullNameString()
	 */
	public String getFullNameString() {
		StringBuffer result = new StringBuffer();
    result.append(datasetFilter);
    if (memberFilter != null)
      {
        result.append("(");
        result.append(memberFilter);
        result.append(")");
      }
    return result.toString();
	}

} 
//ZOSResourceIdentifierFilterImpl
