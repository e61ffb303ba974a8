// Stand-in for the older remote systems framework's ISystemResourceChangeListener, outside code: only what this
// build's callers use.
package com.ibm.etools.systems.model;

import org.eclipse.swt.widgets.Shell;

/**
 * Told of changes to resources of the remote systems model.
 */
public interface ISystemResourceChangeListener {

	public void systemResourceChanged(ISystemResourceChangeEvent event);

	/** The shell to show messages in, or null. */
	public Shell getShell();
}
