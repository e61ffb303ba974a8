package com.ibm.ftt.dataeditor.model.formatted;

import com.ibm.ftt.dataeditor.model.template.Symboltype;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object FieldType; its features are those the package describes.
 */
public interface FieldType extends EObject {
	String getValue();

	void setValue(String value);

	void setValue(String newValue, boolean updateRecord);

	EList<String> getMsg();

	boolean isBdy();

	void setBdy(boolean value);

	/**
	 * Unset clears the attribute so that isSet is false again.
	 */
	boolean isSetBdy();

	void unsetBdy();

	String getDim();

	void setDim(String value);

	boolean isError();

	void setError(boolean value);

	boolean isSetError();

	void unsetError();

	boolean isInerror();

	void setInerror(boolean value);

	boolean isSetInerror();

	void unsetInerror();

	boolean isKey();

	void setKey(boolean value);

	boolean isSetKey();

	void unsetKey();

	int getLen();

	void setLen(int value);

	boolean isSetLen();

	void unsetLen();

	boolean isOdo();

	void setOdo(boolean value);

	boolean isSetOdo();

	void unsetOdo();

	boolean isRange();

	void setRange(boolean value);

	boolean isSetRange();

	void unsetRange();

	int getSeq();

	void setSeq(int value);

	boolean isSetSeq();

	void unsetSeq();

	int getStart();

	void setStart(int value);

	boolean isSetStart();

	void unsetStart();

	int getSym();

	void setSym(int value);

	boolean isSetSym();

	void unsetSym();

	byte[] getValueInEbcdic();

	void setValueInAscii(byte[] ebcdic);

	FieldType copy();

	Symboltype getSymbol();

	void setSymbol(Symboltype symbol);

	/**
	 * Reports a bad value through the returned status rather than by throwing.
	 */
	IStatus isFieldValid(String asciiString);

	boolean isEditable();

	boolean isFieldUpdated();

	void setFieldUpdated(boolean updated);

	int getCorrectStartPos();

	boolean isDuplicateKeyField();

	void setDuplicateKeyField(boolean duplicate);

	RecType getParent();

	void setParent(RecType rec);
}
