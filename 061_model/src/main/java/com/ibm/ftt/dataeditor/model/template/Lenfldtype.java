package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Lenfldtype; its features are those the package describes.
 */
public interface Lenfldtype extends EObject {
	/**
	 * Not unsettable, so there is no way to tell false from absent.
	 */
	boolean isExcl();

	void setExcl(boolean value);
}
