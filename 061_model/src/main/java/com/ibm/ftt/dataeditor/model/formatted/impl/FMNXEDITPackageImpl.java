package com.ibm.ftt.dataeditor.model.formatted.impl;

import com.ibm.ftt.dataeditor.model.formatted.DocumentRoot;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.formatted.util.FMNXEDITValidator;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

public class FMNXEDITPackageImpl extends EPackageImpl implements FMNXEDITPackage {

	private EClass documentRootEClass = null;

	private EClass editTypeEClass = null;

	private EClass fieldTypeEClass = null;

	private EClass recTypeEClass = null;

	private EDataType hexTypeEDataType = null;

	private EDataType idTypeEDataType = null;

	private EDataType idTypeObjectEDataType = null;

	private EDataType keylenTypeEDataType = null;

	private EDataType keylenTypeObjectEDataType = null;

	private EDataType keylocTypeEDataType = null;

	private EDataType keylocTypeObjectEDataType = null;

	private EDataType lenTypeEDataType = null;

	private EDataType lenTypeObjectEDataType = null;

	private EDataType segTypeEDataType = null;

	private EDataType segTypeObjectEDataType = null;

	private EDataType symTypeEDataType = null;

	private EDataType symTypeObjectEDataType = null;

	private EDataType tokenTypeEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 * @generated
	 */
	private FMNXEDITPackageImpl() {
		super("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd", FMNXEDITFactory.eINSTANCE);
	}

	/**
	 * Whether {@link #init()} has already run.
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static FMNXEDITPackage init() {
		if (isInited)
			return (FMNXEDITPackage)EPackage.Registry.INSTANCE.getEPackage("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd");

		// Obtain or create and register package
		FMNXEDITPackageImpl theFMNXEDITPackage = (FMNXEDITPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd") instanceof FMNXEDITPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd") : new FMNXEDITPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theFMNXEDITPackage.createPackageContents();

		// Initialize created meta-data
		theFMNXEDITPackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put
			(theFMNXEDITPackage, 
			 new EValidator.Descriptor() {
				 public EValidator getEValidator() {
					 return FMNXEDITValidator.INSTANCE;
				 }
			 });

		// Mark meta-data to indicate it can't be changed
		theFMNXEDITPackage.freeze();

		return theFMNXEDITPackage;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.dataeditor.model.formatted.DocumentRoot <em>Document Root</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Document Root</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.DocumentRoot
	 * @generated
	 */
	public EClass getDocumentRoot() {
		return documentRootEClass;
	}

