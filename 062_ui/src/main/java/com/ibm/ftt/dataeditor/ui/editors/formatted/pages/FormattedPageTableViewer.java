package com.ibm.ftt.dataeditor.ui.editors.formatted.pages;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.ModifyFieldValueAction;
import com.ibm.ftt.dataeditor.ui.actions.SortAction;
import com.ibm.ftt.dataeditor.ui.cellmodifiers.TableModeCellModifier;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FieldCellEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.listeners.IDECellEditorListener;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;
import com.ibm.ftt.dataeditor.ui.providers.formatted.HeldTableModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.NonHeldTableModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.TableModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.TableModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.validators.formatted.FieldEditorValidator;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * @par Description: This class extends the table viewer to provide table-support for
 *         the Formatted Page. 
 */
public class FormattedPageTableViewer extends TableViewer {
	
	/** This is a reference to the editor that this viewer is in */
	protected final FormattedDataEditor fmieditor;

	/** This is a list of SelectionChangedListeners that get notified when a
	 * row has been selected*/
	private List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();

	/**
	 * Handles focus cell behaviour - tracks "current selected cell" and highlights its border.
	 */
	private TableViewerFocusCellManager focusManager;

	private TableCursor tableCursor;
	
	private boolean isDualMode = false;
	private boolean isLeftTable = false;
	
	private TableViewerColumn[] tableViewerColumns;
	
	private Hashtable<TableViewerColumn, FieldEditingSupport> editingSupportTable = 
		new Hashtable<TableViewerColumn, FieldEditingSupport>();
	
	private int colOffset = 0;

	/**
	 * Constructor
	 * @param editor
	 * @param tableColNames
	 * @param parent
	 * @param widthArray
	 * @param fldOrder
	 * @param style
	 * @param isDualMode
	 * @param leftTable
	 * @param colOffset
	 */
	public FormattedPageTableViewer(FormattedDataEditor editor,
			List<String> tableColNames, Composite parent, Object[] widthArray,
			List fldOrder, int style, boolean isDualMode, boolean leftTable, int colOffset) {
		
		
		super(parent, style);
		fmieditor = editor;
		this.isDualMode = isDualMode;
		this.isLeftTable = leftTable;
		this.colOffset = colOffset;
		createColumns(tableColNames, widthArray);
		TableModeContentProvider cp = new TableModeContentProvider();
		cp.setHex(fmieditor.isHexMode());
		cp.setShadow(fmieditor.isShadowMode());
		cp.setShowAll(fmieditor.isShowAll());
		cp.setShowNot(fmieditor.isShowNot());
		cp.setShowSup(fmieditor.isShowSup());
		cp.setActiveLayout(fmieditor.getActiveLayout());
		setContentProvider(cp);
		TableModeCellModifier modifier = new TableModeCellModifier();
		modifier.setEditor(fmieditor);
		setCellModifier(modifier);

		// The content provider and cell modifier must be set before input is assigned, since
		// setting input triggers a refresh through them.
		refresh();
		// Any failure while loading the model is swallowed, leaving the viewer empty rather than
		// aborting construction.
		try {
			setInput(editor.getActiveModel());			
		}catch(Exception e){
		}
		// The viewer becomes the site's selection provider only after its columns, providers and
		// input are in place.
		fmieditor.getSite().setSelectionProvider(this);
	}
	 
