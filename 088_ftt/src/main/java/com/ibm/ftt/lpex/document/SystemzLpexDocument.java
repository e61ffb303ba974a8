package com.ibm.ftt.lpex.document;

import com.ibm.ftt.core.extensionpoints.ISystemzDocument;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.jface.text.Document;

/**
 * A class that extends org.eclipse.jface.text.Document in order to handle some special cases.<br>
 * On calls to get(), restores removed modifications (like SOSI, or sequence numbers) when requested.<br>
 * @see org.eclipse.jface.text.Document
 */
public class SystemzLpexDocument extends Document implements ISystemzDocument {


	static public final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2007"
			+ " All rights reserved.  US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with Example Corp.";

	private StringBuilder _rawBuffer;
	/**
	 * Holds one entry per line, the first six columns removed from it, or NO_SEQ for a line
	 * inserted since.
	 */
	private ArrayList<String> _cobSeqnums;
	
	/**
	 * State: sequence numbers have been removed from the text and are stored in
	 * _cobSeqnums. They are added back by getFullText(), and by get() when
	 * _restoreSeqnumsOnGet is set.
	 */
	private boolean _cobSeqnumsRemoved;
	/**
	 * Whether every line starts with an ascending six-digit number; set by detectSeqnums.
	 */
	private boolean _cobSeqnumsFound;
	/**
	 * Whether every line ends with an ascending eight-digit number; set by detectSeqnums.
	 */
	private boolean _stdSeqnumsFound;
	private boolean _sosiRemoved;

	private String _sourceEncoding;

	/**
	 * Flags that are applied on calls to get(): when set, the removed sequence numbers
	 * and/or SOSI characters are added back to the returned text. Sequence numbers are
	 * restored first, then SOSI characters.
	 */
	private boolean _restoreSosiOnGet;
	private boolean _restoreSeqnumsOnGet;


	/**
	 * Set when lines are added or removed so the numbers are repaired before they are next
	 * restored.
	 */
	private boolean _seqnumsDirty;

	private final ReentrantLock _lock;

	private char[] _lineDelimiters;
	private String _lineDelimiter;

	private static String _className;
	private SystemzLpexPlugin _logger;

	private static final byte EBCDIC_SO = 14;
	private static final byte EBCDIC_SI = 15;
	/**
	 * The characters the shift-out and shift-in bytes are put back as in the returned text.
	 */
	private static final char PSEUDO_SO = '\u001e';
	private static final char PSEUDO_SI = '\u001f';
	
