package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Exitprogtype; its features are those the package describes.
 */
public interface Exitprogtype extends EObject {
	/**
	 * Only lzero is unsettable. format has no isSet, so false and absent look the same.
	 */
	boolean isFormat();

	void setFormat(boolean value);

	boolean isLzero();

	void setLzero(boolean value);

	boolean isSetLzero();

	void unsetLzero();

	String getName();

	void setName(String value);

	String getParm();

	void setParm(String value);
}