	/**
	 * Creates columns for the table viewer based on column names /  widths
	 * @param tableColNames
	 * @param widthArray
	 */
	private void createColumns(List<String> tableColNames, Object[] widthArray) {
		Object[] titles = tableColNames.toArray();
		tableViewerColumns = new TableViewerColumn[titles.length];
		
		Font font = FormattedEditorPreferencePage.getTextFont();
		getTable().setFont(font);

		// The GC is only needed to read font metrics for the chosen text font, and it is disposed
		// right away because it holds a native resource.
		GC gc = new GC (getTable());
	    gc.setFont (font);
	    FontMetrics metrics = gc.getFontMetrics();
	    gc.dispose();
		Table table = getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		for (int i = 0; i < titles.length; i++) {
			final TableViewerColumn column  = new TableViewerColumn(this, SWT.NONE);
			if(titles[i] != null){
				column.getColumn().setText((String)titles[i]);
			}
			
			// Column width in characters is the longer of the title and the widthArray entry, so a
			// header is never clipped; widthArray must hold an Integer for every title or this
			// cast fails.
			int width = Math.max((tableColNames.get(i)).length(), (Integer)widthArray[i]);
			// Pixel width is characters times the font's average character width plus 20 pixels of
			// padding, e.g. 10 characters at 7 pixels gives 90 pixels.
			column.getColumn().setWidth(width * metrics.getAverageCharWidth() + 20);
			
			//don't allow the sequence column to be resizable, except on the right side of dual mode
			if((!isDualMode || isLeftTable) && i == 0)
				column.getColumn().setResizable(false);
			else
				column.getColumn().setResizable(true);
				
			TableModeLabelProvider lp = null;
			
			if(!isDualMode){
				lp = new TableModeLabelProvider(i);
			}else if(isLeftTable){
				lp = new HeldTableModeLabelProvider(i);
			} else {
				lp = new NonHeldTableModeLabelProvider(i, colOffset);
			}
			
			lp.setKeyColoring(FormattedEditorPreferencePage.getHighlightColor());
			column.setLabelProvider(lp);
			lp.setEditor(fmieditor);
			FieldEditingSupport editSupport = new FieldEditingSupport(this, i , width);
			column.setEditingSupport(editSupport); 	
			
			tableViewerColumns[i] = column;
			editingSupportTable.put(column, editSupport);
			
			final TableColumn columnLabel = column.getColumn();
			columnLabel.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Only one sort may run at a time; the running flag is set before the sort
					// starts, and a click during a sort only sets a tooltip saying sort is
					// unavailable.
					if (!fmieditor.isSortRunning())
					{
						// Sorting proceeds only once every record of the resource has been loaded;
						// otherwise the click does nothing further.
						if (ClientUtilities.getAllRecdsLoaded(((ZOSResourceImpl)fmieditor.getZosResource()).getMvsResource()))
						{
							fmieditor.setSortRunning(true);
							SortAction sortAction = new SortAction(UiPlugin.getString("SortWindow.sort"), fmieditor); //$NON-NLS-1$
							sortAction.run();
						}
					}
					else
					{
	        			columnLabel.setToolTipText(UiPlugin.getString("SortWindow.sortUnavailable")); //$NON-NLS-1$
					}
				}
			});
		} 
		
		//highlights the focus border for the table cell that is selected
		FocusBorderHighlighter focusHighlighter =  new FocusBorderHighlighter(this);
		focusManager = new TableViewerFocusCellManager(this, focusHighlighter);
		
		/* Add support for tool tips on label providers. */
		ColumnViewerToolTipSupport.enableFor(this);
		
		/* Add support for editor activation strategies, customizing <code>ColumnViewerEditorActivationStrategy</code> methods.
		 */
		ColumnViewerEditorActivationStrategy actSupport = new ColumnViewerEditorActivationStrategy(this) {
			
			@Override
			protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
				
				// Editing starts on mouse double-click, programmatic activation, traversal, ENTER
				// or space, and mouse click events; any other key press does not open the cell
				// editor.
				if (event.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION
				    || event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC
				    || event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL
				    // Using ENTER key or space to activate cell editor
					|| (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED
								&& (event.keyCode == SWT.CR || event.character == ' '))
					|| event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION)
					return true;
				
				return false;
			}

			@Override
			public void setEnableEditorActivationWithKeyboard(boolean enable) {
				super.setEnableEditorActivationWithKeyboard(enable);
			}
		};
		actSupport.setEnableEditorActivationWithKeyboard(true);
		/* Prepare the TableViewer to be edited with configured EditingSupport/CellEditors and 
		 * CellActivator.
		 */
		 TableViewerEditor.create(this, focusManager, actSupport, ColumnViewerEditor.TABBING_HORIZONTAL | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR | ColumnViewerEditor.TABBING_VERTICAL | ColumnViewerEditor.KEYBOARD_ACTIVATION);
		 // This goes through the overridden method, so the editor lands in the local listener list
		 // and is notified from fireSelectionChanged rather than through the superclass listener
		 // list.
		 addSelectionChangedListener(fmieditor);
	}
	
	public TableCursor getTableCursor() {
		return tableCursor;
	}
	
	/**
	 * getEditSupport
	 * 
	 * allow other methods to query which editingSupport maps to a particular column
	 * 
	 * @param column
	 * @return
	 */
	public FieldEditingSupport getEditSupport(TableViewerColumn column){
		return editingSupportTable.get(column);
	}
	
	public TableViewerColumn[] getTableViewerColumns() {
		return tableViewerColumns;
	}
	
	public TableViewerColumn getTableViewerColumn(int index){
		return tableViewerColumns[index];
	}
	
	@Override
	protected void internalRefresh(Object element, boolean updateLabels) {
		// Labels are always refreshed, whatever the caller asks for, so cell text never falls
		// behind the model.
		super.internalRefresh(element, true);
	}
	
	/**
	 * Sets the column offset value
	 * @param colOffset
	 */
	public void setColumnOffset(int colOffset){
		this.colOffset = colOffset;
	}
	
	/**
	 * Add a selection listener to this table
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Causes the table view to highlight the line which ended up being 
	 * selected. 
	 * @param dl
	 */
	public void getTableSelection(DisplayLine dl) {
		// Records are matched by record number, not by object identity, so a different DisplayLine
		// for the same record still selects its row; only the first match is selected.
		TableItem items[] = getTable().getItems();
		
		for (int i = 0; i < items.length; i++) {
			if (items[i].getData() instanceof DisplayLine &&
				((DisplayLine)(items[i].getData())).getRecord().getRecno() == dl.getRecord().getRecno()) {
				getTable().setSelection(i);
				break;
			}
		}
		
	}
	
	
	
	/**
	 * Updates the labels of the given element, without structural changes.
	 * 
	 * @param element the element
	 * @param properties the changed properties, or <code>null</code>
	 */
	public void update(Object element, String[] properties) {
		super.update(element, properties);
	}
	
	/**
	 * Updates the labels of the given element and then refreshes it.
	 * 
	 * @param element the element
	 * @param updateLabels whether labels are updated
	 * @param reveal whether the element is revealed
	 * @see #update
	 */
	public void refresh(Object element, boolean updateLabels,
			boolean reveal) {
		// Labels are updated first so the refresh works from current text.
		update(element, null);
		super.refresh(element, updateLabels, reveal);
	}
	
	/** {@inheritDoc} */
	protected void fireSelectionChanged(SelectionChangedEvent event) {
		super.fireSelectionChanged(event);
		
		for (ISelectionChangedListener listener : listeners) {
			
			if (listener instanceof SingleMode)
				((SingleMode)listener).update(
					((IStructuredSelection)event.getSelection()).getFirstElement());
			else
				listener.selectionChanged(new SelectionChangedEvent(this, event.getSelection()));
		}
	}
	
	public TableViewerFocusCellManager getFocusManager() {
		return focusManager;
	}
	
	
	/**
	 * This class is responsible for defining CellEditors. 
	 */
	public class FieldEditingSupport extends EditingSupport {
		
		/** The editor for this table*/
		private FieldCellEditor editor;
		
		/** The column in the table for which this is editor is attached to*/
		private int column;
		
		private TableViewer viewer;
		
		/**
		 * Constructor
		 * 
		 * @param columnViewer column viewer, Table-viewer in this case 
		 * @param column column number corresponding to a field in the data-set
		 * @param textLimit column length 
		 */
		public FieldEditingSupport(ColumnViewer columnViewer, int column, int textLimit ) {
			super(columnViewer);
			
			editor = new FieldCellEditor(fmieditor, (TableViewer) columnViewer, SWT.LEFT, column);
			
			//limit the input to the column length
			if (textLimit > 0) 
				editor.getText().setTextLimit(textLimit);

			editor.addListener(new ColumnCellEditorListener(editor));
			this.viewer = (TableViewer) columnViewer;
			this.column = column;
		}
		
		/**
		 * Returns whether this cell editor is applicable to the given object
		 */
		protected boolean canEdit(Object element) {
			
			// If attempting to edit shadow line, cancel edit
			if (element instanceof ShadowLine) {
				return false;
			}
			
			// In dual mode the held pane's column 0 is the sequence number and is never editable;
			// other cells follow the field's own editable flag.
			if(isDualMode){
				
				//can't edit seq number column if row is held
				if(isLeftTable && column == 0)
					return false;
				
				return ((DisplayLine)element).getRecord().getSeqenceField(getCorrectFieldIndex(element)).isEditable();
			} else {
				
				//if column == 0 then return false so that seq column isn't editable
				if(column > 0)
					return ((DisplayLine)element).getRecord().getSeqenceField(column).isEditable();	
				return false;
			}
		}
		
		/**
		 * Maps this column to a field sequence index. In single mode the index is column minus
		 * one, because column 0 is the sequence column. In the held pane, field columns map
		 * through the record's sequence field; in the right pane, column plus colOffset is looked
		 * up, e.g. column 2 with offset 3 reads field 5.
		 */
		private int getCorrectFieldIndex(Object element){
			
			// check for shadow line
			if (element instanceof ShadowLine)
				return -1;
			
			RecType rec = null;
			
			
			if(element instanceof RecType){
				rec = (RecType)element;
			} else if(element instanceof DisplayLine){
				rec = ((DisplayLine)element).getRecord();
			}
			
			int fieldIndex = column - 1;
			
			if(isDualMode && isLeftTable){ //if held columns mode
				
				if(column > 0){ //if not SEQ column, then isolate the right field
					FieldType f = rec.getSeqenceField(column);
					fieldIndex = f.getSeq();
				} 
				
			} else if(isDualMode && !isLeftTable){ //if the right column of dual mode
				
				FieldType f = rec.getSeqenceField(column + colOffset);
				fieldIndex = f.getSeq();	
			}
			
			return fieldIndex;
		}

		/** Returns the editor */
		protected CellEditor getCellEditor(Object element) {
	
			// A new validator is built for each element, since the allowed input depends on the
			// field of that record.
			editor.setValidator(new FieldEditorValidator(element, getCorrectFieldIndex(element)));
			 
			editor.getText().removeKeyListener(fmieditor);
			editor.getText().addKeyListener(fmieditor);
			fmieditor.removePropertyListener(editor);
			fmieditor.addPropertyListener(editor);
			editor.setOverwriteMode(fmieditor.isOverwriteMode());

			return editor;
		}

		/** Gets the value */
		protected Object getValue(Object element) {
			
			RecType rec = null;
			
			if (element instanceof ShadowLine) {
				return null;
			} else if (element instanceof RecType) {
				
				rec = (RecType)element;
				
			} else if(element instanceof HexRecordWrapper){
				
				HexRecordWrapper hrsw = (HexRecordWrapper)element;
				rec = hrsw.getRecord();
				int fieldIndex = column;
				
				// In dual mode the held pane's column 0 has no hex value, and the right pane
				// shifts its column by colOffset.
				if(isDualMode && isLeftTable){
					if(column > 0)
						return hrsw.getHexString(fieldIndex);
					else 
						return null;
					
				} else if(isDualMode && !isLeftTable){
					return hrsw.getHexString(fieldIndex + colOffset);
				} else {
					return hrsw.getHexString(column);	
				}
				
			} else if (element instanceof DisplayLine) {
				rec = ((DisplayLine)element).getRecord();
			}
			
			if(rec != null){
				// Values follow the same column mapping as the hex branch: held fields by column,
				// right-pane fields by column plus colOffset, and nothing for the held sequence
				// column.
				if(isDualMode){
					if(isLeftTable && column > 0){ //held field
						return rec.getSeqenceField(column).getValue();
					} else if(!isLeftTable)		//right side of dual mode table...
						return rec.getSeqenceField(column + colOffset).getValue();
					else 						// column = 0 of held side 
							return null;
				} else {
					return rec.getSeqenceField(column).getValue();	
				}
			} else {
				return null;
			}
			
			
		}
		
		/** Sets the value */
		protected void setValue(Object element, Object value) {
			
			RecType rec = null;
			if(element instanceof RecType){
				rec = (RecType)element;
				
			} else if (element instanceof HexRecordWrapper) {
				
				if(isDualMode){
					if(isLeftTable && column > 0){	//held side of panes
						int index = column;
						((HexRecordWrapper) element).setHexString((String)value, index);
					}else if(!isLeftTable){			//right side of held panes
						int index = column + colOffset;
						((HexRecordWrapper) element).setHexString((String)value, index);
					}
						
				} else {	//if vertical mode
					
					// On the Formatted page the hex string is compared first, so an unchanged
					// value writes nothing.
					if(fmieditor.getActivePageName().equals("Formatted")){	//$NON-NLS-1$
						if(!(((HexRecordWrapper)element).getHexString(column)).equals((String)value))
							((HexRecordWrapper)element).setHexString((String)value, column);
					} else {
						
						// Other pages compare against the wrapper selected by whether this is the
						// first digit row, index 0 or 1 of the line's hex wrappers.
						int index = ((HexRecordWrapper)element).isFirstDigit() ? 0 : 1;
						if(!((HexRecordWrapper)element).getDisplayLine().getHexWrappers().get(index).getHexString().equals((String)value))
							((HexRecordWrapper)element).setHexString((String)value);
					}
					
				}
			}
			
			else if (element instanceof DisplayLine)
				rec = ((DisplayLine)element).getRecord();
			
			if(rec != null){
				FieldType field = null;
				if(isDualMode){
					if(isLeftTable && column > 0){ 
						field = rec.getSeqenceField(column);
					} else if(!isLeftTable){
						field = rec.getSeqenceField(column + colOffset);
					}
					
				} else {
					field = rec.getSeqenceField(column);	
				}
				
				//only modify the field when the value has actually changed
				if(field != null && value != null && !((String)value).equals(field.getValue())){
				    IAction action = new ModifyFieldValueAction(UiPlugin.getString("Actions.Modify"),
					    field, (String)value, fmieditor.getUndoContext(), fmieditor);
				    if(action != null)
				    	action.run();
				}
			}
			// The row is always redrawn, even when no value changed, so an abandoned hex edit
			// shows the model's value again.
			update(element, null);
		}
		
	};
	
	
	/**
	 * This class implements the IDECellEditorListener to provide updates to the
	 * editor so that we know what the cell's state is.
	 */
	public class ColumnCellEditorListener implements IDECellEditorListener {

		private CellEditor ce;
		ColumnCellEditorListener(CellEditor ce) {
			this.ce = ce;
		}

		/**
		 * Applies the value associated with this cell editor
		 */
		public void applyEditorValue() {
			// An error from the validator is shown on the page status when the value is applied; a
			// valid value leaves the status as it is.
			if (ce.getErrorMessage() != null) {
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 0, ce.getErrorMessage(), null); //$NON-NLS-1$
				fmieditor.getFormattedPage().setTableStatus(status);
			}
		}

		/**
		 * Cancelling or clearing an error always resets the page status to OK.
		 */
		public void cancelEditor() {
			fmieditor.getFormattedPage().setTableStatus(Status.OK_STATUS);
		}

		public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			IStatus status = null;
			// Each change in validity updates the page status at once, with the editor's current
			// error message when the input is invalid.
			if (newValidState)
				status = Status.OK_STATUS;
			else
				status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 0, ce.getErrorMessage(), null); //$NON-NLS-1$
			fmieditor.getFormattedPage().setTableStatus(status);
		}

		public void clearErrorMessage() {
			fmieditor.getFormattedPage().setTableStatus(Status.OK_STATUS);
		}
		
	}

}
