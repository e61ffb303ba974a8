package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.rse.BidiOptionsConvertor;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MemberGenerationUtility;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.rse.mvs.util.ModuleGroup;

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
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * This is the implementation of the resource model for members within z/OS partitioned data sets.
 * 
 */
public class MemberImpl extends MVSResourceImpl implements Member {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected MemberImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getMember();
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public PartitionedDataSet getPartitionedDataSet() {
		
		if (eContainerFeatureID != 19) return null;
		return (PartitionedDataSet)eContainer;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setPartitionedDataSet(IPartitionedDataSet partitionedDataSet) {
		PartitionedDataSet newPartitionedDataSet = (PartitionedDataSet) partitionedDataSet;
		
		if (newPartitionedDataSet == null) dispose();
		if (newPartitionedDataSet != eContainer || (eContainerFeatureID != 19 && newPartitionedDataSet != null)) {
			if (EcoreUtil.isAncestor(this, newPartitionedDataSet))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString()); //$NON-NLS-1$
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
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void setResourceProperties(boolean isSynch, IProgressMonitor pm) throws InterruptedException, RemoteFileException {
		
		setFileProperties(isSynch, pm);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public MVSFileSystem getMVSFileSystem() {
		
		HLQ hlq = getPartitionedDataSet().getHLQ();
		if (hlq != null)
		  return hlq.getMVSFileSystem();
		else
		{
			IHost host = getISystem();
			if (host != null) {
				String hostName = host.getAliasName();
				ZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
				return ((ZOSSystemImageImpl)systemImg).getMVSFileSystemImpl();
			}
			else return null;
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	private void deleteMember() {
		PartitionedDataSet pds = getPartitionedDataSet();
		int count = pds.getCount();
		if (count > 0) pds.setCount(count - 1);

		MVSFileMapping mapping = this.getSpecificMapping();
		if (mapping != null)
		{
			setSpecificMapping(null);

			// get parent specific mapping
		    MVSFileMapping parentMapping = pds.getSpecificMapping();
		    ((MVSFileMappingContainer) parentMapping).remove(mapping);

			storeMapping();
	    }
		internalRemove();
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	protected void internalRemove() {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(
				IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		List members = getPartitionedDataSet().getMember();
		synchronized(members) {
			members.remove(this);
			setDeleted(true);
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(
				IResourceSubscriptionEvent.DELETE, this, null, null));
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 19:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 19, msgs);
			}
			return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		}
		else {
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, featureID, msgs);
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 19:
					return eBasicSetContainer(null, 19, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		else {
			return eBasicSetContainer(null, featureID, msgs);
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 19:
					return eContainer.eInverseRemove(this, 36, PartitionedDataSet.class, msgs);
			}
			return eDynamicBasicRemoveFromContainer(msgs);
		}
		else {
			return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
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
				return getPartitionedDataSet();
		}
		return eDynamicGet(eFeature, resolve);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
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
				setPartitionedDataSet((PartitionedDataSet)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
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
				setPartitionedDataSet((PartitionedDataSet)null);
				return;
		}
		eDynamicUnset(eFeature);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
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
				return getPartitionedDataSet() != null;
		}
		return eDynamicIsSet(eFeature);
	}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getFullName(String name)
	{
		return getFullName(getPartitionedDataSet().getName(), name);
	}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getENQName()
	{
		DataSet dataSet = getPartitionedDataSet();
	    String enqName = dataSet.getENQName();
	    return getFullName(enqName, getName());
	}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
    private String getFullName(String dsName, String name)
	{
    	return new StringBuilder(String.valueOf(dsName)).append('(').append(name).append(')').toString();
	}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	protected boolean canGetAttribute()
{
// If the member is deleted no need to check further.
	if (isDeleted ())
		return false;

	String recfm = getDataSet ().getRecfm (false);
	if (recfm != null && recfm.equals ("U")) //$NON-NLS-1$
		return false;
	else
		return true;
}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected DataSet getDataSet ()
{
	return getPartitionedDataSet ();
}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected String getDataSetName ()
{
	return getDataSet ().getName ();
}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected String getMemberName ()
{
	return getName ();
}

	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected HLQ internalGetHLQ() {

	return getDataSet().getHLQ();
}


	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected IPath getParentPath() {	

	HLQ hlq = internalGetHLQ();
	String hlqName = "";			 //$NON-NLS-1$
	if (hlq != null) {
		hlqName = hlq.getName();
	}

	
	else
	{
		DataSet ds = getDataSet();
		String name = ds.getName();
		int index = name.indexOf('.');
		if (index < 0)
			hlqName = name;
		else
			hlqName = name.substring(0, index);
		System.out.println(hlqName);
	}
	IPath path = new Path(hlqName);
	path = path.append(getDataSetName());	
	return path;
}


	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected void internalRename(String newName, IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {

	String oldName = getName();
	DataSet parent = getDataSet();
	Collection dataSets = getMVSFileSystem().getRelatedDataSets(parent);
	Iterator iter = dataSets.iterator();
	while (iter.hasNext()) {
		PartitionedDataSet pds = (PartitionedDataSet)iter.next();
		if (pds == parent) {
			setName(newName);	
		}
		else {
			Member member = pds.findMember(oldName);
			if (member != null) member.setName(newName);
		}
	}
}


	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public void deleted(IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {	

	String name = getName();
	DataSet parent = getDataSet();
	Collection dataSets = getMVSFileSystem().getRelatedDataSets(parent);
	Iterator iter = dataSets.iterator();
	while (iter.hasNext()) {
		PartitionedDataSet pds = (PartitionedDataSet)iter.next();
		if (pds == parent) {
			deleteMember();
		}
		else {
			Member member = pds.findMember(name);
			if (member != null) ((MemberImpl)member).deleteMember();
		}
	}
}

	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected void extensionChanged() {
	
	if (!fIsRenaming && !fIsCreating)
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, getName(), getName()));
}

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public int getRecordLength() {
	return getPartitionedDataSet().getRecordLength();
}

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public boolean isFixedRecord() {
	return getPartitionedDataSet().isFixedRecord();
}

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public boolean isUndefinedRecord() {
	return getPartitionedDataSet().isUndefinedRecord();
}

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public boolean isVariableRecord() {
	return getPartitionedDataSet().isVariableRecord();
}

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public long getLastModified() {
	
	Calendar cal = getModifiedDate();
	if (cal == null || (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0))
	    return 0;
	else
      return cal.getTimeInMillis();
}
	
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public boolean isSCLMControlled(IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {

		    if (!isMinerSince("7.0"))  //$NON-NLS-1$
		      throw new RemoteFileException(ZOSResourcesResources.SCLM_Status_Unknown);

		    FFSResponse ffsResponse;
		    if (isMinerSince("7.6.1")) { //$NON-NLS-1$
		      MVSObject subject = getPDSObjectForCommandSubject();
		      try {
		        ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBER_SCLM_CONTROL", getName(),  //$NON-NLS-1$
		            progressMonitor);
		      }
		      finally {
		    	  if (useSpirit()) {
			         DataElement de = subject.getDataElement();
			         de.getDataStore().deleteObject(de.getParent(), de);
		    	  }
		      }
		    }
		    else ffsResponse = RSEClient.command(this, "C_QUERY_SCLM_CONTROL",  //$NON-NLS-1$
		        progressMonitor);

		    if (ffsResponse.getReason() == 1) {
		      return true;
		    }
		    else {		
		      return false;
		    }
		 }
	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setAndRefreshSpecificMapping(MVSFileMapping specificMapping)
	{
		MVSFileMapping oldSpecificMapping = getSpecificMapping();
		if (oldSpecificMapping != specificMapping)
		{
			// get the parent PDS
			PartitionedDataSet pds = getPartitionedDataSet();

			// get the parent specific mapping
		    MVSFileMapping parentSpecificMapping = pds.getSpecificMapping();

		    MVSFileMappingRoot mr = pds.getHLQ().getMappingRoot();

			if (oldSpecificMapping != null && parentSpecificMapping != null)
				((MVSFileMappingContainer) parentSpecificMapping).remove(oldSpecificMapping);
			if (specificMapping != null)
			{
				if (parentSpecificMapping == null)
				{
					parentSpecificMapping = MappingFactory.eINSTANCE.createMapping();
					((MVSFileMappingImpl) parentSpecificMapping).setCriterion(pds.getName());
					pds.setSpecificMapping(parentSpecificMapping);
					mr.add(parentSpecificMapping);
				
				}
				((MVSFileMappingContainer) parentSpecificMapping).add(specificMapping);

			}
		}
		super.setAndRefreshSpecificMapping(specificMapping);
	}

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
protected String getGdgName() {
	GenerationDataGroup gdg = getDataSet().getGenerationDataGroup();
	if (gdg != null)
		return gdg.getName();
	else
		return null;
}
	

	/**
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
public MVSFileMapping getMVSFileMapping() {
	MVSFileMappingImpl rm = null;
	MVSFileMappingImpl sm = (MVSFileMappingImpl)getSpecificMapping();
	MVSFileMappingImpl gm = (MVSFileMappingImpl)getGenericMapping();
	
	DataSet parent = getDataSet();
	MVSFileMappingImpl psm;
	MVSFileMappingImpl pgm;
	if (parent == null) {
		psm = null;
		pgm = null;
	} else {
	  psm = (MVSFileMappingImpl)parent.getSpecificMapping();
	  pgm = (MVSFileMappingImpl)parent.getGenericMapping();
	}

	if (sm != null) {
		rm = (MVSFileMappingImpl)sm.clone(); 
	} else {
		rm = (MVSFileMappingImpl) MappingFactory.eINSTANCE.createMapping();
		rm.setCriterion(getName());
	}

	if (rm.isComplete()) return updateLogicalNotSymbol(rm); // nothing else to report
	
	if (psm != null) {
	  rm.merge(psm);
	}
	
	if (rm.isComplete()) return updateLogicalNotSymbol(rm); // nothing else to report

	if (gm != null) {
	  rm.merge(gm);
	}
  
	if (rm.isComplete()) return updateLogicalNotSymbol(rm); // nothing else to report

	if (pgm != null) {
	  rm.merge(pgm);	
	}

	return updateLogicalNotSymbol(rm);
}
	
	// ================================================================================
	//   S P I R I T     v e r s i o n     b e l o w     A N D     m e t h o d    s u p p o r t 
	// ================================================================================

	protected FFSResponse issueExistsCommand(IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = this.getPDSObjectForCommandSubject();
			FFSResponse ffsResponse;
			try {
				ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBER_EXISTS",
						getName(), progressMonitor);
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
			return ffsResponse;
		}
		else return super.issueExistsCommand(progressMonitor);
	}

	protected FFSResponse issueDeleteCommand(IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = this.getPDSObjectForCommandSubject();
			FFSResponse ffsResponse;
			try {
				ffsResponse = RSEClient.command(subject, "C_DELETE_MEMBER",
						getName(), progressMonitor);
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
			return ffsResponse;
		}
		else return super.issueDeleteCommand(progressMonitor);
	}

	protected FFSResponse issueRenameCommand(String newName, IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement arg;
			try {
				arg = RSEClient.argument(subject, getName(), newName, ""); //$NON-NLS-1$
				FFSResponse ffsResponse = RSEClient.command(subject, "C_RENAME_MEMBER", arg, progressMonitor);
				return ffsResponse;
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueRenameCommand(newName, progressMonitor);
	}

	@Override
	protected FFSResponse issueCopyMoveCommand(boolean isMove, HLQ hlq, String dataset,
			IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1"))
		{
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement[] args = new DataElement[2];
			args[0] = hlq.getDataElement();
			args[1] = RSEClient.argument(subject, getName(), dataset, "");
			try {
				FFSResponse ffsResponse = RSEClient.command(subject, isMove? "C_MOVE_MEMBER":"C_COPY_MEMBER", args, progressMonitor);
				return ffsResponse;				
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueCopyMoveCommand(isMove, hlq, dataset, progressMonitor);
	}

	@Override
	protected FFSResponse issueCopyMoveCommand(boolean isMove, PartitionedDataSet pds, String memberName,
			IProgressMonitor progressMonitor)
			throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1"))
		{
			PartitionedDataSet parent_pds = getPartitionedDataSet();
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement[] args = new DataElement[2];
			args[0] = pds==parent_pds ? RSEClient.argument(subject, "dummy") : pds.getDataElement();
			args[1] = RSEClient.argument(subject, getName(), memberName, pds==parent_pds? "S" : "");
			try {
				FFSResponse ffsResponse = RSEClient.command(subject, isMove? "C_MOVE_MEMBER":"C_COPY_MEMBER", args, progressMonitor);
				return ffsResponse;				
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueCopyMoveCommand(isMove, pds, memberName, progressMonitor);
	}

	protected FFSResponse issueLockCommand(boolean isBrowse, IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement arg = RSEClient.argument(subject, getName(), isBrowse ? "A" : "", "");  //$NON-NLS-1$ //$NON-NLS-2$
			try {
				FFSResponse ffsResponse = RSEClient.command(subject, "C_LOCK_MEMBER", arg, progressMonitor);
				return ffsResponse;				
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueLockCommand(isBrowse, progressMonitor);
	}

	protected FFSResponse issueUnlockCommand(IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement arg = RSEClient.argument(subject, getName(), (allocated ? "A" : ""), ""); //$NON-NLS-1$,//$NON-NLS-2$
			try {
				FFSResponse ffsResponse = RSEClient.command(subject, "C_UNLOCK_MEMBER", arg, progressMonitor);
				return ffsResponse;				
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueUnlockCommand(progressMonitor);
	}

	protected DataElement issueGetAttributeCommand() {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement deObj = subject.getDataElement();

			DataStore ds = deObj.getDataStore();
			DataElement queryCmd = ds.localDescriptorQuery(deObj.getDescriptor(), "C_GET_MEMBER_ATTRIBUTE");

			ArrayList<DataElement> args = new ArrayList<DataElement>();
		    DataElement arg = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());
		    args.add(arg);
		    arg = RSEClient.argument(subject, getNotSymbol());
		    args.add(arg);
		    arg = RSEClient.argument(subject, getName());	    
		    args.add(arg);
	
		    DataElement status = ds.command(queryCmd, args, deObj, true);
			if (useSpirit()) scheduledElementMap.put(status, deObj);
		    return status;				
		}
		else return super.issueGetAttributeCommand();
	}

	protected FFSResponse issueGetAttributeCommand(IProgressMonitor progressMonitor) throws InterruptedException, RemoteFileException {
		if (isMinerSince("7.6.1")) {
			MVSObject subject = getPDSObjectForCommandSubject();
			DataElement[] args = new DataElement[3];
			args[0] = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());
			args[1] = RSEClient.argument(subject, getNotSymbol());
			args[2] = RSEClient.argument(subject, getName());
			try {
				FFSResponse ffsResponse = RSEClient.command(subject, "C_GET_MEMBER_ATTRIBUTE", args, progressMonitor);
				return ffsResponse;
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueGetAttributeCommand(progressMonitor);
	}

	protected FFSResponse issueDownloadCommand(boolean isBrowse, String operation, String timeStamp, int uid, int lastOffset,
			int start, int length, boolean binary, boolean flatB, MVSFileMapping mapping, IProgressMonitor progressMonitor)
			throws InterruptedException, RemoteFileException {
		if (!isVariableRecord() && binary)
		  throw new UnsupportedOperationException();
		if (isMinerSince("7.6.1"))
		{
			MVSObject subject = getPDSObjectForCommandSubject();
			IFile file = getLocalResource(start, length);
			String bufferSizeStr = Integer.toString(getMVSFileSystem().getDownloadBufferSize());

			// Get bidi file conversion args
			int nargs = 4;
			DataElement[] args;
			String argFlag;
			if (CommonBidiTools.isBidiEnabled() && getBidiOptions() != null)
			{
				BidiOptions bo = getBidiOptions();
				args = new DataElement[nargs+6+1];
				argFlag = "BIDI"; //$NON-NLS-1$
				args[nargs] = RSEClient.argument(subject, "");
				args[nargs+1] = RSEClient.argument(subject, "");
				args[nargs+2] = RSEClient.argument(subject, "");
				args[nargs+3] = RSEClient.argument(subject, "");
				args[nargs+4] = RSEClient.argument(subject, "");
				args[nargs+5] = RSEClient.argument(subject, "");
				BidiOptionsConvertor.setFlagArguments(args[nargs] , args[nargs+1], bo.getDestinationOptions());
				BidiOptionsConvertor.setFlagArguments(args[nargs+2] , args[nargs+3], bo.getSourceOptions());
				BidiOptionsConvertor.setConversionArguments(args[nargs+4] , args[nargs+5], bo.getConversionOptions());
				nargs += 6;
			}
			else
			{
				args = new DataElement[nargs+1];
				argFlag = "";
			}
			if (isMinerSince("8.0.3")) argFlag += "-C";
			if (binary && isMinerSince("8.0.3")) argFlag += "-L";
			if (flatB && isMinerSince("8.0.3")) argFlag += "-R";

			String path = file.getLocation().makeAbsolute().toOSString();

			if (isBrowse)
			    args[0] = RSEClient.argument(subject, operation, path, timeStamp + ";" + isBadHex());  //$NON-NLS-1$
			else
			    args[0] = RSEClient.argument(subject, path);			
			setLineSeparator(args[0]);

			if (mapping != null)
			{
				args[1] = RSEClient.argument(subject, mapping.getTransferMode().toString(), mapping.getHostCodePage(), mapping.getLocalCodePage());
				args[2] = RSEClient.argument(subject, getName());
				args[3] = RSEClient.argument(subject, argFlag, mapping.getPLILogicalNotSymbol(), bufferSizeStr);
			}
			else
			{
				args[1] = RSEClient.argument(subject, getTransfer(), getHostCp(), getLocalCp());
				args[2] = RSEClient.argument(subject, getName());
				args[3] = RSEClient.argument(subject, argFlag, getNotSymbol(), bufferSizeStr);
			}
			args[nargs] = RSEClient.argument(subject, Integer.toString(uid), Integer.toString(lastOffset),
					Integer.toString(length));
			String s = isBrowse ? "C_LOCK_AND_DOWNLOAD_MEMBER" : "C_DOWNLOAD_MEMBER_FILE";
			try {
				FFSResponse ffsResponse = RSEClient.command(subject, s, args, 3600, progressMonitor);
				return ffsResponse;
			}
			finally {
				if (useSpirit())
				{
					DataElement de = subject.getDataElement();
					DataStore dataStore = de.getDataStore();
					dataStore.deleteObject(de.getParent(), de);
				}
			}
		}
		else return super.issueDownloadCommand(isBrowse, operation, timeStamp, uid, lastOffset, start, length, binary, flatB,
				mapping, progressMonitor);
	}

	@Override
	protected FFSResponse issueRemoveCommand(IProgressMonitor progressMonitor) throws InterruptedException,
			RemoteFileException {
		if (isMinerSince("7.6.1"))
			return new FFSResponse(0, 44);
		else
			return super.issueRemoveCommand(progressMonitor);
	}

	@Override
	protected FFSResponse issueGetCopybookCommand(String localFileDirectory, String[] copybooks, IPhysicalResource[] resources)
	 	throws InterruptedException,RemoteFileException {
			if (isMinerSince("7.6.1")) {
				MVSObject subject = getPDSObjectForCommandSubject();
				DataElement[] args = new DataElement[copybooks.length*3+3];
				String bufferSizeStr = Integer.toString(getMVSFileSystem().getDownloadBufferSize());
				
				args[0] =  RSEClient.argument(subject, getName(), localFileDirectory.toUpperCase(), "*");
				setLineSeparator(args[0]);

				IFolder folder = CacheManager.getCacheFolder();
				IPath cacheIpath = folder.getLocation().makeAbsolute();
				String cacheFolder = cacheIpath.toOSString() + File.separator + getMVSFileSystem().getAliasName()+File.separator;

				int k = 1;
				for (int i=0; i<resources.length; i++) {
					String en = copybooks[i];
					int idx = en.indexOf(".");
					String hlq;
					if (idx != -1)
						hlq = en.substring(0,idx);
					else
						hlq = en;
					String path = cacheFolder + (hlq) + File.separator;
					MVSResource mRes = ((ZOSResourceImpl)resources[i]).getMvsResource();
					args[k] = RSEClient.argument(subject, mRes.getExtension(), copybooks[i], path);
					args[k+1] = RSEClient.argument(subject, mRes.getTransfer(), mRes.getHostCp(), mRes.getLocalCp());
					args[k+2] = RSEClient.argument(subject, "", mRes.getNotSymbol(), bufferSizeStr);
					k+=3;
				}
				
				args[k] = RSEClient.argument(subject, "ENDOFARGS");
				
				DataElement[] parms = new DataElement[k+1];
				for (int i=0; i<k+1; i++) {
					parms[i] = args[i];
				}
				
				FFSResponse ffsResponse = null;
				try {
					ffsResponse = RSEClient.command(subject, "C_GET_MEMBER_COPYBOOK", parms, 3600, null);
				}
				finally {
					if (useSpirit())
					{
						DataElement de = subject.getDataElement();
						DataStore dataStore = de.getDataStore();
						dataStore.deleteObject(de.getParent(), de);
					}
				}

				if (ffsResponse.getReturnCode() != 0) 
					if (ffsResponse.getReason() == 99)
						throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MemberImpl_error_RSE_REASON_MEMORY_SHORTAGE, getName()));
				return ffsResponse;
			}
			else return super.issueGetCopybookCommand(localFileDirectory, copybooks, resources);			

	}

	/** Return the data store to use with this resource.
	 */
	protected DataStore getDataStore() {
		return ((PartitionedDataSetImpl)getPartitionedDataSet()).getDataStore();
	}

	/** copy module */
	public void copyModule(IPartitionedDataSet target, String targetMember, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		PartitionedDataSet targetPDS = (PartitionedDataSet) target;
	
		targetMember = targetMember.toUpperCase();
		
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.READ, this);
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.WRITE, targetPDS);

		// Add copy alias preference
		boolean copy_alias_pref = false;
	    IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		copy_alias_pref = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias");
		
		PartitionedDataSet sourcePds = this.getPartitionedDataSet();

		String replaceParam = "";
		// Add copy alias parameter
		if (copy_alias_pref) replaceParam = replaceParam + "A";
		
		boolean cpToSamePDS = (targetPDS == sourcePds);
		if (cpToSamePDS) replaceParam = replaceParam + "S";
		else {
			try {
				  int tBlkSize = Integer.parseInt(targetPDS.getBlksize());
				  int sBlksize = Integer.parseInt(sourcePds.getBlksize());
				  if (tBlkSize < sBlksize) {
					  replaceParam = replaceParam + "R";
				  }
			} catch(NumberFormatException e) {
				ZosPlugin.logError(e.toString(), e);
			}
		}
			
		MVSObject subject = getPDSObjectForCommandSubject();
		DataElement[] args = new DataElement[3];
		args[0] = (cpToSamePDS ? RSEClient.argument(subject, "dummy") : targetPDS.getDataElement());
		args[1] =  RSEClient.argument(subject, getName(), targetMember, replaceParam);
		args[2] = RSEClient.argument(subject, getTemporaryDataSetPrefix());
		
		try {
			RSEClient.command(subject, "C_COPY_MODULE", args, monitor);
		}
		finally {
			if (useSpirit())
			{
				DataElement de = subject.getDataElement();
				DataStore dataStore = de.getDataStore();
				dataStore.deleteObject(de.getParent(), de);
			}
		}

		ModuleGroup group = getModuleGroup(monitor);
		PartitionedDataSetImpl targetPDSimpl = (PartitionedDataSetImpl)targetPDS;
		// Check if Alias need to be copied
		if (copy_alias_pref && (group.isAlias() || group.getAliasList() != null)) {			
				List<String> mList = group.getAliasList();
				if (mList == null) {
					mList = new ArrayList<String>();
				}
				mList.add(group.getPrimary());

				Iterator it = mList.iterator();
				while (it.hasNext()) {
					targetPDSimpl.createMember((String)it.next(), monitor);
				}
		} else { 
			// Only PNAME
			targetPDSimpl.createMember(targetMember, monitor);
		}
	}	
	
	// Query Module Group attribute form Primary Module Name

	public ModuleGroup getModuleGroup(IProgressMonitor monitor)
			throws InterruptedException, RemoteFileException {

		MVSObject subject = getPDSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_QUERY_MODULE_GROUP", getName(), monitor);
		}
		finally {
			if (useSpirit())
			{
				DataElement de = subject.getDataElement();
				DataStore dataStore = de.getDataStore();
				dataStore.deleteObject(de.getParent(), de);
			}
		}

		String moduleGroupStr = (String)ffsResponse.getResults();
		return new ModuleGroup(moduleGroupStr);
        
	}
	
