package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object CopybooksType; its features are those the package describes.
 */
public interface CopybooksType extends EObject {
	/**
	 * No setters are declared for these lists or features; callers change the lists through the
	 * returned live lists.
	 */
	EList<String> getLibrary();

	EList<String> getSyslib();

	EList<MemberType> getMember();

	Coboltype getCobol();

	Plitype getPli();

	Asmtype getAsm();
}
