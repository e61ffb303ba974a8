/*
 * Builds the objects and values of the template model for EMF. create maps a class's classifier ID
 * (0 to 25) to a method returning a new implementation instance, while createFromString and
 * convertToString map a data type's ID (26 to 109) to a pair of methods that turn attribute text
 * into a value and back. Enumeration types resolve text through each enum's get and reject text it
 * does not match, string and integer types hand the work to the XML type factory, and Object
 * variants forward to their base type's pair. init returns the factory the package registry holds
 * when there is one and otherwise builds a new one.
 */
package com.ibm.ftt.dataeditor.model.template.impl;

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
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.Translatetype;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.template.TypeType1;
import com.ibm.ftt.dataeditor.model.template.Valuetype;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class TemplateFactoryImpl extends EFactoryImpl implements TemplateFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static TemplateFactory init() {
		// Asks the global package registry for the factory registered under the schema's namespace
		// URI, so callers get the instance the registry already holds whenever one exists instead
		// of a second, separate factory.
		try {
			// If the registry holds a factory of some other type under this URI, the cast throws
			// ClassCastException, which the catch below handles like any other lookup failure.
			TemplateFactory theTemplateFactory = (TemplateFactory)EPackage.Registry.INSTANCE.getEFactory("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd"); 
			// A null result means nothing is registered under that URI, so control falls through
			// to building a new factory.
			if (theTemplateFactory != null) {
				return theTemplateFactory;
			}
		}
		catch (Exception exception) {
			// Lookup errors are logged through the Ecore plugin and not rethrown, so init still
			// hands back a factory even when the registry lookup fails.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the registry returned null or the lookup threw; the new factory is not put
		// into the registry by this method.
		return new TemplateFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public TemplateFactoryImpl() {
		// The class declares no fields, so every method below works only from its arguments and
		// the shared EMF singletons, and instances need no further setup.
		super();
	}

	/**
	 * Picks the class to build from the classifier ID the EClass reports; for example an EClass
	 * with ID 10 yields a new DocumentRoot and one with ID 23 a new TemplateType. The method does
	 * not check which package the EClass belongs to, so only classes of this model should be
	 * passed; any ID outside 0 to 25 reaches the default case.
	 */
	public EObject create(EClass eClass) {
		// These literal numbers must match the IDs the package assigns to its classes; if the
		// package renumbers its classes without this switch changing too, create returns objects
		// of the wrong type.
		switch (eClass.getClassifierID()) {
			case 0: return createAsmtype();
			case 1: return createBylinetype();
			case 2: return createCoboltype();
			case 3: return createCopybooksType();
			case 4: return createCreateCtype();
			case 5: return createCreateDTtype();
			case 6: return createCreateNtype();
			case 7: return createCriteriatype();
			case 8: return createDb2critType();
			case 9: return createDb2lineType();
			case 10: return createDocumentRoot();
			case 11: return createExitprogtype();
			case 12: return createLayouttype();
			case 13: return createLenfldtype();
			case 14: return createMemberType();
			case 15: return createPlitype();
			case 16: return createRangetype();
			case 17: return createRedefinetype();
			case 18: return createReplaceType();
			case 19: return createScrambletype();
			case 20: return createSdsntype();
			case 21: return createSourcerangetype();
			case 22: return createSymboltype();
			case 23: return createTemplateType();
			case 24: return createTranslatetype();
			case 25: return createValuetype();
			default:
				// Unknown IDs fail at once with the class name in the message instead of returning
				// null; the NON-NLS markers tell Eclipse string externalisation to leave these
				// literals untranslated.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");//$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Turns attribute text into a value for the data type whose classifier ID is given. Data type
	 * IDs start at 26 because classes hold 0 to 25; for instance ID 57 sends the text "80" through
	 * createLengthTypeFromString and yields the Integer 80.
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		// The same ID numbers appear in convertToString, so both switches must stay aligned with
		// the package's data type IDs and with each other.
		switch (eDataType.getClassifierID()) {
			// IDs 26 to 37 are the enumeration types, each resolved through its enum's get lookup.
			case 26:
				return createActTypeFromString(eDataType, initialValue);
			case 27:
				return createConnTypeFromString(eDataType, initialValue);
			case 28:
				return createConnType1FromString(eDataType, initialValue);
			case 29:
				return createDb2ADTypeFromString(eDataType, initialValue);
			case 30:
				return createDb2opTypeFromString(eDataType, initialValue);
			case 31:
				return createLparenTypeFromString(eDataType, initialValue);
			case 32:
				return createLparenType1FromString(eDataType, initialValue);
			case 33:
				return createOperTypeFromString(eDataType, initialValue);
			case 34:
				return createRparenTypeFromString(eDataType, initialValue);
			case 35:
				return createRparenType1FromString(eDataType, initialValue);
			case 36:
				return createTypeTypeFromString(eDataType, initialValue);
			case 37:
				return createTypeType1FromString(eDataType, initialValue);
			// From ID 38 on come the Object variants and the plain string and integer types;
			// Object variants such as this one forward to the method for their base type.
			case 38:
				return createActTypeObjectFromString(eDataType, initialValue);
			case 39:
				// CdateType, and likewise IDs 42, 106 and 107, goes through the XML string
				// conversion, so its text is kept as it is and not parsed into another kind of
				// value.
				return createCdateTypeFromString(eDataType, initialValue);
			case 40:
				return createConnTypeObjectFromString(eDataType, initialValue);
			case 41:
				return createConnTypeObject1FromString(eDataType, initialValue);
			case 42:
				return createCtimeTypeFromString(eDataType, initialValue);
			case 43:
				return createDb2ADTypeObjectFromString(eDataType, initialValue);
			case 44:
				return createDb2opTypeObjectFromString(eDataType, initialValue);
			case 45:
				return createDb2valTypeFromString(eDataType, initialValue);
			case 46:
				return createDescribeTypeFromString(eDataType, initialValue);
			case 47:
				return createDsnTypeFromString(eDataType, initialValue);
			case 48:
				return createDsnType1FromString(eDataType, initialValue);
			case 49:
				return createFillerTypeFromString(eDataType, initialValue);
			case 50:
				return createFromstrTypeFromString(eDataType, initialValue);
			case 51:
				return createHeadingTypeFromString(eDataType, initialValue);
			case 52:
				return createIncolTypeFromString(eDataType, initialValue);
			case 53:
				return createIncolTypeObjectFromString(eDataType, initialValue);
			case 54:
				return createKeyseqTypeFromString(eDataType, initialValue);
			case 55:
				return createKeyseqTypeObjectFromString(eDataType, initialValue);
			case 56:
				return createLangTypeFromString(eDataType, initialValue);
			case 57:
				return createLengthTypeFromString(eDataType, initialValue);
			case 58:
				return createLengthTypeObjectFromString(eDataType, initialValue);
			case 59:
				return createLevelTypeFromString(eDataType, initialValue);
			case 60:
				return createLevelTypeObjectFromString(eDataType, initialValue);
			case 61:
				return createLibraryTypeFromString(eDataType, initialValue);
			case 62:
				return createLibTypeFromString(eDataType, initialValue);
			case 63:
				return createLibTypeObjectFromString(eDataType, initialValue);
			case 64:
				return createLparenTypeObjectFromString(eDataType, initialValue);
			case 65:
				return createLparenTypeObject1FromString(eDataType, initialValue);
			case 66:
				return createMaxrcTypeFromString(eDataType, initialValue);
			case 67:
				return createMaxrcType1FromString(eDataType, initialValue);
			case 68:
				return createMaxrcType2FromString(eDataType, initialValue);
			case 69:
				return createMaxrcTypeObjectFromString(eDataType, initialValue);
			case 70:
				return createMaxrcTypeObject1FromString(eDataType, initialValue);
			case 71:
				return createMaxrcTypeObject2FromString(eDataType, initialValue);
			case 72:
				return createName01TypeFromString(eDataType, initialValue);
			case 73:
				return createNameTypeFromString(eDataType, initialValue);
			case 74:
				return createNameType1FromString(eDataType, initialValue);
			case 75:
				return createNameType2FromString(eDataType, initialValue);
			case 76:
				return createNameType3FromString(eDataType, initialValue);
			case 77:
				return createOffsetTypeFromString(eDataType, initialValue);
			case 78:
				return createOffsetTypeObjectFromString(eDataType, initialValue);
			case 79:
				return createOperTypeObjectFromString(eDataType, initialValue);
			case 80:
				return createOutcolTypeFromString(eDataType, initialValue);
			case 81:
				return createOutcolType1FromString(eDataType, initialValue);
			case 82:
				return createOutcolTypeObjectFromString(eDataType, initialValue);
			case 83:
				return createOutcolTypeObject1FromString(eDataType, initialValue);
			case 84:
				return createParmTypeFromString(eDataType, initialValue);
			case 85:
				return createPatternTypeFromString(eDataType, initialValue);
			case 86:
				return createRepfromTypeFromString(eDataType, initialValue);
			case 87:
				return createReptoTypeFromString(eDataType, initialValue);
			case 88:
				return createRparenTypeObjectFromString(eDataType, initialValue);
			case 89:
				return createRparenTypeObject1FromString(eDataType, initialValue);
			case 90:
				return createSegdescTypeFromString(eDataType, initialValue);
			case 91:
				return createSegmentTypeFromString(eDataType, initialValue);
			case 92:
				return createSegnameTypeFromString(eDataType, initialValue);
			case 93:
				return createSeqTypeFromString(eDataType, initialValue);
			case 94:
				return createSeqType1FromString(eDataType, initialValue);
			case 95:
				return createSeqTypeObjectFromString(eDataType, initialValue);
			case 96:
				return createSeqTypeObject1FromString(eDataType, initialValue);
			case 97:
				return createStartTypeFromString(eDataType, initialValue);
			case 98:
				return createSymTypeFromString(eDataType, initialValue);
			case 99:
				return createSymTypeObjectFromString(eDataType, initialValue);
			case 100:
				return createSyslibTypeFromString(eDataType, initialValue);
			case 101:
				return createTostrTypeFromString(eDataType, initialValue);
			case 102:
				// ID 102 yields an Integer, unlike IDs 36 and 37, whose TypeType and TypeType1 are
				// enumerations.
				return createTypeType2FromString(eDataType, initialValue);
			case 103:
				return createTypeTypeObjectFromString(eDataType, initialValue);
			case 104:
				return createTypeTypeObject1FromString(eDataType, initialValue);
			case 105:
				return createTypeTypeObject2FromString(eDataType, initialValue);
			case 106:
				return createUdateTypeFromString(eDataType, initialValue);
			case 107:
				return createUtimeTypeFromString(eDataType, initialValue);
			case 108:
				return createWidthTypeFromString(eDataType, initialValue);
			case 109:
				return createWidthTypeObjectFromString(eDataType, initialValue);
			default:
				// Reached for any ID outside 26 to 109, including class IDs 0 to 25, which belong
				// to create instead.
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");//$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Writes a value back to attribute text using the same ID table as createFromString; for
	 * example ID 52 with the Integer 12 goes through convertIncolTypeToString and gives "12".
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Each case here must call the convert method that pairs with the create method of the
		// same ID in createFromString, or a value saved and read back would come out as a
		// different value or fail to parse.
		switch (eDataType.getClassifierID()) {
			case 26:
				return convertActTypeToString(eDataType, instanceValue);
			case 27:
				return convertConnTypeToString(eDataType, instanceValue);
			case 28:
				return convertConnType1ToString(eDataType, instanceValue);
			case 29:
				return convertDb2ADTypeToString(eDataType, instanceValue);
			case 30:
				return convertDb2opTypeToString(eDataType, instanceValue);
			case 31:
				return convertLparenTypeToString(eDataType, instanceValue);
			case 32:
				return convertLparenType1ToString(eDataType, instanceValue);
			case 33:
				return convertOperTypeToString(eDataType, instanceValue);
			case 34:
				return convertRparenTypeToString(eDataType, instanceValue);
			case 35:
				return convertRparenType1ToString(eDataType, instanceValue);
			case 36:
				return convertTypeTypeToString(eDataType, instanceValue);
			case 37:
				return convertTypeType1ToString(eDataType, instanceValue);
			case 38:
				return convertActTypeObjectToString(eDataType, instanceValue);
			case 39:
				return convertCdateTypeToString(eDataType, instanceValue);
			case 40:
				return convertConnTypeObjectToString(eDataType, instanceValue);
			case 41:
				return convertConnTypeObject1ToString(eDataType, instanceValue);
			case 42:
				return convertCtimeTypeToString(eDataType, instanceValue);
			case 43:
				return convertDb2ADTypeObjectToString(eDataType, instanceValue);
			case 44:
				return convertDb2opTypeObjectToString(eDataType, instanceValue);
			case 45:
				return convertDb2valTypeToString(eDataType, instanceValue);
			case 46:
				return convertDescribeTypeToString(eDataType, instanceValue);
			case 47:
				return convertDsnTypeToString(eDataType, instanceValue);
			case 48:
				return convertDsnType1ToString(eDataType, instanceValue);
			case 49:
				return convertFillerTypeToString(eDataType, instanceValue);
			case 50:
				return convertFromstrTypeToString(eDataType, instanceValue);
			case 51:
				return convertHeadingTypeToString(eDataType, instanceValue);
			case 52:
				return convertIncolTypeToString(eDataType, instanceValue);
			case 53:
				return convertIncolTypeObjectToString(eDataType, instanceValue);
			case 54:
				return convertKeyseqTypeToString(eDataType, instanceValue);
			case 55:
				return convertKeyseqTypeObjectToString(eDataType, instanceValue);
			case 56:
				return convertLangTypeToString(eDataType, instanceValue);
			case 57:
				return convertLengthTypeToString(eDataType, instanceValue);
			case 58:
				return convertLengthTypeObjectToString(eDataType, instanceValue);
			case 59:
				return convertLevelTypeToString(eDataType, instanceValue);
			case 60:
				return convertLevelTypeObjectToString(eDataType, instanceValue);
			case 61:
				return convertLibraryTypeToString(eDataType, instanceValue);
			case 62:
				return convertLibTypeToString(eDataType, instanceValue);
			case 63:
				return convertLibTypeObjectToString(eDataType, instanceValue);
			case 64:
				return convertLparenTypeObjectToString(eDataType, instanceValue);
			case 65:
				return convertLparenTypeObject1ToString(eDataType, instanceValue);
			case 66:
				return convertMaxrcTypeToString(eDataType, instanceValue);
			case 67:
				return convertMaxrcType1ToString(eDataType, instanceValue);
			case 68:
				return convertMaxrcType2ToString(eDataType, instanceValue);
			case 69:
				return convertMaxrcTypeObjectToString(eDataType, instanceValue);
			case 70:
				return convertMaxrcTypeObject1ToString(eDataType, instanceValue);
			case 71:
				return convertMaxrcTypeObject2ToString(eDataType, instanceValue);
			case 72:
				return convertName01TypeToString(eDataType, instanceValue);
			case 73:
				return convertNameTypeToString(eDataType, instanceValue);
			case 74:
				return convertNameType1ToString(eDataType, instanceValue);
			case 75:
				return convertNameType2ToString(eDataType, instanceValue);
			case 76:
				return convertNameType3ToString(eDataType, instanceValue);
			case 77:
				return convertOffsetTypeToString(eDataType, instanceValue);
			case 78:
				return convertOffsetTypeObjectToString(eDataType, instanceValue);
			case 79:
				return convertOperTypeObjectToString(eDataType, instanceValue);
			case 80:
				return convertOutcolTypeToString(eDataType, instanceValue);
			case 81:
				return convertOutcolType1ToString(eDataType, instanceValue);
			case 82:
				return convertOutcolTypeObjectToString(eDataType, instanceValue);
			case 83:
				return convertOutcolTypeObject1ToString(eDataType, instanceValue);
			case 84:
				return convertParmTypeToString(eDataType, instanceValue);
			case 85:
				return convertPatternTypeToString(eDataType, instanceValue);
			case 86:
				return convertRepfromTypeToString(eDataType, instanceValue);
			case 87:
				return convertReptoTypeToString(eDataType, instanceValue);
			case 88:
				return convertRparenTypeObjectToString(eDataType, instanceValue);
			case 89:
				return convertRparenTypeObject1ToString(eDataType, instanceValue);
			case 90:
				return convertSegdescTypeToString(eDataType, instanceValue);
			case 91:
				return convertSegmentTypeToString(eDataType, instanceValue);
			case 92:
				return convertSegnameTypeToString(eDataType, instanceValue);
			case 93:
				return convertSeqTypeToString(eDataType, instanceValue);
			case 94:
				return convertSeqType1ToString(eDataType, instanceValue);
			case 95:
				return convertSeqTypeObjectToString(eDataType, instanceValue);
			case 96:
				return convertSeqTypeObject1ToString(eDataType, instanceValue);
			case 97:
				return convertStartTypeToString(eDataType, instanceValue);
			case 98:
				return convertSymTypeToString(eDataType, instanceValue);
			case 99:
				return convertSymTypeObjectToString(eDataType, instanceValue);
			case 100:
				return convertSyslibTypeToString(eDataType, instanceValue);
			case 101:
				return convertTostrTypeToString(eDataType, instanceValue);
			case 102:
				return convertTypeType2ToString(eDataType, instanceValue);
			case 103:
				return convertTypeTypeObjectToString(eDataType, instanceValue);
			case 104:
				return convertTypeTypeObject1ToString(eDataType, instanceValue);
			case 105:
				return convertTypeTypeObject2ToString(eDataType, instanceValue);
			case 106:
				return convertUdateTypeToString(eDataType, instanceValue);
			case 107:
				return convertUtimeTypeToString(eDataType, instanceValue);
			case 108:
				return convertWidthTypeToString(eDataType, instanceValue);
			case 109:
				return convertWidthTypeObjectToString(eDataType, instanceValue);
			default:
				// Like the default of createFromString, any ID outside 26 to 109 is rejected
				// rather than converted some other way.
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");//$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Reached from create for ID 0 and callable directly through the TemplateFactory interface;
	 * each call builds a separate AsmtypeImpl that belongs to no container until the caller adds
	 * it to one.
	 */
	@Override
	public Asmtype createAsmtype() {
		AsmtypeImpl asmtype = new AsmtypeImpl();
		return asmtype;
	}

	/**
	 * ID 1; a new BylinetypeImpl per call, with nothing cached, so two calls never share an
	 * object.
	 */
	@Override
	public Bylinetype createBylinetype() {
		BylinetypeImpl bylinetype = new BylinetypeImpl();
		return bylinetype;
	}

	/**
	 * ID 2; returned through the Coboltype interface, so callers depend only on the interface and
	 * not on the Impl class.
	 */
	@Override
	public Coboltype createCoboltype() {
		CoboltypeImpl coboltype = new CoboltypeImpl();
		return coboltype;
	}

	/**
	 * ID 3; the new CopybooksTypeImpl is in no resource, so it is not saved until the caller
	 * places it in a containment feature of an object that is.
	 */
	@Override
	public CopybooksType createCopybooksType() {
		CopybooksTypeImpl copybooksType = new CopybooksTypeImpl();
		return copybooksType;
	}

	/**
	 * ID 4; builds a CreateCtypeImpl and sets none of its features, leaving them at the Impl
	 * class's own defaults.
	 */
	@Override
	public CreateCtype createCreateCtype() {
		CreateCtypeImpl createCtype = new CreateCtypeImpl();
		return createCtype;
	}

	/**
	 * ID 5; returns a new CreateDTtypeImpl.
	 */
	@Override
	public CreateDTtype createCreateDTtype() {
		CreateDTtypeImpl createDTtype = new CreateDTtypeImpl();
		return createDTtype;
	}

	/**
	 * ID 6; takes no arguments, so any configuration of the CreateNtypeImpl happens through
	 * setters after it is returned.
	 */
	@Override
	public CreateNtype createCreateNtype() {
		CreateNtypeImpl createNtype = new CreateNtypeImpl();
		return createNtype;
	}

	/**
	 * ID 7; one new CriteriatypeImpl per call.
	 */
	@Override
	public Criteriatype createCriteriatype() {
		CriteriatypeImpl criteriatype = new CriteriatypeImpl();
		return criteriatype;
	}

	/**
	 * ID 8; returns a new Db2critTypeImpl.
	 */
	@Override
	public Db2critType createDb2critType() {
		Db2critTypeImpl db2critType = new Db2critTypeImpl();
		return db2critType;
	}

	/**
	 * ID 9; returns a new Db2lineTypeImpl.
	 */
	@Override
	public Db2lineType createDb2lineType() {
		Db2lineTypeImpl db2lineType = new Db2lineTypeImpl();
		return db2lineType;
	}

	/**
	 * ID 10; the document root is built like every other class here, and linking it to its content
	 * is left to the caller.
	 */
	@Override
	public DocumentRoot createDocumentRoot() {
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	/**
	 * ID 11; returns a new ExitprogtypeImpl.
	 */
	@Override
	public Exitprogtype createExitprogtype() {
		ExitprogtypeImpl exitprogtype = new ExitprogtypeImpl();
		return exitprogtype;
	}

	/**
	 * ID 12; returns a new LayouttypeImpl.
	 */
	@Override
	public Layouttype createLayouttype() {
		LayouttypeImpl layouttype = new LayouttypeImpl();
		return layouttype;
	}

	/**
	 * ID 13; returns a new LenfldtypeImpl.
	 */
	@Override
	public Lenfldtype createLenfldtype() {
		LenfldtypeImpl lenfldtype = new LenfldtypeImpl();
		return lenfldtype;
	}

	/**
	 * ID 14; returns a new MemberTypeImpl.
	 */
	@Override
	public MemberType createMemberType() {
		MemberTypeImpl memberType = new MemberTypeImpl();
		return memberType;
	}

	/**
	 * ID 15; returns a new PlitypeImpl.
	 */
	@Override
	public Plitype createPlitype() {
		PlitypeImpl plitype = new PlitypeImpl();
		return plitype;
	}

	/**
	 * ID 16; returns a new RangetypeImpl.
	 */
	@Override
	public Rangetype createRangetype() {
		RangetypeImpl rangetype = new RangetypeImpl();
		return rangetype;
	}

	/**
	 * ID 17; returns a new RedefinetypeImpl.
	 */
	@Override
	public Redefinetype createRedefinetype() {
		RedefinetypeImpl redefinetype = new RedefinetypeImpl();
		return redefinetype;
	}

	/**
	 * ID 18; returns a new ReplaceTypeImpl.
	 */
	@Override
	public ReplaceType createReplaceType() {
		ReplaceTypeImpl replaceType = new ReplaceTypeImpl();
		return replaceType;
	}

	/**
	 * ID 19; returns a new ScrambletypeImpl.
	 */
	@Override
	public Scrambletype createScrambletype() {
		ScrambletypeImpl scrambletype = new ScrambletypeImpl();
		return scrambletype;
	}

	/**
	 * ID 20; returns a new SdsntypeImpl.
	 */
	@Override
	public Sdsntype createSdsntype() {
		SdsntypeImpl sdsntype = new SdsntypeImpl();
		return sdsntype;
	}

	/**
	 * ID 21; returns a new SourcerangetypeImpl.
	 */
	@Override
	public Sourcerangetype createSourcerangetype() {
		SourcerangetypeImpl sourcerangetype = new SourcerangetypeImpl();
		return sourcerangetype;
	}

	/**
	 * ID 22; returns a new SymboltypeImpl.
	 */
	@Override
	public Symboltype createSymboltype() {
		SymboltypeImpl symboltype = new SymboltypeImpl();
		return symboltype;
	}

	/**
	 * ID 23; returns a new TemplateTypeImpl, unattached like every other object this factory
	 * creates.
	 */
	@Override
	public TemplateType createTemplateType() {
		TemplateTypeImpl templateType = new TemplateTypeImpl();
		return templateType;
	}

	/**
	 * ID 24; returns a new TranslatetypeImpl.
	 */
	@Override
	public Translatetype createTranslatetype() {
		TranslatetypeImpl translatetype = new TranslatetypeImpl();
		return translatetype;
	}

	/**
	 * ID 25, the highest class ID handled by create; returns a new ValuetypeImpl.
	 */
	@Override
	public Valuetype createValuetype() {
		ValuetypeImpl valuetype = new ValuetypeImpl();
		return valuetype;
	}

	/**
	 * ID 26, and ID 38 through its Object wrapper. Resolves the text with ActType.get; a null
	 * result means no enumerator matched, and the method throws instead of passing null back to
	 * the caller.
	 */
	public ActType createActTypeFromString(EDataType eDataType, String initialValue) {
		ActType result = ActType.get(initialValue);
		// The data type argument is used only to name the type in this message; the rejected text
		// is quoted exactly as given.
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Inverse of the method above: null stays null, any other value is written as its toString,
	 * which is the text createActTypeFromString later hands to ActType.get.
	 */
	public String convertActTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 27, and ID 40 through createConnTypeObjectFromString; same lookup-or-throw pattern, using
	 * ConnType.get.
	 */
	public ConnType createConnTypeFromString(EDataType eDataType, String initialValue) {
		ConnType result = ConnType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Writes a ConnType value back through toString; a null value gives null rather than the text
	 * "null".
	 */
	public String convertConnTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 28, and ID 41 through the Object1 wrapper; ConnType1 is resolved by its own get, separate
	 * from ConnType's.
	 */
	public ConnType1 createConnType1FromString(EDataType eDataType, String initialValue) {
		ConnType1 result = ConnType1.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * ConnType1 counterpart of convertConnTypeToString, with the same null handling.
	 */
	public String convertConnType1ToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 29, and ID 43 through createDb2ADTypeObjectFromString; throws IllegalArgumentException
	 * when Db2ADType.get returns null.
	 */
	public Db2ADType createDb2ADTypeFromString(EDataType eDataType, String initialValue) {
		Db2ADType result = Db2ADType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of a Db2ADType value.
	 */
	public String convertDb2ADTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 30, and ID 44 through its wrapper; lookup-or-throw with Db2opType.get.
	 */
	public Db2opType createDb2opTypeFromString(EDataType eDataType, String initialValue) {
		Db2opType result = Db2opType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of a Db2opType value.
	 */
	public String convertDb2opTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 31, and ID 64 through createLparenTypeObjectFromString.
	 */
	public LparenType createLparenTypeFromString(EDataType eDataType, String initialValue) {
		LparenType result = LparenType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of an LparenType value.
	 */
	public String convertLparenTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 32, and ID 65 through createLparenTypeObject1FromString.
	 */
	public LparenType1 createLparenType1FromString(EDataType eDataType, String initialValue) {
		LparenType1 result = LparenType1.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of an LparenType1 value.
	 */
	public String convertLparenType1ToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 33, and ID 79 through createOperTypeObjectFromString.
	 */
	public OperType createOperTypeFromString(EDataType eDataType, String initialValue) {
		OperType result = OperType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of an OperType value.
	 */
	public String convertOperTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 34, and ID 88 through createRparenTypeObjectFromString.
	 */
	public RparenType createRparenTypeFromString(EDataType eDataType, String initialValue) {
		RparenType result = RparenType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of an RparenType value.
	 */
	public String convertRparenTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 35, and ID 89 through createRparenTypeObject1FromString.
	 */
	public RparenType1 createRparenType1FromString(EDataType eDataType, String initialValue) {
		RparenType1 result = RparenType1.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of an RparenType1 value.
	 */
	public String convertRparenType1ToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 36, and also ID 104, whose wrapper createTypeTypeObject1FromString forwards here.
	 */
	public TypeType createTypeTypeFromString(EDataType eDataType, String initialValue) {
		TypeType result = TypeType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of a TypeType value.
	 */
	public String convertTypeTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 102, and ID 105 through its wrapper. Unlike TypeType and TypeType1 this type holds an
	 * integer: the XML type factory parses the text as an xsd int, so "3" gives the Integer 3, and
	 * text that factory cannot parse makes the call throw instead of returning a value.
	 */
	public Integer createTypeType2FromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	/**
	 * Writes the integer through the same XML int conversion, so a value read as "3" is written
	 * back as "3".
	 */
	public String convertTypeType2ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 38; ignores the data type passed in and uses ACT_TYPE, so a message for bad text names
	 * the base enumeration rather than this Object type.
	 */
	public ActType createActTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createActTypeFromString(TemplatePackage.Literals.ACT_TYPE, initialValue);
	}

	/**
	 * Substitutes ACT_TYPE on the way out as well; since the base converter never reads its data
	 * type, the result is just the enumerator's toString or null.
	 */
	public String convertActTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertActTypeToString(TemplatePackage.Literals.ACT_TYPE, instanceValue);
	}

	/**
	 * ID 39; plain string type, where the XML STRING conversion gives the text back as a String,
	 * which the cast relies on.
	 */
	public String createCdateTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	/**
	 * Inverse of the method above through the same XML STRING conversion.
	 */
	public String convertCdateTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 40; forwards with CONN_TYPE in place of the given data type, so parsing and errors follow
	 * ConnType.
	 */
	public ConnType createConnTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createConnTypeFromString(TemplatePackage.Literals.CONN_TYPE, initialValue);
	}

	/**
	 * Writes through convertConnTypeToString with CONN_TYPE substituted.
	 */
	public String convertConnTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertConnTypeToString(TemplatePackage.Literals.CONN_TYPE, instanceValue);
	}

	/**
	 * ID 41; forwards to the ConnType1 parser with CONN_TYPE1 substituted.
	 */
	public ConnType1 createConnTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createConnType1FromString(TemplatePackage.Literals.CONN_TYPE1, initialValue);
	}

	/**
	 * Writes through convertConnType1ToString with CONN_TYPE1 substituted.
	 */
	public String convertConnTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertConnType1ToString(TemplatePackage.Literals.CONN_TYPE1, instanceValue);
	}

	/**
	 * ID 42; handled as a plain string by the XML STRING conversion, the same path as ID 39.
	 */
	public String createCtimeTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	/**
	 * Inverse of createCtimeTypeFromString.
	 */
	public String convertCtimeTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 43; forwards to the Db2ADType parser with DB2_AD_TYPE substituted.
	 */
	public Db2ADType createDb2ADTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createDb2ADTypeFromString(TemplatePackage.Literals.DB2_AD_TYPE, initialValue);
	}

	/**
	 * Writes through the Db2ADType converter with DB2_AD_TYPE substituted.
	 */
	public String convertDb2ADTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertDb2ADTypeToString(TemplatePackage.Literals.DB2_AD_TYPE, instanceValue);
	}

	/**
	 * ID 44; forwards to the Db2opType parser with DB2OP_TYPE substituted.
	 */
	public Db2opType createDb2opTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createDb2opTypeFromString(TemplatePackage.Literals.DB2OP_TYPE, initialValue);
	}

	/**
	 * Writes through the Db2opType converter with DB2OP_TYPE substituted.
	 */
	public String convertDb2opTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertDb2opTypeToString(TemplatePackage.Literals.DB2OP_TYPE, instanceValue);
	}

	/**
	 * ID 45; plain string, even though the related Db2 types at 29 and 30 are enumerations.
	 */
	public String createDb2valTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	/**
	 * Inverse of createDb2valTypeFromString through the XML STRING conversion.
	 */
	public String convertDb2valTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 46; plain string through the XML STRING conversion.
	 */
	public String createDescribeTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertDescribeTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 47; plain string, parsed the same way as DsnType1 at ID 48.
	 */
	public String createDsnTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertDsnTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 48; separate data type from ID 47 but the same string conversion.
	 */
	public String createDsnType1FromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertDsnType1ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 49; plain string through the XML STRING conversion.
	 */
	public String createFillerTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertFillerTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 50; plain string, paired with TostrType at ID 101, which uses the same conversion.
	 */
	public String createFromstrTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertFromstrTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 51; plain string through the XML STRING conversion.
	 */
	public String createHeadingTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertHeadingTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 52; parses an xsd int, so "12" gives the Integer 12 and non-numeric text makes the XML
	 * type factory throw.
	 */
	public Integer createIncolTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	/**
	 * Writes an Integer back as decimal text through the XML int conversion.
	 */
	public String convertIncolTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 53 wraps INCOL_TYPE at ID 52: the value is the same Integer either way, only the
	 * classifier differs.
	 */
	public Integer createIncolTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createIncolTypeFromString(TemplatePackage.Literals.INCOL_TYPE, initialValue);
	}

	/**
	 * Writes through convertIncolTypeToString with INCOL_TYPE substituted.
	 */
	public String convertIncolTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertIncolTypeToString(TemplatePackage.Literals.INCOL_TYPE, instanceValue);
	}

	/**
	 * ID 54; integer parsed through the XML int conversion.
	 */
	public Integer createKeyseqTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertKeyseqTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 55; forwards to the KeyseqType parser with KEYSEQ_TYPE substituted.
	 */
	public Integer createKeyseqTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createKeyseqTypeFromString(TemplatePackage.Literals.KEYSEQ_TYPE, initialValue);
	}

	public String convertKeyseqTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertKeyseqTypeToString(TemplatePackage.Literals.KEYSEQ_TYPE, instanceValue);
	}

	/**
	 * ID 56; plain string through the XML STRING conversion.
	 */
	public String createLangTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertLangTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 57; integer, so "80" gives the Integer 80.
	 */
	public Integer createLengthTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertLengthTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 58; forwards to the LengthType parser with LENGTH_TYPE substituted.
	 */
	public Integer createLengthTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createLengthTypeFromString(TemplatePackage.Literals.LENGTH_TYPE, initialValue);
	}

	public String convertLengthTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertLengthTypeToString(TemplatePackage.Literals.LENGTH_TYPE, instanceValue);
	}

	/**
	 * ID 59; integer parsed through the XML int conversion.
	 */
	public Integer createLevelTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertLevelTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 60; forwards to the LevelType parser with LEVEL_TYPE substituted.
	 */
	public Integer createLevelTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createLevelTypeFromString(TemplatePackage.Literals.LEVEL_TYPE, initialValue);
	}

	public String convertLevelTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertLevelTypeToString(TemplatePackage.Literals.LEVEL_TYPE, instanceValue);
	}

	/**
	 * ID 61; plain string, unlike LibType at ID 62, which holds an integer, so the two must not be
	 * swapped in the switches.
	 */
	public String createLibraryTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertLibraryTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 62; integer through the XML int conversion.
	 */
	public Integer createLibTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertLibTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 63; forwards to the LibType parser with LIB_TYPE substituted.
	 */
	public Integer createLibTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createLibTypeFromString(TemplatePackage.Literals.LIB_TYPE, initialValue);
	}

	public String convertLibTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertLibTypeToString(TemplatePackage.Literals.LIB_TYPE, instanceValue);
	}

	/**
	 * ID 64; forwards to the LparenType enumeration parser with LPAREN_TYPE substituted.
	 */
	public LparenType createLparenTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createLparenTypeFromString(TemplatePackage.Literals.LPAREN_TYPE, initialValue);
	}

	public String convertLparenTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertLparenTypeToString(TemplatePackage.Literals.LPAREN_TYPE, instanceValue);
	}

	/**
	 * ID 65; forwards to the LparenType1 enumeration parser with LPAREN_TYPE1 substituted.
	 */
	public LparenType1 createLparenTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createLparenType1FromString(TemplatePackage.Literals.LPAREN_TYPE1, initialValue);
	}

	public String convertLparenTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertLparenType1ToString(TemplatePackage.Literals.LPAREN_TYPE1, instanceValue);
	}

	/**
	 * ID 66; integer through the XML int conversion.
	 */
	public Integer createMaxrcTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertMaxrcTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 67; same integer parsing as ID 66 under a separate data type.
	 */
	public Integer createMaxrcType1FromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertMaxrcType1ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 68; same integer parsing as IDs 66 and 67.
	 */
	public Integer createMaxrcType2FromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertMaxrcType2ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 69; forwards to the MaxrcType parser with MAXRC_TYPE substituted.
	 */
	public Integer createMaxrcTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createMaxrcTypeFromString(TemplatePackage.Literals.MAXRC_TYPE, initialValue);
	}

	public String convertMaxrcTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertMaxrcTypeToString(TemplatePackage.Literals.MAXRC_TYPE, instanceValue);
	}

	/**
	 * ID 70; forwards to the MaxrcType1 parser with MAXRC_TYPE1 substituted.
	 */
	public Integer createMaxrcTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createMaxrcType1FromString(TemplatePackage.Literals.MAXRC_TYPE1, initialValue);
	}

	public String convertMaxrcTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertMaxrcType1ToString(TemplatePackage.Literals.MAXRC_TYPE1, instanceValue);
	}

	/**
	 * ID 71; forwards to the MaxrcType2 parser with MAXRC_TYPE2 substituted.
	 */
	public Integer createMaxrcTypeObject2FromString(EDataType eDataType, String initialValue) {
		return createMaxrcType2FromString(TemplatePackage.Literals.MAXRC_TYPE2, initialValue);
	}

	public String convertMaxrcTypeObject2ToString(EDataType eDataType, Object instanceValue) {
		return convertMaxrcType2ToString(TemplatePackage.Literals.MAXRC_TYPE2, instanceValue);
	}

	/**
	 * ID 72; plain string through the XML STRING conversion.
	 */
	public String createName01TypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertName01TypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 73; plain string, as are the numbered variants at IDs 74 to 76.
	 */
	public String createNameTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertNameTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 74; plain string through the XML STRING conversion.
	 */
	public String createNameType1FromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertNameType1ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 75; plain string through the XML STRING conversion.
	 */
	public String createNameType2FromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertNameType2ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 76; plain string through the XML STRING conversion.
	 */
	public String createNameType3FromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertNameType3ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 77; integer through the XML int conversion.
	 */
	public Integer createOffsetTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertOffsetTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 78; forwards to the OffsetType parser with OFFSET_TYPE substituted.
	 */
	public Integer createOffsetTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createOffsetTypeFromString(TemplatePackage.Literals.OFFSET_TYPE, initialValue);
	}

	public String convertOffsetTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertOffsetTypeToString(TemplatePackage.Literals.OFFSET_TYPE, instanceValue);
	}

	/**
	 * ID 79; forwards to the OperType enumeration parser with OPER_TYPE substituted, so bad text
	 * still throws.
	 */
	public OperType createOperTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createOperTypeFromString(TemplatePackage.Literals.OPER_TYPE, initialValue);
	}

	public String convertOperTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertOperTypeToString(TemplatePackage.Literals.OPER_TYPE, instanceValue);
	}

	/**
	 * ID 80; integer through the XML int conversion.
	 */
	public Integer createOutcolTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertOutcolTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 81; same integer parsing as ID 80 under a separate data type.
	 */
	public Integer createOutcolType1FromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertOutcolType1ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 82; forwards to the OutcolType parser with OUTCOL_TYPE substituted.
	 */
	public Integer createOutcolTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createOutcolTypeFromString(TemplatePackage.Literals.OUTCOL_TYPE, initialValue);
	}

	public String convertOutcolTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertOutcolTypeToString(TemplatePackage.Literals.OUTCOL_TYPE, instanceValue);
	}

	/**
	 * ID 83; forwards to the OutcolType1 parser with OUTCOL_TYPE1 substituted.
	 */
	public Integer createOutcolTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createOutcolType1FromString(TemplatePackage.Literals.OUTCOL_TYPE1, initialValue);
	}

	public String convertOutcolTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertOutcolType1ToString(TemplatePackage.Literals.OUTCOL_TYPE1, instanceValue);
	}

	/**
	 * ID 84; plain string through the XML STRING conversion.
	 */
	public String createParmTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertParmTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 85; plain string, so the text is stored as given and not compiled or checked here.
	 */
	public String createPatternTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertPatternTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 86; plain string, converted the same way as ReptoType at ID 87.
	 */
	public String createRepfromTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertRepfromTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 87; plain string through the XML STRING conversion.
	 */
	public String createReptoTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertReptoTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 88; forwards to the RparenType enumeration parser with RPAREN_TYPE substituted.
	 */
	public RparenType createRparenTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createRparenTypeFromString(TemplatePackage.Literals.RPAREN_TYPE, initialValue);
	}

	public String convertRparenTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertRparenTypeToString(TemplatePackage.Literals.RPAREN_TYPE, instanceValue);
	}

	/**
	 * ID 89; forwards to the RparenType1 enumeration parser with RPAREN_TYPE1 substituted.
	 */
	public RparenType1 createRparenTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createRparenType1FromString(TemplatePackage.Literals.RPAREN_TYPE1, initialValue);
	}

	public String convertRparenTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertRparenType1ToString(TemplatePackage.Literals.RPAREN_TYPE1, instanceValue);
	}

	/**
	 * ID 90; plain string through the XML STRING conversion.
	 */
	public String createSegdescTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertSegdescTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 91; plain string through the XML STRING conversion.
	 */
	public String createSegmentTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertSegmentTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 92; plain string through the XML STRING conversion.
	 */
	public String createSegnameTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertSegnameTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 93; integer through the XML int conversion.
	 */
	public Integer createSeqTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertSeqTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 94; same integer parsing as ID 93 under a separate data type.
	 */
	public Integer createSeqType1FromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertSeqType1ToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 95; forwards to the SeqType parser with SEQ_TYPE substituted.
	 */
	public Integer createSeqTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createSeqTypeFromString(TemplatePackage.Literals.SEQ_TYPE, initialValue);
	}

	public String convertSeqTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertSeqTypeToString(TemplatePackage.Literals.SEQ_TYPE, instanceValue);
	}

	/**
	 * ID 96; forwards to the SeqType1 parser with SEQ_TYPE1 substituted.
	 */
	public Integer createSeqTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createSeqType1FromString(TemplatePackage.Literals.SEQ_TYPE1, initialValue);
	}

	public String convertSeqTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertSeqType1ToString(TemplatePackage.Literals.SEQ_TYPE1, instanceValue);
	}

	/**
	 * ID 97; plain string, so the text is kept as it is even when it contains only digits.
	 */
	public String createStartTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertStartTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 98; integer through the XML int conversion.
	 */
	public Integer createSymTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertSymTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 99; forwards to the SymType parser with SYM_TYPE substituted.
	 */
	public Integer createSymTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createSymTypeFromString(TemplatePackage.Literals.SYM_TYPE, initialValue);
	}

	public String convertSymTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertSymTypeToString(TemplatePackage.Literals.SYM_TYPE, instanceValue);
	}

	/**
	 * ID 100; plain string through the XML STRING conversion.
	 */
	public String createSyslibTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertSyslibTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 101; plain string through the XML STRING conversion.
	 */
	public String createTostrTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertTostrTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 37, and ID 103 through createTypeTypeObjectFromString; lookup-or-throw with
	 * TypeType1.get.
	 */
	public TypeType1 createTypeType1FromString(EDataType eDataType, String initialValue) {
		TypeType1 result = TypeType1.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	/**
	 * Null-preserving toString of a TypeType1 value.
	 */
	public String convertTypeType1ToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ID 103 forwards to the TypeType1 conversion with TYPE_TYPE1, while ID 104 below forwards to
	 * TypeType; the case for each ID in both switches has to keep this same pairing.
	 */
	public TypeType1 createTypeTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createTypeType1FromString(TemplatePackage.Literals.TYPE_TYPE1, initialValue);
	}

	/**
	 * Writes through convertTypeType1ToString with TYPE_TYPE1 substituted.
	 */
	public String convertTypeTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertTypeType1ToString(TemplatePackage.Literals.TYPE_TYPE1, instanceValue);
	}

	/**
	 * ID 104; forwards to the TypeType enumeration parser with TYPE_TYPE substituted.
	 */
	public TypeType createTypeTypeObject1FromString(EDataType eDataType, String initialValue) {
		return createTypeTypeFromString(TemplatePackage.Literals.TYPE_TYPE, initialValue);
	}

	/**
	 * Writes through convertTypeTypeToString with TYPE_TYPE substituted.
	 */
	public String convertTypeTypeObject1ToString(EDataType eDataType, Object instanceValue) {
		return convertTypeTypeToString(TemplatePackage.Literals.TYPE_TYPE, instanceValue);
	}

	/**
	 * ID 105; forwards to the integer parser of ID 102 with TYPE_TYPE2 substituted.
	 */
	public Integer createTypeTypeObject2FromString(EDataType eDataType, String initialValue) {
		return createTypeType2FromString(TemplatePackage.Literals.TYPE_TYPE2, initialValue);
	}

	/**
	 * Writes through convertTypeType2ToString with TYPE_TYPE2 substituted.
	 */
	public String convertTypeTypeObject2ToString(EDataType eDataType, Object instanceValue) {
		return convertTypeType2ToString(TemplatePackage.Literals.TYPE_TYPE2, instanceValue);
	}

	/**
	 * ID 106; plain string through the XML STRING conversion.
	 */
	public String createUdateTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertUdateTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 107; plain string through the XML STRING conversion.
	 */
	public String createUtimeTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertUtimeTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * ID 108; integer through the XML int conversion.
	 */
	public Integer createWidthTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertWidthTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * ID 109, the highest data type ID either switch handles; forwards to the WidthType parser
	 * with WIDTH_TYPE substituted.
	 */
	public Integer createWidthTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createWidthTypeFromString(TemplatePackage.Literals.WIDTH_TYPE, initialValue);
	}

	/**
	 * Writes through convertWidthTypeToString with WIDTH_TYPE substituted.
	 */
	public String convertWidthTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertWidthTypeToString(TemplatePackage.Literals.WIDTH_TYPE, instanceValue);
	}

	/**
	 * Casts the package held by EFactoryImpl, so it assumes this factory has been attached to the
	 * template package; a null package passes through the cast as null.
	 */
	@Override
	public TemplatePackage getTemplatePackage() {
		return (TemplatePackage)getEPackage();
	}

	/**
	 * Static shortcut to the package singleton that needs no factory instance and does not read
	 * getEPackage, so its result does not depend on which package this factory was attached to.
	 */
	@Deprecated
	public static TemplatePackage getPackage() {
		return TemplatePackage.eINSTANCE;
	}

} //TemplateFactoryImpl
