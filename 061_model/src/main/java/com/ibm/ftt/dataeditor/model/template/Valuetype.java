package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Valuetype</b></em>'.
 *
 */
public interface Valuetype extends EObject {
	/**
	 * Returns the value of the '<em><b>Sval</b></em>' attribute list.
	 *
	 */
	EList<String> getSval();

	/**
	 * Returns the value of the '<em><b>Dsn</b></em>' attribute.
	 *
	 */
	String getDsn();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Valuetype#getDsn <em>Dsn</em>}' attribute.
	 *
	 */
	void setDsn(String value);

	/**
	 * Returns the value of the '<em><b>Outcol</b></em>' attribute.
	 *
	 */
	int getOutcol();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Valuetype#getOutcol <em>Outcol</em>}' attribute.
	 *
	 */
	void setOutcol(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Valuetype#getOutcol <em>Outcol</em>}' attribute.
	 *
	 */
	void unsetOutcol();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Valuetype#getOutcol <em>Outcol</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetOutcol();

} // Valuetype
