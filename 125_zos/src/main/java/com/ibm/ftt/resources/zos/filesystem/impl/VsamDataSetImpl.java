/*
 * Represents one VSAM data set as an EMF model object in the z/OS resource tree, contained by an
 * HLQ under feature id 34 and carrying its own VSAM type character as feature id 35. The
 * reflective eGet, eSet, eUnset and eIsSet methods map feature ids to the inherited data set
 * accessors, and anything unmatched goes to EMF's dynamic handlers. Server work is sent as
 * RSEClient commands to fetch VSAM attributes, delete and rename. Fetched attributes are cached in
 * one string array that is refreshed only on the first read or when the stale flag is set.
 * getPropertyValue records the data and index component names as a side effect, and the rename
 * command later sends them.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.FFSAttributeParser;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;
import com.ibm.ftt.rse.mvs.util.VSAMPropertiesConstants;
import com.ibm.ftt.rse.mvs.util.VSAMPropertiesParser;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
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
 * An implementation of the model object '<em><b>Vsam Data Set</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.VsamDataSetImpl#getVsamType <em>Vsam Type</em>}</li>
 * </ul>
 * </p>
 */
public class VsamDataSetImpl extends DataSetImpl implements VsamDataSet {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2007 All rights reserved. "
	    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    /**
     * The default value of the '{@link #getVsamType() <em>Vsam Type</em>}' attribute.
     * @see #getVsamType()
     */
    protected static final char VSAM_TYPE_EDEFAULT = '\0';
    // Initial number of VSAM attribute slots before the server values are pulled
    int VSAM_ATTR_LIST_SIZE = 77;

    /**
     * Parsed VSAM attribute strings, read by the index that VSAMPropertiesConstants.indexForKey
     * returns. The array starts as VSAM_ATTR_LIST_SIZE empty strings and is replaced wholesale by
     * the parser's array after each successful pull.
     */
    String[] vsamAttributes;

    /**
     * Data and index component names, set only when getPropertyValue reads attribute indexes 41
     * and 42. Until then they stay empty strings, and issueRenameCommand sends those empty values.
     */
    private String dataDsName = "";
    private String indexDsName = "";
    /**
     * Becomes true after the first successful pullVSAMProperties; while it is false, every VSAM
     * property read tries the server again.
     */
    private boolean setAttribute = false;

    /**
     * The cached value of the '{@link #getVsamType() <em>Vsam Type</em>}' attribute.
     * @see #getVsamType()
     */
    protected char vsamType = VSAM_TYPE_EDEFAULT;

    /**
     * Each slot is filled with an empty string, so a property read before any successful pull
     * returns "" rather than null.
     */
    protected VsamDataSetImpl() {
	super();

	vsamAttributes = new String[VSAM_ATTR_LIST_SIZE];
	for (int i = 0; i < vsamAttributes.length; i++) // initializing
	{
	    vsamAttributes[i] = "";
	}
    }

    /**
     * Ties this implementation to the VsamDataSet EClass in the package registry; EMF uses it to
     * resolve the feature ids used in the switch statements below.
     */
    protected EClass eStaticClass() {
	return FilesystemPackage.eINSTANCE.getVsamDataSet();
    }

    public char getVsamType() {
	return vsamType;
    }

    /**
     * A notification carrying the old and new characters is sent under feature id 35 only when
     * eNotificationRequired reports listeners; with none attached, the field changes silently.
     */
    public void setVsamType(char newVsamType) {
	char oldVsamType = vsamType;
	vsamType = newVsamType;
	if (eNotificationRequired())
	    eNotify(new ENotificationImpl(this, Notification.SET, 35, oldVsamType, vsamType));
    }

    /**
     * Used to determine if two {@link DataElement} objects are representing a resource
     * of the same type.
     */
    public boolean isSameType(DataElement de)
    {
        // The element counts as the same type only if its type string matches exactly and the
        // first character of its source equals this object's vsamType. For example, a VSAM element
        // whose source begins with a different character than vsamType returns false.
        if (de.getType().equals("mvs.VsamDataSetObject")){
            if (de.getSource().charAt(0) == getVsamType())
              return true;
            else
              return false;
          }
        return false;
    }

