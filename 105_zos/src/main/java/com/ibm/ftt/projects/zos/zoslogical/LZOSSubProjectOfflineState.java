package com.ibm.ftt.projects.zos.zoslogical;

/**
 * Model-level offline state of a z/OS subproject.
 */
public interface LZOSSubProjectOfflineState extends ILZOSSubProjectOfflineState
{
}
