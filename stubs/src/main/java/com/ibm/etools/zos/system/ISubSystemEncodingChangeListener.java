// Stand-in for the z/OS subsystem's encoding change listener (com.ibm.etools.zos.system.ISubSystemEncodingChangeListener):
// told when the default host code page of a subsystem changes.
package com.ibm.etools.zos.system;

public interface ISubSystemEncodingChangeListener {

	void handleSubSystemEncodingChange(String oldEncoding, String newEncoding);
}
