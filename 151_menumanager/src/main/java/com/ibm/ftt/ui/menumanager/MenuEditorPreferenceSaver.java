/*
 * Stores menu editor settings as string preferences of this plug-in, reached through
 * MenumanagerPlugin.getDefault().
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.ISaveAble;

public class MenuEditorPreferenceSaver implements ISaveAble {

    public static final String COPY_RIGHT	 = 
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
        "All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	
		
    public String loadPreference(String key) {
        // A key that was never set gives the store's default, an empty string unless a default was
        // registered.
        return MenumanagerPlugin.getDefault().getPluginPreferences().getString(key);
    }

    public void savePreference(String key, String value) {
        MenumanagerPlugin.getDefault().getPluginPreferences().setValue(key,value);
        // Writes the preferences out on every call, so each value is persisted as soon as it is
        // set.
        MenumanagerPlugin.getDefault().savePluginPreferences();
    }    

}
