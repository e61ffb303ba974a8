/*
 * Models a sequential data set as an EMF object that reuses the data set attributes of its parent
 * class and adds reflective access by feature ID. eGet, eSet, eUnset and eIsSet map derived
 * feature IDs 0 to 34 onto the typed accessors and default constants, and send unmatched IDs to
 * the dynamic fallbacks. eInverseAdd, eInverseRemove and eBasicRemoveFromContainer keep the
 * containment link to an HLQ consistent on both ends. Moving the object to a new container first
 * detaches it from the old one. Remote properties are loaded through setFileProperties, and
 * attribute reads are refused for record format U.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * An implementation of the model object '<em><b>Sequential Data Set</b></em>'.
 */
public class SequentialDataSetImpl extends DataSetImpl implements	SequentialDataSet {
	protected SequentialDataSetImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Returns the metaclass from the package singleton; the switches below resolve their
		// feature IDs against it through eDerivedStructuralFeatureID.
		return FilesystemPackage.eINSTANCE.getSequentialDataSet();
	}

	@Override
	public void setResourceProperties(boolean assumeDirs, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Treats the data set as a file: both arguments pass unchanged to setFileProperties, and
		// its exceptions propagate to the caller.
		setFileProperties(assumeDirs, monitor);
	}

	@Override
	public boolean isSameType(DataElement element) {
		// The parent check runs first, so the type string is compared only for elements the parent
		// already accepts. A match then needs this exact, case-sensitive type name.
		if(!super.isSameType(element)) {
			return false;
		}
		return(element.getType().equals("mvs.SequentialDataSetObject"));
	}

	/**
	 * Ignores the argument and keeps the current modified date, so reflective eSet and eUnset on
	 * feature 5 leave the field as it was.
	 */
	public void setModifiedDate(Calendar newModifiedDate) {
		return;
	}

	// Feature 34 is the containing HLQ; 5 is the opposite feature on HLQ.
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// Non-negative IDs are features of this class. A negative ID skips the switch and is
		// stored as the container feature ID exactly as given.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 34:
					// Detaching from the current container first keeps the object from sitting in
					// two containers at once. The old container is told through the same
					// notification chain.
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					// Records otherEnd as the container under feature 34 and returns the chain
					// with any added notifications.
					return eBasicSetContainer(otherEnd, 34, msgs);
				default:
					// Other features have no inverse handling in this class and go to the dynamic
					// handler.
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 34:
					// Only the container link is cleared. otherEnd is not consulted because the
					// object has at most one container.
					return eBasicSetContainer(null, 34, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		// Negative IDs are handled the same way, by clearing the container.
		return eBasicSetContainer(null, featureID, msgs);
	}

	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 34:
					// Asks the HLQ to drop this object from its feature 5, the opposite end of
					// feature 34, so both sides stay in step.
					return eContainer.eInverseRemove(this, 5, HLQ.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		// A negative container ID encodes the container's own feature. For example, -3 gives -1 -
		// (-3) = 2, which is passed as the feature to remove from.
		return eContainer.eInverseRemove(this, -1 - eContainerFeatureID, null, msgs);
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Each case returns its value through the typed getter, boxing primitive booleans. ID 18
		// has no case, so like any unknown ID it reaches eDynamicGet.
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
				// With resolve false, the mapping comes from the basic getter without proxy
				// resolution; case 16 works the same way.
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
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		// newValue is cast to the feature's type without a check. A value of the wrong type throws
		// ClassCastException, and a null for the primitive boolean cases throws
		// NullPointerException on unboxing.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDeleted(((Boolean)newValue).booleanValue());
				return;
			case 1:
				setDataElement((DataElement)newValue);
				return;
			case 2:
				setISystem((IHost)newValue);
				return;
			case 3:
				setName((String)newValue);
				return;
			case 4:
				setCreationDate((Calendar)newValue);
				return;
			case 5:
				setModifiedDate((Calendar)newValue);
				return;
			case 6:
				setSize((Integer)newValue);
				return;
			case 7:
				setExtension((String)newValue);
				return;
			case 8:
				setTransfer((String)newValue);
				return;
			case 9:
				setHostCp((String)newValue);
				return;
			case 10:
				setLocalCp((String)newValue);
				return;
			case 11:
				setBadHex(((Boolean)newValue).booleanValue());
				return;
			case 12:
				setSeqNo(((Boolean)newValue).booleanValue());
				return;
			case 13:
				setRevision((String)newValue);
				return;
			case 14:
				setNotSymbol((String)newValue);
				return;
			case 15:
				setGenericMapping((MVSFileMapping)newValue);
				return;
			case 16:
				setSpecificMapping((MVSFileMapping)newValue);
				return;
			case 17:
				setBidiOptions((BidiOptions)newValue);
				return;
			case 19:
				setVolume((String)newValue);
				return;
			case 20:
				setDsnType((String)newValue);
				return;
			case 21:
				setDsorg((String)newValue);
				return;
			case 22:
				setRecfm((String)newValue);
				return;
			case 23:
				setLrecl((String)newValue);
				return;
			case 24:
				setBlksize((String)newValue);
				return;
			case 25:
				setExtents((String)newValue);
				return;
			case 26:
				setSpaceUnits((String)newValue);
				return;
			case 27:
				setPrimary((String)newValue);
				return;
			case 28:
				setSecondary((String)newValue);
				return;
			case 29:
				setReferenceDate((Calendar)newValue);
				return;
			case 30:
				setExpirationDate((Calendar)newValue);
				return;
			case 31:
				// This case passes the Boolean object through without unboxing, so null reaches
				// the setter here, unlike cases 0, 11 and 32.
				setCataloged((Boolean)newValue);
				return;
			case 32:
				setAlias(((Boolean)newValue).booleanValue());
				return;
			case 33:
				setReference((String)newValue);
				return;
			case 34:
				setHLQ((HLQ)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		// Restores each feature to its EDEFAULT constant. The boolean features go back to false,
		// and the two mappings and the HLQ go back to null.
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
				setGenericMapping((MVSFileMapping)null);
				return;
			case 16:
				setSpecificMapping((MVSFileMapping)null);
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
				setHLQ((HLQ)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		// A feature counts as set when its field differs from its default under equals, or is
		// non-null when the default is null. Boolean features count as set only when true.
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
				// The mappings are compared with null directly rather than with a default
				// constant; case 16 does the same.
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
				// This class has no HLQ field, so presence is read through getHLQ.
				return getHLQ() != null;
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	protected boolean canGetAttribute() {
		// Format U makes attribute reads unavailable. A missing (null) format or any other value
		// allows them, and because the comparison is exact, "u" does not match.
		String format = getRecfm(false);
		if (format != null && format.equals("U")) {
			return false;
		}
		return true;
	}


	/**
	 * This field sits outside the feature switches, so reflective eGet and eSet do not reach it,
	 * and its accessors send no change notification.
	 */
	protected String seqDSNType;

	public void setSeqDSNType(String type) {
		// Stores the value as given, null included, with no validation.
		this.seqDSNType = type;
	}

	public String getSeqDSNType() {
		return this.seqDSNType;
	}
}
