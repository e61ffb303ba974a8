package com.ibm.ftt.projects.core.logical;

/**
 * The offline state of a remote subproject.
 */
public interface IRemoteSubProjectOfflineState extends IRemoteSubProjectState {

}
