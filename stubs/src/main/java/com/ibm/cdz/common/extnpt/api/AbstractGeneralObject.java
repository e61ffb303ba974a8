// Stand-in for the remote C/C++ tools' general compile options base (com.ibm.cdz.common.extnpt.api), outside code:
// a product stores the options through setValue and loadValue.
package com.ibm.cdz.common.extnpt.api;

public abstract class AbstractGeneralObject implements IGeneralObject {
}
