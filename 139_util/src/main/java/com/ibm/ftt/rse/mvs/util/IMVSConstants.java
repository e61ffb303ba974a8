package com.ibm.ftt.rse.mvs.util;

/**
 * Constants shared by the MVS client classes, which implement this interface to use them
 * unqualified.
 */
public interface IMVSConstants {

	/**
	 * Transfer types of a file mapping; the first is the default given to a mapping that names none.
	 */
	public static final String[] FFS_TRANSPORTS = { "text", "binary" }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Host commands that the MVS file system runs in the background, one command scheduler each,
	 * keyed by the command name.
	 */
	public static final String[] SCHEDULED_COMMANDS = { "C_LIST_DATASET", "C_GET_ATTRIBUTE" }; //$NON-NLS-1$ //$NON-NLS-2$

}
