package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Translatetype</b></em>'.
 *
 */
public interface Translatetype extends EObject {
	/**
	 * Returns the value of the '<em><b>Dsn</b></em>' attribute.
	 *
	 */
	String getDsn();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getDsn <em>Dsn</em>}' attribute.
	 *
	 */
	void setDsn(String value);

	/**
	 * Returns the value of the '<em><b>Incol</b></em>' attribute.
	 *
	 */
	int getIncol();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getIncol <em>Incol</em>}' attribute.
	 *
	 */
	void setIncol(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getIncol <em>Incol</em>}' attribute.
	 *
	 */
	void unsetIncol();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getIncol <em>Incol</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetIncol();

	/**
	 * Returns the value of the '<em><b>Outcol</b></em>' attribute.
	 *
	 */
	int getOutcol();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getOutcol <em>Outcol</em>}' attribute.
	 *
	 */
	void setOutcol(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getOutcol <em>Outcol</em>}' attribute.
	 *
	 */
	void unsetOutcol();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Translatetype#getOutcol <em>Outcol</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetOutcol();

} // Translatetype
