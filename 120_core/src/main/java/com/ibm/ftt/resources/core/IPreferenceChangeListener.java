/*
 * Declares one method that registers an IPropertyChangeListener with a given IPreferenceStore for
 * a named property, so property changes can reach the listener.
 */
package com.ibm.ftt.resources.core;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;

public interface IPreferenceChangeListener {
    /**
     * Copy Right
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    public void addPreferenceChangeListener(IPropertyChangeListener listener,IPreferenceStore store, String propertyName);
}
