/*
 * Builds an editable, ordered table of include paths, with buttons to add (through a
 * local-or-remote browse dialog), remove, and move entries up or down. The _includes list is the
 * model. Each change edits that list first and then rebuilds the table from it through
 * updateIncludes. setIncludes and getIncludes convert that list to and from a comma-separated
 * string. setIncludes may run before the table exists, but setEnabled and updateIncludes need
 * createContents to have run first. Button enablement follows the table selection through
 * selectionChanged.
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

public class RemoteIncludesForm extends SystemBaseForm
						  implements ISelectionChangedListener, ICellModifier, ICellEditorValidator
{
	/**
	 * Holds the include path strings in display order; positions here drive the up and down logic.
	 */
	private List _includes;
	
	private Button _addButton;
	private Button _removeButton;
	private Button _upButton;
	private Button _downButton;
	private TableViewer _viewer;	
	private String _tablePrompt;
	private ISubSystem _ss;
	
	public RemoteIncludesForm(ISystemMessageLine msgLine, ISubSystem ss, String tablePrompt)
	{
		super(null, msgLine);
		_ss = ss;
		
		_tablePrompt = tablePrompt;
		_includes = new ArrayList();
	}
	
	public void setIncludes(String includesStr)
	{
		// split keeps empty middle entries but drops trailing empty ones, so "A,B," from
		// getIncludes loads as [A, B].
		_includes.clear();
		if (includesStr!=null && includesStr.length() > 0)
		{
			String[] includes = includesStr.split(",");
			for (int i=0; i<includes.length; i++)
			{
				_includes.add(includes[i]);
			}
		}
	}
	
	public void setEnabled(boolean enabled)
	{
		_viewer.getTable().setEnabled(enabled);
		if (!enabled)
		{
			_addButton.setEnabled(enabled);
			_removeButton.setEnabled(enabled);
			_upButton.setEnabled(enabled);
			_downButton.setEnabled(enabled);
		}
		else
		{
			// Re-enabling derives each button's state from the current selection instead of
			// enabling everything.
			updateButtonStates((StructuredSelection)_viewer.getSelection());
		}
	}
	
	public String getIncludes()
	{
		// Each entry is followed by a comma, trailing one included; an empty list yields an empty
		// string.
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<_includes.size(); i++)
		{
			buf.append(_includes.get(i));
			buf.append(",");			
		}
		
		return buf.toString();
	}

	/**
	 * @see org.eclipse.rse.ui.SystemBaseForm#createContents(Composite)
	 */
	public Control createContents(Composite parent) 
	{
		// Gives the form the parent's shell, which handleBrowse passes to the browse dialog.
		super.setShell(parent.getShell());
		
		Composite c = SystemWidgetHelpers.createComposite(parent, 1);
		c.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTableViewer(c);
		
		// create button bar...
		Composite buttonBar = SystemWidgetHelpers.createComposite(c, 4);
		_addButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_AddButton_label, this);
		_addButton.setToolTipText(Messages.RemoteIncludesForm_AddButton_tooltip);
		_removeButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_RemoveButton_label, this);
		_removeButton.setToolTipText(Messages.RemoteIncludesForm_RemoveButton_label);
		_removeButton.setEnabled(false);
		_upButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_MoveUpButton_label, this);
		_upButton.setToolTipText(Messages.RemoteIncludesForm_MoveUpButton_tooltip);
		_upButton.setEnabled(false);
		_downButton = SystemWidgetHelpers.createPushButton(buttonBar, Messages.RemoteIncludesForm_MoveDownButton_label, this);
		_downButton.setToolTipText(Messages.RemoteIncludesForm_MoveDownButton_tooltip);
		_downButton.setEnabled(false);
		
		// Shows whatever setIncludes loaded before the controls existed.
		updateIncludes();
		
		return _addButton;
	}

	/**
	 * Create the table viewer
	 */
	private void createTableViewer(Composite parent)
	{
		Composite tableComp = SystemWidgetHelpers.createGroupComposite(parent, 1, _tablePrompt);
		tableComp.setLayout(new GridLayout());
		tableComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// MULTI allows several rows to be selected; updateButtonStates then enables only remove.
		_viewer = new TableViewer(tableComp, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER);
		_viewer.addSelectionChangedListener(this);
		
		
		// Create table that occupies entire area of the group, grabbing all resizing ...
		Table table = _viewer.getTable();			
		GridData data = GridUtil.createFill();					
		data.heightHint = 30;
		data.widthHint = 80;
		table.setLayoutData(data);
		
		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);
		
		// One text editor for the single column, linked to this form's modify and isValid through
		// the cell modifier and validator.
		CellEditor[] cellEditors = new CellEditor[1];
		cellEditors[0] = new TextCellEditor(table);
		_viewer.setCellEditors(cellEditors);	
		_viewer.setCellModifier(this);
		// The column property name is the value handed to canModify, getValue and modify.
		_viewer.setColumnProperties(new String[] { com.ibm.ftt.cdz.core.Messages.RemoteIncludesForm_IncludePath });
		
		cellEditors[0].setValidator(this);
		_viewer.setContentProvider(new IncludeTableContentProvider());
		_viewer.setLabelProvider(new IncludeTableLabelProvider());
	}
	
	/**
	 * Helper method to remove a copybook path. Enforces model cohesion.
	 */
	private void removeInclude(String path)
	{
		// List.remove drops only the first equal string, so a duplicated path loses one copy per
		// call.
		_includes.remove(path);
		updateIncludes();
	}
	
	/**
	 * Helper method to add a copybook path. Enforces model cohesion.
	 */
	private void addInclude(String path)
	{
		_includes.add(path);		
		updateIncludes();
	}

	/**
	 * Helper method to populate the table viewer
	 */
	public void updateIncludes()
	{
		// Rebuilds the whole table from the model, which also clears any selection.
		_viewer.getTable().removeAll();
		_viewer.add(_includes.toArray());
	}

	
	public void handleBrowse()
	{
		// Returns null when the dialog is cancelled, and any other selection type is ignored.
		Object selection = RSEUtil.browseLocalAndRemoteContainers(null, false, false, true, false, true, false, null, getShell());
		
		if (selection != null)
		{									
			if (selection instanceof MVSFileResource)
			{
				MVSFileResource res = (MVSFileResource)selection;								
				MVSFileResource parent = res.getParentRemoteFile();
				// A data set member is stored as parent(member), for example PDS(MEMBER); a
				// resource without a parent is stored by its bare name.
				if (parent == null) addInclude(res.getName());
				else
				{
					StringBuffer str = new StringBuffer(parent.getName());
					str.append("("); //$NON-NLS-1$
					str.append(res.getName());
					str.append(")"); //$NON-NLS-1$
					addInclude(str.toString());
				}
			}
			else if (selection instanceof IRemoteFile)
			{
				IRemoteFile file = (IRemoteFile)selection;				
				addInclude(file.getAbsolutePath());
			}
			else if (selection instanceof ILZOSPartitionedDataSet)
			{
				ILZOSPartitionedDataSet dataSet = (ILZOSPartitionedDataSet)selection;
				addInclude(dataSet.getName());
			}
			else if (selection instanceof RSESelectionObject)
			{
				String path = ((RSESelectionObject)selection).getContainerPath();
				addInclude(path);
			}					
		}
	}
	
	/**
	 * Process the action event of this button.
	 */
	public void handleEvent(Event evt)
	{
		Widget w = evt.widget;
		if (w == _addButton)
		{
			handleBrowse();			
		}
		else if (w == _removeButton)
		{
			IStructuredSelection sel = (IStructuredSelection)_viewer.getSelection();
			
			// Removes each selected string; every removeInclude call rebuilds the table.
			Object obj = null;
			Iterator iter = sel.iterator();
			while (iter.hasNext())
			{
				obj = iter.next();
				removeInclude((String)obj);											
			}
			
			// Rebuilding the table clears the selection but fires no selection event, so the
			// buttons are disabled here directly.
			if (_viewer.getSelection().isEmpty()){
				_downButton.setEnabled(false);
				_upButton.setEnabled(false);
				_removeButton.setEnabled(false);
			}
		}
		else if (w == _upButton)
		{
			IStructuredSelection sel = (IStructuredSelection)_viewer.getSelection();
			Object first = sel.getFirstElement();
			// Example: the entry at index 2 is removed, then inserted at index 1, swapping it with
			// its predecessor. The button is enabled only for a single selection that is not
			// first.
			int curIndex = _includes.indexOf(first);
			_includes.remove(first);
			_includes.add(--curIndex, first);
			_viewer.getTable().deselectAll();
			updateIncludes();
			// Reselecting the moved entry fires selectionChanged, which updates the buttons for
			// its new position.
			_viewer.setSelection(new StructuredSelection(first));			
		}
		else if (w == _downButton)
		{
			IStructuredSelection sel = (IStructuredSelection)_viewer.getSelection();
			Object first = sel.getFirstElement();
			int curIndex = _includes.indexOf(first);
			_includes.remove(first);
			// Example: with three entries, the entry at index 0 is removed and reinserted at index
			// 1. The button is disabled for the last entry, so the index never exceeds the list
			// size.
			_includes.add(++curIndex, first);
			_viewer.getTable().deselectAll();
			updateIncludes();
			_viewer.setSelection(new StructuredSelection(first));			
		}
	}
	
	protected void updateButtonStates(IStructuredSelection sel)
	{
		_addButton.setEnabled(true);
		
		if (sel.isEmpty())
		{
			_downButton.setEnabled(false);
			_upButton.setEnabled(false);			
			_removeButton.setEnabled(false);
		}		
		else if (sel.size() == 1 )
		{
			Object first = sel.getFirstElement();
			int index = _includes.indexOf(first);
			// Example: with three entries and index 2, index + 1 equals the size, so down is
			// disabled; index 0 disables up.
			_downButton.setEnabled((index+1)!=_includes.size());
			_upButton.setEnabled(index!=0);
			_removeButton.setEnabled(true);
		}
		else
		{
			// Moving applies only to a single entry, so a multi-row selection allows only removal.
			_removeButton.setEnabled(true);
			_downButton.setEnabled(false);
			_upButton.setEnabled(false);
		}
	}
	
	public void selectionChanged(SelectionChangedEvent event)
	{
		IStructuredSelection sel = (IStructuredSelection)event.getSelection();
		updateButtonStates(sel);			
	}
	
	public boolean canModify(Object element, String property){
		// Every row can be edited in place.
		return true;
	}
	
	public Object getValue(Object element, String property){
		return element;
	}

	public void modify(Object item, String property, Object value) {
		Object element = ((TableItem)item).getData();
		// element is the row's current string. An unchanged value leaves the model alone. For a
		// duplicated path, indexOf and remove both act on its first copy.
		if (!element.equals(value))
		{
			int index = _includes.indexOf(element);
			_includes.remove(element);
			_includes.add(index, value);
			updateIncludes();
		}
	}
	
	public String isValid(Object value) {
		// Returning null accepts any edited text, including an empty string.
		return null;
	}	
}
