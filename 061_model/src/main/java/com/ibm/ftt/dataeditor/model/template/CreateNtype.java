package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object CreateNtype; its features are those the package describes.
 */
public interface CreateNtype extends EObject {
	/**
	 * All four numbers are unsettable, so an explicit 0.0 differs from an absent value. Check
	 * isSet before trusting a getter.
	 */
	float getCycle();

	void setCycle(float value);

	boolean isSetCycle();

	void unsetCycle();

	float getEnd();

	void setEnd(float value);

	boolean isSetEnd();

	void unsetEnd();

	float getInc();

	void setInc(float value);

	boolean isSetInc();

	void unsetInc();

	float getStart();

	void setStart(float value);

	boolean isSetStart();

	void unsetStart();
}
