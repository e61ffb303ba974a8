package com.ibm.ftt.lpex.document;

import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.jface.text.Document;

/**
 * An editor document that can strip COBOL sequence numbers and SO/SI
 * characters from the loaded text and restore them when the text is read back.
 * <p>
 * This document interprets line breaks as follows:
 * <ul>
 * <li> LF      : "\n"
 * <li> CR      : "\r"
 * <li> CR LF   : "\r\n"
 * <li> LF CR   : "\n\r"
 * </ul>
 * 
 */
public class SystemzLpexDocument extends Document {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private StringBuilder _rawBuffer;
	private ArrayList<String> _cobSeqnums;
	private boolean _cobSeqnumsRemoved;
	private boolean _cobSeqnumsFound;
	private boolean _stdSeqnumsFound;
	private boolean _sosiRemoved;
	private String _sourceEncoding;
	private boolean _restoreSosiOnGet;
	private boolean _restoreSeqnumsOnGet;
	private boolean _seqnumsDirty;
	
	private final ReentrantLock _lock;
	/**
	 * The second slot stays '\0' unless detectLineDelimiters finds a two-character delimiter such
	 * as "\r\n".
	 */
	private char[] _lineDelimiters  = new char[] { '\n', '\0' };
	private String _lineDelimiter = "\n";
	
	public final static String NO_SEQNUM = "NO_SEQ";
	
	private static String _className;
	private SystemzLpexPlugin _logger = null;
	
	// Single byte SO and SI in ebcdic
	private final static byte EBCDIC_SO = 0x0e;
	private final static byte EBCDIC_SI = 0x0f;
	// Pseudo SO and SI to be used in LPEX editor
	private final static char PSEUDO_SO = 0x1e;
	private final static char PSEUDO_SI = 0x1f;

	/** 
	 * Creates a new empty document.
	 */
	public SystemzLpexDocument() {
		super(); 
		
		_className = this.getClass().getSimpleName();
		_logger = SystemzLpexPlugin.getDefault();
		
		_rawBuffer = null;
		_cobSeqnums = null;
		_cobSeqnumsRemoved = false;
		_cobSeqnumsFound = false;
		_stdSeqnumsFound = false;
		_sosiRemoved = false;
		_restoreSosiOnGet = false;
		_restoreSeqnumsOnGet = false;
		_seqnumsDirty = false;
		
		_lock = new ReentrantLock();
	}
	
	/** 
	 * Creates a new LpexDocument to handle the given initial content.
	 * 
	 * @param initialContent the document's initial content
	 */
	public SystemzLpexDocument(String initialContent) {
		super(initialContent); 
		
		_className = this.getClass().getSimpleName();
		_logger = SystemzLpexPlugin.getDefault();

		_rawBuffer = null;
		_cobSeqnums = null;
		_cobSeqnumsRemoved = false;
		_cobSeqnumsFound = false;
		_stdSeqnumsFound = false;
		_sosiRemoved = false;
		_restoreSosiOnGet = false;
		_restoreSeqnumsOnGet = false;
		_seqnumsDirty = false;
		
		_lock = new ReentrantLock();
	}
	
	@Override
	public String get() {
		String text;
		
		// Sequence numbers go back in before SO/SI are added, so addSosi works on the full record
		// text.
		lock();
		try {
			if (_restoreSosiOnGet) {
				if (_restoreSeqnumsOnGet)
					text = addSosi(restoreSeqnums(super.get()));
				else
					text = addSosi(super.get());
			} else {
				if (_restoreSeqnumsOnGet)
					text = restoreSeqnums(super.get());
				else
					text = super.get();
			}
			return text;
		} finally {
			unlock();
		}
	}

	/**
	 * Get the full text of the document. The full text is the same as the text
 	 * read from the original file. Text might have been modified through editing.
	 * 
	 * @return  the full text of the document.
	 */
	public String getFullText() {
		lock();
		try {
			return addSosi(restoreSeqnums(super.get())); 
		} finally {
			unlock();
		}
	}
	
	/**
	 * Get the document text as edited, without restored sequence
	 * numbers or SO/SI characters.
	 * 
	 * @return  the edited text of the document
	 */
	public String getModifiedText() {
		return(super.get());
	}
   	
	private String restoreSeqnums(String buf) {
		if (!_cobSeqnumsRemoved)
			return buf;
		
		// The list is repaired only after lines were added or removed since the last restore. 6 is
		// the width of the COBOL sequence number column.
		if (_seqnumsDirty) {
			SeqnumUtils.repairSeqnums(_cobSeqnums, 6);
			_seqnumsDirty = false;
		}
		return SeqnumUtils.restoreCobSeqNums(buf, _cobSeqnums, _lineDelimiters);
	}
	