	/**
	 * Returns the meta object for the attribute list '{@link com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getMixed <em>Mixed</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Mixed</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getMixed()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	public EAttribute getDocumentRoot_Mixed() {
		return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the map '{@link com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the map '<em>XMLNS Prefix Map</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getXMLNSPrefixMap()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	public EReference getDocumentRoot_XMLNSPrefixMap() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the map '{@link com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the map '<em>XSI Schema Location</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getXSISchemaLocation()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	public EReference getDocumentRoot_XSISchemaLocation() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getEdit <em>Edit</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Edit</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.DocumentRoot#getEdit()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	public EReference getDocumentRoot_Edit() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.dataeditor.model.formatted.EditType <em>Edit Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Edit Type</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.EditType
	 * @generated
	 */
	public EClass getEditType() {
		return editTypeEClass;
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.dataeditor.model.formatted.EditType#getRec <em>Rec</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference '<em>Rec</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.EditType#getRec()
	 * @see #getEditType()
	 * @generated
	 */
	public EReference getEditType_Rec() {
		return (EReference)editTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.EditType#isAux <em>Aux</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Aux</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.EditType#isAux()
	 * @see #getEditType()
	 * @generated
	 */
	public EAttribute getEditType_Aux() {
		return (EAttribute)editTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.EditType#getKeylen <em>Keylen</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Keylen</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.EditType#getKeylen()
	 * @see #getEditType()
	 * @generated
	 */
	public EAttribute getEditType_Keylen() {
		return (EAttribute)editTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.EditType#getKeyloc <em>Keyloc</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Keyloc</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.EditType#getKeyloc()
	 * @see #getEditType()
	 * @generated
	 */
	public EAttribute getEditType_Keyloc() {
		return (EAttribute)editTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType <em>Field Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Field Type</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType
	 * @generated
	 */
	public EClass getFieldType() {
		return fieldTypeEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getValue <em>Value</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getValue()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Value() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute list '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getMsg <em>Msg</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute list '<em>Msg</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getMsg()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Msg() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#isBdy <em>Bdy</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Bdy</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#isBdy()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Bdy() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getDim <em>Dim</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Dim</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getDim()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Dim() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#isError <em>Error</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Error</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#isError()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Error() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#isInerror <em>Inerror</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Inerror</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#isInerror()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Inerror() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#isKey <em>Key</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Key</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#isKey()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Key() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getLen <em>Len</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Len</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getLen()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Len() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#isOdo <em>Odo</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Odo</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#isOdo()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Odo() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#isRange <em>Range</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Range</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#isRange()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Range() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getSeq <em>Seq</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Seq</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getSeq()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Seq() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getStart <em>Start</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Start</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getStart()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Start() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.FieldType#getSym <em>Sym</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Sym</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.FieldType#getSym()
	 * @see #getFieldType()
	 * @generated
	 */
	public EAttribute getFieldType_Sym() {
		return (EAttribute)fieldTypeEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.dataeditor.model.formatted.RecType <em>Rec Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Rec Type</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType
	 * @generated
	 */
	public EClass getRecType() {
		return recTypeEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getHex <em>Hex</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Hex</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getHex()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Hex() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getField <em>Field</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the containment reference list '<em>Field</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getField()
	 * @see #getRecType()
	 * @generated
	 */
	public EReference getRecType_Field() {
		return (EReference)recTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isChg <em>Chg</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Chg</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isChg()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Chg() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDataError <em>Data Error</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Data Error</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isDataError()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_DataError() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDel <em>Del</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Del</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isDel()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Del() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getId <em>Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getId()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Id() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isIdError <em>Id Error</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Id Error</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isIdError()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_IdError() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getLen <em>Len</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Len</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getLen()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Len() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isLenError <em>Len Error</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Len Error</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isLenError()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_LenError() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNew <em>New</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>New</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isNew()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_New() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNot <em>Not</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Not</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isNot()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Not() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOld <em>Old</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Old</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isOld()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Old() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOldEmpty <em>Old Empty</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Old Empty</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isOldEmpty()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_OldEmpty() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getRecno <em>Recno</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Recno</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getRecno()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Recno() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(13);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeg <em>Seg</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Seg</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getSeg()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Seg() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(14);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeq <em>Seq</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Seq</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getSeq()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Seq() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(15);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSet <em>Set</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Set</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getSet()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Set() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(16);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isSup <em>Sup</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Sup</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isSup()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Sup() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(17);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getToken <em>Token</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Token</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#getToken()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_Token() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(18);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasNot <em>Was Not</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Was Not</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isWasNot()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_WasNot() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(19);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasSup <em>Was Sup</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Was Sup</em>'.
	 * @see com.ibm.ftt.dataeditor.model.formatted.RecType#isWasSup()
	 * @see #getRecType()
	 * @generated
	 */
	public EAttribute getRecType_WasSup() {
		return (EAttribute)recTypeEClass.getEStructuralFeatures().get(20);
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.String <em>Hex Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Hex Type</em>'.
	 * @see java.lang.String
	 * @model instanceClass="java.lang.String"
	 *        extendedMetaData="name='hex_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#string' pattern='[0123456789ABCDEF]*'"
	 * @generated
	 */
	public EDataType getHexType() {
		return hexTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '<em>Id Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Id Type</em>'.
	 * @model instanceClass="int"
	 *        extendedMetaData="name='id_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#int' minInclusive='2'"
	 * @generated
	 */
	public EDataType getIdType() {
		return idTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Integer <em>Id Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Id Type Object</em>'.
	 * @see java.lang.Integer
	 * @model instanceClass="java.lang.Integer"
	 *        extendedMetaData="name='id_._type:Object' baseType='id_._type'"
	 * @generated
	 */
	public EDataType getIdTypeObject() {
		return idTypeObjectEDataType;
	}

	/**
	 * Returns the meta object for data type '<em>Keylen Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Keylen Type</em>'.
	 * @model instanceClass="int"
	 *        extendedMetaData="name='keylen_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#int' minInclusive='1'"
	 * @generated
	 */
	public EDataType getKeylenType() {
		return keylenTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Integer <em>Keylen Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Keylen Type Object</em>'.
	 * @see java.lang.Integer
	 * @model instanceClass="java.lang.Integer"
	 *        extendedMetaData="name='keylen_._type:Object' baseType='keylen_._type'"
	 * @generated
	 */
	public EDataType getKeylenTypeObject() {
		return keylenTypeObjectEDataType;
	}

	/**
	 * Returns the meta object for data type '<em>Keyloc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Keyloc Type</em>'.
	 * @model instanceClass="int"
	 *        extendedMetaData="name='keyloc_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#int' minInclusive='1'"
	 * @generated
	 */
	public EDataType getKeylocType() {
		return keylocTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Integer <em>Keyloc Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Keyloc Type Object</em>'.
	 * @see java.lang.Integer
	 * @model instanceClass="java.lang.Integer"
	 *        extendedMetaData="name='keyloc_._type:Object' baseType='keyloc_._type'"
	 * @generated
	 */
	public EDataType getKeylocTypeObject() {
		return keylocTypeObjectEDataType;
	}

	/**
	 * Returns the meta object for data type '<em>Len Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Len Type</em>'.
	 * @model instanceClass="int"
	 *        extendedMetaData="name='len_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#int' minInclusive='0'"
	 * @generated
	 */
	public EDataType getLenType() {
		return lenTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Integer <em>Len Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Len Type Object</em>'.
	 * @see java.lang.Integer
	 * @model instanceClass="java.lang.Integer"
	 *        extendedMetaData="name='len_._type:Object' baseType='len_._type'"
	 * @generated
	 */
	public EDataType getLenTypeObject() {
		return lenTypeObjectEDataType;
	}

	/**
	 * Returns the meta object for data type '<em>Seg Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Seg Type</em>'.
	 * @model instanceClass="int"
	 *        extendedMetaData="name='seg_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#int' minInclusive='0'"
	 * @generated
	 */
	public EDataType getSegType() {
		return segTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Integer <em>Seg Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Seg Type Object</em>'.
	 * @see java.lang.Integer
	 * @model instanceClass="java.lang.Integer"
	 *        extendedMetaData="name='seg_._type:Object' baseType='seg_._type'"
	 * @generated
	 */
	public EDataType getSegTypeObject() {
		return segTypeObjectEDataType;
	}

	/**
	 * Returns the meta object for data type '<em>Sym Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Sym Type</em>'.
	 * @model instanceClass="int"
	 *        extendedMetaData="name='sym_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#int' minInclusive='2'"
	 * @generated
	 */
	public EDataType getSymType() {
		return symTypeEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Integer <em>Sym Type Object</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Sym Type Object</em>'.
	 * @see java.lang.Integer
	 * @model instanceClass="java.lang.Integer"
	 *        extendedMetaData="name='sym_._type:Object' baseType='sym_._type'"
	 * @generated
	 */
	public EDataType getSymTypeObject() {
		return symTypeObjectEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.String <em>Token Type</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for data type '<em>Token Type</em>'.
	 * @see java.lang.String
	 * @model instanceClass="java.lang.String"
	 *        extendedMetaData="name='token_._type' baseType='http://www.eclipse.org/emf/2003/XMLType#string' length='32'"
	 * @generated
	 */
	public EDataType getTokenType() {
		return tokenTypeEDataType;
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	public FMNXEDITFactory getFMNXEDITFactory() {
		return (FMNXEDITFactory)getEFactoryInstance();
	}

	/**
	 * Whether {@link #createPackageContents()} has already run.
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		documentRootEClass = createEClass(0);
		createEAttribute(documentRootEClass, 0);
		createEReference(documentRootEClass, 1);
		createEReference(documentRootEClass, 2);
		createEReference(documentRootEClass, 3);

		editTypeEClass = createEClass(1);
		createEReference(editTypeEClass, 0);
		createEAttribute(editTypeEClass, 1);
		createEAttribute(editTypeEClass, 2);
		createEAttribute(editTypeEClass, 3);

		fieldTypeEClass = createEClass(2);
		createEAttribute(fieldTypeEClass, 0);
		createEAttribute(fieldTypeEClass, 1);
		createEAttribute(fieldTypeEClass, 2);
		createEAttribute(fieldTypeEClass, 3);
		createEAttribute(fieldTypeEClass, 4);
		createEAttribute(fieldTypeEClass, 5);
		createEAttribute(fieldTypeEClass, 6);
		createEAttribute(fieldTypeEClass, 7);
		createEAttribute(fieldTypeEClass, 8);
		createEAttribute(fieldTypeEClass, 9);
		createEAttribute(fieldTypeEClass, 10);
		createEAttribute(fieldTypeEClass, 11);
		createEAttribute(fieldTypeEClass, 12);

		recTypeEClass = createEClass(3);
		createEAttribute(recTypeEClass, 0);
		createEReference(recTypeEClass, 1);
		createEAttribute(recTypeEClass, 2);
		createEAttribute(recTypeEClass, 3);
		createEAttribute(recTypeEClass, 4);
		createEAttribute(recTypeEClass, 5);
		createEAttribute(recTypeEClass, 6);
		createEAttribute(recTypeEClass, 7);
		createEAttribute(recTypeEClass, 8);
		createEAttribute(recTypeEClass, 9);
		createEAttribute(recTypeEClass, 10);
		createEAttribute(recTypeEClass, 11);
		createEAttribute(recTypeEClass, 12);
		createEAttribute(recTypeEClass, 13);
		createEAttribute(recTypeEClass, 14);
		createEAttribute(recTypeEClass, 15);
		createEAttribute(recTypeEClass, 16);
		createEAttribute(recTypeEClass, 17);
		createEAttribute(recTypeEClass, 18);
		createEAttribute(recTypeEClass, 19);
		createEAttribute(recTypeEClass, 20);

		// Create data types
		hexTypeEDataType = createEDataType(4);
		idTypeEDataType = createEDataType(5);
		idTypeObjectEDataType = createEDataType(6);
		keylenTypeEDataType = createEDataType(7);
		keylenTypeObjectEDataType = createEDataType(8);
		keylocTypeEDataType = createEDataType(9);
		keylocTypeObjectEDataType = createEDataType(10);
		lenTypeEDataType = createEDataType(11);
		lenTypeObjectEDataType = createEDataType(12);
		segTypeEDataType = createEDataType(13);
		segTypeObjectEDataType = createEDataType(14);
		symTypeEDataType = createEDataType(15);
		symTypeObjectEDataType = createEDataType(16);
		tokenTypeEDataType = createEDataType(17);
	}

	/**
	 * Whether {@link #initializePackageContents()} has already run.
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("FMNXEDIT");
		setNsPrefix("FMNXEDIT");
		setNsURI("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd");

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_Edit(), this.getEditType(), null, "edit", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(editTypeEClass, EditType.class, "EditType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getEditType_Rec(), this.getRecType(), null, "rec", null, 0, -1, EditType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEditType_Aux(), theXMLTypePackage.getBoolean(), "aux", null, 0, 1, EditType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEditType_Keylen(), this.getKeylenType(), "keylen", null, 0, 1, EditType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEditType_Keyloc(), this.getKeylocType(), "keyloc", null, 0, 1, EditType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fieldTypeEClass, FieldType.class, "FieldType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFieldType_Value(), theXMLTypePackage.getString(), "value", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Msg(), theXMLTypePackage.getString(), "msg", null, 0, -1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Bdy(), theXMLTypePackage.getBoolean(), "bdy", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Dim(), theXMLTypePackage.getString(), "dim", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Error(), theXMLTypePackage.getBoolean(), "error", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Inerror(), theXMLTypePackage.getBoolean(), "inerror", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Key(), theXMLTypePackage.getBoolean(), "key", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Len(), this.getLenType(), "len", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Odo(), theXMLTypePackage.getBoolean(), "odo", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Range(), theXMLTypePackage.getBoolean(), "range", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Seq(), theXMLTypePackage.getInt(), "seq", null, 1, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Start(), theXMLTypePackage.getInt(), "start", null, 0, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldType_Sym(), this.getSymType(), "sym", null, 1, 1, FieldType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(recTypeEClass, RecType.class, "RecType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRecType_Hex(), this.getHexType(), "hex", null, 1, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRecType_Field(), this.getFieldType(), null, "field", null, 0, -1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Chg(), theXMLTypePackage.getBoolean(), "chg", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_DataError(), theXMLTypePackage.getBoolean(), "dataError", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Del(), theXMLTypePackage.getBoolean(), "del", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Id(), this.getIdType(), "id", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_IdError(), theXMLTypePackage.getBoolean(), "idError", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Len(), theXMLTypePackage.getInt(), "len", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_LenError(), theXMLTypePackage.getBoolean(), "lenError", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_New(), theXMLTypePackage.getBoolean(), "new", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Not(), theXMLTypePackage.getBoolean(), "not", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Old(), theXMLTypePackage.getBoolean(), "old", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_OldEmpty(), theXMLTypePackage.getBoolean(), "oldEmpty", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Recno(), theXMLTypePackage.getInt(), "recno", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Seg(), this.getSegType(), "seg", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Seq(), theXMLTypePackage.getInt(), "seq", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Set(), theXMLTypePackage.getInt(), "set", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Sup(), theXMLTypePackage.getBoolean(), "sup", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_Token(), this.getTokenType(), "token", null, 1, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_WasNot(), theXMLTypePackage.getBoolean(), "wasNot", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRecType_WasSup(), theXMLTypePackage.getBoolean(), "wasSup", null, 0, 1, RecType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize data types
		initEDataType(hexTypeEDataType, String.class, "HexType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(idTypeEDataType, int.class, "IdType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(idTypeObjectEDataType, Integer.class, "IdTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keylenTypeEDataType, int.class, "KeylenType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keylenTypeObjectEDataType, Integer.class, "KeylenTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keylocTypeEDataType, int.class, "KeylocType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keylocTypeObjectEDataType, Integer.class, "KeylocTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lenTypeEDataType, int.class, "LenType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lenTypeObjectEDataType, Integer.class, "LenTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(segTypeEDataType, int.class, "SegType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(segTypeObjectEDataType, Integer.class, "SegTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(symTypeEDataType, int.class, "SymType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(symTypeObjectEDataType, Integer.class, "SymTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(tokenTypeEDataType, String.class, "TokenType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void createExtendedMetaDataAnnotations() {		
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";	
		addAnnotation
		  (this, 
		   source, 
		   new String[] {
			 "qualified", "false"
		   });	
		addAnnotation
		  (documentRootEClass, 
		   source, 
		   new String[] {
			 "name", "",
			 "kind", "mixed"
		   });	
		addAnnotation
		  (getDocumentRoot_Mixed(), 
		   source, 
		   new String[] {
			 "kind", "elementWildcard",
			 "name", ":mixed"
		   });	
		addAnnotation
		  (getDocumentRoot_XMLNSPrefixMap(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "xmlns:prefix"
		   });	
		addAnnotation
		  (getDocumentRoot_XSISchemaLocation(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "xsi:schemaLocation"
		   });	
		addAnnotation
		  (getDocumentRoot_Edit(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "edit",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (editTypeEClass, 
		   source, 
		   new String[] {
			 "name", "EditType",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getEditType_Rec(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "rec",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getEditType_Aux(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "aux",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getEditType_Keylen(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "keylen",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getEditType_Keyloc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "keyloc",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (fieldTypeEClass, 
		   source, 
		   new String[] {
			 "name", "FieldType",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getFieldType_Value(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "value",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Msg(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "msg",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Bdy(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "bdy",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Dim(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dim",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Error(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "error",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Inerror(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "inerror",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Key(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "key",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Len(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "len",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Odo(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "odo",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Range(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "range",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Seq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seq",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Start(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "start",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getFieldType_Sym(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "sym",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (hexTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "hex_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "pattern", "[0123456789ABCDEF]*"
		   });	
		addAnnotation
		  (idTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "id_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "2"
		   });	
		addAnnotation
		  (idTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "id_._type:Object",
			 "baseType", "id_._type"
		   });	
		addAnnotation
		  (keylenTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "keylen_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });	
		addAnnotation
		  (keylenTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "keylen_._type:Object",
			 "baseType", "keylen_._type"
		   });	
		addAnnotation
		  (keylocTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "keyloc_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });	
		addAnnotation
		  (keylocTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "keyloc_._type:Object",
			 "baseType", "keyloc_._type"
		   });	
		addAnnotation
		  (lenTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "len_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0"
		   });	
		addAnnotation
		  (lenTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "len_._type:Object",
			 "baseType", "len_._type"
		   });	
		addAnnotation
		  (recTypeEClass, 
		   source, 
		   new String[] {
			 "name", "recType",
			 "kind", "elementOnly"
		   });	
		addAnnotation
		  (getRecType_Hex(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "hex",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Field(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "field",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Chg(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "chg",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_DataError(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "data_error",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Del(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "del",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Id(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "id",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_IdError(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "id_error",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Len(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "len",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_LenError(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "len_error",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_New(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "new",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Not(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "not",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Old(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "old",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_OldEmpty(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "old_empty",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Recno(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "recno",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Seg(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seg",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Seq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seq",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Set(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "set",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Sup(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "sup",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_Token(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "token",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_WasNot(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "was_not",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (getRecType_WasSup(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "was_sup",
			 "namespace", "##targetNamespace"
		   });	
		addAnnotation
		  (segTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "seg_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0"
		   });	
		addAnnotation
		  (segTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "seg_._type:Object",
			 "baseType", "seg_._type"
		   });	
		addAnnotation
		  (symTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "sym_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "2"
		   });	
		addAnnotation
		  (symTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "sym_._type:Object",
			 "baseType", "sym_._type"
		   });	
		addAnnotation
		  (tokenTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "token_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "length", "32"
		   });
	}

} //FMNXEDITPackageImpl
