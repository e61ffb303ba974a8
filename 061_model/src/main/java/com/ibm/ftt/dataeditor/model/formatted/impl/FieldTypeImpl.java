package com.ibm.ftt.dataeditor.model.formatted.impl;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.datatypeconverters.ExternalFloatConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.IDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.ZonedDecimalDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.ZonedEditedConverter;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.RecordComparator;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.util.DataConversionUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Field Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getValue <em>Value</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getMsg <em>Msg</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#isBdy <em>Bdy</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getDim <em>Dim</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#isError <em>Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#isInerror <em>Inerror</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#isKey <em>Key</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getLen <em>Len</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#isOdo <em>Odo</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#isRange <em>Range</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getSeq <em>Seq</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getStart <em>Start</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.impl.FieldTypeImpl#getSym <em>Sym</em>}</li>
 * </ul>
 *
 * @generated
 */
public class FieldTypeImpl extends EObjectImpl implements FieldType {
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValue()
	 * @generated
	 * @ordered
	 */
	protected static final String VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValue()
	 * @generated
	 * @ordered
	 */
	protected String value = VALUE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getMsg() <em>Msg</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMsg()
	 * @generated
	 * @ordered
	 */
	protected EList<String> msg;

	/**
	 * The default value of the '{@link #isBdy() <em>Bdy</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isBdy()
	 * @generated
	 * @ordered
	 */
	protected static final boolean BDY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isBdy() <em>Bdy</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isBdy()
	 * @generated
	 * @ordered
	 */
	protected boolean bdy = BDY_EDEFAULT;

	/**
	 * This is true if the Bdy attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean bdyESet;

	/**
	 * The default value of the '{@link #getDim() <em>Dim</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDim()
	 * @generated
	 * @ordered
	 */
	protected static final String DIM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDim() <em>Dim</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDim()
	 * @generated
	 * @ordered
	 */
	protected String dim = DIM_EDEFAULT;

	/**
	 * The default value of the '{@link #isError() <em>Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isError()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ERROR_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isError() <em>Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isError()
	 * @generated
	 * @ordered
	 */
	protected boolean error = ERROR_EDEFAULT;

	/**
	 * This is true if the Error attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean errorESet;

	/**
	 * The default value of the '{@link #isInerror() <em>Inerror</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isInerror()
	 * @generated
	 * @ordered
	 */
	protected static final boolean INERROR_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isInerror() <em>Inerror</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isInerror()
	 * @generated
	 * @ordered
	 */
	protected boolean inerror = INERROR_EDEFAULT;

	/**
	 * This is true if the Inerror attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean inerrorESet = false;

	/**
	 * The default value of the '{@link #isKey() <em>Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isKey()
	 * @generated
	 * @ordered
	 */
	protected static final boolean KEY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isKey() <em>Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isKey()
	 * @generated
	 * @ordered
	 */
	protected boolean key = KEY_EDEFAULT;

	/**
	 * This is true if the Key attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean keyESet = false;

	/**
	 * The default value of the '{@link #getLen() <em>Len</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLen()
	 * @generated
	 * @ordered
	 */
	protected static final int LEN_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getLen() <em>Len</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLen()
	 * @generated
	 * @ordered
	 */
	protected int len = LEN_EDEFAULT;

	/**
	 * This is true if the Len attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean lenESet;

	/**
	 * The default value of the '{@link #isOdo() <em>Odo</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isOdo()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ODO_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isOdo() <em>Odo</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isOdo()
	 * @generated
	 * @ordered
	 */
	protected boolean odo = ODO_EDEFAULT;

	/**
	 * This is true if the Odo attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean odoESet;

	/**
	 * The default value of the '{@link #isRange() <em>Range</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRange()
	 * @generated
	 * @ordered
	 */
	protected static final boolean RANGE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isRange() <em>Range</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRange()
	 * @generated
	 * @ordered
	 */
	protected boolean range = RANGE_EDEFAULT;

