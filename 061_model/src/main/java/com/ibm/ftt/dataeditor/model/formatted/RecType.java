package com.ibm.ftt.dataeditor.model.formatted;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Rec Type</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getHex <em>Hex</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getField <em>Field</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isChg <em>Chg</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDataError <em>Data Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDel <em>Del</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getId <em>Id</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isIdError <em>Id Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getLen <em>Len</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isLenError <em>Len Error</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNew <em>New</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNot <em>Not</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOld <em>Old</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOldEmpty <em>Old Empty</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getRecno <em>Recno</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeg <em>Seg</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeq <em>Seq</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSet <em>Set</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isSup <em>Sup</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getToken <em>Token</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasNot <em>Was Not</em>}</li>
 *   <li>{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasSup <em>Was Sup</em>}</li>
 * </ul>
 * </p>
 *
 */
public interface RecType extends EObject {
	/**
	 * Returns the value of the '<em><b>Hex</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Hex</em>' attribute.
	 * @see #setHex(String)
	 *  
	 */
	String getHex();
	
	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getHex <em>Hex</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Hex</em>' attribute.
	 * @see #getHex()
	 *  
	 */
	void setHex(String value);

	/**
	 * Returns the value of the '<em><b>Field</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.dataeditor.model.formatted.FieldType}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Field</em>' containment reference list.
	 *  
	 */
	EList<FieldType> getField();

