package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object ReplaceType; its features are those the package describes.
 */
public interface ReplaceType extends EObject {
	/**
	 * No setters are declared, so these values can only be set reflectively through eSet.
	 */
	String getRepfrom();

	String getRepto();
}
