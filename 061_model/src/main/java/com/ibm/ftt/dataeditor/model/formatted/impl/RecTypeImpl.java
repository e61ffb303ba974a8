package com.ibm.ftt.dataeditor.model.formatted.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.util.DataConversionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.notify.impl.NotificationImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Rec Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getHex <em>Hex</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getField <em>Field</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isChg <em>Chg</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isDataError <em>Data Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isDel <em>Del</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isIdError <em>Id Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getLen <em>Len</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isLenError <em>Len Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isNew <em>New</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isNot <em>Not</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isOld <em>Old</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isOldEmpty <em>Old Empty</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getRecno <em>Recno</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getSeg <em>Seg</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getSeq <em>Seq</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getSet <em>Set</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isSup <em>Sup</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#getToken <em>Token</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isWasNot <em>Was Not</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.RecTypeImpl#isWasSup <em>Was Sup</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class RecTypeImpl extends EObjectImpl implements RecType {
	/**
	 * The default value of the '{@link #getHex() <em>Hex</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getHex()
	 * @generated
	 * @ordered
	 */
	protected static final String HEX_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHex() <em>Hex</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getHex()
	 * @generated
	 * @ordered
	 */
	protected String hex = HEX_EDEFAULT;

	/**
	 * The default value of the '{@link #isChg() <em>Chg</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isChg()
	 * @generated
	 * @ordered
	 */
	protected static final boolean CHG_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isChg() <em>Chg</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isChg()
	 * @generated
	 * @ordered
	 */
	protected boolean chg = CHG_EDEFAULT;

	/**
	 * This is true if the Chg attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean chgESet;

	/**
	 * The default value of the '{@link #isDataError() <em>Data Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isDataError()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DATA_ERROR_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDataError() <em>Data Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isDataError()
	 * @generated
	 * @ordered
	 */
	protected boolean dataError = DATA_ERROR_EDEFAULT;

	/**
	 * This is true if the Data Error attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean dataErrorESet;

	/**
	 * The default value of the '{@link #isDel() <em>Del</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isDel()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DEL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDel() <em>Del</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isDel()
	 * @generated
	 * @ordered
	 */
	protected boolean del = DEL_EDEFAULT;

	/**
	 * This is true if the Del attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean delESet;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final int ID_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected int id = ID_EDEFAULT;

	/**
	 * This is true if the Id attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean idESet;

	/**
	 * The default value of the '{@link #isIdError() <em>Id Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isIdError()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ID_ERROR_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIdError() <em>Id Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isIdError()
	 * @generated
	 * @ordered
	 */
	protected boolean idError = ID_ERROR_EDEFAULT;

	/**
	 * This is true if the Id Error attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean idErrorESet;

	/**
	 * The default value of the '{@link #getLen() <em>Len</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getLen()
	 * @generated
	 * @ordered
	 */
	protected static final int LEN_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getLen() <em>Len</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getLen()
	 * @generated
	 * @ordered
	 */
	protected int len = LEN_EDEFAULT;

	/**
	 * This is true if the Len attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean lenESet;

	/**
	 * The default value of the '{@link #isLenError() <em>Len Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isLenError()
	 * @generated
	 * @ordered
	 */
	protected static final boolean LEN_ERROR_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isLenError() <em>Len Error</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isLenError()
	 * @generated
	 * @ordered
	 */
	protected boolean lenError = LEN_ERROR_EDEFAULT;

	/**
	 * This is true if the Len Error attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean lenErrorESet;

	/**
	 * The default value of the '{@link #isNew() <em>New</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isNew()
	 * @generated
	 * @ordered
	 */
	protected static final boolean NEW_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isNew() <em>New</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isNew()
	 * @generated
	 * @ordered
	 */
	protected boolean new_ = NEW_EDEFAULT;

	/**
	 * This is true if the New attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean newESet;

	/**
	 * The default value of the '{@link #isNot() <em>Not</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isNot()
	 * @generated
	 * @ordered
	 */
	protected static final boolean NOT_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isNot() <em>Not</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isNot()
	 * @generated
	 * @ordered
	 */
	protected boolean not = NOT_EDEFAULT;

	/**
	 * This is true if the Not attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean notESet;

	/**
	 * The default value of the '{@link #isOld() <em>Old</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isOld()
	 * @generated
	 * @ordered
	 */
	protected static final boolean OLD_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isOld() <em>Old</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isOld()
	 * @generated
	 * @ordered
	 */
	protected boolean old = OLD_EDEFAULT;

	/**
	 * This is true if the Old attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean oldESet;

	/**
	 * The default value of the '{@link #isOldEmpty() <em>Old Empty</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isOldEmpty()
	 * @generated
	 * @ordered
	 */
	protected static final boolean OLD_EMPTY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isOldEmpty() <em>Old Empty</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isOldEmpty()
	 * @generated
	 * @ordered
	 */
	protected boolean oldEmpty = OLD_EMPTY_EDEFAULT;

	/**
	 * This is true if the Old Empty attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean oldEmptyESet;

	/**
	 * The default value of the '{@link #getRecno() <em>Recno</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getRecno()
	 * @generated
	 * @ordered
	 */
	protected static final int RECNO_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getRecno() <em>Recno</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getRecno()
	 * @generated
	 * @ordered
	 */
	protected int recno = RECNO_EDEFAULT;

	/**
	 * This is true if the Recno attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean recnoESet;

	/**
	 * The default value of the '{@link #getSeg() <em>Seg</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getSeg()
	 * @generated
	 * @ordered
	 */
	protected static final int SEG_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSeg() <em>Seg</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getSeg()
	 * @generated
	 * @ordered
	 */
	protected int seg = SEG_EDEFAULT;

	/**
	 * This is true if the Seg attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean segESet;

	/**
	 * The default value of the '{@link #getSeq() <em>Seq</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getSeq()
	 * @generated
	 * @ordered
	 */
	protected static final int SEQ_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSeq() <em>Seq</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getSeq()
	 * @generated
	 * @ordered
	 */
	protected int seq = SEQ_EDEFAULT;

	/**
	 * This is true if the Seq attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean seqESet;

	/**
	 * The default value of the '{@link #getSet() <em>Set</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getSet()
	 * @generated
	 * @ordered
	 */
	protected static final int SET_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSet() <em>Set</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getSet()
	 * @generated
	 * @ordered
	 */
	protected int set = SET_EDEFAULT;

	/**
	 * This is true if the Set attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean setESet;

	/**
	 * The default value of the '{@link #isSup() <em>Sup</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isSup()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SUP_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSup() <em>Sup</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isSup()
	 * @generated
	 * @ordered
	 */
	protected boolean sup = SUP_EDEFAULT;

	/**
	 * This is true if the Sup attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean supESet;

	/**
	 * The default value of the '{@link #getToken() <em>Token</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getToken()
	 * @generated
	 * @ordered
	 */
	protected static final String TOKEN_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getToken() <em>Token</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getToken()
	 * @generated
	 * @ordered
	 */
	protected String token = TOKEN_EDEFAULT;

	/**
	 * The default value of the '{@link #isWasNot() <em>Was Not</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isWasNot()
	 * @generated
	 * @ordered
	 */
	protected static final boolean WAS_NOT_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isWasNot() <em>Was Not</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isWasNot()
	 * @generated
	 * @ordered
	 */
	protected boolean wasNot = WAS_NOT_EDEFAULT;

	/**
	 * This is true if the Was Not attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean wasNotESet;

	/**
	 * The default value of the '{@link #isWasSup() <em>Was Sup</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isWasSup()
	 * @generated
	 * @ordered
	 */
	protected static final boolean WAS_SUP_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isWasSup() <em>Was Sup</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #isWasSup()
	 * @generated
	 * @ordered
	 */
	protected boolean wasSup = WAS_SUP_EDEFAULT;

	/**
	 * This is true if the Was Sup attribute has been set.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean wasSupESet;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected EList<FieldType> field;

	/**
	 * This is the reference to the rec type object imported from the Template object. 
	 */
	protected Layouttype layout; 
	
	 /**
     * A flag to identify hidden records.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    private boolean hidden; 
    
    /** This flag is set in the case where the record has been wrapped into hex.
     * 
     */
    private boolean hexWrapped = false; 
    
    /**
     * Flag marking this record as updated; cleared whenever the Chg attribute is set.
     */
    protected boolean isUpdated = false;
    
    /**
     * List of fields in error for this record. 
     */
    protected List<FieldType> fieldsInError = new ArrayList<FieldType>();

    /**
     * Stores the field error message if the record has a fielderror.
     */
    protected String errMsg;
    
    /**
     * Template explicitly assigned to this record; when null, the template
     * associated with the containing edit is used.
     */
    private TemplateType template;
    
	/**
	 * A flag to indicate if the record has been read from the host.
	 */
	private boolean updatedOnHost;
    
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected RecTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return FMNXEDITPackage.Literals.REC_TYPE;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getHex() {
		//        Hex values should always be displayed to the user as upper case
	    
	    if ( hex != null)
	    {
	    	return hex.toUpperCase(); 
	    }
		return null;
	}
    

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setHex(String newHex) {
		
		String oldHex = hex;
		hex = newHex;
		
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__HEX, oldHex, hex));		
	}
    
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public EList<FieldType> getField() {
		if (field == null) {
			field = new EObjectContainmentEList<FieldType>(FieldType.class, this, FMNXEDITPackage.REC_TYPE__FIELD);
		}
		return field;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isChg() {
		return chg;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setChg(boolean newChg) {
		boolean oldChg = chg;
		chg = newChg;
		boolean oldChgESet = chgESet;
		isUpdated = false;
		chgESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__CHG, oldChg, chg, !oldChgESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void unsetChg() {
		boolean oldChg = chg;
		boolean oldChgESet = chgESet;
		chg = CHG_EDEFAULT;
		chgESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__CHG, oldChg, CHG_EDEFAULT, oldChgESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetChg() {
		return chgESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isDataError() {
		return dataError;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setDataError(boolean newDataError) {
		boolean oldDataError = dataError;
		dataError = newDataError;
		boolean oldDataErrorESet = dataErrorESet;
		dataErrorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__DATA_ERROR, oldDataError, dataError, !oldDataErrorESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetDataError() {
		boolean oldDataError = dataError;
		boolean oldDataErrorESet = dataErrorESet;
		dataError = DATA_ERROR_EDEFAULT;
		dataErrorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__DATA_ERROR, oldDataError, DATA_ERROR_EDEFAULT, oldDataErrorESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetDataError() {
		return dataErrorESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isDel() {
		return del;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setDel(boolean newDel) {
		boolean oldDel = del;
		del = newDel;
		boolean oldDelESet = delESet;
		delESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__DEL, oldDel, del, !oldDelESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetDel() {
		boolean oldDel = del;
		boolean oldDelESet = delESet;
		del = DEL_EDEFAULT;
		delESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__DEL, oldDel, DEL_EDEFAULT, oldDelESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetDel() {
		return delESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getId() {
		return id;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setId(int newId) {
		int oldId = id;
		id = newId;
		boolean oldIdESet = idESet;
		idESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__ID, oldId, id, !oldIdESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetId() {
		int oldId = id;
		boolean oldIdESet = idESet;
		id = ID_EDEFAULT;
		idESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__ID, oldId, ID_EDEFAULT, oldIdESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetId() {
		return idESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIdError() {
		return idError;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setIdError(boolean newIdError) {
		boolean oldIdError = idError;
		idError = newIdError;
		boolean oldIdErrorESet = idErrorESet;
		idErrorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__ID_ERROR, oldIdError, idError, !oldIdErrorESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIdError() {
		boolean oldIdError = idError;
		boolean oldIdErrorESet = idErrorESet;
		idError = ID_ERROR_EDEFAULT;
		idErrorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__ID_ERROR, oldIdError, ID_ERROR_EDEFAULT, oldIdErrorESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIdError() {
		return idErrorESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getLen() {
		return len;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setLen(int newLen) {
		int oldLen = len;
		len = newLen;
		boolean oldLenESet = lenESet;
		lenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__LEN, oldLen, len, !oldLenESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetLen() {
		int oldLen = len;
		boolean oldLenESet = lenESet;
		len = LEN_EDEFAULT;
		lenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__LEN, oldLen, LEN_EDEFAULT, oldLenESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetLen() {
		return lenESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isLenError() {
		return lenError;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setLenError(boolean newLenError) {
		boolean oldLenError = lenError;
		lenError = newLenError;
		boolean oldLenErrorESet = lenErrorESet;
		lenErrorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__LEN_ERROR, oldLenError, lenError, !oldLenErrorESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetLenError() {
		boolean oldLenError = lenError;
		boolean oldLenErrorESet = lenErrorESet;
		lenError = LEN_ERROR_EDEFAULT;
		lenErrorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__LEN_ERROR, oldLenError, LEN_ERROR_EDEFAULT, oldLenErrorESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetLenError() {
		return lenErrorESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isNew() {
		return new_;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setNew(boolean newNew) {
		boolean oldNew = new_;
		new_ = newNew;
		boolean oldNewESet = newESet;
		newESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__NEW, oldNew, new_, !oldNewESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetNew() {
		boolean oldNew = new_;
		boolean oldNewESet = newESet;
		new_ = NEW_EDEFAULT;
		newESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__NEW, oldNew, NEW_EDEFAULT, oldNewESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetNew() {
		return newESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isNot() {
		return not;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setNot(boolean newNot) {
		boolean oldNot = not;
		not = newNot;
		boolean oldNotESet = notESet;
		notESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__NOT, oldNot, not, !oldNotESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetNot() {
		boolean oldNot = not;
		boolean oldNotESet = notESet;
		not = NOT_EDEFAULT;
		notESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__NOT, oldNot, NOT_EDEFAULT, oldNotESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetNot() {
		return notESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isOld() {
		return old;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setOld(boolean newOld) {
		boolean oldOld = old;
		old = newOld;
		boolean oldOldESet = oldESet;
		oldESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__OLD, oldOld, old, !oldOldESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetOld() {
		boolean oldOld = old;
		boolean oldOldESet = oldESet;
		old = OLD_EDEFAULT;
		oldESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__OLD, oldOld, OLD_EDEFAULT, oldOldESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetOld() {
		return oldESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isOldEmpty() {
		return oldEmpty;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setOldEmpty(boolean newOldEmpty) {
		boolean oldOldEmpty = oldEmpty;
		oldEmpty = newOldEmpty;
		boolean oldOldEmptyESet = oldEmptyESet;
		oldEmptyESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__OLD_EMPTY, oldOldEmpty, oldEmpty, !oldOldEmptyESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetOldEmpty() {
		boolean oldOldEmpty = oldEmpty;
		boolean oldOldEmptyESet = oldEmptyESet;
		oldEmpty = OLD_EMPTY_EDEFAULT;
		oldEmptyESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__OLD_EMPTY, oldOldEmpty, OLD_EMPTY_EDEFAULT, oldOldEmptyESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetOldEmpty() {
		return oldEmptyESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getRecno() {
		return recno;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setRecno(int newRecno) {
		int oldRecno = recno;
		recno = newRecno;
		boolean oldRecnoESet = recnoESet;
		recnoESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__RECNO, oldRecno, recno, !oldRecnoESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetRecno() {
		int oldRecno = recno;
		boolean oldRecnoESet = recnoESet;
		recno = RECNO_EDEFAULT;
		recnoESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__RECNO, oldRecno, RECNO_EDEFAULT, oldRecnoESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetRecno() {
		return recnoESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getSeg() {
		return seg;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setSeg(int newSeg) {
		int oldSeg = seg;
		seg = newSeg;
		boolean oldSegESet = segESet;
		segESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__SEG, oldSeg, seg, !oldSegESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSeg() {
		int oldSeg = seg;
		boolean oldSegESet = segESet;
		seg = SEG_EDEFAULT;
		segESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__SEG, oldSeg, SEG_EDEFAULT, oldSegESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSeg() {
		return segESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getSeq() {
		return seq;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setSeq(int newSeq) {
		int oldSeq = seq;
		seq = newSeq;
		boolean oldSeqESet = seqESet;
		seqESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__SEQ, oldSeq, seq, !oldSeqESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSeq() {
		int oldSeq = seq;
		boolean oldSeqESet = seqESet;
		seq = SEQ_EDEFAULT;
		seqESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__SEQ, oldSeq, SEQ_EDEFAULT, oldSeqESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSeq() {
		return seqESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public int getSet() {
		return set;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setSet(int newSet) {
		int oldSet = set;
		set = newSet;
		boolean oldSetESet = setESet;
		setESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__SET, oldSet, set, !oldSetESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSet() {
		int oldSet = set;
		boolean oldSetESet = setESet;
		set = SET_EDEFAULT;
		setESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__SET, oldSet, SET_EDEFAULT, oldSetESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSet() {
		return setESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSup() {
		return sup;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setSup(boolean newSup) {
		boolean oldSup = sup;
		sup = newSup;
		boolean oldSupESet = supESet;
		supESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__SUP, oldSup, sup, !oldSupESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSup() {
		boolean oldSup = sup;
		boolean oldSupESet = supESet;
		sup = SUP_EDEFAULT;
		supESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__SUP, oldSup, SUP_EDEFAULT, oldSupESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSup() {
		return supESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String getToken() {
		return token;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setToken(String newToken) {
		String oldToken = token;
		token = newToken;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__TOKEN, oldToken, token));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isWasNot() {
		return wasNot;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setWasNot(boolean newWasNot) {
		boolean oldWasNot = wasNot;
		wasNot = newWasNot;
		boolean oldWasNotESet = wasNotESet;
		wasNotESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__WAS_NOT, oldWasNot, wasNot, !oldWasNotESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetWasNot() {
		boolean oldWasNot = wasNot;
		boolean oldWasNotESet = wasNotESet;
		wasNot = WAS_NOT_EDEFAULT;
		wasNotESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__WAS_NOT, oldWasNot, WAS_NOT_EDEFAULT, oldWasNotESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetWasNot() {
		return wasNotESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isWasSup() {
		return wasSup;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setWasSup(boolean newWasSup) {
		boolean oldWasSup = wasSup;
		wasSup = newWasSup;
		boolean oldWasSupESet = wasSupESet;
		wasSupESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FMNXEDITPackage.REC_TYPE__WAS_SUP, oldWasSup, wasSup, !oldWasSupESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetWasSup() {
		boolean oldWasSup = wasSup;
		boolean oldWasSupESet = wasSupESet;
		wasSup = WAS_SUP_EDEFAULT;
		wasSupESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FMNXEDITPackage.REC_TYPE__WAS_SUP, oldWasSup, WAS_SUP_EDEFAULT, oldWasSupESet));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetWasSup() {
		return wasSupESet;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case FMNXEDITPackage.REC_TYPE__FIELD:
				return ((InternalEList<?>)getField()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FMNXEDITPackage.REC_TYPE__HEX:
				return getHex();
			case FMNXEDITPackage.REC_TYPE__FIELD:
				return getField();
			case FMNXEDITPackage.REC_TYPE__CHG:
				return isChg() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__DATA_ERROR:
				return isDataError() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__DEL:
				return isDel() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__ID:
				return new Integer(getId());
			case FMNXEDITPackage.REC_TYPE__ID_ERROR:
				return isIdError() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__LEN:
				return new Integer(getLen());
			case FMNXEDITPackage.REC_TYPE__LEN_ERROR:
				return isLenError() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__NEW:
				return isNew() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__NOT:
				return isNot() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__OLD:
				return isOld() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__OLD_EMPTY:
				return isOldEmpty() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__RECNO:
				return new Integer(getRecno());
			case FMNXEDITPackage.REC_TYPE__SEG:
				return new Integer(getSeg());
			case FMNXEDITPackage.REC_TYPE__SEQ:
				return new Integer(getSeq());
			case FMNXEDITPackage.REC_TYPE__SET:
				return new Integer(getSet());
			case FMNXEDITPackage.REC_TYPE__SUP:
				return isSup() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__TOKEN:
				return getToken();
			case FMNXEDITPackage.REC_TYPE__WAS_NOT:
				return isWasNot() ? Boolean.TRUE : Boolean.FALSE;
			case FMNXEDITPackage.REC_TYPE__WAS_SUP:
				return isWasSup() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FMNXEDITPackage.REC_TYPE__HEX:
				setHex((String)newValue);
				return;
			case FMNXEDITPackage.REC_TYPE__FIELD:
				getField().clear();
				getField().addAll((Collection<? extends FieldType>)newValue);
				return;
			case FMNXEDITPackage.REC_TYPE__CHG:
				setChg(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__DATA_ERROR:
				setDataError(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__DEL:
				setDel(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__ID:
				setId(((Integer)newValue).intValue());
				return;
			case FMNXEDITPackage.REC_TYPE__ID_ERROR:
				setIdError(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__LEN:
				setLen(((Integer)newValue).intValue());
				return;
			case FMNXEDITPackage.REC_TYPE__LEN_ERROR:
				setLenError(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__NEW:
				setNew(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__NOT:
				setNot(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__OLD:
				setOld(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__OLD_EMPTY:
				setOldEmpty(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__RECNO:
				setRecno(((Integer)newValue).intValue());
				return;
			case FMNXEDITPackage.REC_TYPE__SEG:
				setSeg(((Integer)newValue).intValue());
				return;
			case FMNXEDITPackage.REC_TYPE__SEQ:
				setSeq(((Integer)newValue).intValue());
				return;
			case FMNXEDITPackage.REC_TYPE__SET:
				setSet(((Integer)newValue).intValue());
				return;
			case FMNXEDITPackage.REC_TYPE__SUP:
				setSup(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__TOKEN:
				setToken((String)newValue);
				return;
			case FMNXEDITPackage.REC_TYPE__WAS_NOT:
				setWasNot(((Boolean)newValue).booleanValue());
				return;
			case FMNXEDITPackage.REC_TYPE__WAS_SUP:
				setWasSup(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case FMNXEDITPackage.REC_TYPE__HEX:
				setHex(HEX_EDEFAULT);
				return;
			case FMNXEDITPackage.REC_TYPE__FIELD:
				getField().clear();
				return;
			case FMNXEDITPackage.REC_TYPE__CHG:
				unsetChg();
				return;
			case FMNXEDITPackage.REC_TYPE__DATA_ERROR:
				unsetDataError();
				return;
			case FMNXEDITPackage.REC_TYPE__DEL:
				unsetDel();
				return;
			case FMNXEDITPackage.REC_TYPE__ID:
				unsetId();
				return;
			case FMNXEDITPackage.REC_TYPE__ID_ERROR:
				unsetIdError();
				return;
			case FMNXEDITPackage.REC_TYPE__LEN:
				unsetLen();
				return;
			case FMNXEDITPackage.REC_TYPE__LEN_ERROR:
				unsetLenError();
				return;
			case FMNXEDITPackage.REC_TYPE__NEW:
				unsetNew();
				return;
			case FMNXEDITPackage.REC_TYPE__NOT:
				unsetNot();
				return;
			case FMNXEDITPackage.REC_TYPE__OLD:
				unsetOld();
				return;
			case FMNXEDITPackage.REC_TYPE__OLD_EMPTY:
				unsetOldEmpty();
				return;
			case FMNXEDITPackage.REC_TYPE__RECNO:
				unsetRecno();
				return;
			case FMNXEDITPackage.REC_TYPE__SEG:
				unsetSeg();
				return;
			case FMNXEDITPackage.REC_TYPE__SEQ:
				unsetSeq();
				return;
			case FMNXEDITPackage.REC_TYPE__SET:
				unsetSet();
				return;
			case FMNXEDITPackage.REC_TYPE__SUP:
				unsetSup();
				return;
			case FMNXEDITPackage.REC_TYPE__TOKEN:
				setToken(TOKEN_EDEFAULT);
				return;
			case FMNXEDITPackage.REC_TYPE__WAS_NOT:
				unsetWasNot();
				return;
			case FMNXEDITPackage.REC_TYPE__WAS_SUP:
				unsetWasSup();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FMNXEDITPackage.REC_TYPE__HEX:
				return HEX_EDEFAULT == null ? hex != null : !HEX_EDEFAULT.equals(hex);
			case FMNXEDITPackage.REC_TYPE__FIELD:
				return field != null && !field.isEmpty();
			case FMNXEDITPackage.REC_TYPE__CHG:
				return isSetChg();
			case FMNXEDITPackage.REC_TYPE__DATA_ERROR:
				return isSetDataError();
			case FMNXEDITPackage.REC_TYPE__DEL:
				return isSetDel();
			case FMNXEDITPackage.REC_TYPE__ID:
				return isSetId();
			case FMNXEDITPackage.REC_TYPE__ID_ERROR:
				return isSetIdError();
			case FMNXEDITPackage.REC_TYPE__LEN:
				return isSetLen();
			case FMNXEDITPackage.REC_TYPE__LEN_ERROR:
				return isSetLenError();
			case FMNXEDITPackage.REC_TYPE__NEW:
				return isSetNew();
			case FMNXEDITPackage.REC_TYPE__NOT:
				return isSetNot();
			case FMNXEDITPackage.REC_TYPE__OLD:
				return isSetOld();
			case FMNXEDITPackage.REC_TYPE__OLD_EMPTY:
				return isSetOldEmpty();
			case FMNXEDITPackage.REC_TYPE__RECNO:
				return isSetRecno();
			case FMNXEDITPackage.REC_TYPE__SEG:
				return isSetSeg();
			case FMNXEDITPackage.REC_TYPE__SEQ:
				return isSetSeq();
			case FMNXEDITPackage.REC_TYPE__SET:
				return isSetSet();
			case FMNXEDITPackage.REC_TYPE__SUP:
				return isSetSup();
			case FMNXEDITPackage.REC_TYPE__TOKEN:
				return TOKEN_EDEFAULT == null ? token != null : !TOKEN_EDEFAULT.equals(token);
			case FMNXEDITPackage.REC_TYPE__WAS_NOT:
				return isSetWasNot();
			case FMNXEDITPackage.REC_TYPE__WAS_SUP:
				return isSetWasSup();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (hex: ");
		result.append(hex);
		result.append(", chg: ");
		if (chgESet) result.append(chg); else result.append("<unset>");
		result.append(", dataError: ");
		if (dataErrorESet) result.append(dataError); else result.append("<unset>");
		result.append(", del: ");
		if (delESet) result.append(del); else result.append("<unset>");
		result.append(", id: ");
		if (idESet) result.append(id); else result.append("<unset>");
		result.append(", idError: ");
		if (idErrorESet) result.append(idError); else result.append("<unset>");
		result.append(", len: ");
		if (lenESet) result.append(len); else result.append("<unset>");
		result.append(", lenError: ");
		if (lenErrorESet) result.append(lenError); else result.append("<unset>");
		result.append(", new: ");
		if (newESet) result.append(new_); else result.append("<unset>");
		result.append(", not: ");
		if (notESet) result.append(not); else result.append("<unset>");
		result.append(", old: ");
		if (oldESet) result.append(old); else result.append("<unset>");
		result.append(", oldEmpty: ");
		if (oldEmptyESet) result.append(oldEmpty); else result.append("<unset>");
		result.append(", recno: ");
		if (recnoESet) result.append(recno); else result.append("<unset>");
		result.append(", seg: ");
		if (segESet) result.append(seg); else result.append("<unset>");
		result.append(", seq: ");
		if (seqESet) result.append(seq); else result.append("<unset>");
		result.append(", set: ");
		if (setESet) result.append(set); else result.append("<unset>");
		result.append(", sup: ");
		if (supESet) result.append(sup); else result.append("<unset>");
		result.append(", token: ");
		result.append(token);
		result.append(", wasNot: ");
		if (wasNotESet) result.append(wasNot); else result.append("<unset>");
		result.append(", wasSup: ");
		if (wasSupESet) result.append(wasSup); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns a copy of this record.
	 */
	public RecType copy() {

		RecType rec = (RecType) EcoreUtil.copy(this);
		rec.setUpdatedOnHost(isUpdatedOnHost());
		rec.setUpdated(isUpdated());
		rec.setLayout(layout);
		if (getTemplate() != null)
			rec.setTemplate(getTemplate());
		rec.setLen(getLen());
		return rec;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isHidden()
	 */
	public boolean isHidden() {
		return hidden;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#setHidden(boolean)
	 */
	public void setHidden(boolean hidden) {
		boolean oldHidden = this.hidden;
		this.hidden = hidden;
		if (eNotificationRequired())
			eNotify(new NotificationImpl(-1, oldHidden, hidden));

	}

	/* 
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isHexWrappedRecord()
	 */
	public boolean isHexWrappedRecord(){
	    return hexWrapped;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#setHexWrappedRecord(boolean)
	 */
	public void setHexWrappedRecord(boolean hexWrapped) {
	    this.hexWrapped = hexWrapped;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getRecordDataAsString()
	 */
	public String getRecordDataAsString() {

		String result = null;

		AlphaNumericDataTypeConverter converter = AlphaNumericDataTypeConverter.getInstance();

		String hexString = getHex();
		if (hexString == null || hexString.equals(""))
			return "";
		
		byte[] bytes = DataConversionUtils.getEBCDICData(hexString);
		try {
			result = converter.EBCDICtoASCIIstr(bytes, bytes.length, null);
			
		} catch (ConversionException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.model");
		}
		
		// If the code page does not have a character mapping
		// we need to display something.  Convert the byte array to a string
		if (result == null) result = bytes.toString();
		
		if (converter.isBidiVisual()) 
			result = "\u202D"+result;
		
		return result;

	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#setRecordAsString(java.lang.String)
	 */
	public void setRecordAsString(String newValue) {


		if(AlphaNumericDataTypeConverter.getInstance().isBidiVisual()){
			if(newValue.toString().startsWith("\u202D")){
				newValue = newValue.toString().substring(1);
			}
		}
		String hexString = getHex();

		byte[] bytes = DataConversionUtils.getEBCDICData(hexString);
		byte[] newBytes = null;
		try {
			newBytes = AlphaNumericDataTypeConverter.getInstance().ASCIIstrToEBCDIC(newValue, bytes, bytes.length, null);
		} catch (ConversionException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.model");
		}
		try {
			setHex(DataConversionUtils.getHexString(newBytes).toUpperCase()); // Always display in uppercase
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.model");
		}				
	}

	public TemplateType getTemplate() {
	
		if (eContainer() == null) {
			return null;
		}
		
		return (template == null) ? ((EditType)eContainer()).getAssocitedTemplate() : template;				
	}
	
	public void setTemplate(TemplateType template) {
		this.template = template;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getlayout()
	 */
	public Layouttype getlayout() {
		if (layout != null) {
			return layout;
		}
		if (getTemplate() == null) {
			return null;
		}		
		for (Iterator iter = getTemplate().getLayout().iterator(); iter.hasNext();) {
			Layouttype lt = (Layouttype)iter.next();
			if (lt.getId() == this.getId()) {
				layout = lt;
				return layout;
			}
		}	
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getHeldFields()
	 */
    public List<FieldType> getHeldFields(){
    	List<FieldType> heldFields = new ArrayList<FieldType>();    	
    	for (Iterator<FieldType> fieldIter=getField().iterator(); fieldIter.hasNext(); ){    		
			FieldType f = fieldIter.next();
			if(f.getSymbol().isHold()){
				heldFields.add(f);
			}
    	}
    	return heldFields;
    }

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getNonHeldFields()
	 */
    public List<FieldType> getNonHeldFields(){
    	List<FieldType> nonHeldFields = new ArrayList<FieldType>();
    	Iterator<FieldType> fieldIter = getField().iterator();
    	while(fieldIter.hasNext()){    		
			FieldType f = fieldIter.next();
			if(!f.getSymbol().isHold()){
				nonHeldFields.add(f);
			}
    	}
    	return nonHeldFields;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isUpdated()
     */
    public boolean isUpdated() {
    	return isUpdated;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.dataeditor.model.formatted.RecType#setUpdated(boolean)
     */
    public void setUpdated(boolean updated) {
    	isUpdated = updated;
    }
    
    public byte[] getKeyValue() {
		int keyLen=0;
		int keyLoc=0;
		
		EditType edit = (EditType) eContainer();
		
		// Get the length and location of the key for this edit type
		keyLen = edit.getKeylen();
		keyLoc = edit.getKeyloc();
		
		// Get the record data as a hex string
		String hexRecord = getHex();
		if (hexRecord != null)
		{
			byte[] ebcdicData = DataConversionUtils.getEBCDICData(hexRecord);
			
			byte[] valueArray = new byte[keyLen];
			int i = 0;
			int j;
		    try{
	    		//Start copying at the value specified by "location" into the value array
		    	for (i=keyLoc-1, j=0; j<keyLen; j++, i++) 
		    	{
		    		valueArray[j] = ebcdicData[i];
		    	}
		    	return valueArray;
		    }
			catch (Exception e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.dataeditor.model");
			}
		}
		return null;
	}
    
	/**
	 * returns true if the record has fields in error. 
	 */
    public boolean containsErrorFields(){
		if (fieldsInError.size() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the list of fields in error for this record.
	 */
    public List<FieldType> getFieldsInError(){
		return fieldsInError;
	}
	
	public String getErrorMessage(){
		return errMsg;
	}
	public void setErrorMessage(String errorMsg){
		errMsg = errorMsg;
	}

    public void setFieldsInError(FieldType errField){
    	List oldFieldList = fieldsInError; 
    	
    	if (!fieldsInError.contains(errField))
    		fieldsInError.add(errField);
    	
		if (eNotificationRequired() && !(oldFieldList.equals(fieldsInError)))
			eNotify(new NotificationImpl(-1, oldFieldList, fieldsInError));
    }
    
	/**
	 * Retrieve the field at the input sequence number.
	 * @param seqNo The sequence number of the field to be retreived.
	 * @return The field object at the input sequence number position.
	 */
    public FieldType getSeqenceField(int seqNo) {
    	for (Iterator<FieldType> fIter = this.getField().iterator(); fIter.hasNext(); ) {
    		FieldType f = fIter.next();
    		if (f.getSeq() == seqNo)
    			return f;
    	}
    	return null;
    }

    public void setUpdatedOnHost(boolean b) {
    	updatedOnHost = b;
    }
    
    public boolean isUpdatedOnHost() {
    	return updatedOnHost;
    }

	public void setLayout(Layouttype layout) {
		this.layout = layout;
	}
}
