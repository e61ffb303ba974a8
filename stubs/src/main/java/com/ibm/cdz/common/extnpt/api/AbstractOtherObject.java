// Stand-in for the remote C/C++ tools' other compile options base (com.ibm.cdz.common.extnpt.api), outside code:
// a product stores the options through setValue and loadValue.
package com.ibm.cdz.common.extnpt.api;

public abstract class AbstractOtherObject implements IOtherObject {
}
