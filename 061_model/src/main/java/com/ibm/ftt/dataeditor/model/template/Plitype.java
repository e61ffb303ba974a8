package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Plitype; its features are those the package describes.
 */
public interface Plitype extends EObject {
	boolean isBin63();

	void setBin63(boolean value);

	boolean isSetBin63();

	void unsetBin63();

	boolean isFixdec();

	void setFixdec(boolean value);

	boolean isSetFixdec();

	void unsetFixdec();

	boolean isGraph();

	void setGraph(boolean value);

	boolean isSetGraph();

	void unsetGraph();

	/**
	 * Like the flags above, maxrc is unsettable. isSetMaxrc separates an explicit 0 from an absent
	 * value.
	 */
	int getMaxrc();

	void setMaxrc(int value);

	boolean isSetMaxrc();

	void unsetMaxrc();

	boolean isUnalign();

	void setUnalign(boolean value);

	boolean isSetUnalign();

	void unsetUnalign();
}
