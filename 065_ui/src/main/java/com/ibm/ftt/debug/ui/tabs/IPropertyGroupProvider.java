package com.ibm.ftt.debug.ui.tabs;

import com.ibm.ftt.properties.IPropertyGroup;

/**
 * Gives a launch tab the property group whose values it shows.
 */
public interface IPropertyGroupProvider {
	IPropertyGroup getPropertyGroup();
}
