/*
 * Form for editing an ordered list of include paths in a single-column table with add, remove,
 * move-up and move-down buttons. The list in _includes is the model: setIncludes fills it from a
 * comma-separated string, and getIncludes writes it back in the same form. Every edit changes
 * _includes first and then calls updateIncludes, which rebuilds the table rows from it. The viewer
 * is created in createContents, so setEnabled and updateIncludes must not be called before it.
 * Selection changes in the table drive which buttons are enabled, and in-place cell edits replace
 * the edited entry at the same position.
 */
package com.ibm.ftt.cdz.ui.composites;

import com.ibm.cdz.common.util.GridUtil;
import com.ibm.cdz.remote.ui.Messages;
import com.ibm.cdz.remote.ui.composites.IncludeTableContentProvider;
import com.ibm.cdz.remote.ui.composites.IncludeTableLabelProvider;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.rse.utils.RSESelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemBaseForm;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Form for Include Paths list.
 */

public class RemoteIncludesForm extends SystemBaseForm implements ISelectionChangedListener, ICellModifier, ICellEditorValidator {

	/**
	 * Include path strings in display order; the table rows are always rebuilt from this list,
	 * never read back from the table.
	 */
	private java.util.List _includes;

	private Button _addButton;
	private Button _removeButton;
	private Button _upButton;
	private Button _downButton;
	private TableViewer _viewer; // the table

	private String _tablePrompt;
	private ISubSystem _ss;

	public RemoteIncludesForm(ISystemMessageLine msgLine, ISubSystem ss, String tablePrompt) {
		super(null, msgLine);
		_ss = ss;
		_tablePrompt = tablePrompt;
		_includes = new ArrayList();
	}

	/**
	 * Entries are split on commas; null or empty input leaves the list empty. Because String.split
	 * drops trailing empty strings, the output of getIncludes round-trips: "a,b," gives [a, b].
	 */
	public void setIncludes(String includesStr) {
		_includes.clear();
		if (includesStr != null && includesStr.length() > 0) {
			String[] includes = includesStr.split(","); 
			for (int i = 0; i < includes.length; i++) {
				_includes.add(includes[i]);
			}
		}
	}

	/**
	 * Disabling turns every button off, but enabling does not turn them all on; it recomputes them
	 * from the current table selection, so move buttons stay off at the list ends.
	 */
	public void setEnabled(boolean enabled) {
		_viewer.getTable().setEnabled(enabled);
		if (!enabled) {
			_addButton.setEnabled(enabled);
			_removeButton.setEnabled(enabled);
			_upButton.setEnabled(enabled);
			_downButton.setEnabled(enabled);
		} else {
			StructuredSelection sel = (StructuredSelection) _viewer.getSelection();
			updateButtonStates(sel);
		}
	}

