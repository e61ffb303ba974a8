// Stand-in for the z/OS subsystem encoding provider (com.ibm.etools.zos.system.ISubSystemEncodingProvider): a
// subsystem that tells the host code page of the subsystems of its connection and the changes of its own.
package com.ibm.etools.zos.system;

public interface ISubSystemEncodingProvider {

	/** @return the host encoding of the subsystem of the given configuration id on the same connection */
	public String getSubSystemEncoding(String subSystemConfigurationID);

	public void addSubSystemEncodingChangeListener(ISubSystemEncodingChangeListener encodingChangeListener);

	public void removeSubSystemEncodingChangeListener(ISubSystemEncodingChangeListener encodingChangeListener);
}
