// Stand-in for the remote systems tools' bidirectional smart logical transform: a type that language
// processors are given (IBidiProcessor); no member of it is called yet.
package com.ibm.etools.icerse.universal.bidiTools.smartlogical;

public class BidiSmartLogicalTransform {
}
