package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteSubProjectOfflineState;

/**
 * The offline state of a z/OS subproject.
 */
public interface ILZOSSubProjectOfflineState extends IRemoteSubProjectOfflineState
{
}
