package com.ibm.ftt.resources.zos.mapping;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Mapping Root</b></em>'.
 * <!-- end-user-doc -->
 * <p>One or more mappings can be stored in the mapping root.</p>
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getDefaultHostCp <em>DefaultHost Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getDefaultLocalCp <em>DefaultLocal Cp</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getHlq <em>Hlq</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getNotSymbol <em>Not Symbol</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getMappingList <em>Mapping List</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getDefaultMapping <em>Default Mapping</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getBCTFileName <em>BCT File Name</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot()
 * @model 
 * @generated
 */
public interface MappingRoot extends EObject {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Default Host Cp</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Default Host Cp</em>' attribute.
	 * @see #setDefaultHostCp(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_DefaultHostCp()
	 * @model
	 * @generated
	 */
	String getDefaultHostCp();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getDefaultHostCp <em>Default Host Cp</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Default Host Cp</em>' attribute.
	 * @see #getDefaultHostCp()
	 * @generated
	 */
	void setDefaultHostCp(String value);

	/**
	 * Returns the value of the '<em><b>Default Local Cp</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Default Local Cp</em>' attribute.
	 * @see #setDefaultLocalCp(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_DefaultLocalCp()
	 * @model
	 * @generated
	 */
	String getDefaultLocalCp();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getDefaultLocalCp <em>Default Local Cp</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Default Local Cp</em>' attribute.
	 * @see #getDefaultLocalCp()
	 * @generated
	 */
	void setDefaultLocalCp(String value);

	/**
	 * Returns the value of the '<em><b>Hlq</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Hlq</em>' attribute.
	 * @see #setHlq(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_Hlq()
	 * @model
	 * @generated
	 */
	String getHlq();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getHlq <em>Hlq</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Hlq</em>' attribute.
	 * @see #getHlq()
	 * @generated
	 */
	void setHlq(String value);

	/**
	 * Returns the value of the '<em><b>Not Symbol</b></em>' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Not Symbol</em>' attribute.
	 * @see #setNotSymbol(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_NotSymbol()
	 * @model
	 * @generated
	 */
	String getNotSymbol();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getNotSymbol <em>Not Symbol</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Not Symbol</em>' attribute.
	 * @see #getNotSymbol()
	 * @generated
	 */
	void setNotSymbol(String value);

	/**
	 * Returns the value of the '<em><b>Mapping List</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.mapping.Mapping}.
	 * <!-- begin-user-doc -->
	 * 
	 *   A list of mappings contained in this mapping root. 
	 * 
	 * <!-- end-user-doc --> 
	 * @return the value of the '<em>Mapping List</em>' reference list.
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_MappingList()
	 * @model type="com.ibm.ftt.resources.zos.mapping.Mapping" containment="true" resolveProxies="false"
	 * @generated
	 */
	EList getMappingList();

