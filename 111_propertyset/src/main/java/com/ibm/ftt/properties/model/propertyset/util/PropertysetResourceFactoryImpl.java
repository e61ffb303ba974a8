package com.ibm.ftt.properties.model.propertyset.util;

import com.ibm.ftt.properties.model.propertyset.PropertysetPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * the propertysetresourcefactoryimpl creates propertyset file resources.
 *
 * @generated
 */
public class PropertysetResourceFactoryImpl extends ResourceFactoryImpl {
	/**
	 * @generated NOT
	 **/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * extended metadata backed by its own package registry, which delegates
	 * to the global registry.
	 * @generated
	 */
	protected ExtendedMetaData extendedMetaData = new BasicExtendedMetaData(new EPackageRegistryImpl(EPackage.Registry.INSTANCE));

	/**
	 * creates an instance of the resource factory and registers the
	 * propertyset package as the no-namespace package of its metadata.
	 * @generated 
	 */
	public PropertysetResourceFactoryImpl() {
		super();
		extendedMetaData.putPackage(null, PropertysetPackage.eINSTANCE);
	}

	/**
	 * creates an instance of the model resource associated
	 * with the given uri.
	 * @generated NOT
	 */
	public Resource createResource(URI uri) {
		XMLResource result = new PropertysetResourceImpl(uri);
		
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		
		return result;
	}

}
