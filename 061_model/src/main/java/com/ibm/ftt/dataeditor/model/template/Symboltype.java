package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Symboltype</b></em>'.
 *
 */
public interface Symboltype extends EObject {
	/**
	 * Returns the value of the '<em><b>Heading</b></em>' attribute.
	 *
	 */
	String getHeading();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getHeading <em>Heading</em>}' attribute.
	 *
	 */
	void setHeading(String value);

	/**
	 * Returns the value of the '<em><b>Longname</b></em>' attribute.
	 *
	 */
	String getLongname();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLongname <em>Longname</em>}' attribute.
	 *
	 */
	void setLongname(String value);

	/**
	 * Returns the value of the '<em><b>Lenfld</b></em>' containment reference.
	 *
	 */
	Lenfldtype getLenfld();
	
	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLenfld <em>Lenfld</em>}' containment reference.
	 *
	 */
	void setLenfld(Lenfldtype value);
	
	/**
	 * Returns the value of the '<em><b>Create N</b></em>' containment reference.
	 *
	 */
	CreateNtype getCreateN();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getCreateN <em>Create N</em>}' containment reference.
	 *
	 */
	void setCreateN(CreateNtype value);
	
	/**
	 * Returns the value of the '<em><b>Create C</b></em>' containment reference.
	 *
	 */
	CreateCtype getCreateC();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getCreateC <em>Create C</em>}' containment reference.
	 *
	 */
	void setCreateC(CreateCtype value);
	
	/**
	 * Returns the value of the '<em><b>Scramble</b></em>' containment reference.
	 *
	 */
	Scrambletype getScramble();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getScramble <em>Scramble</em>}' containment reference.
	 *
	 */
	void setScramble(Scrambletype value);
	
	/**
	 * Returns the value of the '<em><b>Create DT</b></em>' containment reference.
	 *
	 */
	CreateDTtype getCreateDT();
	
	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getCreateDT <em>Create DT</em>}' containment reference.
	 *
	 */
	void setCreateDT(CreateDTtype value);
	
	/**
	 * Returns the value of the '<em><b>Db2 AD</b></em>' attribute.
	 * The literals are from the enumeration {@link com.ibm.ftt.dataeditor.model.template.Db2ADType}.
	 *
	 * @see com.ibm.ftt.dataeditor.model.template.Db2ADType
	 * @see #isSetDb2AD()
	 * @see #unsetDb2AD()
	 * @see #setDb2AD(Db2ADType)
	 */
	Db2ADType getDb2AD();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2AD <em>Db2 AD</em>}' attribute.
	 *
	 */
	void setDb2AD(Db2ADType value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2AD <em>Db2 AD</em>}' attribute.
	 *
	 */
	void unsetDb2AD();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2AD <em>Db2 AD</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetDb2AD();

	/**
	 * Returns the value of the '<em><b>Db2col</b></em>' attribute.
	 *
	 */
	int getDb2col();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2col <em>Db2col</em>}' attribute.
	 *
	 */
	void setDb2col(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2col <em>Db2col</em>}' attribute.
	 *
	 */
	void unsetDb2col();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2col <em>Db2col</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetDb2col();

	/**
	 * Returns the value of the '<em><b>Db2def</b></em>' attribute.
	 *
	 */
	String getDb2def();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2def <em>Db2def</em>}' attribute.
	 *
	 */
	void setDb2def(String value);

	/**
	 * Returns the value of the '<em><b>Db2ord</b></em>' attribute.
	 *
	 */
	int getDb2ord();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2ord <em>Db2ord</em>}' attribute.
	 *
	 */
	void setDb2ord(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2ord <em>Db2ord</em>}' attribute.
	 *
	 */
	void unsetDb2ord();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2ord <em>Db2ord</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetDb2ord();

	/**
	 * Returns the value of the '<em><b>Db2typ</b></em>' attribute.
	 *
	 */
	String getDb2typ();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDb2typ <em>Db2typ</em>}' attribute.
	 *
	 */
	void setDb2typ(String value);

	/**
	 * Returns the value of the '<em><b>Dim</b></em>' attribute.
	 *
	 */
	String getDim();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getDim <em>Dim</em>}' attribute.
	 *
	 */
	void setDim(String value);

	/**
	 * Returns the value of the '<em><b>Hold</b></em>' attribute.
	 *
	 */
	boolean isHold();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isHold <em>Hold</em>}' attribute.
	 *
	 */
	void setHold(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isHold <em>Hold</em>}' attribute.
	 *
	 */
	void unsetHold();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isHold <em>Hold</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetHold();

	/**
	 * Returns the value of the '<em><b>Key</b></em>' attribute.
	 *
	 */
	boolean isKey();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isKey <em>Key</em>}' attribute.
	 *
	 */
	void setKey(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isKey <em>Key</em>}' attribute.
	 *
	 */
	void unsetKey();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isKey <em>Key</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetKey();

	/**
	 * Returns the value of the '<em><b>Keyseq</b></em>' attribute.
	 *
	 */
	int getKeyseq();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getKeyseq <em>Keyseq</em>}' attribute.
	 *
	 */
	void setKeyseq(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getKeyseq <em>Keyseq</em>}' attribute.
	 *
	 */
	void unsetKeyseq();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getKeyseq <em>Keyseq</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetKeyseq();

	/**
	 * Returns the value of the '<em><b>Length</b></em>' attribute.
	 *
	 */
	int getLength();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLength <em>Length</em>}' attribute.
	 *
	 */
	void setLength(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLength <em>Length</em>}' attribute.
	 *
	 */
	void unsetLength();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLength <em>Length</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetLength();

	/**
	 * Returns the value of the '<em><b>Lvl</b></em>' attribute.
	 *
	 */
	int getLvl();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLvl <em>Lvl</em>}' attribute.
	 *
	 */
	void setLvl(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLvl <em>Lvl</em>}' attribute.
	 *
	 */
	void unsetLvl();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getLvl <em>Lvl</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetLvl();

	/**
	 * Returns the value of the '<em><b>Lzero</b></em>' attribute.
	 *
	 */
	boolean isLzero();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isLzero <em>Lzero</em>}' attribute.
	 *
	 */
	void setLzero(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isLzero <em>Lzero</em>}' attribute.
	 *
	 */
	void unsetLzero();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isLzero <em>Lzero</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetLzero();

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 *
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getName <em>Name</em>}' attribute.
	 *
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Null</b></em>' attribute.
	 *
	 */
	boolean isNull();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isNull <em>Null</em>}' attribute.
	 *
	 */
	void setNull(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isNull <em>Null</em>}' attribute.
	 *
	 */
	void unsetNull();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isNull <em>Null</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetNull();

	/**
	 * Returns the value of the '<em><b>Offset</b></em>' attribute.
	 *
	 */
	boolean isOffset();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isOffset <em>Offset</em>}' attribute.
	 *
	 */
	void setOffset(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isOffset <em>Offset</em>}' attribute.
	 *
	 */
	void unsetOffset();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isOffset <em>Offset</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetOffset();

	/**
	 * Returns the value of the '<em><b>Picture</b></em>' attribute.
	 *
	 */
	String getPicture();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getPicture <em>Picture</em>}' attribute.
	 *
	 */
	void setPicture(String value);

	/**
	 * Returns the value of the '<em><b>Procseq</b></em>' attribute.
	 *
	 */
	boolean isProcseq();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isProcseq <em>Procseq</em>}' attribute.
	 *
	 */
	void setProcseq(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isProcseq <em>Procseq</em>}' attribute.
	 *
	 */
	void unsetProcseq();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isProcseq <em>Procseq</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetProcseq();

	/**
	 * Returns the value of the '<em><b>Ref</b></em>' attribute.
	 *
	 */
	int getRef();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getRef <em>Ref</em>}' attribute.
	 *
	 */
	void setRef(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getRef <em>Ref</em>}' attribute.
	 *
	 */
	void unsetRef();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getRef <em>Ref</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetRef();

	/**
	 * Returns the value of the '<em><b>Seglen</b></em>' attribute.
	 *
	 */
	boolean isSeglen();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSeglen <em>Seglen</em>}' attribute.
	 *
	 */
	void setSeglen(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSeglen <em>Seglen</em>}' attribute.
	 *
	 */
	void unsetSeglen();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSeglen <em>Seglen</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetSeglen();

	/**
	 * Returns the value of the '<em><b>Sel</b></em>' attribute.
	 *
	 */
	boolean isSel();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSel <em>Sel</em>}' attribute.
	 *
	 */
	void setSel(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSel <em>Sel</em>}' attribute.
	 *
	 */
	void unsetSel();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSel <em>Sel</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetSel();

	/**
	 * Returns the value of the '<em><b>Seq</b></em>' attribute.
	 *
	 */
	int getSeq();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getSeq <em>Seq</em>}' attribute.
	 *
	 */
	void setSeq(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getSeq <em>Seq</em>}' attribute.
	 *
	 */
	void unsetSeq();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getSeq <em>Seq</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetSeq();

	/**
	 * Returns the value of the '<em><b>Srch</b></em>' attribute.
	 *
	 */
	boolean isSrch();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSrch <em>Srch</em>}' attribute.
	 *
	 */
	void setSrch(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSrch <em>Srch</em>}' attribute.
	 *
	 */
	void unsetSrch();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSrch <em>Srch</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetSrch();

	/**
	 * Returns the value of the '<em><b>Start</b></em>' attribute.
	 *
	 */
	int getStart();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getStart <em>Start</em>}' attribute.
	 *
	 */
	void setStart(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getStart <em>Start</em>}' attribute.
	 *
	 */
	void unsetStart();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getStart <em>Start</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetStart();

	/**
	 * Returns the value of the '<em><b>Subseq</b></em>' attribute.
	 *
	 */
	boolean isSubseq();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSubseq <em>Subseq</em>}' attribute.
	 *
	 */
	void setSubseq(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSubseq <em>Subseq</em>}' attribute.
	 *
	 */
	void unsetSubseq();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#isSubseq <em>Subseq</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetSubseq();

	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.ibm.ftt.dataeditor.model.template.TypeType}.
	 */
	TypeType getType();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getType <em>Type</em>}' attribute.
	 *
	 */
	void setType(TypeType value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getType <em>Type</em>}' attribute.
	 *
	 */
	void unsetType();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getType <em>Type</em>}' attribute is set.
	 *
	 */
	boolean isSetType();

	/**
	 * Returns the value of the '<em><b>Width</b></em>' attribute.
	 *
	 */
	int getWidth();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getWidth <em>Width</em>}' attribute.
	 *
	 */
	void setWidth(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getWidth <em>Width</em>}' attribute.
	 *
	 */
	void unsetWidth();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.template.Symboltype#getWidth <em>Width</em>}' attribute is set.
	 * @return <code>true</code> if the value is set; <code>false</code> otherwise.
	 *
	 */
	boolean isSetWidth();

} // Symboltype
