package com.ibm.ftt.resources.core;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the SystemName objects and makes sure that there is only a single
 * system name object for each system name.
 */
public class SystemNameManager {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 " + //$NON-NLS-1$
  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
  "GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	public static final SystemNameManager INSTANCE = new SystemNameManager();
	private Map systemMap = new HashMap();

	/**
	 * Repeated calls with the same name return the same SystemName object, so holders observe
	 * renames and deletions. The map is not synchronized.
	 */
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
			// The object is cleared rather than dropped, so existing holders see a null name.
			system.setName(null);
		}
	}

	public void renameSystem(String oldName, String newName) {
		SystemName system = (SystemName) systemMap.remove(oldName);
		if (system != null) {
			// The same object is re-registered under the new name, so existing references follow
			// the rename. Any entry already present under newName is replaced.
			system.setName(newName);
			systemMap.put(newName, system);
		}
	}
}
