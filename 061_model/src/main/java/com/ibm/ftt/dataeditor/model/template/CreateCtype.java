package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object CreateCtype; its features are those the package describes.
 */
public interface CreateCtype extends EObject {
	String getFiller();

	void setFiller(String value);

	String getPattern();

	void setPattern(String value);

	String getStart();

	void setStart(String value);

	ActType getAct();

	void setAct(ActType value);

	/**
	 * isSetAct and isSetRepeat tell an explicit value apart from one never set. No unset methods
	 * are declared.
	 */
	boolean isSetAct();

	boolean isRepeat();

	void setRepeat(boolean value);

	boolean isSetRepeat();
}
