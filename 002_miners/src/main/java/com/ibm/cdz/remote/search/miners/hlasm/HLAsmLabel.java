package com.ibm.cdz.remote.search.miners.hlasm;

/**
 * A HLAsm Label library object in the model. Contains a name. 
 * 
 * 
 */
public class HLAsmLabel extends AbstractHLAsmItem {
    /**
     * Leaf item with no behavior beyond its name, path and line.
     */
    public HLAsmLabel(String path, String name, int line) {
        super(path, name, line);
    }
}
