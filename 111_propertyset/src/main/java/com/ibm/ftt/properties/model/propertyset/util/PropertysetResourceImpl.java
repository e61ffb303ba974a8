package com.ibm.ftt.properties.model.propertyset.util;

import org.eclipse.emf.common.util.URI;

import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.properties.model.propertyset.util.PropertysetResourceFactoryImpl
 * @generated
 */
public class PropertysetResourceImpl extends XMLResourceImpl {
	
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param uri the URI of the new resource.
	 * @generated
	 */
	public PropertysetResourceImpl(URI uri) {
		super(uri);
	}

} //PropertysetResourceImpl
