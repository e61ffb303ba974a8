package com.ibm.ftt.dataeditor.model.formatted;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the formatted-records model: one create method a class of the package.
 */
public interface FMNXEDITFactory extends EFactory {
	/**
	 * Built once, when the interface is first loaded, by FMNXEDITFactoryImpl.init().
	 */
	FMNXEDITFactory eINSTANCE = com.ibm.ftt.dataeditor.model.formatted.impl.FMNXEDITFactoryImpl.init();

	DocumentRoot createDocumentRoot();

	EditType createEditType();

	FieldType createFieldType();

	RecType createRecType();

	FMNXEDITPackage getFMNXEDITPackage();
}
