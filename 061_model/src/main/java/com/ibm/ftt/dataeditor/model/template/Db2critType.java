package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Db2critType; its features are those the package describes.
 */
public interface Db2critType extends EObject {
}
