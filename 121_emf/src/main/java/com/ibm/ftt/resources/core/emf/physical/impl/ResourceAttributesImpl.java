/*
 * Holds seven attributes of a resource as an EMF object: two code page strings, the readable,
 * writeable and binary flags, and creation and last-modified dates. Each setter stores the new
 * value and then sends a SET notification carrying the feature index (0 to 6) and the old and new
 * values. It does this only when eNotificationRequired reports that listeners exist. The
 * reflective eGet, eSet, eUnset and eIsSet map the same indexes to the typed accessors, so
 * reflective and direct access share one path and both notify. Every default is null or false;
 * feature IDs outside 0 to 6 go to the base class's dynamic-feature methods.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;

import java.util.Date;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ResourceAttributesImpl extends EObjectImpl implements
		ResourceAttributes {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	protected ResourceAttributesImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE
				.getResourceAttributes();
	}

	/**
	 * A null default means eIsSet treats any non-null host code page as set.
	 */
	protected static final String HOST_CODE_PAGE_EDEFAULT = null;

	protected String hostCodePage = HOST_CODE_PAGE_EDEFAULT;

	public String getHostCodePage() {
		return hostCodePage;
	}

	public void setHostCodePage(String newHostCodePage) {
		// The old value is captured before assignment so that the notification can report both
		// values, and the guard avoids building a notification when nothing listens.
		String oldHostCodePage = hostCodePage;
		hostCodePage = newHostCodePage;
		if (eNotificationRequired()) {
			// Index 0 must match case 0 in eGet, eSet, eUnset and eIsSet; each later attribute
			// uses the next index the same way.
			eNotify(new ENotificationImpl(this, Notification.SET, 0,
					oldHostCodePage, hostCodePage));
		}
	}

	/**
	 * With a false default, readable counts as set only while it is true, so an explicit
	 * setReadable(false) looks the same as never setting it.
	 */
	protected static final boolean READABLE_EDEFAULT = false;

	protected boolean readable = READABLE_EDEFAULT;

	public boolean isReadable() {
		return readable;
	}

	/**
	 * A notification is sent even when nothing changes. For example, setReadable(false) on a fresh
	 * object sends a SET from false to false when listeners exist.
	 */
	public void setReadable(boolean newReadable) {
		boolean oldReadable = readable;
		readable = newReadable;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1,
					oldReadable, readable));
		}
	}

	protected static final boolean WRITEABLE_EDEFAULT = false;

	protected boolean writeable = WRITEABLE_EDEFAULT;

	public boolean isWriteable() {
		return writeable;
	}

	public void setWriteable(boolean newWriteable) {
		boolean oldWriteable = writeable;
		writeable = newWriteable;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2,
					oldWriteable, writeable));
		}
	}

	protected static final String LOCAL_CODE_PAGE_EDEFAULT = null;

	protected String localCodePage = LOCAL_CODE_PAGE_EDEFAULT;

	public String getLocalCodePage() {
		return localCodePage;
	}

	public void setLocalCodePage(String newLocalCodePage) {
		String oldLocalCodePage = localCodePage;
		localCodePage = newLocalCodePage;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3,
					oldLocalCodePage, localCodePage));
		}
	}

	protected static final boolean BINARY_EDEFAULT = false;

	protected boolean binary = BINARY_EDEFAULT;

	public boolean isBinary() {
		return binary;
	}

	public void setBinary(boolean newBinary) {
		boolean oldBinary = binary;
		binary = newBinary;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4,
					oldBinary, binary));
		}
	}

	/**
	 * Dates are kept as the given object, and the getter returns that same object, so changing it
	 * afterwards sends no notification.
	 */
	protected static final Date CREATION_DATE_EDEFAULT = null;

	protected Date creationDate = CREATION_DATE_EDEFAULT;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date newCreationDate) {
		Date oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5,
					oldCreationDate, creationDate));
		}
	}

	protected static final Date LAST_MODIFIED_DATE_EDEFAULT = null;

	protected Date lastModifiedDate = LAST_MODIFIED_DATE_EDEFAULT;

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date newLastModifiedDate) {
		Date oldLastModifiedDate = lastModifiedDate;
		lastModifiedDate = newLastModifiedDate;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 6,
					oldLastModifiedDate, lastModifiedDate));
		}
	}

	/**
	 * Switches on the feature's ID within this class and boxes booleans into the shared Boolean
	 * constants. The resolve flag is passed on only for dynamic features.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getHostCodePage();
		case 1:
			return isReadable() ? Boolean.TRUE : Boolean.FALSE;
		case 2:
			return isWriteable() ? Boolean.TRUE : Boolean.FALSE;
		case 3:
			return getLocalCodePage();
		case 4:
			return isBinary() ? Boolean.TRUE : Boolean.FALSE;
		case 5:
			return getCreationDate();
		case 6:
			return getLastModifiedDate();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * newValue must fit the feature's type. For example, null for index 1, 2 or 4 throws
	 * NullPointerException on unboxing, and a wrong type throws ClassCastException.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setHostCodePage((String) newValue);
			return;
		case 1:
			setReadable(((Boolean) newValue).booleanValue());
			return;
		case 2:
			setWriteable(((Boolean) newValue).booleanValue());
			return;
		case 3:
			setLocalCodePage((String) newValue);
			return;
		case 4:
			setBinary(((Boolean) newValue).booleanValue());
			return;
		case 5:
			setCreationDate((Date) newValue);
			return;
		case 6:
			setLastModifiedDate((Date) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Resets through the setters, so unsetting sends a SET notification from the current value to
	 * the default rather than a separate unset event.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setHostCodePage(HOST_CODE_PAGE_EDEFAULT);
			return;
		case 1:
			setReadable(READABLE_EDEFAULT);
			return;
		case 2:
			setWriteable(WRITEABLE_EDEFAULT);
			return;
		case 3:
			setLocalCodePage(LOCAL_CODE_PAGE_EDEFAULT);
			return;
		case 4:
			setBinary(BINARY_EDEFAULT);
			return;
		case 5:
			setCreationDate(CREATION_DATE_EDEFAULT);
			return;
		case 6:
			setLastModifiedDate(LAST_MODIFIED_DATE_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * A feature counts as set when it differs from its default. Because every default here is null
	 * or false, the null branches of the string and date checks are the ones taken.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return HOST_CODE_PAGE_EDEFAULT == null ? hostCodePage != null
					: !HOST_CODE_PAGE_EDEFAULT.equals(hostCodePage);
		case 1:
			return readable != READABLE_EDEFAULT;
		case 2:
			return writeable != WRITEABLE_EDEFAULT;
		case 3:
			return LOCAL_CODE_PAGE_EDEFAULT == null ? localCodePage != null
					: !LOCAL_CODE_PAGE_EDEFAULT.equals(localCodePage);
		case 4:
			return binary != BINARY_EDEFAULT;
		case 5:
			return CREATION_DATE_EDEFAULT == null ? creationDate != null
					: !CREATION_DATE_EDEFAULT.equals(creationDate);
		case 6:
			return LAST_MODIFIED_DATE_EDEFAULT == null ? lastModifiedDate != null
					: !LAST_MODIFIED_DATE_EDEFAULT.equals(lastModifiedDate);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy prints only the base description. Otherwise all seven values are appended in index
	 * order, and a null shows as "null".
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (hostCodePage: "); //$NON-NLS-1$
		result.append(hostCodePage);
		result.append(", readable: "); //$NON-NLS-1$
		result.append(readable);
		result.append(", writeable: "); //$NON-NLS-1$
		result.append(writeable);
		result.append(", localCodePage: "); //$NON-NLS-1$
		result.append(localCodePage);
		result.append(", binary: "); //$NON-NLS-1$
		result.append(binary);
		result.append(", creationDate: "); //$NON-NLS-1$
		result.append(creationDate);
		result.append(", lastModifiedDate: "); //$NON-NLS-1$
		result.append(lastModifiedDate);
		result.append(')');
		return result.toString();
	}

} // ResourceAttributesImpl
