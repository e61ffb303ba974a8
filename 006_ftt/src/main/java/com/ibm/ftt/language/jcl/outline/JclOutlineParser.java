package com.ibm.ftt.language.jcl.outline;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;

/*
 * This is an outline parser for JCL streams. 
 * 
 */
public class JclOutlineParser implements IOutlineParser {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private Vector<JclElement> topLevel;
	private long lineNo;
	
	private enum KEYWORD { 
		EXEC(JclElement.TYPE_EXEC), DD(JclElement.TYPE_DD), JOB(JclElement.TYPE_JOB);
		
		int type;

		KEYWORD(int type)
		{
			this.type = type;
		}
		
		public int getType()
		{
			return type;
		}
		
	}
	
	private JclElement currentJOB = null;
	private JclElement currentEXEC = null;
	private JclElement currentDD = null;	
	
	private JclElement lastEXEC = null;
	private JclElement lastDD = null;
		
	/**
	 * Parse a given file for JOB, EXEC and DD statements.
	 * PROC statements are treated like JOB statements, PEND statements like DD statements.
	 * 
	 * @param file -> The Eclipse file resource that has been opened.
	 * @param fileContents -> The String representation of this JCL file.
	 * @return JclElement[] -> An array of top-level items for this outline.
	 */
	public JclElement[] parse(IFile file, String fileContents) {
		
		
		// All parse state is reset here so the same parser can be reused for another file.
		topLevel = new Vector<JclElement>();
		lineNo = 0;

		currentJOB = null;
		currentEXEC = null;
		currentDD = null;
		lastEXEC = null;
		lastDD = null;
		
		String lastToken = ""; //$NON-NLS-1$
		KEYWORD keywordDetected = null;
		StringBuffer line = new StringBuffer();			
		// Delimiters are returned as tokens, so single-character tokens are checked against this
		// set before anything else.
		String delimiters = " \n/*=,()\r"; //$NON-NLS-1$
		boolean sysin = false; // set when we have DD *
		boolean comment = false; // set when we have /*
		boolean returnDelimiters = true; // return the delimiters
		boolean tokensAfterNewLine = false;
		
		StringTokenizer st = new StringTokenizer(fileContents,
				delimiters, returnDelimiters);
		while (st.hasMoreTokens()) {
			// 1. get the next token
			String token = st.nextToken();
			
			tokensAfterNewLine = true;
			if (token.length() == 1) {
				// token is either a delimiter or not significant
				// for this type of parsing						
				if (delimiters.indexOf(token.charAt(0)) > -1)					
				{
					switch (token.charAt(0)) 
					{
					case '*':
						// DD followed by * opens inline data; keywords are ignored until a // line
						// closes it.
						if (lastToken.equalsIgnoreCase("DD") &&
								!comment &&
								!sysin) {
							sysin = true;
						} else if (lastToken.equals("/")) {
							comment = true;
							sysin = false;
						}
						line.append(token);
						break;
					case '/':
						// Two slashes after inline data end it, resuming keyword detection.
						if (sysin && !comment && lastToken.equals("/")) {
							sysin = false;
						}
						line.append(token);
						break;
					case '\n':
						// track the number of lines in case we need
						// to find the line number for a specific keyword
						tokensAfterNewLine = false;
						lineNo++;
						if (keywordDetected != null) 
						{
							// Columns 3 to 72 form the label: the leading // and the sequence
							// field from column 73 are dropped and trailing blanks trimmed.
							String s = trim(line, 2, 72);
							// 3. if it was a real keyword then we have
							// found a JOB, EXEC or DD statement
							// and should create an Element for it
							if (keywordDetected == KEYWORD.JOB) 
							{
								// Elements made during the scan start at the count of lines read
								// so far, one higher than the final-line branch uses.
								currentJOB = new JclElement(currentJOB, file, s, (int)lineNo, s.length());
								currentJOB.setStatementType(keywordDetected.getType());
								topLevel.add(currentJOB);
							
								currentEXEC = null;
								currentDD = null;
							}
							else if (keywordDetected == KEYWORD.EXEC) 
							{
								// an EXEC without a JOB becomes a top-level element
								currentEXEC = new JclElement(null, currentJOB, s, (int)lineNo, s.length());
								currentEXEC.setStatementType(keywordDetected.getType());
								if (currentJOB == null) {
									topLevel.add(currentEXEC);
								} else if (lastEXEC == null) {
									// The previous chain runs JOB, EXEC, its DDs, next EXEC, so
									// each EXEC links to the last DD of the step before.
									currentEXEC.setPrevious(currentJOB);
								} else if (lastDD == null) {
									currentEXEC.setPrevious(lastEXEC);
								} else {
									currentEXEC.setPrevious(lastDD);
								}
								currentDD = null;
								lastDD = null;
								lastEXEC = currentEXEC;
							} else if (keywordDetected == KEYWORD.DD) { 
								// a DD without an EXEC or JOB becomes a top-level element
								JclElement parent = currentEXEC == null ? currentJOB : currentEXEC;
								currentDD = new JclElement(null, parent, s, (int)lineNo, s.length());
								currentDD.setStatementType(KEYWORD.DD.getType());
								if (parent == null) {
									topLevel.add(currentDD);
								} else if (lastDD == null) {
									currentDD.setPrevious(parent);
								} else {
									currentDD.setPrevious(lastDD);
								}
								lastDD = currentDD;
							}
						}
						line = new StringBuffer();
						// The comment state and detected keyword last only to the end of one line.
						comment = false;
						keywordDetected = null;
						break;
					case '\r':
						// we do not want to add the '\r' character to the line
						break;
					default:
						line.append(token);
						break;
					}
				} 
				else					
				{
					// This is not a delimiter and is not a "\n"
					line.append(token);
				}
			} else {	
				// token is not a single character, must then check to
				// determine if it is one of the statement keywords
				
				if (!comment && !sysin) {
					if (token.equalsIgnoreCase("JOB")) { 
						keywordDetected = KEYWORD.JOB;
					} 
					else if (token.equalsIgnoreCase("EXEC")) { 
						keywordDetected = KEYWORD.EXEC;
					} else if (token.equalsIgnoreCase("DD")) {						
						keywordDetected = KEYWORD.DD;
					} 
					else if (token.equalsIgnoreCase("PROC") && !lastToken.equalsIgnoreCase("EXEC")) 
					{						
						keywordDetected = KEYWORD.JOB;
					}
					// PEND is shown like a DD statement
					else if (token.equalsIgnoreCase("PEND")) 
					{						
						keywordDetected = KEYWORD.DD;
					}
				}
				line.append(token);
			}
			
			// Blanks are not remembered, so lastToken holds the last significant token such as DD
			// before *.
			if (token.charAt(0) != ' ')
				lastToken = token;
		}
		
		// Handles a final statement line without a trailing newline.
		if ((tokensAfterNewLine) && (keywordDetected!=null))
		{
			String s = trim(line, 2, 72);
			// 3. if it was a real keyword then we have
			// found a JOB, EXEC or DD statement on the last line
			// and should create an Element for it
			if (keywordDetected == KEYWORD.JOB) 
			{	
				if (currentJOB != null) {
					currentJOB.setNumberOfLines((int)lineNo - currentJOB.getStart() + 1);
				}
				if (currentEXEC != null) {
					currentEXEC.setNumberOfLines((int)lineNo - currentEXEC.getStart() + 1);
				}
				if (currentDD != null) {
					currentDD.setNumberOfLines((int)lineNo - currentDD.getStart() + 1);
				}
				
				currentJOB = new JclElement(currentJOB, file, s, (int)lineNo + 1, s.length());
				currentJOB.setStatementType(keywordDetected.getType());
				topLevel.add(currentJOB);
			
				currentEXEC = null;
				currentDD = null;
			}
			else if (keywordDetected == KEYWORD.EXEC) 
			{
				if (currentEXEC != null) {
					currentEXEC.setNumberOfLines((int)lineNo - currentEXEC.getStart() + 1);
				}
				if (currentDD != null) {
					currentDD.setNumberOfLines((int)lineNo - currentDD.getStart() + 1);
				}
				
				currentEXEC = new JclElement(currentEXEC, currentJOB, s, (int)lineNo + 1, s.length());
				currentEXEC.setStatementType(keywordDetected.getType());
				currentDD = null;
				// an EXEC without a JOB becomes a top-level element
				if (currentJOB == null) topLevel.add(currentEXEC);
			}
			else if (keywordDetected == KEYWORD.DD) 
			{ 
				if (currentDD != null) {	
					currentDD.setNumberOfLines((int)lineNo - currentDD.getStart() + 1);
				}
				IAdaptable parent = file;

				if (currentEXEC != null)
				{
					parent = currentEXEC;
				}
				else if (currentJOB != null)
				{
					parent = currentJOB;
				}	
				currentDD = new JclElement(currentDD, parent, s, (int)lineNo + 1, s.length());
				currentDD.setStatementType(KEYWORD.DD.getType());
				if (parent == file) topLevel.add(currentDD);
			}
		}		
		
		lineNo += 1;
		// convert the top-level elements to an array and return
		JclElement[] results = new JclElement[topLevel.size()];
		topLevel.copyInto(results);
		return results;
	}

	/**
	 * Return the contents of the input StringBuffer between start and end,
	 * with trailing whitespace removed.
	 * 
	 * @param buffer the line to trim
	 * @return the trimmed text
	 */
	private String trim(StringBuffer buffer, int start, int end) {
		// The end is clamped to the line length; a line shorter than start would still make
		// substring throw.
		if (end > buffer.length())
			end = buffer.length();
		while (end > start && Character.isWhitespace(buffer.charAt(end - 1)))
			end--;
		return new String(buffer.substring(start, end));
	}	

}
