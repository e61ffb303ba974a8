package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filevalidator.impl.MVSResourceOperationValidator;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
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
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Data Set</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getVolume <em>Volume</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getDsnType <em>Dsn Type</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getDsorg <em>Dsorg</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getRecfm <em>Recfm</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getLrecl <em>Lrecl</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getBlksize <em>Blksize</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getExtents <em>Extents</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getSpaceUnits <em>Space Units</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getPrimary <em>Primary</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getSecondary <em>Secondary</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getReferenceDate <em>Reference Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getExpirationDate <em>Expiration Date</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getCataloged <em>Cataloged</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#isAlias <em>Alias</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getReference <em>Reference</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl#getHLQ <em>HLQ</em>}</li>
 * </ul>
 *
 * @generated
 */
public abstract class DataSetImpl extends MVSResourceImpl implements DataSet {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The default value of the '{@link #getVolume() <em>Volume</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVolume()
	 * @generated
	 * @ordered
	 */
	protected static final String VOLUME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVolume() <em>Volume</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVolume()
	 * @generated
	 * @ordered
	 */
	protected String volume = VOLUME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDsnType() <em>Dsn Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDsnType()
	 * @generated
	 * @ordered
	 */
	protected static final String DSN_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDsnType() <em>Dsn Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDsnType()
	 * @generated
	 * @ordered
	 */
	protected String dsnType = DSN_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDsorg() <em>Dsorg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDsorg()
	 * @generated
	 * @ordered
	 */
	protected static final String DSORG_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDsorg() <em>Dsorg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDsorg()
	 * @generated
	 * @ordered
	 */
	protected String dsorg = DSORG_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecfm() <em>Recfm</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecfm()
	 * @generated
	 * @ordered
	 */
	protected static final String RECFM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRecfm() <em>Recfm</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecfm()
	 * @generated
	 * @ordered
	 */
	protected String recfm = RECFM_EDEFAULT;

	/**
	 * The default value of the '{@link #getLrecl() <em>Lrecl</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLrecl()
	 * @generated
	 * @ordered
	 */
	protected static final String LRECL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLrecl() <em>Lrecl</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLrecl()
	 * @generated
	 * @ordered
	 */
	protected String lrecl = LRECL_EDEFAULT;

	/**
	 * The default value of the '{@link #getBlksize() <em>Blksize</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBlksize()
	 * @generated
	 * @ordered
	 */
	protected static final String BLKSIZE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBlksize() <em>Blksize</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBlksize()
	 * @generated
	 * @ordered
	 */
	protected String blksize = BLKSIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExtents() <em>Extents</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExtents()
	 * @generated
	 * @ordered
	 */
	protected static final String EXTENTS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExtents() <em>Extents</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExtents()
	 * @generated
	 * @ordered
	 */
	protected String extents = EXTENTS_EDEFAULT;

	/**
	 * The default value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSpaceUnits()
	 * @generated
	 * @ordered
	 */
	protected static final String SPACE_UNITS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSpaceUnits()
	 * @generated
	 * @ordered
	 */
	protected String spaceUnits = SPACE_UNITS_EDEFAULT;

	/**
	 * The default value of the '{@link #getPrimary() <em>Primary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPrimary()
	 * @generated
	 * @ordered
	 */
	protected static final String PRIMARY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPrimary() <em>Primary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPrimary()
	 * @generated
	 * @ordered
	 */
	protected String primary = PRIMARY_EDEFAULT;

	/**
	 * The default value of the '{@link #getSecondary() <em>Secondary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSecondary()
	 * @generated
	 * @ordered
	 */
	protected static final String SECONDARY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSecondary() <em>Secondary</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSecondary()
	 * @generated
	 * @ordered
	 */
	protected String secondary = SECONDARY_EDEFAULT;

