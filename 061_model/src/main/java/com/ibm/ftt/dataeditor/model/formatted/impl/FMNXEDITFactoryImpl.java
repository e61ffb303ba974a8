/*
 * Creates the formatted edit model's objects and converts its simple data type values to and from
 * text. create dispatches on the EClass classifier ID to one of four typed constructors, and
 * createFromString and convertToString dispatch on the EDataType classifier ID to paired helpers.
 * Every integer-valued type goes through XMLTypeFactory's INT type and the hex and token types
 * through its STRING type. Each "Object" variant reuses its primitive counterpart, so both give
 * the same Integer. init prefers a factory already held by the global package registry and
 * otherwise builds a new one.
 */
package com.ibm.ftt.dataeditor.model.formatted.impl;

import com.ibm.ftt.dataeditor.model.formatted.DocumentRoot;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

public class FMNXEDITFactoryImpl extends EFactoryImpl implements FMNXEDITFactory {

	/**
	 * Looks the factory up in the global EPackage registry under the schema location key. A lookup
	 * that throws, including a failed cast when the registered factory is not an FMNXEDITFactory,
	 * is logged and treated like a missing entry.
	 */
	public static FMNXEDITFactory init() {
		try {
			// Returns null when nothing is registered under that key, which falls through to the
			// fallback below.
			FMNXEDITFactory theFMNXEDITFactory = (FMNXEDITFactory)EPackage.Registry.INSTANCE.getEFactory("platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd");
			if (theFMNXEDITFactory != null) {
				return theFMNXEDITFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		// The fallback instance is not put into the registry, so each call that reaches here
		// returns a separate new factory.
		return new FMNXEDITFactoryImpl();
	}

	public FMNXEDITFactoryImpl() {
		super();
	}
	
	/**
	 * Only classifier IDs 0 to 3 are model classes here; any other ID throws
	 * IllegalArgumentException naming the class. For example, an EClass whose classifier ID is 2
	 * yields a new FieldTypeImpl.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case 0: return createDocumentRoot();
			case 1: return createEditType();
			case 2: return createFieldType();
			case 3: return createRecType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Data type IDs run from 4 to 17; an ID of 0 to 3 belongs to a class rather than a data type
	 * and lands in the default branch, which throws.
	 */
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case 4:
				return createHexTypeFromString(eDataType, initialValue);
			case 5:
				return createIdTypeFromString(eDataType, initialValue);
			case 6:
				return createIdTypeObjectFromString(eDataType, initialValue);
			case 7:
				return createKeylenTypeFromString(eDataType, initialValue);
			case 8:
				return createKeylenTypeObjectFromString(eDataType, initialValue);
			case 9:
				return createKeylocTypeFromString(eDataType, initialValue);
			case 10:
				return createKeylocTypeObjectFromString(eDataType, initialValue);
			case 11:
				return createLenTypeFromString(eDataType, initialValue);
			case 12:
				return createLenTypeObjectFromString(eDataType, initialValue);
			case 13:
				return createSegTypeFromString(eDataType, initialValue);
			case 14:
				return createSegTypeObjectFromString(eDataType, initialValue);
			case 15:
				return createSymTypeFromString(eDataType, initialValue);
			case 16:
				return createSymTypeObjectFromString(eDataType, initialValue);
			case 17:
				return createTokenTypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Must map each ID to the same conversion as createFromString so a value survives a save and
	 * reload; for example, ID 7 is parsed and printed through the INT type in both directions.
	 */
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 4:
				return convertHexTypeToString(eDataType, instanceValue);
			case 5:
				return convertIdTypeToString(eDataType, instanceValue);
			case 6:
				return convertIdTypeObjectToString(eDataType, instanceValue);
			case 7:
				return convertKeylenTypeToString(eDataType, instanceValue);
			case 8:
				return convertKeylenTypeObjectToString(eDataType, instanceValue);
			case 9:
				return convertKeylocTypeToString(eDataType, instanceValue);
			case 10:
				return convertKeylocTypeObjectToString(eDataType, instanceValue);
			case 11:
				return convertLenTypeToString(eDataType, instanceValue);
			case 12:
				return convertLenTypeObjectToString(eDataType, instanceValue);
			case 13:
				return convertSegTypeToString(eDataType, instanceValue);
			case 14:
				return convertSegTypeObjectToString(eDataType, instanceValue);
			case 15:
				return convertSymTypeToString(eDataType, instanceValue);
			case 16:
				return convertSymTypeObjectToString(eDataType, instanceValue);
			case 17:
				return convertTokenTypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public DocumentRoot createDocumentRoot() {
		// The new object has no container; the caller attaches it, as the save path does with
		// setEdit and getContents().add.
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	@Override
	public EditType createEditType() {
		EditTypeImpl editType = new EditTypeImpl();
		return editType;
	}

	@Override
	public FieldType createFieldType() {
		FieldTypeImpl fieldType = new FieldTypeImpl();
		return fieldType;
	}

	@Override
	public RecType createRecType() {
		RecTypeImpl recType = new RecTypeImpl();
		return recType;
	}

	/**
	 * The eDataType argument is not used; the text is handled as an XML string, with no separate
	 * hex conversion in this method.
	 */
	public String createHexTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertHexTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * Parses through XMLType's int conversion, so the text "42" gives the Integer 42; the
	 * eDataType argument is ignored.
	 */
	public Integer createIdTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertIdTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	/**
	 * Passes the ID_TYPE package literal as the data type, but the called method ignores it, so
	 * this gives the same Integer as the primitive variant.
	 */
	public Integer createIdTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createIdTypeFromString(FMNXEDITPackage.Literals.ID_TYPE, initialValue);
	}

	public String convertIdTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertIdTypeToString(FMNXEDITPackage.Literals.ID_TYPE, instanceValue);
	}

	/**
	 * Same int conversion as the id type; keylen, keyloc, len, seg and sym all share it and differ
	 * only in which classifier ID selects them.
	 */
	public Integer createKeylenTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertKeylenTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	public Integer createKeylenTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createKeylenTypeFromString(FMNXEDITPackage.Literals.KEYLEN_TYPE, initialValue);
	}

