// Stand-in for the data tools' Visual Explain for z/OS (outside code): plain stand-in; the explain viewer is not here, so it shows the statement it was given.
package com.ibm.datatools.visualexplain.zos;

import java.sql.Connection;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class VEzOSLaunch {

	private static final VEzOSLaunch INSTANCE = new VEzOSLaunch();

	public static VEzOSLaunch getInstance() {
		return INSTANCE;
	}

	public void launchVE(String sql, Connection con, String schema, int counter) {
		Display.getDefault().syncExec(() -> MessageDialog.openInformation(null, "Visual Explain", //$NON-NLS-1$
				"Visual Explain is not available here.\n" + schema + ": " + sql)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void closeVE() {
	}
}
