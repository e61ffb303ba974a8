package com.ibm.ftt.dataeditor.model.formatted.util;

import com.ibm.ftt.dataeditor.model.formatted.DocumentRoot;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * Calls the case method of an object's class in the formatted-records model; a null result falls to
 * defaultCase.
 */
public class FMNXEDITSwitch<T> extends Switch<T> {
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		return ePackage == FMNXEDITPackage.eINSTANCE;
	}

	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		T result = null;
		// Any other classifier ID leaves the result null, so it goes to defaultCase.
		switch (classifierID) {
		case FMNXEDITPackage.DOCUMENT_ROOT:
			result = caseDocumentRoot((DocumentRoot) theEObject);
			break;
		case FMNXEDITPackage.EDIT_TYPE:
			result = caseEditType((EditType) theEObject);
			break;
		case FMNXEDITPackage.FIELD_TYPE:
			result = caseFieldType((FieldType) theEObject);
			break;
		case FMNXEDITPackage.REC_TYPE:
			result = caseRecType((RecType) theEObject);
			break;
		}
		// A case that returns null also falls to defaultCase, so null cannot be a final answer.
		return result != null ? result : defaultCase(theEObject);
	}

	/**
	 * Overrides return non-null to handle the object; null passes it on to defaultCase.
	 */
	public T caseDocumentRoot(DocumentRoot object) {
		return null;
	}

	public T caseEditType(EditType object) {
		return null;
	}

	public T caseFieldType(FieldType object) {
		return null;
	}

	public T caseRecType(RecType object) {
		return null;
	}
}
