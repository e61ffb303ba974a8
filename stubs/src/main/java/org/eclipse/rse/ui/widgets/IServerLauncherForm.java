// Stand-in for RSE's server launcher form (org.eclipse.rse.ui.widgets.IServerLauncherForm), outside code: the form
// of a connection's server launch settings.
package org.eclipse.rse.ui.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IServerLauncherForm {

	public Control createContents(Composite parent);

	/** @return whether the values entered are valid */
	public boolean verify();
}
