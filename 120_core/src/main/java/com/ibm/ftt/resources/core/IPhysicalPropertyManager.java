package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.QualifiedName;

public interface IPhysicalPropertyManager extends IBasePropertyManager {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + "5724-T07, " +
	"Copyright IBM Corp. 2005 " + "All rights reserved.  US Government Users Restricted " +
	"Rights - Use, duplication or disclosure restricted by GSA " +
	"ADP Schedule Contract with IBM Corp."; 

	/**
	 * Unlike the overloads below, this takes no resource or key; the first argument is a system
	 * name.
	 */
	public void setPersistentProperty(String systemName, String value ) ;
	
	/**
	 * There are two forms for each access, keyed either by QualifiedName or by its String form.
	 * Use one form consistently for a given property.
	 */
	public String getPersistentProperty( IPhysicalResource phExistingResource, QualifiedName qualifiedName) ;
	public String getPersistentProperty( IPhysicalResource phExistingResource, String qualifiedNameString) ;


	public void setPersistentProperty( IPhysicalResource phExistingResource, QualifiedName qualifiedName, String value );
	public void setPersistentProperty( IPhysicalResource phExistingResource, String qualifiedNameString, String value );


	public void copyPersistentProperties( IPhysicalResource phExistingResource, 
	                                      IPhysicalResource phExistingResource2 ) ;

	/**
	 * This variant, like its move counterpart, takes an extra prefixForProperty argument on top of
	 * the two resources.
	 */
	public void copyPersistentProperties( IPhysicalResource phExistingResource, 
	                                      IPhysicalResource phExistingResource2,
			 							  String prefixForProperty ) ;


	public void movePersistentProperties( IPhysicalResource phExistingResource, 
	                                      IPhysicalResource phExistingResource2 ) ;

	public void movePersistentProperties( IPhysicalResource phExistingResource, 
	                                      IPhysicalResource phExistingResource2,
			 							  String prefixForProperty ) ;


	public void deletePersistentProperties( IPhysicalResource phExistingResource ) ;

	public void removePersistentProperty( IPhysicalResource file, String string) ;


    public String getPropertyOrOverride( IPhysicalResource file, String string ) ;

	public void setOverride(IPhysicalResource file, String string, String fileName);
	
	/**
	 * This removes properties by system name, while renameSystem re-keys stored properties under
	 * the new name.
	 */
	public void deleteSystem( String oldSystemName ) ;	
	// Renames a system in the stored properties
	public void renameSystem(String oldSystem, String newSystem) ;

	/**
	 * The OrOverride pair sits alongside the plain setSessionProperty and getSessionProperty
	 * below. The plain getter returns null when no value was set.
	 */
	public Object getSessionPropertyOrOverride( IPhysicalResource physicalResource, QualifiedName qualifiedName );
	public void setSessionPropertyOrOverride( IPhysicalResource physicalResource, QualifiedName qualifiedName, Object value );
	
	/**
	 * Sets a session property for the specified physical resource.
	 * @param physicalResource
	 * @param qualifiedName
	 * @param value
	 */
	public abstract void setSessionProperty(IPhysicalResource physicalResource,
			QualifiedName qualifiedName, Object value);
	
	/**
	 * Returns the value of the session property of the named key that was set on the specified resource.
	 * If no value was set, this returns null.
	 * @param physicalResource
	 * @param qualifiedName
	 * @return the object stored on this resource as a session property, or null, if none.
	 */
	public abstract Object getSessionProperty(IPhysicalResource physicalResource,
			QualifiedName qualifiedName);

	/**
	 * Returns a list of the values of persistent property of the named key that was set on any resources on the given system name.
	 * 
	 * @param systemName
	 * @param key
	 * @return the persistent property values of a specific type on any resources on that system.
	 */
	public String[] getPersistentProperties(String systemName, QualifiedName key);
	
	/**
	 * Removes all the persistent properties of the given key.
	 * @param key
	 */
	public void clearPersistentProperties(QualifiedName key);
}
