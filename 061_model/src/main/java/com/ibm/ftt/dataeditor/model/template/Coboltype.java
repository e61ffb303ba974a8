package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object Coboltype; its features are those the package describes.
 */
public interface Coboltype extends EObject {
	/**
	 * The replace list has no isSet pair; the flags and maxrc can be unset.
	 */
	EList<ReplaceType> getReplace();

	boolean isArith();

	void setArith(boolean value);

	boolean isSetArith();

	void unsetArith();

	boolean isDbcs();

	void setDbcs(boolean value);

	boolean isSetDbcs();

	void unsetDbcs();

	boolean isDpc();

	void setDpc(boolean value);

	boolean isSetDpc();

	void unsetDpc();

	int getMaxrc();

	void setMaxrc(int value);

	boolean isSetMaxrc();

	void unsetMaxrc();

	boolean isMixedcase();

	void setMixedcase(boolean value);

	boolean isSetMixedcase();

	void unsetMixedcase();
}