	/*
	 * Detect COBOL sequence numbers and standard sequence numbers
	 */
	void detectSeqnums() throws IOException {
		_logger.logEnter(_className, "detectSeqnums"); 
		
		int lastCobSeqnum = 0;
		int lastStdSeqnum = 0;
		int tmp = 0;
	
		BufferedReader inputReader = null;
		
		int nlines = 0;
		try {
			inputReader = new BufferedReader(new StringReader(_rawBuffer.toString()));
			String seqnum;
			String line = inputReader.readLine();
			// Both kinds are assumed present until a line disproves them. The loop stops as soon
			// as both are ruled out.
			_cobSeqnumsFound = true;
			_stdSeqnumsFound = true;
			while (line != null && (_cobSeqnumsFound || _stdSeqnumsFound)) {
				nlines++;
				// A line shorter than 8 cannot carry the trailing 8-digit number, and one shorter
				// than 6 cannot carry the leading 6-digit number.
				if (line.length() < 8) {
					_stdSeqnumsFound = false;
					if (line.length() < 6) {
						_cobSeqnumsFound = false;
					}
				}
				
				if (_cobSeqnumsFound) {
					seqnum =  line.substring(0,6);
					try {
						tmp = Integer.parseInt(seqnum);
					} catch (NumberFormatException e) {
						_cobSeqnumsFound = false;
					}
					// Numbers must strictly increase. For example, 000100 followed by 000100 or
					// 000090 rules out COBOL numbers.
					if (tmp <= lastCobSeqnum) {
						_cobSeqnumsFound = false;
					}
					lastCobSeqnum = tmp;
				}
	
				if (_stdSeqnumsFound) {
					// Standard sequence numbers are the last 8 columns of the line.
					seqnum = line.substring(line.length()-8, line.length());
					try {
						tmp = Integer.parseInt(seqnum);
					} catch (NumberFormatException e) {
						_stdSeqnumsFound = false;
					}
					if (tmp <= lastStdSeqnum) {
						_stdSeqnumsFound = false;
					}
					lastStdSeqnum = tmp;
				}
		
				line = inputReader.readLine();
			}
		}	
		finally {
			if (inputReader != null) inputReader.close();
		}
		
		// With fewer than two lines there is no ascending order to see, so neither kind counts as
		// found.
		if (nlines < 2) {
			_cobSeqnumsFound = false;
			_stdSeqnumsFound = false;
		}

		_logger.logExit(_className, "detectSeqnums");
	}
	
	/**
	 * Keeps one entry per line, so entry i belongs to line i+1. For example, "000100
	 * IDENTIFICATION" stores "000100" and leaves " IDENTIFICATION". A line shorter than 6 is
	 * stored whole and leaves an empty line.
	 */
	void removeCobSeqnums() throws IOException {
		_logger.logEnter(_className, "removeSeqnums");
		
		BufferedReader inputReader = null;
		
		lock();
		try {
			ArrayList<String> seqnums = new ArrayList<String>();
	
			StringBuilder newBuffer = new StringBuilder(_rawBuffer.length());

			String seqnum;
			inputReader = new BufferedReader(new StringReader(_rawBuffer.toString()));
			String line = inputReader.readLine();
			int lineOffset = 0;
			while (line != null) {
				
				if (line.length() >= 6) {
					seqnum =  line.substring(0,6);
					seqnums.add(seqnum);
					lineOffset = 6;
				} else {
					seqnum = line;
					seqnums.add(seqnum);
					lineOffset = line.length();
				}
				
				newBuffer.append(line.substring(lineOffset));
				
				line = inputReader.readLine();
				lineOffset = 0;
				// The delimiter goes only between lines, so a delimiter after the last raw line is
				// not kept.
				if (line != null) newBuffer.append(_lineDelimiter);
			}
			
			_cobSeqnums = seqnums;
			
			/* Change the document's contents */
			_cobSeqnumsRemoved = true;			
			// Only the raw buffer changes here. The document text changes in setFromRawBuffer.
			setRawBuffer(newBuffer);
			
		} finally {
			unlock();
			if (inputReader != null) inputReader.close();
		}
		
		_logger.logExit(_className, "removeSeqnums");
	}

	private String addSosi(String text) {
		_logger.logEnter(_className, "addSosi");
		lock();
		try {
			if (text == null || text.length() == 0)
				return text;
	
			if (! _sosiRemoved)  // nothing to add
				return text;
			
			byte [] sourceBytes;
			try {
				// If the text cannot be encoded, it is returned without SO/SI.
				sourceBytes = text.getBytes(_sourceEncoding);
			} catch (Exception e) {
				// Can not convert chars to bytes, return the text
				return text;
			}
			// Before the first SO, each byte is taken as one char, so the byte index is used as
			// the char index.
			int i = 0;
			// Skip the bytes before the first SO
			for (; i < sourceBytes.length; i++) {
				if (sourceBytes[i] == EBCDIC_SO)
					break;
			}
			// The whole text contains no SO
			if (i == sourceBytes.length)
				return text;
			int charIndex = i;
			boolean dbcs = false;
			StringBuffer sb = new StringBuffer(text);
			while (i < sourceBytes.length) {
				if (sourceBytes[i] == EBCDIC_SO) {
					dbcs = true;
					// The SO/SI byte has no char in the text. The inserted pseudo char takes its
					// place, so charIndex moving on by one stays aligned.
					sb.insert(charIndex, PSEUDO_SO);
				}
				else if (sourceBytes[i] == EBCDIC_SI) {
					dbcs = false;
					sb.insert(charIndex, PSEUDO_SI);
				}
				else if (dbcs) {
					// Skip the second byte of a double byte character
					if (sourceBytes[i] != (byte) 0xfe)
						i++;
				}
				// Inside a DBCS run, two bytes make one char. The extra step past the second byte
				// keeps charIndex in step with the text.
				i++;
				charIndex++;
			}
			return sb.toString();
		} finally {
			unlock();
			_logger.logExit(_className, "addSosi");
		}
	}

