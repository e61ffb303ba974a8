package com.ibm.ftt.dataeditor.model.template.util;

import com.ibm.ftt.dataeditor.model.template.ActType;
import com.ibm.ftt.dataeditor.model.template.Asmtype;
import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.Coboltype;
import com.ibm.ftt.dataeditor.model.template.ConnType;
import com.ibm.ftt.dataeditor.model.template.ConnType1;
import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.CreateCtype;
import com.ibm.ftt.dataeditor.model.template.CreateDTtype;
import com.ibm.ftt.dataeditor.model.template.CreateNtype;
import com.ibm.ftt.dataeditor.model.template.Criteriatype;
import com.ibm.ftt.dataeditor.model.template.Db2ADType;
import com.ibm.ftt.dataeditor.model.template.Db2critType;
import com.ibm.ftt.dataeditor.model.template.Db2lineType;
import com.ibm.ftt.dataeditor.model.template.Db2opType;
import com.ibm.ftt.dataeditor.model.template.DocumentRoot;
import com.ibm.ftt.dataeditor.model.template.Exitprogtype;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Lenfldtype;
import com.ibm.ftt.dataeditor.model.template.LparenType;
import com.ibm.ftt.dataeditor.model.template.LparenType1;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.OperType;
import com.ibm.ftt.dataeditor.model.template.Plitype;
import com.ibm.ftt.dataeditor.model.template.Rangetype;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.ReplaceType;
import com.ibm.ftt.dataeditor.model.template.RparenType;
import com.ibm.ftt.dataeditor.model.template.RparenType1;
import com.ibm.ftt.dataeditor.model.template.Scrambletype;
import com.ibm.ftt.dataeditor.model.template.Sdsntype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.template.TypeType1;
import com.ibm.ftt.dataeditor.model.template.Valuetype;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeValidator;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.dataeditor.model.template.TemplatePackage
 * @generated
 */
public class TemplateValidator extends EObjectValidator {

	/**
	 * The shared instance of this validator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final TemplateValidator INSTANCE = new TemplateValidator();

	/**
	 * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.common.util.Diagnostic#getSource()
	 * @see org.eclipse.emf.common.util.Diagnostic#getCode()
	 * @generated
	 */
	public static final String DIAGNOSTIC_SOURCE = "com.ibm.ftt.dataeditor.model.template";

	/**
	 * A constant with a fixed name that can be used as the base value for additional hand written constants.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 0;

	/**
	 * A constant with a fixed name that can be used as the base value for additional hand written constants in a derived class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static final int DIAGNOSTIC_CODE_COUNT = GENERATED_DIAGNOSTIC_CODE_COUNT;

	/**
	 * The cached base package validator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected XMLTypeValidator xmlTypeValidator = XMLTypeValidator.INSTANCE;

	/**
	 * Bounds of the integer simple types checked by this validator.
	 */
	public static final int INCOL_TYPE__MIN__VALUE = 1;
	public static final int KEYSEQ_TYPE__MIN__VALUE = 0;
	public static final int KEYSEQ_TYPE__MAX__VALUE = 999;
	public static final int LENGTH_TYPE__MIN__VALUE = 0;
	public static final int LEVEL_TYPE__MIN__VALUE = 1;
	public static final int LEVEL_TYPE__MAX__VALUE = 50;
	public static final int LIB_TYPE__MIN__VALUE = 1;
	public static final int LIB_TYPE__MAX__VALUE = 12;
	public static final int MAXRC_TYPE__MIN__VALUE = 0;
	public static final int MAXRC_TYPE__MAX__VALUE = 99;
	public static final int MAXRC_TYPE1__MIN__VALUE = 0;
	public static final int MAXRC_TYPE1__MAX__VALUE = 99;
	public static final int MAXRC_TYPE2__MIN__VALUE = 0;
	public static final int MAXRC_TYPE2__MAX__VALUE = 99;
	public static final int OUTCOL_TYPE__MIN__VALUE = 1;
	public static final int OUTCOL_TYPE1__MIN__VALUE = 1;
	public static final int SEQ_TYPE__MIN__VALUE = 1;
	public static final int SEQ_TYPE1__MIN__VALUE = 0;
	public static final int SEQ_TYPE1__MAX__VALUE = 999;
	public static final int SYM_TYPE__MIN__VALUE = 2;
	public static final int TYPE_TYPE2__MIN__VALUE = 0;
	public static final int TYPE_TYPE2__MAX__VALUE = 4;
	public static final int WIDTH_TYPE__MIN__VALUE = 1;

