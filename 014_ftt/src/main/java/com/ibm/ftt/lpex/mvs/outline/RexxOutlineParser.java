/*
 * Builds the outline for a Rexx source file by cutting the whole text into tokens and tracking
 * comment and quote state one token at a time. Each token is added to a buffer for the current
 * line. At each newline, that line becomes a top-level entry if it had a label colon or the word
 * procedure outside comments and quotes, or if it is the first line. It becomes a child of the
 * latest top-level entry if it had parse arg, return, exit or call. The fields hold the entry
 * list, the line counter and the latest entries, and parse resets them on each call. A file counts
 * as Rexx only if a comment opener appears before its first newline.
 */
package com.ibm.ftt.lpex.mvs.outline;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.language.manager.outline.MarkElement;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;

public class RexxOutlineParser implements IOutlineParser {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07,"
			+ " Copyright Example Vendor 2001, 2006"
			+ " All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	
	/**
	 * Parses the selected Rexx source file to build the outline
	 * view. Labels and procedures are top-level entries; calls, returns,
	 * exits and argument parsing are nested beneath them.
	 */
	public MarkElement[] parse(IFile file, String fileContents) {
		//is it rexx or not?
		topLevel = new Vector();
		// lineNo counts the newlines seen so far, so after the increment in the newline case it is
		// the 1-based number of the line just closed.
		lineNo = 0;
		String lastToken = ""; //$NON-NLS-1$
		char lastChar = ' ';
		boolean keywordDetected = false;
		boolean minorKeywordDetected = false;
		boolean comment = false;
		boolean singleQuote = false;
		boolean doubleQuote = false;
		boolean say = false; //saw the word 'say', so a ':' on this line is not a label
		boolean rexx = false; //is the file rexx or not?
		currentME = null;
		lastME = null;
		
		StringBuffer line = new StringBuffer();

		//tokenize the file
		String delimiters = " \n/*=,()\r'\":\\"; //$NON-NLS-1$ 
		boolean returnDelimiters = true;
		StringTokenizer st = new StringTokenizer(fileContents, delimiters, 
		returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.length() == 1) {
				if (delimiters.indexOf(token.charAt(0)) > -1) { //delimiter
					switch (token.charAt(0)) {
						case '\n' :
							if (lineNo == 0 && !rexx)
								return new MarkElement[0]; //this is not a rexx file
							lineNo++;
							// The first line always becomes a top-level entry, whatever it holds,
							// so later minor-keyword lines always have a parent.
							if ((keywordDetected && !comment) || lineNo == 1) {
								//keep the first 72 columns, without trailing blanks
								String s = trim(line, 0, 72);
								lastME = currentME = new MarkElement(lastME, file, s, (int) lineNo, s.length());
								topLevel.add(currentME);
							} else if ((minorKeywordDetected && !comment) && currentME != null) {
								String s = trim(line, 0, 72);
								lastME = new MarkElement(lastME, currentME, s, (int) lineNo, s.length());
							}
							// Only per-line flags are reset here; comment and quote state carry
							// over, so a block comment spanning lines hides keywords on every line
							// it covers.
							line = new StringBuffer();
							say = false;


							minorKeywordDetected = false;
							keywordDetected = false;
							break;
						case '*' :
							if (!singleQuote && !doubleQuote) {
								if (!comment) {
									// A slash token followed by a star token opens a comment;
									// lastChar holds the first character of the token before this
									// one.
									if (lastChar == '/') {
										comment = true;
										if (lineNo == 0)
											rexx = true;
									}
								}
							}
							//fall through
						case '=' :
						case '(' :
						case ')' :
						case ',' :
						case ' ' :
							line.append(token);
							break;
						// Quotes toggle only when not inside a comment or the other kind of quote,
						// so ' inside "..." is literal; the quote itself is not kept, so say "a"
						// shows as say a.
						case '"' :
							if (!comment && !singleQuote)
								doubleQuote = !doubleQuote;
							break;
						case '\'' :
							if (!comment && !doubleQuote)
								singleQuote = !singleQuote;
							break;
						case '/' :
							if (!singleQuote && !doubleQuote) {
								// A star followed by a slash closes the comment; inside quotes the
								// pair is ignored.
								if (comment && lastChar == '*')
									comment = false;
							}
							line.append(token);
							break;
						case '\\' ://ignore
						case '\r' : //ignore
							break;
						case ':' :
							// A colon marks a label only outside quotes and comments, and only if
							// say did not appear earlier on the same line; a colon before say
							// still counts.
							if (!singleQuote && !doubleQuote && !comment && !say)
								keywordDetected = true;
					}
				} else
					line.append(token);
			} else if (!singleQuote && !doubleQuote && !comment) {
				// Keywords are matched case-insensitively, and only on tokens longer than one
				// character that are outside quotes and comments.
				if (token.equalsIgnoreCase("procedure")) //$NON-NLS-1$
					keywordDetected = true;
				else if (token.equalsIgnoreCase("arg") && lastToken.equalsIgnoreCase("parse")) //$NON-NLS-1$ //$NON-NLS-2$
					minorKeywordDetected = true;
				else if (token.equalsIgnoreCase("return")) //$NON-NLS-1$
					minorKeywordDetected = true;
				else if (token.equalsIgnoreCase("exit")) //$NON-NLS-1$
					minorKeywordDetected = true;
				else if (token.equalsIgnoreCase("call")) //$NON-NLS-1$
					minorKeywordDetected = true;
				else if (token.equalsIgnoreCase("say")) //$NON-NLS-1$
					say = true;
				line.append(token);
			} else
				line.append(token);
			// Blank tokens do not update lastToken, so parse followed by several blanks and then
			// arg is still recognised.
			if (token.charAt(0) != ' ')
				lastToken = token;
			lastChar = token.charAt(0);
		}
		if (lastME != null)
			lastME.setNumberOfLines((int) lineNo -lastME.getStart() + 1);
		MarkElement[] results = new MarkElement[topLevel.size()];
		topLevel.copyInto(results);
		return results;
		
	}

	private String trim(StringBuffer buffer, int start, int end) {
		// Caps the end at the buffer length and then backs over trailing whitespace; for example,
		// "abc  " with end 72 gives end 5, then 3, returning "abc".
		if (end > buffer.length())
			end = buffer.length();
		while (end > start && Character.isWhitespace(buffer.charAt(end - 1)))
			end--;
		return new String(buffer.substring(start, end));
	}

    private Vector topLevel;
    private long lineNo;
    private MarkElement currentME;
    private MarkElement lastME;

}
