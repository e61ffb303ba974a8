// Stand-in for the remote C/C++ working copy synchronizer (com.ibm.cdz.remote.search.util), outside code: keeps the
// C/C++ search subsystems that editors send their working copies to.
package com.ibm.cdz.remote.search.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;

public class RemoteWorkingCopySynchronizer {

	private static final RemoteWorkingCopySynchronizer instance = new RemoteWorkingCopySynchronizer();
	private final List<ICDZSubSystem> subSystems = new CopyOnWriteArrayList<ICDZSubSystem>();

	public static RemoteWorkingCopySynchronizer getInstance() {
		return instance;
	}

	public void registerCDZSubSystem(ICDZSubSystem subSystem) {
		subSystems.add(subSystem);
	}
}
