package com.ibm.ftt.rse.mvs.util;

/**
 * The z/OS UNIX identity (user id and group id) of the user of a connection, which a file system
 * hands to the host when it connects.
 */
public class UidInfo {

	/**
	 * Both ids are set once, in the constructor.
	 */
	private final int uid;
	private final int gid;

	public UidInfo(int uid, int gid) {
		this.uid = uid;
		this.gid = gid;
	}

	public int getUid() {
		return uid;
	}

	public int getGid() {
		return gid;
	}
}