	/**
	 * Returns the value of the '<em><b>Chg</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Chg</em>' attribute.
	 * @see #isSetChg()
	 * @see #unsetChg()
	 * @see #setChg(boolean)
	 *  
	 */
	boolean isChg();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isChg <em>Chg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Chg</em>' attribute.
	 * @see #isSetChg()
	 * @see #unsetChg()
	 * @see #isChg()
	 *  
	 */
	void setChg(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isChg <em>Chg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetChg()
	 * @see #isChg()
	 * @see #setChg(boolean)
	 *  
	 */
	void unsetChg();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isChg <em>Chg</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Chg</em>' attribute is set.
	 * @see #unsetChg()
	 * @see #isChg()
	 * @see #setChg(boolean)
	 *  
	 */
	boolean isSetChg();

	/**
	 * Returns the value of the '<em><b>Data Error</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Data Error</em>' attribute.
	 * @see #isSetDataError()
	 * @see #unsetDataError()
	 * @see #setDataError(boolean)
	 *  
	 */
	boolean isDataError();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDataError <em>Data Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Data Error</em>' attribute.
	 * @see #isSetDataError()
	 * @see #unsetDataError()
	 * @see #isDataError()
	 *  
	 */
	void setDataError(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDataError <em>Data Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetDataError()
	 * @see #isDataError()
	 * @see #setDataError(boolean)
	 *  
	 */
	void unsetDataError();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDataError <em>Data Error</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Data Error</em>' attribute is set.
	 * @see #unsetDataError()
	 * @see #isDataError()
	 * @see #setDataError(boolean)
	 *  
	 */
	boolean isSetDataError();

	/**
	 * Returns the value of the '<em><b>Del</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Del</em>' attribute.
	 * @see #isSetDel()
	 * @see #unsetDel()
	 * @see #setDel(boolean)
	 *  
	 */
	boolean isDel();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDel <em>Del</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Del</em>' attribute.
	 * @see #isSetDel()
	 * @see #unsetDel()
	 * @see #isDel()
	 *  
	 */
	void setDel(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDel <em>Del</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetDel()
	 * @see #isDel()
	 * @see #setDel(boolean)
	 *  
	 */
	void unsetDel();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isDel <em>Del</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Del</em>' attribute is set.
	 * @see #unsetDel()
	 * @see #isDel()
	 * @see #setDel(boolean)
	 *  
	 */
	boolean isSetDel();

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Id</em>' attribute.
	 * @see #isSetId()
	 * @see #unsetId()
	 * @see #setId(int)
	 *  
	 */
	int getId();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getId <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #isSetId()
	 * @see #unsetId()
	 * @see #getId()
	 *  
	 */
	void setId(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getId <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetId()
	 * @see #getId()
	 * @see #setId(int)
	 *  
	 */
	void unsetId();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getId <em>Id</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Id</em>' attribute is set.
	 * @see #unsetId()
	 * @see #getId()
	 * @see #setId(int)
	 *  
	 */
	boolean isSetId();

	/**
	 * Returns the value of the '<em><b>Id Error</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Id Error</em>' attribute.
	 * @see #isSetIdError()
	 * @see #unsetIdError()
	 * @see #setIdError(boolean)
	 *  
	 */
	boolean isIdError();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isIdError <em>Id Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Id Error</em>' attribute.
	 * @see #isSetIdError()
	 * @see #unsetIdError()
	 * @see #isIdError()
	 *  
	 */
	void setIdError(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isIdError <em>Id Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetIdError()
	 * @see #isIdError()
	 * @see #setIdError(boolean)
	 *  
	 */
	void unsetIdError();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isIdError <em>Id Error</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Id Error</em>' attribute is set.
	 * @see #unsetIdError()
	 * @see #isIdError()
	 * @see #setIdError(boolean)
	 *  
	 */
	boolean isSetIdError();

	/**
	 * Returns the value of the '<em><b>Len</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Len</em>' attribute.
	 * @see #isSetLen()
	 * @see #unsetLen()
	 * @see #setLen(int)
	 *  
	 */
	int getLen();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getLen <em>Len</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Len</em>' attribute.
	 * @see #isSetLen()
	 * @see #unsetLen()
	 * @see #getLen()
	 *  
	 */
	void setLen(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getLen <em>Len</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetLen()
	 * @see #getLen()
	 * @see #setLen(int)
	 *  
	 */
	void unsetLen();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getLen <em>Len</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Len</em>' attribute is set.
	 * @see #unsetLen()
	 * @see #getLen()
	 * @see #setLen(int)
	 *  
	 */
	boolean isSetLen();

	/**
	 * Returns the value of the '<em><b>Len Error</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Len Error</em>' attribute.
	 * @see #isSetLenError()
	 * @see #unsetLenError()
	 * @see #setLenError(boolean)
	 *  
	 */
	boolean isLenError();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isLenError <em>Len Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Len Error</em>' attribute.
	 * @see #isSetLenError()
	 * @see #unsetLenError()
	 * @see #isLenError()
	 *  
	 */
	void setLenError(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isLenError <em>Len Error</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetLenError()
	 * @see #isLenError()
	 * @see #setLenError(boolean)
	 *  
	 */
	void unsetLenError();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isLenError <em>Len Error</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Len Error</em>' attribute is set.
	 * @see #unsetLenError()
	 * @see #isLenError()
	 * @see #setLenError(boolean)
	 *  
	 */
	boolean isSetLenError();

	/**
	 * Returns the value of the '<em><b>New</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>New</em>' attribute.
	 * @see #isSetNew()
	 * @see #unsetNew()
	 * @see #setNew(boolean)
	 *  
	 */
	boolean isNew();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNew <em>New</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>New</em>' attribute.
	 * @see #isSetNew()
	 * @see #unsetNew()
	 * @see #isNew()
	 *  
	 */
	void setNew(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNew <em>New</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetNew()
	 * @see #isNew()
	 * @see #setNew(boolean)
	 *  
	 */
	void unsetNew();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNew <em>New</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>New</em>' attribute is set.
	 * @see #unsetNew()
	 * @see #isNew()
	 * @see #setNew(boolean)
	 *  
	 */
	boolean isSetNew();

	/**
	 * Returns the value of the '<em><b>Not</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Not</em>' attribute.
	 * @see #isSetNot()
	 * @see #unsetNot()
	 * @see #setNot(boolean)
	 *  
	 */
	boolean isNot();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNot <em>Not</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Not</em>' attribute.
	 * @see #isSetNot()
	 * @see #unsetNot()
	 * @see #isNot()
	 *  
	 */
	void setNot(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNot <em>Not</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetNot()
	 * @see #isNot()
	 * @see #setNot(boolean)
	 *  
	 */
	void unsetNot();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isNot <em>Not</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Not</em>' attribute is set.
	 * @see #unsetNot()
	 * @see #isNot()
	 * @see #setNot(boolean)
	 *  
	 */
	boolean isSetNot();

	/**
	 * Returns the value of the '<em><b>Old</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Old</em>' attribute.
	 * @see #isSetOld()
	 * @see #unsetOld()
	 * @see #setOld(boolean)
	 *  
	 */
	boolean isOld();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOld <em>Old</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Old</em>' attribute.
	 * @see #isSetOld()
	 * @see #unsetOld()
	 * @see #isOld()
	 *  
	 */
	void setOld(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOld <em>Old</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetOld()
	 * @see #isOld()
	 * @see #setOld(boolean)
	 *  
	 */
	void unsetOld();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOld <em>Old</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Old</em>' attribute is set.
	 * @see #unsetOld()
	 * @see #isOld()
	 * @see #setOld(boolean)
	 *  
	 */
	boolean isSetOld();

	/**
	 * Returns the value of the '<em><b>Old Empty</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Old Empty</em>' attribute.
	 * @see #isSetOldEmpty()
	 * @see #unsetOldEmpty()
	 * @see #setOldEmpty(boolean)
	 *  
	 */
	boolean isOldEmpty();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOldEmpty <em>Old Empty</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Old Empty</em>' attribute.
	 * @see #isSetOldEmpty()
	 * @see #unsetOldEmpty()
	 * @see #isOldEmpty()
	 *  
	 */
	void setOldEmpty(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOldEmpty <em>Old Empty</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetOldEmpty()
	 * @see #isOldEmpty()
	 * @see #setOldEmpty(boolean)
	 *  
	 */
	void unsetOldEmpty();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isOldEmpty <em>Old Empty</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Old Empty</em>' attribute is set.
	 * @see #unsetOldEmpty()
	 * @see #isOldEmpty()
	 * @see #setOldEmpty(boolean)
	 *  
	 */
	boolean isSetOldEmpty();

	/**
	 * Returns the value of the '<em><b>Recno</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Recno</em>' attribute.
	 * @see #isSetRecno()
	 * @see #unsetRecno()
	 * @see #setRecno(int)
	 *  
	 */
	int getRecno();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getRecno <em>Recno</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Recno</em>' attribute.
	 * @see #isSetRecno()
	 * @see #unsetRecno()
	 * @see #getRecno()
	 *  
	 */
	void setRecno(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getRecno <em>Recno</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetRecno()
	 * @see #getRecno()
	 * @see #setRecno(int)
	 *  
	 */
	void unsetRecno();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getRecno <em>Recno</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Recno</em>' attribute is set.
	 * @see #unsetRecno()
	 * @see #getRecno()
	 * @see #setRecno(int)
	 *  
	 */
	boolean isSetRecno();

	/**
	 * Returns the value of the '<em><b>Seg</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Seg</em>' attribute.
	 * @see #isSetSeg()
	 * @see #unsetSeg()
	 * @see #setSeg(int)
	 *  
	 */
	int getSeg();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeg <em>Seg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Seg</em>' attribute.
	 * @see #isSetSeg()
	 * @see #unsetSeg()
	 * @see #getSeg()
	 *  
	 */
	void setSeg(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeg <em>Seg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSeg()
	 * @see #getSeg()
	 * @see #setSeg(int)
	 *  
	 */
	void unsetSeg();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeg <em>Seg</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Seg</em>' attribute is set.
	 * @see #unsetSeg()
	 * @see #getSeg()
	 * @see #setSeg(int)
	 *  
	 */
	boolean isSetSeg();

	/**
	 * Returns the value of the '<em><b>Seq</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Seq</em>' attribute.
	 * @see #isSetSeq()
	 * @see #unsetSeq()
	 * @see #setSeq(int)
	 *  
	 */
	int getSeq();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeq <em>Seq</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Seq</em>' attribute.
	 * @see #isSetSeq()
	 * @see #unsetSeq()
	 * @see #getSeq()
	 *  
	 */
	void setSeq(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeq <em>Seq</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSeq()
	 * @see #getSeq()
	 * @see #setSeq(int)
	 *  
	 */
	void unsetSeq();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSeq <em>Seq</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Seq</em>' attribute is set.
	 * @see #unsetSeq()
	 * @see #getSeq()
	 * @see #setSeq(int)
	 *  
	 */
	boolean isSetSeq();

	/**
	 * Returns the value of the '<em><b>Set</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Set</em>' attribute.
	 * @see #isSetSet()
	 * @see #unsetSet()
	 * @see #setSet(int)
	 *  
	 */
	int getSet();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSet <em>Set</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Set</em>' attribute.
	 * @see #isSetSet()
	 * @see #unsetSet()
	 * @see #getSet()
	 *  
	 */
	void setSet(int value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSet <em>Set</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSet()
	 * @see #getSet()
	 * @see #setSet(int)
	 *  
	 */
	void unsetSet();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getSet <em>Set</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Set</em>' attribute is set.
	 * @see #unsetSet()
	 * @see #getSet()
	 * @see #setSet(int)
	 *  
	 */
	boolean isSetSet();

	/**
	 * Returns the value of the '<em><b>Sup</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sup</em>' attribute.
	 * @see #isSetSup()
	 * @see #unsetSup()
	 * @see #setSup(boolean)
	 *  
	 */
	boolean isSup();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isSup <em>Sup</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sup</em>' attribute.
	 * @see #isSetSup()
	 * @see #unsetSup()
	 * @see #isSup()
	 *  
	 */
	void setSup(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isSup <em>Sup</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSup()
	 * @see #isSup()
	 * @see #setSup(boolean)
	 *  
	 */
	void unsetSup();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isSup <em>Sup</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Sup</em>' attribute is set.
	 * @see #unsetSup()
	 * @see #isSup()
	 * @see #setSup(boolean)
	 *  
	 */
	boolean isSetSup();

	/**
	 * Returns the value of the '<em><b>Token</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Token</em>' attribute.
	 * @see #setToken(String)
	 *  
	 */
	String getToken();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#getToken <em>Token</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Token</em>' attribute.
	 * @see #getToken()
	 *  
	 */
	void setToken(String value);

	/**
	 * Returns the value of the '<em><b>Was Not</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Was Not</em>' attribute.
	 * @see #isSetWasNot()
	 * @see #unsetWasNot()
	 * @see #setWasNot(boolean)
	 *  
	 */
	boolean isWasNot();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasNot <em>Was Not</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Was Not</em>' attribute.
	 * @see #isSetWasNot()
	 * @see #unsetWasNot()
	 * @see #isWasNot()
	 *  
	 */
	void setWasNot(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasNot <em>Was Not</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetWasNot()
	 * @see #isWasNot()
	 * @see #setWasNot(boolean)
	 *  
	 */
	void unsetWasNot();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasNot <em>Was Not</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Was Not</em>' attribute is set.
	 * @see #unsetWasNot()
	 * @see #isWasNot()
	 * @see #setWasNot(boolean)
	 *  
	 */
	boolean isSetWasNot();

	/**
	 * Returns the value of the '<em><b>Was Sup</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Was Sup</em>' attribute.
	 * @see #isSetWasSup()
	 * @see #unsetWasSup()
	 * @see #setWasSup(boolean)
	 *  
	 */
	boolean isWasSup();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasSup <em>Was Sup</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Was Sup</em>' attribute.
	 * @see #isSetWasSup()
	 * @see #unsetWasSup()
	 * @see #isWasSup()
	 *  
	 */
	void setWasSup(boolean value);

	/**
	 * Unsets the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasSup <em>Was Sup</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetWasSup()
	 * @see #isWasSup()
	 * @see #setWasSup(boolean)
	 *  
	 */
	void unsetWasSup();

	/**
	 * Returns whether the value of the '{@link com.ibm.ftt.dataeditor.model.formatted.RecType#isWasSup <em>Was Sup</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Was Sup</em>' attribute is set.
	 * @see #unsetWasSup()
	 * @see #isWasSup()
	 * @see #setWasSup(boolean)
	 *  
	 */
	boolean isSetWasSup();

	/**
	 * Declared here so callers get a RecType back without casting. The interface does not say how
	 * deep the copy goes, so check the implementation before relying on the contained Field list
	 * being shared or duplicated.
	 */
	public RecType copy();

	/**
	 * Hidden is not in the feature list at the top of this interface, so it is not a modelled
	 * attribute. Reflective eGet/eSet and eIsSet by feature ID do not reach it, and it has no
	 * isSet/unset pair like Chg or Del.
	 */
	public boolean isHidden();
	/**
	 * A plain setter, so changing hidden does not go through the modelled-attribute path that
	 * feature-ID callers use. Code that listens for attribute changes should not expect to see it.
	 */
	public void setHidden(boolean value);
	
	/**
	 * Determines whether this record is a NXF hex record or not
	 */
	public boolean isHexWrappedRecord();
	
	/**
	 * Sets whether this record is a NXF hex record or not
	 */
	public void setHexWrappedRecord(boolean isHexWrapped);
	
	/**
	 * Pairs with setRecordAsString below even though the names differ. Search for both names when
	 * changing how record data is turned into text.
	 */
	public String getRecordDataAsString();
	/**
	 * Counterpart of getRecordDataAsString. Like the other unmodelled members, it is outside the
	 * feature list, so reflective feature-ID access does not cover it.
	 */
	public void setRecordAsString(String data); 
	
	/**
	 * The template is not a modelled feature of the record. EditTypeImpl also keeps its own
	 * template reference, but nothing in this interface ties the two together. A record's template
	 * can be set independently of the edit that contains it.
	 */
	public TemplateType getTemplate();
	
	/**
	 * The lower-case 'l' in getlayout is part of the declared name, and callers must use it as
	 * written. It is read together with setLayout below.
	 */
	public Layouttype getlayout();
	/**
	 * Layouttype is set separately from the template. This interface does not require the layout
	 * to belong to the template returned by getTemplate, so callers that need the two to match
	 * must keep them consistent themselves.
	 */
	public void setLayout(Layouttype layout);
	
	/**
	 * Retrieve the fields for this record that are supposed to 
	 * be displayed to the user.
	 * @return
	 */
	public List<FieldType> getHeldFields();
    
	
	/**
	 * Retrieve the fields for this record that are NOT supposed to 
	 * be displayed to the user.
	 * @return
	 */
	public List<FieldType> getNonHeldFields();
	
	
	/**
	 * This is the only setter for the value returned by getTemplate. It is declared apart from its
	 * getter, so keep the two together when changing how a record finds its template.
	 */
	public void setTemplate(TemplateType template);
	
	
	/**
	 * This flag is separate from the modelled Chg attribute and from isUpdatedOnHost. Setting one
	 * of them does not set the others through this interface, so code that checks for changes must
	 * read the flag it actually means.
	 */
	public boolean isUpdated(); 
	
	/**
	 * A plain boolean setter with no unset, unlike the modelled flags. Once it is set to false,
	 * this interface has no way to tell whether it was ever set.
	 */
	public void setUpdated(boolean yesno);
	
	
	/**
	 * This will be the value within the record of the key field.
	 * 
	 * @return
	 */
	public byte[] getKeyValue();
	
	/**
	 * Set the errorMessage field
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage);
    
	/**
	 * Returns if any of the fields in this record are in error
	 * @return
	 */
	public boolean containsErrorFields();
	
	/**
	 * Returns the list of fields in this record that are in error
	 * @return
	 */
	public List<FieldType> getFieldsInError();
	
	/**
	 * Add a field to the list of fields that are in error for this record
	 * @param errorField
	 */
	public void setFieldsInError(FieldType errorField);
	
	/**
	 * Returns descriptive error message generated when the user made an unsuccessful update.
	 * @return
	 */
	public String getErrorMessage();
	
	/**
	 * Returns the sequence field associated with the given field 
	 * @return
	 */
	public FieldType getSeqenceField(int fieldNumber);
	
	/**
	 * Sets whether or not the record has been updated on the host(persisted)
	 * @param value
	 */
	public void setUpdatedOnHost(boolean value);
	
	/**
	 * Returns whether or not the record has been updated on the host(persisted)
	 * @return boolean
	 */
	public boolean isUpdatedOnHost();
} // RecType
