package com.ibm.ftt.dataeditor.model.formatted;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The formatted model package: its classes, features and data types, as FMNXEDITPackageImpl builds them.
 */
public interface FMNXEDITPackage extends EPackage {
	String eNAME = "FMNXEDIT";

	String eNS_URI = "platform:/resource/com.ibm.ftt.dataeditor.model/model/FMNXEDIT.xsd";

	String eNS_PREFIX = "FMNXEDIT";

	/**
	 * Initialised when the interface is first loaded; Literals reads from it, so touching Literals
	 * loads the package.
	 */
	FMNXEDITPackage eINSTANCE = com.ibm.ftt.dataeditor.model.formatted.impl.FMNXEDITPackageImpl.init();

	/**
	 * Classifier IDs 0 to 3 are the values FMNXEDITSwitch switches on; changing one breaks that
	 * dispatch.
	 */
	int DOCUMENT_ROOT = 0;
	/**
	 * A feature index within DocumentRoot, not a classifier ID, so sharing the value 3 with
	 * REC_TYPE is no clash.
	 */
	int DOCUMENT_ROOT__EDIT = 3;
	int EDIT_TYPE = 1;
	int FIELD_TYPE = 2;
	int HEX_TYPE = 4;
	int ID_TYPE = 5;
	int KEYLEN_TYPE = 7;
	int KEYLOC_TYPE = 9;
	int LEN_TYPE = 11;
	int REC_TYPE = 3;
	int REC_TYPE__CHG = 2;
	int REC_TYPE__DATA_ERROR = 3;
	int REC_TYPE__DEL = 4;
	int REC_TYPE__FIELD = 1;
	/**
	 * Feature indexes within RecType, 0 to 20; they must stay in step with the features the
	 * package builds.
	 */
	int REC_TYPE__HEX = 0;
	int REC_TYPE__ID = 5;
	int REC_TYPE__ID_ERROR = 6;
	int REC_TYPE__LEN = 7;
	int REC_TYPE__LEN_ERROR = 8;
	int REC_TYPE__NEW = 9;
	int REC_TYPE__NOT = 10;
	int REC_TYPE__OLD = 11;
	int REC_TYPE__OLD_EMPTY = 12;
	int REC_TYPE__RECNO = 13;
	int REC_TYPE__SEG = 14;
	int REC_TYPE__SEQ = 15;
	int REC_TYPE__SET = 16;
	int REC_TYPE__SUP = 17;
	int REC_TYPE__TOKEN = 18;
	int REC_TYPE__WAS_NOT = 19;
	int REC_TYPE__WAS_SUP = 20;
	int SEG_TYPE = 13;
	int SYM_TYPE = 15;
	int TOKEN_TYPE = 17;

	EClass getDocumentRoot();
	EClass getEditType();
	EClass getFieldType();
	EClass getRecType();
	EReference getDocumentRoot_Edit();
	EDataType getHexType();
	EDataType getIdType();
	EDataType getKeylenType();
	EDataType getKeylocType();
	EDataType getLenType();
	EDataType getSegType();
	EDataType getSymType();
	EDataType getTokenType();

	FMNXEDITFactory getFMNXEDITFactory();

	interface Literals {
		/**
		 * Each constant is fetched from eINSTANCE when Literals is first used.
		 */
		EClass DOCUMENT_ROOT = eINSTANCE.getDocumentRoot();
		EClass EDIT_TYPE = eINSTANCE.getEditType();
		EClass FIELD_TYPE = eINSTANCE.getFieldType();
		EClass REC_TYPE = eINSTANCE.getRecType();
		EReference DOCUMENT_ROOT__EDIT = eINSTANCE.getDocumentRoot_Edit();
		EDataType HEX_TYPE = eINSTANCE.getHexType();
		EDataType ID_TYPE = eINSTANCE.getIdType();
		EDataType KEYLEN_TYPE = eINSTANCE.getKeylenType();
		EDataType KEYLOC_TYPE = eINSTANCE.getKeylocType();
		EDataType LEN_TYPE = eINSTANCE.getLenType();
		EDataType SEG_TYPE = eINSTANCE.getSegType();
		EDataType SYM_TYPE = eINSTANCE.getSymType();
		EDataType TOKEN_TYPE = eINSTANCE.getTokenType();
	}
}
