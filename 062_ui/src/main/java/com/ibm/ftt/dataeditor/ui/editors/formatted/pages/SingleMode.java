/*
 * Shows one record's fields as rows of an SWT table, framed by a group that also holds
 * previous/next record buttons. Each constructor calls createSingleTable to build the widgets and
 * then createTableViewer to wrap the table in a JFace viewer with its providers and, if the editor
 * is writable, one shared cell editor. The flag isSingleModeForCharMode is set before either call
 * and picks both the column set (two or six columns) and which editor page the navigation buttons
 * drive. As a selection listener, update unwraps the selected record, makes it the viewer input
 * and resizes the Field and Data columns to fit its content.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted.pages;

import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.cellmodifiers.SingleModeCellModifier;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FieldCellEditor;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.listeners.formatted.SingleModeTableCursorMouseListener;
import com.ibm.ftt.dataeditor.ui.listeners.formatted.SingleModeTableCursorSelectionListener;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;
import com.ibm.ftt.dataeditor.ui.providers.formatted.CharModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.HexSingleCharModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.HexSingleModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.SingleCharModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.SingleModeContentProvider;
import com.ibm.ftt.dataeditor.ui.providers.formatted.SingleModeLabelProvider;
import com.ibm.ftt.dataeditor.ui.validators.formatted.FieldEditorValidator;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the fields of a single record in a table.
 *
 */