	/**
	 * The default value of the '{@link #getReferenceDate() <em>Reference Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReferenceDate()
	 * @generated
	 * @ordered
	 */
	protected static final Calendar REFERENCE_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferenceDate() <em>Reference Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReferenceDate()
	 * @generated
	 * @ordered
	 */
	protected Calendar referenceDate = REFERENCE_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExpirationDate()
	 * @generated
	 * @ordered
	 */
	protected static final Calendar EXPIRATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExpirationDate()
	 * @generated
	 * @ordered
	 */
	protected Calendar expirationDate = EXPIRATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getCataloged() <em>Cataloged</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCataloged()
	 * @generated
	 * @ordered
	 */
	protected static final Boolean CATALOGED_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCataloged() <em>Cataloged</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCataloged()
	 * @generated
	 * @ordered
	 */
	protected Boolean cataloged = CATALOGED_EDEFAULT;

	/**
	 * The default value of the '{@link #isAlias() <em>Alias</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAlias()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ALIAS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isAlias() <em>Alias</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isAlias()
	 * @generated
	 * @ordered
	 */
	protected boolean alias = ALIAS_EDEFAULT;

	/**
	 * The default value of the '{@link #getReference() <em>Reference</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReference()
	 * @generated
	 * @ordered
	 */
	protected static final String REFERENCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReference() <em>Reference</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReference()
	 * @generated
	 * @ordered
	 */
	protected String reference = REFERENCE_EDEFAULT;

	/**
	 * Generation Data Group Data Set Members
	 */
	protected GenerationDataGroup generationDataGroup = null;

	/**
	 * Is Generation Data Set Members
	 */
	protected boolean generationDataSet = false;

	
	/**
	 * The default value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManagementClass()
	 * @generated
	 * @ordered
	 */
	protected static final String MGMT_CLASS_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManagementClass()
	 * @generated
	 * @ordered
	 */
	protected String mgmtClass = MGMT_CLASS_EDEFAULT;	
	
	/**
	 * The default value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataClass()
	 * @generated
	 * @ordered
	 */
	protected static final String DATA_CLASS_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDataClass()
	 * @generated
	 * @ordered
	 */
	protected String dataClass = DATA_CLASS_EDEFAULT;	
	
