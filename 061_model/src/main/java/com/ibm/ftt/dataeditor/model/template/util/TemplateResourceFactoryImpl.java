package com.ibm.ftt.dataeditor.model.template.util;

import com.ibm.ftt.dataeditor.model.template.TemplatePackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * Creates the XML resources of templates (extension tmpl, registered in the plug-in's descriptor): unqualified
 * elements resolve to the template model, and a template is saved in ISO-8859-1, which TemplateSerializeUtils
 * turns into the host code page.
 */
public class TemplateResourceFactoryImpl extends ResourceFactoryImpl {
	/**
	 * A registry of its own that delegates to the global one, so the null-namespace entry below
	 * stays out of the global registry.
	 */
	protected ExtendedMetaData extendedMetaData = new BasicExtendedMetaData(new EPackageRegistryImpl(EPackage.Registry.INSTANCE));

	public TemplateResourceFactoryImpl() {
		super();
		// The null namespace maps unqualified element names to the template package.
		extendedMetaData.putPackage(null, TemplatePackage.eINSTANCE);
	}

	@Override
	public Resource createResource(URI uri) {
		XMLResource result = new XMLResourceImpl(uri);
		// The same metadata for save and load, so names map the same way both ways.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, true);
		// Only saving sets an encoding; loading takes the encoding the document declares.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "ISO-8859-1"); //$NON-NLS-1$
		return result;
	}
}
