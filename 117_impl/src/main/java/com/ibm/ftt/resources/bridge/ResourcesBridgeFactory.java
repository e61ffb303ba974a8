package com.ibm.ftt.resources.bridge;

import com.ibm.ftt.resources.bridge.impl.ResourcesBridge;

/**
 * Gives the one resources bridge.
 */
public class ResourcesBridgeFactory {

	private static IResourcesBridge bridge;

	/**
	 * Synchronized so that concurrent first calls still create only one bridge.
	 */
	public static synchronized IResourcesBridge getSingleton() {
		if (bridge == null)
			bridge = new ResourcesBridge();
		return bridge;
	}
}
