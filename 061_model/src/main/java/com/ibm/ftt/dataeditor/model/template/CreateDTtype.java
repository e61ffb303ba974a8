package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object CreateDTtype; its features are those the package describes.
 */
public interface CreateDTtype extends EObject {
	int getInc();

	void setInc(int value);

	/**
	 * Lets an explicit increment of zero be told apart from an unset one.
	 */
	boolean isSetInc();

	void unsetInc();

	String getValue();

	void setValue(String value);
}
