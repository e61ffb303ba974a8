/*
 * Creates XML resources for the formatted edit model, each preset with the load and save options
 * the serializer relies on. A single extended-metadata object, bound to the model package, is
 * shared by every resource this factory creates.
 */
package com.ibm.ftt.dataeditor.model.formatted.util;

import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;

public class FMNXEDITResourceFactoryImpl extends ResourceFactoryImpl {
	
	/**
	 * Backed by a new registry that delegates to the global one, so registering a package here
	 * leaves the global registry unchanged.
	 */
	protected ExtendedMetaData extendedMetaData = new BasicExtendedMetaData(new EPackageRegistryImpl(EPackage.Registry.INSTANCE));
	public FMNXEDITResourceFactoryImpl() {
		super();
		// Binding the package to the null namespace lets elements without a namespace be read and
		// written as this model.
		extendedMetaData.putPackage(null, FMNXEDITPackage.eINSTANCE);
	}

	public Resource createResource(URI uri) {
		XMLResource result = new FMNXEDITResourceImpl(uri);
		// The same metadata is set for load and save so element and attribute names map the same
		// way in both directions.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, true);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, true);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, true);
		
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, true);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_ESCAPE_USING_CDATA, true);
		// Saved XML is ISO-8859-1, unformatted and escaped with CDATA; callers that need another
		// code page must re-encode the bytes.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "ISO-8859-1");
		result.getDefaultSaveOptions().put(XMLResource.OPTION_FORMATTED, false);
		return result;
	}

}
