package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Bylinetype; its features are those the package describes.
 */
public interface Bylinetype extends EObject {
	OperType getOper();

	void setOper(OperType value);

	boolean isSetOper();

	void unsetOper();

	/**
	 * Byval has no isSet pair; only the enum and int attributes here can be unset.
	 */
	String getByval();

	void setByval(String value);

	ConnType1 getConn();

	void setConn(ConnType1 value);

	boolean isSetConn();

	void unsetConn();

	LparenType1 getLparen();

	void setLparen(LparenType1 value);

	boolean isSetLparen();

	void unsetLparen();

	RparenType1 getRparen();

	void setRparen(RparenType1 value);

	boolean isSetRparen();

	void unsetRparen();

	int getSeq();

	void setSeq(int value);

	boolean isSetSeq();

	void unsetSeq();

	int getSym();

	void setSym(int value);

	boolean isSetSym();

	void unsetSym();
}
