/*
 * An empty interface: implementing it tags a class with this type, requiring no methods.
 */
package com.ibm.ftt.bidi.extensions.ui;

public interface IMVSFilesBIDITextMergeViewer {

}
