package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Rangetype; its features are those the package describes.
 */
public interface Rangetype extends EObject {
	/**
	 * The bounds are unsettable, so an unset max or min differs from an explicit 0.0.
	 */
	float getMax();

	void setMax(float value);

	boolean isSetMax();

	void unsetMax();

	float getMin();

	void setMin(float value);

	boolean isSetMin();

	void unsetMin();
}