    /**
     * A non-negative featureID is mapped through eDerivedStructuralFeatureID, and only the HLQ
     * container feature (34) is handled here. A negative id is EMF's encoding of a container
     * reference that has no opposite.
     */
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
	if (featureID >= 0) {
	    switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
		case 34:
		    // Detaching from the current container first means the object never sits in two
		    // containers, and the old container receives its inverse-remove notification.
		    if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		    return eBasicSetContainer(otherEnd, 34, msgs);
		default:
		    return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
	    }
	} else {
	    if (eContainer != null)
		msgs = eBasicRemoveFromContainer(msgs);
	    return eBasicSetContainer(otherEnd, featureID, msgs);
	}
    }

    /**
     * Clears the container link for feature 34 or for an encoded negative id; other features go to
     * the dynamic handler.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
	if (featureID >= 0) {
	    switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
		case 34:
		    return eBasicSetContainer(null, 34, msgs);
		default:
		    return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
	    }
	} else {
	    return eBasicSetContainer(null, featureID, msgs);
	}
    }

    public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
	if (eContainerFeatureID >= 0) {
	    switch (eContainerFeatureID) {
		case 34:
		    // Asks the HLQ to drop this object from its own feature 5, the opposite end of this
		    // object's container reference.
		    return eContainer.eInverseRemove(this, 5, HLQ.class, msgs);
		default:
		    return eDynamicBasicRemoveFromContainer(msgs);
	    }
	} else {
	    // For a negative container feature id, -1 - id recovers the original feature number; for
	    // example, an id of -3 becomes 2.
	    return eContainer.eInverseRemove(this, -1 - eContainerFeatureID, null, msgs);
	}
    }

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
	// Ids 0 to 33 are the inherited data set features, 34 is the owning HLQ and 35 the VSAM type.
	// Id 18 has no case, so it falls through to eDynamicGet like any unknown id.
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
		// With resolve true, the mapping getter may resolve a proxy; with false, the basic getter
		// returns the stored reference as it is.
		if (resolve)
		    return getGenericMapping();
		return basicGetGenericMapping();
	    case 16:
		if (resolve)
		    return getSpecificMapping();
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
		// The char is boxed in a Character because reflective access always returns an Object.
		return new Character(getVsamType());
	}
	return eDynamicGet(eFeature, resolve);
    }

    /**
     * Each value is cast to the feature's type, so a value of the wrong class throws
     * ClassCastException. For the boolean and char features, a null value throws
     * NullPointerException during unboxing.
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
		setVsamType(((Character) newValue).charValue());
		return;
	}
	eDynamicSet(eFeature, newValue);
    }

    /**
     * Each case restores the feature's EDEFAULT constant, false for boolean flags, or null for
     * references, so a later eIsSet call on that feature reports false.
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
		setVsamType(VSAM_TYPE_EDEFAULT);
		return;
	}
	eDynamicUnset(eFeature);
    }

    /**
     * Most cases report a feature as set when its value differs from its EDEFAULT; the
     * null-checking form also handles a null default without calling equals on it.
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
		// Uses the getter rather than a field, because the HLQ link is held as the EMF container.
		return getHLQ() != null;
	    case 35:
		// The NUL character default means a VSAM type of '\0' is indistinguishable from an unset
		// one.
		return vsamType != VSAM_TYPE_EDEFAULT;
	}
	return eDynamicIsSet(eFeature);
    }

    public String toString() {
	// A proxy prints only the superclass form, so its unresolved state is not hidden by fields
	// that may be unloaded.
	if (eIsProxy())
	    return super.toString();

	// For a vsamType of 'X', this appends " (vsamType: X)" to the superclass text.
	StringBuffer result = new StringBuffer(super.toString());
	result.append(" (vsamType: ");
	result.append(vsamType);
	result.append(')');
	return result.toString();
    }

    /**
     * This is the vsam properties parser, the returned VSAM properties are saved as one string array
     * 
     * @param key
     * @param listener
     * @param source
     * @param formatted
     */
    public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted) {
        try {
            // Only servers accepted by isMinerSince take the VSAM attribute path; any other server
            // gets the generic data set properties from the superclass.
            if (isMinerSince("8.0.3")) {       	
                // The server is contacted on the first read or after the object is marked stale.
                // The stale flag is cleared even when the pull fails, but setAttribute then stays
                // false, so the next read retries.
                if ( !setAttribute || isStale()){
                    pullVSAMProperties();//Pull the property only if it the first time we are fetching or the stale flag is set to be true				
                    setStale(false);
                }
                // An unknown key maps to -1 and yields an empty string instead of an array access.
                int index = VSAMPropertiesConstants.indexForKey(key);
                if (index == -1)
                    return "";
                // Reading the data or index component name also stores it for issueRenameCommand,
                // so a rename sends whatever was last read through these two keys.
                if (index == 41) {
                    setVsamDataName(vsamAttributes[index]); // get data name
                }
                if (index == 42) {
                    setVsamIndexName(vsamAttributes[index]); // get index name
                }
                // This attribute comes back as a Date; an unparsable value, where getCalendar
                // returns null, gives "" instead.
                if (index == 14) { // date attribute, returned as a Date
                    Calendar calender = FFSAttributeParser.getCalendar(vsamAttributes[index]);
                    if (calender == null)
                        return "";
                    else {
                        Date date = calender.getTime();
                        return (Object) date;
                    }
                }
                // For these three attributes, a blank or whitespace-only value is replaced by the
                // "none" message from processEmptyProperty.
                if (index == 82 || index == 80
                        || index == 81) { // attributes shown with the "none" message when empty
                    String propertyValue = vsamAttributes[index];
                    propertyValue = processEmptyProperty(propertyValue);
                    return propertyValue;
                }
                return vsamAttributes[index];

            } else
                return super.getPropertyValue(key, listener, source, formatted);
        } catch (Exception e) {
            // Any failure, including a remote error during the pull, is logged and the method
            // returns null rather than throwing to the properties view.
            ZosPlugin.logError(e.toString(),e);
        }
        return null;
    }

    public String[] pullVSAMProperties() throws RemoteFileException, InterruptedException {
        String[] properties = null;
        MVSObject subject = getMVSObjectForCommandSubject();
        DataElement[] args = new DataElement[1];
        // The only argument is this data set's name, built against the same command subject.
        args[0] = RSEClient.argument(subject, getName());
        FFSResponse ffsResponse = null;
        try {
            // The command runs with a NullProgressMonitor, so it reports no progress and cannot be
            // cancelled through a monitor.
            ffsResponse = RSEClient.command(subject, "C_GET_VSAM_ATTRIBUTE", args, 60, new NullProgressMonitor());

        } finally {
            // When useSpirit() is true, the subject's data element is removed from its DataStore
            // parent after the command, even if the command throws.
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
        // Only a successful response replaces the cached array and sets setAttribute. On failure,
        // the previous array and flag are kept and the method returns null.
        if (ffsResponse.isSuccess()) {
            properties = VSAMPropertiesParser.parseAttributes((String) ffsResponse.getResults());
            vsamAttributes = properties;
            setAttribute = true;
        }
        return properties;
    }

    public boolean delete(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        // The operation validator is consulted before the deleted check and before any server
        // call.
        MVSResourceOperationValidator.getInstance().checkOperation(DeleteFileOperationType.getInstance(), FileOperation.DELETE, this);
        // An object already marked deleted reports success without sending a second delete
        // command.
        if (isDeleted())
            return true; // don't need to delete again
        FFSResponse ffsResponse = issueDeleteCommand(monitor);
        // Local state is updated only after the server reports success; the method returns
        // false when it does not.
        if (ffsResponse.isSuccess()) {
            deleted(monitor);
        }
        return ffsResponse.isSuccess();
    }

    /**
     * Sends the delete for the command subject and returns the raw response, so delete decides
     * from isSuccess whether to update local state.
     */
    protected FFSResponse issueDeleteCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        MVSObject subject = getMVSObjectForCommandSubject();
        try {
            return RSEClient.command(subject, "C_DELETE_VSAM", monitor);
        } finally {
            // The same data element cleanup as the other commands, done in finally so it also runs
            // when the command throws.
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
    }

    @Override
    public void rename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

        // Validation runs first; the rename command follows, and renamed then updates local state
        // once the command returns without throwing.
        MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.RENAME, this);
        issueRenameCommand(newName, monitor);
        renamed(newName, monitor);

    }

    /**
     * The command carries three arguments in order: the new name, then the stored data component
     * name, then the stored index component name.
     */
    protected FFSResponse issueRenameCommand(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        MVSObject subject = getMVSObjectForCommandSubject();
        DataElement[] dArgs = new DataElement[3]; // The dataname and indexname
        // if associated
        dArgs[0] = RSEClient.argument(subject, newName);
        // These values come from fields that getPropertyValue fills, and they stay empty strings
        // unless indexes 41 and 42 have been read.
        dArgs[1] = RSEClient.argument(subject, getVsamDataName());
        dArgs[2] = RSEClient.argument(subject, getVsamIndexName());

        try {
            return RSEClient.command(subject, "C_RENAME_VSAM", dArgs, monitor);
        } finally {
            // When useSpirit() is true, the subject's data element is removed after the rename,
            // whether it succeeded or threw.
            if (useSpirit()) {
                DataElement de = subject.getDataElement();
                de.getDataStore().deleteObject(de.getParent(), de);
            }
        }
    }

    public void setVsamDataName(String name) {
        dataDsName = name;
    }

    public String getVsamDataName() {
        return dataDsName;
    }

    public void setVsamIndexName(String name) {
        indexDsName = name;
    }

    public String getVsamIndexName() {
        return indexDsName;
    }

    /**
     * Null passes through unchanged; otherwise the value is trimmed, and an empty result becomes
     * the "none" message. For example, "  " gives DataSetAttributes_NoneMsg, while " KSDS " gives
     * "KSDS".
     */
    protected String processEmptyProperty(String property) {
        if (property != null) {
            property = property.trim();
            if (property == null || property.equals(""))
                property = MVSUtilResources.DataSetAttributes_NoneMsg;
        }
        return property;
    }
}
