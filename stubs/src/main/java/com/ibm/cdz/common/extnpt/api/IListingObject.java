// Stand-in for the remote C/C++ tools' listing compile options (com.ibm.cdz.common.extnpt.api), outside code.
package com.ibm.cdz.common.extnpt.api;

public interface IListingObject extends ICompileOptionsObject {
}
