package com.ibm.ftt.rse.mvs.client.ui.views.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the display of line previews in a tooltip.
 * The preview has three sections - a set of lines before the current line, then the current line, and then a set of lines after the current line.
 * This class is used to easily marshall and unmarshall the preview data.
 */
public class MvsSystemSearchPreviewData {

	/**
	 * Encoding: one line for each entry, made of a one-character marker (B, C or A) followed by
	 * the text and ended by "\n". The current line always appears, even when it is empty.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2012 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " //$NON-NLS-1$
			+ "with Examplesoft."; //$NON-NLS-1$

	/**
	 * Internal string that is used to mark a line before the current line.
	 */
	private static final char BEFORE_MARKER  = 'B'; 
	
	/**
	 * Internal string that is used to mark the current line.
	 */
	private static final char CURRENT_MARKER = 'C'; 
	
	/**
	 * Internal string that is used to mark a line after the current line.
	 */
	private static final char AFTER_MARKER   = 'A'; 

	/**
	 * Internal delimiter
	 */
	private static final String DELIMITER = "\n"; //$NON-NLS-1$

	/**
	 * Current Line
	 */
	String currentLine = ""; //$NON-NLS-1$

	/**
	 * Line before the current line
	 */
	List<String> linesBefore = new ArrayList<String>();

	/**
	 * Line after the current lines
	 */
	List<String> linesAfter  = new ArrayList<String>();

	/**
	 * Constructor
	 */
	public MvsSystemSearchPreviewData () {
	}

	public void setCurrentLine(String line) {
		this.currentLine = line;	
	}
	
	/**
	 * @return -- Returns the current line.
	 */
	public String getCurrentLine() {
		return currentLine;
	}
	
	/**
	 * Adds a line to the list of lines before the current line.
	 * @param line
	 */
	public void addBefore(String line) {
		linesBefore.add(line);
	}

	/**
	 * Addes a line to the list of lines after the current lines.
	 * @param line
	 */
	public void addAfter(String line) {
		linesAfter.add(line);
	}

	/**
	 * @return -- Returns a list of lines before the current line.
	 */
	public List<String> getLinesBefore() {
		return linesBefore;
	}
	
	/**
	 * @return -- Returns a list of lines after the current line.
	 */
	public List<String> getLinesAfter() {
		return linesAfter;
	}
	
	
	/**
	 * Lines that themselves contain "\n" split into extra entries when decoded. The extra entries
	 * begin with arbitrary characters and are usually dropped.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (String line: linesBefore) {
			sb.append(BEFORE_MARKER).append(line).append(DELIMITER);
		}
		sb.append(CURRENT_MARKER).append(currentLine).append(DELIMITER);
		for (String line: linesAfter) {
			sb.append(AFTER_MARKER).append(line).append(DELIMITER);
		}
		return sb.toString();
	}
	
	public static MvsSystemSearchPreviewData fromString (String s) {
		MvsSystemSearchPreviewData data = new MvsSystemSearchPreviewData();
		// String.split drops empty trailing entries, so the final delimiter adds no extra item.
		// Entries with no marker are skipped.
		for (String lineData : s.split(DELIMITER)) {
			if (lineData.length() > 0) {
				char marker = lineData.charAt(0);
				// A lone marker decodes to an empty line.
				String line = lineData.length() > 1 ? lineData.substring(1): "";				 //$NON-NLS-1$
				// An unknown marker is ignored without error. If C appears more than once, the
				// last one wins.
				switch (marker) {
				case BEFORE_MARKER:
					data.addBefore(line);
					break;
				case CURRENT_MARKER:
					data.setCurrentLine(line);
					break;
				case AFTER_MARKER:
					data.addAfter(line);
					break;
				}
				
			}
		}
		return data;
	}

}
