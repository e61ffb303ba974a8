// Stand-in for the constants of the host's JES job monitor (outside code); only what this build's callers use.
package com.ibm.etools.zos.jes.utils;

public interface IJESMinerConstants {

	/** The first protocol level at which a single job can be asked for by a job filter holding its id. */
	public static final JmonProtocol retrieveJobSupportedProtocol = new JmonProtocol(3);
}
