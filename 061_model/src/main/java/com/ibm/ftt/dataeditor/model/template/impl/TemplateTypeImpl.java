package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TemplateType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Template Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getDb2object <em>Db2object</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getSsid <em>Ssid</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getDb2rel <em>Db2rel</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getDbd <em>Dbd</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getImstp <em>Imstp</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getDbdlib <em>Dbdlib</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getDescribe <em>Describe</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getCopybooks <em>Copybooks</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getLayout <em>Layout</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getCdate <em>Cdate</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getCtime <em>Ctime</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getLang <em>Lang</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#isSegmented <em>Segmented</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getUdate <em>Udate</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.template.impl.TemplateTypeImpl#getUtime <em>Utime</em>}</li>
 * </ul>
 *
 * @generated
 */
public class TemplateTypeImpl extends EObjectImpl implements TemplateType {
	/**
	 * The default value of the '{@link #getDb2object() <em>Db2object</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDb2object()
	 * @generated
	 * @ordered
	 */
	protected static final String DB2OBJECT_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getDb2object() <em>Db2object</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDb2object()
	 * @generated
	 * @ordered
	 */
	protected String db2object = DB2OBJECT_EDEFAULT;
	/**
	 * The default value of the '{@link #getSsid() <em>Ssid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSsid()
	 * @generated
	 * @ordered
	 */
	protected static final String SSID_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getSsid() <em>Ssid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSsid()
	 * @generated
	 * @ordered
	 */
	protected String ssid = SSID_EDEFAULT;
	/**
	 * The default value of the '{@link #getDb2rel() <em>Db2rel</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDb2rel()
	 * @generated
	 * @ordered
	 */
	protected static final String DB2REL_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getDb2rel() <em>Db2rel</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDb2rel()
	 * @generated
	 * @ordered
	 */
	protected String db2rel = DB2REL_EDEFAULT;
	/**
	 * The default value of the '{@link #getDbd() <em>Dbd</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDbd()
	 * @generated
	 * @ordered
	 */
	protected static final String DBD_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getDbd() <em>Dbd</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDbd()
	 * @generated
	 * @ordered
	 */
	protected String dbd = DBD_EDEFAULT;
	/**
	 * The default value of the '{@link #getImstp() <em>Imstp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getImstp()
	 * @generated
	 * @ordered
	 */
	protected static final String IMSTP_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getImstp() <em>Imstp</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getImstp()
	 * @generated
	 * @ordered
	 */
	protected String imstp = IMSTP_EDEFAULT;
	/**
	 * The cached value of the '{@link #getDbdlib() <em>Dbdlib</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDbdlib()
	 * @generated
	 * @ordered
	 */
	protected EList<String> dbdlib;
	/**
	 * The cached value of the '{@link #getDescribe() <em>Describe</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescribe()
	 * @generated
	 * @ordered
	 */
	protected EList<String> describe;
	/**
	 * The cached value of the '{@link #getCopybooks() <em>Copybooks</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCopybooks()
	 * @generated
	 * @ordered
	 */
	protected CopybooksType copybooks;
	/**
	 * The cached value of the '{@link #getLayout() <em>Layout</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLayout()
	 * @generated
	 * @ordered
	 */
	protected EList<Layouttype> layout;
	/**
	 * The default value of the '{@link #getCdate() <em>Cdate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCdate()
	 * @generated
	 * @ordered
	 */
	protected static final String CDATE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getCdate() <em>Cdate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCdate()
	 * @generated
	 * @ordered
	 */
	protected String cdate = CDATE_EDEFAULT;
	/**
	 * The default value of the '{@link #getCtime() <em>Ctime</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCtime()
	 * @generated
	 * @ordered
	 */
	protected static final String CTIME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getCtime() <em>Ctime</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCtime()
	 * @generated
	 * @ordered
	 */
	protected String ctime = CTIME_EDEFAULT;
	/**
	 * The default value of the '{@link #getLang() <em>Lang</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLang()
	 * @generated
	 * @ordered
	 */
	protected static final String LANG_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getLang() <em>Lang</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLang()
	 * @generated
	 * @ordered
	 */
	protected String lang = LANG_EDEFAULT;
	/**
	 * The default value of the '{@link #isSegmented() <em>Segmented</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSegmented()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SEGMENTED_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isSegmented() <em>Segmented</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSegmented()
	 * @generated
	 * @ordered
	 */
	protected boolean segmented = SEGMENTED_EDEFAULT;
	/**
	 * This is true if the Segmented attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean segmentedESet;
	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final String TYPE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected String type = TYPE_EDEFAULT;
	/**
	 * The default value of the '{@link #getUdate() <em>Udate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUdate()
	 * @generated
	 * @ordered
	 */
	protected static final String UDATE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getUdate() <em>Udate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUdate()
	 * @generated
	 * @ordered
	 */
	protected String udate = UDATE_EDEFAULT;
	/**
	 * The default value of the '{@link #getUtime() <em>Utime</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUtime()
	 * @generated
	 * @ordered
	 */
	protected static final String UTIME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getUtime() <em>Utime</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUtime()
	 * @generated
	 * @ordered
	 */
	protected String utime = UTIME_EDEFAULT;

