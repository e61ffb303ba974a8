package com.ibm.ftt.rse.mvs.client.ui.views.search;

import java.util.List;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Support class for implementing tooltips in column viewers.
 * <p>
 * When the User hovers over a cell, a tooltip for the cell is displayed. The tooltip shows a preview of the
 * lines around the search match, with the matching line in bold.
 * </p>
 */
public class MvsSystemSearchColumnViewerToolTipSupport extends ColumnViewerToolTipSupport {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2012 " //$NON-NLS-1$
            + "All rights reserved.  US Government Users Restricted Rights - " //$NON-NLS-1$
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " //$NON-NLS-1$
            + "with Examplesoft."; //$NON-NLS-1$

	
    private static final char NEWLINE = '\n';
    
	/**
	 * Sets up everything necessary to support tooltips on the given viewer. Once this method has been executed tooltips will appear
	 * when the user hovers over a cell.
	 *
	 * @param viewer
	 *            the viewer to enable tooltips for
	 * @param style
	 *            the style passed to control the behavior of the tooltip. Valid values are: {@link ToolTip#RECREATE},
	 *            {@link ToolTip#NO_RECREATE}
	 * @param manualActivation
	 *            whether this tooltip is only activated programmatically.
	 */
	public MvsSystemSearchColumnViewerToolTipSupport(ColumnViewer viewer, int style, boolean manualActivation) {
		super(viewer, style, manualActivation);
	}

	@Override
	protected Composite createToolTipContentArea(Event event, Composite parent) {
		
	    // The tooltip text is the encoded preview from
	    // MvsSystemSearchColumnLabelProvider.getToolTipText, and it is parsed back into its
	    // before, current and after sections.
	    MvsSystemSearchPreviewData data = MvsSystemSearchPreviewData.fromString(this.getText(event));

		StringBuffer sb = new StringBuffer();
		
		sb = appendLines(sb, data.getLinesBefore());
		// The newline is added only when there are lines before, so the current line starts at a
		// line boundary and the offset computed next is right.
		if (sb.length() > 0) sb.append(NEWLINE);
		
		String currentLine = data.getCurrentLine();
		int nonWhiteIndex = indexOfNonWhiteSpaceChar (currentLine);
		// An all-blank current line gives -1, so it is clamped to 0 and the style range stays
		// inside the text.
		nonWhiteIndex = (nonWhiteIndex == -1) ? 0: nonWhiteIndex;
		StyleRange currentLineRange = new StyleRange();
		// Leading whitespace is left out of the bold range. For example, with 10 characters
		// already in the buffer and "  IF X" as the current line, start = 12 and length = 4.
		currentLineRange.start  = sb.length() + nonWhiteIndex;
		currentLineRange.length = currentLine.length() - nonWhiteIndex;
		currentLineRange.fontStyle = SWT.BOLD;
		sb.append(currentLine);
		
		sb = appendLines(sb, data.getLinesAfter());
		
		// Get any customized settings provided by the viewer
		Color fgColor = getForegroundColor(event);
		Color bgColor = getBackgroundColor(event);
		Font  font    = getFont(event);
		
		StyledText styledText = new StyledText(parent, SWT.NONE);
		if (fgColor != null) {
			styledText.setForeground(fgColor);
		}
		if (bgColor != null) {
			styledText.setBackground(bgColor);
		}
		if (font != null) {
			styledText.setFont(font);
		}
		styledText.setText(sb.toString());
		styledText.setStyleRange(currentLineRange);

		// The parent is returned, not the StyledText, and the StyledText is added to it as a
		// child.
		return parent;

	}

	/**
	 * Enables tool tip support for the given viewer.
	 *
	 * @param viewer
	 *            the viewer to enable support for
	 */
	public static void enableFor(ColumnViewer viewer) {
		// NO_RECREATE keeps the same tooltip shell when the pointer moves between cells.
		new MvsSystemSearchColumnViewerToolTipSupport(viewer, ToolTip.NO_RECREATE, false);
	}

	/**
	 * Enables tool tip support for the given viewer.
	 *
	 * @param viewer
	 *            the viewer to enable support for
	 * @param style
	 *            the style passed to control the behavior of the tooltip. Valid values are: {@link ToolTip#RECREATE},
	 *            {@link ToolTip#NO_RECREATE}
	 */
	public static void enableFor(ColumnViewer viewer, int style) {
		new MvsSystemSearchColumnViewerToolTipSupport(viewer, style, false);
	}
	
	/**
	 * Append lines to the end of a string buffer, with newline characters fencing each line.
	 * @param sb   -- String buffer
	 * @param list -- List of string to be appended
	 * @return     -- Returns the string buffer.
	 */
	private StringBuffer appendLines (StringBuffer sb, List<String> list) {
		if (list.size() > 0) {
			for (String line: list) {
				// A separator goes only between items, never before the first text, so there is no
				// leading blank line. A caller that has something after the list must add its own
				// newline.
				if (sb.length() > 0) sb.append(NEWLINE);
				sb.append(line);
			}
		}
		return sb;
	}

	/**
	 * @param s -- String
	 * @return  -- Returns the index position of the first non space character. Returns -1 if not non space characters are found.
	 */
	private int indexOfNonWhiteSpaceChar (String s) {
		int length = s.length();
		for (int i=0; i < length; i++) {
			// Every character up to and including the space, control characters among them, counts
			// as whitespace.
			if (s.charAt(i) > ' ') {
				return i;
			}
		}
		return -1;
		
	}
}