	protected MVSObject getCommandTarget() {
		return getPDSObjectForCommandSubject();
	}
	
	protected String getCommandTargetName() {
		return getName();
	}
	
	/**
	 * Returns the parent data set, or a spirit copy of it when spirit is used,
	 * to serve as the subject of remote commands.
	 */
	protected MVSObject getPDSObjectForCommandSubject() {
		MVSObject mObj = getPartitionedDataSet();
		if (useSpirit())
		{
			CommandObjectImpl cmdObj = new CommandObjectImpl();
			DataElement baseDE = mObj.getDataElement();
			DataElement de = null;
			if (!baseDE.isDeleted())
			{
				DataStore ds = baseDE.getDataStore();
				de = ds.createObject(null, baseDE.getType(), baseDE.getName(), baseDE.getSource());
				de.setAttribute(DE.A_VALUE, baseDE.getValue());
			}
			else
			{
				PartitionedDataSet pds = (PartitionedDataSet)mObj;
				DataStore ds = baseDE.getDataStore();
				de = ds.createObject(null, "mvs.PartitionedDataSetObject", pds.getName(), baseDE.getSource());
			}
			de.setSpirit(true);
			cmdObj.setDataElement(de);
			MVSFileSystem system = this.getMVSFileSystem();
			if (system == null)
			{
				IHost host = getISystem();
				if (host != null) {
					String hostName = host.getAliasName();
					ZOSSystemImage systemImg = PBResourceMvsUtils.findSystem(hostName);
					system = ((ZOSSystemImageImpl)systemImg).getMVSFileSystemImpl();
				}
			}
			cmdObj.setMVSFileSystem(system);
			mObj = cmdObj;
		}
		return mObj;
	}
	