public class SingleMode implements ISelectionChangedListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor Inc. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc."; //$NON-NLS-1$
	/**
	 * Field text margin.
	 */
	public final static int TEXT_MARGIN = 3;
		
	/**
	 * The table cursor for the single mode.
	 */
	private TableCursor tableCursor;
	/**
	 * The table viewer for the single mode.
	 */
	private TableViewer tableViewer;
	/**
	 * The main editor
	 */
	private FormattedDataEditor editor;
	
	//the variable which shows if the single mode is launched for the character mode
	private boolean isSingleModeForCharMode = false;
	/**
	 * The editor input
	 */
	private EditType edit;
	
	private FieldCellEditor cellEditor;
	
	/** The label provider for this single mode */
	private ILabelProvider labelProvider;
	/** Constants for the matrix columns names. */
	protected static final String[] SINGLEMODE_COLUMNS = {
		UiPlugin.getString("FIELD_TITLE"), //$NON-NLS-1$
		UiPlugin.getString("FMISingleMode.PIC_TITLE"), //$NON-NLS-1$
		UiPlugin.getString("FMISingleMode.TYPE_TITLE"), //$NON-NLS-1$
		UiPlugin.getString("FMISingleMode.START_TITLE"), //$NON-NLS-1$
		UiPlugin.getString("FMISingleMode.LEN_TITLE"), //$NON-NLS-1$
		UiPlugin.getString("DATA_TITLE")   //$NON-NLS-1$
	};
	/** Only 2 columns for the char mode */
	protected static final String[] SINGLEMODECHAR_COLUMNS = {UiPlugin.getString("FIELD_TITLE"), UiPlugin.getString("DATA_TITLE")};

	/**
	 * Leaves isSingleModeForCharMode false, so the table gets all six columns and the buttons move
	 * through the formatted page's records.
	 */
	public SingleMode(Composite c, EditType edit, List columnNames, FormattedDataEditor e) {
		this.editor = e;
		this.edit = edit;
		createTableViewer(createSingleTable(c, edit, columnNames));
	}
	
	/**
	 * Ctor used when this viewer is opened for the char mode
	 * 
	 * @param c
	 * @param edit
	 * @param columnNames
	 * @param e
	 * @param isCharMode: only true if a SM viewer is opened from a character mode page
	 */
	public SingleMode (Composite c, EditType edit, List columnNames, FormattedDataEditor e, boolean isCharMode){
		// Must be set before createSingleTable and createTableViewer run, since both read it to
		// choose the two-column layout, the character-mode providers and character-page
		// navigation.
		this.isSingleModeForCharMode = true;
		
		this.editor = e;
		this.edit = edit;
		createTableViewer(createSingleTable(c, edit, columnNames));
		
		// Single Mode Window cshelp
		PlatformUI.getWorkbench().getHelpSystem().setHelp(c, "com.ibm.fmi.cshelp.single_editor"); //$NON-NLS-1$
		
	}
	
	/**
	 * Needs the editor field already assigned, because it reads readOnly and isHexMode from it. A
	 * read-only editor gets no cell editors, so cellEditor stays null; the PaintItem listener and
	 * setTextPopupMenu both check for that.
	 */
	private void createTableViewer(Table table) {
		assert(table != null);
		this.tableViewer = new TableViewer(table);
		this.tableCursor = new TableCursor(table, SWT.NONE);
		this.tableCursor.setFont(table.getFont());
		
		if (!editor.readOnly()) {
			// Create the cell editors
			CellEditor[] singleCellEditors = new CellEditor[SINGLEMODE_COLUMNS.length];
	
			// Set the text editors for each column.
			// Column are defined in SINGLEMODE_COLUMNS
			// All columns have the same editor.
			FieldCellEditor textEditor = new FieldCellEditor(editor, tableViewer, tableCursor, SWT.LEFT, 1);
			
			// Registering the cell editor as a property listener lets it receive the editor's
			// property changes. Its overwrite mode is copied once here from the editor's current
			// state.
			editor.addPropertyListener(textEditor);
			textEditor.setOverwriteMode(editor.isOverwriteMode());
			textEditor.addListener(new ColumnCellEditorListener(textEditor));
			textEditor.setValidator(new FieldEditorValidator(-1));
			// Every slot holds the same FieldCellEditor instance, so validation, listeners and the
			// overwrite mode are shared by all columns.
			for (int i = 0; i < singleCellEditors.length; i++)
				singleCellEditors[i] = textEditor;
	
			// Kept in a field so the PaintItem listener can pass it cell text offsets and
			// setTextPopupMenu can reach its text control.
			cellEditor = textEditor;
			
			// Set the cellmodifier 
			SingleModeCellModifier modifier = new SingleModeCellModifier();
			modifier.setEditor(this.editor);
			modifier.setCellEditor(textEditor);
			tableViewer.setCellModifier(modifier);
			
			// The property names must match the columns built in createSingleTable: two in
			// character mode, six otherwise. JFace passes them to the cell modifier to identify
			// the column being edited.
			if(this.isSingleModeForCharMode){
				tableViewer.setColumnProperties(SINGLEMODECHAR_COLUMNS);
			}
			else{
				tableViewer.setColumnProperties(SINGLEMODE_COLUMNS);
			}
			tableViewer.setCellEditors(singleCellEditors);		
			// handle arrow key events, which can move the selection for the editor
			tableCursor.addSelectionListener(new SingleModeTableCursorSelectionListener(tableViewer, tableCursor));
			tableCursor.addMouseListener(new SingleModeTableCursorMouseListener(tableViewer, tableCursor));
			// The editor also listens to keys on the cursor, so its key handling still works while
			// the cursor has focus.
			this.tableCursor.addKeyListener(editor);
		}		
		// Picks one of four content providers: character or single mode, each in a hex or a plain
		// variant, following the editor's hex mode at construction time.
		if(isSingleModeForCharMode){
			//Label and content provider
			labelProvider = new CharModeLabelProvider();
			tableViewer.setLabelProvider(labelProvider);
			
			if(editor.isHexMode())
				tableViewer.setContentProvider(new HexSingleCharModeContentProvider());
			else
				tableViewer.setContentProvider(new SingleCharModeContentProvider());
		} else {
			//Label and content provider
			labelProvider = new SingleModeLabelProvider();
			tableViewer.setLabelProvider(labelProvider);
			
			if(editor.isHexMode())
				tableViewer.setContentProvider(new HexSingleModeContentProvider());
			else
				tableViewer.setContentProvider(new SingleModeContentProvider());
		}

		// Added whether or not the editor is writable, so the editor gets table key events even
		// with no cell editors.
		tableViewer.getTable().addKeyListener(editor);
	}

	/**
	 * The group uses a two-column grid. A label spans both columns on top; below it, the table
	 * fills the first column and the button group sits in the second.
	 */
	private Table createSingleTable(Composite parent, final EditType input, List tableColNames) {
		// The group
		Group singleModeGroup = new Group(parent, SWT.NONE);
		singleModeGroup.setText(UiPlugin.getString("Editor.Title.SingleMode")); //$NON-NLS-1$
		GridLayout singleModeGroupLayout = new GridLayout(2, false);
		singleModeGroup.setLayout(singleModeGroupLayout);
		
		
		Label recordLabel = new Label(singleModeGroup, SWT.NONE);
		// The label holds a single space and spans both grid columns, reserving a row above the
		// table.
		recordLabel.setText(" ");	 //$NON-NLS-1$
		recordLabel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false,2,1));

		// Create a Table to contain all the fields of the record
		Table table = new Table(singleModeGroup, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(table, "com.ibm.fmi.cshelp.single_editor"); //$NON-NLS-1$
			
		//set font
		Font font = FormattedEditorPreferencePage.getTextFont();
		table.setFont(font);
		// The temporary GC is only needed to read font metrics for column widths, so it is
		// disposed at once to free its graphics resource.
		GC gc = new GC(table);
		gc.setFont(font);
		FontMetrics metrics = gc.getFontMetrics();
		gc.dispose();
		
		table.setLinesVisible(false);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));

		// The Field column
		TableColumn col1 = new TableColumn(table, SWT.NONE);
		// The Field column gets no width here; update sets it from the longest field name once a
		// record is shown.
		col1.setText(SINGLEMODE_COLUMNS[0]);
			
		
		// In character mode the Pic, Type, Start and Len columns are skipped, so the table has
		// Field at index 0 and Data at index 1.
		if(!isSingleModeForCharMode) {
			// The Field "Pic" column
			TableColumn col2 = new TableColumn(table, SWT.NONE);
			// Width is the average character width times the localized header length plus 30
			// pixels. For example, an average width of 7 and a four-letter header give 7*4+30 =
			// 58.
			col2.setWidth(metrics.getAverageCharWidth() * SINGLEMODE_COLUMNS[1].length() + 30);
			col2.setText(SINGLEMODE_COLUMNS[1]);
			
			// The Field "Type" column
			TableColumn col3 = new TableColumn(table, SWT.NONE);
			col3.setWidth(metrics.getAverageCharWidth() * SINGLEMODE_COLUMNS[2].length() + 30);
			col3.setText(SINGLEMODE_COLUMNS[2]);
			
			// The Field "Start" column
			TableColumn col4 = new TableColumn(table, SWT.NONE);
			col4.setWidth(metrics.getAverageCharWidth() * SINGLEMODE_COLUMNS[3].length() + 30);
			col4.setText(SINGLEMODE_COLUMNS[3]);
			
			// The Field "Len" column
			TableColumn col5 = new TableColumn(table, SWT.NONE);
			col5.setWidth(metrics.getAverageCharWidth() * SINGLEMODE_COLUMNS[4].length() + 30);
			col5.setText(SINGLEMODE_COLUMNS[4]);
		}
		
		// The Data column
		TableColumn col6 = new TableColumn(table, SWT.LEFT);
		// Like Field, the Data column is sized later by update, from the record's values or hex
		// length.
		col6.setText(SINGLEMODE_COLUMNS[5]);

		Group SBG = new Group(singleModeGroup, SWT.NONE);
		// The button group takes its natural width and is centered vertically beside the table.
		SBG.setLayoutData(new GridData (GridData.CENTER, GridData.CENTER, false, true, 1, 1));
		
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		// With fill set, the two buttons in the vertical row layout get the same width.
		rl.fill = true;
		
		SBG.setLayout(rl);
		Button prevButton = null;
		Button nextButton = null;
		// A preference chooses labelled text buttons or compact arrow buttons. Arrow buttons show
		// no text, so accessible listeners give screen readers the same Previous and Next names.
		if(FormattedEditorPreferencePage.useSingleModeText()) {
			// Use text buttons
			prevButton = new Button(SBG, SWT.NONE);
			nextButton = new Button(SBG, SWT.NONE);
			
			prevButton.setText(UiPlugin.getString("Editor.SingleMode.Previous")); //$NON-NLS-1$
			nextButton.setText(UiPlugin.getString("Editor.SingleMode.Next")); //$NON-NLS-1$
		}
		else {
			// small sized arrow buttons
			prevButton = new Button(SBG, SWT.ARROW);
			prevButton.setAlignment(SWT.UP);
			prevButton.getAccessible().addAccessibleListener(new AccessibleAdapter() {
				public void getName(AccessibleEvent e) {
					e.result = UiPlugin.getString("Editor.SingleMode.Previous"); //$NON-NLS-1$
				}
			});
			nextButton = new Button(SBG, SWT.ARROW);
			nextButton.setAlignment(SWT.DOWN);
			nextButton.getAccessible().addAccessibleListener(new AccessibleAdapter() {
				public void getName(AccessibleEvent e) {
					e.result = UiPlugin.getString("Editor.SingleMode.Next"); //$NON-NLS-1$
				}
			});
		}
		// Both buttons only ask the owning page to change its selected record. The character page
		// is used in character mode and the formatted page otherwise.
		prevButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isSingleModeForCharMode)
					editor.getCharacterPage().selectPreviousRecord();
				else
					editor.getFormattedPage().selectPreviousRecord();
			}
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(prevButton, "com.ibm.fmi.cshelp.prev_button"); //$NON-NLS-1$
		nextButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isSingleModeForCharMode)
					editor.getCharacterPage().selectNextRecord();
				else
					editor.getFormattedPage().selectNextRecord();
			}
		});
		PlatformUI.getWorkbench().getHelpSystem().setHelp(nextButton, "com.ibm.fmi.cshelp.next_button"); //$NON-NLS-1$
		// Tab order inside the button group runs from previous to next.
		SBG.setTabList(new Control[]{prevButton, nextButton});
		
		//Listeners
		table.addListener(SWT.MeasureItem, new Listener() {
			// Sizes each cell from its own text: width is the text width plus a margin on both
			// sides, and height grows to at least the text height plus one margin. A 40x15 text
			// with margin 3 measures 46 wide and at least 18 high.
			public void handleEvent(Event event) {
				TableItem item = (TableItem)event.item;
				String text = item.getText(event.index);
				Point size = event.gc.textExtent(text);
				event.width = size.x + TEXT_MARGIN*2;
				event.height = Math.max(event.height, size.y + TEXT_MARGIN);
			}
		});
		// the text is drawn by the PaintItem listener, so suppress the default foreground
		table.addListener(SWT.EraseItem, new Listener() {
			public void handleEvent(Event event) {
				// Clearing only the FOREGROUND bit keeps SWT drawing the background and selection
				// while leaving the text to the PaintItem listener.
				event.detail &= ~SWT.FOREGROUND;
			}
		});
		table.addListener(SWT.PaintItem, new Listener() {
			// Draws each cell's text with a transparent background, TEXT_MARGIN pixels from its
			// left edge. Only column 1 is centered vertically: a row 20 high with text 14 high
			// gives yOffset 3.
			public void handleEvent(Event event) {
				TableItem item = (TableItem)event.item;
				String text = item.getText(event.index);
				int yOffset = 0;
				int xOffset = 0;
				if (event.index == 1) {
					Point size = event.gc.textExtent(text);
					yOffset = Math.max(0, (event.height - size.y) / 2);
					xOffset = TEXT_MARGIN;
				}
				event.gc.drawText(text, event.x + TEXT_MARGIN, event.y + yOffset, true);
				// The column 1 offsets go to the cell editor so that its text control lines up
				// with the text drawn in the cell.
				if (cellEditor != null && event.index == 1) {
					cellEditor.setItemOffset(new Point(xOffset, yOffset));
				}
			}
		});
		return table;
	}	

	/**
	 * Accepts a structured selection, a TableItem, a HexRecordWrapper, a DisplayLine or a record.
	 * The checks run in that order, so a selection holding a TableItem whose data is a DisplayLine
	 * is unwrapped down to the record. A null input skips the column resizing.
	 */
	public void update(Object obj) {
		if(tableViewer != null) {
			if (obj instanceof StructuredSelection) {
				obj = ((StructuredSelection)obj).getFirstElement();
			}
			if (obj instanceof TableItem) {
				obj = ((TableItem)obj).getData();
			}
			if (obj instanceof HexRecordWrapper) {
				obj = ((HexRecordWrapper)obj).getRecord();
			} else if (obj instanceof DisplayLine) {
				obj = ((DisplayLine)obj).getRecord();
			}
			// Setting the input makes the content provider build the rows for this record before
			// the column widths are recomputed.
			tableViewer.setInput(obj);
			RecType r = null;
			int nameWidth = 0;
			int dataWidth = 0;
			if(obj != null) {
				if (obj instanceof DisplayLine) {
					r = ((DisplayLine)obj).getRecord();
				} else if (obj instanceof RecType) {
					r = (RecType)obj;
				}
				// Widths are in characters. nameWidth is the longest symbol name, and dataWidth is
				// the largest of nameWidth and every value length. Names of 1 and 9 characters
				// with values of 5 and 20 give nameWidth 9 and dataWidth 20.
				if (!this.isSingleModeForCharMode && r.getField().size() > 0) {
					Iterator<FieldType> fieldIterator = r.getField().iterator();
					while (fieldIterator.hasNext()) {
						FieldType field = fieldIterator.next();
						Symboltype sym = field.getSymbol();
						if (sym.getName() != null) {
							nameWidth = Math.max(nameWidth, sym.getName().length());
						}
						dataWidth = Math.max(nameWidth, dataWidth);
						dataWidth = Math.max(dataWidth, field.getValue().length());
					}
				} else {
					// In character mode, or for a record with no fields, the name column is fixed
					// at 30 characters. The data column gets half the hex string length, one
					// character per byte: 160 hex digits give 80.
					nameWidth = 30;
					dataWidth = r.getHex().length()/2;
				}
				
				// The font is read from the preferences again on each update, so a changed
				// preference font takes effect on the next record shown.
				Font font = FormattedEditorPreferencePage.getTextFont();
				tableViewer.getTable().setFont(font);
	    		GC gc = new GC(tableViewer.getTable());
	    		gc.setFont(font);
	    		FontMetrics metrics = gc.getFontMetrics();
	    		gc.dispose();
	    		
				TableColumn[] tcs = tableViewer.getTable().getColumns();
				
				// The Data column sits at index 5 in the six-column table and at index 1 in
				// character mode. Both columns use the same formula: average character width times
				// characters, plus 30 pixels.
				if (!this.isSingleModeForCharMode) {
					tcs[0].setWidth(metrics.getAverageCharWidth() * nameWidth + 30);
					tcs[5].setWidth(metrics.getAverageCharWidth() * dataWidth + 30);
				} else {
					//CharacterPage
					tcs[0].setWidth(metrics.getAverageCharWidth() * nameWidth + 30);
					tcs[1].setWidth(metrics.getAverageCharWidth() * dataWidth + 30);
				}
			}
		}
	}
	
	/**
	 * Replaces the content provider chosen in createTableViewer. Only the
	 * SingleModeContentProvider type is accepted.
	 */
	public void setContentProvider(SingleModeContentProvider cp) {
		tableViewer.setContentProvider(cp);
	}
	
	/**
	 * Rebuilds the rows and labels from the current input without changing which record is shown.
	 */
	public void refresh() {
		tableViewer.refresh();
	}
	
	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	/**
	 * Listens to the shared cell editor and reports its validity through the editor toolbar's
	 * table status and the editor control's tooltip.
	 */
	public class ColumnCellEditorListener implements ICellEditorListener {
		private CellEditor ce;
		
		ColumnCellEditorListener(CellEditor ce){
			this.ce = ce;
		}
		
		public void applyEditorValue() {
			// Setting the same input again makes the viewer rebuild every row from the record, so
			// the rows reflect the value just applied.
			getTableViewer().setInput(getTableViewer().getInput());
		}

		public void cancelEditor() {
			// A cancelled edit clears any error shown while typing by resetting the toolbar status
			// to OK.
			editor.getToolbar().setTableStatus(Status.OK_STATUS);
		}

		public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			IStatus status = null;
			// A valid value shows the OK status; an invalid one builds an error status carrying
			// the cell editor's current error message. Either way, that message becomes the
			// control's tooltip.
			if (newValidState) {
				status = Status.OK_STATUS;
			} else {
				status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", 0, ce.getErrorMessage(), null); //$NON-NLS-1$
			}
			ce.getControl().setToolTipText(status.getMessage());
			editor.getToolbar().setTableStatus(status);			
		}
	}

	/**
	 * @return the isSingleModeForCharMode
	 */
	public boolean isSingleModeForCharMode() {
		return isSingleModeForCharMode;
	}

	/**
	 * @return the labelProvider
	 */
	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// Used when this view listens to a page viewer's selection; update takes the selection's
		// first element and unwraps it to a record.
		update(event.getSelection());
	}
	
	public void setTextPopupMenu( Menu menu ){
		// Only a writable editor has a cell editor, so on a read-only table this call does
		// nothing.
		if( cellEditor != null )
		cellEditor.getText().setMenu( menu );
	}
}
