package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object Layouttype; its features are those the package describes.
 */
public interface Layouttype extends EObject {
	EList<Symboltype> getSymbol();

	EList<Criteriatype> getCriteria();

	/**
	 * id, offset and sel are unsettable, so an explicit 0 or false can be told apart from an
	 * absent attribute.
	 */
	int getId();

	void setId(int value);

	boolean isSetId();

	void unsetId();

	int getOffset();

	void setOffset(int value);

	boolean isSetOffset();

	void unsetOffset();

	boolean isSel();

	void setSel(boolean value);

	boolean isSetSel();

	void unsetSel();
}
