// Stand-in for the view adapter of a spool data set of the JES subsystem's model (outside code); only what callers
// use.
package com.ibm.etools.zos.subsystem.jes.model;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class JESJobDatasetAdapter {

	/** @return the JES subsystem the spool data set's job was listed by */
	public ISubSystem getSubSystem(Object element) {
		return ((JESJobDataset) element).getJob().getSubSystem();
	}
}
