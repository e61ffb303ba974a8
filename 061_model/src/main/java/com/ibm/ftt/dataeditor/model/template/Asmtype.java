package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Asmtype; its features are those the package describes.
 */
public interface Asmtype extends EObject {
	String getDbcs();

	void setDbcs(String value);

	int getMaxrc();

	void setMaxrc(int value);

	/**
	 * isSet tells a given maxrc from its default; unset makes it absent again.
	 */
	boolean isSetMaxrc();

	void unsetMaxrc();

	boolean isNoalign();

	void setNoalign(boolean value);

	boolean isSetNoalign();

	void unsetNoalign();
}