	/**
	 * A comma follows every entry, including the last: [a, b] gives "a,b,", and an empty list
	 * gives "".
	 */
	public String getIncludes() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < _includes.size(); i++) {
			buf.append(_includes.get(i));
			buf.append(",");
		}
		return buf.toString();
	}

	/**
	 * The remove and move buttons start disabled because the new table has no selection.
	 * updateIncludes then shows any paths set by setIncludes before this call. The add button is
	 * the control returned to the caller.
	 */
	public Control createContents(Composite parent) {
		super.setShell(parent.getShell());

		Composite c = SystemWidgetHelpers.createComposite(parent, 1);
		c.setLayoutData(new GridData(GridData.FILL_BOTH));
										
		createTableViewer (c);

		Composite buttonBar = SystemWidgetHelpers.createComposite(c, 4);
		_addButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_AddButton_label, this);
		_addButton.setToolTipText(Messages.RemoteIncludesForm_AddButton_tooltip);

		_removeButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_RemoveButton_label, this);
		_removeButton.setToolTipText(Messages.RemoteIncludesForm_RemoveButton_label);
		_removeButton.setEnabled(false);

		_upButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_MoveUpButton_label, this);
		_upButton.setToolTipText(Messages.RemoteIncludesForm_MoveUpButton_tooltip);
		_upButton.setEnabled(false);

		_downButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_MoveDownButton_label,this);
		_downButton.setToolTipText(Messages.RemoteIncludesForm_MoveDownButton_tooltip);
		_downButton.setEnabled(false);
		
		updateIncludes();

		return _addButton;
	}

	/**
	 * Create the include paths table.
	 */
	private void createTableViewer(Composite parent) {
		// The group composite shows _tablePrompt as its title.
		Composite tableComp = SystemWidgetHelpers.createGroupComposite(
				parent, 1, _tablePrompt);

		tableComp.setLayout(new GridLayout());
		tableComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// SWT style bits 2058
		_viewer = new TableViewer(tableComp, 2058);
		_viewer.addSelectionChangedListener(this);
		Table table = _viewer.getTable();
		GridData data = GridUtil.createFill();
		data.heightHint = 30;
		data.widthHint = 80;
		table.setLayoutData(data);

		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);

		// A single text cell editor makes each row editable in place. The column property name is
		// the property string passed to the ICellModifier methods below, and the validator routes
		// edits through isValid.
		CellEditor[] cellEditors = new CellEditor[1];
		cellEditors[0] = new TextCellEditor(table);
		_viewer.setCellEditors(cellEditors);

		_viewer.setCellModifier(this);
		_viewer.setColumnProperties(new String[] {com.ibm.ftt.cdz.core.Messages.RemoteIncludesForm_IncludePath });

		// Add a validator to the cell editors...
		cellEditors[0].setValidator(this);

		_viewer.setContentProvider(new IncludeTableContentProvider());
		_viewer.setLabelProvider(new IncludeTableLabelProvider());
	}

	/**
	 * Remove an include from the list.
	 */
	private void removeInclude(String path) {
		// List.remove(Object) drops only the first equal string, so if the same path appears
		// twice, one copy stays.
		_includes.remove(path);
		updateIncludes();
	}

	/**
	 * Add a new include to the list.
	 */
	private void addInclude(String path) {
		_includes.add(path);
		updateIncludes();
	}

	/**
	 * Causes the _viewer to reread its input.
	 */
	public void updateIncludes() {
		// All rows are cleared and the whole list is re-added, so the row order always matches
		// _includes.
		_viewer.getTable().removeAll();
		_viewer.add(_includes.toArray());
	}

	/**
	 * Adds one include built from the browse result; a cancelled browse (null) or an unrecognised
	 * type adds nothing. The checks run in order, so a selection matching more than one type takes
	 * the first branch. A member whose parent is named "A.B" with name "C" is added as "A.B(C)"; a
	 * resource with no parent is added by its own name.
	 */
	public void handleBrowse() {
		Object selection = RSEUtil.browseLocalAndRemoteContainers(null,
				false, false, true, false, true, false, null, getShell());
		if (selection != null) {
			if (selection instanceof MVSFileResource) {
				MVSFileResource res = (MVSFileResource) selection;
				MVSFileResource parent = res.getParentRemoteFile();
				if (parent == null) {
					addInclude(res.getName());
				} else {
					StringBuffer str = new StringBuffer(parent.getName());
					str.append("(");
					str.append(res.getName());
					str.append(")");
					addInclude(str.toString());
				}
			} else if (selection instanceof IRemoteFile) {
				IRemoteFile file = (IRemoteFile) selection;
				addInclude(file.getAbsolutePath()); 
			} else if (selection instanceof ILZOSPartitionedDataSet) {
				ILZOSPartitionedDataSet dataSet = (ILZOSPartitionedDataSet) selection;
				addInclude(dataSet.getName()); 
			} else if (selection instanceof RSESelectionObject) {
				String path = ((RSESelectionObject) selection)
						.getContainerPath();
				addInclude(path);
			}// end else
		}// end if
	}// end handleBrowse

	/**
	 * Handle button click
	 */
	public void handleEvent(Event evt) {
		Widget w = evt.widget;

		if (w == _addButton) {
			handleBrowse();
		} else if (w == _removeButton) {
			// Each selected path is removed and the table is rebuilt once per removal.
			IStructuredSelection sel = (IStructuredSelection) _viewer.getSelection();
			for (Iterator iter = sel.iterator(); iter.hasNext();) {
				Object obj = (Object) iter.next();
				removeInclude((String) obj);
			}
			// After removal the selection is gone, so the move and remove buttons are switched off
			// once nothing is selected.
			if (_viewer.getSelection().isEmpty()) {
				_downButton.setEnabled(false);
				_upButton.setEnabled(false);
				_removeButton.setEnabled(false);
			}
		} else if (w == _upButton) {
			// Moves the first selected path up one place. Example: [a, b, c] with c at index 2
			// becomes [a, b] after removal and [a, c, b] after insertion at index 1. The up button
			// is enabled only for a single selection not at index 0, so the insert index never
			// goes negative. Setting the selection again fires selectionChanged, which updates the
			// button states for the new position.
			IStructuredSelection sel = (IStructuredSelection) _viewer.getSelection();
			Object first = sel.getFirstElement();
			int curIndex = _includes.indexOf(first);
			_includes.remove(first);
			_includes.add(--curIndex, first);
			_viewer.getTable().deselectAll();
			updateIncludes();
			_viewer.setSelection(new StructuredSelection(first));
		} else if (w == _downButton) {
			IStructuredSelection sel = (IStructuredSelection) _viewer.getSelection();
			Object first = sel.getFirstElement();
			int curIndex = _includes.indexOf(first);
			_includes.remove(first);
			// Example: [a, b, c] with a at index 0 becomes [b, c] and then [b, a, c]. The down
			// button is off for the last entry, so the index stays within the list size.
			_includes.add(++curIndex, first);
			_viewer.getTable().deselectAll();
			updateIncludes();
			_viewer.setSelection(new StructuredSelection(first));
		}
	}

	/**
	 * Updates the button states for the given selection.
	 */
	protected void updateButtonStates(IStructuredSelection sel) {
		_addButton.setEnabled(true);
		if (sel.isEmpty()) {
			_downButton.setEnabled(false);
			_upButton.setEnabled(false);
			_removeButton.setEnabled(false);
		} else if (sel.size() == 1) { // single selection
			Object first = sel.getFirstElement();
			int index = _includes.indexOf(first);
			_downButton.setEnabled(index + 1 != _includes.size());
			_upButton.setEnabled(index != 0);
			_removeButton.setEnabled(true);
		} else { // multi-selection
			_removeButton.setEnabled(true);
			_downButton.setEnabled(false);
			_upButton.setEnabled(false);
		}
	}

	// ----------------------------------------------------
	// ISelectionChangedListener Methods...
	// ----------------------------------------------------

	/**
	 * This is used to respond to selection change events in the include table
	 * viewer
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection sel = (IStructuredSelection) event.getSelection();
		updateButtonStates(sel);
	}

	// ----------------------------------------------------
	// ICellModifier Methods...
	// ----------------------------------------------------

	public boolean canModify(Object element, String property) {
		return true;
	}

	/**
	 * The cell editor starts with the row's own path string as its text.
	 */
	public Object getValue(Object element, String property) {
		return element;
	}

	/**
	 * The row's path is swapped for the edited text at the same index. For example, editing b in
	 * [a, b] to x removes b to give [a] and inserts x at 1, giving [a, x]. An unchanged value
	 * skips the rebuild.
	 */
	public void modify(Object item, String property, Object value) {
		Object element = ((TableItem) item).getData();
		if (!element.equals(value)) {
			int index = _includes.indexOf(element);
			_includes.remove(element);
			_includes.add(index, value);
			updateIncludes();
		}
	}

	// ----------------------------------------------------
	// ICellEditorValidator Methods...
	// ----------------------------------------------------

	public String isValid(Object value) {
		return null; // all values are valid
	}

}
