package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * HFS File Characteristics implementation that indicates that a file is archive, executable, hidden or virtual
 * It extends the EObjectImpl
 * 
 * 
 */
public class HFSFileCharacteristicsImpl extends EObjectImpl implements
		HFSFileCharacteristics {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$	

	/**
	 * The default value of archive
	 */	
	protected static final boolean ARCHIVE_EDEFAULT = false;

	/**
	 * The cached value of the archive of the file
	 */
	protected boolean archive = ARCHIVE_EDEFAULT;

	/**
	 * The default value of the executable
	 */	
	protected static final boolean EXECUTABLE_EDEFAULT = false;

	/**
	 * The cached value of the 'executable' attribute of the file
	 */
	protected boolean executable = EXECUTABLE_EDEFAULT;

	/**
	 * The default value of the 'hidden' attribute of the file
	 */	
	protected static final boolean HIDDEN_EDEFAULT = false;

	/**
	 * The cached value of the 'hidden' attribute of the file
	 */
	protected boolean hidden = HIDDEN_EDEFAULT;

	/**
	 * The default value of the  'virtual' attribute of the file
	 */	
	protected static final boolean VIRTUAL_EDEFAULT = false;

	/**
	 * The cached value of the 'virtual' attribute of the file
	 */
	protected boolean virtual = VIRTUAL_EDEFAULT;

	protected HFSFileCharacteristicsImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UssphysicalPackage.eINSTANCE.getHFSFileCharacteristics();
	}

	public boolean isArchive() {
		return archive;
	}

	/**
	 * Feature ID 0 here must match case 0 in eGet, eSet, eUnset and eIsSet. Executable is 1,
	 * hidden 2 and virtual 3.
	 */
	public void setArchive(boolean newArchive) {
		boolean oldArchive = archive;
		archive = newArchive;
		// A notification is built only when an adapter is listening. It is sent even when the old
		// and new values are equal.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldArchive, archive));
	}

	public boolean isExecutable() {
		return executable;
	}

	public void setExecutable(boolean newExecutable) {
		boolean oldExecutable = executable;
		executable = newExecutable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldExecutable, executable));
	}

	public boolean isHidden() {
		return hidden;
	}


	public void setHidden(boolean newHidden) {
		boolean oldHidden = hidden;
		hidden = newHidden;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldHidden, hidden));
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean newVirtual) {
		boolean oldVirtual = virtual;
		virtual = newVirtual;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldVirtual, virtual));
	}

	/**
	 * Values are returned as the shared Boolean constants. IDs outside 0..3 fall through to
	 * dynamic features.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return isArchive() ? Boolean.TRUE : Boolean.FALSE;
			case 1:
				return isExecutable() ? Boolean.TRUE : Boolean.FALSE;
			case 2:
				return isHidden() ? Boolean.TRUE : Boolean.FALSE;
			case 3:
				return isVirtual() ? Boolean.TRUE : Boolean.FALSE;
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * newValue must be a non-null Boolean. Null throws NullPointerException when unboxed, and any
	 * other type throws ClassCastException.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setArchive(((Boolean)newValue).booleanValue());
				return;
			case 1:
				setExecutable(((Boolean)newValue).booleanValue());
				return;
			case 2:
				setHidden(((Boolean)newValue).booleanValue());
				return;
			case 3:
				setVirtual(((Boolean)newValue).booleanValue());
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting writes the default false through the setter, so listeners still receive a SET
	 * notification.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setArchive(ARCHIVE_EDEFAULT);
				return;
			case 1:
				setExecutable(EXECUTABLE_EDEFAULT);
				return;
			case 2:
				setHidden(HIDDEN_EDEFAULT);
				return;
			case 3:
				setVirtual(VIRTUAL_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Every default is false, so an attribute counts as set only while it is true. After eUnset it
	 * reads as unset again.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return archive != ARCHIVE_EDEFAULT;
			case 1:
				return executable != EXECUTABLE_EDEFAULT;
			case 2:
				return hidden != HIDDEN_EDEFAULT;
			case 3:
				return virtual != VIRTUAL_EDEFAULT;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * To string
	 */
	public String toString() {
		// A proxy prints only the base form, without the attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (archive: "); //$NON-NLS-1$
		result.append(archive);
		result.append(", executable: "); //$NON-NLS-1$
		result.append(executable);
		result.append(", hidden: "); //$NON-NLS-1$
		result.append(hidden);
		result.append(", virtual: "); //$NON-NLS-1$
		result.append(virtual);
		result.append(')');
		return result.toString();
	}

} // HFSFileCharacteristicsImpl
