// Stand-in for RSE's input of a viewer that shows nothing (an empty list), outside code.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.rse.ui.view.ISystemViewInputProvider;

public class SystemEmptyListAPIProviderImpl implements ISystemViewInputProvider {

	public Object[] getSystemViewRoots() {
		return new Object[0];
	}

	public boolean hasSystemViewRoots() {
		return false;
	}
}
