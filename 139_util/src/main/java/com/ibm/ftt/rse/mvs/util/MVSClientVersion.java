package com.ibm.ftt.rse.mvs.util;

/**
 * Version of the client talking to the host, compared with isSince to choose the reply format
 * that client understands.
 */
public class MVSClientVersion extends MVSVersion {

	/**
	 * Adds nothing to MVSVersion; the type only tells a client version apart.
	 */
	public MVSClientVersion(String version) {
		super(version);
	}

}
