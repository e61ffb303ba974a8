/*
 * Provides the text-based JFace cell editor for one column of the formatted data editor's table,
 * and keeps the caret position in step with the owning editor's selected column. Each keystroke
 * goes through keyReleaseOccured. It moves between rows and cells, enforces the text limit,
 * applies overwrite mode, and records every insert, delete or backspace as a ModifyStep in a list
 * that each activate clears. Mouse and focus listeners report the selected column, and when focus
 * leaves they apply the value or cancel the edit. setItemOffset must be called before activate,
 * which uses the offset to place the text. In bidi visual mode a leading U+202D left-to-right
 * override mark shifts text positions by one against data columns.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted;

import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.cellmodifiers.ModifyStep;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexFieldWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.editors.formatted.pages.FormattedPageTableViewer;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;
import com.ibm.ftt.dataeditor.ui.validators.formatted.ICellEditorElementValidator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPropertyListener;

public class FieldCellEditor extends CellEditor implements IPropertyListener{

	public static final String COPY_RIGHT= " " //$NON-NLS-1$
		+ " Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2012" //$NON-NLS-1$
		+ " All rights reserved. " //$NON-NLS-1$
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * The viewer's table, used for selection indexes and item lookups during row navigation and
	 * validation.
	 */
	private Table table;
	private TableViewer viewer;

	/**
	 *  Text control for entering data in text fields 
	 */
	private Text text;
	private boolean isOverwriteMode=false;
	/**
	 * Index of the column this editor serves; it is used to open neighbour cells at column-1 and
	 * column+1 and to pick a hex record's field.
	 */
	private int column;
	
	/**
	 * Null when built with the second constructor. It is hidden while the text has focus and shown
	 * again when focus is lost.
	 */
	private TableCursor tableCursor;
	
	private boolean readOnly;
	
	/**
	 * Composite built by createControl, returned by getControl and cleared on dispose.
	 */
	private Control mainControl;
	
	/**
	 * Caret position saved just before an up or down move to another row; doSetFocus restores it
	 * and then resets it to 0.
	 */
	private int storedPosition = 0;
	
	/**
	 * Created on the first activate and cleared on each later one, so it holds only the steps of
	 * the current edit session.
	 */
	private List<ModifyStep> modifiedList = null;
	
	/**
	 * Offset of the cell content within the row. activate reads it without a null check.
	 */
	private Point itemOffset = null;
	
	protected FormattedDataEditor editor;
	/**
	 * True only while doSetValue loads text, so editOccurred skips validation for that
	 * programmatic change.
	 */
	private boolean inInitText = false;
	/**
	 * Records whether the line lacked the U+202D mark when an arrow key was pressed, so doSetFocus
	 * can correct the caret if the new row differs.
	 */
	private boolean isOrgLineHex = false;
	
	/**
	 * Constructor
	 * 
	 * @param editor the owning editor
	 * @param viewer the owner viewer
	 * @param tc the TableCursor
	 * @param style the SWT styles
	 * @param column the column number
	 */
	public FieldCellEditor(FormattedDataEditor editor, TableViewer viewer, TableCursor tc, int style, int column){
		// The super constructor builds the control through createControl before readOnly is
		// assigned, so read-only mode is applied to the text afterwards.
		super(viewer.getTable(), style);
		this.viewer = viewer;
		table = viewer.getTable();
		this.column = column;
		tableCursor = tc;
		readOnly = editor.readOnly();
		this.editor = editor;
		if (readOnly)
			text.setEditable(false);
	}
	
	/**
	 * Same as the other constructor but without a TableCursor, so focus changes have no cursor to
	 * hide or show.
	 */
	public FieldCellEditor(FormattedDataEditor editor, TableViewer viewer, int style, int column){
		super(viewer.getTable(), style);
		this.viewer = viewer;
		table = viewer.getTable();
		this.column = column;
		readOnly = editor.readOnly();
		this.editor = editor;
		if (readOnly)
			text.setEditable(false);
	}
	
	/**
	 * Creates and initialises the text cell editor
	 * @param parent the parent composite
	 * @return the composite holding the text control
	 */
	protected Control createControl(final Composite parent) {
		Composite composite = new Composite(parent, 4);
		
		FormLayout fLayout = new FormLayout();
		composite.setLayout(fLayout);
		
		int textStyle = getStyle();
		// When this runs from the super constructor, readOnly still holds its default false, so
		// the constructors apply read-only mode afterwards.
		if (readOnly) {
			textStyle |= SWT.READ_ONLY;
		}
		
		text = new Text(composite, textStyle);
		text.setFont(FormattedEditorPreferencePage.getTextFont());
		text.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent e) {
				editOccurred(e);				
			}});
		// keyPressed is routed to keyReleaseOccured so that setting doit to false blocks the key
		// before the Text widget inserts the character.
		text.addKeyListener(new KeyAdapter(){

			public void keyPressed(KeyEvent e) {
				keyReleaseOccured(e);
			}});
		// keep the tab key inside the cell editor
		text.addTraverseListener(new TraverseListener(){

			public void keyTraversed(TraverseEvent event) {
				if (event.keyCode == SWT.TAB) event.doit= false;
			}});
		
		// Converts pixel x positions to character indexes by dividing by the average character
		// width; for example x=45 with width 9 gives index 5.
		text.addMouseListener(new MouseListener(){
			private int oldPos = -1;
			private int newPos = -1;
			public void mouseDoubleClick(MouseEvent event) {}
			// A left press places the caret at the clicked character and remembers it as the start
			// of a possible drag selection.
			public void mouseDown(MouseEvent event) {
				GC gc = new GC(viewer.getTable());
				int charWidth = gc.getFontMetrics().getAverageCharWidth();
				gc.dispose();
				
				if (event.button == 1) { 
					text.setSelection(Math.abs(event.x / charWidth)) ;
					editor.setSelectedColumn(text.getCaretPosition());					
					oldPos = text.getCaretPosition();
				}
			}

			// The release position is clamped to 0..charCount. If a left press was recorded, the
			// text from the press to the release is selected.
			public void mouseUp(MouseEvent event) {
				int maxWidth = editor.getColumnWindowWidth();
				GC gc = new GC(viewer.getTable());
				int charWidth = gc.getFontMetrics().getAverageCharWidth();
				gc.dispose();
				int pos = 0;
				if (event.x < 0) {
					pos = 0 ;
				} else {
					pos = event.x / charWidth;
					if (pos > text.getCharCount()) {
						pos = text.getCharCount();
					}
				}
				if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) {
					String currLine = text.getText();
					if (currLine.startsWith("\u202d"))   //$NON-NLS-1$
					{
						pos ++;
						if (oldPos != -1) oldPos++;
					}
				}
				newPos = pos;
				if (event.button == 1) {
					text.setSelection(newPos);
					if (oldPos != -1) {
						text.setSelection(oldPos, newPos);
					} else {
						text.setSelection(newPos);
					}
				}
				boolean reachedAtEdge = false;
				// The reported column is capped at the window width minus one with the edge flag
				// set; otherwise a leftward drag reports the press position, e.g. press 8 and
				// release 3 selects 8..3 and reports 8.
				if ((pos) >= maxWidth) {
					pos = maxWidth - 1;
					reachedAtEdge = true;
				} else if (oldPos > pos) {
					pos = oldPos;
				}
				// Undoes the earlier increment for the mark, so the reported column counts data
				// only.
				if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) {
					String currLine = text.getText();
					if (currLine.startsWith("\u202d"))   //$NON-NLS-1$
					{
						pos --;
					}
				}
				editor.setSelectedColumn(pos, reachedAtEdge);
				
				// Cleared so that a later release with no left press selects no range.
				oldPos = -1;
			}
		});
		
		text.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent event) {
				if (tableCursor != null) {
					tableCursor.setVisible(false);
				}
			}
			public void focusLost(FocusEvent event) {
				FieldCellEditor.this.focusLost();				
			}});
		
		this.mainControl = composite;
		
		return composite;
	}//end of createControl
	
	public void dispose() {
		super.dispose();
		mainControl = null;
	}
	
	/**
	 * Example: itemOffset.x=20 with the caret at x=4 gives a left margin of 16, lining the first
	 * character up with the cell content; the top edge uses itemOffset.y.
	 */
	public void activate() {
		if (modifiedList == null) {
			modifiedList = new ArrayList<ModifyStep>();
		} else if (!modifiedList.isEmpty()) {
			modifiedList.clear();
		}
		int leftMargin = 0;
		Point firstCaretLocation = text.getCaretLocation();
		if (firstCaretLocation.x != itemOffset.x){
			leftMargin = itemOffset.x - firstCaretLocation.x;
		}
		
		FormData fmd = new FormData();
		fmd.top = new FormAttachment(0,itemOffset.y);
		fmd.left = new FormAttachment(0,leftMargin);
		fmd.right = new FormAttachment(100,0);
		text.setLayoutData(fmd);
		super.activate();
	}
	
	/**
	 * Check the validity of a text change
	 */
	protected void editOccurred(ModifyEvent e) {
		if (readOnly) {
			return;
		}
		
		if (inInitText) {
			return;
		}
		
		boolean oldValid = isValueValid();
		
		boolean newValid = isCorrect(doGetValue());

		if (!newValid) {
			setErrorMessage(MessageFormat.format(getErrorMessage(), text.getText()));
			//need to refresh viewer to update annotation info
			viewer.refresh();
		}

		// Notify listeners only when the validity changes
		if (oldValid != newValid) {
			valueChanged(oldValid, newValid);
		}
	}
	
	/**
	 * @see org.eclipse.jface.viewers.CellEditor#setErrorMessage(java.lang.String)
	 */
	protected void setErrorMessage(String message) {
		super.setErrorMessage(message);
	}
	
	/**
	 * @see org.eclipse.jface.viewers.CellEditor#getErrorMessage()
	 */
	public String getErrorMessage() {
		return super.getErrorMessage();
	}
	
	/**
	 * Return the contents of the text widget as the cell editors value
	 */
	protected Object doGetValue() {
		return text.getText();
	}
	
	/**
	 * Deal with the focus event appropriately: cancel the edit when read only,
	 * otherwise apply the value
	 */
	protected void focusLost() {
		if (readOnly) {
			fireCancelEditor();
		} else if( isValueValid() ){
			fireApplyEditorValue();
			setErrorMessage(null);
		} else {
			fireApplyEditorValue();
		}
		if (tableCursor != null) {
			tableCursor.setVisible(true);
		}
	}
	
	/**
	 * Gives the text widget the focus and restores the caret position
	 */
	protected void doSetFocus() {
		text.setFocus();
		int maxWidth = editor.getColumnWindowWidth();
		if (storedPosition >= maxWidth) {
			int maxLrecl = maxWidth;
			text.setSelection(maxLrecl);
			editor.setSelectedColumn(maxLrecl-1, true);
		} else if (storedPosition >= text.getText().length()) {
			int textLen = text.getText().length(); 
			text.setSelection(textLen+1);
			editor.setSelectedColumn(textLen);
		} else if (storedPosition != 0) {
			int selectedColumn = storedPosition;
			// If the bidi mark appeared since the key press, the caret moves one right and the
			// column is kept. If it vanished, both drop by one. If both lines carry it, the column
			// drops by two.
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) {
				boolean isCurrLineHex = !text.getText().startsWith("\u202d"); //$NON-NLS-1$
				if (isOrgLineHex != isCurrLineHex) {
					if (!isOrgLineHex)  {
						storedPosition -= 1;
						selectedColumn -= 1;
					} else {
						storedPosition += 1;
					}
				} else {
					if (!isCurrLineHex) {
						selectedColumn -= 2;
					}
				}
			}
			text.setSelection(storedPosition);
			editor.setSelectedColumn(selectedColumn);
		} else {
			editor.setSelectedColumn(0);
		}
		// Reset so that the next focus without a preceding up or down move reports column 0.
		storedPosition = 0;
	}
	
	/**
	 * Set the value to the field cell editor widget.
	 */
	protected void doSetValue(Object value) {
		// The limit is the editor's window width, plus one in bidi visual mode when the value
		// starts with the mark, which takes a text position.
		int maxWidth = editor.getColumnWindowWidth();
		if (value == null)
			return;
		if (value instanceof String){
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()
					&& value.toString().startsWith("\u202d"))  //$NON-NLS-1$
				{
					text.setTextLimit(maxWidth+1);  // allow for characters to be added
				}
			else  {
						text.setTextLimit(maxWidth);			
					 }
					
					inInitText= true;
					text.setText((String)value);
					inInitText= false;
		} 
		else {
			// A non-String value is shown through toString without the inInitText guard, so
			// editOccurred validates it. A null value leaves the previous text.
			UiPlugin.trace(UiPlugin.TRACE_WARNING, this, UiPlugin.getString("Editor.Cell.warning.type", new Object[]{value, value.getClass().getName()}), null); //$NON-NLS-1$
			//should consider the value like record, hex rec, etc.
			text.setText(value.toString());
		}
		
	}
	
	/**
	 * Handles every key before the Text widget does. Branches may set doit to false to block the
	 * widget's own handling, report the new column to the editor, or record a ModifyStep.
	 * Afterwards the dirty flag and the superclass handling run, except for function keys and TAB.
	 */
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		int currentStartColumn = editor.getCurrentColumnStart();
		int maxWidth = editor.getColumnWindowWidth();
		if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()
				&& keyEvent.doit 
				&& ((keyEvent.keyCode == SWT.ARROW_UP) 
					|| (keyEvent.keyCode == SWT.ARROW_DOWN)
					|| (keyEvent.keyCode == SWT.ARROW_LEFT) 
					|| (keyEvent.keyCode == SWT.ARROW_RIGHT))) {
			isOrgLineHex = !text.getText().startsWith("\u202d"); //$NON-NLS-1$
		}
		
		// Scans rows in the arrow's direction, skipping any whose element is neither a DisplayLine
		// nor a RecType. For example, pressing down on row 3 when row 4 does not match and row 5
		// is a DisplayLine edits row 5.
		if (keyEvent.doit && ((keyEvent.keyCode == SWT.ARROW_UP) || (keyEvent.keyCode == SWT.ARROW_DOWN))){
			int dir = (keyEvent.keyCode==SWT.ARROW_UP)? -1:1;
			int index;
			int origIndex = index = table.getSelectionIndex();
			int count = table.getItemCount();		
			Object obj = null;
			boolean moved = false;
			while (((index+dir)>=0) && (index+dir<=(count-1))){			
				index+=dir;	
				obj = viewer.getElementAt(index);
				// When the viewer returns no element for the row, the row is selected and the
				// element is requested again.
				if (obj == null){
					table.setSelection(index);
					obj = viewer.getElementAt(index);
				}
				if (obj instanceof DisplayLine || obj instanceof RecType){//between display lines
					// The value is applied only when valid and the editor is dirty; otherwise the
					// edit is cancelled. The caret is then saved and the same column is edited in
					// the new row.
					if (isValueValid() && editor.isDirty()) {
						fireApplyEditorValue();
					} else {
						fireCancelEditor();
					}
					storedPosition = text.getCaretPosition();
					viewer.editElement(obj, column);
					keyEvent.doit = false;
					moved = true;
					break;
				}
			}
			// No matching row exists in that direction, so the original selection is restored and
			// the key is swallowed.
			if (!moved) {
				//cannot arrow up/down unless user start typing again
				if (table.getSelectionIndex() != origIndex)
					table.setSelection(origIndex);
				keyEvent.doit = false;
				return;
			}
		} else if (keyEvent.keyCode == SWT.ARROW_LEFT) {
			int pos = text.getCaretPosition();
			
			if (pos > 0) {
				// Ctrl+Left scans back for the start of the previous word and reports it; the
				// caret itself moves by the widget's default handling. Example: "ab  cd" with
				// caret 6 finds 4. With caret 4 nothing is found, so 0 is used.
				if ((keyEvent.stateMask & SWT.CTRL) != 0){
					//jump to the start of the previous word
					char[] chars = text.getText().toCharArray();
					boolean needNext = false;
					int found = -1;
					for (int i=pos-1; i>=0;i--) {
						switch (chars[i]){
						case ' ':
						case '\t': 
						case '\r':
						case '\n':
							if (needNext) {
								found = i+1;
							}
							break;
						default:
							needNext = true;
							break;
						}
						if (found > 0) break;
					}
					if (found < 0) found = 0;
					editor.setSelectedColumn(found);
				} else {
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()&&text.getText().startsWith("\u202d")) { //$NON-NLS-1$
						editor.setSelectedColumn(pos-2);
					} else {
						editor.setSelectedColumn(pos-1);	
					}
				}
			} else {
				keyEvent.doit = false;
			}
			// At position 0 in any column after 1, the previous cell is opened with its caret at
			// the end. That cell editor must be a FieldCellEditor for the cast.
			if ((pos == 0) && (column > 1)) {
				//move to the end of the previous cell
				viewer.editElement(viewer.getElementAt(table.getSelectionIndex()), column-1);
				Text prevCellText = ((FieldCellEditor)viewer.getCellEditors()[column-1]).getText();
				prevCellText.setSelection(prevCellText.getText().length());
				keyEvent.doit = false;
			}
		} else if (keyEvent.keyCode == SWT.ARROW_RIGHT) {
			int textLength = text.getText().length();
			int pos = text.getCaretPosition();
			// Ctrl+Right example: "ab cd" with caret 0 skips "ab" and the space and reports 3. If
			// no later word exists, it reports the text length with the edge flag.
			if (pos +1 == maxWidth) {
				editor.setSelectedColumn(pos, true);
			} else if (pos < textLength) {
				if ((keyEvent.stateMask & SWT.CTRL) != 0){
					//jump to the start of the next word
					boolean skipFirstSpace = true;
					boolean skipChars = true;
					char[] chars = text.getText().toCharArray();
					int found = -1;
					for (int i=pos; i<textLength; i++) {
						switch (chars[i]){
						case ' ':
						case '\t': 
						case '\r':
						case '\n':
							if (!skipFirstSpace) {
								skipChars = false;
							}
							break;
						default:
							if (skipChars) {
								skipFirstSpace = false;
							} else {
								found = i;
							}
							break;
						}
						if (found > 0) break;
					}
					if (found > textLength || found < 0) found = textLength;
					boolean reachedAtEdge = (found == textLength);
					editor.setSelectedColumn(found, reachedAtEdge);
				} else {
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()&&text.getText().startsWith("\u202d")) { //$NON-NLS-1$
						editor.setSelectedColumn(pos);
					} else {
						editor.setSelectedColumn(pos+1);	
					}
				}
			} else {
				keyEvent.doit = false;
			}
			// At the end of the text in a FormattedPageTableViewer, the next column of the same
			// DisplayLine is opened.
			if (pos == textLength) {
				if (viewer instanceof FormattedPageTableViewer)
				{
					int index = table.getSelectionIndex();
					TableItem item = table.getItem(index);
					DisplayLine dl = (DisplayLine)item.getData();
					viewer.editElement(dl, column+1);
					keyEvent.doit = false;
				}
				
			}
		} else if (keyEvent.keyCode == SWT.HOME) {
			text.setSelection(0);
			editor.setSelectedColumn(0);
		} else if (keyEvent.keyCode == SWT.END) {
			// Example with width 80: text of length 5 puts the caret at 6 and reports column 5,
			// not at the edge; length 80 puts the caret at 80 and reports 79 at the edge.
			int textLen = text.getText().length();
			boolean reachedEdge = true;
			if (textLen < maxWidth) {
				textLen++;
				reachedEdge = false;
			}
			text.setSelection(textLen);
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()&&text.getText().startsWith("\u202d")) //$NON-NLS-1$
			{
				textLen--;
			}
			editor.setSelectedColumn(textLen-1, reachedEdge);
		} else if ((keyEvent.keyCode == SWT.PAGE_UP) 
				|| (keyEvent.keyCode == SWT.PAGE_DOWN) 
				) {
			keyEvent.doit = false;
		} else if ((keyEvent.keyCode>=SWT.F1) && (keyEvent.keyCode<=SWT.F20)){
			// Function keys and TAB return early, so they neither set the dirty flag nor reach the
			// superclass handler.
			return;
		} else if (keyEvent.keyCode == SWT.TAB){ // TAB is key used in edit mode so ignore this
			return;
		} else if (keyEvent.character == SWT.CR) {
			// In read-only mode Enter ends the edit. With an invalid value doit stays true, so the
			// superclass handles the error.
			if (readOnly) {
				deactivate();
			} else if( !isValueValid() ){
				// dont close editor and let super handle the error
				keyEvent.doit = true;
			}
		}
		else if (readOnly){
			// In read-only mode every other key is blocked.
			keyEvent.doit = false;
		} else if (keyEvent.keyCode == SWT.DEL) {
			//check if selected is at the end
			if (text.getCaretPosition() == text.getText().length()) {
				keyEvent.doit = false;
			} else {
				ModifyStep step = new ModifyStep();
				// Step columns are absolute: selection start plus the editor's current column
				// start, e.g. caret 3 in a window starting at 40 gives 43.
				step.setColumn(text.getSelection().x+currentStartColumn);
				step.setEventType(ModifyStep.ModifyType.delete);
				step.setSelectedLength(text.getSelectionCount());
				modifiedList.add(step);
			}
			int pos = text.getCaretPosition();
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()&&text.getText().startsWith("\u202d")) //$NON-NLS-1$
			{
				pos--;
			}
			editor.setSelectedColumn(pos);
		} else if (keyEvent.keyCode == SWT.BS){
			//check if caret is at the start
			if (text.getCaretPosition() == 0) {
				keyEvent.doit = false;
			} else {
				ModifyStep step = new ModifyStep();
				step.setColumn(text.getSelection().x+currentStartColumn);
				step.setEventType(ModifyStep.ModifyType.backspace);
				step.setSelectedLength(text.getSelectionCount());
				modifiedList.add(step);
				int pos = text.getCaretPosition() - 1;
				if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()&&text.getText().startsWith("\u202d")) //$NON-NLS-1$
				{
					pos--;
				}
				editor.setSelectedColumn(pos);
			}
		} else if (isValidCharacter(keyEvent, table.getSelection()[0])) {
			Object obj = table.getSelection()[0].getData();
			int textLimit = text.getTextLimit();
			// In hex record rows whose text limit equals Text.LIMIT-1, the limit becomes the
			// length of field column-1's value. HexFieldWrapper rows use the field's set length,
			// or else its symbol length.
			if ((textLimit == Text.LIMIT-1) && (obj instanceof HexRecordWrapper)) {
				if (column != 1 && column > 0) {
					RecType rec = ((HexRecordWrapper) obj).getRecord();
					textLimit = rec.getField().get(column - 1).getValue().length();
				}
			} else if (obj instanceof HexFieldWrapper) {
	  			textLimit = (((HexFieldWrapper) obj).getField().isSetLen()) ? ((HexFieldWrapper) obj).getField().getLen()  
	  					: ((HexFieldWrapper) obj).getField().getSymbol().getLength();  							
			}
			int pos = text.getCaretPosition();

			// Typing at or beyond the limit with nothing selected reports the last column at the
			// edge and blocks the key.
			if ((pos >= textLimit) && (text.getSelectionCount() == 0)) {
				editor.setSelectedColumn(textLimit-1, true);
				keyEvent.doit = false;
				return;
			}
			
			// Overwrite mode selects the character under the caret and splices the typed character
			// in itself, then blocks the key so the widget does not insert it again. A
			// single-character overwrite records no ModifyStep.
			if (isOverWriteMode()){
				boolean displayable = isDisplayableCharacter(keyEvent.character);
				//if nothing was selected, and tried to replace a character, first select it
				//then go the next step
				if ((text.getSelectionCount()==0) && displayable) {
					text.setSelection(pos, pos+1);
				}
				Point sel = text.getSelection();
				if ((sel.y - sel.x <= 1) && displayable) {
					text.setText(
							text.getText().substring(0, sel.x) + keyEvent.character + 
							text.getText().substring(sel.y));
				}
				text.setSelection(sel);
				if (text.getSelectionCount() <= 1) {
					if (displayable) {
						int rangeFrist = text.getSelection().x;
						if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()&&text.getText().startsWith("\u202d")) //$NON-NLS-1$
							{
								rangeFrist--;
							}
						if (rangeFrist+1 == maxWidth) {
							editor.setSelectedColumn(rangeFrist, true);
						} else {
							editor.setSelectedColumn(rangeFrist+1);
						}
						text.setSelection(pos+1);
						keyEvent.doit = false;
					}
				} else if (text.getSelectionCount() > 1) {
					if (displayable) {
						//save the last one as insert
						ModifyStep step = new ModifyStep();
						step.setColumn(pos+currentStartColumn);
						step.setEventType(ModifyStep.ModifyType.insert);
						step.setSelectedLength(text.getSelectionCount());
						modifiedList.add(step);
						editor.setSelectedColumn(text.getSelection().x+1);
					} 
				}
			} else {
				// In insert mode at the limit, one trailing space is dropped to make room.
				// Example: limit 8 and text "abc     " typed into at 2 keeps the length at 8. With
				// no trailing space, the key is blocked.
				if ((text.getSelectionCount() == 0) && (textLimit <= text.getText().length()) ) {
					if (text.getText().endsWith(" ")) { //$NON-NLS-1$
							String str = text.getText();
							text.setText(str.substring(0, str.length()-1));
							text.setSelection(pos);
							keyEvent.doit = true;
						} else {
							keyEvent.doit = false;
						}
				}
				//if selection, allow entering
				if (keyEvent.doit && isDisplayableCharacter(keyEvent.character)) {
					//save the last one as insert
					ModifyStep step = new ModifyStep();
					step.setColumn(text.getSelection().x+currentStartColumn);
					step.setEventType(ModifyStep.ModifyType.insert);
					step.setSelectedLength(text.getSelectionCount());
					modifiedList.add(step);
					if (text.getSelectionCount() == 0) {
						if (pos+1 == maxWidth) {
							editor.setSelectedColumn(pos, true);
						} else {
							editor.setSelectedColumn(pos+1);
						}
					} else if (text.getSelectionCount() == 1) {
						int rangeFrist = text.getSelection().x;
						if (rangeFrist+1 == maxWidth) {
							editor.setSelectedColumn(rangeFrist, true);
						} else {
							editor.setSelectedColumn(rangeFrist+1);
						}
					} else {
						editor.setSelectedColumn(text.getSelection().x+1);
					}
				}
			}
		}
		
		// Marks the editor dirty only for delete, backspace or displayable characters that were
		// not blocked.
		if (keyEvent.doit && 
				(
						(keyEvent.character == SWT.DEL) ||
						(keyEvent.character == SWT.BS) || 
						isDisplayableCharacter(keyEvent.character)
				) 
			)
		{
			editor.setDirtyFlag(true);
		}
		// The superclass handler applies the value on Enter and cancels on Escape.
		if (!readOnly) {
			super.keyReleaseOccured(keyEvent);
		}
	}//end of keyReleaseOccured
	
	/**
	 * 
	 * @param ch
	 * @return true if the character is displayable
	 */
	private boolean isDisplayableCharacter(char ch) {
		// Accepts printable ASCII 32 to 126 and every character above 255; control characters and
		// 127 to 255 are rejected, e.g. 'é' (233) is false.
		if (ch <= 255) {
			if (ch < 32) 
				return false;
			else if (ch < 127)
				return true;
			else 
				return false;
		}

		//Now the character must be > 255
		return true;
	}
	
	// Need to check to see if the item is a hex rec so we can see if the character entered is a hex value
	private boolean isValidCharacter(KeyEvent e, TableItem item){
		if ( (item == null) || (item.getData() == null) )
			return false;
		char ch = e.character;
		// Hex record rows accept only hexadecimal digits in either case; other rows accept any
		// character Character.isDefined recognises.
		if (item.getData() instanceof HexRecordWrapper){
			if ((('0'<=ch) && (ch<='9')) || (('a'<=ch) && (ch<='f')) || (('A'<=ch) && (ch<='F'))){ 
				return true;
			}
			else
				return false;	
		}
		else
			return Character.isDefined(ch);		
	}
	
	/*
	 * @see CellEditor#performCopy()
	 */
	public void performCopy() {
		if( isCopyEnabled() ) {
			text.copy();
		}
	}

	/*
	 * @see CellEditor#performCut()
	 */
	public void performCut() {
		if( isCutEnabled() ) {
			text.cut();
		}
	}

	/*
	 * @see CellEditor#performDelete()
	 */
	public void performDelete() {
		// With a selection, inserting an empty string removes it; otherwise the character after
		// the caret is removed, and nothing happens at the end of the text.
		if( isDeleteEnabled() ) {
			int pos = -1;
			if (text.getSelectionCount() > 0) {
				text.insert(""); //$NON-NLS-1$
			} else if ((pos = text.getCaretPosition()) < text.getText().length()) { 
				text.setSelection(pos, pos+1);
				text.insert(""); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Only an ICellEditorElementValidator is consulted, with the first selected row; any other
	 * validator passes everything. A null or empty message from it means valid, and the message is
	 * stored as the error message.
	 */
	protected boolean isCorrect(Object value) {
			if (getValidator() == null){
				return true;
			}
			else if (getValidator() instanceof ICellEditorElementValidator){
				if (table.getSelection() != null){
					TableItem item = table.getSelection()[0];
					setErrorMessage(((ICellEditorElementValidator)getValidator()).isValid(item, value));
					if (getErrorMessage() == null || getErrorMessage().equals(""))
						return true;
					else
						return false;
				}
				else{
					return true;
				}
			}
			else{
				return true;
			}
	}
	
	/*
	 * @see CellEditor#performPaste()
	 */
	public void performPaste() {
		if( isPasteEnabled() ) {
			text.paste();
		}
	}

	/*
	 * @see CellEditor#performSelectAll()
	 */
	public void performSelectAll() {
		if( isSelectAllEnabled() ) {
			text.selectAll();
		}
	}

	/* 
	 * @see CellEditor#isCopyEnabled()
	 */
	public boolean isCopyEnabled() {
		return true;
	}

	/*
	 * @see CellEditor#isCutEnabled()
	 */
	public boolean isCutEnabled() {
		if (readOnly) 
			return false;
		return true;
	}
	
	/*
	 * @see CellEditor#isDeleteEnabled()
	 */
	public boolean isDeleteEnabled() {
		if (readOnly) 
			return false;
		return true;
	}
	
	/*
	 * @see CellEditor#isPasteEnabled()
	 */
	public boolean isPasteEnabled() {
		if (readOnly) 
			return false;
		return true;
	}

	/*
	 * @see CellEditor#isSelectAllEnabled()
	 */
	public boolean isSelectAllEnabled() {
		return true;
	}
	
	public void setOverwriteMode(boolean isOverwriteMode) {
		this.isOverwriteMode = isOverwriteMode;
	}
	/**
	 * Reads the mode from the editor on each call, so it follows the editor's current setting.
	 */
	public boolean isOverWriteMode() {
		return editor.isOverwriteMode();
	}

	/**
	 * Returns the free room: the text limit minus the length once trailing spaces beyond index are
	 * trimmed. Example: limit 10, text "ab    ", index 2 gives 8.
	 */
	protected int insertHelp(int index) {
		String str = text.getText();
		int i = str.length();
		while (i > index && str.charAt(i - 1) == ' ') {
			i = i - 1;
		}
		return text.getTextLimit() - i;
	}	
	
	/**
	 * remove is how much the text grows: the inserted length minus the selected length. The insert
	 * is refused if that exceeds the trailing free room. The selection is replaced, the tail is
	 * shortened to make room, and the inserted text is left selected.
	 */
	public boolean insert(String str) {
		if (readOnly) 
			return false;
		Point sel = text.getSelection();
		int remove = str.length() - text.getSelectionCount();
		if (remove > insertHelp(sel.y))
			return false;
		String newString = text.getText (0, sel.x - 1) + str + text.getText (sel.y, text.getText().length() - remove);
		text.setText(newString);
		sel.y = sel.x + str.length();
		text.setSelection(sel);
		return true;
	}

	
	/**
	 * Only the overwrite-mode property coming from a FormattedDataEditor updates the local flag.
	 */
	public void propertyChanged(Object source, int propId) {
		// 2050: overwrite mode property of the editor
		if (2050 == propId && source instanceof FormattedDataEditor) {
			setOverwriteMode(((FormattedDataEditor)source).isOverwriteMode());
		}
	}

	public Text getText() {
		return text;
	}
	
	public Control getControl() {
		return this.mainControl;
	}
	
	/**
	 * Must be called before activate, which reads the offset to position the text.
	 */
	public void setItemOffset(Point itemOffset) {
		this.itemOffset = itemOffset;
	}
	
	/**
	 * Returns the live list; it is null before the first activate and is cleared on the next one.
	 */
	public List<ModifyStep> getModifiedList() {
		return modifiedList;
	}
	
	/**
	 * Changes only the flag that key, cut, paste and delete handling check; the Text widget's
	 * editable state set in the constructor is left as is.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
