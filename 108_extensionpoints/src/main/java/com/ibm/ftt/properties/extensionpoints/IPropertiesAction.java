package com.ibm.ftt.properties.extensionpoints;

import java.io.InvalidObjectException;
import java.util.Properties;

import org.eclipse.ui.IMemento;

/**
 * This interface can be implemented to provide language specific actions that should occur during export or import of the Host connection properties.   
 */
public interface IPropertiesAction {
	
    /**
     * This string is a constant field of the interface, so every implementing class inherits it;
     * it carries no behavior.
     */
    final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Export language specific properties for Host Connections
	 * @param memento all source model elements for export and import
	 * @param object model element which will be processed
	 */
	public void saveLanguageSpecificProperties( IMemento memento, Object object );
	
	
	/**
	 * @param memento representation of the same elements as in {@link #saveLanguageSpecificProperties(IMemento, Object)}. The properties will be written to the object, passed in. See {@link #setLanguageSpecificSubProjectProperties(Object, Properties)}. 
	 * @param object model element which will be processed
	 */
	public void loadLanguageSpecificProperties( IMemento memento, Object object );
	
	/**
	 * Set custom properties on the object based on 'import' properties
	 * @param object model element which will be processed
	 * @param properties properties to apply to the object
	 * @throws InvalidObjectException
	 */
	public void setLanguageSpecificSubProjectProperties(Object object, Properties properties) throws InvalidObjectException;
	
	/**
	 * Get properties for Host Connections
	 * @param object model element which will be processed
	 * @return properties that need to be exported 
	 * @throws InvalidObjectException
	 */
	public Properties getLanguageSpecificSubProjectProperties(Object object) throws InvalidObjectException;
	
}
