package com.ibm.ftt.projects.core.logical;

/**
 * The state of a remote subproject: the online or the offline strategy.
 */
public interface IRemoteSubProjectState {

	public boolean isOnline();

}
