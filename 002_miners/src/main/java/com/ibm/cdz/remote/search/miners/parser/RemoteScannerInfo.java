/*
 * Holds scanner settings in memory for a CDT parser: system and local include paths and an
 * optional symbol map, each returned as given, with no macro or include files.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.util.Map;

import org.eclipse.cdt.core.parser.IExtendedScannerInfo;

public class RemoteScannerInfo implements IExtendedScannerInfo {

    private String[] sysInc, localInc;
    private Map symbols;

    public RemoteScannerInfo(String[] sys, String[] local) {
        // Passes a null symbol map, so getDefinedSymbols returns null for objects built this way.
        this(sys, local, null);
    }

    public RemoteScannerInfo(String[] sys, String[] local, Map definedSymbols) {
        this.sysInc = sys;
        this.localInc = local;
        this.symbols = definedSymbols;
    }

    public String[] getMacroFiles() {
        return null;
    }

    public String[] getIncludeFiles() {
        return null;
    }

    public String[] getLocalIncludePath() {
        return localInc;
    }

    public Map getDefinedSymbols() {
        return symbols;
    }

    public String[] getIncludePaths() {
        return sysInc;
    }
}
