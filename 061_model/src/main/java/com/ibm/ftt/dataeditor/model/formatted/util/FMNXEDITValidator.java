package com.ibm.ftt.dataeditor.model.formatted.util;

import com.ibm.ftt.dataeditor.model.formatted.DocumentRoot;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeUtil;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeValidator;

/**
 * <!-- begin-user-doc --> The <b>Validator</b> for the model. <!--
 * end-user-doc -->
 * 
 * @see com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage
 * @generated
 */
public class FMNXEDITValidator extends EObjectValidator {
	/**
	 * The shared validator instance <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static final FMNXEDITValidator INSTANCE = new FMNXEDITValidator();

	/**
	 * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic
	 * {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see org.eclipse.emf.common.util.Diagnostic#getSource()
	 * @see org.eclipse.emf.common.util.Diagnostic#getCode()
	 * @generated
	 */
	public static final String DIAGNOSTIC_SOURCE = "com.ibm.ftt.dataeditor.model.formatted"; //$NON-NLS-1$

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated not
	 */
	private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 0;
	
	/**
	 * A constant with a fixed name that can be used as the base value for additional hand written constants. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected static final int DIAGNOSTIC_CODE_COUNT = 0;

	/**
	 * The cached XML Type validator used to validate built-in data types. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected XMLTypeValidator xmlTypeValidator = XMLTypeValidator.INSTANCE;

	/**
	 * Returns the package of this validator switch. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	protected EPackage getEPackage() {
		return FMNXEDITPackage.eINSTANCE;
	}

	/**
	 * Calls <code>validateXXX</code> for the corresponding classifier of the model. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected boolean validate(int classifierID, Object value,
			DiagnosticChain diagnostics, Map context) {
		switch (classifierID) {
		case 0:
			return validateDocumentRoot((DocumentRoot) value, diagnostics,
					context);
		case 1:
			return validateEditType((EditType) value, diagnostics, context);
		case 2:
			return validateFieldType((FieldType) value, diagnostics, context);
		case 3:
			return validateRecType((RecType) value, diagnostics, context);
		case 4:
			return validateHexType((String) value, diagnostics, context);
		case 5:
			return validateIdType(((Integer) value).intValue(), diagnostics,
					context);
		case 6:
			return validateIdTypeObject((Integer) value, diagnostics, context);
		case 7:
			return validateKeylenType(((Integer) value).intValue(), diagnostics,
					context);
		case 8:
			return validateKeylenTypeObject((Integer) value, diagnostics,
					context);
		case 9:
			return validateKeylocType(((Integer) value).intValue(),
					diagnostics, context);
		case 10:
			return validateKeylocTypeObject((Integer) value, diagnostics,
					context);
		case 11:
			return validateLenType(((Integer) value).intValue(), diagnostics,
					context);
		case 12:
			return validateLenTypeObject((Integer) value, diagnostics, context);
		case 13:
			return validateSegType(((Integer) value).intValue(), diagnostics,
					context);
		case 14:
			return validateSegTypeObject((Integer) value, diagnostics, context);
		case 15:
			return validateSymType(((Integer) value).intValue(), diagnostics,
					context);
		case 16:
			return validateSymTypeObject((Integer) value, diagnostics, context);
		case 17:
			return validateTokenType((String) value, diagnostics, context);
		default:
			return true;
		}
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for
	 * <code>Document Root</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateDocumentRoot(DocumentRoot documentRoot, DiagnosticChain diagnostics, Map context) {
		return validate_EveryDefaultConstraint(documentRoot, diagnostics,
				context);
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for
	 * <code>Edit Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateEditType(EditType editType,
			DiagnosticChain diagnostics, Map context) {
		return validate_EveryDefaultConstraint(editType, diagnostics, context);
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for
	 * <code>Field Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateFieldType(FieldType fieldType,
			DiagnosticChain diagnostics, Map context) {
		return validate_EveryDefaultConstraint(fieldType, diagnostics, context);
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for
	 * <code>Rec Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated not
	 */
	public boolean validateRecType(RecType recType,
			DiagnosticChain diagnostics, Map context) {
		return validate_EveryDefaultConstraint(recType, diagnostics, context);
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for
	 * <code>Hex Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateHexType(String hexType, DiagnosticChain diagnostics,
			Map context) {
		boolean result = validateHexType_Pattern(hexType, diagnostics, context);
		return result;
	}

	/**
	 * The cached validation expression for the '{@link #validateHexType_Pattern
	 * <em>hex Type</em>}' pattern constraint.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #validateHexType_Pattern
	 * @generated
	 */
	public static final EValidator.PatternMatcher[][] HEX_TYPE__PATTERN__VALUES = new EValidator.PatternMatcher[][] { new EValidator.PatternMatcher[] { XMLTypeUtil
			.createPatternMatcher("[0123456789ABCDEF]*") } };

	/**
	 * Validates the pattern constraint of '<em>Hex Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateHexType_Pattern(String hexType,
			DiagnosticChain diagnostics, Map context) {
		return validatePattern(FMNXEDITPackage.Literals.HEX_TYPE, hexType,
				HEX_TYPE__PATTERN__VALUES, diagnostics, context);
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Id Type</code>.
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateIdType(int idType, DiagnosticChain diagnostics,
			Map context) {
		boolean result = validateIdType_Min(idType, diagnostics, context);
		return result;
	}

	/**
	 * The minimum value of '{@link #validateIdType_Min <em>Id Type</em>}' constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #validateIdType_Min
	 * @generated
	 */
	public static final int ID_TYPE__MIN__VALUE = 2;

	/**
	 * Validates the min constraint of '<em>Id Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateIdType_Min(
			int idType, DiagnosticChain diagnostics, Map context) {
		boolean result = idType >= ID_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(FMNXEDITPackage.Literals.ID_TYPE, new Integer(idType), new Integer(ID_TYPE__MIN__VALUE),
					true, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Id Type
	 * Object</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateIdTypeObject(Integer idTypeObject,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateIdType_Min(idTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified
	 * for <code>Keylen Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateKeylenType(int keylenType,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateKeylenType_Min(keylenType, diagnostics, context);
		return result;
	}

	/**
	 * The minimum value of '{@link #validateKeylenType_Min <em>Keylen Type</em>}' constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #validateKeylenType_Min
	 * @generated
	 */
	public static final int KEYLEN_TYPE__MIN__VALUE = 1;

	/**
	 * Validates the min constraint of '<em>Keylen Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateKeylenType_Min(
			int keylenType, DiagnosticChain diagnostics, Map context) {
		boolean result = keylenType >= KEYLEN_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(FMNXEDITPackage.Literals.KEYLEN_TYPE, new Integer(keylenType), new Integer(KEYLEN_TYPE__MIN__VALUE),
					true, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Keylen Type
	 * Object</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateKeylenTypeObject(Integer keylenTypeObject,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateKeylenType_Min(keylenTypeObject, diagnostics,
				context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified
	 * for <code>Keyloc Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateKeylocType(int keylocType,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateKeylocType_Min(keylocType, diagnostics, context);
		return result;
	}

	/**
	 * The minimum value of '{@link #validateKeylocType_Min <em>Keyloc Type</em>}' constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #validateKeylocType_Min
	 * @generated
	 */
	public static final int KEYLOC_TYPE__MIN__VALUE = 1;

	/**
	 * Validates the min constraint of '<em>Keyloc Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateKeylocType_Min(
			int keylocType, DiagnosticChain diagnostics, Map context) {
		boolean result = keylocType >= KEYLOC_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(FMNXEDITPackage.Literals.KEYLOC_TYPE, new Integer(keylocType), new Integer(KEYLOC_TYPE__MIN__VALUE),
					true, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Keyloc Type
	 * Object</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateKeylocTypeObject(Integer keylocTypeObject,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateKeylocType_Min(keylocTypeObject, diagnostics,
				context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified
	 * for <code>Len Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateLenType(int lenType, DiagnosticChain diagnostics,
			Map context) {
		boolean result = validateLenType_Min(lenType, diagnostics, context);
		return result;
	}

	/**
	 * The minimum value of '{@link #validateLenType_Min <em>Len Type</em>}' constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #validateLenType_Min
	 * @generated
	 */
	public static final int LEN_TYPE__MIN__VALUE = 0;

	/**
	 * Validates the min constraint of '<em>Len Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateLenType_Min(
			int lenType, DiagnosticChain diagnostics, Map context) {
		boolean result = lenType >= LEN_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(FMNXEDITPackage.Literals.LEN_TYPE, new Integer(lenType), new Integer(LEN_TYPE__MIN__VALUE),
					true, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Len Type
	 * Object</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateLenTypeObject(Integer lenTypeObject,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateLenType_Min(lenTypeObject, diagnostics,
				context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified
	 * for <code>Seg Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateSegType(int segType, DiagnosticChain diagnostics,
			Map context) {
		boolean result = validateSegType_Min(segType, diagnostics, context);
		return result;
	}

	/**
	 * The minimum value of '{@link #validateSegType_Min <em>Seg Type</em>}' constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #validateSegType_Min
	 * @generated
	 */
	public static final int SEG_TYPE__MIN__VALUE = 0;

	/**
	 * Validates the min constraint of '<em>Seg Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateSegType_Min(
			int segType, DiagnosticChain diagnostics, Map context) {
		boolean result = segType >= SEG_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(FMNXEDITPackage.Literals.SEG_TYPE, new Integer(segType), new Integer(SEG_TYPE__MIN__VALUE),
					true, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Seg Type
	 * Object</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateSegTypeObject(Integer segTypeObject,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateSegType_Min(segTypeObject, diagnostics,
				context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified
	 * for <code>Sym Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateSymType(int symType, DiagnosticChain diagnostics,
			Map context) {
		boolean result = validateSymType_Min(symType, diagnostics, context);
		return result;
	}

	/**
	 * The minimum value of '{@link #validateSymType_Min <em>Sym Type</em>}' constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #validateSymType_Min
	 * @generated
	 */
	public static final int SYM_TYPE__MIN__VALUE = 2;

	/**
	 * Validates the min constraint of '<em>Sym Type</em>'.
	 * <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateSymType_Min(
			int symType, DiagnosticChain diagnostics, Map context) {
		boolean result = symType >= SYM_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(FMNXEDITPackage.Literals.SYM_TYPE, new Integer(symType), new Integer(SYM_TYPE__MIN__VALUE),
					true, diagnostics, context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified for <code>Sym Type
	 * Object</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateSymTypeObject(Integer symTypeObject,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateSymType_Min(symTypeObject, diagnostics,
				context);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object satisfies all of the constraints specified
	 * for <code>Token Type</code>.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean validateTokenType(String tokenType,
			DiagnosticChain diagnostics, Map context) {
		boolean result = validateTokenType_MinLength(tokenType, diagnostics,
				context);
		if (result || diagnostics != null)
			result &= validateTokenType_MaxLength(tokenType, diagnostics,
					context);
		return result;
	}

	/**
	 * Validates the minLength constraint of '<em>Token Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTokenType_MinLength(String tokenType,
			DiagnosticChain diagnostics, Map context) {
		int length = tokenType.length();
		boolean result = length >= 32;
		if (!result && diagnostics != null)
			reportMinLengthViolation(FMNXEDITPackage.Literals.TOKEN_TYPE, tokenType, length,
					32, diagnostics, context);
		return result;
	}

	/**
	 * Validates the maxLength constraint of '<em>Token Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTokenType_MaxLength(String tokenType,
			DiagnosticChain diagnostics, Map context) {
		int length = tokenType.length();
		boolean result = length <= 32;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(FMNXEDITPackage.Literals.TOKEN_TYPE, tokenType, length,
					32, diagnostics, context);
		return result;
	}

}
