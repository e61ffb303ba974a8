/*
 * Declares an EMF object that reads and writes string-valued persistent properties on a physical
 * resource. Each operation comes in two forms, one taking a QualifiedName key and one taking a
 * plain string key.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.EObject;

public interface IPropertyManager extends EObject {
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

    public String getPersistentProperty(IPhysicalResource resource, QualifiedName key);
    public String getPersistentProperty(IPhysicalResource resource, String key);

    public void setPersistentProperty(IPhysicalResource resource, QualifiedName key, String value);
    public void setPersistentProperty(IPhysicalResource resource, String key, String value);

}
