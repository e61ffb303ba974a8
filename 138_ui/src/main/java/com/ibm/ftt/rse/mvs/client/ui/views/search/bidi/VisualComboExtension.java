package com.ibm.ftt.rse.mvs.client.ui.views.search.bidi;

import com.ibm.bidiTools.bdlayout.BidiFlag;
import com.ibm.bidiTools.bdlayout.BidiFlagSet;
import com.ibm.bidiTools.bdlayout.BidiText;

import java.text.MessageFormat;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.BidiUtil;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;

/**
 * Extension to SWT Combo Editor Cell to use Logical order with the 
 * bidi package (com.ibm.bidiTools.bdlayout)
 * 
 */

public class VisualComboExtension extends CellEditor  {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	//Unicode characters for Left to Right Override and Right to Left Override
	public static final String LRO = "\u202D";
	public static final String RLO = "\u202E";

	// Style bits in SWT Combo Editor cell that don't apply in this extension
	public static final int BIDI_OFF =          0;
	public static final int BIDI_RTL =          1<<1;
	public static final int BIDI_VISUAL =       1<<2;
	public static final int BIDI_SHAPING =      1<<3;
	public static final int BIDI_SYMSWAP =      1<<4;
	public static final int BIDI_NUMSWAP =      1<<5;
	public static final int INITIALLY_EMPTY =   1<<22;  // initially empty regardless of input
	public static final int PREV_VISUAL_STYLE = 1<<28;  // visual input
	public static final int SYMSWAP_STYLE =     1<<29;  // initial input for symswap
	public static final int NUMSWAP_STYLE =     1<<30;  // initial number swap to hindi
	public static final int ON_TOP_STYLE =      1<<31;  // no delimiter characters, no reversal

	private static final int defaultStyle = SWT.SINGLE;

	// SWT Combo Editor Cell
	protected Combo text;

	//listeners for changes in state of Cell for copy, cut, delete, selectall, modify
	private ModifyListener modifyListener;
	private ListenerList stateChangeListeners;
	private SelectionAdapter selectionAdapter;
	private KeyAdapter keyAdapter;
	private TraverseListener traverseListener;
	private MouseAdapter mouseAdapter;
	private FocusAdapter focusAdapter;

	//state for cut, copy, delete, selectAll
	private boolean isSelection = false;
	private boolean isDeleteable = false;
	private boolean isSelectable = false;

	private Listener listener;
	
	//textLength for monitoring when character is added/removed, for caret placement when auto-push is on
	//and for update of arabic shaping
	int textLength;
	
	boolean isFirstChar;
			
	//push/reverse/auto-push state
	boolean pushOn;
	boolean autoPushOn;
	boolean autoPushTmp; //should the automatic push be on when a field is selected
	boolean isFieldReversed;

	//hindi/arabic swap
	boolean hindiOn;
	boolean hindiTmp;
	
	//push state start, end and caret position
	int pushStart = -1;
	int pushEnd = -1;
	int pushCaret = -1;
	
	//initial orientation for reversal on/off
	int initialOrientation = BIDI_OFF;
	
	int PUSH_ON = 1;
	int PUSH_OFF = -1;
	int PUSH_CONT = 0;
	
	//initial symbol and number swap
	boolean symSwap;
	boolean numSwap;

	//no delimiter characters, no reversal
	boolean onTop;
	boolean preVisual;
	
	//symbols already swapped in the input
	boolean preSymSwap;
	
	//OS is GTK
	boolean isGTK = SWT.getPlatform().equalsIgnoreCase("gtk");
	
	//Sending arabic numbers when Hindi mode on GTK platform
	boolean hindiGTK = false;
	
	//boolean indicating if this is being used as an editor attached to a combo
	//or a stand-alone editor
	boolean isAttached = false;
	
	
	/**
	 * Default CellEditor constructor.<br>
	 */
	public VisualComboExtension() {
		setStyle(defaultStyle);
	}

	/**
	 * Code added to accept combo editor parent
	 * @param parent
	 */
	public VisualComboExtension(Composite parent) {
		this(parent, null, defaultStyle);
	}

	/**
	 * Code added to accept combo editor parent and style bits
	 * @param parent - parent of combo editor
	 * @param style - local style bits
	 */
	public VisualComboExtension(Composite parent, int style) {
		this(parent, null, style | INITIALLY_EMPTY);
	}

	/**
	 * Cell Editor Combo constructor for preloaded combo (when initialEdit invoked)
	 * @param parent - parent of combo editor
	 * @param control - already loaded combo widget
	 * @param style - local style bits
	 */
	public VisualComboExtension(Composite parent, Combo control, int style) {
		super(parent, style | SWT.SINGLE);
		this.text = control;
		if (control != null) {
			this.isAttached = true;
		}
		boolean isRTL = (getStyle() & SWT.RIGHT_TO_LEFT) != 0;
		if ( (style & ON_TOP_STYLE) != 0) {
			setStyle(ON_TOP_STYLE | (isRTL ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT));
		}
		if ( (style & PREV_VISUAL_STYLE) != 0) {
			setStyle(PREV_VISUAL_STYLE | (isRTL ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT));
		}
	}
	
