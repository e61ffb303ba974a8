// Stand-in for RSE's shell output line, outside code: one line a shell wrote.
package org.eclipse.rse.services.shells;

public interface IHostOutput {
	public String getString();
}
