package com.ibm.ftt.dataeditor.model.template;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object DocumentRoot; its features are those the package describes.
 */
public interface DocumentRoot extends EObject {
	FeatureMap getMixed();

	EMap<String, String> getXMLNSPrefixMap();

	EMap<String, String> getXSISchemaLocation();

	/**
	 * The single top-level template element. The maps above hold namespace and schema-location
	 * declarations.
	 */
	TemplateType getTemplate();

	void setTemplate(TemplateType value);
}
