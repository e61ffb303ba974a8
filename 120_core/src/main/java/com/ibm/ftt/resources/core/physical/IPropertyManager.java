package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.QualifiedName;

/**
 * The property manager group all the custom properties for a given
 * resource. However, if there is no changes made to the properties
 * comparing to the default values, the properties will not be saved
 * separately.
 * 
 *
 */
public interface IPropertyManager 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Both key forms read and write the same per-resource custom properties; only values that
     * differ from the defaults are saved.
     */
    public String getPersistentProperty(IPhysicalResource resource, QualifiedName key);
    public String getPersistentProperty(IPhysicalResource resource, String key);
    public void setPersistentProperty(IPhysicalResource resource, QualifiedName key, String value);
    public void setPersistentProperty(IPhysicalResource resource, String key, String value);
}
