/*
 * Supplies the rows of the connections table and keeps that table current. When the input is a
 * PBSystem, getElements turns each valid host mapping of its system element into a three-entry
 * Object array: the host mapping after removeStarStar, the local mapping and the transfer value.
 * Workspace element-change events and property-change events then update or refresh the
 * ConnectionsTableViewer. That viewer is captured only in inputChanged, so the change handlers
 * depend on that call having happened first.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.IElementChangedListener;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBWorkbenchContentProvider;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;

/**
 * This class extends PBWorkbenchContentProvider
 */
public class EditableMappingContentProvider extends PBWorkbenchContentProvider
		implements IStructuredContentProvider,
		IElementChangedListener, PropertyChangeListener {
	/**
	 * Viewer this provider feeds; assigned only in inputChanged and used by every change handler.
	 */
	protected ConnectionsTableViewer fConnectionsTableViewer;

	/**
	 * Workspace on which inputChanged adds and removes this provider as an element-change
	 * listener.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected EditableMappingView fEditableMappingView;

	public EditableMappingContentProvider(EditableMappingView emv) {
		super(PBWorkspaceFactory.getWorkspace());
		fEditableMappingView = emv;
		// Registering here means element changes arrive even before any input has been set.
		PBWorkspaceFactory.getWorkspace().addElementChangedListener(this);
	}

	/* Implements IElementChangedListener interface */
	public void elementChanged(ElementChangedEvent event) {
		if (event == null) {
			PBSystemPlugin.writeMsg(4,
					"EditableMappingContentProvider#elementChanged() receives null event");
			return;
		}
		// Both guards skip the update without a viewer or with a disposed table control, so no SWT
		// widget is touched after the view has closed.
		if (super.viewer == null) {
			PBSystemPlugin
					.writeMsg(
							4,
							"EditableMappingContentProvider#elementChanged() has null viewer when receiving event: "
									+ event);
			return;
		}
		Control ctrl = fConnectionsTableViewer.getControl();
		if ((ctrl == null) || (ctrl.isDisposed()))
			return;
		// A removal drops the changed element's row. Any other change type refreshes just that
		// element, or the whole table when the event names no element.
		switch (event.getChangeType()) {
		// change type 2: the element was removed
		case 2:
			fConnectionsTableViewer.remove(event.getChangedElement());
			break;

		default:
			if (event.getChangedElement() != null) {
				fConnectionsTableViewer.refresh(event.getChangedElement());
			} else {
				fConnectionsTableViewer.refresh();
			}
			break;

		}
	}

	public Object[] getElements(Object element) {
		// A null input gives an empty table. A PBSystem with no system element also yields an
		// empty array.
		if (element == null) {
			return new Object[0];
		}

		SystemElement se = null;
		String systemName = null;
		PBSystem selectedResource = null;

		if (element instanceof PBSystem) {
			selectedResource = (PBSystem) element;

			Vector rows = new Vector();
			Object[] rowArray = null;
			Object[] elements = null;
			se = selectedResource.getSystemElement();

			if (se != null) {
				Vector mappingElements = se.getMappings();
				for (int i = 0; i < mappingElements.size(); i++) {
					String hostmap = ((MappingElement) mappingElements
							.elementAt(i)).getHostmap();
					// Only non-empty host mappings that pass isValidHostMapping become rows; the
					// others are logged and skipped. For example, five mappings with one invalid
					// one yield four rows.
					if(hostmap.length() > 0 && 
							MappingElement.isValidHostMapping(hostmap)) {
						Vector row = new Vector();
						row.add(MappingElement.removeStarStar(hostmap));
						row.add(((MappingElement) mappingElements.elementAt(i))
								.getLocalmap());
						row.add(((MappingElement) mappingElements.elementAt(i))
								.getTransfer());

						// Each row is stored as an Object[] because the label provider renders
						// only Object[] elements, indexing them by column.
						rowArray = row.toArray();
						rows.add(rowArray);
					} else {
						PBSystemPlugin.writeMsg(4,
								"*** com.ibm.ftt.ui.views.systemnavigator.EditableMappingContentProvider"
									+ ": hostmapping " + hostmap
									+ " is not valid and will be ignored.");
					}
				}
			}
			elements = rows.toArray();
			return elements;
		}
		// Any input that is not a PBSystem gives an empty table, and a message is logged.
		PBSystemPlugin
				.writeMsg(
						7,
						"The selected widget in the Systems View is not a system");
		return new Object[0];
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// The cast assumes the viewer is a ConnectionsTableViewer. The listener is removed when
		// the old input was a PBSystem and added when the new one is.
		fConnectionsTableViewer = (ConnectionsTableViewer) viewer;

		if ((oldInput != null) && (oldInput instanceof PBSystem)) {
			fPBWorkspace.removeElementChangedListener(this);
			PBSystemPlugin.writeMsg(7,
					"***>>> EMCP :: inputChanged.. old Input ..PBWorkspace ");
		}
		if ((newInput != null) && (newInput instanceof PBSystem)) {
			fPBWorkspace.addElementChangedListener(this);
			PBSystemPlugin.writeMsg(7,
					"***>>> EMCP :: inputChanged.. new Input ..PBWorkspace ");
		}
	}

	public void propertyChange(PropertyChangeEvent event) {
		// The item for the old value is updated first, then the whole table is refreshed.
		fConnectionsTableViewer.update(event.getOldValue(), null);
		fConnectionsTableViewer.refresh();
	}
}