	/**
	 * Sets the style of the cell editor
	 *
	 * @param style the style bits
	 */	
	public void setStyle (int style) {
		boolean newOrient = (style & SWT.RIGHT_TO_LEFT) != 0;
		int newStyle = (getStyle() & ~(SWT.RIGHT_TO_LEFT | SWT.LEFT_TO_RIGHT)) | (newOrient ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT);
		if ((style & SYMSWAP_STYLE) !=0) {
			symSwap = true;
			preSymSwap = symSwap;
		}
		if ((style & NUMSWAP_STYLE) !=0) numSwap = true;
		if ((style & ON_TOP_STYLE) != 0) {
			onTop = true;
		}
		if ((style & PREV_VISUAL_STYLE) != 0) {
			preVisual = true;
			preSymSwap = !symSwap;
		}
		//clear the extension-only style bits
		newStyle = newStyle & ~(INITIALLY_EMPTY | PREV_VISUAL_STYLE | SYMSWAP_STYLE | NUMSWAP_STYLE | ON_TOP_STYLE);
		super.setStyle(newStyle);
		if (text != null) {
			text.setOrientation(newOrient ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT);
		}
	}
	
	/** Check for arabic characters 
	* @param input String to check for arabic characters
	* @return True when arabic characters found
	*/
	private boolean findArabicChars(String input)
	{
		char[][] range = {{'\u0621','\u0652'},{'\uFE70','\uFEFF'}};
		for (int i = 0; i < input.length(); i++) {
			if ((input.charAt(i) >= range[0][0] && input.charAt(i) <= range[0][1]) || 
					(input.charAt(i) >= range[1][0] && input.charAt(i) <= range[1][1]))
				return true;
		}
		return false;
	}
	
	/** Add Property Change Listener interface to Extended Combo
	* @param listener
	*/
	
	public void addPropertyChangeListener(IPropertyChangeListener listener){
		if (stateChangeListeners == null) {
			stateChangeListeners = new ListenerList();
		}
		stateChangeListeners.add(listener);
	}
	
