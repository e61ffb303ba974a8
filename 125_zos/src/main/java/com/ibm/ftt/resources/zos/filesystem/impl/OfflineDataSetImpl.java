package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Offline Data Set</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.OfflineDataSetImpl#getVolser <em>Volser</em>}</li>
 * </ul>
 *
 * @generated
 */
public class OfflineDataSetImpl extends DataSetImpl implements OfflineDataSet {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2005" +
	" All rights reserved.  US Government Users Restricted " +
	"Rights - Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with Acme Systems.";	
	
	/**
	 * The default value of the '{@link #getVolser() <em>Volser</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVolser()
	 * @generated
	 * @ordered
	 */
	protected static final String VOLSER_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getVolser() <em>Volser</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVolser()
	 * @generated
	 * @ordered
	 */
	protected String volser = VOLSER_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected OfflineDataSetImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getOfflineDataSet();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getVolser() {
		return volser;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setVolser(String newVolser) {
		String oldVolser = volser;
		volser = newVolser;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 35, oldVolser, volser));
	}

	/*
	 * An offline data set has no attributes to return.
	 */
	protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	    String buffer = "";
		return buffer;	
	}	
	
	/**
	 * Compares the type of the data element with OfflineDataSetObject.
	 * @param de the data element to check
	 * @return true if the data element is an offline data set
	 */
	public boolean isSameType(DataElement de) {
        return (de.getType().equals("mvs.OfflineDataSetObject"));
	}	
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 34:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 34, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 34:
					return eBasicSetContainer(null, 34, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 34:
					return eContainer.eInverseRemove(this, 5, HLQ.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
			case 1:
				return getDataElement();
			case 2:
				return getISystem();
			case 3:
				return getName();
			case 4:
				return getCreationDate();
			case 5:
				return getModifiedDate();
			case 6:
				return getSize();
			case 7:
				return getExtension();
			case 8:
				return getTransfer();
			case 9:
				return getHostCp();
			case 10:
				return getLocalCp();
			case 11:
				return isBadHex() ? Boolean.TRUE : Boolean.FALSE;
			case 12:
				return isSeqNo() ? Boolean.TRUE : Boolean.FALSE;
			case 13:
				return getRevision();
			case 14:
				return getNotSymbol();
			case 15:
				if (resolve) return getGenericMapping();
				return basicGetGenericMapping();
			case 16:
				if (resolve) return getSpecificMapping();
				return basicGetSpecificMapping();
			case 17:
				return getBidiOptions();
			case 19:
				return getVolume();
			case 20:
				return getDsnType();
			case 21:
				return getDsorg();
			case 22:
				return getRecfm();
			case 23:
				return getLrecl();
			case 24:
				return getBlksize();
			case 25:
				return getExtents();
			case 26:
				return getSpaceUnits();
			case 27:
				return getPrimary();
			case 28:
				return getSecondary();
			case 29:
				return getReferenceDate();
			case 30:
				return getExpirationDate();
			case 31:
				return getCataloged();
			case 32:
				return isAlias() ? Boolean.TRUE : Boolean.FALSE;
			case 33:
				return getReference();
			case 34:
				return getHLQ();
			case 35:
				return getVolser();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDeleted(((Boolean) newValue).booleanValue());
				return;
			case 1:
				setDataElement((DataElement) newValue);
				return;
			case 2:
				setISystem((IHost) newValue);
				return;
			case 3:
				setName((String) newValue);
				return;
			case 4:
				setCreationDate((Calendar) newValue);
				return;
			case 5:
				setModifiedDate((Calendar) newValue);
				return;
			case 6:
				setSize((Integer) newValue);
				return;
			case 7:
				setExtension((String) newValue);
				return;
			case 8:
				setTransfer((String) newValue);
				return;
			case 9:
				setHostCp((String) newValue);
				return;
			case 10:
				setLocalCp((String) newValue);
				return;
			case 11:
				setBadHex(((Boolean) newValue).booleanValue());
				return;
			case 12:
				setSeqNo(((Boolean) newValue).booleanValue());
				return;
			case 13:
				setRevision((String) newValue);
				return;
			case 14:
				setNotSymbol((String) newValue);
				return;
			case 15:
				setGenericMapping((MVSFileMapping) newValue);
				return;
			case 16:
				setSpecificMapping((MVSFileMapping) newValue);
				return;
			case 17:
				setBidiOptions((BidiOptions) newValue);
				return;
			case 19:
				setVolume((String) newValue);
				return;
			case 20:
				setDsnType((String) newValue);
				return;
			case 21:
				setDsorg((String) newValue);
				return;
			case 22:
				setRecfm((String) newValue);
				return;
			case 23:
				setLrecl((String) newValue);
				return;
			case 24:
				setBlksize((String) newValue);
				return;
			case 25:
				setExtents((String) newValue);
				return;
			case 26:
				setSpaceUnits((String) newValue);
				return;
			case 27:
				setPrimary((String) newValue);
				return;
			case 28:
				setSecondary((String) newValue);
				return;
			case 29:
				setReferenceDate((Calendar) newValue);
				return;
			case 30:
				setExpirationDate((Calendar) newValue);
				return;
			case 31:
				setCataloged((Boolean) newValue);
				return;
			case 32:
				setAlias(((Boolean) newValue).booleanValue());
				return;
			case 33:
				setReference((String) newValue);
				return;
			case 34:
				setHLQ((HLQ) newValue);
				return;
			case 35:
				setVolser((String) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDeleted(false);
				return;
			case 1:
				setDataElement(DATA_ELEMENT_EDEFAULT);
				return;
			case 2:
				setISystem(ISYSTEM_EDEFAULT);
				return;
			case 3:
				setName(NAME_EDEFAULT);
				return;
			case 4:
				setCreationDate(CREATION_DATE_EDEFAULT);
				return;
			case 5:
				setModifiedDate(MODIFIED_DATE_EDEFAULT);
				return;
			case 6:
				setSize(SIZE_EDEFAULT);
				return;
			case 7:
				setExtension(EXTENSION_EDEFAULT);
				return;
			case 8:
				setTransfer(TRANSFER_EDEFAULT);
				return;
			case 9:
				setHostCp(HOST_CP_EDEFAULT);
				return;
			case 10:
				setLocalCp(LOCAL_CP_EDEFAULT);
				return;
			case 11:
				setBadHex(false);
				return;
			case 12:
				setSeqNo(false);
				return;
			case 13:
				setRevision(REVISION_EDEFAULT);
				return;
			case 14:
				setNotSymbol(NOT_SYMBOL_EDEFAULT);
				return;
			case 15:
				setGenericMapping((MVSFileMapping) null);
				return;
			case 16:
				setSpecificMapping((MVSFileMapping) null);
				return;
			case 17:
				setBidiOptions(BIDI_OPTIONS_EDEFAULT);
				return;
			case 19:
				setVolume(VOLUME_EDEFAULT);
				return;
			case 20:
				setDsnType(DSN_TYPE_EDEFAULT);
				return;
			case 21:
				setDsorg(DSORG_EDEFAULT);
				return;
			case 22:
				setRecfm(RECFM_EDEFAULT);
				return;
			case 23:
				setLrecl(LRECL_EDEFAULT);
				return;
			case 24:
				setBlksize(BLKSIZE_EDEFAULT);
				return;
			case 25:
				setExtents(EXTENTS_EDEFAULT);
				return;
			case 26:
				setSpaceUnits(SPACE_UNITS_EDEFAULT);
				return;
			case 27:
				setPrimary(PRIMARY_EDEFAULT);
				return;
			case 28:
				setSecondary(SECONDARY_EDEFAULT);
				return;
			case 29:
				setReferenceDate(REFERENCE_DATE_EDEFAULT);
				return;
			case 30:
				setExpirationDate(EXPIRATION_DATE_EDEFAULT);
				return;
			case 31:
				setCataloged(CATALOGED_EDEFAULT);
				return;
			case 32:
				setAlias(false);
				return;
			case 33:
				setReference(REFERENCE_EDEFAULT);
				return;
			case 34:
				setHLQ((HLQ) null);
				return;
			case 35:
				setVolser(VOLSER_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return deleted;
			case 1:
				return DATA_ELEMENT_EDEFAULT == null ? dataElement != null : !DATA_ELEMENT_EDEFAULT.equals(dataElement);
			case 2:
				return ISYSTEM_EDEFAULT == null ? iSystem != null : !ISYSTEM_EDEFAULT.equals(iSystem);
			case 3:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 4:
				return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT.equals(creationDate);
			case 5:
				return MODIFIED_DATE_EDEFAULT == null ? modifiedDate != null : !MODIFIED_DATE_EDEFAULT.equals(modifiedDate);
			case 6:
				return SIZE_EDEFAULT == null ? size != null : !SIZE_EDEFAULT.equals(size);
			case 7:
				return EXTENSION_EDEFAULT == null ? extension != null : !EXTENSION_EDEFAULT.equals(extension);
			case 8:
				return TRANSFER_EDEFAULT == null ? transfer != null : !TRANSFER_EDEFAULT.equals(transfer);
			case 9:
				return HOST_CP_EDEFAULT == null ? hostCp != null : !HOST_CP_EDEFAULT.equals(hostCp);
			case 10:
				return LOCAL_CP_EDEFAULT == null ? localCp != null : !LOCAL_CP_EDEFAULT.equals(localCp);
			case 11:
				return badHex;
			case 12:
				return seqNo;
			case 13:
				return REVISION_EDEFAULT == null ? revision != null : !REVISION_EDEFAULT.equals(revision);
			case 14:
				return NOT_SYMBOL_EDEFAULT == null ? notSymbol != null : !NOT_SYMBOL_EDEFAULT.equals(notSymbol);
			case 15:
				return genericMapping != null;
			case 16:
				return specificMapping != null;
			case 17:
				return BIDI_OPTIONS_EDEFAULT == null ? bidiOptions != null : !BIDI_OPTIONS_EDEFAULT.equals(bidiOptions);
			case 19:
				return VOLUME_EDEFAULT == null ? volume != null : !VOLUME_EDEFAULT.equals(volume);
			case 20:
				return DSN_TYPE_EDEFAULT == null ? dsnType != null : !DSN_TYPE_EDEFAULT.equals(dsnType);
			case 21:
				return DSORG_EDEFAULT == null ? dsorg != null : !DSORG_EDEFAULT.equals(dsorg);
			case 22:
				return RECFM_EDEFAULT == null ? recfm != null : !RECFM_EDEFAULT.equals(recfm);
			case 23:
				return LRECL_EDEFAULT == null ? lrecl != null : !LRECL_EDEFAULT.equals(lrecl);
			case 24:
				return BLKSIZE_EDEFAULT == null ? blksize != null : !BLKSIZE_EDEFAULT.equals(blksize);
			case 25:
				return EXTENTS_EDEFAULT == null ? extents != null : !EXTENTS_EDEFAULT.equals(extents);
			case 26:
				return SPACE_UNITS_EDEFAULT == null ? spaceUnits != null : !SPACE_UNITS_EDEFAULT.equals(spaceUnits);
			case 27:
				return PRIMARY_EDEFAULT == null ? primary != null : !PRIMARY_EDEFAULT.equals(primary);
			case 28:
				return SECONDARY_EDEFAULT == null ? secondary != null : !SECONDARY_EDEFAULT.equals(secondary);
			case 29:
				return REFERENCE_DATE_EDEFAULT == null ? referenceDate != null : !REFERENCE_DATE_EDEFAULT.equals(referenceDate);
			case 30:
				return EXPIRATION_DATE_EDEFAULT == null ? expirationDate != null : !EXPIRATION_DATE_EDEFAULT.equals(expirationDate);
			case 31:
				return CATALOGED_EDEFAULT == null ? cataloged != null : !CATALOGED_EDEFAULT.equals(cataloged);
			case 32:
				return alias;
			case 33:
				return REFERENCE_EDEFAULT == null ? reference != null : !REFERENCE_EDEFAULT.equals(reference);
			case 34:
				return getHLQ() != null;
			case 35:
				return VOLSER_EDEFAULT == null ? volser != null : !VOLSER_EDEFAULT.equals(volser);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (volser: ");
		result.append(volser);
		result.append(')');
		return result.toString();
	}

} //OfflineDataSetImpl
