package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteSubProjectState;

/**
 * The online state of a z/OS subproject.
 */
public interface ILZOSSubProjectOnlineState extends IRemoteSubProjectState
{
}
