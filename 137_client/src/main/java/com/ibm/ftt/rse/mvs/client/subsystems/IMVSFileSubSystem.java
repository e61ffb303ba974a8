package com.ibm.ftt.rse.mvs.client.subsystems;

/**
 * Marks the subsystems of a z/OS connection that work on MVS: the MVS file subsystem and the TSO
 * command subsystem that shares its connection.
 */
public interface IMVSFileSubSystem {
}
