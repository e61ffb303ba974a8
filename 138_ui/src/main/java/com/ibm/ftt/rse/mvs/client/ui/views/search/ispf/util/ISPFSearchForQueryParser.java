/*
 * Turns a user's search text into ISPF SRCHFOR and SRCHFORC statements, and converts text into
 * hexadecimal bytes in the host encoding. generateSearchStatements splits the text on unescaped
 * '*' and then on '?', and emits one statement per non-empty piece. Any column range goes on the
 * first statement only; later statements use SRCHFORC with a relative offset. splitText and
 * stripBackSlash resolve backslash escapes, and toUpperQuery uppercases hex text. convertToHex
 * uses the encoding given to the constructor, or IBM-037 when that is null or empty.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util;

import com.ibm.ftt.core.impl.utils.CodepageUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ISPFSearchForQueryParser {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    public static final String DEFAULT_ENCODING = "IBM-037"; //$NON-NLS-1$ 
    public static final byte SHIFT_IN = 0x0E;
    public static final byte SHIFT_OUT = 0x0F;
    public static final String SHIFT_IN_STR = "0E"; //$NON-NLS-1$
    public static final String SHIFT_OUT_STR = "0F"; //$NON-NLS-1$
	private String encoding = null;
	
	public ISPFSearchForQueryParser(String encoding){
		this.encoding = encoding;
	}
	
	public String generateSearchStatements(String text, boolean hex, String start, String end){
		// Each single quote is doubled because every piece is wrapped in single quotes; for
		// example, it's becomes it''s.
		if (text.contains("'")) //$NON-NLS-1$
			text = text.replaceAll("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
		String column = ""; //$NON-NLS-1$
		// Start 1 and end 10 give ,1:10, and start alone gives ,1. An end without a start is
		// ignored.
		if (start != null && !start.isEmpty()){
			column = "," + start; //$NON-NLS-1$
			if (end != null && !end.isEmpty()){
				column = column + ":" + end; //$NON-NLS-1$
			}
		}
		StringBuilder builder = new StringBuilder();
		boolean firstElem = true; 
		String command = "SRCHFOR "; //$NON-NLS-1$
		// For example, abc*def with columns 1 and 10 yields SRCHFOR 'abc',1:10 and then SRCHFORC
		// 'def',+, each ending in CRLF. Empty pieces from leading, trailing or repeated '*' are
		// skipped.
		for (String elem : splitText(text, '*')){
			if (elem.isEmpty())
				continue;
			if (elem.contains("?")){ //$NON-NLS-1$
				// SRCHFOR 'search1?search2',+1,,+2,,+4,,+3
				boolean internalFirst = true;
				int counter = 0;
				// Each empty piece between two '?' adds one to the offset of the next piece: a?b
				// gives SRCHFORC 'b',+2 and a??b gives SRCHFORC 'b',+3. Empty pieces before the
				// group's first non-empty piece are not counted.
				for (String subElem : splitText(elem, '?')){
					if (subElem.isEmpty()){
						if (!internalFirst){
							counter ++;
						}
						continue;
					}
					subElem = stripBackSlash(subElem);
					builder.append(command);
					if (hex)
						builder.append("X"); //$NON-NLS-1$
					builder.append("'"); //$NON-NLS-1$
					if (hex)
						builder.append(toUpperQuery(subElem));
					else
						builder.append(subElem);
					builder.append("'"); //$NON-NLS-1$
					if (!firstElem){
						// The first piece of a '?' group that follows earlier statements gets a
						// bare ,+ offset, as a '*' piece does; later pieces in the group get the
						// counted offset, after which the counter resets.
						if (internalFirst){
							internalFirst = false;
							builder.append(",+"); //$NON-NLS-1$
						}
						else{
							builder.append(",+"); //$NON-NLS-1$
							builder.append(counter + 2);
							counter = 0;
						}
					}else{
						internalFirst = false;
						firstElem = false;
						builder.append(column);
					}
					builder.append("\r\n"); //$NON-NLS-1$
					command = "SRCHFORC "; //$NON-NLS-1$
				}	
			}else{
				// SRCHFOR 'search1',+2
				builder.append(command);
				elem = stripBackSlash(elem);
				if (hex)
					builder.append("X"); //$NON-NLS-1$
				builder.append("'"); //$NON-NLS-1$
				if (hex)
					builder.append(toUpperQuery(elem));
				else
					builder.append(elem);
				builder.append("'"); //$NON-NLS-1$
				if (!firstElem){
					builder.append(",+"); //$NON-NLS-1$
				}else{
					firstElem = false;
					builder.append(column);
				}
				builder.append("\r\n"); //$NON-NLS-1$
			}
			// Once the first statement is written, every later statement continues it with
			// SRCHFORC.
			if (!firstElem){
				command = "SRCHFORC "; //$NON-NLS-1$
			}
		}	
	
		return builder.toString();
	}
	
	// This method splits the string with a single delimiter, even though
	// ISPF only uses * to wildcard. 	
	private List<String> splitText(String word, char sign){
		List<String> results = new ArrayList<String>();
		String signStr = Character.toString(sign);
		if (word.contains(signStr)){
			if (!word.contains("\\")){ //$NON-NLS-1$
				// The -1 limit keeps trailing empty strings, so a?? splits into a and two empty
				// pieces.
				String[] elems = word.split(Pattern.quote(signStr), -1);
				for (String elem : elems){
					results.add(elem);
				}
			}else{
				StringBuilder builder = new StringBuilder();
				// When a backslash is present, a backslash escapes the delimiter, and a doubled
				// backslash is kept as two backslashes for stripBackSlash to collapse later. A
				// backslash before any other character is kept, so a\*b*c split on '*' gives a*b
				// and c.
				boolean escaped = false;
				for (char ch : word.toCharArray()){
					if (ch == '\\'){
						if (escaped){
							escaped = false;
							builder.append(ch);
							// More than one backslash cannot be stripped in 
							// search queries or DSNs.
							builder.append(ch);
						}
						else
							escaped = true;
					}else if (ch == sign){
						if (escaped){
							builder.append(ch);
						}else{
							results.add(builder.toString());
							builder = new StringBuilder();
						}
						escaped = false;
					}else{
						if (escaped)
							builder.append('\\');
						builder.append(ch);
						escaped = false;
					}
				}	
				// Unlike the split path, this path does not add a trailing empty piece.
				if (builder.length() > 0)
					results.add(builder.toString());
			}
		}else
			results.add(word);
		return results;
	}
	
	private String stripBackSlash(String word){
		// Runs only when a doubled backslash is present. Each pair collapses to one backslash and
		// any lone backslash is dropped, so a\\b becomes a\b.
		if (!word.contains("\\\\")) //$NON-NLS-1$
			return word;
		StringBuilder builder = new StringBuilder();
		boolean escaped = false;
		for (char ch : word.toCharArray()){
			if (ch == '\\') {
				if (escaped)
					builder.append(ch);
				escaped = !escaped;
			}else
				builder.append(ch);
		}
		return builder.toString();
	}
	
	private String toUpperQuery(String word){
		StringBuilder sb = new StringBuilder();
		for (char ch : word.toCharArray()){
			// Only ASCII a to z are raised, so hex digits a to f become A to F and every other
			// character is kept as is.
			if ('a' <= ch && ch <= 'z'){
				// convert lower-case letters into upper case
				sb.append(Character.toUpperCase(ch));
			}else{
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	
	public String convertToHex(String word){
		String hostEnc = this.encoding;
		if (hostEnc == null || hostEnc.isEmpty())
			hostEnc = DEFAULT_ENCODING;
		// When CodepageUtil reports the encoding as using shift bytes, one leading shift-in and
		// one trailing shift-out code are trimmed from the result below.
		boolean isDBCS = CodepageUtil.isSOSIEncoding(hostEnc);
		try {
			byte[] bytes = word.getBytes(hostEnc);
			StringBuilder sb = new StringBuilder();
	        for (byte b : bytes){
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
                // pads small bytes: 0x0C becomes 10c and then 0C.
                sb.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1).toUpperCase());
	        }
	        word = sb.toString();
	        if (isDBCS){
        		// The ISPF query does not allow a string with a shift-out char followed by trailing shift in.
        		// If a string has leading shift-in or trailing shift-out, strip them off to avoid the syntax error.
        		if (word.startsWith(SHIFT_IN_STR)){
        			word = word.substring(2);
        		}
        		if (word.endsWith(SHIFT_OUT_STR)){
        			word = word.substring(0, word.length() - 2);
        		}
	        }
		} catch (UnsupportedEncodingException e) {
		}	
		// If the encoding is unsupported, the exception is swallowed and the input text comes back
		// unconverted.
		return word;
	}

}