	protected TemplateTypeImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return TemplatePackage.Literals.TEMPLATE_TYPE;
	}

	public EList<String> getDescribe() {
		if (describe == null) {
			describe = new EDataTypeEList(String.class, this, TemplatePackage.TEMPLATE_TYPE__DESCRIBE);
		}
		return describe;
	}

	public String getDb2object() {
		return db2object;
	}

	public void setDb2object(String newDb2object) {
		String oldDb2object = db2object;
		db2object = newDb2object;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__DB2OBJECT, oldDb2object, db2object));
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String newSsid) {
		String oldSsid = ssid;
		ssid = newSsid;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__SSID, oldSsid, ssid));
	}

	public String getDb2rel() {
		return db2rel;
	}

	public void setDb2rel(String newDb2rel) {
		String oldDb2rel = db2rel;
		db2rel = newDb2rel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__DB2REL, oldDb2rel, db2rel));
	}

	public String getDbd() {
		return dbd;
	}

	public void setDbd(String newDbd) {
		String oldDbd = dbd;
		dbd = newDbd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__DBD, oldDbd, dbd));
	}

	public String getImstp() {
		return imstp;
	}

	public void setImstp(String newImstp) {
		String oldImstp = imstp;
		imstp = newImstp;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__IMSTP, oldImstp, imstp));
	}

	public EList<String> getDbdlib() {
		if (dbdlib == null) {
			dbdlib = new EDataTypeEList(String.class, this, TemplatePackage.TEMPLATE_TYPE__DBDLIB);
		}
		return dbdlib;
	}

	public CopybooksType getCopybooks() {
		return copybooks;
	}

	public NotificationChain basicSetCopybooks(CopybooksType newCopybooks, NotificationChain msgs) {
		CopybooksType oldCopybooks = copybooks;
		copybooks = newCopybooks;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__COPYBOOKS, oldCopybooks, newCopybooks);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setCopybooks(CopybooksType newCopybooks) {
		if (newCopybooks != copybooks) {
			NotificationChain msgs = null;
			if (copybooks != null)
				msgs = ((InternalEObject)copybooks).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TemplatePackage.TEMPLATE_TYPE__COPYBOOKS, null, msgs);
			if (newCopybooks != null)
				msgs = ((InternalEObject)newCopybooks).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TemplatePackage.TEMPLATE_TYPE__COPYBOOKS, null, msgs);
			msgs = basicSetCopybooks(newCopybooks, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__COPYBOOKS, newCopybooks, newCopybooks));
	}

	public EList<Layouttype> getLayout() {
		if (layout == null) {
			layout = new EObjectContainmentEList(Layouttype.class, this, TemplatePackage.TEMPLATE_TYPE__LAYOUT);
		}
		return layout;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String newCdate) {
		String oldCdate = cdate;
		cdate = newCdate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__CDATE, oldCdate, cdate));
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String newCtime) {
		String oldCtime = ctime;
		ctime = newCtime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__CTIME, oldCtime, ctime));
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String newLang) {
		String oldLang = lang;
		lang = newLang;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__LANG, oldLang, lang));
	}

	public boolean isSegmented() {
		return segmented;
	}

	public void setSegmented(boolean newSegmented) {
		boolean oldSegmented = segmented;
		segmented = newSegmented;
		boolean oldSegmentedESet = segmentedESet;
		segmentedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__SEGMENTED, oldSegmented, segmented, !oldSegmentedESet));
	}

	public void unsetSegmented() {
		boolean oldSegmented = segmented;
		boolean oldSegmentedESet = segmentedESet;
		segmented = SEGMENTED_EDEFAULT;
		segmentedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TemplatePackage.TEMPLATE_TYPE__SEGMENTED, oldSegmented, SEGMENTED_EDEFAULT, oldSegmentedESet));
	}

	public boolean isSetSegmented() {
		return segmentedESet;
	}

	public String getType() {
		return type;
	}

	public void setType(String newType) {
		String oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__TYPE, oldType, type));
	}

	public String getUdate() {
		return udate;
	}

	public void setUdate(String newUdate) {
		String oldUdate = udate;
		udate = newUdate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__UDATE, oldUdate, udate));
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String newUtime) {
		String oldUtime = utime;
		utime = newUtime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TemplatePackage.TEMPLATE_TYPE__UTIME, oldUtime, utime));
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case TemplatePackage.TEMPLATE_TYPE__COPYBOOKS:
				return basicSetCopybooks(null, msgs);
			case TemplatePackage.TEMPLATE_TYPE__LAYOUT:
				return ((InternalEList)getLayout()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TemplatePackage.TEMPLATE_TYPE__DB2OBJECT:
				return getDb2object();
			case TemplatePackage.TEMPLATE_TYPE__SSID:
				return getSsid();
			case TemplatePackage.TEMPLATE_TYPE__DB2REL:
				return getDb2rel();
			case TemplatePackage.TEMPLATE_TYPE__DBD:
				return getDbd();
			case TemplatePackage.TEMPLATE_TYPE__IMSTP:
				return getImstp();
			case TemplatePackage.TEMPLATE_TYPE__DBDLIB:
				return getDbdlib();
			case TemplatePackage.TEMPLATE_TYPE__DESCRIBE:
				return getDescribe();
			case TemplatePackage.TEMPLATE_TYPE__COPYBOOKS:
				return getCopybooks();
			case TemplatePackage.TEMPLATE_TYPE__LAYOUT:
				return getLayout();
			case TemplatePackage.TEMPLATE_TYPE__CDATE:
				return getCdate();
			case TemplatePackage.TEMPLATE_TYPE__CTIME:
				return getCtime();
			case TemplatePackage.TEMPLATE_TYPE__LANG:
				return getLang();
			case TemplatePackage.TEMPLATE_TYPE__SEGMENTED:
				return isSegmented() ? Boolean.TRUE : Boolean.FALSE;
			case TemplatePackage.TEMPLATE_TYPE__TYPE:
				return getType();
			case TemplatePackage.TEMPLATE_TYPE__UDATE:
				return getUdate();
			case TemplatePackage.TEMPLATE_TYPE__UTIME:
				return getUtime();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TemplatePackage.TEMPLATE_TYPE__DB2OBJECT:
				setDb2object((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__SSID:
				setSsid((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DB2REL:
				setDb2rel((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DBD:
				setDbd((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__IMSTP:
				setImstp((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DBDLIB:
				getDbdlib().clear();
				getDbdlib().addAll((Collection)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DESCRIBE:
				getDescribe().clear();
				getDescribe().addAll((Collection)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__COPYBOOKS:
				setCopybooks((CopybooksType)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__LAYOUT:
				getLayout().clear();
				getLayout().addAll((Collection)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__CDATE:
				setCdate((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__CTIME:
				setCtime((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__LANG:
				setLang((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__SEGMENTED:
				setSegmented(((Boolean)newValue).booleanValue());
				return;
			case TemplatePackage.TEMPLATE_TYPE__TYPE:
				setType((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__UDATE:
				setUdate((String)newValue);
				return;
			case TemplatePackage.TEMPLATE_TYPE__UTIME:
				setUtime((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case TemplatePackage.TEMPLATE_TYPE__DB2OBJECT:
				setDb2object(DB2OBJECT_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__SSID:
				setSsid(SSID_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DB2REL:
				setDb2rel(DB2REL_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DBD:
				setDbd(DBD_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__IMSTP:
				setImstp(IMSTP_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__DBDLIB:
				getDbdlib().clear();
				return;
			case TemplatePackage.TEMPLATE_TYPE__DESCRIBE:
				getDescribe().clear();
				return;
			case TemplatePackage.TEMPLATE_TYPE__COPYBOOKS:
				setCopybooks((CopybooksType)null);
				return;
			case TemplatePackage.TEMPLATE_TYPE__LAYOUT:
				getLayout().clear();
				return;
			case TemplatePackage.TEMPLATE_TYPE__CDATE:
				setCdate(CDATE_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__CTIME:
				setCtime(CTIME_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__LANG:
				setLang(LANG_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__SEGMENTED:
				unsetSegmented();
				return;
			case TemplatePackage.TEMPLATE_TYPE__TYPE:
				setType(TYPE_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__UDATE:
				setUdate(UDATE_EDEFAULT);
				return;
			case TemplatePackage.TEMPLATE_TYPE__UTIME:
				setUtime(UTIME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TemplatePackage.TEMPLATE_TYPE__DB2OBJECT:
				return DB2OBJECT_EDEFAULT == null ? db2object != null : !DB2OBJECT_EDEFAULT.equals(db2object);
			case TemplatePackage.TEMPLATE_TYPE__SSID:
				return SSID_EDEFAULT == null ? ssid != null : !SSID_EDEFAULT.equals(ssid);
			case TemplatePackage.TEMPLATE_TYPE__DB2REL:
				return DB2REL_EDEFAULT == null ? db2rel != null : !DB2REL_EDEFAULT.equals(db2rel);
			case TemplatePackage.TEMPLATE_TYPE__DBD:
				return DBD_EDEFAULT == null ? dbd != null : !DBD_EDEFAULT.equals(dbd);
			case TemplatePackage.TEMPLATE_TYPE__IMSTP:
				return IMSTP_EDEFAULT == null ? imstp != null : !IMSTP_EDEFAULT.equals(imstp);
			case TemplatePackage.TEMPLATE_TYPE__DBDLIB:
				return dbdlib != null && !dbdlib.isEmpty();
			case TemplatePackage.TEMPLATE_TYPE__DESCRIBE:
				return describe != null && !describe.isEmpty();
			case TemplatePackage.TEMPLATE_TYPE__COPYBOOKS:
				return copybooks != null;
			case TemplatePackage.TEMPLATE_TYPE__LAYOUT:
				return layout != null && !layout.isEmpty();
			case TemplatePackage.TEMPLATE_TYPE__CDATE:
				return CDATE_EDEFAULT == null ? cdate != null : !CDATE_EDEFAULT.equals(cdate);
			case TemplatePackage.TEMPLATE_TYPE__CTIME:
				return CTIME_EDEFAULT == null ? ctime != null : !CTIME_EDEFAULT.equals(ctime);
			case TemplatePackage.TEMPLATE_TYPE__LANG:
				return LANG_EDEFAULT == null ? lang != null : !LANG_EDEFAULT.equals(lang);
			case TemplatePackage.TEMPLATE_TYPE__SEGMENTED:
				return isSetSegmented();
			case TemplatePackage.TEMPLATE_TYPE__TYPE:
				return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
			case TemplatePackage.TEMPLATE_TYPE__UDATE:
				return UDATE_EDEFAULT == null ? udate != null : !UDATE_EDEFAULT.equals(udate);
			case TemplatePackage.TEMPLATE_TYPE__UTIME:
				return UTIME_EDEFAULT == null ? utime != null : !UTIME_EDEFAULT.equals(utime);
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (db2object: ");
		result.append(db2object);
		result.append(", ssid: ");
		result.append(ssid);
		result.append(", db2rel: ");
		result.append(db2rel);
		result.append(", dbd: ");
		result.append(dbd);
		result.append(", imstp: ");
		result.append(imstp);
		result.append(", dbdlib: ");
		result.append(dbdlib);
		result.append(", describe: ");
		result.append(describe);
		result.append(", cdate: ");
		result.append(cdate);
		result.append(", ctime: ");
		result.append(ctime);
		result.append(", lang: ");
		result.append(lang);
		result.append(", segmented: ");
		if (segmentedESet) result.append(segmented); else result.append("<unset>");
		result.append(", type: ");
		result.append(type);
		result.append(", udate: ");
		result.append(udate);
		result.append(", utime: ");
		result.append(utime);
		result.append(')');
		return result.toString();
	}

} //TemplateTypeImpl
