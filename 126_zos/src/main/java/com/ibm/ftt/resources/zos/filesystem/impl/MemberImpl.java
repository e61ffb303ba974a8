/*
 * Models one member of a partitioned data set as an EMF object whose container, under feature 19,
 * is its PartitionedDataSet, and routes nearly every query about the member through that parent:
 * data set name, HLQ, record format, file system, data store and data-set-level properties. When
 * isMinerSince reports at least 7.6.1, each remote operation is sent as a command on the parent
 * data set's element with the member name as an argument; otherwise the superclass command is
 * used. Rename and delete are applied to this member and to the same-named member of every related
 * data set. Removal keeps the parent's member count, specific-mapping container and member list in
 * step, and publishes events before and after the list changes.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.rse.BidiOptionsConvertor;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

public class MemberImpl extends MVSResourceImpl implements Member {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Protected, so instances are expected to come from the model's factory rather than direct
	 * construction.
	 */
	protected MemberImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getMember();
	}

	@Override
	public PartitionedDataSet getPartitionedDataSet() {
		// Only a container held under feature 19 counts as the data set; a member contained under
		// any other feature reports no data set.
		if (eContainerFeatureID != 19)
			return null;
		return (PartitionedDataSet)eContainer;
	}

	@Override
	public void setPartitionedDataSet(PartitionedDataSet newPartitionedDataSet) {
		// Passing null disposes the member first and then still runs the detach logic below, so
		// unsetting the data set both tears down the member and removes it from its container.
		if (newPartitionedDataSet == null) {
			dispose();
		}
		
		// Relinks when the container object changes, or when it is the same object but held under
		// a different feature than 19; otherwise only a SET notification is sent, with old and new
		// value both equal to the argument.
		if (newPartitionedDataSet != eContainer || (eContainerFeatureID != 19 && newPartitionedDataSet != null)) {
			// Stops the member from being placed under one of its own descendants, which would
			// form a containment cycle.
			if (EcoreUtil.isAncestor(this, newPartitionedDataSet))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString()); //$NON-NLS-1$
			// The removal from the old container, the inverse add to the new data set and the
			// container update are all collected in one chain and dispatched together, so
			// listeners see a consistent state.
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newPartitionedDataSet != null)
				msgs = ((InternalEObject)newPartitionedDataSet).eInverseAdd(this, 36, PartitionedDataSet.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newPartitionedDataSet, 19, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, newPartitionedDataSet, newPartitionedDataSet));
	}

	@Override
	public void setResourceProperties(boolean refresh, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		setFileProperties(refresh, monitor);
	}  

	/**
	 * Follows member to data set to HLQ to file system, so it needs a parent data set whose HLQ is
	 * set.
	 */
	@Override
	public MVSFileSystem getMVSFileSystem() 
	{
		return getPartitionedDataSet().getHLQ().getMVSFileSystem();
	}

	/**
	 * Called for this member and for same-named members of related data sets during deletion; it
	 * updates the parent before the member leaves the model.
	 */
	private void deleteMember() {
		PartitionedDataSet pds = getPartitionedDataSet();
		int count = pds.getCount();
		// The count is decremented only while positive, so it never goes below zero.
		if(count>0) {
			pds.setCount(count-1);
		}

		// A member-level specific mapping is also held inside the parent data set's specific
		// mapping container, so it must be removed from there and the mapping store saved, or a
		// stale entry would survive the deletion.
		MVSFileMapping mappings = getSpecificMapping();
		if (mappings != null) {
			// remove the specific mappings
			setSpecificMapping(null);
			MVSFileMapping maps = pds.getSpecificMapping();
			((MVSFileMappingContainer)maps).remove(mappings);
			storeMapping();
		}

		internalRemove();
	}

	@Override
	protected void internalRemove(){
		// Publishes event 3 before the member leaves the list and event 1 after, so subscribers
		// get notice on both sides of the change.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));

		List members = getPartitionedDataSet().getMember();
		// The member list is locked during removal, guarding against other code that synchronizes
		// on the same list.
		synchronized(members){
			members.remove(this);
		}	

		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));	
	}

	/**
	 * Inverse add notification.
	 * 
	 * @param otherEnd the opposite endpoint of the new link
	 * @param featureID the feature id of the link
	 * @param baseClass The base class of the feature ID
	 * @param msgs the notification chain
	 * @return the notification chain
	 */
	public NotificationChain eInverseAdd(
		InternalEObject otherEnd,
		int featureID,
		Class baseClass,
		NotificationChain msgs) { 
		// Non-negative IDs are regular features: feature 19 (the data set) replaces any current
		// container; other features go to dynamic handling. Negative IDs are treated as a
		// container link and stored as given.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 19:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 19, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * Inverse remove notification.
	 * 
	 * @param otherEnd the opposite endpoint of the link to remove
	 * @param featureID the feature id of the link
	 * @param baseClass The base class of the feature ID
	 * @param msgs the notification chain
	 * @return the notification chain
	 */
	public NotificationChain eInverseRemove(
		InternalEObject otherEnd,
		int featureID,
		Class baseClass,
		NotificationChain msgs) { 
		// Dropping the feature 19 link, or any negative-ID container link, just clears the
		// container, with no inverse call back to the data set.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 19:
					return eBasicSetContainer(null, 19, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Basic inverse remove from the container.
	 * 
	 * @param msgs the notification chain
	 * @return the notification chain
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) { 
		// For feature 19 the data set is told to drop this member via its inverse remove with
		// feature 36 and PartitionedDataSet.class; a negative ID is turned back into a feature
		// number with -1 - id before calling the container.
		if (eContainerFeatureID >= 0)
			switch (eContainerFeatureID) {
				case 19:
					return eContainer.eInverseRemove(this, 36, PartitionedDataSet.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		return eContainer.eInverseRemove(this, -1 - eContainerFeatureID, null, msgs);
	}

	/**
	 * Get the feature value.
	 * 
	 * @param eFeature the feature to get
	 * @param resolve resolve flag
	 * @return the feature value
	 */	
	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) { 
		// Boolean features (0, 11, 12) are boxed; for the mapping features 15 and 16 the resolve
		// flag chooses between the resolving getter and the basic getter. Feature 18 has no case
		// and falls through to dynamic handling.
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
				return getPartitionedDataSet();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Set feature value.
	 * 
	 * @param eFeature the feature to set
	 * @param newValue the new value to set
	 */	
	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		// Each case casts newValue to that feature's type, so a value of the wrong type raises
		// ClassCastException; a null Boolean for features 0, 11 or 12 raises NullPointerException
		// on unboxing.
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
				setPartitionedDataSet((PartitionedDataSet)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * UnSet feature value.
	 * 
	 * @param eFeature the feature to unset
	 */	
	@Override
	public void eUnset(EStructuralFeature eFeature) { 
		// Unsetting restores each feature's default; for feature 19 this goes through
		// setPartitionedDataSet(null), which disposes the member.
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
				setPartitionedDataSet((PartitionedDataSet)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Is feature value set?
	 * 
	 * @param eFeature the feature to check
	 * @return true if this feature value is set or the value differs from the default value
	 */	
	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		// Boolean features count as set only when true, mappings when non-null, and other
		// attributes when they differ from their default, with a null default meaning any non-null
		// value is set.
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
				return getPartitionedDataSet() != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Prefixes the given name with the parent data set name, so it needs a parent data set.
	 */
	@Override
	public String getFullName(String nameStr) {
		return getFullName(getPartitionedDataSet().getName(),nameStr);
	}

	@Override
	public String getENQName() {
		DataSet dataSet = getPartitionedDataSet();
		String enqName = dataSet.getENQName();
		return getFullName(enqName,getName());
	}

	/**
	 * Builds the MVS member notation, for example "USER.SRC" and "PROG1" give "USER.SRC(PROG1)".
	 */
	private String getFullName(String dsName, String nameStr) {
		return new StringBuilder(String.valueOf(dsName)).append('(').append(nameStr).append(')').toString();
	}

	/**
	 * Attribute queries are allowed only when the parent has a record format that does not start
	 * with 'U'; for example "FB" allows them, while "U" or a null format refuses them.
	 */
	@Override
	protected boolean canGetAttribute() {
		String recfm = getDataSet().getRecfm();
		if (recfm == null || recfm.charAt(0) == 'U')
			return false;
		return true;
	}

	@Override
	protected DataSet getDataSet() {
		return getPartitionedDataSet();
	}

	@Override
	protected String getDataSetName() {
		return getDataSet().getName();
	}

	@Override
	protected String getMemberName() {
		return getName();
	}

	@Override
	protected HLQ internalGetHLQ() {
		return getDataSet().getHLQ();
	}

	/**
	 * The parent path has two segments, HLQ then data set name, for example "USER/USER.SRC".
	 */
	@Override
	protected IPath getParentPath() {
		IPath path = new Path(internalGetHLQ().getName());
		path = path.append(getDataSetName());

		return path;
	}

	/**
	 * Every related data set is assumed to be a PartitionedDataSet; the member in the parent is
	 * renamed directly, while in the others the member with the old name is looked up and renamed
	 * only if it is found.
	 */
	@Override
	protected void internalRename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		String oldName = getName();
		DataSet parent = getDataSet();
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(parent);
		for (Iterator iter = dataSets.iterator(); iter.hasNext();) {
			PartitionedDataSet pds = (PartitionedDataSet)iter.next();
			if (pds == parent) {
				setName(newName);
			} else {
				Member member = pds.findMember(oldName);
				if (member != null) {					
					member.setName(newName);
				}
			}
		}
	}

	/**
	 * The name is captured first and used to find matching members in the related data sets;
	 * deleteMember is applied to each match, and each match is assumed to be a MemberImpl.
	 */
	@Override
	public void deleted(IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		String name = getName();
		DataSet parent = getDataSet();
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(parent);
		for (Iterator iter = dataSets.iterator(); iter.hasNext();) {
			PartitionedDataSet pds = (PartitionedDataSet)iter.next();
			if (pds == parent) {
				deleteMember();
			} else {
				Member member = pds.findMember(name);
				if (member != null) {
					((MemberImpl)member).deleteMember();
				}
			}
		}
	}
	
	@Override
	protected void extensionChanged(){
		// No event is published during a rename, so a rename does not also report an extension
		// change; otherwise event 2 goes out with the current name as both old and new name.
		if(!fIsRenaming){
			// publish a extension changed event
			getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, this.getName(), this.getName()));	
		}
	}

	@Override
	public int getRecordLength()
	{
		return getPartitionedDataSet().getRecordLength();
	}

	@Override
	public boolean isFixedRecord()
	{
		return getPartitionedDataSet().isFixedRecord();
	}

	/**
	 * A modified date whose time is exactly 00:00:00 is treated as unknown and gives 0; for
	 * example a time of 14:30:05 returns the calendar's milliseconds, while midnight returns 0.
	 */
	@Override
	public long getLastModified() {
		Calendar cal = getModifiedDate();
		if (cal != null && (cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0 || cal.get(Calendar.SECOND) != 0))
			return cal.getTimeInMillis();
		return 0;
	}

	@Override
	public boolean isSCLMControlled(IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		// Below 7.0 the status cannot be queried and an exception is thrown; from 7.6.1 the query
		// targets the data set with the member name as an argument, and in between it targets the
		// member itself.
		if (!isMinerSince("7.0")) { //$NON-NLS-1$
			throw new RemoteFileException(ZOSResourcesResources.SCLM_Status_Unknown);
		}
		FFSResponse ffsResponse;
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			ffsResponse = RSEClient.command(getPartitionedDataSet(), "C_QUERY_MEMBER_SCLM_CONTROL", getName(), monitor); //$NON-NLS-1$ 
		}
		else {
			ffsResponse = RSEClient.command(this, "C_QUERY_SCLM_CONTROL", monitor); //$NON-NLS-1$ 
		}

		// Only reason code 1 means the member is under SCLM control; any other reason, whatever
		// the return code, gives false.
		if (ffsResponse.getReason() == 1) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void setAndRefreshSpecificMapping(MVSFileMapping newSpecificMapping) {
		MVSFileMapping oldSpecificMapping = getSpecificMapping();
		if (oldSpecificMapping != newSpecificMapping) {
			PartitionedDataSet pds = (PartitionedDataSet)getPartitionedDataSet();
			MVSFileMapping parentSpecificMapping = pds.getSpecificMapping();
			MVSFileMappingRoot mr = pds.getHLQ().getMappingRoot();
			if (oldSpecificMapping != null && parentSpecificMapping != null) {
				((MVSFileMappingContainer)parentSpecificMapping).remove(oldSpecificMapping);
			}
			if (newSpecificMapping != null) {
				// When the data set has no specific mapping yet, one is created with the data set
				// name as criterion, attached to the data set and registered in the HLQ's mapping
				// root, so later members can share it.
				if (parentSpecificMapping == null) {
					parentSpecificMapping = MappingFactory.eINSTANCE.createMapping();
					((MVSFileMappingImpl)parentSpecificMapping).setCriterion(pds.getName());
					pds.setSpecificMapping(parentSpecificMapping);
					mr.add(parentSpecificMapping);
				}
				((MVSFileMappingContainer)parentSpecificMapping).add(newSpecificMapping);
			}
		}
		super.setAndRefreshSpecificMapping(newSpecificMapping);
	}
	

	/**
	 * Returns the name of the generation data group. 
	 * 
	 * @return the name of the generation data group. <code>null</code> is returned
	 *         if the resource does not belong to a generation data group. 
	 */
	@Override
	protected String getGdgName(){
		GenerationDataGroup gdg = getDataSet().getGenerationDataGroup();
		if(gdg!=null)
			return gdg.getName();

		return null;
	}
	
	/*
	 * Builds the effective mapping: a copy of the member's specific mapping (or a new
	 * mapping named after the member), completed in turn from the data set's specific
	 * mapping, the member's generic mapping and the data set's generic mapping.
	 */
	@Override
	public MVSFileMapping getMVSFileMapping() {
		// The member's own specific mapping is cloned so that the merges below never change the
		// stored mapping.
		MVSFileMappingImpl rm = null;
		MVSFileMappingImpl sm = (MVSFileMappingImpl) getSpecificMapping();
		MVSFileMappingImpl gm = (MVSFileMappingImpl) getGenericMapping();
		
		DataSet parent = getDataSet();
		
		MVSFileMappingImpl psm = (MVSFileMappingImpl) parent.getSpecificMapping();
		MVSFileMappingImpl pgm = (MVSFileMappingImpl) parent.getGenericMapping();
		if (sm != null) {
			rm = (MVSFileMappingImpl)sm.clone();
		}
		else {
			rm = (MVSFileMappingImpl) MappingFactory.eINSTANCE.createMapping();
			rm.setCriterion(getName());
		}
		
		// Each isComplete check stops the merging as soon as every setting is known, so a mapping
		// lower in precedence can only fill gaps and never overrides a value already found.
		if (rm.isComplete()) {
			return rm;
		}
		if (psm != null) {
			rm.merge(psm);
		}
		if (rm.isComplete()) {
			return rm;
		}
		if (gm != null) {
			rm.merge(gm);
		}
		if (rm.isComplete()) {
			return rm;
		}
		if (pgm != null) {
			rm.merge(pgm);
		}
		return rm;
	}
	
	
	/**
	 * From 7.6.1 the existence check is sent to the data set with the member name, rather than to
	 * the member's own element.
	 */
	@Override
	protected FFSResponse issueExistsCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			return RSEClient.command(getPartitionedDataSet(), "C_QUERY_MEMBER_EXISTS", getName(), monitor); //$NON-NLS-1$ 
		}

		return super.issueExistsCommand(monitor);
	}
	
	@Override
	protected FFSResponse issueDeleteCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			return RSEClient.command(getPartitionedDataSet(), "C_DELETE_MEMBER", getName(), monitor); //$NON-NLS-1$ 
		}

		return super.issueDeleteCommand(monitor);
	}
	
	
	@Override
	protected FFSResponse issueRenameCommand(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			// The rename argument carries the current member name, the new name and an empty third
			// value.
			DataElement arg = RSEClient.argument(pds, getName(), newName, ""); //$NON-NLS-1$ 
			return RSEClient.command(pds, "C_RENAME_MEMBER", arg, monitor); //$NON-NLS-1$ 
		}

		return super.issueRenameCommand(newName, monitor);
	}
	
	
	@Override
	protected FFSResponse issueCopyMoveCommand(boolean isMove, HLQ hlq, String targetDataSetName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{

		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			// The first argument is the target HLQ's data element; the second names this member,
			// the target data set name and an empty flag, and isMove picks the move or copy
			// command.
			DataElement args[] = new DataElement[2];
			args[0] = hlq.getDataElement();
			args[1] = RSEClient.argument(pds, getName(), targetDataSetName, ""); //$NON-NLS-1$ 
			return RSEClient.command(pds, isMove?"C_MOVE_MEMBER":"C_COPY_MEMBER", args, monitor);  //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		return super.issueCopyMoveCommand(isMove, hlq, targetDataSetName, monitor);	
	}
	
	@Override	
	protected FFSResponse issueCopyMoveCommand(boolean isMove, PartitionedDataSet targetPds, String targetMemberName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{


		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			DataElement args[] = new DataElement[2];
			// For a copy or move within the same data set, a placeholder "dummy" argument stands
			// in for the target and the second argument carries the flag "S"; otherwise the target
			// data set's element is passed with an empty flag.
			args[0] = (targetPds==pds) ? RSEClient.argument(pds,"dummy") : targetPds.getDataElement();  //$NON-NLS-1$
			args[1] = RSEClient.argument(pds, getName(), targetMemberName, (targetPds==pds) ? "S" : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return RSEClient.command(pds, isMove?"C_MOVE_MEMBER":"C_COPY_MEMBER", args, monitor);  //$NON-NLS-1$ //$NON-NLS-2$
		}

		return super.issueCopyMoveCommand(isMove, targetPds, targetMemberName, monitor);
	}


	
	@Override
	protected FFSResponse issueLockCommand(boolean allocate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			// The second value is "A" when an allocation is requested and empty otherwise.
			DataElement arg = RSEClient.argument(pds, getName(), allocate ? "A" : "", ""); //$NON-NLS-1$
			return RSEClient.command(pds, "C_LOCK_MEMBER", arg, monitor); //$NON-NLS-1$ 
		}

		return super.issueLockCommand(allocate, monitor);
	}


	@Override
	protected FFSResponse issueUnlockCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			// Unlock sends "A" based on the allocated field, not on a parameter, so it reflects
			// how the earlier lock was taken.
			DataElement arg = RSEClient.argument(pds, getName(), allocated ? "A" : "", ""); //$NON-NLS-1$
			return RSEClient.command(pds, "C_UNLOCK_MEMBER", arg, monitor); //$NON-NLS-1$
		}

		return super.issueUnlockCommand(monitor);
	}
	
	@Override
	protected DataElement issueGetAttributeCommand(){
		
		// Unlike the monitored variant below, this builds the command descriptor through the data
		// store's local query and issues it directly, returning the status element instead of
		// waiting for an FFSResponse.
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			DataElement deObj = pds.getDataElement();
			DataStore ds = deObj.getDataStore();
			DataElement queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_GET_MEMBER_ATTRIBUTE");	 //$NON-NLS-1$
			ArrayList<DataElement> args= new ArrayList<DataElement>();
			// Argument order is transfer mode with host and local code pages, then the not-symbol
			// value, then the member name; the monitored variant sends the same three arguments.
			DataElement arg = RSEClient.argument(pds, getTransfer(), getHostCp(), getLocalCp());
			args.add(arg);
			arg = RSEClient.argument(pds, getNotSymbol());
			args.add(arg);
			arg = RSEClient.argument(pds, getName());
			args.add(arg);
			DataElement status = ds.command(queryCmd, args, deObj, true);
			return status;
		}

		return super.issueGetAttributeCommand();
	}
	
	@Override
	protected FFSResponse issueGetAttributeCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			DataElement args[] = new DataElement[3];
			args[0] = RSEClient.argument(pds, getTransfer(), getHostCp(), getLocalCp());
			args[1] = RSEClient.argument(pds, getNotSymbol());
			args[2] = RSEClient.argument(pds, getName());
			return RSEClient.command(pds, "C_GET_MEMBER_ATTRIBUTE", args, monitor); //$NON-NLS-1$
		}

		return super.issueGetAttributeCommand(monitor);
	}
	
	@Override
	protected FFSResponse issueDownloadCommand(boolean withLock, String requestType, String lastModifiedDate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			IFile file = getLocalResource();
			String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
			// The four base arguments are the target path, the transfer settings, the member name,
			// and the flag with not-symbol and buffer size; with bidi enabled and options present,
			// six more empty arguments are appended and then filled from the destination, source
			// and conversion options.
			int nargs = 4;
			DataElement args[];
			String argFlag;
			if (CommonBidiTools.isBidiEnabled() && getBidiOptions() != null) {
				BidiOptions bo = getBidiOptions();
				args = new DataElement[nargs + 6];
				argFlag = "BIDI"; //$NON-NLS-1$
				args[nargs]   = RSEClient.argument(pds, "");  //$NON-NLS-1$
				args[nargs+1] = RSEClient.argument(pds, "");  //$NON-NLS-1$
				args[nargs+2] = RSEClient.argument(pds, "");  //$NON-NLS-1$
				args[nargs+3] = RSEClient.argument(pds, "");  //$NON-NLS-1$
				args[nargs+4] = RSEClient.argument(pds, "");  //$NON-NLS-1$
				args[nargs+5] = RSEClient.argument(pds, "");  //$NON-NLS-1$
				BidiOptionsConvertor.setFlagArguments(args[nargs], args[nargs+1], bo.getDestinationOptions());
				BidiOptionsConvertor.setFlagArguments(args[nargs+2], args[nargs+3], bo.getSourceOptions());
				BidiOptionsConvertor.setConversionArguments(args[nargs+4], args[nargs+5], bo.getConversionOptions());
			}
			else {
				args = new DataElement[nargs];
				argFlag = ""; //$NON-NLS-1$
			}
			// The download target is the absolute OS path of the member's local file.
			String path = file.getLocation().makeAbsolute().toOSString();
			// A locked download also carries the request type and a third value of the form
			// lastModifiedDate;badHex, for example "x;true", while a plain download sends only the
			// path.
			if (withLock) {
				args[0] = RSEClient.argument(pds, requestType, path, new StringBuilder(String.valueOf(lastModifiedDate)).append(";").append(isBadHex()).toString());//$NON-NLS-1$
			} else {
				args[0] = RSEClient.argument(pds, path);
			}
			args[1] = RSEClient.argument(pds, getTransfer(), getHostCp(), getLocalCp());
			args[2] = RSEClient.argument(pds, getName());
			args[3] = RSEClient.argument(pds, argFlag, getNotSymbol(), bufferSize);
			// Both download commands are given a timeout value of 3600.
			return RSEClient.command(pds, withLock ? "C_LOCK_AND_DOWNLOAD_MEMBER"  //$NON-NLS-1$
							: "C_DOWNLOAD_MEMBER_FILE", //$NON-NLS-1$
							args, 3600, monitor);
		}

		return super.issueDownloadCommand(withLock, requestType, lastModifiedDate, monitor);
	}
	
	@Override
	protected FFSResponse issueRemoveCommand(IProgressMonitor monitor) throws InterruptedException, RemoteFileException{
		
		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			// From 7.6.1 no remote command is sent and a fixed response with return code 0 and
			// reason 44 is returned.
			return new FFSResponse(0, 44);
		}

		return super.issueRemoveCommand(monitor);
	}
	
	@Override
	protected FFSResponse issueGetCopybookCommand(String member, String libraries[], IPhysicalResource resource[]) throws InterruptedException, RemoteFileException{


		if (isMinerSince("7.6.1")) { //$NON-NLS-1$
			PartitionedDataSet pds = getPartitionedDataSet();
			// The array is sized for one leading argument, three per library and an end marker,
			// while the loop below runs over resource.length, so both arrays are expected to have
			// the same length.
			DataElement args[] = new DataElement[libraries.length * 3 + 3];
			String bufferSize = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
			// The first argument names this member, the requested copybook member in upper case,
			// and "*".
			args[0] = RSEClient.argument(pds, getName(), member.toUpperCase(), "*"); //$NON-NLS-1$

			IFolder folder = CacheManager.getCacheFolder();
			IPath cacheIpath = folder.getLocation().makeAbsolute();
			// Copybooks are placed under the cache folder in a subfolder named after the file
			// system alias, ending with a separator.
			String cacheFolder = new StringBuilder(cacheIpath.toOSString()).append(File.separator).append(getMVSFileSystem().getAliasName()).append(File.separator).toString();

			int k = 1;
			for (int i = 0; i < resource.length; i++) {
				String library = libraries[i];
				// The HLQ folder is the library name up to its first dot, for example
				// "SYS1.COPYLIB" gives "SYS1", and a name without a dot is used whole.
				int idx = library.indexOf(".");//$NON-NLS-1$
				String hlq;
				if (idx != -1)
					hlq = library.substring(0, idx);
				else
					hlq = library;

				String path = new StringBuilder(cacheFolder).append(hlq).append(File.separator).toString();
				MVSResource mRes = ((ZOSResourceImpl)resource[i]).getMvsResource();
				// Each library takes three argument slots: extension with library and target path,
				// transfer settings, and flag with not-symbol and buffer size; k advances by 3, so
				// two libraries fill slots 1 to 6 and leave k at 7.
				args[k] = RSEClient.argument(pds, mRes.getExtension(), libraries[i], path);
				args[k + 1] = RSEClient.argument(pds, mRes.getTransfer(), mRes.getHostCp(), mRes.getLocalCp());
				args[k + 2] = RSEClient.argument(pds, "", mRes.getNotSymbol(), bufferSize);//$NON-NLS-1$
				k += 3;
			}

			// Marks the end of the argument list.
			args[k] = RSEClient.argument(pds, "ENDOFARGS");//$NON-NLS-1$
			// Only the slots actually filled, from 0 to the end marker at k, are copied, so with
			// two libraries 8 arguments are sent.
			DataElement parms[] = new DataElement[k + 1];
			for (int i = 0; i < k + 1; i++) {
				parms[i] = args[i];
			}
			FFSResponse ffsResponse = RSEClient.command(pds, "C_GET_MEMBER_COPYBOOK", parms, 3600, null); //$NON-NLS-1$
			// A failed call with reason 99 is raised as a RemoteFileException using the
			// memory-shortage message bound to the member name; any other result is returned to
			// the caller.
			if (ffsResponse.getReturnCode() != 0 && (ffsResponse.getReason() == 99)) {
				throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MemberImpl_error_RSE_REASON_MEMORY_SHORTAGE, getName()));
			}

			return ffsResponse;
		}

		return super.issueGetCopybookCommand(member, libraries, resource);
	}

	@Override
	protected DataStore getDataStore(){
		// The member uses its data set's data store, which is assumed to be a
		// PartitionedDataSetImpl.
		return ((PartitionedDataSetImpl)getPartitionedDataSet()).getDataStore();
	}
	
	@Override
	public boolean isCopybookMember(){
		return copybook;
	}
	
	@Override
	public void setCopybookMember(boolean copybook){
		this.copybook = copybook;
	}
	
	@Override
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener propertiesChangeListener, Object selectedHLQ, boolean refreshIfDefaultValue) {
		
		// Volume, record format, record length, organization, block size, space and extent
		// properties belong to the data set, so they are answered by the parent; all other keys
		// use the superclass lookup for the member.
		if(key.equals("id_volume") || key.equals("id_recfm") || //$NON-NLS-1$  //$NON-NLS-2$
				key.equals("id_lrecl") || key.equals("id_dsorg") || //$NON-NLS-1$  //$NON-NLS-2$
				key.equals("id_blksize") || key.equals("id_primary") || //$NON-NLS-1$  //$NON-NLS-2$
				key.equals("id_secondary") || key.equals("id_spaceunits") || //$NON-NLS-1$  //$NON-NLS-2$
				key.equals("id_extents") || key.equals("id_dsntype")){  //$NON-NLS-1$  //$NON-NLS-2$
			return getPartitionedDataSet().getPropertyValue(key, propertiesChangeListener, selectedHLQ, refreshIfDefaultValue);
		}
		else{
			return super.getPropertyValue(key, propertiesChangeListener, selectedHLQ, refreshIfDefaultValue);
		}
	}

}