	/**
	 * The default value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStorageClass()
	 * @generated
	 * @ordered
	 */
	protected static final String STOR_CLASS_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStorageClass()
	 * @generated
	 * @ordered
	 */
	protected String storClass = STOR_CLASS_EDEFAULT;	
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected DataSetImpl() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getManagementClass()
	 */
	public String getManagementClass() {
		return this.mgmtClass;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#setManagementClass(java.lang.String)
	 */
	public void setManagementClass(String newManagementClass) {
		this.mgmtClass = newManagementClass;		
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getDataClass()
	 */
	public String getDataClass() {
		return this.dataClass;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#setDataClass(java.lang.String)
	 */
	public void setDataClass(String newDataClass) {
		this.dataClass = newDataClass;		
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getStorageClass()
	 */
	public String getStorageClass() {
		return this.storClass;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#setStorageClass(java.lang.String)
	 */
	public void setStorageClass(String newStorageClass) {
		this.storClass = newStorageClass;		
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getDataSet();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getVolume() {
		return volume;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setVolume(String newVolume) {
		String oldVolume = volume;
		volume = newVolume;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldVolume, volume));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDsnType() {
		return dsnType;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDsnType(String newDsnType) {
		String oldDsnType = dsnType;
		dsnType = newDsnType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldDsnType, dsnType));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDsorg() {
		return dsorg;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDsorg(String newDsorg) {
		String oldDsorg = dsorg;
		dsorg = newDsorg;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldDsorg, dsorg));
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getRecfm()
	 */
	public String getRecfm() {
		return getRecfm(true);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getRecfm(boolean)
	 */
	public String getRecfm(boolean immediate) {
		//immediate == true means retrieve RECFM from the host if it is not known yet.
		if ((recfm == null) && immediate) {
			try {
				listds(new NullProgressMonitor());
			}
			catch (Exception e) {
			}
		}
		return recfm;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRecfm(String newRecfm) {
		String oldRecfm = recfm;
		recfm = newRecfm;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldRecfm, recfm));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLrecl() {
		return lrecl;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLrecl(String newLrecl) {
		String oldLrecl = lrecl;
		lrecl = newLrecl;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldLrecl, lrecl));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getBlksize() {
		return blksize;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setBlksize(String newBlksize) {
		String oldBlksize = blksize;
		blksize = newBlksize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldBlksize, blksize));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getExtents() {
		return extents;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setExtents(String newExtents) {
		String oldExtents = extents;
		extents = newExtents;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldExtents, extents));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getSpaceUnits() {
		return spaceUnits;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSpaceUnits(String newSpaceUnits) {
		String oldSpaceUnits = spaceUnits;
		spaceUnits = newSpaceUnits;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldSpaceUnits, spaceUnits));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getPrimary() {
		return primary;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPrimary(String newPrimary) {
		String oldPrimary = primary;
		primary = newPrimary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldPrimary, primary));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getSecondary() {
		return secondary;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSecondary(String newSecondary) {
		String oldSecondary = secondary;
		secondary = newSecondary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 28, oldSecondary, secondary));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Calendar getReferenceDate() {
		return referenceDate;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setReferenceDate(Calendar newReferenceDate) {
		Calendar oldReferenceDate = referenceDate;
		referenceDate = newReferenceDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 29, oldReferenceDate, referenceDate));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Calendar getExpirationDate() {
		return expirationDate;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setExpirationDate(Calendar newExpirationDate) {
		Calendar oldExpirationDate = expirationDate;
		expirationDate = newExpirationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 30, oldExpirationDate, expirationDate));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Boolean getCataloged() {
		return cataloged;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCataloged(Boolean newCataloged) {
		Boolean oldCataloged = cataloged;
		cataloged = newCataloged;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 31, oldCataloged, cataloged));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isAlias() {
		return alias;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAlias(boolean newAlias) {
		boolean oldAlias = alias;
		alias = newAlias;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 32, oldAlias, alias));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setReference(String newReference) {
		String oldReference = reference;
		reference = newReference;
        if (oldReference != null &&
        	newReference != null &&
        	!newReference.equals(oldReference)) {
			// Broadcast the change of the referenced data set
        	getResourcePublisher().publish(
        	  new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));
        }
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 33, oldReference, reference));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public HLQ getHLQ() {
		if (isGds()) {
			GenerationDataGroup gdg = getGenerationDataGroup(); 
			return gdg.getHLQ();
		}
		
		if (eContainerFeatureID != 34) return null;
		return (HLQ)eContainer;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHLQ(IHLQ hlq) {
		HLQ newHLQ = (HLQ) hlq;
		HLQ oldHLQ = (HLQ) eContainer;
		if (newHLQ == null) {
			dispose();
		}
		if (newHLQ != eContainer || (eContainerFeatureID != 34 && newHLQ != null)) {
			if (EcoreUtil.isAncestor(this, newHLQ))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newHLQ != null)
				msgs = ((InternalEObject)newHLQ).eInverseAdd(this, 5, HLQ.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newHLQ, 34, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 34, newHLQ, newHLQ));
		if ((newHLQ == null) && (oldHLQ != null)) {
			System.out.println("***HLQ delta: " + oldHLQ.getName() + ", pds: " + getName());
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void catalog() {
		throw new UnsupportedOperationException();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void uncatalog() {
		throw new UnsupportedOperationException();
	}

	protected DataSet getReferencedDataSet(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		String dsName = getReference();
		int pos = dsName.indexOf('.');
		String hlqName = (pos >= 0) ? dsName.substring(0, pos) : dsName;
		
		MVSFileSystem mvsFileSystem = getMVSFileSystem();
	    HLQ hlq = null;
	    List hlqList = mvsFileSystem.getHLQ();
		synchronized (hlqList) {
		    //see if we've already got this HLQ instance
		    for (Iterator it = hlqList.iterator(); it.hasNext();) {
			    HLQ hlqObj = (HLQ) it.next();
			    if (hlqName.equals(hlqObj.getName())) {
					hlq = hlqObj;
					break;
				}
		    }
	    }
	    
	    if (hlq == null) {
			hlq = mvsFileSystem.addHLQ(monitor, hlqName);
			if (hlq == null)
				return null;
	    }

	    //check to see if HLQ has been loaded
	    DataSet ds = findReferencedDataSets(hlq, dsName, monitor);
	    //return found DS; otherwise, do host query
	    if (ds != null) {
	    	return ds;
	    }

	    //query host for referenced DS
	    hlq.queryDataSets(dsName, monitor);

	    return findReferencedDataSets(hlq, dsName, monitor);
	}

	private DataSet findReferencedDataSets(HLQ hlq, String dsName, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
	    DataSet ds = null;
		List dsList = hlq.getDataSets();
		for (Iterator it = dsList.iterator(); it.hasNext();) {
			ds = (DataSet) it.next();
			if (dsName.equals(ds.getName()))
				return ds;
		}

		//possibly, a GDG member
		int pos = dsName.lastIndexOf('.');
		if (pos > 0) {
			String gdgName = dsName.substring(0, pos);
			for (Iterator it = dsList.iterator(); it.hasNext();) {
				ds = (DataSet) it.next();
				if (gdgName.equals(ds.getName())) {
		            if (ds instanceof GenerationDataGroup) {
		            	GenerationDataGroup gdg = (GenerationDataGroup) ds;
		            	//check to see if GDG has been loaded
		            	ds = findReferencedDataSet(gdg, dsName);
		        	    //return found DS; otherwise, do host query
		        	    if (ds != null) {
		        	    	return ds;
		        	    }
		        	    //query host for members of referenced GDG
		        	    gdg.queryDataSets(dsName, monitor);
		        	    //check again for the referenced DS
		        	    return findReferencedDataSet(gdg, dsName);
		            }
		            break;
				}
			}
		}

		return null;
	}

	private DataSet findReferencedDataSet(GenerationDataGroup gdg, String dsName) {
	    DataSet ds = null;
		List dsList = gdg.getDataSets();
		for (Iterator it = dsList.iterator(); it.hasNext();) {
			ds = (DataSet) it.next();
			if (dsName.equals(ds.getName()))
				return ds;
		}
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#migrate(IProgressMonitor)
	 */
	public String migrate(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		MVSResourceOperationValidator.getInstance().checkOperation(FileOperationType.getInstance(),
				FileOperation.MIGRATE,
				this);

		//call migrate command
		MVSObject subject = getMVSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_MIGRATE", -1, monitor);
		}
		finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				getDataElement().setAttribute(DE.A_TYPE, de.getType());
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}

		//parse results
		String message = ffsResponse.getMessageString();
		ZosPlugin.logInfo(message);

		//follow-on processing
	    if (ffsResponse.isSuccess()) {
		    typeChanged(monitor);
		}

		return message;
	}

	protected void typeChanged(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
    	//maintain related DS integrity
	    changeRelatedDataSets(monitor);

    	//change DS in memory model
	    changeDataSetType(monitor);
	}

	protected void changeRelatedDataSets(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
    	Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
    	Collection aliases = new LinkedList(dataSets);
    	aliases.remove(this);
    	for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			DataSet ds = (DataSet) iter.next();
			((DataSetImpl)ds).changeDataSetType(monitor);
		}
	}

	protected void changeDataSetType(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		if (isGds()) {
	    	GenerationDataGroup gdg = getGenerationDataGroup();
	        gdg.removeDataSet(this);
	        gdg.queryDataSets(getName(), monitor);
		}
		else {
	    	HLQ hlq = getHLQ();
	        hlq.removeDataSet(this);
	        hlq.queryDataSets(getName(), monitor);
		}
	}

	protected void changeMigratedVsam(HLQ hlq, String name, DataElement newDe, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		//cluster
		hlq.deleteDataSet(name, monitor);
		//data
		hlq.deleteDataSet(name + ".DATA", monitor);
		//index
		hlq.deleteDataSet(name + ".INDEX", monitor);

		if (newDe != null) {
			hlq.createDataSet(newDe);
		}
	}
		
	
	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#listds(IProgressMonitor)
	 */
	public String listds(IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		String attrs = "";
		try {
		  attrs = getAttributes(monitor);
		}
		catch (RemoteFileException e) {
			throw e;
		}
		{
			DataSetAttributes dataSetAttributes = new DataSetAttributes(attrs); 

			setVolume(dataSetAttributes.getVolserProperty());
			
		    //use empty string if null is returned
			String recfm = dataSetAttributes.getRecfmProperty();
			if (recfm == null) recfm = "";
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
		}

		return attrs;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#refresh(IProgressMonitor)
	 */
	public void refresh(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		//call listDataSet
		HLQ hlq = getHLQ();
		if (hlq != null) {
			hlq.queryDataSets(getName(), monitor);
		}
	}

	/**
	 * Retrieve attributes via "listDataSet".
	 */
	protected String getAttributes(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		//call command to run against the system
		MVSObject subject = getMVSObjectForCommandSubject();
		FFSResponse ffsResponse = null;
		try {
			ffsResponse = RSEClient.command(subject, "C_LIST_DATASET", monitor);
		}
		finally {
			if (useSpirit()) {
				DataElement de = subject.getDataElement();
				de.getDataStore().deleteObject(de.getParent(), de);
			}
		}

		//parse results
		String attrs = (String) ffsResponse.getResults();

		return attrs;
	}

	public MVSFileSystem getMVSFileSystem() {
	    return (getHLQ() == null) ? null : getHLQ().getMVSFileSystem();
	}

	/**
	 * An alias matches when its reference equals the element's value; otherwise
	 * the element's name must equal its value.
	 */
	public boolean isSameType(DataElement de) {
	    if (isAlias()) {
			return getReference().equals(de.getValue());
		}
		else {
			return de.getName().equals(de.getValue());
		}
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
				setDeleted((Boolean)newValue);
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
				setBadHex((Boolean)newValue);
				return;
			case 12:
				setSeqNo((Boolean)newValue);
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
				setAlias((Boolean)newValue);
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

	protected boolean canGetAttribute() {
	  return false;
	}

	/**
	 * Returns the owning DataSet
	 */
	protected DataSet getDataSet() {
		return this;
	}

	/**
	 * Determine DS qualified, prefixed name.
	 * @return <code>String</code>
	 */
	protected String getDataSetName() {
		return getName();
	}

	/**
	 * Determine the member name if a PDS/E member; a data set has none.
	 * @return <code>null</code>
	 */
	protected String getMemberName() {
		return null;
	}

	protected HLQ internalGetHLQ() {
		return getHLQ();
	}

	/**
	 * Obtains parent absolute path as an <code>IPath</code>.
	 * @return absolute parent path
	 */
	protected IPath getParentPath() {
		return new Path(internalGetHLQ().getName());
	}

	/**
	 * Renames the data set.
	 */
	protected void internalRename(String newName, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		HLQ hlq = getHLQ();
	    MVSFileSystem mvsFileSystem = getMVSFileSystem();

	    //is DS a member of a GDG?
        GenerationDataGroup oldGdg = null;
        GenerationDataGroup newGdg = null;

        //check for old parent GDG
        List oldChildren = null;
        if (getGenerationDataGroup() != null)
        {
        	oldGdg = getGenerationDataGroup();
        }
	    //check for new parent GDG
	    if (isGds(newName)) {
	    	//parent of GDG name
			int pos = newName.lastIndexOf('.');
			if (pos > 0) {
				String gdgName = newName.substring(0, pos);

				//is parent pre-loaded as a GDG?
				List dsList = hlq.getDataSets();
				for (int i = 0; i < dsList.size(); i++) {
					DataSet ds = (DataSet) dsList.get(i);
					if (gdgName.equals(ds.getName())) {
						if (ds instanceof GenerationDataGroup) {
							newGdg = (GenerationDataGroup) ds;
							//save children before new parent does query
							oldChildren = newGdg.getDataSets();
						}
						break;
					}
				}
			}
	    }

	    //save related data sets
	    Collection aliases = getRelatedDataSets();

	    //save and remove old name from lookup table
	    if (oldGdg == newGdg) {
	        mvsFileSystem.removeDataSet(this);
	        setName(newName);
	        //put DS back into lookup table under new name
	        mvsFileSystem.addDataSet(this);
	    }
	    else {
	    	//remove old name from lookup table
	        mvsFileSystem.removeDataSet(this);
	        //update children of old rename container
	        if (oldGdg != null) {
	        	//old rename container is a GDG
	        	oldGdg.queryDataSets(name, true, monitor);
	        }
	        else {
	        	//old rename container is an HLQ
	        	hlq.queryDataSets(name, true, monitor);
	        }
	        //update children of new rename container
	        if (newGdg != null) {
	        	//use temporary children saved earlier
	        	//new rename container is a GDG
	        	newGdg.updateParent(oldChildren, monitor);
	        }
	        else {
	        	//new rename container is an HLQ
	        	hlq.queryDataSets(newName, true, monitor);
	        }
	    }

	    //update related data sets
	    if (!isAlias()) {
	    	//refresh alias after rename of DS
	    	renameRelatedDataSets(aliases, monitor, newName, mvsFileSystem);
	    }
	}

	public static boolean isGds(String name) {
		int pos = name.lastIndexOf('.');
		if (pos < 0) {
			return false;
		}
		else {
		    //verify last qualifier has the form G####V##
			String suffix = name.substring(pos + 1).toUpperCase();
			if (suffix.length() != "G####V##".length()) {
				return false;
			}
			//verify starting 'G'
			if (suffix.charAt(0) != 'G') {
				return false;
			}
			//verify generation number, >= 1
			String generationStr = suffix.substring(1, 5);
			try {
				int generation = Integer.parseInt(generationStr);
				if (generation < 1) {
					return false;
				}
		    }
			catch (NumberFormatException e) {
				return false;
			}

			//verify middle 'V'
			if (suffix.charAt(5) != 'V') {
				return false;
			}
			//verify version string
			String versionStr = suffix.substring(6, 8);
			try {
				int version = Integer.parseInt(versionStr);
				if (version < 0) {
					return false;
				}
		    }
			catch (NumberFormatException e) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Performs data set cleanup after deletion from model.
	 */
	public void deleted(IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		if (deleted) {
			return;
		}

		//save related data sets
		Collection aliases = getRelatedDataSets();

		//cleanup specific DS
		deleteDataSet();

		//update related data sets
		if (!isAlias()) {
			refreshRelatedDataSets(aliases, monitor);
		}
	}

	protected Collection getRelatedDataSets() {
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
		Collection aliases = new LinkedList(dataSets);
		aliases.remove(this);
		return aliases;
	}

	protected void renameRelatedDataSets(Collection aliases, IProgressMonitor monitor, String newName, MVSFileSystem mvsFileSystem)
	throws InterruptedException, RemoteFileException {
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			DataSet ds = (DataSet) iter.next();
			mvsFileSystem.removeDataSet(ds);
			ds.setReference(newName);
			mvsFileSystem.addDataSet(ds);
			((DataSetImpl) ds).refresh(monitor);
		}
	}

	protected void refreshRelatedDataSets(Collection aliases, IProgressMonitor monitor)
	throws InterruptedException, RemoteFileException {
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			DataSet ds = (DataSet) iter.next();
			((DataSetImpl) ds).refresh(monitor);
		}
	}

	protected void deleteRelatedDataSets() {
		Collection dataSets = getMVSFileSystem().getRelatedDataSets(this);
		Collection aliases = new LinkedList(dataSets);
		aliases.remove(this);
		for (Iterator iter = aliases.iterator(); iter.hasNext();) {
			DataSet ds = (DataSet) iter.next();
			((DataSetImpl) ds).deleteDataSet();
		}
	}

	/**
	 * Cleans up the specific file mapping and removes the deleted data set from the model.
	 */
	protected void deleteDataSet() {
		MVSFileMappingImpl mapping = (MVSFileMappingImpl) getSpecificMapping();
		if (mapping != null) {
		    //deref mapping
			setSpecificMapping(null);
			MVSFileMappingRoot root = (MVSFileMappingRoot) mapping.getParent();
			root.remove(mapping);
		    //save unified file type collection
			storeMapping();
		}

		//remove from memory and publish DELETED event
	    internalRemove();
	}

	protected void internalRemove() {
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
 
	    getMVSFileSystem().removeDataSet(this);
	    if(isGds())
	    {
	    	getGenerationDataGroup().removeDataSet(this);
	    }
	    else 
	    {
	    	getHLQ().removeDataSet(this);
	    }

		//set before publishing DELETED event
		setDeleted(true);
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null, null));

		//process pending UI events
		Display display = Display.getCurrent();
		while (display != null && display.readAndDispatch()) {
		}
	}

	public int getRecordLength() {
		String lrecl = getLrecl();
		if (lrecl == null) {
			try {
				listds(null);

				lrecl = getLrecl();
			}
			catch (Exception e) {
			  return 0;
			}
		}

		if (lrecl != null) {
		  	try {
				return Integer.parseInt(lrecl);
			}
		  	catch (Exception e) {
				return 0;
			}
		}
		else {
			return 0;
		}
	}

	public boolean isFixedRecord() {
		String recfm = getRecfm();
		if (recfm != null && (!recfm.isEmpty()) && (recfm.charAt(0) == 'F')) {
			return true;
		}
		return false;
	}

	public boolean isUndefinedRecord() {
		String recfm = getRecfm();    
		if (recfm != null && recfm.equals("U")) {
			return true;
		}
		return false;
	}

	public boolean isVariableRecord() {
		String recfm = getRecfm();    
		if (recfm != null && (!recfm.isEmpty()) && (recfm.charAt(0) == 'V')) {
			return true;
		}
		return false;
	}

	public String getENQName() {
		return isAlias() ? getReference() : getName();
	}
	
	public long getLastModified() {
		return 0l;
	}

	/**
	 * Sets the user specific file mapping of this data set. Children of the old
	 * specific mapping are moved to the new one, and the mapping root of the HLQ
	 * is updated accordingly.
	 * @param newSpecificMapping MVSFileMapping refers to the file mapping object
	 * which overides the generic file mapping of the highest level container.
	 */
	public void setAndRefreshSpecificMapping(MVSFileMapping newSpecificMapping) {
		MVSFileMapping oldSpecificMapping = getSpecificMapping();
		if (oldSpecificMapping != newSpecificMapping)
		{
		  MVSFileMappingRoot mr = getHLQ().getMappingRoot();

		  if (oldSpecificMapping != null)
		  {
			List<MVSFileMapping> children = 
				((MVSFileMappingContainer) oldSpecificMapping).getChildren();
			if (children != null && children.size() > 0)
			{
			  if (newSpecificMapping == null)
			  {
				newSpecificMapping = 
				  MappingFactory.eINSTANCE.createMapping();
				
				((MVSFileMappingImpl) newSpecificMapping).setCriterion(getName());
			  }
			  ((MVSFileMappingContainer) newSpecificMapping).getChildren().addAll(children);
			  children.clear();
			}
			mr.remove(oldSpecificMapping);
		  }

		  if (newSpecificMapping != null)
		  {
			mr.add(newSpecificMapping);
		  }
		}
		
		super.setAndRefreshSpecificMapping(newSpecificMapping);
	}

	public boolean isGds() {
		return generationDataSet;
	}

	public void setGds(boolean value) {
		this.generationDataSet = value;
	}

	public GenerationDataGroup getGenerationDataGroup() {
		return generationDataGroup;
	}

	public void setGenerationDataGroup(IGenerationDataGroup gdg) {
		generationDataGroup = (GenerationDataGroup) gdg;
	}

	protected String allocatedBlocks = null;

	protected String usedBlocks = null;

	protected String usedPages = null;

	protected String usedPercent = null;

	public String getAllocatedBlocks() {
		return allocatedBlocks;
	}

	public void setAllocatedBlocks(String allocated) {
		allocatedBlocks = allocated;
	}

	public String getUsedBlocks() {
		return usedBlocks;
	}

	public String getUsedPages() {
		return usedPages;
	}

	public void setUsedPages(String used) {
		usedPages = used;
	}

	public String getUsedPercent() {
		return usedPercent;
	}

	public void setUsedPercent(String used) {
		usedPercent = used;
	}

	public void setUsedBlocks(String used) {
		usedBlocks = used;
	}

	protected String getGdgName() {
		GenerationDataGroup gdg = getGenerationDataGroup();
		return (gdg != null) ? gdg.getName() : null;
	}
	
	/**
	 * Returns the value of a data set property; RECFM and LRECL are retrieved
	 * from the host when not known yet.
	 * @param key property key
	 * @param listener change listener
	 * @param source 
	 * @param formatted flag
	 * @return property value
	 */
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted)
	{
		if (key.equals("id_volume") ||
		    key.equals("id_recfm") ||
		    key.equals("id_lrecl") ||
		    key.equals("id_dsorg") ||
		    key.equals("id_blksize") ||
		    key.equals("id_primary") ||
		    key.equals("id_secondary") ||
		    key.equals("id_spaceunits") ||
		    key.equals("id_extents") ||
		    key.equals("id_dsntype") ||
		    key.equals("id_mgmtclass") ||
		    key.equals("id_dataclass") ||
		    key.equals("id_storclass")
	        )
		{
			if (key.equals("id_recfm"))
			{
				if (getRecfm(false) == null)
				{
					try {
						setFileProperties(true, null);
					} catch (RemoteFileException e) {
					} catch (InterruptedException e) {
					}
				}
				
				return getRecfm(false);
			}			
							
			if (key.equals("id_lrecl"))
			{
		        //check to see if the U record format is set, then lrecl should be 0
		        if (recfm != null && recfm.equals("U")) {
		          return Integer.valueOf(0);
				}				
								
				if (getLrecl() == null)
				{
					try{
						setFileProperties(true, null);
					} catch (RemoteFileException e) {
					} catch (InterruptedException e) {
					}
				}

				// If the LRECL property isn't set, then return 0, otherwise parse it as an integer.
				if (getLrecl() != null)
				{
					try{
						return Integer.valueOf(getLrecl());
					}
					catch(NumberFormatException exc){
						//just in case the LRECL isn't a numerical value, return it as string.
						return getLrecl();
					}
				}
				else
				{
					return Integer.valueOf(0);
				}
			}
				
			return super.getPropertyValue(key, listener, source, formatted);
		}
		return super.getPropertyValue(key, listener, source, formatted);
	}		
	
} // DataSetImpl