	/**
	 * Returns the value of the '<em><b>Default Mapping</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc --> 
	 * @return the value of the '<em>Default Mapping</em>' containment reference.
	 * @see #setDefaultMapping(Mapping)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_DefaultMapping()
	 * @model containment="true"
	 * @generated
	 */
	Mapping getDefaultMapping();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getDefaultMapping <em>Default Mapping</em>}' containment reference.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Default Mapping</em>' containment reference.
	 * @see #getDefaultMapping()
	 * @generated
	 */
	void setDefaultMapping(Mapping value);

	/**
	 * Returns the value of the '<em><b>BCT File Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * 
	 *   Returns the full path of the Bidi Conversion Table.
	 * 
	 * <!-- end-user-doc --> 
	 * @return the value of the '<em>BCT File Name</em>' attribute.
	 * @see #setBCTFileName(String)
	 * @see com.ibm.ftt.resources.zos.mapping.MappingPackage#getMappingRoot_BCTFileName()
	 * @generated
	 */
	String getBCTFileName();

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.mapping.MappingRoot#getBCTFileName <em>BCT File Name</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>BCT File Name</em>' attribute.
	 * @see #getBCTFileName()
	 * @generated
	 */
	void setBCTFileName(String value);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Finds the Mapping containing the given mapping attributes.
	 *   Named mappings should be found using locate(String name).
	 * 
	 * <!-- end-user-doc -->
	 * @param newTransfer 
	 * @param newExt 
	 * @return Mapping containing exactly the given mapping attributes, or <code>null</code> if such a mapping is not found.
	 * @model newTransferType="com.ibm.ftt.resources.zos.mapping.String" newTransferRequired="true" newExtType="com.ibm.ftt.resources.zos.mapping.String" newExtRequired="true"
	 * @generated
	 */
	Mapping scanMapping(String newTransfer, String newExt);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Finds the nearest Mapping whose attributes are a superset of the given mapping attributes.
	 * 
	 * <!-- end-user-doc -->
	 * @param newTransfer 
	 * @param newExt 
	 * @return Mapping whose attributes are the nearest superset of the given mapping attributes, or <code>null</code> if such a mapping is not found.
	 * @model newTransferType="com.ibm.ftt.resources.zos.mapping.String" newTransferRequired="true" newExtType="com.ibm.ftt.resources.zos.mapping.String" newExtRequired="true"
	 * @generated
	 */
	Mapping locate(String newTransfer, String newExt);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Finds the Mapping with the given name.
	 * 
	 * <!-- end-user-doc -->
	 * @param name 
	 * @return Mapping with the given name, or <code>null</code> if such a mapping is not found.
	 * @model nameType="com.ibm.ftt.resources.zos.mapping.String" nameRequired="true"
	 * @generated
	 */
	Mapping locate(String name);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Finds the group mapping with the given name within the given parent.
	 * 
	 * <!-- end-user-doc -->
	 * @param parent 
	 * @param name 
	 * @return Group Mapping with the given name, or <code>null</code> if such a mapping is not found.
	 * @model nameType="com.ibm.ftt.resources.zos.mapping.String" nameRequired="true"
	 * @generated
	 */
	Mapping locate(Mapping parent, String name);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Adds the given mapping to this mappings list in memory only. 
	 *   Does not persist anything.
	 * 
	 * <!-- end-user-doc -->
	 * @param newMapping 
	 * @model newMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" newMappingRequired="true"
	 * @generated
	 */
	void add(Mapping newMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Adds the given mapping to this mappings list in memory at the given index.
	 *   Does not persist anything.
	 * 
	 * <!-- end-user-doc -->
	 * @param i 
	 * @param newMapping 
	 * @model newMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" newMappingRequired="true"
	 * @generated
	 */
	void add(int i, Mapping newMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Removes the given mapping from this mapping root in memory.
	 *   Does not persist anything.
	 * 
	 * <!-- end-user-doc -->
	 * @param oldMapping 
	 * @model oldMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" oldMappingRequired="true"
	 * @generated
	 */
	void remove(Mapping oldMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Returns the index of the given mapping in this mapping root.
	 * 
	 * <!-- end-user-doc -->
	 * @param oldMapping 
	 * @return Returns the index of the given mapping in this mapping root.
	 * @model oldMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" oldMappingRequired="true"
	 * @generated
	 */
	int indexOf(Mapping oldMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Adds the given mapping to parents children in memory.
	 *   Does not persist anything.
	 * 
	 * <!-- end-user-doc -->
	 * @param parent 
	 * @param newMapping 
	 * @model newMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" newMappingRequired="true"
	 * @generated
	 */
	void add(Mapping parent, Mapping newMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Adds the given mapping to parents children in memory at the given index.
	 *   Does not persist anything.
	 * 
	 * <!-- end-user-doc -->
	 * @param Parent 
	 * @param i 
	 * @param newMapping 
	 * @model newMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" newMappingRequired="true"
	 * @generated
	 */
	void add(Mapping Parent, int i, Mapping newMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Removes oldMapping from parent in memory
	 *   No persistence is performed.
	 * 
	 * <!-- end-user-doc -->
	 * @param parent 
	 * @param oldMapping 
	 * @model oldMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" oldMappingRequired="true"
	 * @generated
	 */
	void remove(Mapping parent, Mapping oldMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Returns the index of the given group mapping within the parent in this mapping root in memory.
	 * 
	 * <!-- end-user-doc -->
	 * @param parent 
	 * @param oldMapping 
	 * @return Returns the index of the given group mapping within the parent.
	 * @model oldMappingType="com.ibm.ftt.resources.zos.mapping.Mapping" oldMappingRequired="true"
	 * @generated
	 */
	int indexOf(Mapping parent, Mapping oldMapping);

	/**
	 * <!-- begin-user-doc -->
	 * 
	 *   Adds the given mapping file to the mapping root.
	 * 
	 * <!-- end-user-doc -->
	 * @param mappingFileName 
	 * @model mappingFileNameType="com.ibm.ftt.resources.zos.mapping.String" mappingFileNameRequired="true"
	 * @generated
	 */
	void addDefaultMappings(String mappingFileName);

} // MappingRoot
