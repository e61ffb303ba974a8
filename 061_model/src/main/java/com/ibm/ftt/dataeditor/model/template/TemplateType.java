package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Template Type</b></em>'.
 *
 */
public interface TemplateType extends EObject {
	/**
	 * Returns the value of the '<em><b>Describe</b></em>' attribute list.
	 *
	 */
	EList<String> getDescribe();

	/**
	 * Returns the value of the '<em><b>Db2object</b></em>' attribute.
	 *
	 */
	String getDb2object();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getDb2object <em>Db2object</em>}' attribute.
	 *
	 */
	void setDb2object(String value);

	/**
	 * Returns the value of the '<em><b>Ssid</b></em>' attribute.
	 *
	 */
	String getSsid();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getSsid <em>Ssid</em>}' attribute.
	 *
	 */
	void setSsid(String value);

	/**
	 * Returns the value of the '<em><b>Db2rel</b></em>' attribute.
	 *
	 */
	String getDb2rel();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getDb2rel <em>Db2rel</em>}' attribute.
	 *
	 */
	void setDb2rel(String value);

	/**
	 * Returns the value of the '<em><b>Dbd</b></em>' attribute.
	 *
	 */
	String getDbd();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getDbd <em>Dbd</em>}' attribute.
	 *
	 */
	void setDbd(String value);

	/**
	 * Returns the value of the '<em><b>Imstp</b></em>' attribute.
	 *
	 */
	String getImstp();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getImstp <em>Imstp</em>}' attribute.
	 *
	 */
	void setImstp(String value);

	/**
	 * Returns the value of the '<em><b>Dbdlib</b></em>' attribute list.
	 *
	 */
	EList<String> getDbdlib();

	/**
	 * Returns the value of the '<em><b>Copybooks</b></em>' containment reference.
	 *
	 */
	CopybooksType getCopybooks();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getCopybooks <em>Copybooks</em>}' containment reference.
	 *
	 */
	void setCopybooks(CopybooksType value);

	/**
	 * Returns the value of the '<em><b>Layout</b></em>' containment reference list.
	 *
	 */
	EList<Layouttype> getLayout();

	/**
	 * Returns the value of the '<em><b>Cdate</b></em>' attribute.
	 *
	 */
	String getCdate();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getCdate <em>Cdate</em>}' attribute.
	 *
	 */
	void setCdate(String value);

	/**
	 * Returns the value of the '<em><b>Ctime</b></em>' attribute.
	 *
	 */
	String getCtime();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getCtime <em>Ctime</em>}' attribute.
	 *
	 */
	void setCtime(String value);

	/**
	 * Returns the value of the '<em><b>Lang</b></em>' attribute.
	 *
	 */
	String getLang();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getLang <em>Lang</em>}' attribute.
	 *
	 */
	void setLang(String value);

	/**
	 * Returns the value of the '<em><b>Segmented</b></em>' attribute.
	 *
	 */
	boolean isSegmented();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#isSegmented <em>Segmented</em>}' attribute.
	 *
	 */
	void setSegmented(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#isSegmented <em>Segmented</em>}' attribute.
	 *
	 */
	void unsetSegmented();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#isSegmented <em>Segmented</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetSegmented();

	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 *
	 */
	String getType();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getType <em>Type</em>}' attribute.
	 *
	 */
	void setType(String value);

	/**
	 * Returns the value of the '<em><b>Udate</b></em>' attribute.
	 *
	 */
	String getUdate();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getUdate <em>Udate</em>}' attribute.
	 *
	 */
	void setUdate(String value);

	/**
	 * Returns the value of the '<em><b>Utime</b></em>' attribute.
	 *
	 */
	String getUtime();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.TemplateType#getUtime <em>Utime</em>}' attribute.
	 *
	 */
	void setUtime(String value);

} // TemplateType