	/**
	 * @generated NOT
	 */
	public Object getPropertyValue(Object property, MVSPropertiesChangeListener listener, Object adapter, boolean parent) {
		if (property.equals("id_volume") ||
			property.equals("id_recfm") ||
			property.equals("id_lrecl") ||
			property.equals("id_dsorg") ||
			property.equals("id_blksize") ||
			property.equals("id_primary") ||
			property.equals("id_secondary") ||
			property.equals("id_spaceunits") ||
			property.equals("id_extents") ||
			property.equals("id_dsntype") ||
			property.equals("id_mgmtclass") ||
			property.equals("id_dataclass") ||
			property.equals("id_storclass")
			) 
			return getPartitionedDataSet().getPropertyValue(property, listener, adapter, parent);
		else
			return super.getPropertyValue(property, listener, adapter, parent);
	}

	/** 
	 * Return true if this member should be accessed using spirit, false otherwise.  This is 
	 * the case if the parent pds is to be accessed using spirit.
	 * 
	 * @generated NOT
	 * 
	 */
	public boolean useSpirit()
	{
		PartitionedDataSet pds = getPartitionedDataSet();
		if (pds != null)
		  return pds.useSpirit();
		else
		  return super.useSpirit();
		}

	public boolean supportsMove() {
		MVSObject subject = getPDSObjectForCommandSubject();
		DataElement de = subject == null ? null : subject.getDataElement();
		return de != null && de.getDataStore() != null && de.getDataStore().localDescriptorQuery(de.getDescriptor(), "C_MOVE_MEMBER2") != null; //$NON-NLS-1$
	}

	public List<MemberGenerationUtility> queryGenerations(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		MVSObject subject = getPDSObjectForCommandSubject();
		try {
			FFSResponse ffsResponse = RSEClient.command(subject, "C_QUERY_MEMBER_GENERATION", getName(), monitor); //$NON-NLS-1$
			// Returns null, not an empty list, when the query fails.
			if (!ffsResponse.isSuccess()) {
				return null;
			}
			return MemberGenerationUtility.jsonToList((String) ffsResponse.getResults());
		} finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
	}

	public boolean hasGenerations() {
		try {
			String maxgens = getPartitionedDataSet().getMaxgens();
			// A missing or empty maxgens means no generations; a value that is not a number also
			// returns false, and zero or more returns true.
			if ((maxgens == null) || (maxgens.length() <= 0)) {
				return false;
			}
			return Integer.parseInt(maxgens) >= 0;
		} catch (Exception e) {
			return false;
		}
	}
}
