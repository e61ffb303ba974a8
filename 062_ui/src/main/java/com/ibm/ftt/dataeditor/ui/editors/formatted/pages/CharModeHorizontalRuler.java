/*
 * Shows a read-only, disabled column ruler built from ten-character chunks such as "----+----1",
 * offset by the start column, and shades one selected column gray. setWidth and setStartColumn
 * rebuild the text and drop the selection; updateCaretPosition restores the default style of the
 * previous column and shades the new one. setHorizontalIndent moves the widget right by the indent
 * plus a margin.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted.pages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class CharModeHorizontalRuler {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US " //$NON-NLS-1$
    + "Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with " //$NON-NLS-1$
    + "IBM Corp."; //$NON-NLS-1$

	
	private final static int DEFAULT_MERGIN = 6;
	private final static String RULER_CHUNK_BASE_STRING = "----+-----";
	private final static int RULER_CHUNK_WIDTH = RULER_CHUNK_BASE_STRING.length();
	
	public final static int NO_SELECTED_COLUMN = -1;
	

	/**
	 * Read only in setHorizontalIndent, so a new value takes effect at the next indent change.
	 */
	private int mergin = DEFAULT_MERGIN;
	private int width = -1;
	private int startColumn = 1;
	private int selectedColumn;

	private GridData gridData;
	private StyledText rulerText;
	/**
	 * baseRange carries no colors, so applying it restores the default look of the previously
	 * shaded column.
	 */
	private StyleRange baseRange;
	private StyleRange selectedRange;

	private String rulerStr;
	
	public CharModeHorizontalRuler(Composite parent, Font font){
		StyledText stext = new StyledText(parent, SWT.NONE);
		stext.setBackground(parent.getBackground());
		stext.setEditable(false);
		stext.setEnabled(false);
		if (font != null){
			stext.setFont(font);
		}
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		rulerText = stext;
		baseRange = new StyleRange();
		selectedRange = new StyleRange();
		baseRange.length = 1;
		selectedRange.length = 1;
		selectedRange.background = stext.getDisplay().getSystemColor(SWT.COLOR_GRAY);
	}
	public void updateRuler(){
		// Shading is only applied inside the ruler; a column equal to width passes here but fails
		// the start < width checks.
		if (selectedColumn != NO_SELECTED_COLUMN && selectedColumn <= width){
			selectedRange.start = selectedColumn;
			if (baseRange.start >= 0 && baseRange.start < width)
				rulerText.setStyleRange(baseRange);
			if (selectedRange.start >= 0 && selectedRange.start < width)
				rulerText.setStyleRange(selectedRange);
		} else if (baseRange.start >= 0 && baseRange.start < width){
			rulerText.setStyleRange(baseRange);
			baseRange.start = -1;
		}		
	}
	public void updateCaretPosition(int position){
		// Remembers the column being left so updateRuler can unshade it.
		baseRange.start = selectedColumn;
		selectedColumn = position;
		updateRuler();
	}
	public void setWidth(int width){
		if (width != this.width){
			this.width = width;
			selectedColumn = NO_SELECTED_COLUMN;
			updateRulerString();
			updateRuler();
		}
	}
	public void setStartColumn(int col){
		if (col != startColumn){
			startColumn = col;
			selectedColumn = NO_SELECTED_COLUMN;
			updateRulerString();
			updateRuler();
		}
	}
	private void updateRulerString(){
		// Example, startColumn 23 and width 15: remainder 3, count rounds 18/10 up to 2, leftcount
		// 2, so chunks 3 and 4 give "----+----3----+----4", and dropping 3 characters leaves
		// "-+----3----+----4"; rounding up keeps the text at least width long.
		int remainder = startColumn - ( startColumn/10 ) * 10;
		int count = ( (width + remainder) / RULER_CHUNK_WIDTH);  
		int leftcount = 0;
		if (count*RULER_CHUNK_WIDTH != width+remainder){
			count++;
		}
		//shift remainder
		leftcount = (startColumn / RULER_CHUNK_WIDTH);
		count = count + leftcount;
		leftcount++;
		StringBuilder b = new StringBuilder();
		String l;
		for(;leftcount<=count;leftcount++){
			l = Integer.toString(leftcount);
			// The number replaces dashes at the end of the chunk, so chunk 12 becomes
			// "----+---12".
			b.append(RULER_CHUNK_BASE_STRING.subSequence(0, RULER_CHUNK_WIDTH-l.length()));
			b.append(l);
		}
		rulerStr = b.toString();
		if (remainder > 0){
			rulerStr = rulerStr.substring(remainder);
		}
		rulerText.setText(rulerStr);
	}
	public void setHorizontalIndent(int horizontalIndent) {
		if (gridData.horizontalIndent != horizontalIndent){
			boolean shrink = gridData.horizontalIndent > horizontalIndent;
			gridData.horizontalIndent = horizontalIndent;
			rulerText.setLayoutData(gridData);
			Point loc = rulerText.getLocation();
			rulerText.setLocation(horizontalIndent+mergin,loc.y);
			// Only a shrinking indent re-packs the widget to its preferred size.
			if (shrink){
				rulerText.pack(false);
			}
		}
	}
	public void setMergin(int mergin){
		this.mergin = mergin;
	}
}
