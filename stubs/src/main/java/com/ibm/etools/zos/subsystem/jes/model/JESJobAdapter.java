// Stand-in for the view adapter of a job of the JES subsystem's model (outside code); only what callers use.
package com.ibm.etools.zos.subsystem.jes.model;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class JESJobAdapter {

	/** @return the JES subsystem the job was listed by */
	public ISubSystem getSubSystem(Object element) {
		return ((JESJob) element).getSubSystem();
	}
}
