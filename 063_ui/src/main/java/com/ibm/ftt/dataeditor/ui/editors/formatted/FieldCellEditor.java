/*
 * Turns one cell of the formatted data editor table into an editable single-line text field and
 * reports every caret move to the owning editor as a selected column. Keystrokes, mouse clicks and
 * focus changes are routed through keyReleaseOccured, the mouse listener and focusLost, which
 * clamp positions to the session's maximum record length and apply or cancel the value through the
 * JFace CellEditor events. Insert, delete and backspace steps are collected in a list that
 * activate empties. In visual bidi mode a line that starts with the left-to-right override mark is
 * one character longer than its data, so reported columns are shifted by one.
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

public class FieldCellEditor extends CellEditor implements
		IPropertyListener {

	public static final String COPY_RIGHT = //$NON-NLS-1$
		"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007, 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Table of the viewer; its selection index decides which row the arrow keys leave and which
	 * item the validator checks.
	 */
	private Table table;
	private TableViewer viewer;
	private Text text;
	private boolean isOverwriteMode = false;
	private int column;
	/**
	 * Null when the four-argument constructor is used, so the focus handlers skip showing or
	 * hiding it.
	 */
	private TableCursor tableCursor;
	private boolean readOnly;
	private Control mainControl;
	/**
	 * Caret offset saved before the viewer re-edits a row; the viewer reuses this column's editor,
	 * so doSetFocus reads it back and then resets it to 0.
	 */
	private int storedPosition = 0;
	/**
	 * Insert, delete and backspace steps of the current activation, each with column, type and
	 * selected length; created or cleared in activate.
	 */
	private List<ModifyStep> modifiedList = null;
	protected FormattedDataEditor editor;
	/**
	 * True when the text lacked the override mark at the last arrow key; doSetFocus compares it
	 * with the new row's text to shift the restored caret.
	 */
	private boolean isOrgLineHex = false;
	
	/**
	 * The superclass constructor builds the control through createControl, so text already exists
	 * when readOnly is checked here.
	 */
	public  FieldCellEditor (FormattedDataEditor editor, TableViewer viewer, TableCursor cursor, int style, int column){
		super(viewer.getTable(),style);
		
		this.viewer = viewer;
		table = viewer.getTable();
		this.column = column;
		this.tableCursor = cursor;
		
		readOnly = editor.readOnly();
		this.editor = editor;
		
		if (readOnly) {
			text.setEditable(false);
		}
	}
	
	/**
	 * Same as the other constructor but with no table cursor to hide or show.
	 */
	public FieldCellEditor (FormattedDataEditor editor, TableViewer viewer, int style, int column) {
		super(viewer.getTable(),style);
		
		this.viewer = viewer;
		table = viewer.getTable();
		this.column = column;
		
		readOnly = editor.readOnly();
		this.editor = editor;
		if (readOnly) {
			text.setEditable(false);
		}
	}
				
	/**
	 * The text fills the composite from left to right, leaving a 6-pixel right margin from the
	 * form layout.
	 */
	protected Control createControl(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.SINGLE);
		FormLayout fLayout = new FormLayout();
		fLayout.marginRight = 6;
		composite.setLayout(fLayout);
	
		getStyle();

		if (readOnly) {
		}

		text = new Text(composite, getStyle());

		FormData data = new FormData();
	    data.left = new FormAttachment(0, 0);
	    data.right = new FormAttachment(100, 0);
	    text.setLayoutData(data);

		text.setFont(FormattedEditorPreferencePage.getTextFont());
	
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				editOccurred(e);
			}
		});
		text.addKeyListener(new KeyAdapter() {	
			public void keyPressed(KeyEvent e) {				
				keyReleaseOccured(e);	
			}
			
		});
		// Setting doit to false stops Tab from moving focus out of the field; keyReleaseOccured
		// then returns on Tab without acting.
		text.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.keyCode == SWT.TAB) {
					e.doit = false;
				}
			}
		});
		
		
		// Mouse positions are turned into character offsets by dividing x by the table font's
		// average character width, e.g. x=43 with width 8 gives offset 5.
		text.addMouseListener(new MouseListener(){
			// Offset recorded at button press so a drag on release becomes a range selection; -1
			// means no press was seen.
			private int oldPos = -1;
			private int newPos = -1;
			public void mouseDoubleClick(MouseEvent e) {
				
			}

			public void mouseDown(MouseEvent e) {
				GC gc = new GC(viewer.getTable());
				int charWidth = gc.getFontMetrics().getAverageCharWidth();
				gc.dispose();
				
				if (e.button == 1){
					text.setSelection(Math.abs(e.x/charWidth));
					editor.setSelectedColumn(text.getCaretPosition());
					oldPos = text.getCaretPosition();
				}
			}

			public void mouseUp(MouseEvent e) {
				GC gc = new GC(viewer.getTable());
				int charWidth = gc.getFontMetrics().getAverageCharWidth();
				gc.dispose();
				
				int pos = 0;
				// A release left of the field gives offset 0; one past the text end is clamped to
				// the character count.
				if (e.x < 0) {
					pos = 0;
				}  else {					
					pos = e.x/charWidth;
					if (pos > text.getCharCount()) {
						pos = text.getCharCount();
					}
				}
				
					// A leading override mark takes one position, so both ends of the selection
					// move right by one.
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi
		        		 
	        		 String currLine = text.getText();
		        		if(currLine.startsWith("\u202D")) {
		        			pos++;
		        			if(oldPos != -1) {
		        				oldPos++;
		        			}
		        		}
				}
				
				newPos = pos;
				
				if (e.button == 1){
					text.setSelection(newPos);
					if (oldPos != -1 ){
						text.setSelection(oldPos, newPos);
					} else {
						text.setSelection(newPos);
					}
				}
				
				boolean reachedAtEdge = false; 
				
				// The reported column may not pass the last record column, e.g. with a max of 80
				// an offset of 85 becomes 79 with the edge flag set; otherwise a drag from right
				// to left reports the pressed offset.
				if(pos >= editor.getSessionProperties().getMaxRECL()) {
					pos = editor.getSessionProperties().getMaxRECL() -1;
					reachedAtEdge = true;
				} else {
					if (oldPos > pos ) {
						pos = oldPos;
					}
				}
				
					// The mark is removed again so the editor gets a data column, not a text
					// offset.
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi

					 String currLine = text.getText();
		        		if(currLine.startsWith("\u202D")) {
		        			pos--;
		        		}
				}
				
				editor.setSelectedColumn(pos, reachedAtEdge);
				
				// Clears the pressed offset so the next release without a press selects only one
				// point.
				oldPos = -1;
			}
			
		});
		
		text.addFocusListener(new FocusListener(){

			// The text field replaces the table cursor while it has focus; focusLost shows it
			// again.
			public void focusGained(FocusEvent e) {
				if (FieldCellEditor.this.tableCursor != null) {
					FieldCellEditor.this.tableCursor.setVisible(false);
				}
				
			}

			public void focusLost(FocusEvent e) {
				FieldCellEditor.this.focusLost();
				
			}
			
		});
		
		mainControl = composite;
		return composite;
	}
	@Override
	public void dispose() {
		// After disposal getControl returns null instead of the disposed composite.
		super.dispose();
		mainControl = null;
	}
	
	
	/**
	 * Starts each activation with an empty step list, creating it on first use.
	 */
	public void activate() {
		if (modifiedList == null)
			modifiedList  = new ArrayList<ModifyStep>();
		else {
			if (!modifiedList.isEmpty())
				modifiedList.clear();
		}
		
	
		super.activate();
	}
	
	/**
	 * Runs on every text change; read-only cells skip validation. The error message is formatted
	 * with the current text, and listeners are told only when validity flips.
	 */
	protected void editOccurred(ModifyEvent e) {
		
		if (readOnly) {
			return;
		}
		
		boolean oldValid = isValueValid();
	
		boolean newValid = isCorrect(doGetValue());

		if (!newValid) {
			setErrorMessage(MessageFormat.format(getErrorMessage(),
					text.getText()));
			viewer.refresh();
		}

		if (oldValid != newValid) {
			valueChanged(oldValid, newValid);
		}
	}

	protected void setErrorMessage(String message){
	
		super.setErrorMessage(message);
	}
	public String getErrorMessage(){
		return super.getErrorMessage();
	}

	protected Object doGetValue() {
	
		return text.getText();
	}

	/**
	 * Leaving the field applies the value whether or not it is valid; read-only cells cancel
	 * instead.
	 */
	protected void focusLost() {
	
		if (readOnly) {
			fireCancelEditor();
		} else {
			if (isValueValid()) {
				fireApplyEditorValue();
				setErrorMessage(null);
			} else {
	
				fireApplyEditorValue();
	
			}
		}
		if (tableCursor!= null) {
			tableCursor.setVisible(true);
		}
	}

	/**
	 * Puts the caret back where storedPosition says. E.g. with a max of 80 and a stored 90, the
	 * caret goes to 80 and column 79 is reported at the edge; a stored value past a shorter text
	 * puts the caret at the end.
	 */
	protected void doSetFocus() {
	
		text.setFocus();
		
		if (storedPosition >= editor.getSessionProperties().getMaxRECL()) {
			int maxLrecl = editor.getSessionProperties().getMaxRECL(); 
			text.setSelection(maxLrecl);
			editor.setSelectedColumn(maxLrecl-1, true);
		}else if (storedPosition >= text.getText().length()) {
			int textLen = text.getText().length();
			text.setSelection(textLen+1);
			editor.setSelectedColumn(textLen);
		} else if (storedPosition != 0) {
			int selectedColumn = storedPosition;
			// When the override mark appears or disappears between the old and new row, the stored
			// offset is moved by one so the same data column stays under the caret; when both rows
			// carry the mark the reported column drops by two.
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi
				boolean isCurrLineHex = !text.getText().startsWith("\u202D");
				if(isOrgLineHex != isCurrLineHex) {
					if(!isOrgLineHex) {
						storedPosition--;
						 selectedColumn--;
					}
					else {
						storedPosition++;;
					}
				}
				else {
				if(!isCurrLineHex) {
					selectedColumn-=2;
				}
				} 

			}
			
			text.setSelection(storedPosition);			
			editor.setSelectedColumn(selectedColumn);
		}else{
			editor.setSelectedColumn(0);
		}
		// Reset so a focus that was not started by an arrow key begins at column 0.
		storedPosition = 0;
	}

	/**
	 * Null is ignored; a string sets the text limit first so the whole value fits, while other
	 * objects are traced as a warning and shown by their string form.
	 */
	protected void doSetValue(Object value) {
	
		if (value == null)
			return;
	
		if (value instanceof String) {
			
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi
			// A marked bidi line gets one more char of limit for the mark, counted from the
			// session's maximum record length. Otherwise the limit is that maximum record length.
			if(value.toString().startsWith("\u202D"))
				text.setTextLimit(editor.getSessionProperties().getMaxRECL() +1);
			else
				text.setTextLimit(editor.getSessionProperties().getMaxRECL());
			}
			else {
				text.setTextLimit(editor.getSessionProperties().getMaxRECL());
			}
			
			text.setText((String) value);
			
		} else {
			UiPlugin.trace(1,
					this,
					UiPlugin.getString(
							"Editor.Cell.warning.type", //$NON-NLS-1$
							new Object[]{ value, value.getClass().getName()}), //
							null);
					text.setText(value.toString());
		}
	}

	
	
	/**
	 * Overridden in order to control traversal of the cell editor and manage
	 * cell editor later.
	 * 
	 * 
	 * @param keyEvent
	 */
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		
			// Records whether the current text lacks the override mark before any arrow key is
			// handled.
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi
		if(keyEvent.doit)
			if(keyEvent.keyCode==SWT.ARROW_LEFT ||keyEvent.keyCode==SWT.ARROW_RIGHT || keyEvent.keyCode==SWT.ARROW_DOWN
					|| keyEvent.keyCode==SWT.ARROW_UP) /* re-setting isorglinehex in case of any arrow keys movement*/
				isOrgLineHex = !text.getText().startsWith("\u202D");				
			
		}
		
		if (keyEvent.doit
				&& ((keyEvent.keyCode == SWT.ARROW_UP)
						|| (keyEvent.keyCode == SWT.ARROW_DOWN))) {
			
			// Up moves one row back, down one row forward; rows that are not DisplayLine elements
			// are stepped over.
			int dir = keyEvent.keyCode == SWT.ARROW_UP ? -1 : 1;
			
			int index = table.getSelectionIndex();
			int origIndex = index;
			int count = table.getItemCount();
			
			Object obj = null;
			
			while (true ) {
				// At the first or last row the key is consumed and the original selection
				// restored, so the caret stays on this row.
				if (((index + dir) < 0) || ((index + dir) > (count -1))) {
					if (table.getSelectionIndex() != origIndex) {
						table.setSelection(origIndex);
					}
					keyEvent.doit = false;
					return;
				}
				index = index + dir;
				obj = viewer.getElementAt(index);
				if (obj == null) {
					table.setSelection(index);
					obj = viewer.getElementAt(index);
				}
				if (obj instanceof DisplayLine) break;
			}
			
			// A valid value is applied only when the editor is dirty; otherwise editing ends
			// without change.
			if (isValueValid() && editor.isDirty()) {
				fireApplyEditorValue();
				deactivate();
			} else {
				fireCancelEditor();
	
			}
			
			// Saved before editElement because the viewer reuses this column's editor and
			// doSetFocus will read it.
			storedPosition = text.getCaretPosition();
			viewer.editElement(obj, column);
			keyEvent.doit = false;
		} else if (keyEvent.keyCode == SWT.ARROW_LEFT) {
			
			int pos = text.getCaretPosition();
			
			if (pos > 0) {
				// Ctrl+Left scans back to the start of the word before the caret, e.g. in "ab cd"
				// with the caret at 5 it stops at 3; with no space before it the result is 0.
				if ((keyEvent.stateMask & SWT.CTRL)!= 0) {
					char[] chars = text.getText().toCharArray();
					boolean needNext = false;
					int found = -1;
					for (int i=pos-1; i>=0; i--) {
						switch (chars[i]) {
						case ' ':;
						case '\t':;
						case '\n':;
						case '\r':
							if (needNext == true)
								found = i+1;
							break;
						default:
							needNext = true;
							break;
						}
						if (found > 0) break;
					}
					if (found < 0) {
						found = 0;
					}
					editor.setSelectedColumn(found);
				} else {
					// With the override mark the text offset is one ahead of the data column, so
					// one more is subtracted.
					if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi

					 	if(text.getText().startsWith("\u202D")) //visual bidi
					 		editor.setSelectedColumn(pos -2);
					 	else
					 		editor.setSelectedColumn(pos -1);
					}
					else {
					editor.setSelectedColumn(pos -1);
					}
				}	
			} else {
				keyEvent.doit = false;
			}
			
			// At offset 0 the caret moves to the end of the cell to the left; columns 0 and 1 have
			// no cell to their left here.
			if (pos == 0) {
				if (column > 1) {
					viewer.editElement(viewer.getElementAt(table.getSelectionIndex()), column - 1);
					Text t = ((FieldCellEditor)(viewer.getCellEditors())[column - 1]).getText();
					t.setSelection(t.getText().length());
					keyEvent.doit = false;
				}
			}
			
		} else if (keyEvent.keyCode == SWT.ARROW_RIGHT) {
			int textLength = text.getText().length();
			int pos = text.getCaretPosition();
			
			// At the last record column only the edge flag is reported and the caret is not
			// advanced.
			if ((pos +1) == editor.getSessionProperties().getMaxRECL()) {
				editor.setSelectedColumn(pos, true);
			} else {
				if (pos < textLength) {
					// Ctrl+Right skips the current word and the spaces after it, e.g. in "ab cd"
					// from 0 it stops at 3; when no next word exists the text end is used and
					// flagged as the edge.
					if ((keyEvent.stateMask & SWT.CTRL)!= 0) {
						boolean skipFirstSpace = true;
						boolean skipChars = true;
						char[] chars = text.getText().toCharArray();
						int found = -1;
						for (int i=pos; i<textLength; i++) {
							switch (chars[i]) {
							case ' ':;
							case '\t':;
							case '\n':;
							case '\r':
								if (skipFirstSpace == false) skipChars = false;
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
						
						boolean reachedAtEdge = true;
						if (found != textLength) {
							reachedAtEdge = false;
						}
						editor.setSelectedColumn(found,reachedAtEdge);
					} else {
						if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi

						 	if(text.getText().startsWith("\u202D")) //visual bidi
						 		editor.setSelectedColumn(pos);
						 	else
						 		editor.setSelectedColumn(pos + 1);
						}
						else {
							editor.setSelectedColumn(pos + 1);
						}
					}	
				} else {
					keyEvent.doit = false;
				}
			}
			
			// At the text end the caret moves to the next cell of the same row when the viewer is
			// a formatted page viewer.
			if (pos == textLength) {
				if (viewer instanceof FormattedPageTableViewer) {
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
			// End places the caret one past the text when room is left. E.g. a 10-character text
			// with a max of 80 reports column 10 without edge; an 80-character text reports 79 at
			// the edge.
			int textLen = text.getText().length();
			boolean reachedEdge = true;
			if (textLen <editor.getSessionProperties().getMaxRECL()) {
				textLen++;
				reachedEdge = false;
			}
			text.setSelection(textLen);
			
			if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi

			if(text.getText().startsWith("\u202D")) //visual bidi
				textLen--;
			}
			editor.setSelectedColumn(textLen-1,reachedEdge);
		} else if (keyEvent.keyCode == SWT.PAGE_UP || keyEvent.keyCode == SWT.PAGE_DOWN) {
			keyEvent.doit = false;
		} else if (keyEvent.keyCode >= SWT.F1 && keyEvent.keyCode <= SWT.F20) {
			return;
		} else if (keyEvent.keyCode == SWT.TAB) {
			return;
		} else if (keyEvent.character == SWT.CR) {
			if (readOnly) {
				deactivate();
			} else if (!isValueValid()){
				keyEvent.doit = true;
			}
		} else if (this.readOnly) {
			keyEvent.doit = false;
		} else if (keyEvent.keyCode == SWT.DEL) {
			
			/*
			 * at the end of the text there is nothing to delete
			 */
			if (text.getCaretPosition() == text.getText().length())
				keyEvent.doit = false;
			else {
				ModifyStep ms = new ModifyStep();
				ms.setColumn(text.getSelection().x);
				ms.setEventType(ModifyStep.ModifyType.delete);
				ms.setSelectedLength(text.getSelectionCount());
				modifiedList.add(ms);
			}
			int pos = text.getCaretPosition();
			
			if(AlphaNumericDataTypeConverter.getInstance().isBidiVisual() && text.getText().startsWith("\u202D"))
        		pos--;
			
			editor.setSelectedColumn(pos);

		} else if (keyEvent.keyCode == SWT.BS) {
			// Backspace at offset 0 is blocked; otherwise the reported column is one left of the
			// caret, minus the mark if present.
			if (text.getCaretPosition() == 0)
				keyEvent.doit = false;
			else {
				ModifyStep ms = new ModifyStep();
				ms.setColumn(text.getSelection().x);
				ms.setEventType(ModifyStep.ModifyType.backspace);
				ms.setSelectedLength(text.getSelectionCount());
				modifiedList.add(ms);
				int pos = text.getCaretPosition();
				pos= pos -1;

				
				if(AlphaNumericDataTypeConverter.getInstance().isBidiVisual() && text.getText().startsWith("\u202D")) //visual bidi
	        		pos--;
				
				editor.setSelectedColumn(pos);
			}
		} else if (Character.isDefined(keyEvent.character)){
			Object obj = table.getSelection()[0].getData();
			int textLimit = text.getTextLimit();
			// A maximum text limit on a record row is replaced by the length of this column's
			// field value; on a field row the field's length is used, or the symbol's length when
			// no length is set.
			if (textLimit == Text.LIMIT-1 && obj instanceof HexRecordWrapper) {
				if (column == 1 || column <= 0) {
					//record position
				} else {
					RecType rec = ((HexRecordWrapper)obj).getRecord();
					textLimit = ((FieldType) rec.getField().get(column - 1)).getValue().length();
				}
			} else if (obj instanceof HexFieldWrapper) {
				textLimit = ((HexFieldWrapper)obj).getField().isSetLen() ? ((HexFieldWrapper)obj).getField().getLen() :
					((HexFieldWrapper)obj).getField().getSymbol().getLength();
			}
	
			int pos = text.getCaretPosition();
			
			// Typing at or past the limit without a selection is blocked and the last allowed
			// column reported at the edge.
			if (pos >= textLimit && text.getSelectionCount() == 0 ) {
				editor.setSelectedColumn(textLimit-1, true);
				keyEvent.doit = false;
				return;
			}
			if (isOverWriteMode()){
				boolean displayable = isDisplayableCharacter(keyEvent.character);

				//without a selection, select the next char to be overwritten
				if (text.getSelectionCount()==0 && displayable) {
					text.setSelection(pos, pos+1);
				}
				if (text.getSelectionCount() <= 1) {
					if(displayable) {
						int rangeFrist = text.getSelection().x;
						if (AlphaNumericDataTypeConverter.getInstance().isBidiVisual()) { //visual bidi

							if(text.getText().startsWith("\u202D")) //visual bidi
								rangeFrist--;
						}
						if (rangeFrist +1 ==  editor.getSessionProperties().getMaxRECL()) {
							editor.setSelectedColumn(rangeFrist,true);
						} else {
							editor.setSelectedColumn(rangeFrist+1);
						}
					}
				} else {
					//treat it as the insert
					if (text.getSelectionCount()>1 && displayable) {
						ModifyStep ms = new ModifyStep();
						ms.setColumn(pos);
						ms.setEventType(ModifyStep.ModifyType.insert);
						ms.setSelectedLength(text.getSelectionCount());
						modifiedList.add(ms);
						editor.setSelectedColumn(text.getSelection().x + 1);
					}				
				}
	
			} else {
				// A full field in insert mode makes room by dropping one trailing space; without
				// one the key is blocked.
				if (text.getSelectionCount() == 0
						&& textLimit <= text.getText().length()) {
	
					if (text.getText().endsWith(" ")) {//$NON-NLS-1$
						String current = text.getText();
						text.setText(current.substring(0,current.length()-1));
						text.setSelection(pos);
						keyEvent.doit = true;
					} else {
						keyEvent.doit = false;
					}
				}
	
				if (keyEvent.doit && isDisplayableCharacter(keyEvent.character)) {
					
					ModifyStep ms = new ModifyStep();
					ms.setColumn(text.getSelection().x);
					ms.setEventType(ModifyStep.ModifyType.insert);
					ms.setSelectedLength(text.getSelectionCount());
					modifiedList.add(ms);
					
					if (text.getSelectionCount() == 0) {
						if ((pos +1) == editor.getSessionProperties().getMaxRECL()) {
							editor.setSelectedColumn(pos,true);
						} else {
							editor.setSelectedColumn(pos + 1);
						}
					} else if (text.getSelectionCount() == 1){
						int rangeFrist = text.getSelection().x;
						if ((rangeFrist +1) == editor.getSessionProperties().getMaxRECL()) {
							editor.setSelectedColumn(rangeFrist, true);
						} else {
							editor.setSelectedColumn(rangeFrist +1 );
						}
					} else {
						editor.setSelectedColumn(text.getSelection().x + 1);
					}
				}
			}
		}
	
		// Only keys that still go ahead and change text mark the editor dirty.
		if (keyEvent.doit
				&& (keyEvent.character == SWT.DEL || (keyEvent.character == SWT.BS) || isDisplayableCharacter(keyEvent.character)))
			editor.setDirtyFlag(true);
	
		// The superclass handles Escape and Enter to cancel or apply; read-only cells skip it.
		if (!readOnly) {
			super.keyReleaseOccured(keyEvent);
		}
	}
	
	/**
	 * True for printable ASCII 0x20 to 0x7E and for any character above 0xFF; control characters
	 * and 0x7F to 0xFF give false, e.g. 'A' is true and 0x0A false.
	 */
	private boolean isDisplayableCharacter(char ch) {
		if (ch > 0x00FF)
			return true;
		else if (ch < 0x0020)
			return false;
		else if (ch < 0x007F)
			return true;
	
		return false;
	}
	
	public void performCopy() {
	
		if (isCopyEnabled()) {
			text.copy();
		}
	}
	
	public void performCut() {
	
		if (isCutEnabled()) {
			text.cut();
		}
	}
	
	public void performDelete() {
	
		// With no selection only the character after the caret is removed, and only when the caret
		// is before the last character.
		if (isDeleteEnabled()) {
			if (text.getSelectionCount() > 0) {
				text.insert(""); //$NON-NLS-1$
			} else {
				int pos = text.getCaretPosition();
				if (pos < text.getText().length() -1) {
					text.setSelection(pos, pos+1);
					text.insert(""); //$NON-NLS-1$
				}
			}
		}
	}
	
	/**
	 * A missing or other kind of validator accepts every value; otherwise the validator's message
	 * becomes the error message, and null or empty means valid.
	 */
	protected boolean isCorrect(Object value) {
	
		if (getValidator() == null
				|| !(getValidator() instanceof ICellEditorElementValidator))
			return true;
	
		if (table.getSelection() == null)
			return true;
	
		TableItem item = table.getSelection()[0];
	
		setErrorMessage(((ICellEditorElementValidator) getValidator()).isValid(
				item, value));
		if (getErrorMessage() == null || getErrorMessage().equals("")) //$NON-NLS-1$
			return true;
	
		return false;
	}
	
	public void performPaste() {
	
		if (isPasteEnabled()) {
			text.paste();
		}
	}
	
	public void performSelectAll() {
	
		if (isSelectAllEnabled()) {
			text.selectAll();
		}
	}
	
	public boolean isCopyEnabled() {
	
		return true;
	}
	
	public boolean isCutEnabled() {
	
		if (readOnly)
			return false;
	
		return true;
	}
	
	public boolean isDeleteEnabled() {
	
		if (readOnly)
			return false;
	
		return true;
	}
	
	public boolean isPasteEnabled() {
	
		if (readOnly)
			return false;
	
		return true;
	}
	
	public boolean isSelectAllEnabled() {
		return true;
	}
	
	public void setOverwriteMode(boolean isOverwriteMode) {
		this.isOverwriteMode = isOverwriteMode;
	}
	
	/**
	 * Reads the mode from the editor, not from the field set by setOverwriteMode.
	 */
	public boolean isOverWriteMode() {
		return editor.isOverwriteMode();
	}
	
	/**
	 * Free room for new text: the text limit minus the length after dropping trailing spaces
	 * beyond index, e.g. "AB  " with limit 10 and index 1 gives 8.
	 */
	protected int insertHelp (int index) {
		
		String content = text.getText();
		
		int end = content.length();
		while (end > index && content.charAt(end-1) == ' ') end--;
		
		return text.getTextLimit() - end;
	}
	
	/**
	 * Rejected on read-only cells or when the added length exceeds the free room; afterwards the
	 * inserted text is left selected.
	 */
	public boolean insert(String insertion) {
		if (readOnly) {
			return false;
		}
		Point sel = text.getSelection();
		int remove = insertion.length() - text.getSelectionCount();
		if (remove > insertHelp(sel.y)) {
			return false;
		}
		String newString  = new StringBuilder(text.getText(0, sel.x - 1))
				.append(insertion).append(text.getText(sel.y, text.getText().length() - remove))
				.toString();
		text.setText(newString);
		sel.y = sel.x + insertion.length();
		text.setSelection(sel);
		return true;
	}
	
	public void propertyChanged(Object source, int propId) {
		
		// 2050: overwrite mode property of the formatted editor
		if (2050 == propId && source instanceof FormattedDataEditor) {
			setOverwriteMode(((FormattedDataEditor)source).isOverwriteMode());
		}
		
	}

		public Text getText() {
			return text;
		}

	public Control getControl() {
		return mainControl;
	}

	/**
	 * Returns the live list, which the next activate clears.
	 */
	public List<ModifyStep> getModifiedList() {
		return modifiedList;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
