package com.ibm.ftt.debug.ui.composites;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

/**
 * 
 * This interface handles the connetion information
 *
 */
public interface IConnectionProvider
{	
	/**
	 * @return the connection
	 */
	public IZOSSystemImage getConnection();

	/**
	 * Registered listeners are passed on to the connection combo and receive its events.
	 */
	public void addConnectionsSettingCompositeListener(IConnectionSettingsCompositeListener listener);

}
