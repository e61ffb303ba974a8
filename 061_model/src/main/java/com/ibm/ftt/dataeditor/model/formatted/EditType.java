package com.ibm.ftt.dataeditor.model.formatted;

import com.ibm.ftt.dataeditor.model.template.TemplateType;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object EditType; its features are those the package describes.
 */
public interface EditType extends EObject {
	EList<RecType> getRec();

	boolean isAux();

	void setAux(boolean value);

	/**
	 * isSet tells an attribute that was given apart from one left at its default; unset makes it
	 * absent again.
	 */
	boolean isSetAux();

	void unsetAux();

	int getKeylen();

	void setKeylen(int value);

	boolean isSetKeylen();

	void unsetKeylen();

	int getKeyloc();

	void setKeyloc(int value);

	boolean isSetKeyloc();

	void unsetKeyloc();

	TemplateType getAssocitedTemplate();

	void setTemplate(TemplateType template);
}
