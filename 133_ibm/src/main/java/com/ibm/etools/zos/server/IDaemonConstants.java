package com.ibm.etools.zos.server;

/**
 * Constants shared by the daemon, its pool processes and their helpers.
 */
public interface IDaemonConstants
{
}
