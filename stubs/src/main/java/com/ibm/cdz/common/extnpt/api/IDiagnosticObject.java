// Stand-in for the remote C/C++ tools' diagnostic compile options (com.ibm.cdz.common.extnpt.api), outside code.
package com.ibm.cdz.common.extnpt.api;

public interface IDiagnosticObject extends ICompileOptionsObject {
}