	public boolean isCobSeqnumsRemoved() {
		return _cobSeqnumsRemoved;
	}

	/**
	 * Holds the given builder itself, not a copy.
	 */
	void setRawBuffer(StringBuilder buffer) {
		_rawBuffer = buffer;
	}

	public boolean isStdSeqnumsFound() {
		return _stdSeqnumsFound;
	}

	public boolean isCobSeqnumsFound() {
		return _cobSeqnumsFound;
	}

	/**
	 * After this call the raw buffer is null, so detectSeqnums and removeCobSeqnums must run
	 * before it.
	 */
	public void setFromRawBuffer() {
		set(_rawBuffer.toString());
		_rawBuffer = null;		
	}

	public boolean isSosiRemoved() {
		return _sosiRemoved;
	}
	
	public void setSosiRemoved(boolean removed) {
		_sosiRemoved = removed;
	}
	
	public String getSourceEncoding() {
		return _sourceEncoding;
	}

	public void setSourceEncoding(String encoding) {
		_sourceEncoding = encoding;
	}

	/**
	 * Set whether get() restores the removed sequence numbers.
	 * 
	 * @param seqnumsOnGet the new state
	 * @return the previous state
	 */
	public boolean setRestoreSeqnumsOnGet(boolean seqnumsOnGet) {
		boolean old;
		lock();
		try {
			old = _restoreSeqnumsOnGet;
			_restoreSeqnumsOnGet = seqnumsOnGet;
		} finally {
			unlock();
		}

		return old;
	}

	/**
	 * Set whether get() restores the removed SO/SI characters.
	 * 
	 * @param sosiOnGet the new state
	 * @return the previous state
	 */
	public boolean setRestoreSosiOnGet(boolean sosiOnGet) {
		boolean old;
		lock();
		try {
			old = _restoreSosiOnGet;
			_restoreSosiOnGet = sosiOnGet;
		} finally {
			unlock();
		}

		return old;
	}

	/**
	 * 6 matches the column width cut off by removeCobSeqnums.
	 */
	public int getNumberOfColumnsRemoved() {
		if (_cobSeqnumsRemoved)
			return 6;
		else return 0;
	}

	void addSeqnum(int line) {
		lock();
		try {
			// The list is 0-based and line is 1-based. NO_SEQNUM marks the new line until the next
			// restore repairs the list.
			_cobSeqnums.add(line-1, NO_SEQNUM); // line is 1 based
			_seqnumsDirty = true;
		} finally {
			unlock();
		}
	}

	void removeSeqnum(int line) {
		lock();
		try {
			_cobSeqnums.remove(line-1); // line is 1 based
			_seqnumsDirty = true;
		} finally {
			unlock();
		}
	}

	int getSeqnumLines() {
		lock();
		try {
			if (_cobSeqnums == null)
				return 0;
			else
				return _cobSeqnums.size();
		} finally {
			unlock();
		}
	}
	
	/**
	 * The lock is reentrant, so get() can lock again while doSaveDocument already holds it on the
	 * same thread.
	 */
	public void lock() {
		_lock.lock();
	}

	public void unlock() {
		_lock.unlock();
	}

	/*
	 * Read the raw buffer contents to determine the type of line delimiters on the record
	 */
	public void detectLineDelimiters() {
		_logger.logEnter(_className, "detectLineBreak"); 
		
		// Detect line breaks ('\n', '\r', or a pair of both)
		if (_rawBuffer != null) {
			char c1, c2;
			int len = _rawBuffer.length();
			// Only the first delimiter found decides for the whole text. "\n\n" or "\r\r" counts
			// as a single delimiter, since the second one starts an empty line.
			for (int i=0; i<len; i++) {
				c1 = _rawBuffer.charAt(i);
				if (c1=='\n' || c1=='\r') {
					_lineDelimiters[0] = c1;
					_lineDelimiter = String.valueOf(c1);
					i++;
					if (i < len) {
						c2 = _rawBuffer.charAt(i);
						if (c2=='\n' || c2=='\r') {
						   if (c2!=c1) {
						   	  _lineDelimiters[1] = c2;
						   	  _lineDelimiter += String.valueOf(c2);
						   }
						}
					}
					break;
				}
			}
		}
	
		_logger.logExit(_className, "detectLineBreak");
	}

}
