// Stand-in for the remote C/C++ tools' other compile options (com.ibm.cdz.common.extnpt.api), outside code.
package com.ibm.cdz.common.extnpt.api;

public interface IOtherObject extends ICompileOptionsObject {
}
