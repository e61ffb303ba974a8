package com.ibm.ftt.dataeditor.ui.composites;

import com.ibm.ftt.dataeditor.ui.events.IRangeSelectListener;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.LineNumberRulerColumn;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * This class is used to provide a read-only viewer with line numbers.  The 
 * purpose of this component is to provide this window as a selectable range,
 * reporting the selected rows to registered listeners.
 */
public class RangeSelectComposite extends Composite implements ISelectionChangedListener {
	/**
	 * Kept as a copy of the viewer text because row and offset arithmetic is done on this string,
	 * not on the document.
	 */
	private String contents;
	private int startRow;
	private int endRow;
	private SourceViewer viewer;
    private Font font;
    private ListenerList rangeSelectListeners;
    private boolean doNotify;
	
	/**
	 * @see org.eclipse.swt.widgets.Composite#Composite(org.eclipse.swt.widgets.Composite, int)
	 */
	public RangeSelectComposite(Composite parent) {
		super(parent, SWT.BORDER);
        
        GridLayout gl = new GridLayout();
        gl.marginWidth = 0;
        gl.marginHeight = 0;
		setLayout(gl);
        
        // A fixed-width font so that columns in the lines line up; it is created here, so it is
        // disposed with this composite, also when its parent is disposed.
        font = new Font(Display.getCurrent(), "Courier New", 10, SWT.NONE);  //$NON-NLS-1$
        addDisposeListener(e -> font.dispose());
        
        CompositeRuler verticalRuler = new CompositeRuler();
        LineNumberRulerColumn lineNumberRulerColumn = new LineNumberRulerColumn();
        lineNumberRulerColumn.setFont(font);
        verticalRuler.addDecorator(0, lineNumberRulerColumn);
        viewer = new SourceViewer(this, verticalRuler, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
        viewer.configure(new SourceViewerConfiguration());
        viewer.getTextWidget().setFont(font);
        viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        
        viewer.addSelectionChangedListener(this);
        
        startRow = 0;
        endRow = 0;
        
        rangeSelectListeners = new ListenerList();
        doNotify = true;
	}
    
    /**
     * @see org.eclipse.swt.widgets.Widget#dispose()
     */
    public void dispose() {
        font.dispose();
        super.dispose();
    }
	
	/**
     * Sets the contents of the viewer to the string passed in.
     * By default, The top row is assumed to be of line number 1.
     * 
	 * @param contents The contents to set in the viewer
	 */
	public void setContents(String contents) {
		this.contents = contents;
        if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()) {
        	Document doc = new Document(contents);
        	viewer.setDocument(doc);
        }
	}
	
	/**
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		Point sel = viewer.getSelectedRange();
		computeSelectedRows(sel.x, sel.y);
        notifyRangeSelectListeners();
	}
	
	/**
	 * Given an offset and a length, computes the start row and end row of the selected lines.
	 * Sets the member vars accordingly, or sets them to zero 
	 * if the row range is not valid.
	 * 
	 * @param offset The character offset of the selection
	 * @param length The character length of the selection
	 */
	private void computeSelectedRows(int offset, int length) {
		// An empty selection, a bare caret, reports rows 0 to 0, which callers read as no range.
		if (length < 1) {
			startRow = 0;
			endRow = 0;
			return;
		}
		
		//The start row is assumed to start with 1
		int tempOffset = 0;
		startRow = 1;
		// Counts the newlines that end before the offset; for "ab\ncd\nef" with offset 4, one
		// newline ends at 3, so startRow is 2.
		while (tempOffset < offset) {
			tempOffset = contents.indexOf('\n', tempOffset)+1;
			
			if (tempOffset > 0 && tempOffset <= offset) {
				startRow++;
			}
			else {
				break;
			}
		}
		
		tempOffset = offset;
		endRow = startRow;
		while (tempOffset < offset+length) {
			tempOffset = contents.indexOf('\n', tempOffset)+1;
			
			// The check is strict so a selection ending right after a newline does not count the
			// following empty row; "ab\ncd\n" selected whole gives rows 1 to 2.
			if (tempOffset > 0 && tempOffset < offset+length) {
				endRow++;
			}
			else {
				break;
			}
		}
	}
    
    /**
     * Selects a range of lines.  If fromRow or toRow is null, the range extends to the
     * first or last row respectively.
     * If fromString and/or toString is non-null, the selected range does not begin or
     * end until fromString or toString is found in the selection, respectively.
     * 
     * @param fromRow The row that the selection starts from (may be null)
     * @param toRow The row that the selection goes to (inclusive) (may be null)
     * @param fromString A string where the selection region must start after in
     *     its last row or at the beginning of the next (may be null)
     * @param toString A string where the selection region must end after in
     *     its last row or at the beginning of the next (may be null)
     */
    public void setSelectionRange(Integer fromRow, Integer toRow, String fromString, String toString) {
        // Notification is turned off while the selection is set in code, so listeners hear only
        // selections the user makes.
        doNotify = false;
        Point sel = computeSelectionRange(fromRow, toRow, fromString, toString);
        viewer.setSelectedRange(sel.x, sel.y);
        doNotify = true;
    }
    
