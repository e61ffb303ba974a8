package com.ibm.cdz.remote.search.miners.hlasm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A HLAsm DSECT library object in the model. Includes the objects contained within a DSECT
 * as labels.
 * 
 * 
 */
public class HLAsmDSECT extends AbstractHLAsmItem {

    /**
     * Labels kept sorted by name; the first definition of a name wins.
     */
    private List _labels = new ArrayList();

    public HLAsmDSECT(String path, String name, int line) {
        super(path, name, line);
    }

    /**
     * @param name
     * @param line
     */
    public HLAsmLabel addLabel(String name, int line) {
        HLAsmLabel label = new HLAsmLabel(_path, name, line);
        int position = Collections.binarySearch(_labels, label, comparator);
        if (position < 0) {
            _labels.add(-position - 1, label);
            return label;
        } else {
            return (HLAsmLabel) _labels.get(position);
        }
    }

    public HLAsmLabel findLabel(String label) {
        int position = Collections.binarySearch(_labels, label, comparator);
        if (position > -1) {
            return (HLAsmLabel) _labels.get(position);
        } else {
            return null;
        }
    }
}
