package com.ibm.ftt.dataeditor.model.template.impl;

import com.ibm.ftt.dataeditor.model.template.DocumentRoot;
import com.ibm.ftt.dataeditor.model.template.TemplatePackage;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object DocumentRoot. Its feature values are kept in EMF's dynamic settings (no static feature count), so
 * loading, saving and copying go through the features the package describes.
 */
public class DocumentRootImpl extends EObjectImpl implements DocumentRoot {
	protected DocumentRootImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TemplatePackage.Literals.DOCUMENT_ROOT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	/**
	 * Mixed, the prefix map and the schema locations belong to EMF's document root for an XML
	 * schema: the text, namespace declarations and xsi:schemaLocation of the document element.
	 */
	public FeatureMap getMixed() {
		return (FeatureMap) eGet(eClass().getEStructuralFeature("mixed"));
	}

	@SuppressWarnings("unchecked")
	public EMap<String, String> getXMLNSPrefixMap() {
		// eGet returns the live map, so prefixes are added to it in place; there is no setter.
		return (EMap<String, String>) eGet(eClass().getEStructuralFeature("xMLNSPrefixMap"));
	}

	@SuppressWarnings("unchecked")
	public EMap<String, String> getXSISchemaLocation() {
		return (EMap<String, String>) eGet(eClass().getEStructuralFeature("xSISchemaLocation"));
	}

	/**
	 * The template is the document's root element.
	 */
	public TemplateType getTemplate() {
		return (TemplateType) eGet(eClass().getEStructuralFeature("template"));
	}

	public void setTemplate(TemplateType value) {
		eSet(eClass().getEStructuralFeature("template"), value);
	}
}
