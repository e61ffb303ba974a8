package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>ZOS Resource Identifier</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * </p>
 *
 * @generated
 */
public class ZOSResourceIdentifierImpl extends ZOSResourceIdentifierFilterImpl implements ZOSResourceIdentifier
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The default value of the '{@link #getSystem() <em>System Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
	protected static final String SYSTEM_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
	protected String systemName = SYSTEM_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDataSetName() <em>Dataset Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataSetName()
	 * @generated
	 * @ordered
	 */
	protected static final String DATASET_NAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getDataSetName() <em>Dataset Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataSetName()
	 * @generated
	 * @ordered
	 */
	protected String datasetName = DATASET_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getMemberName() <em>Member Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMemberName()
	 * @generated
	 * @ordered
	 */
	protected static final String MEMBER_NAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getMemberName() <em>Member Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMemberName()
	 * @generated
	 * @ordered
	 */
	protected String memberName = MEMBER_NAME_EDEFAULT;

	protected ZOSResourceIdentifierImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return ZosfactoryPackage.eINSTANCE.getZOSResourceIdentifier();
	}

	public String getSystem()
	{
		return systemName;
	}

	public String getDataSetName()
	{
		return datasetName;
	}

	public String getMemberName()
	{
		return memberName;
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				return getDatasetFilter();
			case 1:
				return getMemberFilter();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setDatasetFilter((String)newValue);
				return;
			case 1:
				setMemberFilter((String)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setDatasetFilter(DATASET_FILTER_EDEFAULT);
				return;
			case 1:
				setMemberFilter(MEMBER_FILTER_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature)
	{
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				return DATASET_FILTER_EDEFAULT == null ? datasetFilter != null : !DATASET_FILTER_EDEFAULT.equals(datasetFilter);
			case 1:
				return MEMBER_FILTER_EDEFAULT == null ? memberFilter != null : !MEMBER_FILTER_EDEFAULT.equals(memberFilter);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * The cached value of the '{@link #getGenNumber() <em>Generation Number</em>}' attribute.
	 * @see #getGenNumber()
	 * @generated
	 * @ordered
	 */
	protected int genNumber = 0;

	public int getGenNumber()
	{
		return genNumber;
	}

	public void setGenNumber(int newGenNumber)
	{
		genNumber = newGenNumber;
	}

	public void setSystem(String systemName)
	{
		this.systemName = systemName;
	}

	public void setDataSetName(String dataSetName)
	{
		datasetName = dataSetName;
		setDatasetFilter(dataSetName);
	}

	public void setMemberName(String memberName)
	{
		this.memberName = memberName;
		setMemberFilter(memberName);
	}

} 
//ZOSResourceIdentifierImpl
