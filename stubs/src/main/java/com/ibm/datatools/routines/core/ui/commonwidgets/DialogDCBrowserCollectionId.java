// Stand-in for the data tools' collection id browser (outside code): lists the collections of the packages in the catalog.
package com.ibm.datatools.routines.core.ui.commonwidgets;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

public class DialogDCBrowserCollectionId {

	private final Shell shell;

	private final ConnectionInfo connection;

	private final List<String> ids = new ArrayList<>();

	private String result;

	private boolean cancelled = true;

	public DialogDCBrowserCollectionId(Shell shell, ConnectionInfo connection) {
		this.shell = shell;
		this.connection = connection;
	}

	/** Lists the given ids and the catalog's collections. */
	public void display(Vector current) {
		for (Object id : current)
			if (id != null && String.valueOf(id).trim().length() > 0)
				ids.add(String.valueOf(id).trim());
		try (Statement stmt = connection.getSharedConnection().createStatement();
				ResultSet rs = stmt.executeQuery("SELECT DISTINCT COLLID FROM SYSIBM.SYSPACKAGE")) { //$NON-NLS-1$
			while (rs.next())
				if (!ids.contains(rs.getString(1).trim()))
					ids.add(rs.getString(1).trim());
		} catch (Exception e) {
			// no catalog table: the given ids only
		}
	}

	public int open() {
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new org.eclipse.jface.viewers.LabelProvider());
		dialog.setElements(ids.toArray());
		cancelled = dialog.open() != Window.OK;
		result = cancelled || dialog.getFirstResult() == null ? null : String.valueOf(dialog.getFirstResult());
		return cancelled ? IDialogConstants.CANCEL_ID : IDialogConstants.OK_ID;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getResult() {
		return result;
	}
}
