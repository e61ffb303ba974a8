/*
 * Keeps one shared SystemName per name, so every caller asking for the same name gets the same
 * object. Deleting or renaming updates that object in place for all who hold it.
 */
package com.ibm.ftt.resources.core.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * System Manager
 * 
 */

public class SystemNameManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final SystemNameManager INSTANCE = new SystemNameManager();

	private Map systemMap = new HashMap();

	public SystemName get(String name) {
		SystemName system = (SystemName) systemMap.get(name);
		if (system == null) {
			system = new SystemName(name);
			systemMap.put(name, system);
		}
		return system;
	}

	public void deleteSystem(String name) {
		SystemName system = (SystemName) systemMap.remove(name);
		if (system != null) {
			system.setName(null);
		}
	}

	public void renameSystem(String oldName, String newName) {
		// Example: after get("A"), renameSystem("A","B") makes get("B") return that same object;
		// an unknown oldName changes nothing.
		SystemName system = (SystemName) systemMap.remove(oldName);
		if (system != null) {
			system.setName(newName);
			systemMap.put(newName, system);
		}
	}

}
