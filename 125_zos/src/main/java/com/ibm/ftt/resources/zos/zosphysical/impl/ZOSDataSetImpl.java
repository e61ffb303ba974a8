package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.filevalidator.FileOperationValidator;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Data Set</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl#getAttributes <em>Attributes</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl#getZOSVolume <em>ZOS Volume</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl#getCharacteristics <em>Characteristics</em>}</li>
 * </ul>
 *
 */
public class ZOSDataSetImpl extends ZOSResourceImpl implements ZOSDataSet {
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";       //$NON-NLS-1$
    

	/**
     * The cached value of the '{@link #getCharacteristics() <em>Characteristics</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
	 * @see #getCharacteristics()
     * 
     */
	protected DataSetCharacteristics characteristics = null;
    protected boolean migrated = false;
    protected boolean offlineVolume = false;

    protected ZOSCatalog newCatalog = null;
    
    private boolean isRecalling = false;	    
    
    protected ZOSGenerationDataGroup generationDataGroup = null; 
	private Collator coll = Collator.getInstance(Locale.getDefault());
	
	/**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     */
    protected ZOSDataSetImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     */
    
    protected EClass eStaticClass() {
        return ZosphysicalPackage.eINSTANCE.getZOSDataSet();
    }
    
    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public ZOSCatalog getCatalog() {
		// If we are part of a generation data group, return catalog from the parent GDG
		ZOSGenerationDataGroup gdg = getGenerationDataGroup();
		if (gdg != null) {
			return gdg.getCatalog();
		}
		
        if (eContainerFeatureID != 3)
            return null;
        return (ZOSCatalog) eContainer;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setCatalog(ZOSCatalog newCatalog) {
        if (newCatalog != eContainer
                || (eContainerFeatureID != 3 && newCatalog != null)) {
            if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource) newCatalog))
                throw new IllegalArgumentException(
                        "Recursive containment not allowed for " + toString()); //$NON-NLS-1$
            NotificationChain msgs = null;
            if (eContainer != null) {
                msgs = eBasicRemoveFromContainer(msgs);						
				this.newCatalog = null;
            }
            if (newCatalog != null) {
                msgs = ((InternalEObject) newCatalog).eInverseAdd(this,
                        2, ZOSCatalog.class, msgs);
				this.newCatalog = newCatalog;
            }
            msgs = eBasicSetContainer((InternalEObject) newCatalog,
                    3, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    3, newCatalog, newCatalog));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */

	public DataSetCharacteristics getCharacteristics() {
		if (characteristics == null) {
			characteristics = ZosphysicalFactory.eINSTANCE.createDataSetCharacteristics();
			MVSResource mRes = getMvsResource();
			if (mRes instanceof DataSet) {
				((DataSetCharacteristicsImpl)characteristics).setParent((DataSet)mRes);
				setCharacteristics(characteristics);
			}
		}
		return characteristics;
	}

	/**
      * <!-- begin-user-doc --> <!-- end-user-doc -->
     * Internal use only.
     * 
     * @generated NOT
     */
    
    public NotificationChain basicSetCharacteristics(
            DataSetCharacteristics newCharacteristics, NotificationChain msgs) {
		DataSetCharacteristics oldCharacteristics = characteristics;
		characteristics = newCharacteristics;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this,
                    Notification.SET, 4,
                    oldCharacteristics, newCharacteristics);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
      * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    
    public void setCharacteristics(
            DataSetCharacteristics newCharacteristics) {
        if (newCharacteristics != characteristics) {
            NotificationChain msgs = null;
            if (characteristics != null)
                msgs = ((InternalEObject) characteristics).eInverseRemove(this,
                        EOPPOSITE_FEATURE_BASE - 4, null,
                        msgs);
            if (newCharacteristics != null)
                msgs = ((InternalEObject) newCharacteristics).eInverseAdd(
                        this, EOPPOSITE_FEATURE_BASE - 4, null,
                        msgs);
            msgs = basicSetCharacteristics(newCharacteristics, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    4,
                    newCharacteristics, newCharacteristics));
    }

    /**
      * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    
	public void allocate(IProgressMonitor monitor) throws OperationFailedException {
		allocateLike(monitor, null);
	}
	
    public void recall(boolean wait, IProgressMonitor monitor)
			throws OperationFailedException {
		MVSResource resource = getMvsResource();
		if (resource == null)
			throw new OperationFailedException("MVSResource associated with this ZOSDataSet is not found", 
					"com.ibm.ftt.resources.zos", 268435479);
		if (resource instanceof MigratedDataSet) {
			try {
				((MigratedDataSet) resource).hrecall(monitor);
			} catch (RemoteFileException e) {
				throw new OperationFailedException(e.getMessage(), 
						"com.ibm.ftt.resources.zos", 268435479, e);
			} catch (InterruptedException e) {
				throw new OperationFailedException(e.toString(),
						"com.ibm.ftt.resources.zos", 268435479, e);
			}
		}
	}

	public void migrate(boolean wait, IProgressMonitor monitor)
			throws OperationFailedException {
		MVSResource resource = getMvsResource();
		if (resource instanceof DataSet) {
			try {
				((DataSet) resource).migrate(monitor);
			} catch (RemoteFileException e) {
				throw new OperationFailedException(e.getMessage(),
						"com.ibm.ftt.resources.zos", 268435478, e);
			} catch (InterruptedException e) {
				throw new OperationFailedException(e.toString(),
						"com.ibm.ftt.resources.zos", 268435478, e);
			}
		}
	}

	/**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * Feature ids: 0 attributes, 1 volume, 2 name, 3 catalog, 4 characteristics.
     * 
     * @generated
     */
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID,
            Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
            case 3:
                if (eContainer != null)
                    msgs = eBasicRemoveFromContainer(msgs);
                return eBasicSetContainer(otherEnd,
                        3, msgs);
            case 1:
                if (volume != null)
                    msgs = ((InternalEObject) volume).eInverseRemove(this,
                            1, ZOSVolume.class, msgs);
                return basicSetVolume((ZOSVolume) otherEnd, msgs);
            default:
                return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
            }
        }
        if (eContainer != null)
            msgs = eBasicRemoveFromContainer(msgs);
        return eBasicSetContainer(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
            case 0:
                return basicSetAttributes(null, msgs);
            case 3:
                return eBasicSetContainer(null, 3,
                        msgs);
            case 1:
                return basicSetVolume(null, msgs);
            case 4:
                return basicSetCharacteristics(null, msgs);
            default:
                return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
            }
        }
        return eBasicSetContainer(null, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
        if (eContainerFeatureID >= 0) {
            switch (eContainerFeatureID) {
            case 3:
                return eContainer.eInverseRemove(this,
                        2, ZOSCatalog.class, msgs);
            default:
                return eDynamicBasicRemoveFromContainer(msgs);
            }
        }
        return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE
                - eContainerFeatureID, null, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
        case 0:
            return getAttributes();
        case 3:
            return getCatalog();
        case 1:
            if (resolve)
                return getZOSVolume();
            return basicGetVolume();
        case 2:
            return getName();
        case 4:
            return getCharacteristics();
        }
        return eDynamicGet(eFeature, resolve);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
        case 0:
            setAttributes((ResourceAttributes) newValue);
            return;
        case 3:
            setCatalog((ZOSCatalog) newValue);
            return;
        case 1:
            setVolume((ZOSVolume) newValue);
            return;
        case 2:
            setName((String) newValue);
            return;
        case 4:
            setCharacteristics((DataSetCharacteristics) newValue);
            return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
        case 0:
            setAttributes((ResourceAttributes) null);
            return;
        case 3:
            setCatalog((ZOSCatalog) null);
            return;
        case 1:
            setVolume((ZOSVolume) null);
            return;
        case 2:
            setName(NAME_EDEFAULT);
            return;
        case 4:
            setCharacteristics((DataSetCharacteristics) null);
            return;
        }
        eDynamicUnset(eFeature);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
        case 0:
            return attributes != null;
        case 3:
            return getCatalog() != null;
        case 1:
            return volume != null;
        case 2:
            return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
                    .equals(name);
        case 4:
            return characteristics != null;
        }
        return eDynamicIsSet(eFeature);
    }

	public void setMigrated(boolean migrated) {
		if (migrated != this.migrated) {
			this.migrated = migrated; 			
		}
	}

	public boolean isMigrated() {
		return this.migrated;
	}
	
	public void setOfflineVolume(boolean offlineVolume) {
		boolean oldOfflineVolume = this.offlineVolume;
		this.offlineVolume = offlineVolume;
		if (oldOfflineVolume != offlineVolume)
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 0,
						0, offlineVolume?161:160));
	}

	public boolean isOfflineVolume() {
		DataSet ds = (DataSet) getMvsResource();
		offlineVolume = (ds instanceof OfflineDataSet);
		return offlineVolume;
	}
	
	public boolean isAlias() {				
		return ((DataSet) getMvsResource()).isAlias();
	}
	
	public String getReference() {
		if (isAlias()) {
			String refName = ((DataSet) getMvsResource()).getReference();
			if (refName != null)
				return refName;
		}
		return ""; //$NON-NLS-1$
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		if (isAlias() || (!isMigrated())) {
			super.delete(force, monitor);
		} else {
			hdelete(force, monitor);
		}
	}

	public void hdelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		MVSResource resource = getMvsResource();
		if (resource instanceof MigratedDataSet) {
			try {
				((MigratedDataSet) resource).hdelete(monitor);
			} catch (RemoteFileException e) {
				throw new OperationFailedException(e.getMessage(),
						"com.ibm.ftt.resources.zos", 268435480, e);
			} catch (InterruptedException e) {
				throw new OperationFailedException(e.toString(),
						"com.ibm.ftt.resources.zos", 268435480, e);
			}
		}
	}
	
    public void allocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException {
    	// First check operation validity with the standard validator
		FileOperationValidator.getInstance().checkOperationWithExceptionHandling(
			FileOperationType.getInstance(),
			FileOperation.WRITE,
			this);
		
		DataSetCharacteristics chars = getCharacteristics();
		ZOSCatalog catalog = getCatalog();

		if (catalog == null) {
			setCatalog(newCatalog);
			catalog = getCatalog();
		}

		// Get file system

		MVSFileSystem fileSystem = null;
		MVSResource mvsResource = null;
		String dsName = getName();
		String hlq = ""; //$NON-NLS-1$
		int index = -1;
		index = dsName.indexOf("."); //$NON-NLS-1$
		if (index > -1) {
			hlq = dsName.substring(0, index);
		}

		Vector hlqList = ((ZOSCatalogImpl) catalog).getHLQList();
		synchronized (hlqList) {
			for (int i = 0; i < hlqList.size(); i++) {
				HLQ hlqObject = (HLQ) hlqList.elementAt(i);
				if (hlq.equalsIgnoreCase(hlqObject.getName())) {
					fileSystem = hlqObject.getMVSFileSystem();
					break;
				}
			}
		}

		// Gather data set attributes

		String volume = chars.getVolumeSerial();
		String dsnType = chars.getDSNType().toString();
		if (dsnType.equalsIgnoreCase("SEQ")) //$NON-NLS-1$
			dsnType = "";//$NON-NLS-1$

		String dir = "";//$NON-NLS-1$
		Object dirBlocksValue = new Integer(chars.getDirectoryBlocks());
		dir = dirBlocksValue.toString();

		String dsorg = chars.getDSOrg();

		String spaceUnit = chars.getSpaceUnits().toString();

		String primarySpace = "";//$NON-NLS-1$
		Object primaryValue = new Integer(chars.getPrimaryQuantity());
		primarySpace = primaryValue.toString();

		String secondarySpace = "";//$NON-NLS-1$
		Object secondaryValue = new Integer(chars.getSecondaryQuantity());
		secondarySpace = secondaryValue.toString();

		String recfm = chars.getRecordFormat().toString();

		String lrecl = "";//$NON-NLS-1$
		Object lreclValue = new Integer(chars.getRecordLength());
		lrecl = lreclValue.toString();

		String blkSize = "";//$NON-NLS-1$
		Object blockSizeValue = new Integer(chars.getBlockSize());
		blkSize = blockSizeValue.toString();

		String genericUnit = chars.getGenericUnit();

		String expirationDate = ""; //$NON-NLS-1$
		if (chars.getExpirationDate() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(chars.getExpirationDate());
			String year = Integer.toString(cal.get(Calendar.YEAR));
			String dayOfYear = Integer.toString(cal.get(Calendar.DAY_OF_YEAR));
			dayOfYear = "00" + dayOfYear;
			dayOfYear = dayOfYear.substring(dayOfYear.length() - 3);
			expirationDate = year + "/" + dayOfYear; //$NON-NLS-1$
		}
		
		String managementClass = chars.getManagementClass();
		
		String storageClass = chars.getStorageClass();
		
		String dataClass = chars.getDataClass();
		
		String extendedAttribute = chars.getExtendedAttribute();

		// If user specifies 0 as primary space, secondary space, and directory
		// blocks, we pass empty strings for these and for the space unit
		if (primarySpace.equals("0") && secondarySpace.equals("0")
				&& dir.equals("0")) {
			primarySpace = "";
			secondarySpace = "";
			spaceUnit = "";
			dir = "";
		}

		if (fileSystem != null) {
			// Allocate data set
			try {
				mvsResource = (MVSResource) fileSystem.allocate(volume, getName(),
						likeDataSetName, dsnType, dir, dsorg, spaceUnit, primarySpace,
						secondarySpace, recfm, lrecl, blkSize, genericUnit,
						expirationDate, 
						managementClass,
						storageClass,
						dataClass,
						extendedAttribute,
						chars instanceof IDataSetCharacteristics ? "" + ((IDataSetCharacteristics) chars).getMaxgens() : null,
						monitor);
				
				catalog = getCatalog();
				if (catalog == null) {
					setCatalog(newCatalog);
					catalog = getCatalog();
				}
			} catch (Exception e) {
				// This endeavor has been futile. Take me off the list.
				List dataSets = catalog.getDatasets();
				synchronized (dataSets) {
					dataSets.remove(this);
				}
				throw new OperationFailedException(e.getMessage(),
						"com.ibm.ftt.resources.zos", 268435476, e);
			}
			// Add data set to list

			if (mvsResource != null) {
				setMvsResource(mvsResource);
			}

			// Create PS data set
			if (mvsResource instanceof SequentialDataSet) {
				IPhysicalResource zRes = (IPhysicalResource) catalog.findMember(getName());
				if (zRes instanceof ZOSSequentialDataSet)
					((ZOSSequentialDataSet) zRes).create(new ByteArrayInputStream(
							new byte[0]), true,
							monitor);
			}
		}
	}
	
	public void defineAlias(IProgressMonitor monitor, String reference) throws OperationFailedException {
		ZOSCatalog catalog = getCatalog();

		// Get file system

		MVSFileSystem fileSystem = null;
		MVSResource mvsResource = null;
		String dsName = getName();
		String hlq = ""; //$NON-NLS-1$
		int index = -1;
		index = dsName.indexOf("."); //$NON-NLS-1$
		if (index > -1) {
			hlq = dsName.substring(0, index);
		}

		Vector hlqList = ((ZOSCatalogImpl) catalog).getHLQList();
		synchronized (hlqList) {
			for (int i = 0; i < hlqList.size(); i++) {
				HLQ hlqObject = (HLQ) hlqList.elementAt(i);
				if (hlq.equalsIgnoreCase(hlqObject.getName())) {
					fileSystem = hlqObject.getMVSFileSystem();
					break;
				}
			}
		}

		if (fileSystem != null) {
			// Define alias
			try {
				mvsResource = fileSystem.defineAlias(dsName, reference, monitor);
			} catch (Exception e) {
				// This endeavor has been futile. Take me off the list.
				List dataSets = catalog.getDatasets();
				synchronized (dataSets) {
					dataSets.remove(this);
				}
				throw new OperationFailedException(e.getMessage(),
						"com.ibm.ftt.resources.zos", 268435483, e);
			}
			// Add data set to list

			if (mvsResource != null)
				setMvsResource(mvsResource);				
		}		
	}

	public ZOSResourceIdentifier getResourceIdentifier() {
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setSystem(getSystem().getName());	
		identifier.setDataSetName(getName());		
		return identifier;
	}

	protected void internalMvsResourceDeleted() {
		ZOSGenerationDataGroup gdg = getGenerationDataGroup();
		if (gdg != null) {
			// We are part of a GDG, so instead of setting the catalog to null we need to
			// set the GDG to null
			gdg.removeDataSet(this);
			
			// We may need to force updates to underlying MVS resources for GDG names
			// remove this item from our subset and get the new subset...
			SortedSet set = gdg.getDataSets();					
			List list; // save time... only get this once
			synchronized(set) {
				list = new LinkedList(set.tailSet(this));
			}
			
			// For each item in the subset try and force a resource update.
			// By doing this we will update the generation number that is not 
			// persisted (i.e. Gxxxxyyyy.VNN).
			Iterator iter = list.iterator();
			ZOSDataSetImpl ds;
			while (iter.hasNext()) {
				ds = (ZOSDataSetImpl)iter.next();
				ds.mvsResourceNeedsUIRefresh();
			}
			
		}
		else {
			// Remove from catalog - note that deleting this stored data set could clear out a cache's notion of data sets in the catalog so it
			// is important that we remove ourself from the catalog now at deletion time.
			ZOSCatalog catalog= (((ZOSDataSet)this).getCatalog());
			if (catalog != null) {
				List dataSets = catalog.getDatasets();
				synchronized (dataSets) {
					dataSets.remove(this);
				}
			}
		}
	}
	
	public void setRecalling(boolean b){
		this.isRecalling = b;
	}
	
	public boolean isRecalling() {
		return this.isRecalling;
	}
	
	public ZOSGenerationDataGroup getGenerationDataGroup() {
		return generationDataGroup;
	}

	public void setGenerationDataGroup(ZOSGenerationDataGroup gdg) {
		generationDataGroup = gdg;				
	}
	
	public int compareTo (Object o) {
		ZOSDataSet other = (ZOSDataSet)o;
		
		String name1 = getName();
		String name2 = other.getName();
		// If they have associated GDGs then we need to reverse the comparison so the more 
		// negative numbers the later they appear as that is the order we want them to show up in.
		if (getGenerationDataGroup() == null) // no parent so compare normally
			return coll.compare(name1, name2);
		else
			return coll.compare(name2, name1);
	}
	
	public String getRelativeGenerationNumber() {
		// The relative generation number is computed from the position of this data set
		// in the GDG's data set list rather than taken from the physical name
		ZOSGenerationDataGroup gdg = getGenerationDataGroup();
		if (gdg != null) {
			SortedSet set = gdg.getDataSets();					
			List list;
			synchronized (set) {
				list = new LinkedList(set.headSet(this));							
			}
			return Integer.toString(-list.size());
		}
		else  {
			return ""; //$NON-NLS-1$
		}
	}
}