	/**
	 * This is true if the Range attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean rangeESet;

	/**
	 * The default value of the '{@link #getSeq() <em>Seq</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSeq()
	 * @generated
	 * @ordered
	 */
	protected static final int SEQ_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSeq() <em>Seq</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSeq()
	 * @generated
	 * @ordered
	 */
	protected int seq = SEQ_EDEFAULT;

	/**
	 * This is true if the Seq attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean seqESet;

	/**
	 * The default value of the '{@link #getStart() <em>Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStart()
	 * @generated
	 * @ordered
	 */
	protected static final int START_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getStart() <em>Start</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStart()
	 * @generated
	 * @ordered
	 */
	protected int start = START_EDEFAULT;

	/**
	 * This is true if the Start attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean startESet;

	/**
	 * The default value of the '{@link #getSym() <em>Sym</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSym()
	 * @generated
	 * @ordered
	 */
	protected static final int SYM_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSym() <em>Sym</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSym()
	 * @generated
	 * @ordered
	 */
	protected int sym = SYM_EDEFAULT;

	/**
	 * This is true if the Sym attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean symESet;

	private boolean isHexWrappedField = false;

	private Symboltype symbol;

	private boolean isUpdated = false;
	
	private boolean isDuplicateKeyField = false;
	
	private List<String> errorMessages = new ArrayList<String>();
	
	private RecType parent;
	
	private boolean valueChanged = false;

	protected IStatus validationResults;


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected FieldTypeImpl() {
		super();
		setParent((RecType)eContainer());
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return FMNXEDITPackage.Literals.FIELD_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getValue() {
		if(value != null && getParent().getTemplate() != null && (!getParent().getTemplate().getType().equals("DYNAMIC") || !getParent().isChg())){
			return value;
		}
		if(getSymbol() == null){
			return null;
		}
		
		if(getParent() instanceof RecType){
			// extract data
			String hexRecord = getParent().getHex();
			byte[] ebcdicData = DataConversionUtils.getEBCDICData(hexRecord);
			int start = isSetStart() ? getStart() : (getSymbol() != null ? getSymbol().getStart() : 0);
			boolean isOffset = (getSymbol() != null && getSymbol().isSetOffset()) ? getSymbol().isOffset() : false;
			if(isOffset) {
				start = getCorrectStartPos();
			}
			int len = isSetLen() ? getLen() : (getSymbol() != null ? getSymbol().getLength() : 0);
			
			byte[] valueArray = new byte[len];
			try {
				for(int i=start-1, k=0; k<len; i++, k++){
					valueArray[k] = ebcdicData[i];
				}
			}catch(Exception e) {
									
			}
			
			try {
				// convert to ascii string
				IDataTypeConverter converter = getConverter();//FM Data Type Converter
				Object[] extraParams = null;
				if(getSymbol() != null && getSymbol().getPicture() != null) {
					String picture = decodePictureValue(getSymbol().getPicture());
					if(converter instanceof ZonedDecimalDataTypeConverter) {
						extraParams = new Object[3];
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[0] = true;
						}else {
							extraParams[0] = false;
						}
						extraParams[1] = false;
						if(picture.indexOf('.') != -1 || picture.indexOf('V') != -1) {
							extraParams[2] = (picture.length() - picture.indexOf('.') -1);
						}else {
							extraParams[2] = -1;
						}
					}else if(converter instanceof ZonedEditedConverter) {
						extraParams = new Object[2];
						if(picture.indexOf('.')!= -1) {
							extraParams[0] = (picture.length() - picture.indexOf('.') -1);
						}
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[1] = picture.indexOf('-')== -1 ? picture.indexOf('+'):picture.indexOf('-');
						}
					}else if(converter instanceof ExternalFloatConverter) {
						extraParams = new Object[2];
						if(picture.indexOf('.') != -1) {
							extraParams[0] = true;
						}
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[1] = picture.indexOf('-') == -1 ? picture.indexOf('+'):picture.indexOf('-');
						}
					}
				}
				
				return (getConverter().EBCDICtoASCIIstr(valueArray, valueArray.length, extraParams));
			} catch (ConversionException e) {
				return "*****";
			}
		}
		else
			return null;
	}
	
	/**
	 * *** Not generated
	 * returns the ebcdic bytes of this field, taken from the record's hex data
	 *
	 */
	@Override
	public byte[] getValueInEbcdic() {
		if(getParent() instanceof RecType){
			// extract data
			String hexRecord = getParent().getHex();
			byte[] ebcdicData = DataConversionUtils.getEBCDICData(hexRecord);
			int start = isSetStart() ? getStart() : (getSymbol() != null ? getSymbol().getStart() : 0);
			boolean isOffset = (getSymbol() != null && getSymbol().isSetOffset()) ? getSymbol().isOffset() : false;
			if(isOffset) {
				start = getCorrectStartPos();
			}
			int len = isSetLen() ? getLen() : (getSymbol() != null ? getSymbol().getLength() : 0);
			
			byte[] valueArray = new byte[len];
			try {
				for(int i=start-1, k=0; k<len; i++, k++){
					valueArray[k] = ebcdicData[i];
				}
				return valueArray;
			}catch(Exception e) {
				return null;
			}
		}else return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setValue(String newValue) {
		String oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldValue, value));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<String> getMsg() {
		if (msg == null) {
			msg = new EDataTypeEList<String>(String.class, this, 1);
		}
		return msg;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isBdy() {
		return bdy;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setBdy(boolean newBdy) {
		boolean oldBdy = bdy;
		bdy = newBdy;
		boolean oldBdyESet = bdyESet;
		bdyESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldBdy, bdy, !oldBdyESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetBdy() {
		boolean oldBdy = bdy;
		boolean oldBdyESet = bdyESet;
		bdy = BDY_EDEFAULT;
		bdyESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldBdy, BDY_EDEFAULT, oldBdyESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetBdy() {
		return bdyESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDim() {
		return dim;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDim(String newDim) {
		String oldDim = dim;
		dim = newDim;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDim, dim));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setError(boolean newError) {
		boolean oldError = error;
		error = newError;
		boolean oldErrorESet = errorESet;
		errorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldError, error, !oldErrorESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetError() {
		boolean oldError = error;
		boolean oldErrorESet = errorESet;
		error = ERROR_EDEFAULT;
		errorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldError, ERROR_EDEFAULT, oldErrorESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetError() {
		return errorESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isInerror() {
		return inerror;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setInerror(boolean newInerror) {
		boolean oldInerror = inerror;
		inerror = newInerror;
		boolean oldInerrorESet = inerrorESet;
		inerrorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldInerror, inerror, !oldInerrorESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetInerror() {
		boolean oldInerror = inerror;
		boolean oldInerrorESet = inerrorESet;
		inerror = INERROR_EDEFAULT;
		inerrorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldInerror, INERROR_EDEFAULT, oldInerrorESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetInerror() {
		return inerrorESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isKey() {
		return key;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setKey(boolean newKey) {
		boolean oldKey = key;
		key = newKey;
		boolean oldKeyESet = keyESet;
		keyESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldKey, key, !oldKeyESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetKey() {
		boolean oldKey = key;
		boolean oldKeyESet = keyESet;
		key = KEY_EDEFAULT;
		keyESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldKey, KEY_EDEFAULT, oldKeyESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetKey() {
		return keyESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getLen() {
		return len;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLen(int newLen) {
		int oldLen = len;
		len = newLen;
		boolean oldLenESet = lenESet;
		lenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldLen, len, !oldLenESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetLen() {
		int oldLen = len;
		boolean oldLenESet = lenESet;
		len = LEN_EDEFAULT;
		lenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldLen, LEN_EDEFAULT, oldLenESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetLen() {
		return lenESet;
	}


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isOdo() {
		return odo;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setOdo(boolean newOdo) {
		boolean oldOdo = odo;
		odo = newOdo;
		boolean oldOdoESet = odoESet;
		odoESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldOdo, odo, !oldOdoESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetOdo() {
		boolean oldOdo = odo;
		boolean oldOdoESet = odoESet;
		odo = ODO_EDEFAULT;
		odoESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldOdo, ODO_EDEFAULT, oldOdoESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetOdo() {
		return odoESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isRange() {
		return range;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setRange(boolean newRange) {
		boolean oldRange = range;
		range = newRange;
		boolean oldRangeESet = rangeESet;
		rangeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldRange, range, !oldRangeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetRange() {
		boolean oldRange = range;
		boolean oldRangeESet = rangeESet;
		range = RANGE_EDEFAULT;
		rangeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldRange, RANGE_EDEFAULT, oldRangeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetRange() {
		return rangeESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getSeq() {
		return seq;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSeq(int newSeq) {
		int oldSeq = seq;
		seq = newSeq;
		boolean oldSeqESet = seqESet;
		seqESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldSeq, seq, !oldSeqESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSeq() {
		int oldSeq = seq;
		boolean oldSeqESet = seqESet;
		seq = SEQ_EDEFAULT;
		seqESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10, oldSeq, SEQ_EDEFAULT, oldSeqESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSeq() {
		return seqESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getStart() {
		return start;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setStart(int newStart) {
		int oldStart = start;
		start = newStart;
		boolean oldStartESet = startESet;
		startESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldStart, start, !oldStartESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetStart() {
		return startESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getSym() {
		return sym;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSym(int newSym) {
		int oldSym = sym;
		sym = newSym;
		boolean oldSymESet = symESet;
		symESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldSym, sym, !oldSymESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetSym() {
		return symESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getValue();
			case 1:
				return getMsg();
			case 2:
				return isBdy() ? Boolean.TRUE : Boolean.FALSE;
			case 3:
				return getDim();
			case 4:
				return isError() ? Boolean.TRUE : Boolean.FALSE;
			case 5:
				return isInerror() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				return isKey() ? Boolean.TRUE : Boolean.FALSE;
			case 7:
				return Integer.valueOf(getLen());
			case 8:
				return isOdo() ? Boolean.TRUE : Boolean.FALSE;
			case 9:
				return isRange() ? Boolean.TRUE : Boolean.FALSE;
			case 10:
				return Integer.valueOf(getSeq());
			case 11:
				return Integer.valueOf(getStart());
			case 12:
				return Integer.valueOf(getSym());
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setValue((String)newValue);
				return;
			case 1:
				getMsg().clear();
				getMsg().addAll((Collection<? extends String>)newValue);
				return;
			case 2:
				setBdy(((Boolean)newValue).booleanValue());
				return;
			case 3:
				setDim((String)newValue);
				return;
			case 4:
				setError(((Boolean)newValue).booleanValue());
				return;
			case 5:
				setInerror(((Boolean)newValue).booleanValue());
				return;
			case 6:
				setKey(((Boolean)newValue).booleanValue());
				return;
			case 7:
				setLen(((Integer)newValue).intValue());
				return;
			case 8:
				setOdo(((Boolean)newValue).booleanValue());
				return;
			case 9:
				setRange(((Boolean)newValue).booleanValue());
				return;
			case 10:
				setSeq(((Integer)newValue).intValue());
				return;
			case 11:
				setStart(((Integer)newValue).intValue());
				return;
			case 12:
				setSym(((Integer)newValue).intValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setValue(VALUE_EDEFAULT);
				return;
			case 1:
				getMsg().clear();
				return;
			case 2:
				unsetBdy();
				return;
			case 3:
				setDim(DIM_EDEFAULT);
				return;
			case 4:
				unsetError();
				return;
			case 5:
				unsetInerror();
				return;
			case 6:
				unsetKey();
				return;
			case 7:
				unsetLen();
				return;
			case 8:
				unsetOdo();
				return;
			case 9:
				unsetRange();
				return;
			case 10:
				unsetSeq();
				return;
			case 11:
				unsetStart();
				return;
			case 12:
				unsetSym();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetStart() {
		int oldStart = start;
		boolean oldStartESet = startESet;
		start = START_EDEFAULT;
		startESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11, oldStart, START_EDEFAULT, oldStartESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetSym() {
		int oldSym = sym;
		boolean oldSymESet = symESet;
		sym = SYM_EDEFAULT;
		symESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12, oldSym, SYM_EDEFAULT, oldSymESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
			case 1:
				return msg != null && !msg.isEmpty();
			case 2:
				return isSetBdy();
			case 3:
				return DIM_EDEFAULT == null ? dim != null : !DIM_EDEFAULT.equals(dim);
			case 4:
				return isSetError();
			case 5:
				return isSetInerror();
			case 6:
				return isSetKey();
			case 7:
				return isSetLen();
			case 8:
				return isSetOdo();
			case 9:
				return isSetRange();
			case 10:
				return isSetSeq();
			case 11:
				return isSetStart();
			case 12:
				return isSetSym();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (value: ");
		result.append(value);
		result.append(", msg: ");
		result.append(msg);
		result.append(", bdy: ");
		if (bdyESet) result.append(bdy); else result.append("<unset>");
		result.append(", dim: ");
		result.append(dim);
		result.append(", error: ");
		if (errorESet) result.append(error); else result.append("<unset>");
		result.append(", inerror: ");
		if (inerrorESet) result.append(inerror); else result.append("<unset>");
		result.append(", key: ");
		if (keyESet) result.append(key); else result.append("<unset>");
		result.append(", len: ");
		if (lenESet) result.append(len); else result.append("<unset>");
		result.append(", odo: ");
		if (odoESet) result.append(odo); else result.append("<unset>");
		result.append(", range: ");
		if (rangeESet) result.append(range); else result.append("<unset>");
		result.append(", seq: ");
		if (seqESet) result.append(seq); else result.append("<unset>");
		result.append(", start: ");
		if (startESet) result.append(start); else result.append("<unset>");
		result.append(", sym: ");
		if (symESet) result.append(sym); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}
	
	/**
	 * Public Methods Not Generated 
	 */
	
	public FieldType copy() {
		FieldType newField = (FieldType) EcoreUtil.copy(this);
		newField.setParent(getParent());
		newField.setSymbol(getSymbol());
		newField.setDuplicateKeyField(this.isDuplicateKeyField());
		return newField;
	}
	
	/**
	 * not generated
	 */
	public boolean isHexWrappedField() {
		return isHexWrappedField;
	}
	/**
	 * not generated
	 */
	public void setHexWrappedField(boolean isHexWrapped)
	{
		this.isHexWrappedField = isHexWrapped;
	}
	
	/**
	 * not generated
	 */
	
	public Symboltype getSymbol() {
		// if symbol has already been set
		if(symbol != null) {
			return symbol;
		}else {
			// get rec
			if(getParent() instanceof RecType) {
				RecType parent = getParent();
				Layouttype layout = parent.getlayout();
				if(layout != null) {
					Iterator<Symboltype> iter = layout.getSymbol().iterator();
					while(iter.hasNext()) {
						Symboltype sym = iter.next();
						if(sym.getRef() == this.getSym()) {
							symbol = sym;
							return sym;
						}
					}
				}else {
					return null;
				}
			}
			else {
				return null;
			}
		}
		return null;
	}
	
	
	/**
	 * not generated
	 */
	public void setSymbol(Symboltype symbol) {
		this.symbol = symbol;
	}

	/**
	 * not generated
	 */
	protected String convert(byte[] value) {
		Charset charset = Charset.forName("IBM-037");		
		CharsetDecoder decoder = charset.newDecoder();
        ByteBuffer buffer = ByteBuffer.wrap(value);
        CharBuffer charBuffer;
		try {
			charBuffer = decoder.decode(buffer);
			return charBuffer.toString();	
		} catch (CharacterCodingException e) {
			e.printStackTrace();
		}        
		return "";
	}
	
	/**
	 * not generated
	 */
	
	public IDataTypeConverter getConverter() {
		IDataTypeConverter converter = null;
		if(getSymbol() == null)
			return null;
		TypeType type = getSymbol().getType(); 
		if(type == TypeType.AN) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter.getInstance();
		}else if (type == TypeType.BI) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.BinaryDataTypeConverter.getInstance();
		}else if(type == TypeType.FE) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.ExternalFloatConverter.getInstance();
		}else if (type == TypeType.FP) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.InternalFloatingPointDataTypeConverter.getInstance();
		}else if (type == TypeType.PD) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.PackedDecimalDataTypeConverter.getInstance();
		}else if (type == TypeType.ZD) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.ZonedDecimalDataTypeConverter.getInstance();
		}else if (type == TypeType.ZE) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.ZonedEditedConverter.getInstance();
		}else if (type == TypeType.FE) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.ExternalFloatConverter.getInstance();
		}else if(type == TypeType.G || type == TypeType.DB) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.DBCSConverter.getInstance();
		}else if(type == TypeType.FE) {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.ExternalFloatConverter.getInstance();
		}else {
			converter = com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter.getInstance();
		}
		return converter;
	}


	/**
	 * not generated
	 */
	public IStatus isFieldValid(String asciiString) {

		return validateField(asciiString);
	}
	
	protected IStatus validateField(String asciiString) {
		RecType rec = this.getParent();
		boolean isValid = true;
		if(getConverter() != null) {
			try {
				if(asciiString != null) {
				IDataTypeConverter converter = getConverter();//FM Data Type Converter
				Object[] extraParams = null;
				if(getSymbol() != null && getSymbol().getPicture() != null) {
					String picture = decodePictureValue(getSymbol().getPicture());
					if(converter instanceof ZonedDecimalDataTypeConverter) {
						extraParams = new Object[3];
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[0] = true;
						}else {
							extraParams[0] = false;
						}
						extraParams[1] = false;
						if(picture.indexOf('.') != -1 || picture.indexOf('V') != -1) {
							extraParams[2] = (picture.length() - picture.indexOf('.') -1);
						}else {
							extraParams[2] = -1;
						}
					}else if(converter instanceof ZonedEditedConverter || converter instanceof ExternalFloatConverter) {
						extraParams = new Object[2];
						if(picture.indexOf('.')!= -1) {
							extraParams[0] = (picture.length() - picture.indexOf('.') -1);
						}
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[1] = picture.indexOf('-')== -1 ? picture.indexOf('+'):picture.indexOf('-');
						}
					}
				}
					int width = 0;
					if(getSymbol() != null) {
						width = getSymbol().getLength();
					}
					
				isValid = getConverter().validateASCII(asciiString, width ,extraParams);
				if(isSetError() && (getMsg().size() > 0)) {
					rec.setFieldsInError(this);
					rec.setErrorMessage(getMsg().get(0));
					getErrorMessages().add("\n-"+getMsg().get(0));
				}
				if(isKey() && isDuplicateKeyField()) {
					rec.setFieldsInError(this);
					rec.setErrorMessage(Messages.getString("FMIKeyException.DupeKey"));
					getErrorMessages().add(Messages.getString("FMIKeyException.DupeKey"));
				}
				}
			} catch (ConversionException e) {
				rec.setFieldsInError(this);
				rec.setErrorMessage(e.getMessage());
				isValid = false;
				getErrorMessages().add(e.getMessage());
			}
			
			if(isValid && !isDuplicateKeyField && !isSetError()) {
				getErrorMessages().clear();
				rec.getFieldsInError().remove(this);
			}
			else {
				if((getErrorMessages() != null) && getErrorMessages().size() > 0) {
					return new Status(IStatus.ERROR, "Error(s) in field:", getErrorMessages().get(0));
				}
				if(!isValid) {
					rec.setFieldsInError(this);
					return new Status(IStatus.ERROR, "Error(s) in field:", Messages.getString("Field.InvalidValue"));
				}
			}
		}
		return null;
	}
	
	private boolean checkDuplicateKey() {
		RecType rec = getParent();
		EditType  edit = (EditType)rec.eContainer();
		if(edit != null && edit.getRec().size() > 0) {
			Iterator<RecType> recIter = edit.getRec().iterator();
			RecordComparator comparator = new RecordComparator();
			while(recIter.hasNext()){
				RecType r = recIter.next();
				if((comparator.compare(r, rec) != 0)){
					//not the same record
					if(!r.isDel()){// not a deleted record
						if(!Arrays.equals(r.getKeyValue(), rec.getKeyValue())){
							// different key, keep looking
						}else{
							// this means that there is a record with same key
							Iterator<FieldType> fieldIterator = rec.getField().iterator();
							while(fieldIterator.hasNext()){
								FieldType f = fieldIterator.next();
								f.setDuplicateKeyField(true);
								rec.setFieldsInError(f);
							}
							return true;
						}
					}
				}
			}
			Iterator<FieldType>fieldIterator = rec.getField().iterator();
			while(fieldIterator.hasNext()){
				FieldType f=fieldIterator.next();
				f.setDuplicateKeyField(false);
				if(!hasOwnError(f)) {
					rec.getFieldsInError().remove(f);
				}
			}
			return false;
		}
		else {
			return false;			
		}
		
	}
	
	private static boolean hasOwnError(FieldType f) {
		if(f.isSetError()) {
			return true;
		}
		if(f instanceof FieldTypeImpl) {
			for(String m : ((FieldTypeImpl)f).getErrorMessages()) {
				if(!Messages.getString("FMIKeyException.DupeKey").equals(m)) {
					return true;
				}
			}
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private String decodePictureValue(String pictureClause) {
		StringBuffer buff = new StringBuffer();
		final char UNDEFINED = Character.MAX_VALUE;
		char previousChar = UNDEFINED;
		char currentChar = UNDEFINED;
		char nextChar = UNDEFINED;
		for(int i = 0; i < pictureClause.length(); i++) {
			currentChar = pictureClause.charAt(i);
			nextChar = UNDEFINED;
			if((i+1) < pictureClause.length())
			{
				nextChar = pictureClause.charAt(i+1);
			}
			
			switch(currentChar) {
				case 'z':
				case 'Z':
					buff.append(' ');
					previousChar = UNDEFINED;
					break;
				case 'x':
				case 'X':
				case '9':
				case 'S':
				case 'A':
				case 'a':
					buff.append(currentChar);
					if(nextChar != UNDEFINED && nextChar == currentChar) {
						// that is the next character is same
						buff.append(decodePictureValue(pictureClause.substring(i+1)));
						return buff.toString();
					}
					previousChar = currentChar;
					break;
				case '*':
					buff.append('*');
					previousChar = UNDEFINED;
					break;
				case '(':
					String numVal = null;
					int endIndex = pictureClause.indexOf(')', i);
					int number = -1;
					if(endIndex != -1) {
						numVal = pictureClause.substring(i+1, endIndex);
						try {
							number = Integer.parseInt(numVal);
						}catch(Exception e) {
							
						}
					}
					if((previousChar != UNDEFINED) && number!= -1) {
						for(int j = 1; j < number; j++) {
							buff.append(previousChar);
						}
						if(endIndex++ < pictureClause.length()) {
							// continue with rest of the clause
							buff.append(decodePictureValue(pictureClause.substring(endIndex++)));
						}
						return buff.toString();
					}else {
						buff.append(currentChar);
						previousChar = UNDEFINED;
					}
					break;
				case 'V':
				case 'v':
					// implied decimal point
					currentChar = '.';
				default:
					buff.append(currentChar);
					previousChar = UNDEFINED;
					break;
			}
			
		}
		return buff.toString();
	}

	
	public boolean isEditable() {
		return (!isSetRange());
	}

	@Override
	public void setValueInAscii(byte[] ebcdic) {
		String ascii;
		try {
			ascii = getConverter().EBCDICtoASCIIstr(ebcdic, getSymbol().getLength(), null);
			setValue(ascii);
		} catch (ConversionException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * not generated
	 */
	public boolean isFieldUpdated(){
		return isUpdated;
	}
	/**
	 * not generated
	 */
	public void setFieldUpdated(boolean updated){
		isUpdated = updated;
	}

	private void updateRecord(String newVal) {
		if(getParent() instanceof RecType){
			// extract data
			String hexRecord = getParent().getHex();
			byte[] ebcdicData = DataConversionUtils.getEBCDICData(hexRecord);
			int start = isSetStart() ? getStart() : (getSymbol() != null ? getSymbol().getStart() : 0);
			boolean isOffset = (getSymbol() != null && getSymbol().isSetOffset()) ? getSymbol().isOffset() : false;
			
			if(isOffset) {
				start = getCorrectStartPos();
			}
			
			int len = isSetLen() ? getLen() : (getSymbol() != null ? getSymbol().getLength() : 0);
			byte[] ebcdicValue = null;
			try {
				// convert to ebcdic bytes
				IDataTypeConverter converter = getConverter();//Data Type Converter
				Object[] extraParams = null;
				if(getSymbol() != null && getSymbol().getPicture() != null) {
					String picture = decodePictureValue(getSymbol().getPicture());
					if(converter instanceof ZonedDecimalDataTypeConverter) {
						extraParams = new Object[3];
						
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[0] = true;
						}else {
							extraParams[0] = false;
						}
						extraParams[1] = false;
						
						if(picture.indexOf('.') != -1 || picture.indexOf('V') != -1) {
							extraParams[2] = (picture.length() - picture.indexOf('.') -1);
						}else {
							extraParams[2] = -1;
						}
						
					}else if(converter instanceof ZonedEditedConverter || converter instanceof ExternalFloatConverter) {
						extraParams = new Object[2];
						if(picture.indexOf('.')!= -1) {
							extraParams[0] = (picture.length() - picture.indexOf('.') -1);
						}
						if(picture.indexOf('-') != -1 || picture.indexOf('+') != -1) {
							extraParams[1] = picture.indexOf('-')== -1 ? picture.indexOf('+'):picture.indexOf('-');
						}
					}
				}
				
				ebcdicValue = converter.ASCIIstrToEBCDIC(newVal, getValueInEbcdic(), len, extraParams);
				try {
					for(int i=start-1, k=0; k<len; i++, k++){
						ebcdicData[i] = ebcdicValue[k];
					}
					getParent().setHex(DataConversionUtils.getHexString(ebcdicData).toUpperCase());
					if(isKey()) {
						setDuplicateKeyField(checkDuplicateKey());
					}
					getParent().setChg(true);
				}catch(Exception e) {
										
				}
			} catch (ConversionException e) {
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void setValue(String newValue, boolean updateRecord) {
		String oldValue = value;
		setValue(newValue);
		
		if(!isOdo() && updateRecord) {
			updateRecord(newValue);
		}
		if(isOdo()) {
			if(getParent() != null) {
				if(isKey()) {
					setDuplicateKeyField(checkDuplicateKey());
				}
				getParent().setChg(true);
			}
			eNotify(new ENotificationImpl(this, Notification.NO_FEATURE_ID, null, oldValue, newValue));
		}
	}

	@Override
	public int getCorrectStartPos() {
		int index = getParent().getField().indexOf(this);
		int startPos = (isSetStart() ? getStart() : getSymbol().getStart());
		if(index > 0) {
			FieldType prevField = getParent().getField().get((index-1));
			int prevStart = prevField.isSetStart() ? prevField.getStart() : prevField.getSymbol().getStart();
			int prevLength = prevField.isSetLen() ? prevField.getLen() : prevField.getSymbol().getLength();
			if(prevField.getSymbol().isOffset()) {
				prevStart = prevField.getCorrectStartPos();
			}
			
			startPos = startPos + prevStart + prevLength -1;
		}
		return startPos;
	}
	
	@Override
	public boolean isDuplicateKeyField() {
		return checkDuplicateKey();
	}



	@Override
	public void setDuplicateKeyField(boolean duplicate) {
		isDuplicateKeyField = duplicate;
	}



	public List<String> getErrorMessages() {
		return errorMessages;
	}
	
	public RecType getParent(){
		if(eContainer() != null)
			return (RecType)eContainer();
		else
			return parent == null ? (RecType)eContainer() : parent;
	}
	
	public void setParent(RecType rec){
		if(eContainer() != null)
			parent = (RecType)eContainer();
		parent = rec;
	}

	
	public boolean hasValueChanged() {
		return valueChanged;
	}

	
	public void valueChanged(boolean changed) {
		valueChanged = changed;
	}
	
	

} //FieldTypeImpl
