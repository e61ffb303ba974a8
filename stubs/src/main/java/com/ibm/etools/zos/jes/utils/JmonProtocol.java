// Stand-in for the job monitor protocol level (outside code: the level of the protocol the host's JES job monitor
// speaks, which tells the client which requests it may send); only what this build's callers use.
package com.ibm.etools.zos.jes.utils;

public class JmonProtocol {

	private final int level;

	public JmonProtocol(int level) {
		this.level = level;
	}

	/** @return whether this level comes before the other, so that what the other brought is not there */
	public boolean isEarlierThan(JmonProtocol other) {
		return level < other.level;
	}

	@Override
	public String toString() {
		return String.valueOf(level);
	}
}
