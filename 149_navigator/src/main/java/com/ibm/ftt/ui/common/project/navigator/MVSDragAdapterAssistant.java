/*
 * Supplies drag data for the common navigator by handing the work to an RSE drag adapter bound to
 * that navigator. getSupportedTransferTypes names the formats offered. setDragData lets the
 * adapter start the drag and fill the event, then reports whether a usable drag resulted.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.ui.view.SystemViewDataDragAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.ui.navigator.CommonDragAdapterAssistant;
import org.eclipse.ui.part.EditorInputTransfer;
import org.eclipse.ui.part.PluginTransfer;

public class MVSDragAdapterAssistant extends CommonDragAdapterAssistant {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2007 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	/**
	 * Built once per assistant, against the common navigator itself rather than its tree viewer as
	 * on the drop side.
	 */
	private SystemViewDataDragAdapter adapter = new SystemViewDataDragAdapter(CommonNavigatorPlugin.getDefault().getCommonNavigator());

	/*
	 * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#getSupportedTransferTypes()
	 */
	public Transfer[] getSupportedTransferTypes() {
		return new Transfer[] { PluginTransfer.getInstance(),
				EditorInputTransfer.getInstance(),
				FileTransfer.getInstance(),
				TextTransfer.getInstance() 
		};
	}

	/*
	 * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#setDragData(org.eclipse.swt.dnd.DragSourceEvent,
	 *      org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public boolean setDragData(DragSourceEvent anEvent,
			IStructuredSelection aSelection) {
		// Both adapter calls act on the same event, start first and then set-data; the aSelection
		// argument is not passed on.
		adapter.dragStart(anEvent);
		adapter.dragSetData(anEvent);
		// Succeeds only when the adapter left doit true and detail nonzero; if either was cleared,
		// the drag is reported as failed.
		if (anEvent.doit && (anEvent.detail != 0)) return true;
		return false;
	}
	

}
