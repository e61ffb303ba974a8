package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object MemberType; its features are those the package describes.
 */
public interface MemberType extends EObject {
	Redefinetype getRedefine();

	void setRedefine(Redefinetype value);

	Sourcerangetype getSourcerange();

	void setSourcerange(Sourcerangetype value);

	String getSegdesc();

	void setSegdesc(String value);

	/**
	 * lib is unsettable, so isSetLib distinguishes an explicit 0 from no value. The other features
	 * have no such check.
	 */
	int getLib();

	void setLib(int value);

	boolean isSetLib();

	void unsetLib();

	String getName();

	void setName(String value);

	String getName01();

	void setName01(String value);

	String getSegname();

	void setSegname(String value);
}
