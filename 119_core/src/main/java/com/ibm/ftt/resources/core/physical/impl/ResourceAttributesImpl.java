package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;

import java.util.Date;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em>Resource Attributes</em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link ResourceAttributesImpl#getHostCodePage
 * <em>Host Code Page</em>}</li>
 *   <li>{@link ResourceAttributesImpl#isReadable
 * <em>Readable</em>}</li>
 *   <li>{@link ResourceAttributesImpl#isWriteable
 * <em>Writeable</em>}</li>
 *   <li>{@link ResourceAttributesImpl#getLocalCodePage
 * <em>Local Code Page</em>}</li>
 *   <li>{@link ResourceAttributesImpl#isBinary
 * <em>Binary</em>}</li>
 *   <li>{@link ResourceAttributesImpl#getCreationDate
 * <em>Creation Date</em>}</li>
 *   <li>{@link ResourceAttributesImpl#getLastModifiedDate
 * <em>Last Modified Date</em>}</li>
 * </ul>
 * </p>
 */
public class ResourceAttributesImpl extends EObjectImpl implements
		ResourceAttributes {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The default value of the '{@link #getHostCodePage() <em>Host Code Page</em>}' attribute.
	 * @see #getHostCodePage()
	 */
	protected static final String HOST_CODE_PAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHostCodePage() <em>Host Code Page</em>}' attribute.
	 * @see #getHostCodePage()
	 */
	protected String hostCodePage = HOST_CODE_PAGE_EDEFAULT;

	/**
	 * The default value of the '{@link #isReadable() <em>Readable</em>}' attribute.
	 * @see #isReadable()
	 */
	protected static final boolean READABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isReadable() <em>Readable</em>}' attribute.
	 * @see #isReadable()
	 */
	protected boolean readable = READABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #isWriteable() <em>Writeable</em>}' attribute.
	 * @see #isWriteable()
	 */
	protected static final boolean WRITEABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isWriteable() <em>Writeable</em>}' attribute.
	 * @see #isWriteable()
	 */
	protected boolean writeable = WRITEABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLocalCodePage() <em>Local Code Page</em>}' attribute.
	 * @see #getLocalCodePage()
	 */
	protected static final String LOCAL_CODE_PAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLocalCodePage() <em>Local Code Page</em>}' attribute.
	 * @see #getLocalCodePage()
	 */
	protected String localCodePage = LOCAL_CODE_PAGE_EDEFAULT;

	/**
	 * The default value of the '{@link #isBinary() <em>Binary</em>}' attribute.
	 * @see #isBinary()
	 */
	protected static final boolean BINARY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isBinary() <em>Binary</em>}' attribute.
	 * @see #isBinary()
	 */
	protected boolean binary = BINARY_EDEFAULT;

	/**
	 * The default value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * @see #getCreationDate()
	 */
	protected static final Date CREATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCreationDate() <em>Creation Date</em>}' attribute.
	 * @see #getCreationDate()
	 */
	protected Date creationDate = CREATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLastModifiedDate() <em>Last Modified Date</em>}' attribute.
	 * @see #getLastModifiedDate()
	 */
	protected static final Date LAST_MODIFIED_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLastModifiedDate() <em>Last Modified Date</em>}' attribute.
	 * @see #getLastModifiedDate()
	 */
	protected Date lastModifiedDate = LAST_MODIFIED_DATE_EDEFAULT;

	protected ResourceAttributesImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getResourceAttributes();
	}

	public String getHostCodePage() {
		return hostCodePage;
	}

	/**
	 * Each setter stores the value before notifying. A SET notification carrying the old and new
	 * values goes out only when eNotificationRequired() reports adapters are attached.
	 */
	public void setHostCodePage(String newHostCodePage) {
		String oldHostCodePage = hostCodePage;
		hostCodePage = newHostCodePage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0,
					oldHostCodePage, hostCodePage));
	}

	public boolean isReadable() {
		return readable;
	}

	public void setReadable(boolean newReadable) {
		boolean oldReadable = readable;
		readable = newReadable;
		// Feature id 1 belongs to readable, and the same id is used in the switch statements
		// below.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, oldReadable,
					readable));
	}

	public boolean isWriteable() {
		return writeable;
	}

	public void setWriteable(boolean newWriteable) {
		boolean oldWriteable = writeable;
		writeable = newWriteable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					oldWriteable, writeable));
	}

	public String getLocalCodePage() {
		return localCodePage;
	}

	public void setLocalCodePage(String newLocalCodePage) {
		String oldLocalCodePage = localCodePage;
		localCodePage = newLocalCodePage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3,
					oldLocalCodePage, localCodePage));
	}

	public boolean isBinary() {
		return binary;
	}

	public void setBinary(boolean newBinary) {
		boolean oldBinary = binary;
		binary = newBinary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					4, oldBinary,
					binary));
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date newCreationDate) {
		Date oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					5,
					oldCreationDate, creationDate));
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date newLastModifiedDate) {
		Date oldLastModifiedDate = lastModifiedDate;
		lastModifiedDate = newLastModifiedDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					6,
					oldLastModifiedDate, lastModifiedDate));
	}

	/**
	 * Boolean features are returned boxed. Unknown ids fall through to dynamic lookup.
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
	 * Casts assume the feature's type. A null for a boolean feature throws NullPointerException on
	 * unboxing.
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
	 * Unsetting means setting back to the default, so listeners see an ordinary SET notification.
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
	 * A feature counts as set when it differs from its default. Since the defaults are false and
	 * null, readable=false or a null date reads as unset.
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
	 * Proxies print only the base form, because their fields are not resolved.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (hostCodePage: ");
		result.append(hostCodePage);
		result.append(", readable: ");
		result.append(readable);
		result.append(", writeable: ");
		result.append(writeable);
		result.append(", localCodePage: ");
		result.append(localCodePage);
		result.append(", binary: ");
		result.append(binary);
		result.append(", creationDate: ");
		result.append(creationDate);
		result.append(", lastModifiedDate: ");
		result.append(lastModifiedDate);
		result.append(')');
		return result.toString();
	}

} //ResourceAttributesImpl
