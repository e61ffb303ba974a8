package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Db2lineType; its features are those the package describes.
 */
public interface Db2lineType extends EObject {
	/**
	 * Every feature here is unsettable. unsetX returns it to the absent state, which isSetX then
	 * reports as false.
	 */
	ConnType getConn();

	void setConn(ConnType value);

	boolean isSetConn();

	void unsetConn();

	LparenType getLparen();

	void setLparen(LparenType value);

	boolean isSetLparen();

	void unsetLparen();

	RparenType getRparen();

	void setRparen(RparenType value);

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
