package com.ibm.ftt.resources.zos;

/**
 * This interface defines a listener for the Shadow Map on ZOSPhysicalResources to receive
 * notifications of changes made to the Shadow Map.
 */
public interface IZOSResourceShadowMapChangeListener {
	/**
	 * Denotes that a change was made and a map was created
	 */
	public static final int MAP_CREATED = 1;
	
	/**
	 * Denotes that a change was made and a map was deleted
	 */
	public static final int MAP_DELETED = 2;
	
	/**
	 * This method will be called when the Shadow Map changes.
	 * @param type - the type of change
	 */
	public void mapChanged(int type);
	
	/**
	 * The notice constant is implicitly static and final. Listeners get only MAP_CREATED or
	 * MAP_DELETED as the int type, so any new change kind needs a new constant here.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
}
