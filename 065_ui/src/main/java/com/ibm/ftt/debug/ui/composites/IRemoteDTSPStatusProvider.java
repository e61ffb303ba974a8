/*
 * A status provider that also supplies the options file, the test runtime option and local lines
 * for each action.
 */
package com.ibm.ftt.debug.ui.composites;

public interface IRemoteDTSPStatusProvider extends IRemoteProfileStatusProvider
{
    public String getEQAUOPTSFile();
    public String getTestRuntimeOption();
    public String[] getLocalLines(RemoteProfileComposite.ACTION action);
}