	public String convertKeylenTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertKeylenTypeToString(FMNXEDITPackage.Literals.KEYLEN_TYPE, instanceValue);
	}

	/**
	 * Same int conversion as the other integer types; the text "0" gives the Integer 0.
	 */
	public Integer createKeylocTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertKeylocTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	public Integer createKeylocTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createKeylocTypeFromString(FMNXEDITPackage.Literals.KEYLOC_TYPE, initialValue);
	}

	public String convertKeylocTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertKeylocTypeToString(FMNXEDITPackage.Literals.KEYLOC_TYPE, instanceValue);
	}

	/**
	 * Same int conversion as the other integer types; the eDataType argument is ignored.
	 */
	public Integer createLenTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertLenTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	public Integer createLenTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createLenTypeFromString(FMNXEDITPackage.Literals.LEN_TYPE, initialValue);
	}

	public String convertLenTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertLenTypeToString(FMNXEDITPackage.Literals.LEN_TYPE, instanceValue);
	}

	/**
	 * Same int conversion as the other integer types; the eDataType argument is ignored.
	 */
	public Integer createSegTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertSegTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	public Integer createSegTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createSegTypeFromString(FMNXEDITPackage.Literals.SEG_TYPE, initialValue);
	}

	public String convertSegTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertSegTypeToString(FMNXEDITPackage.Literals.SEG_TYPE, instanceValue);
	}

	/**
	 * Same int conversion as the other integer types; the eDataType argument is ignored.
	 */
	public Integer createSymTypeFromString(EDataType eDataType, String initialValue) {
		return (Integer)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.INT, initialValue);
	}

	public String convertSymTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.INT, instanceValue);
	}

	public Integer createSymTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createSymTypeFromString(FMNXEDITPackage.Literals.SYM_TYPE, initialValue);
	}

	public String convertSymTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertSymTypeToString(FMNXEDITPackage.Literals.SYM_TYPE, instanceValue);
	}

	/**
	 * Token values go through the XML string conversion, like the hex type.
	 */
	public String createTokenTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertTokenTypeToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * The cast holds only while this factory is attached to an FMNXEDITPackage; getEPackage
	 * returns whichever package this factory was set on.
	 */
	@Override
	public FMNXEDITPackage getFMNXEDITPackage() {
		return (FMNXEDITPackage)getEPackage();
	}

	/**
	 * Returns the package singleton directly instead of asking this instance which package it
	 * belongs to.
	 */
	@Deprecated
	public static FMNXEDITPackage getPackage() {
		return FMNXEDITPackage.eINSTANCE;
	}

}
