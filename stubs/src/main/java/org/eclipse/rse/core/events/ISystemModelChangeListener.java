// Stand-in for RSE's ISystemModelChangeListener, outside code: only what this build's callers use.
package org.eclipse.rse.core.events;

import java.util.EventListener;

public interface ISystemModelChangeListener extends EventListener {

	public void systemModelResourceChanged(ISystemModelChangeEvent event);
}
