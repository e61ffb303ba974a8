/*
 * Models a migrated MVS data set in the EMF resource tree and lets it be recalled or deleted
 * through host commands. hrecall and hdelete each validate the operation, run a command on a
 * command subject, remove that subject from its data store when useSpirit() holds, and log the
 * reply. On success they rework the HLQ's children: a recalled set is turned into a regular or
 * VSAM data set, and a deleted set can lead to a same-named entry being converted. The reflective
 * eGet, eSet, eUnset and eIsSet methods and the inverse methods map numeric feature IDs onto the
 * inherited accessors, with feature 34 as the containing HLQ.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.Calendar;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * An implementation of the model object '<em><b>Migrated Data Set</b></em>'.
 */
public class MigratedDataSetImpl extends DataSetImpl implements MigratedDataSet {
	

	protected MigratedDataSetImpl() {
		super();
	}

	/**
	 * Returns the metaclass registered in the filesystem package, which EMF's reflective machinery
	 * uses to resolve feature IDs for this object.
	 */
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getMigratedDataSet();
	}




	/**
	 * Recalls the data set on the host and returns the host's message text; any exception from the
	 * validator or the command is thrown before the local model is touched.
	 */
	public String hrecall(IProgressMonitor monitor) throws InterruptedException,	RemoteFileException {
		// Check the operation is allowed
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.MIGRATE, this)  ;
		// The command runs against this subject rather than against this object, so the subject's
		// data element may differ from this one's and is cleaned up below.
		MVSObject spiritObj = getMVSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			// A timeout of -1 is passed straight through to RSEClient. If the command throws,
			// ffsResponse stays null, but the exception leaves the method after the finally block,
			// so the null value is never read.
			ffsResponse = RSEClient.command(spiritObj, "C_HRECALL", -1, monitor); //$NON-NLS-1$
		} finally {
			// Runs whether or not the command failed, so the temporary subject is always removed
			// and this element takes on whatever type the host reported for it.
			if (useSpirit()) {
				// Copy the subject's type onto this element, then remove the subject from the data store
				DataElement de = spiritObj.getDataElement();
				getDataElement().setAttribute(DE.A_TYPE, de.getType());
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}		
		String msg = ffsResponse.getMessageString();
		ZosPlugin.logInfo(msg); 
		// Only a successful recall changes the model; on failure the message is still logged and
		// returned.
		if (ffsResponse.isSuccess()){
			//If recall is successfull, we need to replace this MigradetDataSet by a real DataSet object
			
			HLQ hlq = this.getHLQ();
			DataElement hlqDE = hlq.getDataElement();
			// The HLQ's children are snapshotted under the list's lock so the scans below do not
			// conflict with changes made to the live list.
			List list = hlqDE.getNestedData();
			DataElement de = null;
			String dsn = this.getName();
			boolean isVsam = false;
			if (list != null){
				Object[] listArray = null;
				synchronized (list) {
					listArray = list.toArray();
				}
				// Linear search for a non-deleted child whose name equals dsn. de is reset to null
				// at the end of every non-matching pass, so after the loop it holds either the
				// match or null.
				for (int i = 0; i < listArray.length; i++){
					de = (DataElement)listArray[i];
					if (!de.isDeleted()){
						if (de.getName().equals(dsn)){
							// Only the exact type string "mvs.VsamDataSetObject" marks the match
							// as VSAM; a match of any other type leaves isVsam false and falls
							// through to typeChanged.
							if (de.getType() != null && de.getType().equals("mvs.VsamDataSetObject")) { //$NON-NLS-1$
								isVsam = true;
							}
							break;
						}
					}
					de = null;
				}
				
				//A VSAM data component (.DATA or .INDEX) that is not listed itself is looked up
				//under its cluster name, which then replaces this MigratedDataSet.
				if (de == null && (dsn.endsWith(".DATA") || dsn.endsWith(".INDEX"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// Strips the last qualifier, e.g. "A.B.DATA" becomes "A.B" and "A.B.INDEX"
					// becomes "A.B"; the dsn check guarantees a '.' exists, so lastIndexOf never
					// returns -1 here.
					String dsnCluster = dsn.substring(0, dsn.lastIndexOf('.'));
					for (int i = 0; i < listArray.length; i++){
						de = (DataElement)listArray[i];
						if (!de.isDeleted()){
							if (de.getName().equals(dsnCluster)){
								// Finding the cluster marks the result as VSAM without checking
								// the element's type, and dsn now names the cluster passed on to
								// changeMigratedVsam.
								isVsam = true;
								dsn = dsnCluster;
								break;
							}
						}
						de = null;
					}	
				}
			}
			
			// If the HLQ has no nested list, or no match was found, isVsam stays false and the
			// object is handled as a plain type change.
			if (isVsam){
				changeMigratedVsam(hlq, dsn, de, monitor);
			}
			else{
				typeChanged(monitor);
			}
		}
		return msg;
	}
	
	/**
	 * Deletes the migrated data set on the host and returns the host's message; as in hrecall, the
	 * command subject is removed in the finally block even when the command throws.
	 */
	public String hdelete(IProgressMonitor monitor) throws InterruptedException,	RemoteFileException {
		// Check the operation is allowed
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.DELETE, this)  ;
		MVSObject spiritObj = getMVSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(spiritObj, "C_HDELETE", -1, monitor); //$NON-NLS-1$
		} finally {
			// Unlike hrecall, no type is copied back, because this object is removed from the
			// model on success.
			if (useSpirit()) {
				// Remove the command subject from the data store
				DataElement de = spiritObj.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}		
		String msg = ffsResponse.getMessageString();
		ZosPlugin.logInfo(msg); 
		if (ffsResponse.isSuccess()){
			// The HLQ is read before this object's related sets and the object itself are deleted,
			// and that reference is used for the lookup and conversion below.
			HLQ hlq = this.getHLQ();
			this.deleteRelatedDataSets();
			this.deleteDataSet();
			DataElement hlqDE = hlq.getDataElement();
			List list = hlqDE.getNestedData();
			
			//if after deleting this, there is no more one with same name then change the corresponding MigratedDataSmetObject to a DataSet (most likely a vsam)
			if (!this.exists(list, name) && !this.exists(list, name+".DATA") && !this.exists(list, name+".INDEX")){ //$NON-NLS-1$ //$NON-NLS-2$
				// Passing null as the element leaves it to changeMigratedVsam to handle the case
				// where no matching element was found.
				changeMigratedVsam(hlq, name, null, monitor);
			}
		}
		return msg;
	}

	/**
	 * Returns true if any non-deleted element in the list has exactly the given name; a null or
	 * empty list yields false. The parameter hides the name field.
	 */
	private boolean exists(List list, String name) {
		DataElement de = null;
		if (list != null){
			Object[] listArray = null;
			// The list is copied under its own lock, as in hrecall, and the copy is then scanned
			// without holding the lock.
			synchronized (list) {
				listArray = list.toArray();
			}
			for (int i = 0; i < listArray.length; i++){
				de = (DataElement)listArray[i];
				if (!de.isDeleted()){
					if (de.getName().equals(name)){
						return true;
					}
				}
			}		
		}
		return false;
	}

	/**
	 * Always returns an empty string without contacting the host, so a migrated set reports no
	 * attributes.
	 */
	protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		String atts = ""; //$NON-NLS-1$
		return atts;
	}

	/**
	 * Both the inherited checks and an exact match on the type string "mvs.MigratedDataSetObject"
	 * must hold; a non-null type is needed for the equals call.
	 */
	public boolean isSameType(DataElement ele) {
		if (!super.isSameType(ele)) return false;
		return ele.getType().equals("mvs.MigratedDataSetObject"); //$NON-NLS-1$
	}


	
	/**
	 * Feature 34 is the HLQ container reference. Before attaching to a new container the object is
	 * detached from any current one, so it never has two parents.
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
		// Negative feature IDs, which encode an opposite feature, follow the same
		// detach-then-attach order as feature 34.
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * Removing the container reference clears it with a null container, keeping the same feature
	 * ID.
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
	 * Tells the current container to drop this object. For the HLQ link the container side is
	 * feature 5 of HLQ; other negative IDs are converted back with EOPPOSITE_FEATURE_BASE -
	 * eContainerFeatureID.
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 34:
					// This call assumes eContainer is non-null whenever eContainerFeatureID is 34,
					// which eInverseAdd sets up together.
					return eContainer.eInverseRemove(this, 5, HLQ.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
	}

	/**
	 * Maps feature IDs 0 to 34 to their getters; ID 18 has no case here, so it and any unknown ID
	 * go to eDynamicGet. Boolean features are returned as shared Boolean constants.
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
				// For the two mapping references, resolve selects between the resolving getter and
				// basicGet, which returns the stored reference as it is.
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

	/**
	 * Casts newValue to the feature's type; a value of the wrong type throws ClassCastException,
	 * and a null for the primitive boolean features 0, 11, 12 and 32 throws NullPointerException
	 * when unboxed.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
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
		// Reached for ID 18 and any feature not matched above.
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Resets each feature to its EDEFAULT constant, or to false or null where no constant is used;
	 * ID 18 is again left to the dynamic path.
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
				// Clearing the HLQ goes through setHLQ, so the container handling inside that
				// setter applies.
				setHLQ((HLQ)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * A feature counts as set when its field differs from its default, with a null-safe
	 * comparison, so a field equal to its default reads as unset; boolean features count as set
	 * only when true.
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
				// The HLQ is checked through its getter rather than a field, so a non-null
				// container reported by getHLQ counts as set.
				return getHLQ() != null;
		}
		return eDynamicIsSet(eFeature);
	}

} //MigratedDataSetImpl