    /**
     * Looks into the contents and finds the range of offset,length that corresponds to the desired
     * selected rows.  If fromRow or toRow is null, the range extends to the first or last row
     * respectively.  If fromString and/or toString is non-null, the selected
     * range does not begin or end until fromString or toString is found in the selection,
     * respectively.
     * 
     * @param fromRow The row that the selection starts from (may be null)
     * @param toRow The row that the selection goes to (inclusive) (may be null)
     * @param fromString A string where the selection region must start after in
     *     its last row or at the beginning of the next (may be null)
     * @param toString A string where the selection region must end after in
     *     its last row or at the beginning of the next (may be null)
     * @return A Point whose x attribute stores the offset and y attribute stores the length
     */
    private Point computeSelectionRange(Integer fromRow, Integer toRow, String fromString, String toString) {
        int startOffset = 0;
        int endOffset = 0;
        
        // With no bounds at all the selection is cleared rather than spanning the whole text.
        if (fromRow == null && toRow == null && fromString == null && toString == null) {
        	return new Point(0, 0);
        }
        
        if (fromRow == null) {
            if (fromString == null) {
                fromRow = new Integer(1);
            }
            else {
                // With only fromString given the scan may reach the last row, so the start is
                // wherever fromString first appears.
                fromRow = new Integer(getRowCount());
            }
        }
        if (toRow == null) {
        	toRow = new Integer(getRowCount());
        }
        
        int stringOffset;
        //First, compute the offset of the fromRow-1 line, or one less
        for (int row = 1; row < fromRow.intValue(); row++) {
            stringOffset = contents.length(); //No string match unless fromString is found
            
            //If fromString is specified, look for where it occurs at or after startOffset
            if (fromString != null) {
            	stringOffset = contents.indexOf(fromString, startOffset);
            	if (stringOffset < 0) {
            		stringOffset = contents.length();
            	}
            }
            
            //Look for where the next row begins
            int oldStartOffset = startOffset;
            startOffset = contents.indexOf('\n', startOffset)+1;
            if (startOffset == 0) {
            	startOffset = contents.length();
            }
            
            // When fromString falls inside the current row the start goes back to that row's
            // beginning and fromRow becomes that row, so the end scan counts from there.
            if (stringOffset < startOffset) {
            	//If the fromString is found before the next line is found, stop
            	startOffset = oldStartOffset;
                fromRow = row;
            	break;
            }
            
            // Stops once the scan reaches the end of the text, so a fromRow beyond the last row
            // starts at the text's end rather than looping on.
            if (!(startOffset < contents.length())) {
                break;
            }
        }
        
        //Then compute the size based on the toRow position, starting with the fromRow line
        
        endOffset = startOffset;
        
        // toRow is inclusive: each pass moves endOffset past one more newline, so rows 2 to 3 of
        // "a\nb\nc\nd" give offset 2 and length 4.
        for (int row = fromRow.intValue(); row <= toRow.intValue(); row++) {
            stringOffset = contents.length(); //No string match unless toString is found
            
            //If toString is specified, look for where it occurs at or after endOffset
            if (toString != null) {
                stringOffset = contents.indexOf(toString, endOffset);
                if (stringOffset < 0) {
                    stringOffset = contents.length();
                }
            }
            
            //Look for where the next row begins
            endOffset = contents.indexOf('\n', endOffset)+1;
            if (endOffset == 0) {
                endOffset = contents.length();
            }
            
            // The row holding toString is still included in full, since endOffset has already
            // moved past that row's newline.
            if (stringOffset < endOffset) {
                //If the toString is found before the next line is found, stop
                break;
            }
            
            if (!(endOffset < contents.length())) {
                break;
            }
        }
        // The length runs to just after the last selected newline, or to the end of the text when
        // the last row has none.
        return new Point(startOffset, endOffset-startOffset);
    }
    
    /**
     * @return The number of rows represented in the contents string
     */
    private int getRowCount() {
        int index = 0;
        int rows = 0;
        
        if (contents != null) {
	        // Non-null text counts one row plus one per newline, so "a\nb\n" has 3 rows, the last
	        // empty, and "" has 1.
	        rows = 1;
	        while (index < contents.length()) {
	            index = contents.indexOf('\n', index)+1;
	            if (index != 0) {
		            rows++;
	            }
	            else {
		            index = contents.length();
		            break;
	            }
	        }
        }
        
        return rows;
    }
    
    /**
     * Adds a RangeSelectListener to the list.
     * 
     * @param listener The IRangeSelectListener to add
     */
    public void addRangeSelectListener(IRangeSelectListener listener) {
        rangeSelectListeners.add(listener);
    }
    
    /**
     * Removes an IRangeSelectListener from the list.
     * 
     * @param listener The IRangeSelectListener to remove
     */
    public void removeRangeSelectListener(IRangeSelectListener listener) {
        rangeSelectListeners.remove(listener);
    }
    
    /**
     * Calls the rangeSelected(...) method for each IRangeSelectListener currently registered
     * for this object.
     */
    private void notifyRangeSelectListeners() {
        Object[] listeners = rangeSelectListeners.getListeners();
        for (Object o : listeners) {
            // doNotify is read for each listener, so the whole notification is skipped while
            // setSelectionRange works.
            if (o instanceof IRangeSelectListener && doNotify) {
                ((IRangeSelectListener)o).rangeSelected(this, startRow, endRow);
            }
        }
    }
	
    /**
     * @return Returns the startRow.  Will be zero if no range selection is
     *     currently in effect.
     */
    public int getStartRow() {
        return startRow;
    }
    
    /**
     * @return Returns the endRow.  Will be zero if no range selection is
     *     currently in effect.
     */
    public int getEndRow() {
        return endRow;
    }
}
