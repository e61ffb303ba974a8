// Stand-in for RSE's IValidatorRemoteSelection (checks what is selected in a remote selection dialog), outside code.
package org.eclipse.rse.ui.validators;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;

public interface IValidatorRemoteSelection {

	/** @return the message to show when the selection cannot be taken, or null when it can */
	public SystemMessage isValid(IHost selectedConnection, Object[] selectedObjects,
			ISystemRemoteElementAdapter[] remoteAdaptersForSelectedObjects);
}
