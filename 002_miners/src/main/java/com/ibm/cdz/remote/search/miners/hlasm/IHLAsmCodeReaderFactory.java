package com.ibm.cdz.remote.search.miners.hlasm;

import org.eclipse.dstore.core.server.IServerLogger;

public interface IHLAsmCodeReaderFactory {
    public String getMacroContent(String macroName, String path,
            String searchPath, IServerLogger logger);
    /**
     * Path of the file that supplied the last content returned; stored on new items as their path.
     */
    public String getLastFoundMacroPath();

    /*
     * This needs to be defined since copies can be loaded as text and need
     * different locating mechanisms than other macros.
     */
    public String getCopyContent(String copy, String path, String searchPath,
            IServerLogger logger);
}
