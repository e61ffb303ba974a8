package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object Criteriatype; its features are those the package describes.
 */
public interface Criteriatype extends EObject {
	String getExp();

	void setExp(String value);

	/**
	 * Live list with no setter; add and remove entries through it.
	 */
	EList<Bylinetype> getByline();

	/**
	 * Unsettable, so isSetByfield separates an explicit false from an absent value.
	 */
	boolean isByfield();

	void setByfield(boolean value);

	boolean isSetByfield();

	void unsetByfield();

	int getRelated01();

	void setRelated01(int value);

	boolean isSetRelated01();

	void unsetRelated01();

	TypeType1 getType();

	void setType(TypeType1 value);

	boolean isSetType();

	void unsetType();
}
