package com.ibm.ftt.zdt.integration.widgets;

import com.ibm.ftt.zdt.integration.model.TargetSystem;

/** Told of each target system added in the target system table, to define it on the REST server. */
public interface IHostCreationCallback {

	/**
	 * Called before the system is added to the table's input.
	 */
	public void hostTargetCreated(TargetSystem ts);
}
