package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Redefinetype; its features are those the package describes.
 */
public interface Redefinetype extends EObject {
	boolean isChglvl();

	void setChglvl(boolean value);

	int getLevel();

	void setLevel(int value);

	String getName();

	void setName(String value);

	/**
	 * Only offset is unsettable. chglvl, level and name have no isSet check.
	 */
	boolean isOffset();

	void setOffset(boolean value);

	boolean isSetOffset();

	void unsetOffset();
}
