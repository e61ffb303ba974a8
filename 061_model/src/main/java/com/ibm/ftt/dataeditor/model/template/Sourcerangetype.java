package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Sourcerangetype; its features are those the package describes.
 */
public interface Sourcerangetype extends EObject {
	/**
	 * The statement numbers are unsettable. The string bounds fromstr and tostr have no isSet
	 * check.
	 */
	int getFromstmt();

	void setFromstmt(int value);

	boolean isSetFromstmt();

	void unsetFromstmt();

	String getFromstr();

	void setFromstr(String value);

	int getTostmt();

	void setTostmt(int value);

	boolean isSetTostmt();

	void unsetTostmt();

	String getTostr();

	void setTostr(String value);
}
