package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object Sdsntype; its features are those the package describes.
 */
public interface Sdsntype extends EObject {
}
