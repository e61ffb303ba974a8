package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Scrambletype; its features are those the package describes.
 */
public interface Scrambletype extends EObject {
	Rangetype getRange();

	void setRange(Rangetype value);

	Valuetype getValue();

	void setValue(Valuetype value);

	Exitprogtype getExitprog();

	void setExitprog(Exitprogtype value);

	Translatetype getTranslate();

	void setTranslate(Translatetype value);

	/**
	 * type is a plain int and unsettable, so isSetType separates an explicit 0 from absence.
	 */
	int getType();

	void setType(int value);

	boolean isSetType();

	void unsetType();
}
