// Stand-in for the remote error list view (com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView), outside code:
// Eclipse's marker view over the z/OS problem markers (content generator in plugins/com.ibm.tpf.connectionmgr).
package com.ibm.tpf.connectionmgr.errorlist;

import org.eclipse.ui.views.markers.MarkerSupportView;

public class zOSErrorListView extends MarkerSupportView {

	public zOSErrorListView() {
		super("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListGenerator"); //$NON-NLS-1$
	}
}