	/**
	 * Returns the package of this validator switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EPackage getEPackage() {
	  return TemplatePackage.eINSTANCE;
	}

	/**
	 * Calls <code>validateXXX</code> for the corresponding classifier of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected boolean validate(int classifierID, Object value, DiagnosticChain
		diagnostics, Map<Object, Object> context) {
		switch (classifierID) {
			case 0:
				return validateAsmtype((Asmtype)value, diagnostics, context);
			case 1:
				return validateBylinetype((Bylinetype)value, diagnostics, context);
			case 2:
				return validateCoboltype((Coboltype)value, diagnostics, context);
			case 3:
				return validateCopybooksType((CopybooksType)value, diagnostics, context);
			case 4:
				return validateCreateCtype((CreateCtype)value, diagnostics, context);
			case 5:
				return validateCreateDTtype((CreateDTtype)value, diagnostics, context);
			case 6:
				return validateCreateNtype((CreateNtype)value, diagnostics, context);
			case 7:
				return validateCriteriatype((Criteriatype)value, diagnostics, context);
			case 8:
				return validateDb2critType((Db2critType)value, diagnostics, context);
			case 9:
				return validateDb2lineType((Db2lineType)value, diagnostics, context);
			case 10:
				return validateDocumentRoot((DocumentRoot)value, diagnostics, context);
			case 11:
				return validateExitprogtype((Exitprogtype)value, diagnostics, context);
			case 12:
				return validateLayouttype((Layouttype)value, diagnostics, context);
			case 13:
				return validateLenfldtype((Lenfldtype)value, diagnostics, context);
			case 14:
				return validateMemberType((MemberType)value, diagnostics, context);
			case 15:
				return validatePlitype((Plitype)value, diagnostics, context);
			case 16:
				return validateRangetype((Rangetype)value, diagnostics, context);
			case 17:
				return validateRedefinetype((Redefinetype)value, diagnostics, context);
			case 18:
				return validateReplaceType((ReplaceType)value, diagnostics, context);
			case 19:
				return validateScrambletype((Scrambletype)value, diagnostics, context);
			case 20:
				return validateSdsntype((Sdsntype)value, diagnostics, context);
			case 21:
				return validateSourcerangetype((Sourcerangetype)value, diagnostics, context);
			case 22:
				return validateSymboltype((Symboltype)value, diagnostics, context);
			case 23:
				return validateTemplateType((TemplateType)value, diagnostics, context);
			case 24:
				return validateTranslatetype((Translatetype)value, diagnostics, context);
			case 25:
				return validateValuetype((Valuetype)value, diagnostics, context);
			case 26:
				return validateActType((ActType)value, diagnostics, context);
			case 27:
				return validateConnType((ConnType)value, diagnostics, context);
			case 28:
				return validateConnType1((ConnType1)value, diagnostics, context);
			case 29:
				return validateDb2ADType((Db2ADType)value, diagnostics, context);
			case 30:
				return validateDb2opType((Db2opType)value, diagnostics, context);
			case 31:
				return validateLparenType((LparenType)value, diagnostics, context);
			case 32:
				return validateLparenType1((LparenType1)value, diagnostics, context);
			case 33:
				return validateOperType((OperType)value, diagnostics, context);
			case 34:
				return validateRparenType((RparenType)value, diagnostics, context);
			case 35:
				return validateRparenType1((RparenType1)value, diagnostics, context);
			case 36:
				return validateTypeType((TypeType)value, diagnostics, context);
			case 37:
				return validateTypeType1((TypeType1)value, diagnostics, context);
			case 38:
				return validateActTypeObject((ActType)value, diagnostics, context);
			case 39:
				return validateCdateType((String)value, diagnostics, context);
			case 40:
				return validateConnTypeObject((ConnType)value, diagnostics, context);
			case 41:
				return validateConnTypeObject1((ConnType1)value, diagnostics, context);
			case 42:
				return validateCtimeType((String)value, diagnostics, context);
			case 43:
				return validateDb2ADTypeObject((Db2ADType)value, diagnostics, context);
			case 44:
				return validateDb2opTypeObject((Db2opType)value, diagnostics, context);
			case 45:
				return validateDb2valType((String)value, diagnostics, context);
			case 46:
				return validateDescribeType((String)value, diagnostics, context);
			case 47:
				return validateDsnType((String)value, diagnostics, context);
			case 48:
				return validateDsnType1((String)value, diagnostics, context);
			case 49:
				return validateFillerType((String)value, diagnostics, context);
			case 50:
				return validateFromstrType((String)value, diagnostics, context);
			case 51:
				return validateHeadingType((String)value, diagnostics, context);
			case 52:
				return validateIncolType((Integer)value, diagnostics, context);
			case 53:
				return validateIncolTypeObject((Integer)value, diagnostics, context);
			case 54:
				return validateKeyseqType((Integer)value, diagnostics, context);
			case 55:
				return validateKeyseqTypeObject((Integer)value, diagnostics, context);
			case 56:
				return validateLangType((String)value, diagnostics, context);
			case 57:
				return validateLengthType((Integer)value, diagnostics, context);
			case 58:
				return validateLengthTypeObject((Integer)value, diagnostics, context);
			case 59:
				return validateLevelType((Integer)value, diagnostics, context);
			case 60:
				return validateLevelTypeObject((Integer)value, diagnostics, context);
			case 61:
				return validateLibraryType((String)value, diagnostics, context);
			case 62:
				return validateLibType((Integer)value, diagnostics, context);
			case 63:
				return validateLibTypeObject((Integer)value, diagnostics, context);
			case 64:
				return validateLparenTypeObject((LparenType)value, diagnostics, context);
			case 65:
				return validateLparenTypeObject1((LparenType1)value, diagnostics, context);
			case 66:
				return validateMaxrcType((Integer)value, diagnostics, context);
			case 67:
				return validateMaxrcType1((Integer)value, diagnostics, context);
			case 68:
				return validateMaxrcType2((Integer)value, diagnostics, context);
			case 69:
				return validateMaxrcTypeObject((Integer)value, diagnostics, context);
			case 70:
				return validateMaxrcTypeObject1((Integer)value, diagnostics, context);
			case 71:
				return validateMaxrcTypeObject2((Integer)value, diagnostics, context);
			case 72:
				return validateName01Type((String)value, diagnostics, context);
			case 73:
				return validateNameType((String)value, diagnostics, context);
			case 74:
				return validateNameType1((String)value, diagnostics, context);
			case 75:
				return validateNameType2((String)value, diagnostics, context);
			case 76:
				return validateNameType3((String)value, diagnostics, context);
			case 77:
				return validateOffsetType((Integer)value, diagnostics, context);
			case 78:
				return validateOffsetTypeObject((Integer)value, diagnostics, context);
			case 79:
				return validateOperTypeObject((OperType)value, diagnostics, context);
			case 80:
				return validateOutcolType((Integer)value, diagnostics, context);
			case 81:
				return validateOutcolType1((Integer)value, diagnostics, context);
			case 82:
				return validateOutcolTypeObject((Integer)value, diagnostics, context);
			case 83:
				return validateOutcolTypeObject1((Integer)value, diagnostics, context);
			case 84:
				return validateParmType((String)value, diagnostics, context);
			case 85:
				return validatePatternType((String)value, diagnostics, context);
			case 86:
				return validateRepfromType((String)value, diagnostics, context);
			case 87:
				return validateReptoType((String)value, diagnostics, context);
			case 88:
				return validateRparenTypeObject((RparenType)value, diagnostics, context);
			case 89:
				return validateRparenTypeObject1((RparenType1)value, diagnostics, context);
			case 90:
				return validateSegdescType((String)value, diagnostics, context);
			case 91:
				return validateSegmentType((String)value, diagnostics, context);
			case 92:
				return validateSegnameType((String)value, diagnostics, context);
			case 93:
				return validateSeqType((Integer)value, diagnostics, context);
			case 94:
				return validateSeqType1((Integer)value, diagnostics, context);
			case 95:
				return validateSeqTypeObject((Integer)value, diagnostics, context);
			case 96:
				return validateSeqTypeObject1((Integer)value, diagnostics, context);
			case 97:
				return validateStartType((String)value, diagnostics, context);
			case 98:
				return validateSymType((Integer)value, diagnostics, context);
			case 99:
				return validateSymTypeObject((Integer)value, diagnostics, context);
			case 100:
				return validateSyslibType((String)value, diagnostics, context);
			case 101:
				return validateTostrType((String)value, diagnostics, context);
			case 102:
				return validateTypeType2((Integer)value, diagnostics, context);
			case 103:
				return validateTypeTypeObject((TypeType1)value, diagnostics, context);
			case 104:
				return validateTypeTypeObject1((TypeType)value, diagnostics, context);
			case 105:
				return validateTypeTypeObject2((Integer)value, diagnostics, context);
			case 106:
				return validateUdateType((String)value, diagnostics, context);
			case 107:
				return validateUtimeType((String)value, diagnostics, context);
			case 108:
				return validateWidthType((Integer)value, diagnostics, context);
			case 109:
				return validateWidthTypeObject((Integer)value, diagnostics, context);
			default:
				return true;
		}
	}

	/**
	 * Validates '<em>Asmtype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateAsmtype(Asmtype asmtype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(asmtype, diagnostics, context);
	}

	/**
	 * Validates '<em>Bylinetype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateBylinetype(Bylinetype bylinetype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(bylinetype, diagnostics, context);
	}

	/**
	 * Validates '<em>Coboltype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCoboltype(Coboltype coboltype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(coboltype, diagnostics, context);
	}

	/**
	 * Validates '<em>Copybooks Type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCopybooksType(CopybooksType copybooksType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(copybooksType, diagnostics, context);
	}

	/**
	 * Validates '<em>Create Ctype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCreateCtype(CreateCtype createCtype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(createCtype, diagnostics, context);
	}

	/**
	 * Validates '<em>Create DT type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCreateDTtype(CreateDTtype createDTtype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(createDTtype, diagnostics, context);
	}

	/**
	 * Validates '<em>Create Ntype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCreateNtype(CreateNtype createNtype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(createNtype, diagnostics, context);
	}

	/**
	 * Validates '<em>Criteriatype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCriteriatype(Criteriatype criteriatype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(criteriatype, diagnostics, context);
	}

	/**
	 * Validates '<em>Db2crit Type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2critType(Db2critType db2critType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(db2critType, diagnostics, context);
	}

	/**
	 * Validates '<em>Db2line Type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2lineType(Db2lineType db2lineType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(db2lineType, diagnostics, context);
	}

	/**
	 * Validates '<em>Document Root</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDocumentRoot(DocumentRoot documentRoot, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(documentRoot, diagnostics, context);
	}

	/**
	 * Validates '<em>Exitprogtype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateExitprogtype(Exitprogtype exitprogtype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(exitprogtype, diagnostics, context);
	}

	/**
	 * Validates '<em>Layouttype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLayouttype(Layouttype layouttype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(layouttype, diagnostics, context);
	}

	/**
	 * Validates '<em>Lenfldtype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLenfldtype(Lenfldtype lenfldtype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(lenfldtype, diagnostics, context);
	}

	/**
	 * Validates '<em>Member Type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMemberType(MemberType memberType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(memberType, diagnostics, context);
	}

	/**
	 * Validates '<em>Plitype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validatePlitype(Plitype plitype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(plitype, diagnostics, context);
	}

	/**
	 * Validates '<em>Rangetype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRangetype(Rangetype rangetype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(rangetype, diagnostics, context);
	}

	/**
	 * Validates '<em>Redefinetype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRedefinetype(Redefinetype redefinetype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(redefinetype, diagnostics, context);
	}

	/**
	 * Validates '<em>Replace Type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateReplaceType(ReplaceType replaceType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(replaceType, diagnostics, context);
	}

	/**
	 * Validates '<em>Scrambletype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateScrambletype(Scrambletype scrambletype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(scrambletype, diagnostics, context);
	}

	/**
	 * Validates '<em>Sdsntype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSdsntype(Sdsntype sdsntype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(sdsntype, diagnostics, context);
	}

	/**
	 * Validates '<em>Sourcerangetype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSourcerangetype(Sourcerangetype sourcerangetype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(sourcerangetype, diagnostics, context);
	}

	/**
	 * Validates '<em>Symboltype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSymboltype(Symboltype symboltype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(symboltype, diagnostics, context);
	}

	/**
	 * Validates '<em>Template Type</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTemplateType(TemplateType templateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(templateType, diagnostics, context);
	}

	/**
	 * Validates '<em>Translatetype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTranslatetype(Translatetype translatetype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(translatetype, diagnostics, context);
	}

	/**
	 * Validates '<em>Valuetype</em>' against every default constraint.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateValuetype(Valuetype valuetype, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(valuetype, diagnostics, context);
	}

	/**
	 * Validates '<em>Act Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateActType(ActType actType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Conn Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateConnType(ConnType connType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Conn Type1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateConnType1(ConnType1 connType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Db2 AD Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2ADType(Db2ADType db2ADType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Db2op Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2opType(Db2opType db2opType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Lparen Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLparenType(LparenType lparenType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Lparen Type1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLparenType1(LparenType1 lparenType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Oper Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOperType(OperType operType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Rparen Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRparenType(RparenType rparenType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Rparen Type1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRparenType1(RparenType1 rparenType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Type Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeType(TypeType typeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Type Type1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeType1(TypeType1 typeType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Act Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateActTypeObject(ActType actTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Cdate Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCdateType(String cdateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateCdateType_MinLength(cdateType, diagnostics, context);
		if (result || diagnostics != null) result &= validateCdateType_MaxLength(cdateType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Cdate Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCdateType_MinLength(String cdateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = cdateType.length();
		boolean result = length >= 8;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.CDATE_TYPE, cdateType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Cdate Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCdateType_MaxLength(String cdateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = cdateType.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.CDATE_TYPE, cdateType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Conn Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateConnTypeObject(ConnType connTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Conn Type Object1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateConnTypeObject1(ConnType1 connTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Ctime Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCtimeType(String ctimeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateCtimeType_MinLength(ctimeType, diagnostics, context);
		if (result || diagnostics != null) result &= validateCtimeType_MaxLength(ctimeType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Ctime Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCtimeType_MinLength(String ctimeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = ctimeType.length();
		boolean result = length >= 8;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.CTIME_TYPE, ctimeType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Ctime Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateCtimeType_MaxLength(String ctimeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = ctimeType.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.CTIME_TYPE, ctimeType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Db2 AD Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2ADTypeObject(Db2ADType db2ADTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Db2op Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2opTypeObject(Db2opType db2opTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Db2val Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2valType(String db2valType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateDb2valType_MinLength(db2valType, diagnostics, context);
		if (result || diagnostics != null) result &= validateDb2valType_MaxLength(db2valType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Db2val Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2valType_MinLength(String db2valType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = db2valType.length();
		boolean result = length >= 0;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.DB2VAL_TYPE, db2valType, length, 0, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Db2val Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDb2valType_MaxLength(String db2valType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = db2valType.length();
		boolean result = length <= 255;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.DB2VAL_TYPE, db2valType, length, 255, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Describe Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDescribeType(String describeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateDescribeType_MinLength(describeType, diagnostics, context);
		if (result || diagnostics != null) result &= validateDescribeType_MaxLength(describeType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Describe Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDescribeType_MinLength(String describeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = describeType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.DESCRIBE_TYPE, describeType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Describe Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDescribeType_MaxLength(String describeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = describeType.length();
		boolean result = length <= 54;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.DESCRIBE_TYPE, describeType, length, 54, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Dsn Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDsnType(String dsnType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateDsnType_MinLength(dsnType, diagnostics, context);
		if (result || diagnostics != null) result &= validateDsnType_MaxLength(dsnType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Dsn Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDsnType_MinLength(String dsnType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = dsnType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.DSN_TYPE, dsnType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Dsn Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDsnType_MaxLength(String dsnType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = dsnType.length();
		boolean result = length <= 54;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.DSN_TYPE, dsnType, length, 54, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Dsn Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDsnType1(String dsnType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateDsnType1_MinLength(dsnType1, diagnostics, context);
		if (result || diagnostics != null) result &= validateDsnType1_MaxLength(dsnType1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Dsn Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDsnType1_MinLength(String dsnType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = dsnType1.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.DSN_TYPE1, dsnType1, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Dsn Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateDsnType1_MaxLength(String dsnType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = dsnType1.length();
		boolean result = length <= 54;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.DSN_TYPE1, dsnType1, length, 54, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Filler Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFillerType(String fillerType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateFillerType_MinLength(fillerType, diagnostics, context);
		if (result || diagnostics != null) result &= validateFillerType_MaxLength(fillerType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Filler Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFillerType_MinLength(String fillerType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = fillerType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.FILLER_TYPE, fillerType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Filler Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFillerType_MaxLength(String fillerType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = fillerType.length();
		boolean result = length <= 7;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.FILLER_TYPE, fillerType, length, 7, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Fromstr Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFromstrType(String fromstrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateFromstrType_MinLength(fromstrType, diagnostics, context);
		if (result || diagnostics != null) result &= validateFromstrType_MaxLength(fromstrType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Fromstr Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFromstrType_MinLength(String fromstrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = fromstrType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.FROMSTR_TYPE, fromstrType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Fromstr Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFromstrType_MaxLength(String fromstrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = fromstrType.length();
		boolean result = length <= 30;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.FROMSTR_TYPE, fromstrType, length, 30, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Heading Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateHeadingType(String headingType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateHeadingType_MinLength(headingType, diagnostics, context);
		if (result || diagnostics != null) result &= validateHeadingType_MaxLength(headingType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Heading Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateHeadingType_MinLength(String headingType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = headingType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.HEADING_TYPE, headingType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Heading Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateHeadingType_MaxLength(String headingType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = headingType.length();
		boolean result = length <= 20;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.HEADING_TYPE, headingType, length, 20, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Incol Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateIncolType(int incolType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateIncolType_Min(incolType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Incol Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateIncolType_Min(int incolType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = incolType >= INCOL_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.INCOL_TYPE, new Integer(incolType), new Integer(INCOL_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Incol Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateIncolTypeObject(Integer incolTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateIncolType_Min(incolTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Keyseq Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKeyseqType(int keyseqType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateKeyseqType_Min(keyseqType, diagnostics, context);
		if (result || diagnostics != null) result &= validateKeyseqType_Max(keyseqType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Keyseq Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKeyseqType_Min(int keyseqType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = keyseqType >= KEYSEQ_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.KEYSEQ_TYPE, new Integer(keyseqType), new Integer(KEYSEQ_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Keyseq Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKeyseqType_Max(int keyseqType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = keyseqType <= KEYSEQ_TYPE__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.KEYSEQ_TYPE, new Integer(keyseqType), new Integer(KEYSEQ_TYPE__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Keyseq Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateKeyseqTypeObject(Integer keyseqTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateKeyseqType_Min(keyseqTypeObject, diagnostics, context);
		if (result || diagnostics != null) result &= validateKeyseqType_Max(keyseqTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Lang Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLangType(String langType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the Min constraint of '<em>Length Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLengthType(int lengthType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLengthType_Min(lengthType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Length Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLengthType_Min(int lengthType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = lengthType >= LENGTH_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.LENGTH_TYPE, new Integer(lengthType), new Integer(LENGTH_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Length Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLengthTypeObject(Integer lengthTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLengthType_Min(lengthTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Level Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLevelType(int levelType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLevelType_Min(levelType, diagnostics, context);
		if (result || diagnostics != null) result &= validateLevelType_Max(levelType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Level Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLevelType_Min(int levelType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = levelType >= LEVEL_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.LEVEL_TYPE, new Integer(levelType), new Integer(LEVEL_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Level Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLevelType_Max(int levelType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = levelType <= LEVEL_TYPE__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.LEVEL_TYPE, new Integer(levelType), new Integer(LEVEL_TYPE__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Level Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLevelTypeObject(Integer levelTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLevelType_Min(levelTypeObject, diagnostics, context);
		if (result || diagnostics != null) result &= validateLevelType_Max(levelTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Library Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibraryType(String libraryType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLibraryType_MinLength(libraryType, diagnostics, context);
		if (result || diagnostics != null) result &= validateLibraryType_MaxLength(libraryType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Library Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibraryType_MinLength(String libraryType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = libraryType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.LIBRARY_TYPE, libraryType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Library Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibraryType_MaxLength(String libraryType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = libraryType.length();
		boolean result = length <= 44;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.LIBRARY_TYPE, libraryType, length, 44, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Lib Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibType(int libType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLibType_Min(libType, diagnostics, context);
		if (result || diagnostics != null) result &= validateLibType_Max(libType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Lib Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibType_Min(int libType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = libType >= LIB_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.LIB_TYPE, new Integer(libType), new Integer(LIB_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Lib Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibType_Max(int libType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = libType <= LIB_TYPE__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.LIB_TYPE, new Integer(libType), new Integer(LIB_TYPE__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Lib Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLibTypeObject(Integer libTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateLibType_Min(libTypeObject, diagnostics, context);
		if (result || diagnostics != null) result &= validateLibType_Max(libTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Lparen Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLparenTypeObject(LparenType lparenTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Lparen Type Object1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateLparenTypeObject1(LparenType1 lparenTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Maxrc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType(int maxrcType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateMaxrcType_Min(maxrcType, diagnostics, context);
		if (result || diagnostics != null) result &= validateMaxrcType_Max(maxrcType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Maxrc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType_Min(int maxrcType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = maxrcType >= MAXRC_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.MAXRC_TYPE, new Integer(maxrcType), new Integer(MAXRC_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Maxrc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType_Max(int maxrcType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = maxrcType <= MAXRC_TYPE__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.MAXRC_TYPE, new Integer(maxrcType), new Integer(MAXRC_TYPE__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Maxrc Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType1(int maxrcType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateMaxrcType1_Min(maxrcType1, diagnostics, context);
		if (result || diagnostics != null) result &= validateMaxrcType1_Max(maxrcType1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Maxrc Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType1_Min(int maxrcType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = maxrcType1 >= MAXRC_TYPE1__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.MAXRC_TYPE1, new Integer(maxrcType1), new Integer(MAXRC_TYPE1__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Maxrc Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType1_Max(int maxrcType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = maxrcType1 <= MAXRC_TYPE1__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.MAXRC_TYPE1, new Integer(maxrcType1), new Integer(MAXRC_TYPE1__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Maxrc Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType2(int maxrcType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateMaxrcType2_Min(maxrcType2, diagnostics, context);
		if (result || diagnostics != null) result &= validateMaxrcType2_Max(maxrcType2, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Maxrc Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType2_Min(int maxrcType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = maxrcType2 >= MAXRC_TYPE2__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.MAXRC_TYPE2, new Integer(maxrcType2), new Integer(MAXRC_TYPE2__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Maxrc Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcType2_Max(int maxrcType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = maxrcType2 <= MAXRC_TYPE2__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.MAXRC_TYPE2, new Integer(maxrcType2), new Integer(MAXRC_TYPE2__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Maxrc Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcTypeObject(Integer maxrcTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateMaxrcType_Min(maxrcTypeObject, diagnostics, context);
		if (result || diagnostics != null) result &= validateMaxrcType_Max(maxrcTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Maxrc Type Object1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcTypeObject1(Integer maxrcTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateMaxrcType1_Min(maxrcTypeObject1, diagnostics, context);
		if (result || diagnostics != null) result &= validateMaxrcType1_Max(maxrcTypeObject1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Maxrc Type Object2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateMaxrcTypeObject2(Integer maxrcTypeObject2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateMaxrcType2_Min(maxrcTypeObject2, diagnostics, context);
		if (result || diagnostics != null) result &= validateMaxrcType2_Max(maxrcTypeObject2, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Name01 Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateName01Type(String name01Type, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateName01Type_MinLength(name01Type, diagnostics, context);
		if (result || diagnostics != null) result &= validateName01Type_MaxLength(name01Type, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Name01 Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateName01Type_MinLength(String name01Type, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = name01Type.length();
		boolean result = length >= 0;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.NAME01_TYPE, name01Type, length, 0, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Name01 Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateName01Type_MaxLength(String name01Type, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = name01Type.length();
		boolean result = length <= 30;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.NAME01_TYPE, name01Type, length, 30, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Name Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType(String nameType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateNameType_MinLength(nameType, diagnostics, context);
		if (result || diagnostics != null) result &= validateNameType_MaxLength(nameType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Name Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType_MinLength(String nameType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.NAME_TYPE, nameType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Name Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType_MaxLength(String nameType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType.length();
		boolean result = length <= 10;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.NAME_TYPE, nameType, length, 10, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Name Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType1(String nameType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateNameType1_MinLength(nameType1, diagnostics, context);
		if (result || diagnostics != null) result &= validateNameType1_MaxLength(nameType1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Name Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType1_MinLength(String nameType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType1.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.NAME_TYPE1, nameType1, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Name Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType1_MaxLength(String nameType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType1.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.NAME_TYPE1, nameType1, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Name Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType2(String nameType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateNameType2_MinLength(nameType2, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Name Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType2_MinLength(String nameType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType2.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.NAME_TYPE2, nameType2, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Name Type3</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType3(String nameType3, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateNameType3_MinLength(nameType3, diagnostics, context);
		if (result || diagnostics != null) result &= validateNameType3_MaxLength(nameType3, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Name Type3</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType3_MinLength(String nameType3, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType3.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.NAME_TYPE3, nameType3, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Name Type3</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateNameType3_MaxLength(String nameType3, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = nameType3.length();
		boolean result = length <= 30;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.NAME_TYPE3, nameType3, length, 30, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Offset Type</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOffsetType(int offsetType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Offset Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOffsetTypeObject(Integer offsetTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Oper Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOperTypeObject(OperType operTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the Min constraint of '<em>Outcol Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOutcolType(int outcolType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateOutcolType_Min(outcolType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Outcol Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOutcolType_Min(int outcolType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = outcolType >= OUTCOL_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.OUTCOL_TYPE, new Integer(outcolType), new Integer(OUTCOL_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Outcol Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOutcolType1(int outcolType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateOutcolType1_Min(outcolType1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Outcol Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOutcolType1_Min(int outcolType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = outcolType1 >= OUTCOL_TYPE1__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.OUTCOL_TYPE1, new Integer(outcolType1), new Integer(OUTCOL_TYPE1__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Outcol Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOutcolTypeObject(Integer outcolTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateOutcolType_Min(outcolTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Outcol Type Object1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateOutcolTypeObject1(Integer outcolTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateOutcolType1_Min(outcolTypeObject1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Parm Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateParmType(String parmType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateParmType_MinLength(parmType, diagnostics, context);
		if (result || diagnostics != null) result &= validateParmType_MaxLength(parmType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Parm Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateParmType_MinLength(String parmType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = parmType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.PARM_TYPE, parmType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Parm Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateParmType_MaxLength(String parmType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = parmType.length();
		boolean result = length <= 79;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.PARM_TYPE, parmType, length, 79, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Pattern Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validatePatternType(String patternType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validatePatternType_MinLength(patternType, diagnostics, context);
		if (result || diagnostics != null) result &= validatePatternType_MaxLength(patternType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Pattern Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validatePatternType_MinLength(String patternType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = patternType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.PATTERN_TYPE, patternType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Pattern Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validatePatternType_MaxLength(String patternType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = patternType.length();
		boolean result = length <= 52;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.PATTERN_TYPE, patternType, length, 52, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Repfrom Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRepfromType(String repfromType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateRepfromType_MinLength(repfromType, diagnostics, context);
		if (result || diagnostics != null) result &= validateRepfromType_MaxLength(repfromType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Repfrom Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRepfromType_MinLength(String repfromType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = repfromType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.REPFROM_TYPE, repfromType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Repfrom Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRepfromType_MaxLength(String repfromType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = repfromType.length();
		boolean result = length <= 30;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.REPFROM_TYPE, repfromType, length, 30, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Repto Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateReptoType(String reptoType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateReptoType_MinLength(reptoType, diagnostics, context);
		if (result || diagnostics != null) result &= validateReptoType_MaxLength(reptoType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Repto Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateReptoType_MinLength(String reptoType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = reptoType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.REPTO_TYPE, reptoType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Repto Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateReptoType_MaxLength(String reptoType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = reptoType.length();
		boolean result = length <= 30;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.REPTO_TYPE, reptoType, length, 30, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Rparen Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRparenTypeObject(RparenType rparenTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Rparen Type Object1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateRparenTypeObject1(RparenType1 rparenTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Segdesc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegdescType(String segdescType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSegdescType_MinLength(segdescType, diagnostics, context);
		if (result || diagnostics != null) result &= validateSegdescType_MaxLength(segdescType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Segdesc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegdescType_MinLength(String segdescType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = segdescType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.SEGDESC_TYPE, segdescType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Segdesc Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegdescType_MaxLength(String segdescType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = segdescType.length();
		boolean result = length <= 15;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.SEGDESC_TYPE, segdescType, length, 15, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Segment Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegmentType(String segmentType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSegmentType_MinLength(segmentType, diagnostics, context);
		if (result || diagnostics != null) result &= validateSegmentType_MaxLength(segmentType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Segment Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegmentType_MinLength(String segmentType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = segmentType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.SEGMENT_TYPE, segmentType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Segment Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegmentType_MaxLength(String segmentType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = segmentType.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.SEGMENT_TYPE, segmentType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Segname Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegnameType(String segnameType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSegnameType_MinLength(segnameType, diagnostics, context);
		if (result || diagnostics != null) result &= validateSegnameType_MaxLength(segnameType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Segname Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegnameType_MinLength(String segnameType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = segnameType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.SEGNAME_TYPE, segnameType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Segname Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSegnameType_MaxLength(String segnameType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = segnameType.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.SEGNAME_TYPE, segnameType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Seq Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqType(int seqType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSeqType_Min(seqType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Seq Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqType_Min(int seqType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = seqType >= SEQ_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.SEQ_TYPE, new Integer(seqType), new Integer(SEQ_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Seq Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqType1(int seqType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSeqType1_Min(seqType1, diagnostics, context);
		if (result || diagnostics != null) result &= validateSeqType1_Max(seqType1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Seq Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqType1_Min(int seqType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = seqType1 >= SEQ_TYPE1__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.SEQ_TYPE1, new Integer(seqType1), new Integer(SEQ_TYPE1__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Seq Type1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqType1_Max(int seqType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = seqType1 <= SEQ_TYPE1__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.SEQ_TYPE1, new Integer(seqType1), new Integer(SEQ_TYPE1__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Seq Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqTypeObject(Integer seqTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSeqType_Min(seqTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Seq Type Object1</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSeqTypeObject1(Integer seqTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSeqType1_Min(seqTypeObject1, diagnostics, context);
		if (result || diagnostics != null) result &= validateSeqType1_Max(seqTypeObject1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Start Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateStartType(String startType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateStartType_MinLength(startType, diagnostics, context);
		if (result || diagnostics != null) result &= validateStartType_MaxLength(startType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Start Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateStartType_MinLength(String startType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = startType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.START_TYPE, startType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Start Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateStartType_MaxLength(String startType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = startType.length();
		boolean result = length <= 1;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.START_TYPE, startType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Sym Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSymType(int symType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSymType_Min(symType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Sym Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSymType_Min(int symType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = symType >= SYM_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.SYM_TYPE, new Integer(symType), new Integer(SYM_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Sym Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSymTypeObject(Integer symTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSymType_Min(symTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Syslib Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSyslibType(String syslibType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateSyslibType_MinLength(syslibType, diagnostics, context);
		if (result || diagnostics != null) result &= validateSyslibType_MaxLength(syslibType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Syslib Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSyslibType_MinLength(String syslibType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = syslibType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.SYSLIB_TYPE, syslibType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Syslib Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSyslibType_MaxLength(String syslibType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = syslibType.length();
		boolean result = length <= 44;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.SYSLIB_TYPE, syslibType, length, 44, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Tostr Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTostrType(String tostrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateTostrType_MinLength(tostrType, diagnostics, context);
		if (result || diagnostics != null) result &= validateTostrType_MaxLength(tostrType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Tostr Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTostrType_MinLength(String tostrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = tostrType.length();
		boolean result = length >= 1;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.TOSTR_TYPE, tostrType, length, 1, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Tostr Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTostrType_MaxLength(String tostrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = tostrType.length();
		boolean result = length <= 30;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.TOSTR_TYPE, tostrType, length, 30, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Type Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeType2(int typeType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateTypeType2_Min(typeType2, diagnostics, context);
		if (result || diagnostics != null) result &= validateTypeType2_Max(typeType2, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Type Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeType2_Min(int typeType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = typeType2 >= TYPE_TYPE2__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.TYPE_TYPE2, new Integer(typeType2), new Integer(TYPE_TYPE2__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Max constraint of '<em>Type Type2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeType2_Max(int typeType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = typeType2 <= TYPE_TYPE2__MAX__VALUE;
		if (!result && diagnostics != null)
			reportMaxViolation(TemplatePackage.Literals.TYPE_TYPE2, new Integer(typeType2), new Integer(TYPE_TYPE2__MAX__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates '<em>Type Type Object</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeTypeObject(TypeType1 typeTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Type Type Object1</em>'; no constraints are checked.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeTypeObject1(TypeType typeTypeObject1, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates the Min and Max constraints of '<em>Type Type Object2</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateTypeTypeObject2(Integer typeTypeObject2, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateTypeType2_Min(typeTypeObject2, diagnostics, context);
		if (result || diagnostics != null) result &= validateTypeType2_Max(typeTypeObject2, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Udate Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateUdateType(String udateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateUdateType_MinLength(udateType, diagnostics, context);
		if (result || diagnostics != null) result &= validateUdateType_MaxLength(udateType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Udate Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateUdateType_MinLength(String udateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = udateType.length();
		boolean result = length >= 8;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.UDATE_TYPE, udateType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Udate Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateUdateType_MaxLength(String udateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = udateType.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.UDATE_TYPE, udateType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength and MaxLength constraints of '<em>Utime Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateUtimeType(String utimeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateUtimeType_MinLength(utimeType, diagnostics, context);
		if (result || diagnostics != null) result &= validateUtimeType_MaxLength(utimeType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MinLength constraint of '<em>Utime Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateUtimeType_MinLength(String utimeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = utimeType.length();
		boolean result = length >= 8;
		if (!result && diagnostics != null)
			reportMinLengthViolation(TemplatePackage.Literals.UTIME_TYPE, utimeType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the MaxLength constraint of '<em>Utime Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateUtimeType_MaxLength(String utimeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		int length = utimeType.length();
		boolean result = length <= 8;
		if (!result && diagnostics != null)
			reportMaxLengthViolation(TemplatePackage.Literals.UTIME_TYPE, utimeType, length, 8, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Width Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateWidthType(int widthType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateWidthType_Min(widthType, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Width Type</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateWidthType_Min(int widthType, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = widthType >= WIDTH_TYPE__MIN__VALUE;
		if (!result && diagnostics != null)
			reportMinViolation(TemplatePackage.Literals.WIDTH_TYPE, new Integer(widthType), new Integer(WIDTH_TYPE__MIN__VALUE), true, diagnostics, context);
		return result;
	}

	/**
	 * Validates the Min constraint of '<em>Width Type Object</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateWidthTypeObject(Integer widthTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = validateWidthType_Min(widthTypeObject, diagnostics, context);
		return result;
	}

	/**
	 * Returns the resource locator that will be used to fetch messages for this validator's diagnostics.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ResourceLocator getResourceLocator() {
	  return super.getResourceLocator();
	}

} //TemplateValidator