	/**
	 * Creates an SystemzLpexDocument.
	 */
	public SystemzLpexDocument() {
		super();
		// Second slot stays zero until a two-character delimiter is found, which restoreCobSeqNums
		// reads as no second delimiter.
		_lineDelimiters = new char[2];
	    _lineDelimiters[0] = '\n';
	    _lineDelimiter = "\n"; //$NON-NLS-1$
	    _logger = null;
	    
		_className = getClass().getSimpleName();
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
	 * Creates an SystemzLpexDocument with the string as the initial content.
	 */
	public SystemzLpexDocument(String initialContent) {
		super(initialContent);
		_lineDelimiters = new char[2];
	    _lineDelimiters[0] = '\n';
	    _lineDelimiter = "\n"; //$NON-NLS-1$
	    _logger = null;
	    
		_className = getClass().getSimpleName();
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
		lock();
		try {
			if (_restoreSosiOnGet) {
				// Numbers go in before SOSI, so SOSI positions are computed on the text that
				// already holds the numbers.
				if (_restoreSeqnumsOnGet) {
					return addSosi(restoreSeqnums(super.get()));
				} else {
					return addSosi(super.get());
				}
			} else {
				if (_restoreSeqnumsOnGet) {
					return restoreSeqnums(super.get());
				} else {
					return super.get();
				}
			}
		} finally {
			unlock();
		}
	}

	/**
	 * Returns full text for this document, including sequence numbers and SOSI
	 * (if such information was removed during init), using the line delimiters
	 * that were originally found.
	 * @return - full text, possibly including sequence numbers/sosi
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
	 * Return text for this document, but do not apply restore-on-get actions.
	 * This should NOT be used for creating a source file -- if sequence numbers or
	 * SOSI characters were removed, they are not added back in.
	 * @return document buffer (without any modifications to it)
	 */
	public String getModifiedText() {
		return super.get();
	}

	private String restoreSeqnums(String buf) {
		if (!_cobSeqnumsRemoved) {
			return buf;
		} else if (_seqnumsDirty) {
			// Six matches the columns taken off by removeCobSeqnums.
			SeqnumUtils.repairSeqnums(_cobSeqnums, 6);
			_seqnumsDirty = false;
		} 
		return SeqnumUtils.restoreCobSeqNums(buf, _cobSeqnums, _lineDelimiters);
	}

	void detectSeqnums() throws IOException {
		_logger.logEnter(_className, "detectSeqnums");
		int lastCobSeqnum = 0;
		int lastStdSeqnum = 0;
		int tmp = 0;
		int nlines = 0;
		BufferedReader inputReader = null;
		try {
			inputReader = new BufferedReader(new StringReader(_rawBuffer.toString()));
			String line = inputReader.readLine();

			// Both kinds start as possible and are ruled out line by line; the loop stops once
			// neither remains.
			if (line != null) {	//only init first time through
				_cobSeqnumsFound = true;
				_stdSeqnumsFound = true;
			}
			while (line != null && (_cobSeqnumsFound || _stdSeqnumsFound)) {
				nlines++;
	
				// Lines too short to hold a number rule that kind out for the whole document.
				if (line.length() < 8) {
					_stdSeqnumsFound = false;
					if (line.length() < 6) {
						_cobSeqnumsFound = false;
					}
				}
	
				if (_cobSeqnumsFound) {
					String seqnum = line.substring(0, 6);
		
					try {
						tmp = Integer.parseInt(seqnum);
					} catch (NumberFormatException nfe) {
						_cobSeqnumsFound = false;
					}
					// Numbers must strictly increase; an unparsable value leaves tmp from the last
					// line, which also fails this test unless it was larger than the last one.
					if (tmp <= lastCobSeqnum) {
						_cobSeqnumsFound = false;
					}
					lastCobSeqnum = tmp;
				}
	
				if (_stdSeqnumsFound) {
					String seqnum = line.substring(line.length() - 8, line.length());
					try {
						tmp = Integer.parseInt(seqnum);
					} catch (NumberFormatException nfe) {
						_stdSeqnumsFound = false;
					}
					if (tmp <= lastStdSeqnum) {
						_stdSeqnumsFound = false;
					}
					lastStdSeqnum = tmp;
				}
	
				line = inputReader.readLine();
			}
		} finally {
			if (inputReader != null) {
				inputReader.close();
			}
		}
		// A single line is not enough evidence of sequence numbers.
		if (nlines < 2) {
			_cobSeqnumsFound = false;
			_stdSeqnumsFound = false;
		}
		_logger.logExit(_className, "detectSeqnums");
	}

	void removeCobSeqnums() throws IOException {
		_logger.logEnter(_className, "removeSeqnums");
		BufferedReader inputReader = null;
		lock();
		try {
			ArrayList<String> seqnums = new ArrayList<String>();
			StringBuilder newBuffer = new StringBuilder(_rawBuffer.length());
			inputReader = new BufferedReader(new StringReader(_rawBuffer
					.toString()));

			String line = inputReader.readLine();
			String seqnum;
			int lineOffset = 0;
			while (line != null) {
				// Shorter lines are kept whole as their number, leaving an empty text line.
				if (line.length() >= 6) {
					seqnum = line.substring(0, 6);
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
				// Delimiters only go between lines, so a trailing line break in the raw text is
				// dropped.
				if (line != null) {
					newBuffer.append(_lineDelimiter);
				}
			}
			_cobSeqnums = seqnums;
			_cobSeqnumsRemoved = true;
			setRawBuffer(newBuffer);
		} finally {
			unlock();
			if (inputReader != null) {
				inputReader.close();
			}
		}
		_logger.logExit(_className, "removeSeqnums");
	}

	private String addSosi(String text) {
		_logger.logEnter(_className, "addSosi");
		lock();
		try {
			if ( text == null 
					|| text.length() == 0
					|| false == _sosiRemoved) {
				return text;
			}
			byte[] sourceBytes;
			try {
				sourceBytes = text.getBytes(_sourceEncoding);
			} catch (Exception e) {
				//encoding not usable: leave the text unchanged
				return text;
			}
			
			int i = 0;
			for (i = 0; i < sourceBytes.length; i++) {
				// Text before the first shift-out byte is single-byte, so char and byte positions
				// match up to here.
				if (sourceBytes[i] == EBCDIC_SO) {
					break;
				}
			}
			if (i == sourceBytes.length) {
				//there is no SO in the doc --> return original
				return text;
			}
			
			// walk the encoded bytes; DBCS characters take two bytes but one char
			int charIndex = i;
			boolean dbcs = false;
			// Each insertion shifts later text by one, which the index advance below accounts for.
			StringBuffer sb = new StringBuffer(text);
			while (i < sourceBytes.length) {
				if (sourceBytes[i] == EBCDIC_SO) {
					sb.insert(charIndex, PSEUDO_SO);
					dbcs=true;
				} else if (sourceBytes[i] == EBCDIC_SI) {
					sb.insert(charIndex, PSEUDO_SI);
					dbcs=false;
				} else if (dbcs) {
					i++;
				}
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

	void setRawBuffer(StringBuilder buffer) {
		_rawBuffer = buffer;
	}

	public boolean isStdSeqnumsFound() {
		return _stdSeqnumsFound;
	}

	public boolean isCobSeqnumsFound() {
		return _cobSeqnumsFound;
	}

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

	public boolean setRestoreSeqnumsOnGet(boolean seqnumsOnGet) {
		lock();
		try {
			boolean old = _restoreSeqnumsOnGet;
			_restoreSeqnumsOnGet = seqnumsOnGet;
			return old;
		} finally {
			unlock();
		}
	}

	public boolean setRestoreSosiOnGet(boolean sosiOnGet) {
		lock();
		try {
			boolean old = _restoreSosiOnGet;
			_restoreSosiOnGet = sosiOnGet;
			return old;
		} finally {
			unlock();
		}
	}

	public int getNumberOfColumnsRemoved() {
		if (_cobSeqnumsRemoved) {
			return 6;
		} else {
			return 0;
		}
	}

	/**
	 * Inserts a NO_SEQ placeholder at the zero-based index for one-based line; the list must
	 * already exist.
	 */
	void addSeqnum(int line) {//one-based
		lock();
		try {
			_cobSeqnums.add(line - 1, SeqnumUtils.NO_SEQNUM);
			_seqnumsDirty = true;
		} finally {
			unlock();
		}
	}
	
	void removeSeqnum(int line) {
		lock();
		try {
			_cobSeqnums.remove(line - 1);
			_seqnumsDirty = true;
		} finally {
			unlock();
		}
	}

	int getSeqnumLines() {
		lock();
		try {
			if (_cobSeqnums == null) {
				return 0;
			}
			return _cobSeqnums.size();
		} finally {
			unlock();
		}
	}
	public void lock() {
		_lock.lock();
	}

	public void unlock() {
		_lock.unlock();
	}

	
	public void detectLineDelimiters() {
		_logger.logEnter(_className, "detectLineBreak");

		if(_rawBuffer != null) {
			char c1, c2;
			int len = _rawBuffer.length();
			int i;
			
			for (i = 0; i < len; i++)
			{
			  c1 = _rawBuffer.charAt(i);
			  if ( c1=='\n' || c1=='\r' )
			  {
			    _lineDelimiters[0] = c1;
			    _lineDelimiter = String.valueOf(c1);
			    i++;
			    if (i < len)
			    {
			       c2 = _rawBuffer.charAt(i);
			       // The second character counts only if it is the other break character, so
			       // "\r\n" is one delimiter but "\n\n" is two line breaks.
			       if ( (c2=='\n' || c2=='\r') && c2 != c1)
			       {
			         _lineDelimiters[1] = c2;
			         _lineDelimiter = _lineDelimiter + String.valueOf(c2);
			       }
			    }
			    // Only the first line break found sets the document's delimiter.
			    break;
			  }
			}
		}
		_logger.logExit(_className, "detectLineBreak");
	}

	
}
