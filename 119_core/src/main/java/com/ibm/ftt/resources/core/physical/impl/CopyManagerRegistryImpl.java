package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.physical.CopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;

import java.util.Vector;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Copy Manager Registry</b></em>'. <!-- end-user-doc -->
 *
 * @see com.ibm.ftt.resources.core.physical.CopyManagerRegistry
 * @model kind="class"
 * @generated
 *
 */

public class CopyManagerRegistryImpl extends EObjectImpl implements CopyManagerRegistry {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Registered copy managers, one entry per source and destination type pair.
	 */
	protected Vector fEntries = new Vector(10);

	/**
	 * Associates a copy manager with a source and destination resource type.
	 */
	protected class CopyManagerEntry {
		protected Class fSrcType, fDestType;
		protected ICopyManager fManager;

		/**
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated NOT
		 */
		public boolean equals(CopyManagerEntry obj) {
			boolean byFrom, byTo;
			
			byFrom = (obj.fSrcType == fSrcType);
			byTo   = (obj.fDestType == fDestType);

			if (byFrom && byTo) {
				return true;
			}

			return false;
		}

		/**
		 * 
		 * @param src   the source resource type
		 * @param dest  the destination resource type
		 * @param mgr   the copy manager for this type pair
		 * 
		 * @generated NOT
		 */
		protected CopyManagerEntry(Class src, Class dest, ICopyManager mgr) {
			fSrcType = src;
			fDestType = dest;
			fManager = mgr;
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected CopyManagerRegistryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getCopyManagerRegistry();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public ICopyManager getManager(Class src, Class dest) {
		CopyManagerEntry entry = new CopyManagerEntry(src, dest, null);

		entry = find(src, dest);

		if (entry != null) {
			return entry.fManager;
		}

		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void register(Class src, Class dest, ICopyManager manager) {
		CopyManagerEntry registration = new CopyManagerEntry(src, dest, manager);
		int e = fEntries.indexOf(registration);
	
		if (e < 0) {
			fEntries.add(registration);
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unregister(ICopyManager manager) {
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unregister(Class src, Class dest) {
	}

	/**
	 * 
	 * @param src   the source resource type
	 * @param dest  the destination resource type
	 * @return the matching CopyManagerEntry, if any
	 * 
	 * @generated NOT
	 */
	protected CopyManagerEntry find(Class src, Class dest) {
		CopyManagerEntry result = null;

		for (int e = 0; e < fEntries.size(); e++) {
			CopyManagerEntry entry = (CopyManagerEntry)fEntries.elementAt(e);

			if (src == entry.fSrcType && dest == entry.fDestType) {
				result = entry;
				break;
			}
		};

		return result;
	}

} //CopyManagerRegistryImpl