	/** Remove Property Change Listener interface on Extended Combo
	* @param listener
	*/
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (stateChangeListeners == null) {
			return;
		}
		stateChangeListeners.remove(listener);
	}	

	/**
	 * Actions are being performed on the editor - what is being done to the combo editor string?
	 */
	private void checkDeleteable() {
		boolean oldIsDeleteable = isDeleteable;
		isDeleteable = isDeleteEnabled();
		if (oldIsDeleteable != isDeleteable) {
			fireEnablementChanged(DELETE);
		}
	}

	private void checkSelectable() {
		boolean oldIsSelectable = isSelectable;
		isSelectable = isSelectAllEnabled();
		if (oldIsSelectable != isSelectable) {
			fireEnablementChanged(SELECT_ALL);
		}
	}
	
	private void checkSelection() {
		boolean oldIsSelection = isSelection;
		isSelection = getSelectionCount() > 0;
		if (oldIsSelection != isSelection) {
			fireEnablementChanged(COPY);
			fireEnablementChanged(CUT);
		}
	} // private void checkSelection

	/**
	 * Creates the combo control, or hooks the listeners into the attached combo
	 * @param parent - parent of combo editor
	 * @return the combo control
	 */
	protected Control createControl(Composite parent) {
		if ((getStyle() & INITIALLY_EMPTY) != 0 && text == null) {
			int newStyle = getStyle() & ~INITIALLY_EMPTY;
			setStyle(newStyle);
			return null;
		}
		if (text == null) {
			isAttached = true;
			text = new Combo(parent, getStyle());
		} else if (!isAttached) {
			isAttached = true;
		}
		selectionAdapter = new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				handleDefaultSelection(e);
			}
		};
		text.addSelectionListener(selectionAdapter);
		keyAdapter = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				keyReleaseOccured(e);
				if (getControl() != null && !getControl().isDisposed()) {
					checkSelection();
					checkDeleteable();
					checkSelectable();
				}
			}

			public void keyReleased(KeyEvent e) {
				keyReleaseOccured2(e);
			}
		};
		text.addKeyListener(keyAdapter);
		traverseListener = new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if ((e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN) && !onTop) {
					e.doit = false;
					if (e.detail == SWT.TRAVERSE_RETURN && isFieldReversed) {
						//pad the reversed field with blanks up to the width of the control
						GC gc = new GC(text);
						int textWidth = gc.textExtent(text.getText()).x;
						int offsetForEdit = gc.textExtent(" ").x;
						gc.dispose();
						int controlWidth = text.getSize().x - offsetForEdit;
						int addWidth = offsetForEdit;
						if (textWidth < controlWidth) {
							StringBuffer buf = new StringBuffer(text.getText());
							for (; textWidth + addWidth < controlWidth; addWidth += offsetForEdit) {
								buf.append(" ");
							}
							text.setText(buf.toString());
						}
					}
				}
			}
		};
		text.addTraverseListener(traverseListener);
		mouseAdapter = new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				checkSelection();
				checkDeleteable();
				checkSelectable();
				Point p = text.getSelection();
				//keep the selection behind the direction marker
				if (getCharCount() > 1 && p.x < 1) {
					setSelection(1, Math.max(1, p.y));
				}
				if (pushOn) {
					if (p.x >= pushStart && p.y <= pushEnd) {
						if (p.x != pushCaret || p.y != pushCaret) {
							pushCaret = getCaretPosition();
						}
					} else {
						setPush(false);
					}
				}
			}
		};
		text.addMouseListener(mouseAdapter);
		focusAdapter = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				int pos = text.getSelection().x;
				if (pos == 0) {
					setSelection(1, 1);
				}
			}
		};
		text.addFocusListener(focusAdapter);
		text.setFont(parent.getFont());
		text.addModifyListener(getModifyListener());
		return text;
	}

	/**
	 * The <code>TextCellEditor</code> implementation of 
	 * this <code>CellEditor</code> framework method returns
	 * the text string.
	 *
	 * @return the text string
	 */
	protected Object doGetValue() {
		// The control text always begins with one LRO or RLO marker character, so text of length 0
		// or 1 holds no user data and yields an empty value.
		String txt = text.getText();
		String res = txt;
		boolean isRTL = (initialOrientation & SWT.RIGHT_TO_LEFT) != 0;
		if (txt.length() <= 1) return "";
		// When the field is reversed the stored text is in reverse order, so it is inverted back,
		// with bracket pairs mirrored, before being returned.
		if (!isFieldReversed) res = txt.substring(1);
		else res = invertText(txt.substring(1));
		// Right-to-left values get their symmetric characters swapped back unless the input
		// already came with symbols swapped.
		if (isRTL && !preSymSwap) res = doSymSwap(res);
		if (isRTL && numSwap && !preVisual) res = doNumSwap(res);
		return res;
	}

	protected void doSetFocus() {
		if (text != null) {
			int charCount = getCharCount();
			if (charCount > 1) {
				setSelection(1, charCount);
			}
			text.setFocus();
			checkSelection();
			checkDeleteable();
			checkSelectable();
		}
	}

	protected void doSetValue(Object value) {
		Assert.isTrue(text != null && (value instanceof String));
		
		// The modify listener is removed while the text is replaced, so setText below does not
		// re-enter editOccured or call doSetValue again through the listener.
		text.removeModifyListener(getModifyListener());
		boolean isRTL = (getStyle() & SWT.RIGHT_TO_LEFT) != 0;
		String prefix = (getStyle() & SWT.RIGHT_TO_LEFT) != 0 ? RLO : LRO;
		String editText = (isRTL && !preSymSwap) ? doSymSwap((String) value) : (String) value;
		if (preVisual) {
			// Pre-visual input is taken to carry its own leading marker, which is always dropped;
			// a value of one character or less becomes empty.
			if (editText.length() > 1) editText = editText.substring(1);
			else editText = "";
		} else {
			// A logical value may already carry a direction marker; it is stripped so that exactly
			// one prefix is added below.
			if (editText.startsWith(LRO) || editText.startsWith(RLO)) editText = editText.substring(1);
		}
		if (isRTL && numSwap && !preVisual) editText = doNumSwap(editText);
		// The direction marker is always written as the first character; other methods treat
		// position 1 as the first user position.
		text.setText(prefix + editText);
		textLength = getCharCount();
		// The caret starts at the end of the text, after the marker.
		text.setSelection(new Point(textLength, textLength));
		setAutoPush(true,false);  //editor gets focus, on selection of field, an auto-push activates where appropriate
		text.addModifyListener(getModifyListener());
		notifyStateChangeListeners();
	}

	
	protected void editOccured(ModifyEvent e) {
		String value = text.getText();
		int charCount = getCharCount();
		// The same as charCount; it is compared against textLength, the length seen on the
		// previous modify event.
		int newTextLength = getCharCount();
		int oldTextLength = textLength;
		
		if (pushOn) {
			// Text grew while in push mode, so the push region widens by the number of inserted
			// characters and the caret stays at the push point.
			if (newTextLength >= textLength) {
				pushEnd += newTextLength - textLength;
				setSelection(pushCaret,pushCaret);
			}
			// After a deletion the push end and caret are clamped to the new length; push mode
			// ends if the text no longer reaches the push start.
			if (charCount < pushEnd) {
				pushEnd = charCount;
			}
			if (charCount < pushCaret) {
				pushCaret = charCount;
			}
			if (charCount < pushStart) {
				setPush(false);
			}
		}
		if(pushOn) setSelection(pushCaret,pushCaret);
		else if (hindiGTK && (newTextLength > textLength)) {
			Point p = text.getSelection();
			if (p.x == 0) p.x++;
			setSelection(p.x+1,p.x+1);
			hindiGTK = false;
		}
		//Remember the new length of text to compare with the previous one
		textLength = newTextLength;
		if (charCount > 1) {
			// Arabic shaping runs only when the length changed, and wasModified keeps the nested
			// modify event caused by setText here from shaping a second time.
			if (findArabicChars(value) && oldTextLength != textLength) {
				if (!wasModified) {
					wasModified = true;
					Point p = text.getSelection();
					// The shaping index is the push caret in push mode, otherwise the character
					// just before the caret.
					int index = pushOn ? pushCaret : (p.x-1);
					BidiShape bidiShape = new BidiShape();
					String newText = bidiShape.ara_type(index, text.getText(), (getStyle() & SWT.RIGHT_TO_LEFT) != 0);
					text.setText(newText);
					text.setSelection(p);
					wasModified = false;
				} else wasModified = false; 
			}
		}
		// Validation skips the leading direction marker.
		Object typedValue = value.length() > 1 ? value.substring(1) : value;
		boolean oldValidState = isValueValid();
		boolean newValidState = isCorrect(typedValue);
		if (typedValue == null && newValidState) {
			Assert.isTrue(false, "Validator isn't limiting the cell editor's type range");
		}
		if (!newValidState) {
			// try to insert the current value into the error message.
			setErrorMessage(MessageFormat.format(getErrorMessage(),
				new Object[] { value }));
		}
		valueChanged(oldValidState, newValidState);
	}

	/* (non-Javadoc)
	 * Method declared on CellEditor.
	 */
	 public LayoutData getLayoutData() {
		return new LayoutData();
	 }
	 
	private ModifyListener getModifyListener() {
		if (modifyListener == null) {
			modifyListener = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					String prefix = ((getStyle() & SWT.RIGHT_TO_LEFT) != 0) ? RLO : LRO;
					// Text set from outside without the current direction prefix is normalized
					// through doSetValue; text that has it is a user edit.
					if (!((Combo)e.widget).getText().startsWith(prefix)) {
						doSetValue(((Combo)e.widget).getText());
					} else {
						editOccured(e);
						notifyStateChangeListeners();
					}
				}
			};
		}
		return modifyListener;
	}

	protected void handleDefaultSelection(SelectionEvent event) {
		// same with enter-key handling code in keyReleaseOccured(e);
		fireApplyEditorValue();
		deactivate();
		markDirty();
	}
	
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		int pos = getCaretPosition();
		if (keyEvent.character == '\r') { // Return key
			if (text != null && !text.isDisposed() && (text.getStyle() & SWT.MULTI) != 0) {
				if ((keyEvent.stateMask & SWT.CTRL) != 0) {
					super.keyReleaseOccured(keyEvent);
				}
			}
			return;
		}
		boolean isRTL = (getStyle() & SWT.RIGHT_TO_LEFT) != 0;
		// Backspace, or an arrow key moving toward the start, at position 1 would reach the
		// direction marker, so the key is cancelled; a selection is still deleted.
		if (((keyEvent.character == '\b' && !pushOn) || (keyEvent.keyCode == SWT.ARROW_LEFT && !isRTL) || (keyEvent.keyCode == SWT.ARROW_RIGHT && isRTL)) && pos == 1) { //do not move or delete before the direction marker
			if (keyEvent.character == '\b' && getSelectionCount() > 0) insert("");
			keyEvent.doit = false;
		} else if (keyEvent.character == '\b' && pushOn) {  // BackSpace key			
			if (getSelectionCount() == 0) {
				if (pos < getCharCount()) {
					setSelection(pos+1,pos+1);
					if ( pos < pushEnd) pushEnd--;
				} else {
					keyEvent.doit = false;
				}
			}
		} else if (keyEvent.character == '\u007f' && pushOn) {  // Del key
			if (getSelectionCount() == 0) {
				if (pos > 1) { //keep the direction marker in push mode
					setSelection(pos-1,pos-1);
					if ( pos > pushStart) pushEnd--;
				} else {
					keyEvent.doit = false;
				}
			}
		} else if (keyEvent.keyCode == SWT.HOME) {
			// Home moves to position 1, just after the marker, and leaves push mode when the push
			// region does not start there.
			if (pushStart > 1) setPush(false);
			setSelection(1,1);
			keyEvent.doit = false;
		} else if (keyEvent.keyCode == SWT.END && pushOn) {
			setPush(false);
		} else if (keyEvent.keyCode == SWT.ARROW_LEFT && pushOn) {
			// Arrow keys inside the push region move the push caret, with the direction flipped
			// for right-to-left; stepping past the region edge ends push mode.
			if ((!isRTL && pos == pushStart) || (isRTL && pos == pushEnd)) {
				setPush(false);
			} else {
				if (isRTL) {
					pushCaret++;
				} else {
					pushCaret--;
				}
			}
		} else if (keyEvent.keyCode == SWT.ARROW_RIGHT && pushOn) {
			if ((!isRTL && pos == pushEnd) || (isRTL && pos == pushStart)) {
				setPush(false);
			} else {
				if (isRTL) {
					pushCaret--;
				} else {
					pushCaret++;
				}
			}
		} else if (keyEvent.keyCode == SWT.NUM_LOCK) {
			// On GTK, Ctrl counts as a push modifier together with Shift; elsewhere Ctrl must not
			// be held. Alt with this key toggles field reversal instead.
			if (((keyEvent.stateMask & (SWT.SHIFT | (isGTK ? SWT.CTRL : 0))) != 0) && ((keyEvent.stateMask & (SWT.ALT |(isGTK ? 0 : SWT.CTRL))) == 0)) {
				if (!autoPushOn) setPush(true);
				keyEvent.doit = false;
				return;
			} else if (((keyEvent.stateMask & (SWT.ALT)) != 0) && ((keyEvent.stateMask & (SWT.SHIFT | SWT.CTRL)) == 0)) {
				setFieldReverse(!isFieldReversed);  
				keyEvent.doit = false; 
				return;
			}
		} else if (keyEvent.keyCode == SWT.KEYPAD_DIVIDE) {
			// The same modifier rules: the Shift form ends push mode, the Alt form toggles
			// auto-push.
			if (((keyEvent.stateMask & (SWT.SHIFT | (isGTK ? SWT.CTRL : 0))) != 0) && ((keyEvent.stateMask & (SWT.ALT |(isGTK ? 0 : SWT.CTRL))) == 0)) {
				endPush();
				keyEvent.doit = false;
				return;
			} else if (((keyEvent.stateMask & (SWT.ALT)) != 0) && ((keyEvent.stateMask & (SWT.SHIFT | SWT.CTRL)) == 0)) {
				setAutoPush(!autoPushOn,!isGTK);
				keyEvent.doit = false;
				return;
			}
		} else if (keyEvent.keyCode == SWT.KEYPAD_MULTIPLY) {
			// Alt alone with this key toggles Hindi digits; the caret is then kept off the marker.
			if (((keyEvent.stateMask & (SWT.ALT)) != 0) && ((keyEvent.stateMask & (SWT.SHIFT | SWT.CTRL)) == 0)) {
				setHindi(!hindiOn,!isGTK);
				keyEvent.doit = false;
				if (!pushOn && pos == 0) {
					setSelection(1,1);
				}
				return;
			} 
		} 
		if (keyEvent.character >= ' ' && keyEvent.character != SWT.DEL) {
			if ( (keyEvent.stateMask & (SWT.CTRL | SWT.ALT)) == 0) {
			int countSelected = getSelectionCount(); 
			Point p = text.getSelection(); //for shift-left, shift-right on substring before push selectStart, selectEnd ignored by push
			// With auto-push on, typing a character from the opposite script starts push mode and
			// typing one from the same script ends it.
			if (autoPushOn) {
				int ret = inRegion(keyEvent.character, isRTL);
				if (ret == PUSH_ON) {
					setPush(true);
				} else if (ret == PUSH_OFF) {
					endPush();
				}
			}
			if (pushOn) {
				if (countSelected > 0) { //For delete, replace, paste, this processing needed
					// Typing over a selection replaces it, so the push end shrinks by the
					// selection length less the one new character, and the caret goes to the start
					// of the replaced range.
					pushEnd-=(countSelected-1); 
					pushCaret = Math.max(p.x,1); //always push caret back to beginning of replace
					pushStart = Math.min(pushStart,1);
				}
			}
			// Outside GTK, when the keyboard language does not match the field direction, bracket
			// characters are mirrored and inserted through the clipboard instead of the key.
			if (!SWT.getPlatform().equalsIgnoreCase("gtk") && ((isRTL && BidiUtil.getKeyboardLanguage() == BidiUtil.KEYBOARD_NON_BIDI)
					|| (!isRTL && BidiUtil.getKeyboardLanguage() == BidiUtil.KEYBOARD_BIDI)) 
					&& (keyEvent.character != internalSwap(keyEvent.character))) {
				insert(""+internalSwap(keyEvent.character));  //if switching keyboards on windows, ignore keystroke, reswap and send
				keyEvent.doit = false;  //data back to the control
			} else if ( (keyEvent.character != hindiArabicSwap(keyEvent.character,hindiOn))) { //if the hindi-arabic keys need to be swapped, do so and send to control
				if (isGTK) hindiGTK = true;
				insert(""+hindiArabicSwap(keyEvent.character,hindiOn));
				keyEvent.doit = false;
			} 
		} 
		}
		//keep the selection behind the direction marker
		if ( getSelectionCount() > 0) {
			Point p = text.getSelection();
			if(p.x == 0) {
				if (p.y == 0) 
					setSelection(p.x + 1, p.y + 1);
				else 
					setSelection(p.x + 1, p.y);
			}
		}
		super.keyReleaseOccured(keyEvent);
		
	}

	protected void keyReleaseOccured2(KeyEvent keyEvent) {
		if( getControl() == null || getControl().isDisposed()) {
			return;
		}
		Point p = text.getSelection();
		//keep the selection behind the direction marker
		if(p.x == 0 && getCharCount() > 1){
			if (p.x == p.y)
				setSelection(p.x + 1, p.y + 1);
			else
				setSelection(p.x + 1, p.y);
		}
		
		//keep the caret at the push position
		if (pushOn && getSelectionCount() == 0)  {
			setSelection(pushCaret, pushCaret);
		}
	}
	
	public void performDelete() {
		if (getSelectionCount() > 0) {
			insert("");
		} else {
			int pos = getCaretPosition();
			// Deletes the one character after the caret; at the end of the text nothing is
			// deleted.
			if (pos < getCharCount()) {  //nothing to delete when caret is at the end
				setSelection(pos, pos+1);
				insert("");
			}
		}
		checkSelection();
		checkDeleteable();
		checkSelectable();
	}

	public void performSelectAll() {
		int charCount = getCharCount();
		if (charCount > 1) {
			// Select all starts at 1 so the marker is never selected or deleted.
			setSelection(1,charCount);
		}
		checkSelection();
		checkDeleteable();
	}

	/**
	 * Turn the push mode on and off
	 * @param push - if true, turns push mode on
	 */
	public void setPush(boolean push) {
		// Calling this again with the current state keeps the existing push region; turning push
		// on sets start, end and caret to the caret, and -1 means no region.
		if (pushOn == push) return;
		if (push) {
			int caretPosition = getCaretPosition();
			pushCaret = caretPosition;
			pushEnd = caretPosition;
			pushStart = caretPosition;
		} else {
			pushCaret = -1;
			pushEnd = -1;
			pushStart = -1;
		}
		pushOn = push;
	}
	
	/**
	 * Returns the state of Push mode
	 * @return - the state of the Push mode
	 */
	public boolean getPush() {
		return pushOn;
	}
	
	
	/**
	 * Set as the mode used by cell editor on field selection,
	 * control and key to toggle mode off and on remains active after lost focus of
	 * editor, so when field again selected mode is set to 
	 * toggled state, goal is not to have to invoke
	 * command to set push mode when autopush is turned "on"
	 * @param autoPush
	 * @param byKey		True when source action originates from keys
	 */
	private void setAutoPush(boolean autoPush, boolean byKey) {
		if (!byKey) {
			setAutoPush(autoPush);
			return;
		}
		if (autoPush != autoPushOn) {
			// When triggered by a key, the pending mode for the next field changes only if it
			// still equals the current mode.
			if (autoPushTmp == autoPushOn) {  //when editor looses focus, push mode the same on new field as last mode on but
				autoPushTmp = autoPush;      //it click or key toggles mode, set new mode to change state on next selected field
			} 
			autoPushOn = autoPush;
			if (autoPushOn == false && pushOn) endPush();
		}
	}
	
	
	/**
	 * Turn Auto-push fields on/off; called when selecting a new field via api
	 * or if a key action (Hindi on, Auto-push on) and inPush selected switches
	 * @param autoPush - boolean if auto-push is to be set to on or off
	 */
	
	public void setAutoPush(boolean autoPush) {
		if (autoPush != autoPushOn) {
			autoPushOn = autoPush;
			autoPushTmp = autoPush;
			if (autoPushOn == false && pushOn) endPush();
		}
	}
	
	/**
	 * Return auto-push on/off state
	 * @returns auto-push on/off state
	 */
	
	public boolean getAutoPush() {
		return autoPushOn;
	}
		
	/**
	 * Set as the mode used by cell editor on field selection, so
	 * key to toggle mode off and on remains active after lost focus of
	 * editor, when field again selected mode is set to toggled 
	 * state
	 * @param hindi
	 * @param byKey		True when source action originates from keys
	 */
	private void setHindi(boolean hindi, boolean byKey) {
		if (!byKey) {
			setHindi(hindi);
			return;
		}
		if (hindi != hindiOn) {
			// As with auto-push, a key toggle updates the pending value when it matches the
			// current state; hindiOn itself always changes.
			if (hindiTmp == hindiOn) {  //hindiTmp is set to hindi's tmp status on loss of focus
				hindiTmp = hindi;
			}
			hindiOn = hindi;			//set hindi status
		}		
	}	
	
	/** Turn Hindi on and off; called when selecting a new field via api
	 * or if a key action (Hindi on, Auto-push on) and not inPush selected switches
	 * 
	 * @param hindi - boolean denoting if hindi is to be set to on or off
	 */
	
	public void setHindi(boolean hindi) {
		if (hindi != hindiOn) {
			hindiOn = hindi;
			hindiTmp = hindi;
		}
	}
	
	/** 
	 * Return toggle mode on/off state 
	 * @return toggle mode on/off state
	 */
	
	public boolean getHindi() {
		return hindiOn;
	}
	
	/**
	 * Switch the fields push mode off
	 */
	public void endPush() {
		if (!pushOn) {
			return;
		}
		// The end is saved first because setPush(false) resets pushEnd to -1.
		int endPoint = pushEnd;
		setPush(false);
		setSelection(endPoint, endPoint);
		
	}
	
	/**
	 * Reverse the direction of characters added to the field
	 * @param fieldReverse - state of field reversal
	 */
	
	public void setFieldReverse(boolean fieldReverse) {
		if (isFieldReversed == fieldReverse) return;
		int pos = getCaretPosition();
		isFieldReversed = fieldReverse;
		int newOrientation;
		if (isFieldReversed == false) newOrientation = initialOrientation;
		else { //alternate orientation
			if (this.initialOrientation == SWT.LEFT_TO_RIGHT) newOrientation = SWT.RIGHT_TO_LEFT;
			else newOrientation = SWT.LEFT_TO_RIGHT;
		}
		// Only the orientation bit is passed, so setStyle sets no extension flag here.
		setStyle(newOrientation);
		String text = "";
		if (this.textLength > 1){
			// The content after the marker is inverted and bracket pairs mirrored, so the visible
			// text reads the same in the new orientation.
			text = invertText(this.text.getText().substring(1));
		}
		// Marks the text as just changed so the modify event from setText does not apply Arabic
		// shaping to it.
		wasModified = true;
		if (newOrientation == SWT.RIGHT_TO_LEFT )
			this.text.setText(RLO + text);
		else
			this.text.setText(LRO + text);
		
		setPush(false);
		int charCount = getCharCount();
		// The caret is mirrored: with 6 characters, caret 2 becomes 6 - 2 + 1 = 5, and it never
		// goes below 1.
		pos = Math.max(1,charCount - pos + 1);
		setSelection(pos,pos);
	}
	
	/**
	 * Get the status of field reversal
	 * @return - state of field reversal
	 */
	public boolean getFieldReverse() {
		return isFieldReversed;
	}
	
	/**
	 * Reverts the String
	 * @param txt - string to reverse
	 * @return - reverted string
	 */
	private String invertText(String txt) {
		StringBuffer buf = new StringBuffer("");
		// Each character is mirrored as it is reversed, so "(ab" becomes "ba)".
		for (int i = txt.length()-1;i >= 0;i--) buf.append(internalSwap(txt.charAt(i)));
		return buf.toString();
	}
	
	/**
	 * Swaps symmetrical characters
	 * @param c - character
	 * @return The swapped character
	 */
	private char internalSwap(char c) {
		// Only these four bracket pairs are mirrored; any other character is returned unchanged.
		char[][] symSwapArray = {{'[',']'},{'{','}'},{'<','>'},{'(',')'}};
		for (int i = 0; i < symSwapArray.length; i++) {
			if (c == symSwapArray[i][0]) return symSwapArray[i][1];
			if (c == symSwapArray[i][1]) return symSwapArray[i][0];
		}
	return c;
	}
	
	/**
	 * Swaps the digits form Arabic to Hindi and the other way around
	 * @param c - character
	 * @param onHindi - if true Arabic -> Hindi
	 * @return - the swapped character
	 */
	
	private char hindiArabicSwap(char c, boolean onHindi) {
		char[] hindi = {'\u0660','\u0661','\u0662','\u0663','\u0664','\u0665','\u0666','\u0667','\u0668','\u0669'};
		char[] arabic = {'0','1','2','3','4','5','6','7','8','9'};
		for (int i = 0; i < 10; i++) {
			if (onHindi && c == arabic[i]) return hindi[i];
		    if (!onHindi && c == hindi[i]) return arabic[i];
		}
		return c;
	}
	
	/**
	 * Symmetrical swap - modify this function to configure
	 * symmetrical swap's behavior
	 * @param input - input data
	 * @return - output with the swapped symmetrical characters
	 */
	private String doSymSwap(String input) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < input.length(); i++) {
			buf.append(internalSwap(input.charAt(i)));
		}
		return buf.toString();
	}

	public void deactivate() {
	}
	
	public void activate() {
		super.activate();
		this.initialOrientation = (getStyle() & SWT.RIGHT_TO_LEFT) != 0 ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT;
		if (text!= null) {
			text.setVisible(true);
		}
	}
	
	protected void firePropertyChanged(final PropertyChangeEvent event) {
		if (stateChangeListeners == null) {
			return;
		}
		Object[] array = stateChangeListeners.getListeners();
		final PropertyChangeEvent e = event;
		for (int i = 0; i < array.length; i++) {
			final IPropertyChangeListener l = (IPropertyChangeListener) array[i];
			Platform.run(new SafeRunnable() {
				public void run() {
					l.propertyChange(e);
				}
			});
		}
	}
	
	private void notifyStateChangeListeners() {
		PropertyChangeEvent e = new PropertyChangeEvent(this, "MODIFY", //$NON-NLS-1$
			null, null);
		firePropertyChanged(e);
	}
	
	public int inRegion(char c, boolean isRTL) {
		char[][] rangesIn= {{'\u05D0','\u05EA'},{'\u0621','\u0652'}}; //Hebrew and arabic characters
		// This range also takes in the punctuation between 'Z' and 'a'.
		char[][] rangesOut = {{'A','z'}};
		for (int i = 0; i < rangesIn.length; i++) {
			if (c >= rangesIn[i][0] && c <= rangesIn[i][1]) {
				if (!isRTL) return PUSH_ON;
				else return PUSH_OFF;
			}
		}
		for (int i = 0; i < rangesOut.length; i++) {
			if (c >= rangesOut[i][0] && c <= rangesOut[i][1]) {
				if (!isRTL) return PUSH_OFF;
				else return PUSH_ON;
			}
		}
		//character is in neither range, keep the current push state
		return PUSH_CONT;
	}
	
	protected void focusLost() {
		if (isActivated()) {
			fireApplyEditorValue();
			deactivate();
		}
	}
	
	/* Get the number of selected characters
	 * @return - the selection length
	 */
	public int getSelectionCount() {
		Point p = text.getSelection();
		return Math.abs(p.x - p.y);
	}
	
	/* Get the length of the string in the SWT Cell Editor
	 * @return - the integer length of the String in the cell
	 */
	public int getCharCount()
	{
		return text.getText().length();
	}
	
	public void setSelection(int x, int y) {
		Point p = new Point(x, y);
		text.setSelection(p);
	}
	
	/* Get the caret position. 
	 * @return - caret position
	 */
	public int getCaretPosition() {
		// The caret is taken as the selection end.
		return text.getSelection().y;
	}
	
	/**
	 * Method to convert the visual string to logical order, and set into the clipboard.
	 */
	public void performCopy(String textData) {
		// Right-to-left text is inverted first so the visual-to-implicit transform below always
		// works in left-to-right orientation.
		if ((getStyle() & SWT.RIGHT_TO_LEFT) != 0) {      //Process right to left the run
			textData = invertText(textData);
		}
        BidiFlagSet flagsIn  = new BidiFlagSet(BidiFlag.TYPE_VISUAL  , BidiFlag.ORIENTATION_LTR, BidiFlag.SWAP_NO );
        BidiFlagSet flagsOut = new BidiFlagSet(BidiFlag.TYPE_IMPLICIT, BidiFlag.ORIENTATION_LTR, BidiFlag.SWAP_YES);

        BidiText textIn = new BidiText( flagsIn, textData );
        BidiText textOut = textIn.transform( flagsOut );
        
        textData=textOut.toString();
		
        Clipboard clipboard = new Clipboard(text.getDisplay());
		TextTransfer textTransfer = TextTransfer.getInstance();
		Transfer[] transfers = new Transfer[] { textTransfer };
		Object[] data = new Object[] { textData };
		clipboard.setContents(data, transfers);
		clipboard.dispose();

	}
	
	/* 
	 * Inserts the text through the clipboard
	 * 
	 * @param textData String to re shape and insert into Bidi Combo Editor
	 */
	 public void insert(String textData) {
		// Insertion goes through the system clipboard, so it replaces the clipboard contents and
		// puts the transformed logical text at the caret.
		performCopy(textData);
		text.paste();
	}
	
	/** Switch between Arabic and Hindi numbers
	 * @param input - String to process
	 * @return - the processed String
	 */
	public String doNumSwap (String input) {
		StringBuffer buf = new StringBuffer("");
		char[] hindi = {'\u0660','\u0661','\u0662','\u0663','\u0664','\u0665','\u0666','\u0667','\u0668','\u0669'};
		char[] arabic = {'0','1','2','3','4','5','6','7','8','9'};
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			for (int j = 0; j < 10; j++) {
				if (c == arabic[j]) {
					c = hindi[j];
					break;
				} else if (c == hindi[j]) {
					c = arabic[j];
					break;
				}
			}
			buf.append(c);
		}
		return buf.toString();
	}
	
	/*
	 * Attaches the extension support to the provided Combo
	 * without re-creating the Combo
	 * @param control
	 * @param style
	 */
	public void attach(Combo control, int style) {
		
		if (text != null && isAttached) {
			return;
		}

		String buf = control.getText();
		Point p = control.getSelection();
		text = control;
		// createControl hooks the listeners onto the given combo because text is already set.
		createControl(control.getParent());
		setStyle(style | (SWT.SINGLE));
		
		doSetValue(buf);
		// The old caret position is shifted by one for the added marker.
		text.setSelection(new Point(p.x + 1,p.x + 1));
		text.setFocus();
		setValueValid(true);
		Menu menu = new Menu(text);
		text.setMenu(menu);
		
	}
	
	/*
	 * Detaches this Extended editor from this Combo
	 */
	public void detach() {
		
		if (text != null && isAttached) {  
			
			String buf = text.getText();
			Point p = text.getSelection();
			text.removeModifyListener(this.modifyListener);
			text.removeSelectionListener(this.selectionAdapter);
			text.removeKeyListener(this.keyAdapter);
			text.removeTraverseListener(this.traverseListener);
			text.removeMouseListener(this.mouseAdapter);
			text.removeFocusListener(this.focusAdapter); 
			if (this.stateChangeListeners != null) {
				this.stateChangeListeners.clear();
			}

			// Only the marker is stripped; reversal and digit conversion stay in the combo text.
			if (buf.startsWith(LRO) || buf.startsWith(RLO)) {
				text.setText(buf.substring(1));
				text.setSelection(p);
				text.setFocus();
			}
			isAttached = false;
			
			text.setMenu(null);
		}
	}
	
	
	boolean wasModified = false;
	
	/** Return the edit value
	* Return the value of this cell editor.
	* The value is a string.
	* @param asVisual returns visual value (with LRO) if true
	
	* @return the edit value
	*/
	public final Object getValue(boolean asVisual) {
		// Validation is done on the raw text including the marker, unlike editOccured.
		if (!isCorrect(text.getText())) {
			return null;
		}
		// The visual form always gets an LRO prefix, whatever the field orientation.
		String prefix = LRO;
		if (!asVisual) return doGetValue();
		return prefix + ((String)doGetValue()).toString();
	}
	
	public boolean isAttached(){
		return isAttached;
	}
}
