package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filevalidator.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.util.exception.ExtRemoteFileException;
import com.ibm.ftt.rse.mvs.util.DataSetAttributes;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.clientserver.messages.SystemUnsupportedOperationException;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

/**
 * Generic DataSet.
 */
public abstract class DataSet extends AbstractMVSResource implements IDataSet {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software Ltd., 5724-T07, Copyright Acme Software Ltd. 2005, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.";

	/**
	 * The default value of the '{@link #getVolume() <em>Volume</em>}' attribute.
	 * @see #getVolume()
	 */
	protected static final String VOLUME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVolume() <em>Volume</em>}' attribute.
	 * @see #getVolume()
	 */
	protected String volume = VOLUME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDsnType() <em>Dsn Type</em>}' attribute.
	 * @see #getDsnType()
	 */
	protected static final String DSN_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDsnType() <em>Dsn Type</em>}' attribute.
	 * @see #getDsnType()
	 */
	protected String dsnType = DSN_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDsorg() <em>Dsorg</em>}' attribute.
	 * @see #getDsorg()
	 */
	protected static final String DSORG_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDsorg() <em>Dsorg</em>}' attribute.
	 * @see #getDsorg()
	 */
	protected String dsorg = DSORG_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecfm() <em>Recfm</em>}' attribute.
	 * @see #getRecfm()
	 */
	protected static final String RECFM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRecfm() <em>Recfm</em>}' attribute.
	 * @see #getRecfm()
	 */
	protected String recfm = RECFM_EDEFAULT;

	/**
	 * The default value of the '{@link #getLrecl() <em>Lrecl</em>}' attribute.
	 * @see #getLrecl()
	 */
	protected static final String LRECL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLrecl() <em>Lrecl</em>}' attribute.
	 * @see #getLrecl()
	 */
	protected String lrecl = LRECL_EDEFAULT;

	/**
	 * The default value of the '{@link #getBlksize() <em>Blksize</em>}' attribute.
	 * @see #getBlksize()
	 */
	protected static final String BLKSIZE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBlksize() <em>Blksize</em>}' attribute.
	 * @see #getBlksize()
	 */
	protected String blksize = BLKSIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExtents() <em>Extents</em>}' attribute.
	 * @see #getExtents()
	 */
	protected static final String EXTENTS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExtents() <em>Extents</em>}' attribute.
	 * @see #getExtents()
	 */
	protected String extents = EXTENTS_EDEFAULT;

	/**
	 * The default value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * @see #getSpaceUnits()
	 */
	protected static final String SPACE_UNITS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * @see #getSpaceUnits()
	 */
	protected String spaceUnits = SPACE_UNITS_EDEFAULT;

	/**
	 * The default value of the '{@link #getPrimary() <em>Primary</em>}' attribute.
	 * @see #getPrimary()
	 */
	protected static final String PRIMARY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPrimary() <em>Primary</em>}' attribute.
	 * @see #getPrimary()
	 */
	protected String primary = PRIMARY_EDEFAULT;

	/**
	 * The default value of the '{@link #getSecondary() <em>Secondary</em>}' attribute.
	 * @see #getSecondary()
	 */
	protected static final String SECONDARY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSecondary() <em>Secondary</em>}' attribute.
	 * @see #getSecondary()
	 */
	protected String secondary = SECONDARY_EDEFAULT;

	/**
	 * The default value of the '{@link #getReferenceDate() <em>Reference Date</em>}' attribute.
	 * @see #getReferenceDate()
	 */
	protected static final Calendar REFERENCE_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferenceDate() <em>Reference Date</em>}' attribute.
	 * @see #getReferenceDate()
	 */
	protected Calendar referenceDate = REFERENCE_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * @see #getExpirationDate()
	 */
	protected static final Calendar EXPIRATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * @see #getExpirationDate()
	 */
	protected Calendar expirationDate = EXPIRATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getCataloged() <em>Cataloged</em>}' attribute.
	 * @see #getCataloged()
	 */
	protected static final Boolean CATALOGED_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCataloged() <em>Cataloged</em>}' attribute.
	 * @see #getCataloged()
	 */
	protected Boolean cataloged = CATALOGED_EDEFAULT;

	/**
	 * The default value of the '{@link #isAlias() <em>Alias</em>}' attribute.
	 * @see #isAlias()
	 */
	protected static final boolean ALIAS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isAlias() <em>Alias</em>}' attribute.
	 * @see #isAlias()
	 */
	protected boolean alias = ALIAS_EDEFAULT;

	/**
	 * The default value of the '{@link #getReference() <em>Reference</em>}' attribute.
	 * @see #getReference()
	 */
	protected static final String REFERENCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReference() <em>Reference</em>}' attribute.
	 * @see #getReference()
	 */
	protected String reference = REFERENCE_EDEFAULT;

	/**
	 * Parent GDG if this data set is a generation data set.
	 */
	protected IGenerationDataGroup generationDataGroup = null;

	/**
	 * <code>true</code> only if this data set is currently believed to be a generation data set.
	 */
	protected boolean generationDataSet = false;

	/**
	 * The default value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * @see #getManagementClass()
	 */
	protected static final String MGMT_CLASS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * @see #getManagementClass()
	 */
	protected String mgmtClass = MGMT_CLASS_EDEFAULT;

	/**
	 * The default value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	 * @see #getDataClass()
	 */
	protected static final String DATA_CLASS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	 * @see #getDataClass()
	 */
	protected String dataClass = DATA_CLASS_EDEFAULT;

	/**
	 * The default value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * @see #getStorageClass()
	 */
	protected static final String STOR_CLASS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * @see #getStorageClass()
	 */
	protected String storClass = STOR_CLASS_EDEFAULT;

	protected String allocatedBlocks = null;
	
	protected String usedBlocks = null;

	protected String usedPages = null;
	
	protected String usedPercent = null;
	
	/**
	 * Cached value of the MVS File System
	 */
	private IMVSFileSystem _mvsFileSystem = null;

	protected DataSet() {
		super();
	}

	@Override
	public String getManagementClass() {
		return mgmtClass;
	}

	@Override
	public void setManagementClass(String mgmtClass) {
		this.mgmtClass = mgmtClass;
	}

	@Override
	public String getDataClass() {
		return dataClass;
	}

	@Override
	public void setDataClass(String dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public String getStorageClass() {
		return storClass;
	}

	@Override
	public void setStorageClass(String storClass) {
		this.storClass = storClass;
	}
	
	@Override
	public String getVolume() {
		return volume;
	}

	@Override
	public void setVolume(String newVolume) {
		// A null volume is ignored, so a listds result without a VOLSER keeps the previously known
		// volume.
		if (newVolume != null) {
		    volume = newVolume;
		}
	}

	@Override
	public String getDsnType() {
		return dsnType;
	}

	@Override
	public void setDsnType(String newDsnType) {
		dsnType = newDsnType;
	}

	@Override
	public String getDsorg() {
		return dsorg;
	}

	@Override
	public void setDsorg(String newDsorg) {
		dsorg = newDsorg;
	}

	@Override
	public String getRecfm() {
		return getRecfm(true);
	}
	
	@Override
	public String getRecfm(boolean immediate) {
		// A null recfm is fetched from the host at most once per call. Any failure is swallowed
		// and null is returned, because RECFM_EDEFAULT is null.
		if (recfm == null && immediate) {
			try {
				listds(new NullProgressMonitor());
			} catch (Exception e) {}
		}
		if (recfm == null) {
			recfm = RECFM_EDEFAULT;
		}
		return recfm;
	}

	@Override
	public void setRecfm(String newRecfm) {
		recfm = newRecfm;
	}

	@Override
	public String getLrecl() {
		return lrecl;
	}

	@Override
	public void setLrecl(String newLrecl) {
		lrecl = newLrecl;
	}

	@Override
	public String getBlksize() {
		return blksize;
	}

	@Override
	public void setBlksize(String newBlksize) {
		blksize = newBlksize;
	}

	@Override
	public String getExtents() {
		return extents;
	}

	@Override
	public void setExtents(String newExtents) {
		extents = newExtents;
	}

	@Override
	public String getSpaceUnits() {
		return spaceUnits;
	}

	@Override
	public void setSpaceUnits(String newSpaceUnits) {
		spaceUnits = newSpaceUnits;
	}

	@Override
	public String getPrimary() {
		return primary;
	}

	@Override
	public void setPrimary(String newPrimary) {
		primary = newPrimary;
	}

	@Override
	public String getSecondary() {
		return secondary;
	}

	@Override
	public void setSecondary(String newSecondary) {
		secondary = newSecondary;
	}

	@Override
	public Calendar getReferenceDate() {
		return referenceDate;
	}

	@Override
	public void setReferenceDate(Calendar newReferenceDate) {
		referenceDate = newReferenceDate;
	}

	@Override
	public Calendar getExpirationDate() {
		return expirationDate;
	}

	@Override
	public void setExpirationDate(Calendar newExpirationDate) {
		expirationDate = newExpirationDate;
	}

	@Override
	public Boolean getCataloged() {
		return cataloged;
	}

	@Override
	public void setCataloged(Boolean newCataloged) {
		cataloged = newCataloged;
	}

	@Override
	public boolean isAlias() {
		return alias;
	}

	@Override
	public void setAlias(boolean newAlias) {
		alias = newAlias;
	}

	@Override
	public String getReference() {
		return reference;
	}

	@Override
	public void setReference(String newReference) {
		String oldReference = reference;
		reference = newReference;
		// event code 51: the data set type changed
		if (oldReference != null && newReference != null && !newReference.equals(oldReference))
			getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, null, null));
	}

	@Override
	public IHLQ getHLQ() {
		if (isGds())
			return getGenerationDataGroup().getHLQ();

		return (IHLQ) _container;
	}

	@Override
	public void setHLQ(IHLQ newHLQ) {
		// The old container is read here but not used afterwards.
		IHLQ ihlq = (IHLQ) _container;
		// Detaching with null disposes this resource first, while it is still attached to its old
		// container.
		if (newHLQ == null) {
		    // dispose before detaching from the container
			dispose();
		}
		_container = newHLQ;
	}

	/**
	 * Catalog this data set.
	 * Can be overriden by concrete subtypes, which should set {@link #cataloged} to <code>true</code>.
	 */
	@Override
	public void catalog() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Uncatalog this data set.
	 * Can be overriden by concrete subtypes, which should set {@link #cataloged} to <code>false</code>.
	 */
	@Override
	public void uncatalog() {
		throw new UnsupportedOperationException();
	}

	/**
	 * DataSet names can be:
	 * xxx.yyyy or Gnnnn.Vxx
	 * DataSets which were Alias can have a name Aliasname.xxx
	 * @param monitor current progress monitor
	 * @return the referenced data set
	 */
	protected IDataSet getReferencedDataSet(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// The reference must be non-null here, because the indexOf call below dereferences it. The
		// HLQ is the text before the first dot, or the whole name when there is no dot.
		String dsName = getReference();
		
		//first find the hlq for the referenced data set
		int pos = dsName.indexOf('.');
		String hlqName = pos>=0 ? dsName.substring(0, pos) : dsName;
		IMVSFileSystem mvsFileSystem = getMVSFileSystem();
		IHLQ hlq = null;
		List hlqList = mvsFileSystem.getHLQ();
		// The HLQ list is locked while it is scanned, because other threads may change it.
		synchronized (hlqList) {
			for (Iterator it = hlqList.iterator(); it.hasNext();) {
				IHLQ hlqObj = (IHLQ)it.next();
				if (hlqName.equals(hlqObj.getName())) {
					hlq = hlqObj;
					break;
				}
			}
		}
		// When the HLQ is not yet known, it is added to the file system. If that fails, there is
		// nothing to search, so null is returned.
		if (hlq == null) {
			//add fake hlq
			hlq = mvsFileSystem.addHLQ(monitor, hlqName);
			if (hlq == null)
				return null;
		}
		
		//search for the referenced data set
		IDataSet ds = findReferencedDataSets(hlq, dsName, monitor);
		if (ds != null)
			return ds;

		//try to refresh
		hlq.queryDataSets(dsName, monitor);
		return findReferencedDataSets(hlq, dsName, monitor);
	}

	/**
	 * Search for referenced data set in the given hlq.
	 */
	private IDataSet findReferencedDataSets(IHLQ hlq, String dsName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		//search for the referenced data set
		List dsList = hlq.getDataSets();
		for (Iterator it = dsList.iterator(); it.hasNext();) {
			IDataSet ds = (IDataSet) it.next();
			if (dsName.equals(ds.getName()))
				return ds;
		}
		
		//search for the GDG
		int pos = dsName.lastIndexOf('.');
		if (pos > 0) {
			String gdgName = dsName.substring(0, pos);
			for (Iterator it = dsList.iterator(); it.hasNext();) {
				IDataSet ds = (IDataSet) it.next();
				if (gdgName.equals(ds.getName())) {
					if (!(ds instanceof IGenerationDataGroup))
						return null;

					IGenerationDataGroup gdg = (IGenerationDataGroup) ds;
					//search for the specific GDS
					ds = findReferencedDataSet(gdg, dsName);
					if (ds != null)
						return ds;

					//try to refresh
					gdg.queryDataSets(dsName, monitor);
					return findReferencedDataSet(gdg, dsName);
				}
			}
		}
		
		return null;
	}

	private IDataSet findReferencedDataSet(IGenerationDataGroup gdg, String dsName) {
		List dsList = gdg.getDataSets();
		for (Iterator it = dsList.iterator(); it.hasNext();) {
			IDataSet ds = (IDataSet) it.next();
			if (dsName.equals(ds.getName()))
				return ds;
		}
		return null;
	}

	@Override
	public String migrate(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		//resource validation
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(), FileOperation.MIGRATE, this);
		
		IMVSObject subject = getMVSObjectForCommandSubject();
		//print messages are also returned to caller as response
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_MIGRATE", -1, monitor);
		} finally {
			// This runs in finally so that the type is copied back and the command element is
			// deleted even when the command throws. If the command threw, ffsResponse stays null,
			// but the exception propagates before it is used.
			if (useSpirit()) {
				//get back the type from the dehydrated command dataElement
				DataElement de = subject.getDataElement();
				getDataElement().setAttribute(0, de.getType());
				//then delete the dehydrated command dataElement
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		String message = ffsResponse.getMessageString();
		ZosPlugin.logInfo(message);
		// Only a successful migrate refreshes this data set and its related data sets. On failure
		// the message is still logged and returned.
		if (ffsResponse.isSuccess())
			typeChanged(monitor);
		return message;
	}

	protected void typeChanged(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		//change all related data sets
		changeRelatedDataSets(monitor);

		//change member in the hlq regarding its new type
		changeDataSetType(monitor);
	}

	protected void changeRelatedDataSets(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);

		//work on a copy of the related data sets
		Collection aliases = new LinkedList(dataSets);
		aliases.remove(this);
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			IDataSet ds = (IDataSet) iter.next();
			((DataSet)ds).changeDataSetType(monitor);
		}
	}

	/**
	 * Change member in the hlq regarding its new type
	 * @param monitor current progress monitor
	 */
	protected void changeDataSetType(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		if (isGds()) {
			// A GDS lives under its GDG and not directly under the HLQ, so it must be removed
			// from, and re-queried through, the container that actually holds it.
			IGenerationDataGroup gdg = getGenerationDataGroup();
			gdg.removeDataSet(this);
			//refresh parent gdg
			gdg.queryDataSets(getName(), monitor);
		}
		else {
			IHLQ hlq = getHLQ();
			hlq.removeDataSet(this);
			//refresh parent hlq
			hlq.queryDataSets(getName(), monitor);
		}
	}

	/**
	 * Change the related VSAM member regarding its new type.
	 * @param hlq mvs hlq file system context
	 * @param name name of the vsam data set
	 * @param newDe new data element for the vsam data set if it has been found, null otherwise
	 * @param monitor current progress monitor
	 */
	protected void changeMigratedVsam(IHLQ hlq, String name, DataElement newDe, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		//delete all previous related children, then add the new VSAM member
		hlq.deleteDataSet(name, monitor);
		hlq.deleteDataSet(name + ".DATA", monitor);
		hlq.deleteDataSet(name + ".INDEX", monitor);
		if (newDe != null)
			hlq.createDataSet(newDe);
	}

	@Override
	public String listds(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		String attrs = "";
		try {
		    attrs = getAttributes(monitor);
		}
		catch (RemoteFileException e) {
			throw e;
		}
		{
			// Reached only when getAttributes returns, so a failed query leaves the cached
			// attributes as they were.
			DataSetAttributes dataSetAttributes = new DataSetAttributes(attrs);
			setVolume(dataSetAttributes.getVolserProperty());
			// A null RECFM is stored as "", so after one listds, getRecfm(true) does not query the
			// host again for this data set.
			String recfm = dataSetAttributes.getRecfmProperty();
			if (recfm == null)
				recfm = "";
			setRecfm(recfm.trim());
			setLrecl(dataSetAttributes.getLreclProperty());
			setDsorg(dataSetAttributes.getDsorgProperty());
			setBlksize(dataSetAttributes.getBlockSizeProperty());
			setPrimary(dataSetAttributes.getPrimaryProperty());
			setSecondary(dataSetAttributes.getSecondaryProperty());
			setSpaceUnits(dataSetAttributes.getSpaceUnitsProperty());
			setExtents(dataSetAttributes.getExtentsProperty());
			setDsnType(dataSetAttributes.getDsnTypeProperty());
			setExpirationDate(dataSetAttributes.getExpirationDateProperty());
			setManagementClass(dataSetAttributes.getMgmtClassProperty());
			setDataClass(dataSetAttributes.getDataClassProperty());
			setStorageClass(dataSetAttributes.getStorClassProperty());
			setAllocatedBlocks(dataSetAttributes.getAllocatedBlocks());
			setUsedBlocks(dataSetAttributes.getUsedBlocks());
		}
		return attrs;
	}

	/**
	 * Queries the device type of this data set on the host.
	 * A non-zero return code is logged; its low 2 bits tell whether this is a tape or archive data set.
	 */
	@Override
	public boolean isTapeOrArchive(IProgressMonitor monitor) throws SystemUnsupportedOperationException {
		// The result stays 0 (not tape or archive) when the call is interrupted, and when it fails
		// with a RemoteFileException that does not carry an FFS response.
		int rc = 0; //0 means no error

		IMVSObject subject = getMVSObjectForCommandSubject();
		//print messages are also returned to caller as response
		FFSResponse ffsResponse = null;
		try {
			boolean supportsDevType = RSEClient.supportsCommand(subject, "C_QUERY_DATASET_DEVTYPE");
			if (!supportsDevType)
			{
				SystemUnsupportedOperationException ex = new SystemUnsupportedOperationException("com.ibm.ftt.resources.zos", "C_QUERY_DATASET_DEVTYPE");
				throw ex;
			}			
			
			//send command 
			String dsn = subject.getDataElement().getName();
			ffsResponse = RSEClient.command(subject, "C_QUERY_DATASET_DEVTYPE", dsn, monitor);
			rc = ffsResponse.getReturnCode();
		} catch (RemoteFileException e) {
			// Only ExtRemoteFileException carries a response, so only this failure path gets a
			// return code to classify. Other remote failures are swallowed and return false.
			if (e instanceof ExtRemoteFileException) {
				ffsResponse = ((ExtRemoteFileException)e).getFFSResponse();
				rc = ffsResponse.getReturnCode();
			}
		} catch (InterruptedException e) {
			//keep rc 0
		} finally {
			// The dehydrated command element is always deleted here, even when the command is
			// unsupported or failed, so that command elements do not build up in the data store.
			if (useSpirit())
			{
				DataElement de = subject.getDataElement();
				//then delete the dehydrated command dataElement
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		if (rc != 0) {
			ZosPlugin.logError("DataSet.isTapeOrArchive() rc=" + rc);

			// Only the low two bits of a non-zero return code are tested. For example rc=5 (binary
			// 101) gives true, and rc=4 (binary 100) gives false even though 4 was logged as an
			// error.
			boolean isTapeOrArchive = (rc & 0x03) != 0; //low 2 bits
		    return isTapeOrArchive;
		}
		return false;
	}
	
	@Override
	public void refresh(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		IHLQ hlq = getHLQ();

		if (hlq != null) //may be null
			hlq.queryDataSets(getName(), monitor);
	}
	
	protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		IMVSObject subject = getMVSObjectForCommandSubject();
		//command output messages are also returned to caller as response
		FFSResponse ffsResponse = null;
		
		try {
			ffsResponse = RSEClient.command(subject, "C_LIST_DATASET", monitor);
		} finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				//then delete the dehydrated command dataElement
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}
		return (String)ffsResponse.getResults();
	}

	@Override
	public IMVSFileSystem getMVSFileSystem() {
		if (_mvsFileSystem != null) {
			return _mvsFileSystem;
		}
		
		// The file system is cached only once an HLQ is available. Before that, null is returned
		// and the next call tries again.
		IHLQ hlq = getHLQ();
		if (hlq == null) {
			return null;
		}
		
		_mvsFileSystem = hlq.getMVSFileSystem();
		return _mvsFileSystem;
	}

	@Override
	public boolean isSameType(DataElement de) {
		// For an alias, the element matches when its value equals this alias's reference.
		// Otherwise the element must name itself, meaning its value equals its name.
		if (isAlias())
			return getReference().equals(de.getValue());
		
		return (de.getName().equals(de.getValue()));
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (volume: ");
		result.append(volume);
		result.append(", dsnType: ");
		result.append(dsnType);
		result.append(", dsorg: ");
		result.append(dsorg);
		result.append(", recfm: ");
		result.append(recfm);
		result.append(", lrecl: ");
		result.append(lrecl);
		result.append(", blksize: ");
		result.append(blksize);
		result.append(", extents: ");
		result.append(extents);
		result.append(", spaceUnits: ");
		result.append(spaceUnits);
		result.append(", primary: ");
		result.append(primary);
		result.append(", secondary: ");
		result.append(secondary);
		result.append(", referenceDate: ");
		result.append(referenceDate);
		result.append(", expirationDate: ");
		result.append(expirationDate);
		result.append(", cataloged: ");
		result.append(cataloged);
		result.append(", alias: ");
		result.append(alias);
		result.append(", reference: ");
		result.append(reference);
		result.append(')');
		return result.toString();
	}
	@Override
	protected boolean canGetAttribute() {
		return false;
	}

	@Override
	protected IDataSet getDataSet() {
		return this;
	}
	@Override
	protected String getDataSetName() {
		return getName();
	}
	@Override
	protected String getMemberName() {
		return null;
	}

	@Override
	protected IHLQ internalGetHLQ() {
		return getHLQ();
	}

	@Override
	protected IPath getParentPath() {
		return new Path(internalGetHLQ().getName());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void internalRename(String newName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {		
		IHLQ hlq = getHLQ();
		IMVSFileSystem mvsFileSystem = getMVSFileSystem();
		IGenerationDataGroup oldGdg = null;
		IGenerationDataGroup newGdg = null;
		List oldChildren = null;
		// The current GDG, if any, is recorded before the name changes, and is then compared with
		// the GDG that the new name implies.
		if (getGenerationDataGroup() != null)
			oldGdg = getGenerationDataGroup();

		if (isGds(newName)) {
			int pos = newName.lastIndexOf('.');
			if (pos > 0) {
				String gdgName = newName.substring(0, pos);
				// Only the HLQ's direct children are searched for the target GDG. The first data
				// set with a matching name ends the search, even when it is not a GDG.
				List dsList = hlq.getDataSets();
				for (int i = 0; i < dsList.size(); i++) {
					IDataSet ds = (IDataSet) dsList.get(i);
					if (gdgName.equals(ds.getName())) {
						if (ds instanceof IGenerationDataGroup) {
							newGdg = (IGenerationDataGroup) ds;
							// The target GDG's children are captured before the rename, so that
							// updateParent can work out what the rename changed.
							oldChildren = newGdg.getDataSets();
						}
						break;
					}
				}
			}
		}

		// Related data sets are collected before the rename, because the lookup depends on this
		// data set's current identity.
		Collection aliases = getRelatedDataSets();
		// When the data set stays in the same GDG, or in none, it only needs re-keying in the file
		// system. Otherwise both the old and new parents are re-queried from the host.
		if (oldGdg == newGdg) {
			//reparent in hlq
			mvsFileSystem.removeDataSet(this);
			setName(newName);
			mvsFileSystem.addDataSet(this);
		}
		else {
			//name still holds the old name here
			mvsFileSystem.removeDataSet(this);
			if (oldGdg != null)
				oldGdg.queryDataSets(name, true, monitor);
			else
				hlq.queryDataSets(name, true, monitor);
	
			if (newGdg != null)
				newGdg.updateParent(oldChildren, monitor);
			else
				hlq.queryDataSets(newName, true, monitor);
		}

		// Renaming an alias does not cascade to the data sets related to it.
		if (isAlias())
			return;

		renameRelatedDataSets(aliases, monitor, newName, mvsFileSystem);
	}

	/**
	 * Tests the last qualifier for the GnnnnVnn form: exactly 8 characters after the last dot,
	 * 'G', four digits, 'V', two digits, with the case ignored. For example "A.B.G0012V00" passes,
	 * but "A.B.G0000V00" fails because the generation must be at least 1. A name without a dot is
	 * never a GDS.
	 */
	public static boolean isGds(String name) {
		int pos = name.lastIndexOf('.');
		if (pos < 0)
			return false;

		String suffix = name.substring(pos + 1).toUpperCase();
		if (suffix.length() != 8)
			return false;

		if (suffix.charAt(0) != 'G')
			return false;

		// Characters 1..4 hold the generation number. Integer.parseInt also accepts a sign, so
		// "G+001V00" parses as 1 and passes, while "G-001V00" fails the check that follows.
		String generationStr = suffix.substring(1, 5);
		try {
			int generation = Integer.parseInt(generationStr);
			if (generation < 1)
				return false;
		}
		catch (NumberFormatException e) {
			return false;
		}

		if (suffix.charAt(5) != 'V')
			return false;

		// Characters 6..7 hold the version. "-1" parses as a negative number and is rejected, but
		// "+1" parses as 1 and is accepted.
		String versionStr = suffix.substring(6, 8);
		try {
			int version = Integer.parseInt(versionStr);
			if (version < 0)
				return false;
		}
		catch (NumberFormatException e) {
			return false;
		}

		return true;
	}

	@Override
	public void deleted(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Deleting twice is a no-op.
		if (deleted)
			return;

		// Related data sets are collected before deletion, because deleting removes this data set
		// from the file system that the lookup uses.
		Collection aliases = getRelatedDataSets();
		deleteDataSet();

		if (isAlias())
			return;

		refreshRelatedDataSets(aliases, monitor);
	}

	protected Collection getRelatedDataSets() {
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
		//work on a copy of the related data sets
		Collection aliases = new LinkedList(dataSets);
		aliases.remove(this);
		return aliases;
	}

	protected void renameRelatedDataSets(Collection aliases, IProgressMonitor monitor, String newName, IMVSFileSystem mvsFileSystem) throws InterruptedException, RemoteFileException {
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			IDataSet ds = (IDataSet) iter.next();
			// The alias is removed before its reference changes and added back afterwards, so the
			// file system re-keys it under the new target name.
			mvsFileSystem.removeDataSet(ds);
			ds.setReference(newName);
			
			//refresh the related DataSet
			mvsFileSystem.addDataSet(ds);
			((DataSet)ds).refresh(monitor);
		}
		
	}

	protected void refreshRelatedDataSets(Collection aliases, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			IDataSet ds = (IDataSet) iter.next();
			((DataSet)ds).refresh(monitor);
		}
	}

	protected void deleteRelatedDataSets() {
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
		//work on a copy of the related data sets
		Collection aliases = new LinkedList(dataSets);
		aliases.remove(this);
		
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			IDataSet ds = (IDataSet) iter.next();
			((DataSet)ds).deleteDataSet();
		}
	}

	protected void deleteDataSet() {
		//remove the specific mapping
		IMVSFileMapping mapping = getSpecificMapping();
		if (mapping != null) {
			// The specific mapping is detached from this data set and from its root. The mapping
			// store is written only when the mapping actually had a root.
			setSpecificMapping(null);
			IMVSFileMappingRoot root = (IMVSFileMappingRoot)mapping.getParent();
			if (root != null) {
				root.remove(mapping);
				storeMapping();
			}
		}

		internalRemove();
	}

	@Override
	protected void internalRemove() {
		//inform of the deletion (event code 3)
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));
		getMVSFileSystem().removeDataSet(this);
		// The data set is removed from whichever container holds it: the GDG for a GDS, otherwise
		// the HLQ.
		if (isGds())
			getGenerationDataGroup().removeDataSet(this);
		else
			getHLQ().removeDataSet(this);
		
		setDeleted(true);

		//immediate update (event code 1)
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));

		//process pending UI events
		Display display = Display.getCurrent();
		// Pending UI events are drained only on the display thread. Display.getCurrent() is null
		// on other threads, so the loop is skipped there.
		while(display!=null && display.readAndDispatch()) {}
	}
	
	/**
	 * Returns record length of this dataSet. If length cannot be inferred, zero is returned.
	 */
	@Override
	public int getRecordLength(){
		String lrecl = getLrecl();
		// A missing LRECL triggers one listds with a null monitor. A failure, a value that is
		// still null, or a non-numeric value all give 0.
		if (lrecl == null) { 
			try {
				listds(null); //we have no progress to apply here...
				lrecl = getLrecl();
			} catch (Exception e) {}
		}
		if (lrecl != null) {
			try {
				return  Integer.parseInt(lrecl);
			}catch(Exception e){
				return 0;
			}
		}
		else {
			return 0;
		}
	}
	
	@Override
	public boolean isFixedRecord() {
		String recfm = getRecfm();
		// Only the first RECFM character is checked, so "FB" counts as fixed and "VBA" counts as
		// variable.
		if (recfm!=null && !recfm.isEmpty() && recfm.charAt(0) == 'F') {
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean isUndefinedRecord() {
		String recfm = getRecfm();
		// Undefined format must match "U" exactly, unlike the prefix tests used for fixed and
		// variable.
		if (recfm!=null && recfm.equals("U")) {
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean isVariableRecord() {
		String recfm = getRecfm();
		if (recfm!=null && !recfm.isEmpty() && recfm.charAt(0) == 'V') {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Returns the name to be used for an ENQ or DEQ.
	 */
	@Override
	public String getENQName() {
		// For an alias, the enqueue uses the target data set's name, so that the alias and its
		// target serialize on the same name.
		if (this.isAlias()) {
			return getReference();
		}
		
		return getName();
	}
	
	/**
	 * Returns the last modified timestamp for this DataSet.
	 * 
	 * @return 0, implying we always assume this file has been externally modified
	 */
	@Override
	public long getLastModified() {
		// Returning 0 means callers always treat the data set as externally modified.
		return 0;
	}
	
	@Override
	public void setAndRefreshSpecificMapping(IMVSFileMapping newSpecificMapping) {
		IMVSFileMapping oldSpecificMapping = getSpecificMapping();
		if (oldSpecificMapping != newSpecificMapping) {
			// The mapping root is taken from the HLQ, so this method needs an HLQ to be present.
			IMVSFileMappingRoot mr = getHLQ().getMappingRoot();
			if (oldSpecificMapping != null) {
				//move the children of the old specific mapping to the new one
				List<IMVSFileMapping> children = ((IMVSFileMappingContainer)oldSpecificMapping).getChildren();
				if (children!=null && children.size()>0) {
					if (newSpecificMapping==null) {
						//the new specific mapping is the criterion itself instance of FileMapping
						newSpecificMapping = MappingUtility.createMapping();
						((MVSFileMapping) newSpecificMapping).setCriterion(getName());
					}
					((IMVSFileMappingContainer)newSpecificMapping).getChildren().addAll(children);
					//update the related criterion parent
					for (IMVSFileMapping mping : children) {
						((MVSFileMappingContainer)mping).setParent((IMVSFileMappingContainer)newSpecificMapping);
					}
					// Each moved child is re-parented, and then the old list is cleared, so that
					// no mapping belongs to two parents.
					children.clear();
				}
				
				//remove old specific mapping
				mr.remove(oldSpecificMapping);
			}
			
			//add new specific mapping
			if (newSpecificMapping != null) {
				mr.add(newSpecificMapping);
			}
		}
		
		super.setAndRefreshSpecificMapping(newSpecificMapping);
	}

	@Override
	public boolean isGds() {
		return generationDataSet;
	}

	@Override
	public void setGds(boolean value) {
		generationDataSet = value;
	}

	@Override
	public IGenerationDataGroup getGenerationDataGroup() {
		return generationDataGroup;
	}
	
	@Override
	public void setGenerationDataGroup(IGenerationDataGroup gdg) {
		generationDataGroup = gdg;
	}
	
	@Override
	protected String getGdgName() {
		IGenerationDataGroup gdg = getGenerationDataGroup();
		return gdg!=null ? gdg.getName() : null;
	}

	@Override
	public String getAllocatedBlocks() {
		return allocatedBlocks;
	}

	@Override
	public void setAllocatedBlocks(String allocated) {
		allocatedBlocks = allocated;
	}

	@Override
	public String getUsedBlocks() {
		return usedBlocks;
	}

	@Override
	public String getUsedPages() {
		return usedPages;
	}

	@Override
	public void setUsedPages(String used) {
		usedPages = used;
	}
	
	@Override
	public String getUsedPercent() {
		return usedPercent;
	}

	@Override
	public void setUsedPercent(String used) {
		usedPercent = used;
	}

	@Override
	public void setUsedBlocks(String used) {
		usedBlocks = used;
	}

	@Override
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted) {
		if (key.equals("id_volume") || key.equals("id_recfm") ||
				key.equals("id_lrecl") || key.equals("id_dsorg") || key.equals("id_blksize") ||
				key.equals("id_primary") ||key.equals("id_secondary") || key.equals("id_spaceunits") ||
				key.equals("id_extents") ||key.equals("id_dsntype") ||key.equals("id_mgmtclass") || key.equals("id_dataclass") ||
				key.equals("id_storclass") || key.equals("id_allocatedblocks") ||
				key.equals("id_usedblocks"))
		{
			// The recfm cache is read without an immediate query. When it is empty, the file
			// properties are loaded once, and any errors are ignored.
			if (key.equals("id_recfm"))
			{
				if (getRecfm(false) == null)
				{
					try
					{
						setFileProperties(true,null);
					}
					catch (RemoteFileException e) {}
					catch (InterruptedException e) {}
				}
				return getRecfm(false);
			}
			else if (key.equals("id_lrecl"))
			{
                // This checks the cached field directly: an undefined-format data set reports
                // LRECL 0 without loading anything.
                if (recfm != null && recfm.equals("U"))
                {
                	return new Integer(0);
                }
				else if (getLrecl() == null)
				{
					try
					{
						setFileProperties(true,null);
					}
					catch (RemoteFileException e) {}
					catch (InterruptedException e) {}
				}
				if (getLrecl() != null)
				{
					try
	    			{
						// A numeric LRECL is returned as an Integer and a non-numeric one as the
						// raw string. A missing LRECL gives 0.
						return Integer.valueOf(getLrecl());				
	    			}
	    			catch(NumberFormatException e)
	    			{
	    				return getLrecl();
	    			}
				}
				return new Integer(0);
			}
		}
		
		return super.getPropertyValue(key, listener, source, formatted);
	}
	
}
