/*
 * Builds the EMF metamodel for template documents and exposes it through typed getters: 26
 * classes, 12 enums and 72 data types, with their features, multiplicities and XML mapping. The
 * static init() gets one package instance, either the one already in the global package registry
 * or a new one, and runs the build steps in a fixed order. createPackageContents() allocates every
 * classifier and feature, initializePackageContents() names, types and bounds them, a validator is
 * registered through a lazy descriptor, and the package is frozen. Feature getters read each
 * class's feature list by position, so they depend on the creation order in
 * createPackageContents(). createExtendedMetaDataAnnotations() attaches the XML element and
 * attribute names, content kinds and value facets used when templates are read, written or
 * checked.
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
import com.ibm.ftt.dataeditor.model.template.util.TemplateValidator;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class TemplatePackageImpl extends EPackageImpl implements TemplatePackage {
	/**
	 * Metamodel handles start as null and are assigned once by createPackageContents(). Every
	 * getter returns them unchanged, so a class getter called before that step returns null, and a
	 * feature getter throws NullPointerException when it dereferences the null class. init()
	 * always runs the build first, so callers that go through init() never see the null state.
	 */
	private EClass asmtypeEClass = null;

	private EClass bylinetypeEClass = null;

	private EClass coboltypeEClass = null;

	private EClass copybooksTypeEClass = null;

	private EClass createCtypeEClass = null;

	private EClass createDTtypeEClass = null;

	private EClass createNtypeEClass = null;

	private EClass criteriatypeEClass = null;

	private EClass db2critTypeEClass = null;

	private EClass db2lineTypeEClass = null;

	private EClass documentRootEClass = null;

	private EClass exitprogtypeEClass = null;

	private EClass layouttypeEClass = null;

	private EClass lenfldtypeEClass = null;

	private EClass memberTypeEClass = null;

	private EClass plitypeEClass = null;

	private EClass rangetypeEClass = null;

	private EClass redefinetypeEClass = null;

	private EClass replaceTypeEClass = null;

	private EClass scrambletypeEClass = null;

	private EClass sdsntypeEClass = null;

	private EClass sourcerangetypeEClass = null;

	private EClass symboltypeEClass = null;

	private EClass templateTypeEClass = null;

	private EClass translatetypeEClass = null;

	private EClass valuetypeEClass = null;

	/**
	 * Enum classifiers get IDs 26 to 37, after the last class ID 25. createPackageContents() only
	 * creates them empty; initializePackageContents() binds each one to its Java enum class and
	 * adds its literals in a fixed order.
	 */
	private EEnum actTypeEEnum = null;

	private EEnum connTypeEEnum = null;

	private EEnum connType1EEnum = null;

	private EEnum db2ADTypeEEnum = null;

	private EEnum db2opTypeEEnum = null;

	private EEnum lparenTypeEEnum = null;

	private EEnum lparenType1EEnum = null;

	private EEnum operTypeEEnum = null;

	private EEnum rparenTypeEEnum = null;

	private EEnum rparenType1EEnum = null;

	private EEnum typeTypeEEnum = null;

	private EEnum typeType1EEnum = null;

	/**
	 * Data types get IDs 38 to 109, the last in the package. Each is bound to String, int, Integer
	 * or one of this model's enum classes in initializePackageContents(). The "Object" variants
	 * pair with a base type, and their annotations record that base type by XML name.
	 */
	private EDataType actTypeObjectEDataType = null;

	private EDataType cdateTypeEDataType = null;

	private EDataType connTypeObjectEDataType = null;

	private EDataType connTypeObject1EDataType = null;

	private EDataType ctimeTypeEDataType = null;

	private EDataType db2ADTypeObjectEDataType = null;

	private EDataType db2opTypeObjectEDataType = null;

	/**
	 * String type used by the required db2val element of Db2lineType. Its annotation allows 0 to
	 * 255 characters, so the value must be present but may be empty.
	 */
	private EDataType db2valTypeEDataType = null;

	private EDataType describeTypeEDataType = null;

	private EDataType dsnTypeEDataType = null;

	private EDataType dsnType1EDataType = null;

	private EDataType fillerTypeEDataType = null;

	private EDataType fromstrTypeEDataType = null;

	private EDataType headingTypeEDataType = null;

	private EDataType incolTypeEDataType = null;

	private EDataType incolTypeObjectEDataType = null;

	private EDataType keyseqTypeEDataType = null;

	private EDataType keyseqTypeObjectEDataType = null;

	private EDataType langTypeEDataType = null;

	private EDataType lengthTypeEDataType = null;

	private EDataType lengthTypeObjectEDataType = null;

	private EDataType levelTypeEDataType = null;

	private EDataType levelTypeObjectEDataType = null;

	private EDataType libraryTypeEDataType = null;

	private EDataType libTypeEDataType = null;

	private EDataType libTypeObjectEDataType = null;

	private EDataType lparenTypeObjectEDataType = null;

	private EDataType lparenTypeObject1EDataType = null;

	private EDataType maxrcTypeEDataType = null;

	private EDataType maxrcType1EDataType = null;

	private EDataType maxrcType2EDataType = null;

	private EDataType maxrcTypeObjectEDataType = null;

	private EDataType maxrcTypeObject1EDataType = null;

	private EDataType maxrcTypeObject2EDataType = null;

	private EDataType name01TypeEDataType = null;

	private EDataType nameTypeEDataType = null;

	private EDataType nameType1EDataType = null;

	private EDataType nameType2EDataType = null;

	private EDataType nameType3EDataType = null;

	private EDataType offsetTypeEDataType = null;

	private EDataType offsetTypeObjectEDataType = null;

	private EDataType operTypeObjectEDataType = null;

	private EDataType outcolTypeEDataType = null;

	private EDataType outcolType1EDataType = null;

	private EDataType outcolTypeObjectEDataType = null;

	private EDataType outcolTypeObject1EDataType = null;

	private EDataType parmTypeEDataType = null;

	private EDataType patternTypeEDataType = null;

	private EDataType repfromTypeEDataType = null;

	private EDataType reptoTypeEDataType = null;

	private EDataType rparenTypeObjectEDataType = null;

	private EDataType rparenTypeObject1EDataType = null;

	private EDataType segdescTypeEDataType = null;

	private EDataType segmentTypeEDataType = null;

	private EDataType segnameTypeEDataType = null;

	private EDataType seqTypeEDataType = null;

	private EDataType seqType1EDataType = null;

	private EDataType seqTypeObjectEDataType = null;

	private EDataType seqTypeObject1EDataType = null;

	private EDataType startTypeEDataType = null;

	private EDataType symTypeEDataType = null;

	private EDataType symTypeObjectEDataType = null;

	private EDataType syslibTypeEDataType = null;

	private EDataType tostrTypeEDataType = null;

	/**
	 * Unlike its TypeType neighbours this is not an enum. It is an int data type bounded 0 to 4 by
	 * its annotation, and it types the type attribute of Scrambletype.
	 */
	private EDataType typeType2EDataType = null;

	/**
	 * These names cross over. TypeTypeObject wraps the TypeType1 enum, which is criteria's type,
	 * and TypeTypeObject1 wraps TypeType, which is symbol's type. Both the initEDataType calls and
	 * the annotations confirm this.
	 */
	private EDataType typeTypeObjectEDataType = null;

	private EDataType typeTypeObject1EDataType = null;

	private EDataType typeTypeObject2EDataType = null;

	private EDataType udateTypeEDataType = null;

	private EDataType utimeTypeEDataType = null;

	private EDataType widthTypeEDataType = null;

	private EDataType widthTypeObjectEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b> for the package's
	 * namespace URI.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private TemplatePackageImpl() {
		// Hands the namespace URI and the shared factory to EPackageImpl. That superclass
		// constructor puts the new instance into the global package registry under the URI, which
		// is the entry init() looks up. The factory passed here is also what getTemplateFactory()
		// later casts back.
		super("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd", TemplateFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared by every caller in the class loader. Once it is true, init() skips
	 * all building and only looks the package up in the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, or returns the registered package if it has already been
	 * initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static TemplatePackage init() {
		// This fast path returns the registry entry for the namespace URI. That is the same
		// instance built on the first call, because the constructor registered it.
		if (isInited) return (TemplatePackage)EPackage.Registry.INSTANCE.getEPackage("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd");

		// Obtain or create and register package
		TemplatePackageImpl theTemplatePackage = (TemplatePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd") instanceof TemplatePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd") : new TemplatePackageImpl());

		// The flag is set before the contents are built, not after. A call to init() reached while
		// building is still in progress therefore returns the registered, partly built instance
		// instead of starting a second build. The steps that follow must keep their order.
		// XMLTypePackage is touched first so it is registered before initializePackageContents()
		// fetches its string, int, boolean and float types from the registry. Classifiers must
		// exist before they are typed, and freeze() marks the finished metadata as fixed, so it
		// comes last.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theTemplatePackage.createPackageContents();

		// Initialize created meta-data
		theTemplatePackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put
			(theTemplatePackage, 
			 new EValidator.Descriptor() {
				 // The validator is handed over through a descriptor. TemplateValidator.INSTANCE
				 // is therefore only reached when validation first asks the registry for this
				 // package's validator, not while init() runs.
				 public EValidator getEValidator() {
					 return TemplateValidator.INSTANCE;
				 }
			 });

		// Mark meta-data to indicate it can't be changed
		theTemplatePackage.freeze();

		// Later calls return this same object through the registry lookup at the top of init().
		return theTemplatePackage;
	}

	/**
	 * Class getters return the handle assigned in createPackageContents(). Each feature getter
	 * indexes the class's structural-feature list, whose order is the creation order there. It
	 * casts to EAttribute or EReference according to which create method made that slot, so a
	 * mismatch would throw ClassCastException.
	 */
	public EClass getAsmtype() {
		return asmtypeEClass;
	}

	/**
	 * Asmtype has three attributes at slots 0, 1 and 2, in the order of its createEAttribute
	 * calls. Inserting or reordering a feature there shifts every index used in this group.
	 */
	public EAttribute getAsmtype_Dbcs() {
		return (EAttribute)asmtypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAsmtype_Maxrc() {
		return (EAttribute)asmtypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getAsmtype_Noalign() {
		return (EAttribute)asmtypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getBylinetype() {
		return bylinetypeEClass;
	}

	/**
	 * Bylinetype has seven attributes and no references, at slots 0 to 6. Per the annotations,
	 * oper and byval map to XML child elements and the other five to XML attributes.
	 */
	public EAttribute getBylinetype_Oper() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBylinetype_Byval() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBylinetype_Conn() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBylinetype_Lparen() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getBylinetype_Rparen() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getBylinetype_Seq() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getBylinetype_Sym() {
		return (EAttribute)bylinetypeEClass.getEStructuralFeatures().get(6);
	}

	public EClass getCoboltype() {
		return coboltypeEClass;
	}

	/**
	 * Coboltype's one reference, the replace list, sits at slot 0 ahead of its five attributes.
	 * That is why this getter alone in the group casts to EReference.
	 */
	public EReference getCoboltype_Replace() {
		return (EReference)coboltypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCoboltype_Arith() {
		return (EAttribute)coboltypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getCoboltype_Dbcs() {
		return (EAttribute)coboltypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getCoboltype_Dpc() {
		return (EAttribute)coboltypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getCoboltype_Maxrc() {
		return (EAttribute)coboltypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getCoboltype_Mixedcase() {
		return (EAttribute)coboltypeEClass.getEStructuralFeatures().get(5);
	}

	public EClass getCopybooksType() {
		return copybooksTypeEClass;
	}

	/**
	 * CopybooksType puts its two string-list attributes at slots 0 and 1 and its four containment
	 * references at slots 2 to 5. The reference getters therefore start at index 2.
	 */
	public EAttribute getCopybooksType_Library() {
		return (EAttribute)copybooksTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCopybooksType_Syslib() {
		return (EAttribute)copybooksTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getCopybooksType_Member() {
		return (EReference)copybooksTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getCopybooksType_Cobol() {
		return (EReference)copybooksTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getCopybooksType_Pli() {
		return (EReference)copybooksTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getCopybooksType_Asm() {
		return (EReference)copybooksTypeEClass.getEStructuralFeatures().get(5);
	}

	public EClass getCreateCtype() {
		return createCtypeEClass;
	}

	/**
	 * These getters are declared in a different order from the features. The slots are filler 0,
	 * pattern 1, start 2, act 3 and repeat 4, matching createPackageContents(). An index must
	 * follow that creation order, not the order of these methods.
	 */
	public EAttribute getCreateCtype_Pattern() {
		return (EAttribute)createCtypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * act is slot 3, after start. It is the only attribute in the model given a default literal.
	 */
	public EAttribute getCreateCtype_Act() {
		return (EAttribute)createCtypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getCreateCtype_Filler() {
		return (EAttribute)createCtypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateCtype_Repeat() {
		return (EAttribute)createCtypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getCreateCtype_Start() {
		return (EAttribute)createCtypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getCreateDTtype() {
		return createDTtypeEClass;
	}

	/**
	 * CreateDTtype has two attributes: inc, an unsettable int at slot 0, and value, a string at
	 * slot 1.
	 */
	public EAttribute getCreateDTtype_Inc() {
		return (EAttribute)createDTtypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateDTtype_Value() {
		return (EAttribute)createDTtypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getCreateNtype() {
		return createNtypeEClass;
	}

	/**
	 * The four CreateNtype attributes are all floats, at slots 0 to 3 in alphabetical order:
	 * cycle, end, inc, start.
	 */
	public EAttribute getCreateNtype_Cycle() {
		return (EAttribute)createNtypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCreateNtype_End() {
		return (EAttribute)createNtypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getCreateNtype_Inc() {
		return (EAttribute)createNtypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getCreateNtype_Start() {
		return (EAttribute)createNtypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getCriteriatype() {
		return criteriatypeEClass;
	}

	public EAttribute getCriteriatype_Exp() {
		return (EAttribute)criteriatypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Criteriatype mixes kinds. Slot 1 is the containment list of Bylinetype children, placed
	 * between the exp string at slot 0 and the attributes at slots 2 to 4.
	 */
	public EReference getCriteriatype_Byline() {
		return (EReference)criteriatypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getCriteriatype_Byfield() {
		return (EAttribute)criteriatypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getCriteriatype_Related01() {
		return (EAttribute)criteriatypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getCriteriatype_Type() {
		return (EAttribute)criteriatypeEClass.getEStructuralFeatures().get(4);
	}

	public EClass getDb2critType() {
		return db2critTypeEClass;
	}

	public EAttribute getDb2critType_Db2exp() {
		return (EAttribute)db2critTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Db2critType has the same shape as Criteriatype: a string at slot 0, a containment list at
	 * slot 1 (Db2lineType children here), and the bycol flag at slot 2.
	 */
	public EReference getDb2critType_Db2line() {
		return (EReference)db2critTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getDb2critType_Bycol() {
		return (EAttribute)db2critTypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getDb2lineType() {
		return db2lineTypeEClass;
	}

	/**
	 * Db2lineType has the same seven slots as Bylinetype: operator and value first, then conn,
	 * lparen, rparen, seq and sym. Its types differ, though. It uses ConnType, LparenType and
	 * RparenType, and its seq and sym have range facets.
	 */
	public EAttribute getDb2lineType_Db2op() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getDb2lineType_Db2val() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getDb2lineType_Conn() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getDb2lineType_Lparen() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getDb2lineType_Rparen() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getDb2lineType_Seq() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getDb2lineType_Sym() {
		return (EAttribute)db2lineTypeEClass.getEStructuralFeatures().get(6);
	}

	public EClass getDocumentRoot() {
		return documentRootEClass;
	}

	/**
	 * Slot 0 is the mixed feature map holding the root's content. Slots 1 to 3 are references;
	 * template at slot 3 is flagged volatile and derived, so it has no storage of its own.
	 */
	public EAttribute getDocumentRoot_Mixed() {
		return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDocumentRoot_XMLNSPrefixMap() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
	}

	public EReference getDocumentRoot_XSISchemaLocation() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
	}

	public EReference getDocumentRoot_Template() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
	}

	public EClass getExitprogtype() {
		return exitprogtypeEClass;
	}

	/**
	 * Exitprogtype has four attributes: two booleans at slots 0 and 1, the required name at slot
	 * 2, and parm at slot 3.
	 */
	public EAttribute getExitprogtype_Format() {
		return (EAttribute)exitprogtypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getExitprogtype_Lzero() {
		return (EAttribute)exitprogtypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getExitprogtype_Name() {
		return (EAttribute)exitprogtypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getExitprogtype_Parm() {
		return (EAttribute)exitprogtypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getLayouttype() {
		return layouttypeEClass;
	}

	/**
	 * These getters are out of slot order as well. symbol is slot 0, criteria 1 and db2crit 2,
	 * followed by the attributes id, offset, segment and sel at slots 3 to 6.
	 */
	public EReference getLayouttype_Criteria() {
		return (EReference)layouttypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getLayouttype_Symbol() {
		return (EReference)layouttypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getLayouttype_Db2crit() {
		return (EReference)layouttypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getLayouttype_Id() {
		return (EAttribute)layouttypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getLayouttype_Offset() {
		return (EAttribute)layouttypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getLayouttype_Segment() {
		return (EAttribute)layouttypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getLayouttype_Sel() {
		return (EAttribute)layouttypeEClass.getEStructuralFeatures().get(6);
	}

	public EClass getLenfldtype() {
		return lenfldtypeEClass;
	}

	/**
	 * Lenfldtype has a single feature, the excl boolean at slot 0.
	 */
	public EAttribute getLenfldtype_Excl() {
		return (EAttribute)lenfldtypeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMemberType() {
		return memberTypeEClass;
	}

	/**
	 * MemberType has two single containment references, redefine and sourcerange, at slots 0 and
	 * 1. Its five attributes follow at slots 2 to 6.
	 */
	public EReference getMemberType_Redefine() {
		return (EReference)memberTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMemberType_Sourcerange() {
		return (EReference)memberTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMemberType_Segdesc() {
		return (EAttribute)memberTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMemberType_Lib() {
		return (EAttribute)memberTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getMemberType_Name() {
		return (EAttribute)memberTypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getMemberType_Name01() {
		return (EAttribute)memberTypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getMemberType_Segname() {
		return (EAttribute)memberTypeEClass.getEStructuralFeatures().get(6);
	}

	public EClass getPlitype() {
		return plitypeEClass;
	}

	/**
	 * Plitype has five attributes at slots 0 to 4: four booleans plus maxrc at slot 3.
	 */
	public EAttribute getPlitype_Bin63() {
		return (EAttribute)plitypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getPlitype_Fixdec() {
		return (EAttribute)plitypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getPlitype_Graph() {
		return (EAttribute)plitypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getPlitype_Maxrc() {
		return (EAttribute)plitypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getPlitype_Unalign() {
		return (EAttribute)plitypeEClass.getEStructuralFeatures().get(4);
	}

	public EClass getRangetype() {
		return rangetypeEClass;
	}

	/**
	 * Rangetype has max at slot 0 and min at slot 1. Both are required floats.
	 */
	public EAttribute getRangetype_Max() {
		return (EAttribute)rangetypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getRangetype_Min() {
		return (EAttribute)rangetypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getRedefinetype() {
		return redefinetypeEClass;
	}

	/**
	 * Redefinetype has four attributes: the chglvl and offset booleans at slots 0 and 3, level at
	 * slot 1, and name at slot 2.
	 */
	public EAttribute getRedefinetype_Chglvl() {
		return (EAttribute)redefinetypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getRedefinetype_Level() {
		return (EAttribute)redefinetypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getRedefinetype_Name() {
		return (EAttribute)redefinetypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getRedefinetype_Offset() {
		return (EAttribute)redefinetypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getReplaceType() {
		return replaceTypeEClass;
	}

	/**
	 * ReplaceType has two required strings, repfrom at slot 0 and repto at slot 1. Both are
	 * written as child elements.
	 */
	public EAttribute getReplaceType_Repfrom() {
		return (EAttribute)replaceTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getReplaceType_Repto() {
		return (EAttribute)replaceTypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getScrambletype() {
		return scrambletypeEClass;
	}

	/**
	 * Scrambletype has four optional single containment references at slots 0 to 3: range, value,
	 * exitprog and translate. The int type attribute follows at slot 4.
	 */
	public EReference getScrambletype_Range() {
		return (EReference)scrambletypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getScrambletype_Value() {
		return (EReference)scrambletypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getScrambletype_Exitprog() {
		return (EReference)scrambletypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getScrambletype_Translate() {
		return (EReference)scrambletypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getScrambletype_Type() {
		return (EAttribute)scrambletypeEClass.getEStructuralFeatures().get(4);
	}

	public EClass getSdsntype() {
		return sdsntypeEClass;
	}

	/**
	 * Sdsntype's only feature is a string at slot 0. Its model name is newAttribute, while its XML
	 * attribute name, set in the annotations, is NewAttribute with a capital N.
	 */
	public EAttribute getSdsntype_NewAttribute() {
		return (EAttribute)sdsntypeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getSourcerangetype() {
		return sourcerangetypeEClass;
	}

	/**
	 * Sourcerangetype alternates types: the int statement numbers are at slots 0 and 2, and the
	 * strings are at slots 1 and 3.
	 */
	public EAttribute getSourcerangetype_Fromstmt() {
		return (EAttribute)sourcerangetypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSourcerangetype_Fromstr() {
		return (EAttribute)sourcerangetypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSourcerangetype_Tostmt() {
		return (EAttribute)sourcerangetypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSourcerangetype_Tostr() {
		return (EAttribute)sourcerangetypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getSymboltype() {
		return symboltypeEClass;
	}

	/**
	 * Symboltype is the largest class, with 33 features. heading and longname are strings at slots
	 * 0 and 1, five optional containment references are at slots 2 to 6, and 26 attributes fill
	 * slots 7 to 32.
	 */
	public EAttribute getSymboltype_Heading() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSymboltype_Longname() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getSymboltype_Lenfld() {
		return (EReference)symboltypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getSymboltype_CreateN() {
		return (EReference)symboltypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getSymboltype_CreateC() {
		return (EReference)symboltypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getSymboltype_Scramble() {
		return (EReference)symboltypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getSymboltype_CreateDT() {
		return (EReference)symboltypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * db2AD at slot 7 is the first attribute after the references. From here to width at slot 32
	 * the attributes run in alphabetical order, so a new attribute inserted alphabetically would
	 * shift every later index.
	 */
	public EAttribute getSymboltype_Db2AD() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getSymboltype_Db2col() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getSymboltype_Db2def() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getSymboltype_Db2ord() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getSymboltype_Db2typ() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getSymboltype_Dim() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getSymboltype_Hold() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(13);
	}

	public EAttribute getSymboltype_Key() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(14);
	}

	public EAttribute getSymboltype_Keyseq() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(15);
	}

	public EAttribute getSymboltype_Length() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(16);
	}

	public EAttribute getSymboltype_Lvl() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(17);
	}

	public EAttribute getSymboltype_Lzero() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(18);
	}

	public EAttribute getSymboltype_Name() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(19);
	}

	public EAttribute getSymboltype_Null() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(20);
	}

	public EAttribute getSymboltype_Offset() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(21);
	}

	public EAttribute getSymboltype_Picture() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(22);
	}

	public EAttribute getSymboltype_Procseq() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(23);
	}

	/**
	 * ref at slot 24 is the only Symboltype feature with lower bound 1.
	 */
	public EAttribute getSymboltype_Ref() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(24);
	}

	public EAttribute getSymboltype_Seglen() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(25);
	}

	public EAttribute getSymboltype_Sel() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(26);
	}

	public EAttribute getSymboltype_Seq() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(27);
	}

	public EAttribute getSymboltype_Srch() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(28);
	}

	public EAttribute getSymboltype_Start() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(29);
	}

	public EAttribute getSymboltype_Subseq() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(30);
	}

	public EAttribute getSymboltype_Type() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(31);
	}

	public EAttribute getSymboltype_Width() {
		return (EAttribute)symboltypeEClass.getEStructuralFeatures().get(32);
	}

	/**
	 * TemplateType has 16 features. Six header strings are at slots 0 to 5, describe at 6, the
	 * copybooks and layout references at 7 and 8, and seven attributes at 9 to 15.
	 */
	public EClass getTemplateType() {
		return templateTypeEClass;
	}

	/**
	 * describe is slot 6 even though its getter comes first in this group. It follows the six
	 * strings db2object to dbdlib.
	 */
	public EAttribute getTemplateType_Describe() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getTemplateType_Db2object() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getTemplateType_Ssid() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getTemplateType_Db2rel() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getTemplateType_Dbd() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getTemplateType_Imstp() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getTemplateType_Dbdlib() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * copybooks (slot 7) and layout (slot 8) are TemplateType's only references, so only these two
	 * getters cast to EReference.
	 */
	public EReference getTemplateType_Copybooks() {
		return (EReference)templateTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getTemplateType_Layout() {
		return (EReference)templateTypeEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getTemplateType_Cdate() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getTemplateType_Ctime() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getTemplateType_Lang() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(11);
	}

	public EAttribute getTemplateType_Segmented() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getTemplateType_Type() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(13);
	}

	public EAttribute getTemplateType_Udate() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(14);
	}

	public EAttribute getTemplateType_Utime() {
		return (EAttribute)templateTypeEClass.getEStructuralFeatures().get(15);
	}

	public EClass getTranslatetype() {
		return translatetypeEClass;
	}

	/**
	 * Translatetype has three attributes at slots 0 to 2, all required: the dsn string and the
	 * incol and outcol ints.
	 */
	public EAttribute getTranslatetype_Dsn() {
		return (EAttribute)translatetypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getTranslatetype_Incol() {
		return (EAttribute)translatetypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getTranslatetype_Outcol() {
		return (EAttribute)translatetypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getValuetype() {
		return valuetypeEClass;
	}

	/**
	 * sval at slot 0 is an unbounded string list. dsn and outcol follow at slots 1 and 2.
	 */
	public EAttribute getValuetype_Sval() {
		return (EAttribute)valuetypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getValuetype_Dsn() {
		return (EAttribute)valuetypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getValuetype_Outcol() {
		return (EAttribute)valuetypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Enum getters return the EEnum handles whose literals initializePackageContents() fills in.
	 */
	public EEnum getActType() {
		return actTypeEEnum;
	}

	public EEnum getConnType() {
		return connTypeEEnum;
	}

	public EEnum getConnType1() {
		return connType1EEnum;
	}

	public EEnum getDb2ADType() {
		return db2ADTypeEEnum;
	}

	public EEnum getDb2opType() {
		return db2opTypeEEnum;
	}

	public EEnum getLparenType() {
		return lparenTypeEEnum;
	}

	public EEnum getLparenType1() {
		return lparenType1EEnum;
	}

	public EEnum getOperType() {
		return operTypeEEnum;
	}

	public EEnum getRparenType() {
		return rparenTypeEEnum;
	}

	public EEnum getRparenType1() {
		return rparenType1EEnum;
	}

	public EEnum getTypeType() {
		return typeTypeEEnum;
	}

	/**
	 * Unlike its neighbours, getTypeType2 returns an EDataType, the int type bounded 0 to 4.
	 */
	public EDataType getTypeType2() {
		return typeType2EDataType;
	}

	/**
	 * Data type getters return handles bound in initializePackageContents() to String, int,
	 * Integer or an enum class.
	 */
	public EDataType getActTypeObject() {
		return actTypeObjectEDataType;
	}

	public EDataType getCdateType() {
		return cdateTypeEDataType;
	}

	public EDataType getConnTypeObject() {
		return connTypeObjectEDataType;
	}

	public EDataType getConnTypeObject1() {
		return connTypeObject1EDataType;
	}

	public EDataType getCtimeType() {
		return ctimeTypeEDataType;
	}

	public EDataType getDb2ADTypeObject() {
		return db2ADTypeObjectEDataType;
	}

	public EDataType getDb2opTypeObject() {
		return db2opTypeObjectEDataType;
	}

	public EDataType getDb2valType() {
		return db2valTypeEDataType;
	}

	public EDataType getDescribeType() {
		return describeTypeEDataType;
	}

	public EDataType getDsnType() {
		return dsnTypeEDataType;
	}

	public EDataType getDsnType1() {
		return dsnType1EDataType;
	}

	public EDataType getFillerType() {
		return fillerTypeEDataType;
	}

	public EDataType getFromstrType() {
		return fromstrTypeEDataType;
	}

	public EDataType getHeadingType() {
		return headingTypeEDataType;
	}

	public EDataType getIncolType() {
		return incolTypeEDataType;
	}

	public EDataType getIncolTypeObject() {
		return incolTypeObjectEDataType;
	}

	public EDataType getKeyseqType() {
		return keyseqTypeEDataType;
	}

	public EDataType getKeyseqTypeObject() {
		return keyseqTypeObjectEDataType;
	}

	public EDataType getLangType() {
		return langTypeEDataType;
	}

	public EDataType getLengthType() {
		return lengthTypeEDataType;
	}

	public EDataType getLengthTypeObject() {
		return lengthTypeObjectEDataType;
	}

	public EDataType getLevelType() {
		return levelTypeEDataType;
	}

	public EDataType getLevelTypeObject() {
		return levelTypeObjectEDataType;
	}

	public EDataType getLibraryType() {
		return libraryTypeEDataType;
	}

	public EDataType getLibType() {
		return libTypeEDataType;
	}

	public EDataType getLibTypeObject() {
		return libTypeObjectEDataType;
	}

	public EDataType getLparenTypeObject() {
		return lparenTypeObjectEDataType;
	}

	public EDataType getLparenTypeObject1() {
		return lparenTypeObject1EDataType;
	}

	public EDataType getMaxrcType() {
		return maxrcTypeEDataType;
	}

	public EDataType getMaxrcType1() {
		return maxrcType1EDataType;
	}

	public EDataType getMaxrcType2() {
		return maxrcType2EDataType;
	}

	public EDataType getMaxrcTypeObject() {
		return maxrcTypeObjectEDataType;
	}

	public EDataType getMaxrcTypeObject1() {
		return maxrcTypeObject1EDataType;
	}

	public EDataType getMaxrcTypeObject2() {
		return maxrcTypeObject2EDataType;
	}

	public EDataType getName01Type() {
		return name01TypeEDataType;
	}

	public EDataType getNameType() {
		return nameTypeEDataType;
	}

	public EDataType getNameType1() {
		return nameType1EDataType;
	}

	public EDataType getNameType2() {
		return nameType2EDataType;
	}

	public EDataType getNameType3() {
		return nameType3EDataType;
	}

	public EDataType getOffsetType() {
		return offsetTypeEDataType;
	}

	public EDataType getOffsetTypeObject() {
		return offsetTypeObjectEDataType;
	}

	public EDataType getOperTypeObject() {
		return operTypeObjectEDataType;
	}

	public EDataType getOutcolType() {
		return outcolTypeEDataType;
	}

	public EDataType getOutcolType1() {
		return outcolType1EDataType;
	}

	public EDataType getOutcolTypeObject() {
		return outcolTypeObjectEDataType;
	}

	public EDataType getOutcolTypeObject1() {
		return outcolTypeObject1EDataType;
	}

	public EDataType getParmType() {
		return parmTypeEDataType;
	}

	public EDataType getPatternType() {
		return patternTypeEDataType;
	}

	public EDataType getRepfromType() {
		return repfromTypeEDataType;
	}

	public EDataType getReptoType() {
		return reptoTypeEDataType;
	}

	public EDataType getRparenTypeObject() {
		return rparenTypeObjectEDataType;
	}

	public EDataType getRparenTypeObject1() {
		return rparenTypeObject1EDataType;
	}

	public EDataType getSegdescType() {
		return segdescTypeEDataType;
	}

	public EDataType getSegmentType() {
		return segmentTypeEDataType;
	}

	public EDataType getSegnameType() {
		return segnameTypeEDataType;
	}

	public EDataType getSeqType() {
		return seqTypeEDataType;
	}

	public EDataType getSeqType1() {
		return seqType1EDataType;
	}

	public EDataType getSeqTypeObject() {
		return seqTypeObjectEDataType;
	}

	public EDataType getSeqTypeObject1() {
		return seqTypeObject1EDataType;
	}

	public EDataType getStartType() {
		return startTypeEDataType;
	}

	public EDataType getSymType() {
		return symTypeEDataType;
	}

	public EDataType getSymTypeObject() {
		return symTypeObjectEDataType;
	}

	public EDataType getSyslibType() {
		return syslibTypeEDataType;
	}

	public EDataType getTostrType() {
		return tostrTypeEDataType;
	}

	/**
	 * getTypeType1 returns an EEnum, even though it sits among the data type getters. Its three
	 * literals are ID, SEL and RID.
	 */
	public EEnum getTypeType1() {
		return typeType1EEnum;
	}

	public EDataType getTypeTypeObject() {
		return typeTypeObjectEDataType;
	}

	public EDataType getTypeTypeObject1() {
		return typeTypeObject1EDataType;
	}

	public EDataType getTypeTypeObject2() {
		return typeTypeObject2EDataType;
	}

	public EDataType getUdateType() {
		return udateTypeEDataType;
	}

	public EDataType getUtimeType() {
		return utimeTypeEDataType;
	}

	public EDataType getWidthType() {
		return widthTypeEDataType;
	}

	public EDataType getWidthTypeObject() {
		return widthTypeObjectEDataType;
	}

	/**
	 * Casts the factory the constructor passed to EMF. It stays the package's factory instance
	 * unless setEFactoryInstance replaces it.
	 */
	public TemplateFactory getTemplateFactory() {
		return (TemplateFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard, separate from the static isInited. It keeps a second call on the same
	 * object from rebuilding.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Later calls return at once. Without this check, each call would create a fresh set of
		// classifiers and append them to the package, and every handle would move to the new
		// copies.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		asmtypeEClass = createEClass(0);
		// The number passed to createEClass is the classifier ID. The number passed to
		// createEAttribute or createEReference is the feature ID within its owner. Features are
		// numbered from 0 in the order created, and that order is the list position the feature
		// getters read. Asmtype gets three attributes.
		createEAttribute(asmtypeEClass, 0);
		createEAttribute(asmtypeEClass, 1);
		createEAttribute(asmtypeEClass, 2);

		// Bylinetype gets seven attributes and no references. Its getters read slots 0 to 6.
		bylinetypeEClass = createEClass(1);
		createEAttribute(bylinetypeEClass, 0);
		createEAttribute(bylinetypeEClass, 1);
		createEAttribute(bylinetypeEClass, 2);
		createEAttribute(bylinetypeEClass, 3);
		createEAttribute(bylinetypeEClass, 4);
		createEAttribute(bylinetypeEClass, 5);
		createEAttribute(bylinetypeEClass, 6);

		// The reference for the replace list is created first, so it takes slot 0, ahead of the
		// five Coboltype attributes.
		coboltypeEClass = createEClass(2);
		createEReference(coboltypeEClass, 0);
		createEAttribute(coboltypeEClass, 1);
		createEAttribute(coboltypeEClass, 2);
		createEAttribute(coboltypeEClass, 3);
		createEAttribute(coboltypeEClass, 4);
		createEAttribute(coboltypeEClass, 5);

		// For CopybooksType, the two attributes come first, then four references. The create
		// method used for each slot decides the cast in its getter.
		copybooksTypeEClass = createEClass(3);
		createEAttribute(copybooksTypeEClass, 0);
		createEAttribute(copybooksTypeEClass, 1);
		createEReference(copybooksTypeEClass, 2);
		createEReference(copybooksTypeEClass, 3);
		createEReference(copybooksTypeEClass, 4);
		createEReference(copybooksTypeEClass, 5);

		// CreateCtype gets five attributes. The slot order here is filler, pattern, start, act,
		// repeat, which differs from the order of the getters.
		createCtypeEClass = createEClass(4);
		createEAttribute(createCtypeEClass, 0);
		createEAttribute(createCtypeEClass, 1);
		createEAttribute(createCtypeEClass, 2);
		createEAttribute(createCtypeEClass, 3);
		createEAttribute(createCtypeEClass, 4);

		// CreateDTtype gets two attributes.
		createDTtypeEClass = createEClass(5);
		createEAttribute(createDTtypeEClass, 0);
		createEAttribute(createDTtypeEClass, 1);

		// CreateNtype gets four attributes.
		createNtypeEClass = createEClass(6);
		createEAttribute(createNtypeEClass, 0);
		createEAttribute(createNtypeEClass, 1);
		createEAttribute(createNtypeEClass, 2);
		createEAttribute(createNtypeEClass, 3);

		// In Criteriatype the reference is created second, so the byline list is slot 1 between
		// attributes.
		criteriatypeEClass = createEClass(7);
		createEAttribute(criteriatypeEClass, 0);
		createEReference(criteriatypeEClass, 1);
		createEAttribute(criteriatypeEClass, 2);
		createEAttribute(criteriatypeEClass, 3);
		createEAttribute(criteriatypeEClass, 4);

		// Db2critType follows the same attribute, reference, attribute pattern as Criteriatype.
		db2critTypeEClass = createEClass(8);
		createEAttribute(db2critTypeEClass, 0);
		createEReference(db2critTypeEClass, 1);
		createEAttribute(db2critTypeEClass, 2);

		// Db2lineType gets seven attributes in the same slot order as Bylinetype.
		db2lineTypeEClass = createEClass(9);
		createEAttribute(db2lineTypeEClass, 0);
		createEAttribute(db2lineTypeEClass, 1);
		createEAttribute(db2lineTypeEClass, 2);
		createEAttribute(db2lineTypeEClass, 3);
		createEAttribute(db2lineTypeEClass, 4);
		createEAttribute(db2lineTypeEClass, 5);
		createEAttribute(db2lineTypeEClass, 6);

		// The document root gets one attribute for the mixed map at slot 0 and three references at
		// slots 1 to 3.
		documentRootEClass = createEClass(10);
		createEAttribute(documentRootEClass, 0);
		createEReference(documentRootEClass, 1);
		createEReference(documentRootEClass, 2);
		createEReference(documentRootEClass, 3);

		// Exitprogtype gets four attributes.
		exitprogtypeEClass = createEClass(11);
		createEAttribute(exitprogtypeEClass, 0);
		createEAttribute(exitprogtypeEClass, 1);
		createEAttribute(exitprogtypeEClass, 2);
		createEAttribute(exitprogtypeEClass, 3);

		// Layouttype creates its three references first, so symbol, criteria and db2crit take
		// slots 0 to 2 and the attributes follow.
		layouttypeEClass = createEClass(12);
		createEReference(layouttypeEClass, 0);
		createEReference(layouttypeEClass, 1);
		createEReference(layouttypeEClass, 2);
		createEAttribute(layouttypeEClass, 3);
		createEAttribute(layouttypeEClass, 4);
		createEAttribute(layouttypeEClass, 5);
		createEAttribute(layouttypeEClass, 6);

		// Lenfldtype gets one attribute, its only feature.
		lenfldtypeEClass = createEClass(13);
		createEAttribute(lenfldtypeEClass, 0);

		// MemberType gets two references, then five attributes.
		memberTypeEClass = createEClass(14);
		createEReference(memberTypeEClass, 0);
		createEReference(memberTypeEClass, 1);
		createEAttribute(memberTypeEClass, 2);
		createEAttribute(memberTypeEClass, 3);
		createEAttribute(memberTypeEClass, 4);
		createEAttribute(memberTypeEClass, 5);
		createEAttribute(memberTypeEClass, 6);

		// Plitype gets five attributes.
		plitypeEClass = createEClass(15);
		createEAttribute(plitypeEClass, 0);
		createEAttribute(plitypeEClass, 1);
		createEAttribute(plitypeEClass, 2);
		createEAttribute(plitypeEClass, 3);
		createEAttribute(plitypeEClass, 4);

		// Rangetype gets two attributes.
		rangetypeEClass = createEClass(16);
		createEAttribute(rangetypeEClass, 0);
		createEAttribute(rangetypeEClass, 1);

		// Redefinetype gets four attributes.
		redefinetypeEClass = createEClass(17);
		createEAttribute(redefinetypeEClass, 0);
		createEAttribute(redefinetypeEClass, 1);
		createEAttribute(redefinetypeEClass, 2);
		createEAttribute(redefinetypeEClass, 3);

		// ReplaceType gets two attributes.
		replaceTypeEClass = createEClass(18);
		createEAttribute(replaceTypeEClass, 0);
		createEAttribute(replaceTypeEClass, 1);

		// Scrambletype gets four references at slots 0 to 3, then one attribute at slot 4.
		scrambletypeEClass = createEClass(19);
		createEReference(scrambletypeEClass, 0);
		createEReference(scrambletypeEClass, 1);
		createEReference(scrambletypeEClass, 2);
		createEReference(scrambletypeEClass, 3);
		createEAttribute(scrambletypeEClass, 4);

		// Sdsntype gets a single attribute.
		sdsntypeEClass = createEClass(20);
		createEAttribute(sdsntypeEClass, 0);

		// Sourcerangetype gets four attributes.
		sourcerangetypeEClass = createEClass(21);
		createEAttribute(sourcerangetypeEClass, 0);
		createEAttribute(sourcerangetypeEClass, 1);
		createEAttribute(sourcerangetypeEClass, 2);
		createEAttribute(sourcerangetypeEClass, 3);

		// Symboltype gets 2 attributes, then 5 references, then 26 attributes: 33 features with
		// IDs 0 to 32.
		symboltypeEClass = createEClass(22);
		createEAttribute(symboltypeEClass, 0);
		createEAttribute(symboltypeEClass, 1);
		createEReference(symboltypeEClass, 2);
		createEReference(symboltypeEClass, 3);
		createEReference(symboltypeEClass, 4);
		createEReference(symboltypeEClass, 5);
		createEReference(symboltypeEClass, 6);
		createEAttribute(symboltypeEClass, 7);
		createEAttribute(symboltypeEClass, 8);
		createEAttribute(symboltypeEClass, 9);
		createEAttribute(symboltypeEClass, 10);
		createEAttribute(symboltypeEClass, 11);
		createEAttribute(symboltypeEClass, 12);
		createEAttribute(symboltypeEClass, 13);
		createEAttribute(symboltypeEClass, 14);
		createEAttribute(symboltypeEClass, 15);
		createEAttribute(symboltypeEClass, 16);
		createEAttribute(symboltypeEClass, 17);
		createEAttribute(symboltypeEClass, 18);
		createEAttribute(symboltypeEClass, 19);
		createEAttribute(symboltypeEClass, 20);
		createEAttribute(symboltypeEClass, 21);
		createEAttribute(symboltypeEClass, 22);
		createEAttribute(symboltypeEClass, 23);
		createEAttribute(symboltypeEClass, 24);
		createEAttribute(symboltypeEClass, 25);
		createEAttribute(symboltypeEClass, 26);
		createEAttribute(symboltypeEClass, 27);
		createEAttribute(symboltypeEClass, 28);
		createEAttribute(symboltypeEClass, 29);
		createEAttribute(symboltypeEClass, 30);
		createEAttribute(symboltypeEClass, 31);
		createEAttribute(symboltypeEClass, 32);

		// For TemplateType, the attributes at 0 to 6 are created before the references at 7 and 8,
		// and seven more attributes follow at 9 to 15.
		templateTypeEClass = createEClass(23);
		createEAttribute(templateTypeEClass, 0);
		createEAttribute(templateTypeEClass, 1);
		createEAttribute(templateTypeEClass, 2);
		createEAttribute(templateTypeEClass, 3);
		createEAttribute(templateTypeEClass, 4);
		createEAttribute(templateTypeEClass, 5);
		createEAttribute(templateTypeEClass, 6);
		createEReference(templateTypeEClass, 7);
		createEReference(templateTypeEClass, 8);
		createEAttribute(templateTypeEClass, 9);
		createEAttribute(templateTypeEClass, 10);
		createEAttribute(templateTypeEClass, 11);
		createEAttribute(templateTypeEClass, 12);
		createEAttribute(templateTypeEClass, 13);
		createEAttribute(templateTypeEClass, 14);
		createEAttribute(templateTypeEClass, 15);

		// Translatetype gets three attributes.
		translatetypeEClass = createEClass(24);
		createEAttribute(translatetypeEClass, 0);
		createEAttribute(translatetypeEClass, 1);
		createEAttribute(translatetypeEClass, 2);

		// Valuetype gets three attributes. It is the last class, with classifier ID 25.
		valuetypeEClass = createEClass(25);
		createEAttribute(valuetypeEClass, 0);
		createEAttribute(valuetypeEClass, 1);
		createEAttribute(valuetypeEClass, 2);

		// Create enums
		actTypeEEnum = createEEnum(26);
		// Enum IDs continue from 26 in alphabetical order. Only empty shells are made here;
		// literals are added in initializePackageContents().
		connTypeEEnum = createEEnum(27);
		connType1EEnum = createEEnum(28);
		db2ADTypeEEnum = createEEnum(29);
		db2opTypeEEnum = createEEnum(30);
		lparenTypeEEnum = createEEnum(31);
		lparenType1EEnum = createEEnum(32);
		operTypeEEnum = createEEnum(33);
		rparenTypeEEnum = createEEnum(34);
		rparenType1EEnum = createEEnum(35);
		typeTypeEEnum = createEEnum(36);
		typeType1EEnum = createEEnum(37);

		// Create data types
		actTypeObjectEDataType = createEDataType(38);
		// Data type IDs continue from 38 to 109. Each is paired with its Java instance class
		// later.
		cdateTypeEDataType = createEDataType(39);
		connTypeObjectEDataType = createEDataType(40);
		connTypeObject1EDataType = createEDataType(41);
		ctimeTypeEDataType = createEDataType(42);
		db2ADTypeObjectEDataType = createEDataType(43);
		db2opTypeObjectEDataType = createEDataType(44);
		db2valTypeEDataType = createEDataType(45);
		describeTypeEDataType = createEDataType(46);
		dsnTypeEDataType = createEDataType(47);
		dsnType1EDataType = createEDataType(48);
		fillerTypeEDataType = createEDataType(49);
		fromstrTypeEDataType = createEDataType(50);
		headingTypeEDataType = createEDataType(51);
		incolTypeEDataType = createEDataType(52);
		incolTypeObjectEDataType = createEDataType(53);
		keyseqTypeEDataType = createEDataType(54);
		keyseqTypeObjectEDataType = createEDataType(55);
		langTypeEDataType = createEDataType(56);
		lengthTypeEDataType = createEDataType(57);
		lengthTypeObjectEDataType = createEDataType(58);
		levelTypeEDataType = createEDataType(59);
		levelTypeObjectEDataType = createEDataType(60);
		libraryTypeEDataType = createEDataType(61);
		libTypeEDataType = createEDataType(62);
		libTypeObjectEDataType = createEDataType(63);
		lparenTypeObjectEDataType = createEDataType(64);
		lparenTypeObject1EDataType = createEDataType(65);
		maxrcTypeEDataType = createEDataType(66);
		maxrcType1EDataType = createEDataType(67);
		maxrcType2EDataType = createEDataType(68);
		maxrcTypeObjectEDataType = createEDataType(69);
		maxrcTypeObject1EDataType = createEDataType(70);
		maxrcTypeObject2EDataType = createEDataType(71);
		name01TypeEDataType = createEDataType(72);
		nameTypeEDataType = createEDataType(73);
		nameType1EDataType = createEDataType(74);
		nameType2EDataType = createEDataType(75);
		nameType3EDataType = createEDataType(76);
		offsetTypeEDataType = createEDataType(77);
		offsetTypeObjectEDataType = createEDataType(78);
		operTypeObjectEDataType = createEDataType(79);
		outcolTypeEDataType = createEDataType(80);
		outcolType1EDataType = createEDataType(81);
		outcolTypeObjectEDataType = createEDataType(82);
		outcolTypeObject1EDataType = createEDataType(83);
		parmTypeEDataType = createEDataType(84);
		patternTypeEDataType = createEDataType(85);
		repfromTypeEDataType = createEDataType(86);
		reptoTypeEDataType = createEDataType(87);
		rparenTypeObjectEDataType = createEDataType(88);
		rparenTypeObject1EDataType = createEDataType(89);
		segdescTypeEDataType = createEDataType(90);
		segmentTypeEDataType = createEDataType(91);
		segnameTypeEDataType = createEDataType(92);
		seqTypeEDataType = createEDataType(93);
		seqType1EDataType = createEDataType(94);
		seqTypeObjectEDataType = createEDataType(95);
		seqTypeObject1EDataType = createEDataType(96);
		startTypeEDataType = createEDataType(97);
		symTypeEDataType = createEDataType(98);
		symTypeObjectEDataType = createEDataType(99);
		syslibTypeEDataType = createEDataType(100);
		tostrTypeEDataType = createEDataType(101);
		typeType2EDataType = createEDataType(102);
		typeTypeObjectEDataType = createEDataType(103);
		typeTypeObject1EDataType = createEDataType(104);
		typeTypeObject2EDataType = createEDataType(105);
		udateTypeEDataType = createEDataType(106);
		utimeTypeEDataType = createEDataType(107);
		widthTypeEDataType = createEDataType(108);
		widthTypeObjectEDataType = createEDataType(109);
	}

	/**
	 * Per-instance guard for the second build phase.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Runs once per instance, after createPackageContents() has filled every handle. Otherwise
		// the getters below would return null and the init calls would fail. It names the package,
		// binds each class to its Java interface, then types and bounds every feature. It fills
		// enum literals, binds data types to instance classes, places the package in a resource
		// under its namespace URI, and adds the XML annotations.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("template");
		// The name, prefix and namespace URI identify the package. The URI is the same key init()
		// uses in the registry.
		setNsPrefix("tmpl");
		setNsURI("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd");

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);

		// Initialize classes and features
		initEClass(asmtypeEClass, Asmtype.class, "Asmtype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// initEAttribute takes the feature, type, name, default literal, lower and upper bound,
		// and owning interface. Then come the transient, volatile, changeable, unsettable, id,
		// unique, derived and ordered flags. dbcs is an optional string (0..1) and is not
		// unsettable, because null already marks it absent.
		initEAttribute(getAsmtype_Dbcs(), theXMLTypePackage.getString(), "dbcs", null, 0, 1, Asmtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// maxrc is typed by MaxrcType1, an int limited to 0 to 99 by its annotation. It is
		// unsettable, so an unset value can be told apart from an explicit 0. Every primitive- or
		// enum-valued attribute here follows this rule, while String ones do not.
		initEAttribute(getAsmtype_Maxrc(), this.getMaxrcType1(), "maxrc", null, 0, 1, Asmtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Boolean attributes are unsettable for the same reason: false and absent stay distinct.
		initEAttribute(getAsmtype_Noalign(), theXMLTypePackage.getBoolean(), "noalign", null, 0, 1, Asmtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(bylinetypeEClass, Bylinetype.class, "Bylinetype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// oper is typed by the OperType enum. Because it is unsettable, it can report unset rather
		// than only ever holding a literal.
		initEAttribute(getBylinetype_Oper(), this.getOperType(), "oper", null, 0, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBylinetype_Byval(), theXMLTypePackage.getString(), "byval", null, 0, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// conn uses ConnType1, whose literals are added OR first and AND second. EMF takes an enum
		// type's first literal as its default value, so an unset conn here reads as OR.
		// Db2lineType's conn uses ConnType, whose first literal is AND.
		initEAttribute(getBylinetype_Conn(), this.getConnType1(), "conn", null, 0, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBylinetype_Lparen(), this.getLparenType1(), "lparen", null, 0, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBylinetype_Rparen(), this.getRparenType1(), "rparen", null, 0, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// seq and sym are plain ints with lower bound 1, so they are required. They carry no range
		// facet, unlike Db2lineType's seq and sym, which use SeqType (at least 1) and SymType (at
		// least 2).
		initEAttribute(getBylinetype_Seq(), theXMLTypePackage.getInt(), "seq", null, 1, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getBylinetype_Sym(), theXMLTypePackage.getInt(), "sym", null, 1, 1, Bylinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(coboltypeEClass, Coboltype.class, "Coboltype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// replace holds 0 to 5 ReplaceType children. It is composite without proxy resolution, so
		// the Coboltype owns them, and adding one to another containment list moves it out of this
		// one.
		initEReference(getCoboltype_Replace(), this.getReplaceType(), null, "replace", null, 0, 5, Coboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The four Coboltype flags arith, dbcs, dpc and mixedcase are optional unsettable
		// booleans. maxrc uses MaxrcType2, also bounded 0 to 99.
		initEAttribute(getCoboltype_Arith(), theXMLTypePackage.getBoolean(), "arith", null, 0, 1, Coboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCoboltype_Dbcs(), theXMLTypePackage.getBoolean(), "dbcs", null, 0, 1, Coboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCoboltype_Dpc(), theXMLTypePackage.getBoolean(), "dpc", null, 0, 1, Coboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCoboltype_Maxrc(), this.getMaxrcType2(), "maxrc", null, 0, 1, Coboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCoboltype_Mixedcase(), theXMLTypePackage.getBoolean(), "mixedcase", null, 0, 1, Coboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(copybooksTypeEClass, CopybooksType.class, "CopybooksType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// library is a string list of 0 to 12 entries, each 1 to 44 characters per LibraryType. It
		// is not unique, so the same name may appear twice, and not unsettable, since an empty
		// list already means none.
		initEAttribute(getCopybooksType_Library(), this.getLibraryType(), "library", null, 0, 12, CopybooksType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// syslib is the same kind of list with an upper bound of 10. Its SyslibType also allows 1
		// to 44 characters.
		initEAttribute(getCopybooksType_Syslib(), this.getSyslibType(), "syslib", null, 0, 10, CopybooksType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An upper bound of -1 is EMF's marker for unbounded, so a CopybooksType can own any
		// number of MemberType children.
		initEReference(getCopybooksType_Member(), this.getMemberType(), null, "member", null, 0, -1, CopybooksType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// cobol, pli and asm are each a single optional child. Setting a new one replaces the
		// previous one.
		initEReference(getCopybooksType_Cobol(), this.getCoboltype(), null, "cobol", null, 0, 1, CopybooksType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getCopybooksType_Pli(), this.getPlitype(), null, "pli", null, 0, 1, CopybooksType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getCopybooksType_Asm(), this.getAsmtype(), null, "asm", null, 0, 1, CopybooksType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(createCtypeEClass, CreateCtype.class, "CreateCtype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// filler, pattern and start are optional strings. Per their annotations, filler is 1 to 7
		// characters, pattern 1 to 52, and start exactly 1.
		initEAttribute(getCreateCtype_Filler(), this.getFillerType(), "filler", null, 0, 1, CreateCtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateCtype_Pattern(), this.getPatternType(), "pattern", null, 0, 1, CreateCtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateCtype_Start(), this.getStartType(), "start", null, 0, 1, CreateCtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// act is the only attribute in the model given a default literal, FX. FX is also ActType's
		// first literal, so an unset act reads as FX either way.
		initEAttribute(getCreateCtype_Act(), this.getActType(), "act", "FX", 0, 1, CreateCtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateCtype_Repeat(), theXMLTypePackage.getBoolean(), "repeat", null, 0, 1, CreateCtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(createDTtypeEClass, CreateDTtype.class, "CreateDTtype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// inc is an unsettable int, while value is a plain optional string with no length facet.
		initEAttribute(getCreateDTtype_Inc(), theXMLTypePackage.getInt(), "inc", null, 0, 1, CreateDTtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateDTtype_Value(), theXMLTypePackage.getString(), "value", null, 0, 1, CreateDTtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(createNtypeEClass, CreateNtype.class, "CreateNtype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// All four CreateNtype values are optional unsettable floats. For example, a start of 0.0
		// that was set explicitly stays distinguishable from no start at all.
		initEAttribute(getCreateNtype_Cycle(), theXMLTypePackage.getFloat(), "cycle", null, 0, 1, CreateNtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateNtype_End(), theXMLTypePackage.getFloat(), "end", null, 0, 1, CreateNtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateNtype_Inc(), theXMLTypePackage.getFloat(), "inc", null, 0, 1, CreateNtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCreateNtype_Start(), theXMLTypePackage.getFloat(), "start", null, 0, 1, CreateNtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(criteriatypeEClass, Criteriatype.class, "Criteriatype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// exp is an optional string written as a child element.
		initEAttribute(getCriteriatype_Exp(), theXMLTypePackage.getString(), "exp", null, 0, 1, Criteriatype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// byline is an unbounded, ordered containment list of Bylinetype children.
		initEReference(getCriteriatype_Byline(), this.getBylinetype(), null, "byline", null, 0, -1, Criteriatype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCriteriatype_Byfield(), theXMLTypePackage.getBoolean(), "byfield", null, 0, 1, Criteriatype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getCriteriatype_Related01(), theXMLTypePackage.getInt(), "related01", null, 0, 1, Criteriatype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// type is required (lower bound 1) and typed by the TypeType1 enum, whose literals are ID,
		// SEL and RID. byfield and related01 are optional.
		initEAttribute(getCriteriatype_Type(), this.getTypeType1(), "type", null, 1, 1, Criteriatype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(db2critTypeEClass, Db2critType.class, "Db2critType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		initEAttribute(getDb2critType_Db2exp(), theXMLTypePackage.getString(), "db2exp", null, 0, 1, Db2critType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// db2line is an unbounded containment list. bycol is an optional boolean.
		initEReference(getDb2critType_Db2line(), this.getDb2lineType(), null, "db2line", null, 0, -1, Db2critType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDb2critType_Bycol(), theXMLTypePackage.getBoolean(), "bycol", null, 0, 1, Db2critType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(db2lineTypeEClass, Db2lineType.class, "Db2lineType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// db2op and db2val are both required. db2op is typed by the 34-literal Db2opType enum, and
		// db2val is a string of 0 to 255 characters.
		initEAttribute(getDb2lineType_Db2op(), this.getDb2opType(), "db2op", null, 1, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDb2lineType_Db2val(), this.getDb2valType(), "db2val", null, 1, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDb2lineType_Conn(), this.getConnType(), "conn", null, 0, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDb2lineType_Lparen(), this.getLparenType(), "lparen", null, 0, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDb2lineType_Rparen(), this.getRparenType(), "rparen", null, 0, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// seq uses SeqType (minimum 1) and sym uses SymType (minimum 2). A sym of 1, which is
		// acceptable on a Bylinetype, falls outside the range declared here.
		initEAttribute(getDb2lineType_Seq(), this.getSeqType(), "seq", null, 0, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDb2lineType_Sym(), this.getSymType(), "sym", null, 0, 1, Db2lineType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// mixed is an unbounded, ordered, non-unique feature map that holds the root's content in
		// document order. Its owning class argument is null, as it is for the three features after
		// it.
		initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The namespace-prefix and schema-location maps are lists of string-to-string map entries.
		// Both are transient, so they are not saved as ordinary features.
		initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An upper bound of -2 is EMF's marker for an unspecified multiplicity. template is also
		// transient, volatile and derived, so it has no storage of its own and is not saved as a
		// separate feature.
		initEReference(getDocumentRoot_Template(), this.getTemplateType(), null, "template", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(exitprogtypeEClass, Exitprogtype.class, "Exitprogtype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// format and lzero are optional unsettable booleans.
		initEAttribute(getExitprogtype_Format(), theXMLTypePackage.getBoolean(), "format", null, 0, 1, Exitprogtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExitprogtype_Lzero(), theXMLTypePackage.getBoolean(), "lzero", null, 0, 1, Exitprogtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// name is required and typed by NameType1, which allows 1 to 8 characters. A 9-character
		// name falls outside that facet.
		initEAttribute(getExitprogtype_Name(), this.getNameType1(), "name", null, 1, 1, Exitprogtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// parm is optional, with 1 to 79 characters per ParmType.
		initEAttribute(getExitprogtype_Parm(), this.getParmType(), "parm", null, 0, 1, Exitprogtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(layouttypeEClass, Layouttype.class, "Layouttype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// symbol and criteria are unbounded containment lists, while db2crit below holds at most
		// one child.
		initEReference(getLayouttype_Symbol(), this.getSymboltype(), null, "symbol", null, 0, -1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLayouttype_Criteria(), this.getCriteriatype(), null, "criteria", null, 0, -1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getLayouttype_Db2crit(), this.getDb2critType(), null, "db2crit", null, 0, 1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// id is a required int. IS_ID is off, so EMF does not treat it as an object identifier.
		initEAttribute(getLayouttype_Id(), theXMLTypePackage.getInt(), "id", null, 1, 1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// offset uses OffsetType, an int with no bounds, and is unsettable. segment is a string of
		// 1 to 8 characters. sel is a boolean.
		initEAttribute(getLayouttype_Offset(), this.getOffsetType(), "offset", null, 0, 1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLayouttype_Segment(), this.getSegmentType(), "segment", null, 0, 1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLayouttype_Sel(), theXMLTypePackage.getBoolean(), "sel", null, 0, 1, Layouttype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(lenfldtypeEClass, Lenfldtype.class, "Lenfldtype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// excl is Lenfldtype's only feature, an optional unsettable boolean.
		initEAttribute(getLenfldtype_Excl(), theXMLTypePackage.getBoolean(), "excl", null, 0, 1, Lenfldtype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(memberTypeEClass, MemberType.class, "MemberType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// redefine and sourcerange are each an optional single child owned by the member.
		initEReference(getMemberType_Redefine(), this.getRedefinetype(), null, "redefine", null, 0, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMemberType_Sourcerange(), this.getSourcerangetype(), null, "sourcerange", null, 0, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// segdesc is written as a child element of 1 to 15 characters. The remaining member
		// features are XML attributes.
		initEAttribute(getMemberType_Segdesc(), this.getSegdescType(), "segdesc", null, 0, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// lib uses LibType, an int bounded 1 to 12. It is unsettable, so an absent lib differs
		// from any value in range.
		initEAttribute(getMemberType_Lib(), this.getLibType(), "lib", null, 0, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// name is required, with 1 to 10 characters per NameType. name01 below allows 0 to 30
		// characters, and segname 1 to 8.
		initEAttribute(getMemberType_Name(), this.getNameType(), "name", null, 1, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMemberType_Name01(), this.getName01Type(), "name01", null, 0, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMemberType_Segname(), this.getSegnameType(), "segname", null, 0, 1, MemberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(plitypeEClass, Plitype.class, "Plitype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// The Plitype booleans bin63, fixdec, graph and unalign are optional and unsettable.
		initEAttribute(getPlitype_Bin63(), theXMLTypePackage.getBoolean(), "bin63", null, 0, 1, Plitype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPlitype_Fixdec(), theXMLTypePackage.getBoolean(), "fixdec", null, 0, 1, Plitype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPlitype_Graph(), theXMLTypePackage.getBoolean(), "graph", null, 0, 1, Plitype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// maxrc uses MaxrcType. Like the Asmtype and Coboltype variants, it is bounded 0 to 99.
		initEAttribute(getPlitype_Maxrc(), this.getMaxrcType(), "maxrc", null, 0, 1, Plitype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getPlitype_Unalign(), theXMLTypePackage.getBoolean(), "unalign", null, 0, 1, Plitype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(rangetypeEClass, Rangetype.class, "Rangetype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// max and min are both required floats (lower bound 1). They are unsettable, so a value of
		// 0.0 is still distinct from unset.
		initEAttribute(getRangetype_Max(), theXMLTypePackage.getFloat(), "max", null, 1, 1, Rangetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRangetype_Min(), theXMLTypePackage.getFloat(), "min", null, 1, 1, Rangetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(redefinetypeEClass, Redefinetype.class, "Redefinetype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		initEAttribute(getRedefinetype_Chglvl(), theXMLTypePackage.getBoolean(), "chglvl", null, 0, 1, Redefinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// level uses LevelType, an int bounded 1 to 50. A level of 51 falls outside the declared
		// range.
		initEAttribute(getRedefinetype_Level(), this.getLevelType(), "level", null, 0, 1, Redefinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// name uses NameType3, which allows 1 to 30 characters.
		initEAttribute(getRedefinetype_Name(), this.getNameType3(), "name", null, 0, 1, Redefinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This offset is a boolean, unlike Layouttype's offset, which is an int.
		initEAttribute(getRedefinetype_Offset(), theXMLTypePackage.getBoolean(), "offset", null, 0, 1, Redefinetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(replaceTypeEClass, ReplaceType.class, "ReplaceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// repfrom and repto are required strings of 1 to 30 characters each, both written as child
		// elements.
		initEAttribute(getReplaceType_Repfrom(), this.getRepfromType(), "repfrom", null, 1, 1, ReplaceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReplaceType_Repto(), this.getReptoType(), "repto", null, 1, 1, ReplaceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(scrambletypeEClass, Scrambletype.class, "Scrambletype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// range, value, exitprog and translate are each an optional single child owned by the
		// Scrambletype.
		initEReference(getScrambletype_Range(), this.getRangetype(), null, "range", null, 0, 1, Scrambletype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScrambletype_Value(), this.getValuetype(), null, "value", null, 0, 1, Scrambletype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScrambletype_Exitprog(), this.getExitprogtype(), null, "exitprog", null, 0, 1, Scrambletype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getScrambletype_Translate(), this.getTranslatetype(), null, "translate", null, 0, 1, Scrambletype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// type uses TypeType2, an int bounded 0 to 4. It is unsettable, so 0 and unset differ.
		initEAttribute(getScrambletype_Type(), this.getTypeType2(), "type", null, 0, 1, Scrambletype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sdsntypeEClass, Sdsntype.class, "Sdsntype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// newAttribute is an optional string with no facet. Its XML name is set separately in the
		// annotations.
		initEAttribute(getSdsntype_NewAttribute(), theXMLTypePackage.getString(), "newAttribute", null, 0, 1, Sdsntype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sourcerangetypeEClass, Sourcerangetype.class, "Sourcerangetype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// fromstmt and tostmt are unsettable ints, while fromstr and tostr are strings of 1 to 30
		// characters.
		initEAttribute(getSourcerangetype_Fromstmt(), theXMLTypePackage.getInt(), "fromstmt", null, 0, 1, Sourcerangetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourcerangetype_Fromstr(), this.getFromstrType(), "fromstr", null, 0, 1, Sourcerangetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourcerangetype_Tostmt(), theXMLTypePackage.getInt(), "tostmt", null, 0, 1, Sourcerangetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourcerangetype_Tostr(), this.getTostrType(), "tostr", null, 0, 1, Sourcerangetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(symboltypeEClass, Symboltype.class, "Symboltype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// heading allows 1 to 20 characters. longname below is an unrestricted string. Both are
		// written as child elements.
		initEAttribute(getSymboltype_Heading(), this.getHeadingType(), "heading", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Longname(), theXMLTypePackage.getString(), "longname", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The five references lenfld, createN, createC, scramble and createDT are each an optional
		// single child owned by the symbol.
		initEReference(getSymboltype_Lenfld(), this.getLenfldtype(), null, "lenfld", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSymboltype_CreateN(), this.getCreateNtype(), null, "createN", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSymboltype_CreateC(), this.getCreateCtype(), null, "createC", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSymboltype_Scramble(), this.getScrambletype(), null, "scramble", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSymboltype_CreateDT(), this.getCreateDTtype(), null, "createDT", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// db2AD is typed by the Db2ADType enum with literals A, D and __. It is unsettable, so it
		// can be left without a literal.
		initEAttribute(getSymboltype_Db2AD(), this.getDb2ADType(), "db2AD", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// db2col and db2ord are unsettable ints, while db2def, db2typ and dim below are plain
		// optional strings.
		initEAttribute(getSymboltype_Db2col(), theXMLTypePackage.getInt(), "db2col", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Db2def(), theXMLTypePackage.getString(), "db2def", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Db2ord(), theXMLTypePackage.getInt(), "db2ord", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Db2typ(), theXMLTypePackage.getString(), "db2typ", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Dim(), theXMLTypePackage.getString(), "dim", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Hold(), theXMLTypePackage.getBoolean(), "hold", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Key(), theXMLTypePackage.getBoolean(), "key", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// keyseq uses KeyseqType, an int bounded 0 to 999.
		initEAttribute(getSymboltype_Keyseq(), this.getKeyseqType(), "keyseq", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// length uses LengthType, an int with a minimum of 0 and no maximum.
		initEAttribute(getSymboltype_Length(), this.getLengthType(), "length", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Lvl(), theXMLTypePackage.getInt(), "lvl", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Lzero(), theXMLTypePackage.getBoolean(), "lzero", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// name uses NameType2, which has a minimum length of 1 and no maximum.
		initEAttribute(getSymboltype_Name(), this.getNameType2(), "name", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Null(), theXMLTypePackage.getBoolean(), "null", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Offset(), theXMLTypePackage.getBoolean(), "offset", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Picture(), theXMLTypePackage.getString(), "picture", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Procseq(), theXMLTypePackage.getBoolean(), "procseq", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// ref is the one required Symboltype attribute (lower bound 1).
		initEAttribute(getSymboltype_Ref(), theXMLTypePackage.getInt(), "ref", null, 1, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Seglen(), theXMLTypePackage.getBoolean(), "seglen", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Sel(), theXMLTypePackage.getBoolean(), "sel", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This seq uses SeqType1 (0 to 999). Db2lineType's seq uses SeqType (minimum 1), and
		// Bylinetype's seq has no facet.
		initEAttribute(getSymboltype_Seq(), this.getSeqType1(), "seq", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Srch(), theXMLTypePackage.getBoolean(), "srch", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Start(), theXMLTypePackage.getInt(), "start", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSymboltype_Subseq(), theXMLTypePackage.getBoolean(), "subseq", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// type is typed by the TypeType enum, which has 23 literals starting with C.
		initEAttribute(getSymboltype_Type(), this.getTypeType(), "type", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// width uses WidthType, an int with a minimum of 1, so a width of 0 falls outside.
		initEAttribute(getSymboltype_Width(), this.getWidthType(), "width", null, 0, 1, Symboltype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(templateTypeEClass, TemplateType.class, "TemplateType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// db2object, ssid, db2rel, dbd and imstp are optional strings, all written as child
		// elements.
		initEAttribute(getTemplateType_Db2object(), theXMLTypePackage.getString(), "db2object", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Ssid(), theXMLTypePackage.getString(), "ssid", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Db2rel(), theXMLTypePackage.getString(), "db2rel", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Dbd(), theXMLTypePackage.getString(), "dbd", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Imstp(), theXMLTypePackage.getString(), "imstp", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// dbdlib is an unbounded, non-unique string list, so repeated entries are kept in order.
		initEAttribute(getTemplateType_Dbdlib(), theXMLTypePackage.getString(), "dbdlib", null, 0, -1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// describe holds up to 5 entries and is not unique. Each entry is 1 to 54 characters per
		// DescribeType.
		initEAttribute(getTemplateType_Describe(), this.getDescribeType(), "describe", null, 0, 5, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// copybooks is a single optional child. layout below is an unbounded list of Layouttype
		// children.
		initEReference(getTemplateType_Copybooks(), this.getCopybooksType(), null, "copybooks", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTemplateType_Layout(), this.getLayouttype(), null, "layout", null, 0, -1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// cdate, ctime, udate and utime are strings whose annotations require exactly 8
		// characters.
		initEAttribute(getTemplateType_Cdate(), this.getCdateType(), "cdate", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Ctime(), this.getCtimeType(), "ctime", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// lang is typed by the XMLType string directly, so the LangType data type does not
		// constrain it.
		initEAttribute(getTemplateType_Lang(), theXMLTypePackage.getString(), "lang", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// segmented is an unsettable boolean. type below is a plain optional string.
		initEAttribute(getTemplateType_Segmented(), theXMLTypePackage.getBoolean(), "segmented", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Type(), theXMLTypePackage.getString(), "type", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Udate(), this.getUdateType(), "udate", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTemplateType_Utime(), this.getUtimeType(), "utime", null, 0, 1, TemplateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(translatetypeEClass, Translatetype.class, "Translatetype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// All three Translatetype attributes are required. dsn allows 1 to 54 characters, and
		// incol and outcol are ints of at least 1.
		initEAttribute(getTranslatetype_Dsn(), this.getDsnType(), "dsn", null, 1, 1, Translatetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTranslatetype_Incol(), this.getIncolType(), "incol", null, 1, 1, Translatetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTranslatetype_Outcol(), this.getOutcolType(), "outcol", null, 1, 1, Translatetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(valuetypeEClass, Valuetype.class, "Valuetype", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATE_INSTANCE_CLASS);
		// sval is an unbounded, non-unique string list written as repeated child elements.
		initEAttribute(getValuetype_Sval(), theXMLTypePackage.getString(), "sval", null, 0, -1, Valuetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// dsn uses DsnType1 (1 to 54 characters), and outcol uses OutcolType1 (minimum 1).
		initEAttribute(getValuetype_Dsn(), this.getDsnType1(), "dsn", null, 0, 1, Valuetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getValuetype_Outcol(), this.getOutcolType1(), "outcol", null, 0, 1, Valuetype.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(actTypeEEnum, ActType.class, "ActType");
		// Literals are appended in this order, which fixes their position in the EEnum. Their
		// names and values come from the ActType class itself. FX comes first, matching act's
		// declared default.
		addEEnumLiteral(actTypeEEnum, ActType.FX);
		addEEnumLiteral(actTypeEEnum, ActType.RA);
		addEEnumLiteral(actTypeEEnum, ActType.RO);
		addEEnumLiteral(actTypeEEnum, ActType.RP);
		addEEnumLiteral(actTypeEEnum, ActType.SL);
		addEEnumLiteral(actTypeEEnum, ActType.SR);
		addEEnumLiteral(actTypeEEnum, ActType.TL);
		addEEnumLiteral(actTypeEEnum, ActType.TR);
		addEEnumLiteral(actTypeEEnum, ActType.WV);

		initEEnum(connTypeEEnum, ConnType.class, "ConnType");
		// ConnType lists AND before OR.
		addEEnumLiteral(connTypeEEnum, ConnType.AND);
		addEEnumLiteral(connTypeEEnum, ConnType.OR);

		initEEnum(connType1EEnum, ConnType1.class, "ConnType1");
		// ConnType1 has the same two names in the opposite order, OR before AND, which makes OR
		// its first literal.
		addEEnumLiteral(connType1EEnum, ConnType1.OR);
		addEEnumLiteral(connType1EEnum, ConnType1.AND);

		initEEnum(db2ADTypeEEnum, Db2ADType.class, "Db2ADType");
		// Db2ADType has three literals, with A first.
		addEEnumLiteral(db2ADTypeEEnum, Db2ADType.A);
		addEEnumLiteral(db2ADTypeEEnum, Db2ADType.D);
		addEEnumLiteral(db2ADTypeEEnum, Db2ADType.__);

		initEEnum(db2opTypeEEnum, Db2opType.class, "Db2opType");
		// Db2opType has 34 literals, added in this order; the first, __, becomes its first
		// literal.
		addEEnumLiteral(db2opTypeEEnum, Db2opType.__);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.EQ);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._1);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._2);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._3);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.GT);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._4);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.LT);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._5);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._6);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.GE);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.VALUE1);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._7);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._8);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._9);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._10);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.LE);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._11);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._12);
		addEEnumLiteral(db2opTypeEEnum, Db2opType._13);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.LK);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.LK1);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NLK);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.BTW);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.BT);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NBT);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.IN);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.IN1);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NIN);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NL);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NL1);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NNL);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.RG);
		addEEnumLiteral(db2opTypeEEnum, Db2opType.NR);

		initEEnum(lparenTypeEEnum, LparenType.class, "LparenType");
		// LparenType and LparenType1 get identical literal lists. They are separate enums because
		// each backs a separate XML type.
		addEEnumLiteral(lparenTypeEEnum, LparenType.__);
		addEEnumLiteral(lparenTypeEEnum, LparenType._1);

		initEEnum(lparenType1EEnum, LparenType1.class, "LparenType1");
		addEEnumLiteral(lparenType1EEnum, LparenType1.__);
		addEEnumLiteral(lparenType1EEnum, LparenType1._1);

		initEEnum(operTypeEEnum, OperType.class, "OperType");
		// OperType has 45 literals, added in this order. Their meanings come from the OperType
		// class.
		addEEnumLiteral(operTypeEEnum, OperType.__);
		addEEnumLiteral(operTypeEEnum, OperType.EQ);
		addEEnumLiteral(operTypeEEnum, OperType._1);
		addEEnumLiteral(operTypeEEnum, OperType._2);
		addEEnumLiteral(operTypeEEnum, OperType.NE);
		addEEnumLiteral(operTypeEEnum, OperType._3);
		addEEnumLiteral(operTypeEEnum, OperType.GT);
		addEEnumLiteral(operTypeEEnum, OperType._4);
		addEEnumLiteral(operTypeEEnum, OperType.LT);
		addEEnumLiteral(operTypeEEnum, OperType._5);
		addEEnumLiteral(operTypeEEnum, OperType._6);
		addEEnumLiteral(operTypeEEnum, OperType._7);
		addEEnumLiteral(operTypeEEnum, OperType.GE);
		addEEnumLiteral(operTypeEEnum, OperType._8);
		addEEnumLiteral(operTypeEEnum, OperType._9);
		addEEnumLiteral(operTypeEEnum, OperType._10);
		addEEnumLiteral(operTypeEEnum, OperType._11);
		addEEnumLiteral(operTypeEEnum, OperType.LE);
		addEEnumLiteral(operTypeEEnum, OperType._12);
		addEEnumLiteral(operTypeEEnum, OperType._13);
		addEEnumLiteral(operTypeEEnum, OperType._14);
		addEEnumLiteral(operTypeEEnum, OperType._15);
		addEEnumLiteral(operTypeEEnum, OperType._16);
		addEEnumLiteral(operTypeEEnum, OperType._17);
		addEEnumLiteral(operTypeEEnum, OperType._18);
		addEEnumLiteral(operTypeEEnum, OperType._19);
		addEEnumLiteral(operTypeEEnum, OperType._20);
		addEEnumLiteral(operTypeEEnum, OperType._21);
		addEEnumLiteral(operTypeEEnum, OperType._22);
		addEEnumLiteral(operTypeEEnum, OperType._23);
		addEEnumLiteral(operTypeEEnum, OperType.RG);
		addEEnumLiteral(operTypeEEnum, OperType.NR);
		addEEnumLiteral(operTypeEEnum, OperType.CO);
		addEEnumLiteral(operTypeEEnum, OperType.CO1);
		addEEnumLiteral(operTypeEEnum, OperType.ACO);
		addEEnumLiteral(operTypeEEnum, OperType.XCO);
		addEEnumLiteral(operTypeEEnum, OperType.CU);
		addEEnumLiteral(operTypeEEnum, OperType.CU1);
		addEEnumLiteral(operTypeEEnum, OperType.ACU);
		addEEnumLiteral(operTypeEEnum, OperType.XCU);
		addEEnumLiteral(operTypeEEnum, OperType.NC);
		addEEnumLiteral(operTypeEEnum, OperType.NC1);
		addEEnumLiteral(operTypeEEnum, OperType.NU);
		addEEnumLiteral(operTypeEEnum, OperType.NN);
		addEEnumLiteral(operTypeEEnum, OperType.NU1);

		initEEnum(rparenTypeEEnum, RparenType.class, "RparenType");
		// RparenType and RparenType1, like the Lparen pair, each get the same two literals.
		addEEnumLiteral(rparenTypeEEnum, RparenType.__);
		addEEnumLiteral(rparenTypeEEnum, RparenType._1);

		initEEnum(rparenType1EEnum, RparenType1.class, "RparenType1");
		addEEnumLiteral(rparenType1EEnum, RparenType1.__);
		addEEnumLiteral(rparenType1EEnum, RparenType1._1);

		initEEnum(typeTypeEEnum, TypeType.class, "TypeType");
		// TypeType has 23 literals, starting with C. It types Symboltype's type attribute.
		addEEnumLiteral(typeTypeEEnum, TypeType.C);
		addEEnumLiteral(typeTypeEEnum, TypeType.AN);
		addEEnumLiteral(typeTypeEEnum, TypeType.AX);
		addEEnumLiteral(typeTypeEEnum, TypeType.VC);
		addEEnumLiteral(typeTypeEEnum, TypeType.ZC);
		addEEnumLiteral(typeTypeEEnum, TypeType.B);
		addEEnumLiteral(typeTypeEEnum, TypeType.BI);
		addEEnumLiteral(typeTypeEEnum, TypeType.P);
		addEEnumLiteral(typeTypeEEnum, TypeType.PD);
		addEEnumLiteral(typeTypeEEnum, TypeType.ZD);
		addEEnumLiteral(typeTypeEEnum, TypeType.FE);
		addEEnumLiteral(typeTypeEEnum, TypeType.FP);
		addEEnumLiteral(typeTypeEEnum, TypeType.BP);
		addEEnumLiteral(typeTypeEEnum, TypeType.VB);
		addEEnumLiteral(typeTypeEEnum, TypeType.G);
		addEEnumLiteral(typeTypeEEnum, TypeType.VG);
		addEEnumLiteral(typeTypeEEnum, TypeType.ZG);
		addEEnumLiteral(typeTypeEEnum, TypeType.DB);
		addEEnumLiteral(typeTypeEEnum, TypeType.VD);
		addEEnumLiteral(typeTypeEEnum, TypeType.Z2);
		addEEnumLiteral(typeTypeEEnum, TypeType.ZA);
		addEEnumLiteral(typeTypeEEnum, TypeType.ZE);
		addEEnumLiteral(typeTypeEEnum, TypeType.BT);

		initEEnum(typeType1EEnum, TypeType1.class, "TypeType1");
		// TypeType1 has three literals and types the required type attribute of Criteriatype.
		addEEnumLiteral(typeType1EEnum, TypeType1.ID);
		addEEnumLiteral(typeType1EEnum, TypeType1.SEL);
		addEEnumLiteral(typeType1EEnum, TypeType1.RID);

		// Initialize data types
		initEDataType(actTypeObjectEDataType, ActType.class, "ActTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		// Every data type is serializable, so its values can be written as text. The
		// generated-instance-class flag is on only where the instance class is one of this model's
		// enum classes; String, int and Integer are plain Java classes.
		initEDataType(cdateTypeEDataType, String.class, "CdateType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(connTypeObjectEDataType, ConnType.class, "ConnTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(connTypeObject1EDataType, ConnType1.class, "ConnTypeObject1", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(ctimeTypeEDataType, String.class, "CtimeType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(db2ADTypeObjectEDataType, Db2ADType.class, "Db2ADTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(db2opTypeObjectEDataType, Db2opType.class, "Db2opTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(db2valTypeEDataType, String.class, "Db2valType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(describeTypeEDataType, String.class, "DescribeType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dsnTypeEDataType, String.class, "DsnType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dsnType1EDataType, String.class, "DsnType1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(fillerTypeEDataType, String.class, "FillerType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(fromstrTypeEDataType, String.class, "FromstrType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(headingTypeEDataType, String.class, "HeadingType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Numeric types come in pairs, an int type and an Integer "Object" twin. The twin's
		// annotation names the int type as its base, so both share one set of bounds.
		initEDataType(incolTypeEDataType, int.class, "IncolType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(incolTypeObjectEDataType, Integer.class, "IncolTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keyseqTypeEDataType, int.class, "KeyseqType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keyseqTypeObjectEDataType, Integer.class, "KeyseqTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(langTypeEDataType, String.class, "LangType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lengthTypeEDataType, int.class, "LengthType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lengthTypeObjectEDataType, Integer.class, "LengthTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(levelTypeEDataType, int.class, "LevelType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(levelTypeObjectEDataType, Integer.class, "LevelTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(libraryTypeEDataType, String.class, "LibraryType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(libTypeEDataType, int.class, "LibType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(libTypeObjectEDataType, Integer.class, "LibTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lparenTypeObjectEDataType, LparenType.class, "LparenTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lparenTypeObject1EDataType, LparenType1.class, "LparenTypeObject1", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maxrcTypeEDataType, int.class, "MaxrcType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maxrcType1EDataType, int.class, "MaxrcType1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maxrcType2EDataType, int.class, "MaxrcType2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maxrcTypeObjectEDataType, Integer.class, "MaxrcTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maxrcTypeObject1EDataType, Integer.class, "MaxrcTypeObject1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maxrcTypeObject2EDataType, Integer.class, "MaxrcTypeObject2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(name01TypeEDataType, String.class, "Name01Type", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameTypeEDataType, String.class, "NameType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameType1EDataType, String.class, "NameType1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameType2EDataType, String.class, "NameType2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameType3EDataType, String.class, "NameType3", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(offsetTypeEDataType, int.class, "OffsetType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(offsetTypeObjectEDataType, Integer.class, "OffsetTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(operTypeObjectEDataType, OperType.class, "OperTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(outcolTypeEDataType, int.class, "OutcolType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(outcolType1EDataType, int.class, "OutcolType1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(outcolTypeObjectEDataType, Integer.class, "OutcolTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(outcolTypeObject1EDataType, Integer.class, "OutcolTypeObject1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(parmTypeEDataType, String.class, "ParmType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(patternTypeEDataType, String.class, "PatternType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(repfromTypeEDataType, String.class, "RepfromType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(reptoTypeEDataType, String.class, "ReptoType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(rparenTypeObjectEDataType, RparenType.class, "RparenTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(rparenTypeObject1EDataType, RparenType1.class, "RparenTypeObject1", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(segdescTypeEDataType, String.class, "SegdescType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(segmentTypeEDataType, String.class, "SegmentType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(segnameTypeEDataType, String.class, "SegnameType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(seqTypeEDataType, int.class, "SeqType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(seqType1EDataType, int.class, "SeqType1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(seqTypeObjectEDataType, Integer.class, "SeqTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(seqTypeObject1EDataType, Integer.class, "SeqTypeObject1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(startTypeEDataType, String.class, "StartType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(symTypeEDataType, int.class, "SymType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(symTypeObjectEDataType, Integer.class, "SymTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(syslibTypeEDataType, String.class, "SyslibType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(tostrTypeEDataType, String.class, "TostrType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// TypeType2 is bound to int, so Scrambletype's type holds a primitive.
		initEDataType(typeType2EDataType, int.class, "TypeType2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Here the crossed naming is visible: TypeTypeObject maps to TypeType1, and
		// TypeTypeObject1 to TypeType.
		initEDataType(typeTypeObjectEDataType, TypeType1.class, "TypeTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(typeTypeObject1EDataType, TypeType.class, "TypeTypeObject1", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
		initEDataType(typeTypeObject2EDataType, Integer.class, "TypeTypeObject2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(udateTypeEDataType, String.class, "UdateType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(utimeTypeEDataType, String.class, "UtimeType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(widthTypeEDataType, int.class, "WidthType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(widthTypeObjectEDataType, Integer.class, "WidthTypeObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("platform:/resource/com.ibm.ftt.dataeditor.model/model/fmnttpl.xsd");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below is stored under this single source key. EMF's extended-metadata
		// support reads these name, kind and facet pairs to map the model onto XML.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";	
		// qualified=false on the package means elements and attributes are read and written
		// without a namespace.
		addAnnotation
		  (this, 
		   source, 
		   new String[] {
			 "qualified", "false"
		   });		
		// Enums and data types are annotated with their XML type names, which differ from their
		// Java names.
		addAnnotation
		  (actTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "act_._type"
		   });			
		// Each "Object" data type is named after its base plus ":Object" and lists that base,
		// which ties the wrapper to the act enum.
		addAnnotation
		  (actTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "act_._type:Object",
			 "baseType", "act_._type"
		   });			
		// kind empty means asmtype content has attributes only, with no child elements or text.
		addAnnotation
		  (asmtypeEClass, 
		   source, 
		   new String[] {
			 "name", "asmtype",
			 "kind", "empty"
		   });			
		// ##targetNamespace ties the attribute to the package's own namespace. With
		// qualified=false, that namespace is none.
		addAnnotation
		  (getAsmtype_Dbcs(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dbcs",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getAsmtype_Maxrc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "maxrc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getAsmtype_Noalign(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "noalign",
			 "namespace", "##targetNamespace"
		   });			
		// kind elementOnly means bylinetype content is child elements, not text.
		addAnnotation
		  (bylinetypeEClass, 
		   source, 
		   new String[] {
			 "name", "bylinetype",
			 "kind", "elementOnly"
		   });			
		// oper and byval below are written as child elements. conn, lparen, rparen, seq and sym
		// are XML attributes.
		addAnnotation
		  (getBylinetype_Oper(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "oper",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getBylinetype_Byval(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "byval",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getBylinetype_Conn(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "conn",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getBylinetype_Lparen(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lparen",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getBylinetype_Rparen(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "rparen",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getBylinetype_Seq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seq",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getBylinetype_Sym(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "sym",
			 "namespace", "##targetNamespace"
		   });			
		// cdate's XML type restricts the XMLType string to a length of exactly 8, so a 7-character
		// value falls outside.
		addAnnotation
		  (cdateTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "cdate_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "length", "8"
		   });			
		// coboltype is elementOnly because of its replace children. Its flags are written as
		// attributes.
		addAnnotation
		  (coboltypeEClass, 
		   source, 
		   new String[] {
			 "name", "coboltype",
			 "kind", "elementOnly"
		   });			
		// Each ReplaceType child appears as a replace element, up to 5 of them.
		addAnnotation
		  (getCoboltype_Replace(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "replace",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCoboltype_Arith(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "arith",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCoboltype_Dbcs(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dbcs",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCoboltype_Dpc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dpc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCoboltype_Maxrc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "maxrc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCoboltype_Mixedcase(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "mixedcase",
			 "namespace", "##targetNamespace"
		   });			
		// The two conn enums get distinct XML type names even though they share the same literal
		// names.
		addAnnotation
		  (connTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "conn_._type"
		   });			
		addAnnotation
		  (connType1EEnum, 
		   source, 
		   new String[] {
			 "name", "conn_._1_._type"
		   });			
		addAnnotation
		  (connTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "conn_._type:Object",
			 "baseType", "conn_._type"
		   });			
		addAnnotation
		  (connTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "conn_._1_._type:Object",
			 "baseType", "conn_._1_._type"
		   });			
		// copybooks_type carries child elements only. Its library and syslib string lists are
		// written as repeated elements.
		addAnnotation
		  (copybooksTypeEClass, 
		   source, 
		   new String[] {
			 "name", "copybooks_type",
			 "kind", "elementOnly"
		   });			
		// Each library entry is written as its own element, in list order.
		addAnnotation
		  (getCopybooksType_Library(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "library",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCopybooksType_Syslib(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "syslib",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCopybooksType_Member(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "member",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCopybooksType_Cobol(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "cobol",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCopybooksType_Pli(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "pli",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCopybooksType_Asm(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "asm",
			 "namespace", "##targetNamespace"
		   });			
		// createCtype holds three string children (filler, pattern, start) and two attributes
		// (act, repeat).
		addAnnotation
		  (createCtypeEClass, 
		   source, 
		   new String[] {
			 "name", "createCtype",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getCreateCtype_Filler(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "filler",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateCtype_Pattern(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "pattern",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateCtype_Start(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "start",
			 "namespace", "##targetNamespace"
		   });			
		// act is written as an attribute. Its default, FX, was set in initializePackageContents().
		addAnnotation
		  (getCreateCtype_Act(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "act",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateCtype_Repeat(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "repeat",
			 "namespace", "##targetNamespace"
		   });			
		// createDTtype and createNtype below are empty elements carrying only attributes.
		addAnnotation
		  (createDTtypeEClass, 
		   source, 
		   new String[] {
			 "name", "createDTtype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getCreateDTtype_Inc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "inc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateDTtype_Value(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "value",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (createNtypeEClass, 
		   source, 
		   new String[] {
			 "name", "createNtype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getCreateNtype_Cycle(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "cycle",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateNtype_End(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "end",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateNtype_Inc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "inc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCreateNtype_Start(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "start",
			 "namespace", "##targetNamespace"
		   });			
		// criteriatype holds exp and byline children, with byfield, related01 and type as
		// attributes.
		addAnnotation
		  (criteriatypeEClass, 
		   source, 
		   new String[] {
			 "name", "criteriatype",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getCriteriatype_Exp(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "exp",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCriteriatype_Byline(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "byline",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCriteriatype_Byfield(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "byfield",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getCriteriatype_Related01(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "related01",
			 "namespace", "##targetNamespace"
		   });			
		// The required type attribute holds a TypeType1 literal.
		addAnnotation
		  (getCriteriatype_Type(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "type",
			 "namespace", "##targetNamespace"
		   });			
		// ctime is restricted to exactly 8 characters, like cdate, udate and utime.
		addAnnotation
		  (ctimeTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "ctime_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "length", "8"
		   });			
		// The db2AD enum and its Object wrapper get matching XML names.
		addAnnotation
		  (db2ADTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "db2AD_._type"
		   });			
		addAnnotation
		  (db2ADTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "db2AD_._type:Object",
			 "baseType", "db2AD_._type"
		   });			
		// db2critType holds db2exp and db2line children. bycol is an attribute.
		addAnnotation
		  (db2critTypeEClass, 
		   source, 
		   new String[] {
			 "name", "db2critType",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getDb2critType_Db2exp(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2exp",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2critType_Db2line(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2line",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2critType_Bycol(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "bycol",
			 "namespace", "##targetNamespace"
		   });			
		// db2lineType writes db2op and db2val as elements and the rest as attributes, the same
		// split as bylinetype.
		addAnnotation
		  (db2lineTypeEClass, 
		   source, 
		   new String[] {
			 "name", "db2lineType",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getDb2lineType_Db2op(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2op",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2lineType_Db2val(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2val",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2lineType_Conn(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "conn",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2lineType_Lparen(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lparen",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2lineType_Rparen(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "rparen",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2lineType_Seq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seq",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getDb2lineType_Sym(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "sym",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (db2opTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "db2op_._type"
		   });			
		addAnnotation
		  (db2opTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "db2op_._type:Object",
			 "baseType", "db2op_._type"
		   });			
		// db2val allows 0 to 255 characters. A 256-character value falls outside, while an empty
		// value is within range.
		addAnnotation
		  (db2valTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "db2val_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "0",
			 "maxLength", "255"
		   });			
		// describe entries are 1 to 54 characters, the same bounds as both dsn types.
		addAnnotation
		  (describeTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "describe_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "54"
		   });			
		// kind mixed lets the document root hold text as well as elements, kept in its mixed
		// feature map.
		addAnnotation
		  (documentRootEClass, 
		   source, 
		   new String[] {
			 "name", "",
			 "kind", "mixed"
		   });			
		// mixed is an element wildcard, so it can hold any content at the root.
		addAnnotation
		  (getDocumentRoot_Mixed(), 
		   source, 
		   new String[] {
			 "kind", "elementWildcard",
			 "name", ":mixed"
		   });			
		// The prefix map and schema-location map correspond to the xmlns and xsi:schemaLocation
		// attributes of the root element.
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
		// template is the top-level element name for a document of this package.
		addAnnotation
		  (getDocumentRoot_Template(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "template",
			 "namespace", "##targetNamespace"
		   });			
		// dsn_._type and dsn_._1_._type below carry the same 1 to 54 character bounds but remain
		// separate XML types.
		addAnnotation
		  (dsnTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "dsn_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "54"
		   });			
		addAnnotation
		  (dsnType1EDataType, 
		   source, 
		   new String[] {
			 "name", "dsn_._1_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "54"
		   });			
		// exitprogtype is an empty element with format, lzero, name and parm as attributes.
		addAnnotation
		  (exitprogtypeEClass, 
		   source, 
		   new String[] {
			 "name", "exitprogtype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getExitprogtype_Format(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "format",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getExitprogtype_Lzero(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lzero",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getExitprogtype_Name(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "name",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getExitprogtype_Parm(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "parm",
			 "namespace", "##targetNamespace"
		   });			
		// filler allows 1 to 7 characters.
		addAnnotation
		  (fillerTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "filler_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "7"
		   });			
		// fromstr allows 1 to 30 characters; tostr further down has the same bounds.
		addAnnotation
		  (fromstrTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "fromstr_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "30"
		   });			
		// heading allows 1 to 20 characters.
		addAnnotation
		  (headingTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "heading_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "20"
		   });			
		// incol must be at least 1, so 0 falls outside. The Object twin below points back to this
		// type.
		addAnnotation
		  (incolTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "incol_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });			
		addAnnotation
		  (incolTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "incol_._type:Object",
			 "baseType", "incol_._type"
		   });			
		// keyseq is bounded 0 to 999 inclusive, so 1000 falls outside.
		addAnnotation
		  (keyseqTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "keyseq_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0",
			 "maxInclusive", "999"
		   });			
		addAnnotation
		  (keyseqTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "keyseq_._type:Object",
			 "baseType", "keyseq_._type"
		   });			
		// LangType restricts nothing beyond the XMLType string, and no attribute shown here is
		// typed by it.
		addAnnotation
		  (langTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "lang_type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string"
		   });			
		// layouttype holds symbol, criteria and db2crit children, with id, offset, segment and sel
		// as attributes.
		addAnnotation
		  (layouttypeEClass, 
		   source, 
		   new String[] {
			 "name", "layouttype",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getLayouttype_Symbol(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "symbol",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getLayouttype_Criteria(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "criteria",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getLayouttype_Db2crit(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2crit",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getLayouttype_Id(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "id",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getLayouttype_Offset(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "offset",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getLayouttype_Segment(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "segment",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getLayouttype_Sel(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "sel",
			 "namespace", "##targetNamespace"
		   });			
		// lenfldtype is an empty element whose only attribute is excl.
		addAnnotation
		  (lenfldtypeEClass, 
		   source, 
		   new String[] {
			 "name", "lenfldtype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getLenfldtype_Excl(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "excl",
			 "namespace", "##targetNamespace"
		   });			
		// length must be at least 0. It has no upper bound.
		addAnnotation
		  (lengthTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "length_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0"
		   });			
		addAnnotation
		  (lengthTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "length_._type:Object",
			 "baseType", "length_._type"
		   });			
		// level is bounded 1 to 50 inclusive.
		addAnnotation
		  (levelTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "level_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1",
			 "maxInclusive", "50"
		   });			
		addAnnotation
		  (levelTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "level_._type:Object",
			 "baseType", "level_._type"
		   });			
		// Each library entry allows 1 to 44 characters, as does each syslib entry.
		addAnnotation
		  (libraryTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "library_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "44"
		   });			
		// lib is bounded 1 to 12 inclusive.
		addAnnotation
		  (libTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "lib_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1",
			 "maxInclusive", "12"
		   });			
		addAnnotation
		  (libTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "lib_._type:Object",
			 "baseType", "lib_._type"
		   });			
		// The four paren enums get distinct XML type names, one per pair member.
		addAnnotation
		  (lparenTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "lparen_._type"
		   });			
		addAnnotation
		  (lparenType1EEnum, 
		   source, 
		   new String[] {
			 "name", "lparen_._1_._type"
		   });			
		addAnnotation
		  (lparenTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "lparen_._type:Object",
			 "baseType", "lparen_._type"
		   });			
		addAnnotation
		  (lparenTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "lparen_._1_._type:Object",
			 "baseType", "lparen_._1_._type"
		   });			
		// All three maxrc types bound the int to 0 to 99. Only the order of the facet keys differs
		// in this first one.
		addAnnotation
		  (maxrcTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "maxrc_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "maxInclusive", "99",
			 "minInclusive", "0"
		   });			
		addAnnotation
		  (maxrcType1EDataType, 
		   source, 
		   new String[] {
			 "name", "maxrc_._1_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0",
			 "maxInclusive", "99"
		   });			
		addAnnotation
		  (maxrcType2EDataType, 
		   source, 
		   new String[] {
			 "name", "maxrc_._2_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0",
			 "maxInclusive", "99"
		   });			
		addAnnotation
		  (maxrcTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "maxrc_._type:Object",
			 "baseType", "maxrc_._type"
		   });			
		addAnnotation
		  (maxrcTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "maxrc_._1_._type:Object",
			 "baseType", "maxrc_._1_._type"
		   });			
		addAnnotation
		  (maxrcTypeObject2EDataType, 
		   source, 
		   new String[] {
			 "name", "maxrc_._2_._type:Object",
			 "baseType", "maxrc_._2_._type"
		   });			
		// member_type holds redefine, sourcerange and segdesc children. lib, name, name01 and
		// segname are attributes.
		addAnnotation
		  (memberTypeEClass, 
		   source, 
		   new String[] {
			 "name", "member_type",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getMemberType_Redefine(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "redefine",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getMemberType_Sourcerange(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "sourcerange",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getMemberType_Segdesc(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "segdesc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getMemberType_Lib(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lib",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getMemberType_Name(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "name",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getMemberType_Name01(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "name01",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getMemberType_Segname(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "segname",
			 "namespace", "##targetNamespace"
		   });			
		// name01 allows 0 to 30 characters, so an empty value is within range.
		addAnnotation
		  (name01TypeEDataType, 
		   source, 
		   new String[] {
			 "name", "name01_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "0",
			 "maxLength", "30"
		   });			
		// The four name types differ in bounds: 1 to 10, 1 to 8, at least 1, and 1 to 30. Each
		// backs a different class's name attribute.
		addAnnotation
		  (nameTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "name_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "10"
		   });			
		addAnnotation
		  (nameType1EDataType, 
		   source, 
		   new String[] {
			 "name", "name_._1_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "8"
		   });			
		addAnnotation
		  (nameType2EDataType, 
		   source, 
		   new String[] {
			 "name", "name_._2_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1"
		   });			
		addAnnotation
		  (nameType3EDataType, 
		   source, 
		   new String[] {
			 "name", "name_._3_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "30"
		   });			
		// OffsetType is an int with no facets.
		addAnnotation
		  (offsetTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "offset_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int"
		   });			
		addAnnotation
		  (offsetTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "offset_._type:Object",
			 "baseType", "offset_._type"
		   });			
		// The oper enum and its wrapper get matching XML names.
		addAnnotation
		  (operTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "oper_._type"
		   });			
		addAnnotation
		  (operTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "oper_._type:Object",
			 "baseType", "oper_._type"
		   });			
		// Both outcol types require at least 1.
		addAnnotation
		  (outcolTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "outcol_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });			
		addAnnotation
		  (outcolType1EDataType, 
		   source, 
		   new String[] {
			 "name", "outcol_._1_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });			
		addAnnotation
		  (outcolTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "outcol_._type:Object",
			 "baseType", "outcol_._type"
		   });			
		addAnnotation
		  (outcolTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "outcol_._1_._type:Object",
			 "baseType", "outcol_._1_._type"
		   });			
		// parm allows 1 to 79 characters.
		addAnnotation
		  (parmTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "parm_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "79"
		   });			
		// pattern allows 1 to 52 characters.
		addAnnotation
		  (patternTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "pattern_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "52"
		   });			
		// plitype is an empty element carrying only attributes.
		addAnnotation
		  (plitypeEClass, 
		   source, 
		   new String[] {
			 "name", "plitype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getPlitype_Bin63(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "bin63",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getPlitype_Fixdec(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "fixdec",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getPlitype_Graph(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "graph",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getPlitype_Maxrc(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "maxrc",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getPlitype_Unalign(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "unalign",
			 "namespace", "##targetNamespace"
		   });			
		// rangetype and redefinetype below are empty elements carrying only attributes.
		addAnnotation
		  (rangetypeEClass, 
		   source, 
		   new String[] {
			 "name", "rangetype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getRangetype_Max(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "max",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getRangetype_Min(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "min",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (redefinetypeEClass, 
		   source, 
		   new String[] {
			 "name", "redefinetype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getRedefinetype_Chglvl(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "chglvl",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getRedefinetype_Level(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "level",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getRedefinetype_Name(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "name",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getRedefinetype_Offset(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "offset",
			 "namespace", "##targetNamespace"
		   });			
		// repfrom and repto each allow 1 to 30 characters.
		addAnnotation
		  (repfromTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "repfrom_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "30"
		   });			
		// replaceType writes repfrom and repto as child elements.
		addAnnotation
		  (replaceTypeEClass, 
		   source, 
		   new String[] {
			 "name", "replaceType",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getReplaceType_Repfrom(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "repfrom",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getReplaceType_Repto(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "repto",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (reptoTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "repto_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "30"
		   });			
		addAnnotation
		  (rparenTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "rparen_._type"
		   });			
		addAnnotation
		  (rparenType1EEnum, 
		   source, 
		   new String[] {
			 "name", "rparen_._1_._type"
		   });			
		addAnnotation
		  (rparenTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "rparen_._type:Object",
			 "baseType", "rparen_._type"
		   });			
		addAnnotation
		  (rparenTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "rparen_._1_._type:Object",
			 "baseType", "rparen_._1_._type"
		   });			
		// scrambletype holds range, value, exitprog and translate children. type is an attribute.
		addAnnotation
		  (scrambletypeEClass, 
		   source, 
		   new String[] {
			 "name", "scrambletype",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getScrambletype_Range(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "range",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getScrambletype_Value(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "value",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getScrambletype_Exitprog(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "exitprog",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getScrambletype_Translate(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "translate",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getScrambletype_Type(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "type",
			 "namespace", "##targetNamespace"
		   });			
		// sdsntype is an empty element.
		addAnnotation
		  (sdsntypeEClass, 
		   source, 
		   new String[] {
			 "name", "sdsntype",
			 "kind", "empty"
		   });			
		// The XML attribute name here starts with a capital N, while the model feature is
		// newAttribute.
		addAnnotation
		  (getSdsntype_NewAttribute(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "NewAttribute",
			 "namespace", "##targetNamespace"
		   });			
		// segdesc allows 1 to 15 characters. segment and segname below each allow 1 to 8.
		addAnnotation
		  (segdescTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "segdesc_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "15"
		   });			
		addAnnotation
		  (segmentTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "segment_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "8"
		   });			
		addAnnotation
		  (segnameTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "segname_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "8"
		   });			
		// SeqType requires at least 1. SeqType1 below is bounded 0 to 999.
		addAnnotation
		  (seqTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "seq_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });			
		addAnnotation
		  (seqType1EDataType, 
		   source, 
		   new String[] {
			 "name", "seq_._1_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0",
			 "maxInclusive", "999"
		   });			
		addAnnotation
		  (seqTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "seq_._type:Object",
			 "baseType", "seq_._type"
		   });			
		addAnnotation
		  (seqTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "seq_._1_._type:Object",
			 "baseType", "seq_._1_._type"
		   });			
		// sourcerangetype is an empty element with fromstmt, fromstr, tostmt and tostr as
		// attributes.
		addAnnotation
		  (sourcerangetypeEClass, 
		   source, 
		   new String[] {
			 "name", "sourcerangetype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getSourcerangetype_Fromstmt(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "fromstmt",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSourcerangetype_Fromstr(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "fromstr",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSourcerangetype_Tostmt(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "tostmt",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSourcerangetype_Tostr(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "tostr",
			 "namespace", "##targetNamespace"
		   });			
		// start must be exactly one character long.
		addAnnotation
		  (startTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "start_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "length", "1"
		   });			
		// symboltype holds heading, longname and five structured children as elements. The
		// remaining 26 features are XML attributes.
		addAnnotation
		  (symboltypeEClass, 
		   source, 
		   new String[] {
			 "name", "symboltype",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getSymboltype_Heading(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "heading",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Longname(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "longname",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Lenfld(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "lenfld",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_CreateN(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "createN",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_CreateC(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "createC",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Scramble(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "scramble",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_CreateDT(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "createDT",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Db2AD(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "db2AD",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Db2col(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "db2col",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Db2def(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "db2def",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Db2ord(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "db2ord",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Db2typ(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "db2typ",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Dim(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dim",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Hold(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "hold",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Key(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "key",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Keyseq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "keyseq",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Length(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "length",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Lvl(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lvl",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Lzero(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lzero",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Name(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "name",
			 "namespace", "##targetNamespace"
		   });			
		// The XML attribute here is literally named null.
		addAnnotation
		  (getSymboltype_Null(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "null",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Offset(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "offset",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Picture(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "picture",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Procseq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "procseq",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Ref(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "ref",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Seglen(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seglen",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Sel(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "sel",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Seq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "seq",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Srch(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "srch",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Start(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "start",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Subseq(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "subseq",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Type(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "type",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getSymboltype_Width(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "width",
			 "namespace", "##targetNamespace"
		   });			
		// sym must be at least 2, so a value of 1 falls outside.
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
		  (syslibTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "syslib_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "44"
		   });			
		// template_type holds its header strings, describe, copybooks and layout as child
		// elements. Its dates, times, lang, segmented and type are attributes.
		addAnnotation
		  (templateTypeEClass, 
		   source, 
		   new String[] {
			 "name", "template_type",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getTemplateType_Db2object(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2object",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Ssid(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "ssid",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Db2rel(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "db2rel",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Dbd(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "dbd",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Imstp(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "imstp",
			 "namespace", "##targetNamespace"
		   });			
		// Each dbdlib entry is written as its own element, in list order.
		addAnnotation
		  (getTemplateType_Dbdlib(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "dbdlib",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Describe(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "describe",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Copybooks(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "copybooks",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Layout(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "layout",
			 "namespace", "##targetNamespace"
		   });			
		// cdate, ctime, udate and utime are written as attributes, each 8 characters long.
		addAnnotation
		  (getTemplateType_Cdate(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "cdate",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Ctime(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "ctime",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Lang(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "lang",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Segmented(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "segmented",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Type(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "type",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Udate(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "udate",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTemplateType_Utime(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "utime",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (tostrTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "tostr_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "minLength", "1",
			 "maxLength", "30"
		   });			
		// translatetype is an empty element whose three required attributes carry all of its data.
		addAnnotation
		  (translatetypeEClass, 
		   source, 
		   new String[] {
			 "name", "translatetype",
			 "kind", "empty"
		   });			
		addAnnotation
		  (getTranslatetype_Dsn(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dsn",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTranslatetype_Incol(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "incol",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getTranslatetype_Outcol(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "outcol",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (typeTypeEEnum, 
		   source, 
		   new String[] {
			 "name", "type_._type"
		   });			
		addAnnotation
		  (typeType1EEnum, 
		   source, 
		   new String[] {
			 "name", "type_._1_._type"
		   });			
		// TypeType2 bounds the int to 0 to 4, so 5 falls outside.
		addAnnotation
		  (typeType2EDataType, 
		   source, 
		   new String[] {
			 "name", "type_._2_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "0",
			 "maxInclusive", "4"
		   });			
		// The XML names confirm the crossing: TypeTypeObject wraps type_._1_._type, the TypeType1
		// enum.
		addAnnotation
		  (typeTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "type_._1_._type:Object",
			 "baseType", "type_._1_._type"
		   });			
		addAnnotation
		  (typeTypeObject1EDataType, 
		   source, 
		   new String[] {
			 "name", "type_._type:Object",
			 "baseType", "type_._type"
		   });			
		addAnnotation
		  (typeTypeObject2EDataType, 
		   source, 
		   new String[] {
			 "name", "type_._2_._type:Object",
			 "baseType", "type_._2_._type"
		   });			
		addAnnotation
		  (udateTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "udate_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "length", "8"
		   });			
		addAnnotation
		  (utimeTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "utime_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#string",
			 "length", "8"
		   });			
		// valuetype writes sval entries as repeated elements and dsn and outcol as attributes.
		addAnnotation
		  (valuetypeEClass, 
		   source, 
		   new String[] {
			 "name", "valuetype",
			 "kind", "elementOnly"
		   });			
		addAnnotation
		  (getValuetype_Sval(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "sval",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getValuetype_Dsn(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "dsn",
			 "namespace", "##targetNamespace"
		   });			
		addAnnotation
		  (getValuetype_Outcol(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "outcol",
			 "namespace", "##targetNamespace"
		   });			
		// width must be at least 1.
		addAnnotation
		  (widthTypeEDataType, 
		   source, 
		   new String[] {
			 "name", "width_._type",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#int",
			 "minInclusive", "1"
		   });			
		// This is the last annotation. Its Object twin points at width_._type, so both share the
		// minimum of 1.
		addAnnotation
		  (widthTypeObjectEDataType, 
		   source, 
		   new String[] {
			 "name", "width_._type:Object",
			 "baseType", "width_._type"
		   });
	}

} //TemplatePackageImpl
