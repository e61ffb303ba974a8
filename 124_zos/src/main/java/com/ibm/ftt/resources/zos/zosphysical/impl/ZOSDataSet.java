/*
 * Models one z/OS data set in the physical resource tree: it wraps the MVS resource returned by
 * getMvsResource and a characteristics object that is created on first use. allocateLike and
 * defineAlias find the MVS file system by matching the data set name's high-level qualifier
 * against the catalog's HLQ list. They then call that file system and keep the MVS resource it
 * returns, and they drop this object from the catalog's data set list when the call fails. Recall,
 * migrate and hdelete pass the work to the MVS resource and wrap its exceptions in
 * OperationFailedException, each with its own code. Inside a generation data group, compareTo
 * reverses the sort order, and getRelativeGenerationNumber and internalMvsResourceDeleted depend
 * on that order.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;

import java.io.ByteArrayInputStream;
import java.text.Collator;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

public class ZOSDataSet extends ZOSResource implements IZOSDataSet, com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved."; //$NON-NLS-1$
	
	/**
	 * Filled in by getCharacteristics on first access; allocateLike reads every allocation
	 * parameter from it.
	 */
	protected IDataSetCharacteristics characteristics = null;
	/**
	 * Set from outside this class; delete uses it to choose between hdelete and the superclass
	 * delete.
	 */
	protected boolean migrated = false;
	/**
	 * Recomputed from the MVS resource's type on every isOfflineVolume call, which overwrites
	 * whatever setOfflineVolume stored.
	 */
	protected boolean offlineVolume = false;
	/**
	 * Fallback container that allocateLike installs through setCatalog when getCatalog returns
	 * null.
	 */
	protected IZOSCatalog newCatalog = null;
	
	private   boolean isRecalling = false;
	
	/**
	 * Non-null when this data set is a generation; it changes where getCatalog looks and reverses
	 * the compareTo order.
	 */
	protected IZOSGenerationDataGroup generationDataGroup = null;
	
	/**
	 * Locale-sensitive comparison, fixed to the default locale when the object is created, used by
	 * compareTo.
	 */
	private Collator coll = Collator.getInstance( Locale.getDefault() );
	
	protected ZOSDataSet() {
		super();
	}

	/**
	 * A generation takes the catalog of its generation data group; any other data set takes its
	 * own container.
	 */
	public com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog getCatalog() {
		IZOSGenerationDataGroup gdg = getGenerationDataGroup();
		if (gdg != null)
			return (com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog) gdg.getCatalog();
		else
			return (com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog) super.getContainer();
	}

	/**
	 * The container is switched before the catalogs' lists are updated, so a failure in
	 * removeResource or addResource is only printed, and the container is left pointing at the new
	 * catalog.
	 */
	public void setCatalog(IZOSCatalog newCatalog) {
		IZOSCatalog oldCatalog = (IZOSCatalog) getCatalog();
		if (oldCatalog != newCatalog) {
			super.setContainer(newCatalog);

			try {
				// Remove from previous catalog
				if (oldCatalog != null)
					((IZOSCatalog) oldCatalog).removeResource(this);

				// Add to the new container
				((IZOSCatalog) newCatalog).addResource(this);
			} catch (OperationFailedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The characteristics object is stored in the field as soon as it is created, but it gets its
	 * parent only when the MVS resource is an IDataSet; later calls return the same instance.
	 */
	public com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics getCharacteristics() {
		if (characteristics == null) {
			characteristics = ZOSPhysicalResourceUtility.createDataSetCharacteristics();
			IMVSResource mRes = (IMVSResource) getMvsResource();
			if( mRes instanceof IDataSet ){
				((DataSetCharacteristics)characteristics).setParent((IDataSet)mRes);
				this.setCharacteristics(characteristics);
			}			
		}
		return (com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics) characteristics;
	}

	public void setCharacteristics(com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics newCharacteristics) {
		if (newCharacteristics != characteristics) {
			characteristics = (IDataSetCharacteristics) newCharacteristics;
		}
	}
	
	public void setCharacteristics(IDataSetCharacteristics newCharacteristics) {
		if (newCharacteristics != characteristics) {
			characteristics = newCharacteristics;
		}
	}

	
	/**
	 * Allocates without a model data set, so allocateLike never upgrades LIBRARY to LIBRARYv1
	 * here.
	 */
	public void allocate(IProgressMonitor monitor) throws OperationFailedException {
		allocateLike(monitor, null);
	}
	
	/**
	 * Throws when no MVS resource is attached; an attached resource that is not an
	 * IMigratedDataSet is left alone without error.
	 */
	public void recall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		
		IMVSResource resource = getMvsResource();
		if (resource == null)
			throw new OperationFailedException("MVSResource associated with this ZOSDataSet is not found", "com.ibm.ftt.resources.zos", 0x10000017); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (resource instanceof IMigratedDataSet) {
			try {
				((IMigratedDataSet)resource).hrecall(monitor);	
			}
			catch (RemoteFileException e) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 0x10000017, e); //$NON-NLS-1$
			}
			catch (InterruptedException e) {
				throw new OperationFailedException(e.toString(), "com.ibm.ftt.resources.zos", 0x10000017, e); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Does nothing unless the MVS resource is an IDataSet; remote and interrupt failures are
	 * rethrown with the migrate code.
	 */
	public void migrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		
		IMVSResource resource = getMvsResource();
		if (resource instanceof IDataSet) {
			try {
				((IDataSet)resource).migrate(monitor);	
			}
			catch (RemoteFileException e) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 0x10000016, e); //$NON-NLS-1$
			}
			catch (InterruptedException e) {
				throw new OperationFailedException(e.toString(), "com.ibm.ftt.resources.zos", 0x10000016, e); //$NON-NLS-1$
			}
		}
	}
	
	public void setMigrated(boolean migrated){
		if(migrated!=this.migrated)
			this.migrated=migrated;
	}
	
	public boolean isMigrated() {
		return migrated;
	}
	
	public void setOfflineVolume(boolean offlineVolume) {
		this.offlineVolume = offlineVolume;
	}
	
	/**
	 * Offline status comes only from the MVS resource's type at call time.
	 */
	public boolean isOfflineVolume() {
		IDataSet ds = (IDataSet) getMvsResource();
		offlineVolume = ds instanceof IOfflineDataSet;
		return offlineVolume;
	}
	
	public boolean isAlias() {
		return ((IDataSet)getMvsResource()).isAlias();
	}
	
	/**
	 * Returns the empty string when this is not an alias or when the alias has no reference name.
	 */
	public String getReference() {
		if (isAlias()) {
			String refName = ((IDataSet)getMvsResource()).getReference();
			if (refName != null)
				return refName;
		}
		return ""; //$NON-NLS-1$
	}

	
	/**
	 * A migrated non-alias data set is removed through hdelete; aliases and data sets that are not
	 * migrated use the superclass delete.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		
		if ( !isAlias() && isMigrated() )
			hdelete(force, monitor);
		else
			super.delete(force, monitor);
	}
	
	/**
	 * Does nothing unless the MVS resource is an IMigratedDataSet.
	 */
	public void hdelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		
		IMVSResource resource = getMvsResource();
		
		if (resource instanceof IMigratedDataSet) {
			try {
				((IMigratedDataSet)resource).hdelete(monitor);	
			}
			catch (RemoteFileException e) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 0x10000018, e); //$NON-NLS-1$
			}
			catch (InterruptedException e) {
				throw new OperationFailedException(e.toString(), "com.ibm.ftt.resources.zos", 0x10000018, e); //$NON-NLS-1$
			}
		}
	}
	
	public void allocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException {
		
		// The write check runs first, so a rejected operation throws before the catalog or the
		// characteristics are touched.
		FileOperationValidator.getInstance().checkOperationWithExceptionHandling(FileOperationType.getInstance(), FileOperation.WRITE, this);
		
		IDataSetCharacteristics chars = (IDataSetCharacteristics) getCharacteristics();
		
		IZOSCatalog catalog= getCatalog();
		// With no container yet, the newCatalog field is installed so the HLQ lookup below has a
		// catalog to search.
		if (catalog== null)
		{   
			setCatalog(newCatalog);
			catalog = getCatalog();
		}

		IMVSFileSystem fileSystem = null;
		IMVSResource mvsResource = null;
		
		String dsName = getName();
		String hlq = ""; //$NON-NLS-1$
		int index = -1;
		// The high-level qualifier is the text before the first dot, e.g. "USER.TEST.DATA" gives
		// "USER"; a name with no dot leaves hlq empty.
		index = dsName.indexOf("."); //$NON-NLS-1$
		if (index > -1)  {
			hlq = dsName.substring(0, index);
		}
		// Matching ignores case and the first match wins; if nothing matches, fileSystem stays
		// null and the method returns without allocating anything.
		Vector hlqList = ((ZOSCatalog)catalog).getHLQList();
		synchronized (hlqList) {
			for (int i=0; i<hlqList.size(); i++) {
				IHLQ hlqObject = (IHLQ)hlqList.elementAt(i);
				if (hlq.equalsIgnoreCase(hlqObject.getName())) {
					fileSystem = (IMVSFileSystem) hlqObject.getMVSFileSystem();
					break;
				}
			}
		}
		
		String volume = (String) chars.getVolumeSerial();
		String dsnType = chars.getDSNType().toString();
		if (dsnType.equalsIgnoreCase("SEQ")) //$NON-NLS-1$
			// Sequential data sets are allocated without an explicit type
			dsnType = ""; //$NON-NLS-1$
		else {
			// LIBRARY becomes LIBRARYv1 only when a model data set is given and the matched file
			// system reports that it can handle PDSE v1.
			if (        likeDataSetName != null      &&
					"LIBRARY".equalsIgnoreCase(dsnType)    &&   //$NON-NLS-1$
					fileSystem!=null                       &&
					fileSystem.canHandlePDSEv1()           )
				dsnType = "LIBRARYv1";	 //$NON-NLS-1$
		}
		String dir = ""; //$NON-NLS-1$
		// Numeric characteristics are passed as decimal strings, e.g. 10 directory blocks becomes
		// "10".
		Object dirBlocksValue = new Integer(chars.getDirectoryBlocks());
		dir = dirBlocksValue.toString();
		String dsorg = (String) chars.getDSOrg();
		String spaceUnit = chars.getSpaceUnits().toString();
		String primarySpace = ""; //$NON-NLS-1$
		Object primaryQuantityValue = new Integer(chars.getPrimaryQuantity());
		primarySpace = primaryQuantityValue.toString();
		String secondarySpace = ""; //$NON-NLS-1$
		Object secondaryQuantityValue = new Integer(chars.getSecondaryQuantity());
		secondarySpace = secondaryQuantityValue.toString();
		String recfm = (String) chars.getRecordFormat().toString();
		String lrecl = ""; //$NON-NLS-1$
		Object recordLengthValue = new Integer(chars.getRecordLength());
		lrecl = recordLengthValue.toString();
		String blkSize = ""; //$NON-NLS-1$
		Object blockSizeValue = new Integer(chars.getBlockSize());
		blkSize = blockSizeValue.toString();
		String genericUnit = chars.getGenericUnit();
		
		String expirationDate = ""; //$NON-NLS-1$
		// Expiration date is passed as year/day-of-year (YYYY/DDD)
		if (chars.getExpirationDate() != null) {
			// Calendar uses the default time zone; the day of year is padded to three digits, so
			// day 36 becomes "0036" and then "036", and day 200 becomes "00200" and then "200".
			Calendar cal = Calendar.getInstance();
			cal.setTime (chars.getExpirationDate());
			String year = Integer.toString (cal.get(Calendar.YEAR));
			String dayOfYear = Integer.toString (cal.get(Calendar.DAY_OF_YEAR));
			dayOfYear = "00" + dayOfYear; //$NON-NLS-1$
			dayOfYear = dayOfYear.substring (dayOfYear.length()-3);
			expirationDate = year + "/" + dayOfYear; //$NON-NLS-1$
		}

		String managementClass = chars.getManagementClass();
		String storageClass = chars.getStorageClass();
		String dataClass = chars.getDataClass();
		String extendedAttribute = chars.getExtendedAttribute();
		// String concatenation turns the maxgens value into its decimal text.
		String maxgens = ""+chars.getMaxgens();
		
		// When primarySpace, secondarySpace and dir are all "0", the space values are sent empty
		if ( primarySpace.equals("0") && secondarySpace.equals("0") && dir.equals("0") ) { //$NON-NLS-1$
			primarySpace = ""; //$NON-NLS-1$
			secondarySpace = ""; //$NON-NLS-1$
			spaceUnit = ""; //$NON-NLS-1$
			dir = ""; //$NON-NLS-1$
		}

		if (fileSystem != null) {
			try {
				
				mvsResource = fileSystem.allocate(volume, getName(), likeDataSetName, dsnType, dir, dsorg, 
						spaceUnit, primarySpace, secondarySpace, recfm, lrecl, 
						blkSize, genericUnit, expirationDate, 
						managementClass, storageClass, dataClass,
						extendedAttribute,
						maxgens,
						monitor);
				
				// The catalog is looked up again after allocation, with the same newCatalog
				// fallback, because the sequential-member lookup below needs it.
				catalog= getCatalog();
				if (catalog== null)
				{   
					setCatalog(newCatalog);
					catalog = getCatalog();
				}
				
			}
			// Show the error message directly if there is something wrong in the
			// allocation process at the mainframe level.
			catch (Exception e) {
				// Any allocation failure takes this data set out of the catalog's list, under that
				// list's lock, before the failure is rethrown with the allocation code.
				List dataSets = catalog.getDatasets(); 
				synchronized (dataSets) {
					dataSets.remove(this); 
				}
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 0x10000014, e);  //$NON-NLS-1$
			}
			// An allocation that returns null keeps the previous MVS resource.
			if (mvsResource != null) {
				this.setMvsResource(mvsResource);
			}
			// A new sequential data set is found in the catalog by name and written with zero
			// bytes, so its content starts empty.
			if (mvsResource instanceof ISequentialDataSet) {
				IPhysicalResource zRes = (IPhysicalResource) catalog.findMember(getName());
				if (zRes instanceof IZOSSequentialDataSet)
					((IZOSSequentialDataSet)zRes).create(new ByteArrayInputStream(new byte[0]), true, monitor);
			}

					
		}
	}
	
	/**
	 * Uses the same HLQ lookup as allocateLike, but with no write check and no newCatalog
	 * fallback; if no HLQ matches, nothing is defined.
	 */
	public void defineAlias(IProgressMonitor monitor, String reference) throws OperationFailedException {
		
		IZOSCatalog catalog= getCatalog();

		IMVSFileSystem fileSystem = null;
		IMVSResource mvsResource = null;
		
		String dsName = getName();
		String hlq = ""; //$NON-NLS-1$
		int index = -1;
		index = dsName.indexOf("."); //$NON-NLS-1$
		if (index > -1)  {
			hlq = dsName.substring(0, index);
		}
		Vector hlqList = ((ZOSCatalog)catalog).getHLQList();
		synchronized (hlqList) {
			for (int i=0; i<hlqList.size(); i++) {
				IHLQ hlqObject = (IHLQ)hlqList.elementAt(i);
				if (hlq.equalsIgnoreCase(hlqObject.getName())) {
					fileSystem = (IMVSFileSystem) hlqObject.getMVSFileSystem();
					break;
				}
			}
		}
		
		if (fileSystem != null) {
			try {
				mvsResource = fileSystem.defineAlias(dsName, reference, monitor);
			}
			catch (Exception e) {
				// If defining the alias fails, this data set is removed from the catalog's list
				// and the failure is rethrown with the alias code.
				List dataSets = catalog.getDatasets(); 
				synchronized (dataSets) { 
					dataSets.remove(this); 
				}
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 0x1000001b, e);  //$NON-NLS-1$
			}
			if (mvsResource != null) {
				this.setMvsResource(mvsResource);
			}
		}
	}
	
	 /**
	  * The identifier carries only the system name and the data set name.
	  */
	 public ZOSResourceIdentifier getResourceIdentifier() {
		IZOSResourceIdentifier identifier= ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(this.getSystem().getName());
		identifier.setDataSetName(this.getName());
		return (ZOSResourceIdentifier) identifier;
	}
	
	/**
	 * Removes this data set from its generation data group, refreshing the
	 * following generations, or otherwise from its catalog.
	 */
	protected void internalMvsResourceDeleted () {
    	// After this generation is removed, tailSet(this) holds the generations that sort after
    	// it, and their relative numbers move by one, so each of them is refreshed.
    	IZOSGenerationDataGroup gdg = getGenerationDataGroup();
    	if (gdg != null) {
    		gdg.removeDataSet(this);
    		SortedSet set = gdg.getDataSets();
    		List list;
    		synchronized (set) {
    			// The tail is copied while the set is locked, so the refresh calls run without
    			// holding the set's lock.
    			list = new LinkedList (set.tailSet(this));
    		}
    		Iterator iterator = list.iterator();
    		while (iterator.hasNext()) {
    			ZOSDataSet ds = (ZOSDataSet) iterator.next();
    			ds.mvsResourceNeedsUIRefresh();
    		}
    	}
    	else {
    		// A data set outside any group is simply removed from its catalog's list, if it has a
    		// catalog.
    		IZOSCatalog catalog = this.getCatalog();
    		if (catalog != null) {
    			List dataSets = catalog.getDatasets();
    			synchronized (dataSets) {
    				dataSets.remove(this); 
    			}
    		}
    	}
	}
	
	public void setRecalling (boolean b) {
		isRecalling = b;
	}
	
	public boolean isRecalling () {
		return isRecalling;
	}

	public com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup getGenerationDataGroup() {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup) generationDataGroup;
	}

	public void setGenerationDataGroup(IZOSGenerationDataGroup gdg) {
		generationDataGroup = gdg;
	}

	public void setGenerationDataGroup(com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup gdg) {
		generationDataGroup = (IZOSGenerationDataGroup) gdg;
	}
	
	/**
	 * Only this object's group decides the direction: names in a group compare in descending
	 * collator order, e.g. A.G0002V00 before A.G0001V00, and all other names compare in ascending
	 * order.
	 */
	public int compareTo(Object other) {

		IZOSDataSet otherDataSet = (IZOSDataSet) other;
		String name1 = getName();
		String name2 = otherDataSet.getName();
		// Generations within a GDG sort in reverse name order
		if (this.getGenerationDataGroup() == null)
			return coll.compare(name1, name2);
		else
			return coll.compare(name2, name1);
	}


	/**
	 * Counts the generations that sort before this one and negates the count: the first gives "0"
	 * and the third gives "-2"; a data set outside a group gives "".
	 */
	public String getRelativeGenerationNumber() {
		IZOSGenerationDataGroup gdg = getGenerationDataGroup();
		if (gdg != null) {
			SortedSet set = gdg.getDataSets();
			List list;
			synchronized (set) {
				list = new LinkedList (set.headSet(this));
			}
			return Integer.toString(-list.size());
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Constant type tag that marks this resource as a physical data set.
	 */
	public String getResourceType(){
		return "PHYSICAL_DATASET"; //$NON-NLS-1$
	}
}
