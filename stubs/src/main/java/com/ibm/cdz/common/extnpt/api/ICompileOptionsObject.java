// Stand-in for the remote C/C++ tools' compile-option store (com.ibm.cdz.common.extnpt.api), outside code: one
// category of compile options, written and read by key.
package com.ibm.cdz.common.extnpt.api;

public interface ICompileOptionsObject {

	void setValue(String key, String value);

	String loadValue(String key, String defaultValue);
}
