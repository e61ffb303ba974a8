package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.systems.core.ui.view.SystemViewDataDragAdapter;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.ui.navigator.CommonDragAdapterAssistant;
import org.eclipse.ui.part.EditorInputTransfer;
import org.eclipse.ui.part.PluginTransfer;

/**
 * The MVSDragAdapterAssistant is responsible for specifying a set of transfer types which
 * will be used by the navigator.  It then delegates the dragSetData event,
 * which sets the actual data being transferred, to the remote system drag adapter.
 */
public class MVSDragAdapterAssistant extends CommonDragAdapterAssistant {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";
	private SystemViewDataDragAdapter adapter = new SystemViewDataDragAdapter(CommonNavigatorPlugin.getDefault().getCommonNavigator());
	
   /* (non-Javadoc)
	 * @see org.eclipse.ui.navigator.CommonDragAdapterAssistant#getSupportedTransferTypes()
	 */
	public Transfer[] getSupportedTransferTypes() {
		// A new array on each call, in this order; the drag adapter below sets the data for
		// whichever type is asked.
		Transfer[] supportedTransfers = new Transfer[] {
				PluginTransfer.getInstance(),
				FileTransfer.getInstance(),
				EditorInputTransfer.getInstance(),
				TextTransfer.getInstance()
		};
		return supportedTransfers;
	}
	
	/**
	 * The selection argument is ignored; the system view drag adapter works from the navigator it
	 * was built with.
	 */
	public boolean setDragData(DragSourceEvent anEvent, IStructuredSelection aSelection)
    {
    	// Delegate to the remote system drag adapter
		adapter.dragSetData(anEvent);
		// Reports success only when the adapter left the event enabled and chose a drop operation
		// other than none.
		if( anEvent.doit && anEvent.detail !=DND.DROP_NONE )
			return true;
		return false;
	}
}
