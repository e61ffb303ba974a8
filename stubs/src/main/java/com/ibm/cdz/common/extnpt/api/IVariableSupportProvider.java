// Stand-in for the remote C/C++ tools' variable support API (com.ibm.cdz.common.extnpt.api), outside code: the
// variables a product recognizes in compile settings, and their resolution for selected objects.
package com.ibm.cdz.common.extnpt.api;

public interface IVariableSupportProvider {

	Variable[] getRecognizedVariables();

	String resolve(String string, Object[] objects);
}
