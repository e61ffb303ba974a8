/*
 * Tokenizes and colours fixed-format COBOL source in an editor view. It builds each line's style
 * string one character at a time, sets line classes used for filtering and linking, and reports
 * syntax errors as view messages. A parse runs over the whole document or over one changed line
 * widened to its linked group. It walks elements with nextTokenElement and initCurrentElement,
 * which handle the sequence, indicator, comment and directive columns, then loops getToken and
 * parseToken; _parseMode decides how each token is judged, so PICTURE, date-format, function,
 * comment-entry, pseudo-text and EXEC constructs can span several tokens and lines. Styles are
 * buffered in pooled ParseElement records until no token fragment refers to them, and EXEC SQL and
 * CICS blocks are handed to sub-lexers over a shared character stream before COBOL tokenizing
 * resumes where the lexer stopped.
 */
package com.ibm.ftt.language.cobol.lpex;

import com.ibm.ftt.language.cobol.core.CobolLanguageResources;
import com.ibm.lpex.cc.TokenMgrError;
import com.ibm.lpex.cics.CicsLexer;
import com.ibm.lpex.cics.CicsLexerClasses;
import com.ibm.lpex.cics.CicsLexerStyles;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexNls;
import com.ibm.lpex.core.LpexPaletteAttributes;
import com.ibm.lpex.core.LpexResources;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexSubparser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.Utilities;
import com.ibm.lpex.sql.SqlLexer;
import com.ibm.lpex.sql.SqlLexerClasses;
import com.ibm.lpex.sql.SqlLexerStyles;

import java.util.ResourceBundle;

/**
 * Byte positions used throughout are zero-based source columns: 0-5 are the sequence area, 6 is
 * the indicator, 7-10 are area A, 11-71 are area B and 72-79 follow the program text. The
 * tokenizing loops stop at byte 72, so text from column 73 on is never read as tokens.
 */
public class SystemzInternalCobolParser extends LpexCommonParser {
	/**
	 * Profile bundle, loaded by getProfile on first request.
	 */
	ResourceBundle _profile;
	/**
	 * Task-tag strings highlighted inside comments. Holds null rather than an empty array when
	 * view.taskTags yields no tags, so the comment code only tests for null.
	 */
	private String[] _taskTags;

	/**
	 * Length limits in characters of token text: a DBCS user word may have 15 characters, or 14
	 * when the source uses shift-out/shift-in bytes, and any other user word 30, as checked in
	 * parseUserDefinedWord.
	 */
	private static final int MAX_DBCS_USER_WORD = 15;
	/**
	 * Numeric literal limits checked by parseNumericLiteral: at most 31 digits in all, at most 16
	 * digits before and after the point when there is an exponent, and at most two exponent
	 * digits.
	 */
	private static final int MAX_DIGITS = 31;

	private static final int MAX_EXPONENT = 2;

	/**
	 * Longest picture-string token accepted before it is flagged tokenTooBig.
	 */
	private static final int MAX_PICTURE = 44;
	private static final int MAX_MANTISSA = 16;
	/**
	 * Byte-length limits for nonnumeric literals, as counted in isNonnumericLiteral: 320 for X and
	 * NX hexadecimal literals, 160 for plain quoted literals and 159 for Z literals.
	 */
	private static final int MAX_NONNUMERIC_HEX_LIT = 320;
	private static final int MAX_NONNUMERIC_LIT = 160;

	private static final int MAX_NONNUMERIC_Z_LIT = 159;
	private static final int MAX_SOSI_DBCS_USER_WORD = 14;
	private static final int MAX_USER_WORD = 30;

	/**
	 * Prefix letters that may come before a literal's opening delimiter; isNonnumericLiteral
	 * upper-cases the token's first character and looks it up here.
	 */
	private static final String NONNUMERIC_LITERAL_TYPES = "GNXZ";

	/**
	 * Values of _parseMode that parseToken dispatches on. Every mode other than PARSE_MODE_CODE
	 * belongs to a construct that can carry on across tokens and lines.
	 */
	protected static final int PARSE_MODE_CODE = 0;
	protected static final int PARSE_MODE_PSEUDO_TEXT = 1;
	protected static final int PARSE_MODE_PICTURE = 2;
	protected static final int PARSE_MODE_PICTURE_IS = 3;
	protected static final int PARSE_MODE_OPTIONAL_ID_PARAGRAPH = 4;
	protected static final int PARSE_MODE_COMMENT_ENTRY = 5;
	protected static final int PARSE_MODE_FUNCTION = 6;
	protected static final int PARSE_MODE_DATE = 7;
	protected static final int PARSE_MODE_DATE_FORMAT = 8;
	protected static final int PARSE_MODE_DATE_FORMAT_IS = 9;
	protected static final int PARSE_MODE_PREPROCESSOR = 10;
	protected static final int PARSE_MODE_LAST = 10;

	/**
	 * Names registered with the view as element classes; filter actions, sub-lexers and the help
	 * lookup rely on the bit masks they produce.
	 */
	public static final String CLASS_FWDLINK = "forwardLink";
	public static final String CLASS_BWDLINK = "backwardLink";
	public static final String CLASS_BLANK = "blank";
	public static final String CLASS_ERROR = "error";
	public static final String CLASS_COMMENT = "comment";
	public static final String CLASS_COMMENTTASK = "commentTask";
	public static final String CLASS_DIRECTIVE = "directive";
	public static final String CLASS_DIVISION = "division";
	public static final String CLASS_SECTION = "section";
	public static final String CLASS_AREAA = "areaA";
	public static final String CLASS_AREAB = "areaB";
	public static final String CLASS_PREPROCESSOR = "preprocessor";
	public static final String CLASS_SQL = "sql";
	public static final String CLASS_CICS = "cics";
	public static final String CLASS_DLI = "dli";
	/**
	 * Bit masks returned by view.registerClass in initializeParser and ORed into
	 * ParseElement._classes as each line is parsed.
	 */
	protected long _classForwardLink;
	protected long _classBackwardLink;
	protected long _classBlank;
	protected long _classError;
	protected long _classComment;
	protected long _classCommentTask;
	protected long _classDirective;
	protected long _classDivision;
	protected long _classSection;
	protected long _classAreaA;
	protected long _classAreaB;
	protected long _classPreprocessor;
	protected long _classSql;
	protected long _classCics;
	protected long _classDli;
	/**
	 * Union of every mask above, passed to the character stream when a sub-lexer takes over part
	 * of the document.
	 */
	protected long _classAll;
	
	/**
	 * National-language helper taken from the view in initializeParser; it must be set before any
	 * parse because the position and width code reads it.
	 */
	private LpexNls _nls;
	/**
	 * True unless the NSYMBOL property is DBCS; when false, an N-prefixed literal is checked as a
	 * G (DBCS) literal.
	 */
	protected boolean _nSymbolNational;
	/**
	 * True when the editor's sequence numbers fill columns 73-80, so the element text ends at
	 * column 72 and completeCurrentElement does not style those columns; set by
	 * checkSequenceNumbersSetting.
	 */
	protected boolean _sequenceNumbers7380;
	/**
	 * True when six-character sequence numbers fill columns 1-6 outside the element text, so every
	 * starting byte column is 6 instead of 0.
	 */
	protected boolean _sequenceNumbers16;
	/**
	 * Last current.sequenceNumbers value seen, so the two modes above are derived again only when
	 * the setting changes.
	 */
	private String _sequenceNumbers;
	
	/**
	 * Inclusive range of elements being parsed; parse can move _endElement further when a
	 * multi-line construct is still open at the end.
	 */
	protected int _startElement;
	protected int _endElement;
	/**
	 * Parsing cursor: element number, character index into the element text and zero-based source
	 * byte column. The byte column differs from the index when characters are double-byte or
	 * ligatures.
	 */
	protected int _currentElement;
	protected int _currentCharacterPosition;
	/**
	 * True when the current character and the next one form a shaped ligature that takes up one
	 * column.
	 */
	private boolean _currentCharacterLigature;
	protected int _currentBytePosition;
	/**
	 * Byte width of the character just stepped over; nextCharacter uses it to add a shift byte
	 * where single-byte text meets double-byte text.
	 */
	protected int _previousCharacterWidth;
	/**
	 * Set once completeCurrentElement has padded and closed the current element's style; getToken
	 * returns no more tokens from that element afterwards.
	 */
	protected boolean _currentElementCompleted;
	/**
	 * Singly linked list of elements whose styles are still being built, newest first; each one is
	 * written to the view when flushed.
	 */
	protected ParseElement _parseElements;
	/**
	 * Pool of ParseElement records reused across elements; a new record adds itself here and init
	 * moves it to the active list.
	 */
	protected ParseElement _freeParseElements;

	/**
	 * A comma, period or semicolon held back after a token. getToken either joins it to the token
	 * when text follows at once, or returns it alone as the next token.
	 */
	protected int _saveTokenCharacterElement;
	protected int _saveTokenCharacterBytePosition;
	protected int _saveTokenCharacterPosition;
	private boolean _saveTokenCharacterLigature;
	protected char _saveTokenCharacter;
	protected boolean _saveTokenCharacterValid;

	/**
	 * Text and start columns of the last directive token read by getDirectiveToken or
	 * parseDirectiveToken.
	 */
	protected StringBuffer _directiveTokenText = new StringBuffer(32);
	protected int _directiveTokenStartBytePosition;
	private int _directiveTokenStartPosition;
	/**
	 * Byte column where the directive word of a directive line starts; set by isDirectiveLine and
	 * used by parseDirectiveLine to style the columns before it.
	 */
	protected int _directiveStartBytePosition;

	protected int _parseMode;

	/**
	 * Chain of pieces of the current token, one per element it spans. The first fragment object is
	 * created once and reused for every token.
	 */
	protected TokenFragment _firstTokenFragment;
	protected TokenFragment _lastTokenFragment;

	/**
	 * Text of the current token without continuation delimiters, plus facts about it that the
	 * is... tests compute and the matching parse... methods read.
	 */
	protected StringBuffer _tokenText = new StringBuffer(32);
	protected boolean _inNonnumericLiteral;
	protected boolean _tokenHasDelimiter;
	/**
	 * Reserved word found by isReservedWord, or null when the token is not one.
	 */
	protected CobolWords.Word _reservedWord;
	/**
	 * Digit counts of the integer, fraction and exponent parts, as found by isNumericLiteral.
	 */
	protected int _integerLength;
	protected int _decimalLength;
	protected int _exponentLength;
	protected boolean _dbcsUserDefinedWord;
	protected char _nonnumericLiteralType;
	protected char _nonnumericLiteralDelimiter;
	protected int _nonnumericLiteralLength;
	protected boolean _nonnumericLiteralHasClosingDelimiter;
	protected boolean _nonnumericLiteralHasNonhexadecimal;
	protected boolean _nonnumericLiteralHasNonbinary;
	protected boolean _nonnumericLiteralHasDBCS;
	protected boolean _nonnumericLiteralHasSBCS;
	/**
	 * Element where the open multi-token construct began, or -1 when none is open. When the
	 * construct closes, this element is linked to the element of its last token.
	 */
	protected int _multiTokenStartElement;

	/**
	 * National-language settings copied at the start of each parse, so the character-stepping code
	 * does not query them per character.
	 */
	private boolean _isSourceMbcs;
	private boolean _ignoreBidiMarks;
	private boolean _isShapedLigatures;
	private boolean _maintainBidiMarks;
	private boolean _initialTotalParseDone;

	/**
	 * Selects which lexer handles tokens in PARSE_MODE_PREPROCESSOR; setLexer sets _activeLexer,
	 * and it returns to COBOL after each EXEC block.
	 */
	private static final int LEXER_COBOL = 0;
	private static final int LEXER_SQL = 1;
	private static final int LEXER_CICS = 2;
	private static final int LEXER_DLI = 3;

	/**
	 * Sub-lexers created on first use by setLexer and kept for later blocks; all of them read
	 * through the shared _stream.
	 */
	private LpexSubparser _sqlLexer;
	private LpexSubparser _cicsLexer;
	private LpexSubparser _dliLexer;
	private int _activeLexer = LEXER_COBOL;
	private LpexCharStream _stream;

	/**
	 * Messages added during the current parse; addErrorMessage stops adding them after 500.
	 */
	protected int _errorCount;

	/**
	 * Number of leading source columns removed from the element text, read from the
	 * document.IbmSystemzLpexColumnsRemoved property and added to every starting byte column.
	 */
	protected int _seqnumColumnsOffset;

	/**
	 * Style character used for errors. Each parse resets it to '_' when view.useErrorStyle is off,
	 * so errors then look like blanks.
	 */
	private char STYLE_ERROR = 'e';
	/**
	 * Style characters that upperCaseElement treats as words to upper-case.
	 */
	public static final char STYLENAME_USER_DEFINED_WORD = 'u';
	public static final char STYLENAME_RESERVED_WORD = 'r';
	public static final char STYLENAME_FUNCTION = 'f';
	public static final char STYLENAME_COMPILER_DIRECTIVE = 'd';
	public static final char STYLENAME_PREPROCESSOR_STRING = 'h';

	public SystemzInternalCobolParser(LpexView lpexView) {
		super(lpexView);
	}

	protected void initParser() {
		initializeParser();
	}

	/**
	 * Parses the whole document. Old messages are removed only after the first total parse, and
	 * bidi marks are not maintained here, unlike in parseElement.
	 */
	public void parseAll() {
		_startElement = 1;
		_endElement = view.elements();
		// An empty document has nothing to parse.
		if (_endElement == 0)
			return;
		_isSourceMbcs = _nls.isSourceMbcs();
		_ignoreBidiMarks = _nls.isSmartLogical();
		_isShapedLigatures = _nls.isShapedLigatures();
		_maintainBidiMarks = false;
		if (_initialTotalParseDone)
			removeMessages(_startElement, _endElement);
		_errorCount = 0;
		parse();
		_initialTotalParseDone = true;
	}

	/**
	 * Reparses the linked group around a changed element. evaluateBeginElement and
	 * evaluateEndElement widen the range to cover continued statements and open constructs.
	 * Afterwards every element in the range is marked parsed, including any extension that parse
	 * added.
	 */
	public void parseElement(int element) {
		_isSourceMbcs = _nls.isSourceMbcs();
		_ignoreBidiMarks = _nls.isSmartLogical();
		_isShapedLigatures = _nls.isShapedLigatures();
		// Bidi marks are kept in the text style only for the primary parser of a smart-logical
		// view.
		_maintainBidiMarks = _nls.isSyntaxSmartLogical() && isPrimaryParser();
		_startElement = evaluateBeginElement(element);
		_endElement = evaluateEndElement(element);
		removeMessages(_startElement, _endElement);
		_errorCount = 0;
		parse();
		for (int i = _startElement; i <= _endElement; i++)
			view.elementParsed(i);
	}

	/**
	 * Runs the tokenizer over _startElement.._endElement and classifies each token with parseToken
	 * in the current mode. If the range ends while a multi-line construct is still open, the range
	 * is pushed out to the next linked group so the construct can be finished.
	 */
	protected void parse() {
		STYLE_ERROR = "off".equals(getProperty("view.useErrorStyle")) ? '_'
				: 'e';
		checkSequenceNumbersSetting();
		// Every parse starts outside any construct, so no mode or held-back character from an
		// earlier parse carries over.
		_parseMode = PARSE_MODE_CODE;
		_multiTokenStartElement = -1;
		_saveTokenCharacterValid = false;
		_tokenText.setLength(0);
		// nextTokenElement increments before it reads, so the cursor starts just before the first
		// element.
		_currentElement = _startElement - 1;
		if (nextTokenElement())
			while (getToken()) {
				parseToken();
				// The range is extended only when its last element is fully consumed and a
				// non-code mode shows a construct still open, such as pseudo-text without its
				// closing ==.
				if (_currentElement == _endElement && _currentElementCompleted
						&& continueParse() && _endElement < view.elements()) {
					_endElement = evaluateEndElement(_endElement + 1);
					removeMessages(_currentElement, _endElement);
					nextTokenElement();
				}
			}
		// A construct still open when parsing stops links every element from its start to the end
		// of the range.
		if (_multiTokenStartElement != -1)
			linkElements(_multiTokenStartElement, _endElement);
		// flush unlinks the list head each time, so this drains the active list and writes all
		// remaining styles to the view.
		while (_parseElements != null)
			_parseElements.flush();
	}

	/**
	 * Resumes COBOL tokenizing inside an element after a sub-lexer stopped at the given character
	 * index. Styles before that index are copied from the element's current style, as the lexer
	 * left it, and the blanks that follow become '_'. If nothing remains before column 73, the
	 * element is closed and the cursor moves on.
	 */
	protected void reInitCurrentElement(int currentCharacterPosition) {
		_saveTokenCharacterValid = false;
		// Earlier elements that nothing refers to any more are written out before this element is
		// buffered again.
		flushElements();
		ParseElement parseElement;
		if (_freeParseElements == null) {
			parseElement = new ParseElement();
		} else {
			parseElement = _freeParseElements;
		}
		parseElement.init(_currentElement);
		_currentElementCompleted = false;
		String originalStyle = getElementParserStyle(_currentElement);
		// The index is clamped so the copy below never reads past the end of the lexer's style.
		if (currentCharacterPosition > originalStyle.length())
			currentCharacterPosition = originalStyle.length();
		// Keeps the classes already on the element instead of starting from zero as init does.
		parseElement._classes = view.elementClasses(_currentElement);
		for (int i = 0; i < currentCharacterPosition
				&& i < parseElement._style.length(); i++)
			parseElement._style.setCharAt(i, originalStyle.charAt(i));
		// Blanks at the resume point become '_' and are stepped over.
		for (; currentCharacterPosition < parseElement._text.length()
				&& parseElement._text.charAt(currentCharacterPosition) == ' '; currentCharacterPosition++)
			if (currentCharacterPosition < parseElement._style.length())
				parseElement._style.setCharAt(currentCharacterPosition, '_');

		_currentCharacterPosition = currentCharacterPosition;
		_currentCharacterLigature = _isShapedLigatures
				&& LpexNls.isLigature(parseElement._text,
						_currentCharacterPosition);
		// The byte column is derived from the character index and then shifted by removed columns
		// and hidden leading sequence numbers, which matches the starting value set in
		// initCurrentElement.
		_currentBytePosition = _nls.encodingCharIndex(parseElement._text,
				_currentCharacterPosition)
				+ _seqnumColumnsOffset;
		if (_sequenceNumbers16)
			_currentBytePosition += 6;
		_previousCharacterWidth = sourceLength(parseElement._text,
				_currentCharacterPosition);
		// Nothing left before column 73: close this element and move to the next.
		if (_currentBytePosition >= 72
				|| _currentCharacterPosition >= parseElement._text.length()) {
			completeCurrentElement();
			nextTokenElement();
		}
	}

	/**
	 * Starts tokenizing a new element. It styles the sequence and indicator areas, handles
	 * whole-line directives and comment lines, then skips leading blanks and classes the line as
	 * blank, area A or area B by where its first text starts. On return the cursor is on the first
	 * code character, or at byte 72 or the end of text when the line has no more tokens.
	 */
	protected void initCurrentElement() {
		flushElements();
		ParseElement parseElement;
		if (this._freeParseElements == null) {
			parseElement = new ParseElement();
		} else
			parseElement = this._freeParseElements;
		parseElement.init(_currentElement);
		String text = parseElement._text;
		StringBuffer style = parseElement._style;
		_currentCharacterPosition = 0;
		_currentCharacterLigature = _isShapedLigatures
				&& LpexNls.isLigature(text, 0);
		_currentBytePosition = _seqnumColumnsOffset;
		if (_sequenceNumbers16)
			_currentBytePosition += 6;
		_previousCharacterWidth = 1;
		_currentElementCompleted = false;
		// A directive may start at the very beginning of the line, so it is checked before the
		// sequence area is consumed; isDirectiveLine restores the cursor afterwards.
		if (isDirectiveLine()) {
			parseDirectiveLine();
			return;
		}

		boolean blankSequenceNumber = true;
		// Columns 1-6 are styled as sequence area whatever they contain.
		while (_currentBytePosition < 6
				&& _currentCharacterPosition < text.length()) {
			if (text.charAt(_currentCharacterPosition) != ' ')
				blankSequenceNumber = false;
			style.setCharAt(_currentCharacterPosition, 's');
			nextCharacter();
		}
		int indicatorCharacterPosition = _currentCharacterPosition;
		// Reaching byte 7 means a double-byte character spanned byte 6 and left no indicator
		// column. For example, a width-2 character starting at byte 5 ends at byte 7.
		if (_currentBytePosition == 7) {
			addErrorMessage(_currentElement, "invalidIndicator", //$NON-NLS-1$
					String.valueOf(text.charAt(_currentCharacterPosition - 1)));
			parseElement._classes |= _classError;
			style.setCharAt(_currentCharacterPosition - 1, STYLE_ERROR);
		} else if (_currentCharacterPosition < text.length()) {
			// With a non-blank sequence number, the first check read that number as the word, so
			// the directive test is repeated from the indicator column.
			if (!blankSequenceNumber && isDirectiveLine()) {
				parseDirectiveLine();
				return;
			}
			// parseIndicatorArea fully styles comment lines, which hold no tokens.
			if (!parseIndicatorArea())
				return;
			nextCharacter();
		}

		// Leading blanks of the code area become '_' up to the first non-blank, whose byte column
		// decides the line's area class.
		boolean blankLine = true;
		while (_currentBytePosition < 72
				&& _currentCharacterPosition < text.length()) {
			if (text.charAt(_currentCharacterPosition) != ' ') {
				blankLine = false;
				break;
			}
			style.setCharAt(_currentCharacterPosition, '_');
			nextCharacter();
		}
		if (blankLine) {
			parseElement._classes |= _classBlank;
			// A blank continuation line is an error only while a token from an earlier line is
			// still open, such as an unfinished literal.
			if (parseElement._continuationLine && _tokenText.length() != 0) {
				addErrorMessage(_currentElement, "blankContinuation"); //$NON-NLS-1$
				parseElement._classes |= _classError;
				parseElement._style.setCharAt(indicatorCharacterPosition,
						STYLE_ERROR);
			}

		} else if (_currentBytePosition < 11) {
			// First text in bytes 7-10 is area A, where a continuation line may not start. The
			// indicator and the blanks up to that text are marked as errors.
			parseElement._classes |= _classAreaA;
			if (parseElement._continuationLine) {
				addErrorMessage(_currentElement, "areaAContinuation"); //$NON-NLS-1$
				parseElement._classes |= _classError;
				for (int i = indicatorCharacterPosition; i < _currentCharacterPosition; i++)
					parseElement._style.setCharAt(i, STYLE_ERROR);
				return;
			}
		} else {
			parseElement._classes |= _classAreaB;
		}
	}

	/**
	 * Styles the indicator column and acts on its character. It returns false for '*' and '/'
	 * lines, which are styled as comments up to column 72 with task tags picked out. It returns
	 * true for every other indicator, so the rest of the line is tokenized even after an invalid
	 * indicator.
	 */
	protected boolean parseIndicatorArea() {
		ParseElement parseElement = _parseElements;
		String text = parseElement._text;
		StringBuffer style = parseElement._style;

		char c = text.charAt(_currentCharacterPosition);
		switch (c) {
		case ' ':
		case 'D':
		case 'd':
			style.setCharAt(_currentCharacterPosition, 'i');
			break;

		default:
			style.setCharAt(_currentCharacterPosition, STYLE_ERROR);
			addErrorMessage(_currentElement, "invalidIndicator", //$NON-NLS-1$
					String.valueOf(c));
			parseElement._classes |= _classError;
			break;

		case '*':
		case '/':
			style.setCharAt(_currentCharacterPosition, 'i');
			parseElement._classes |= _classComment;
			nextCharacter();
			int beginComment = _currentCharacterPosition;
			while (_currentBytePosition < 72
					&& _currentCharacterPosition < text.length()) {
				style.setCharAt(_currentCharacterPosition, 'c');
				// A ligature covers two characters, so both get the comment style.
				if (_currentCharacterLigature)
					style.setCharAt(_currentCharacterPosition + 1, 'c');
				nextCharacter();
			}

			// Each non-empty tag is searched for case-sensitively from the comment start. A match
			// that would run past the comment end stops that tag's search; each other match is
			// restyled '$' and gives the line the commentTask class.
			if (_taskTags != null)
				for (int tt = 0; tt < _taskTags.length; tt++) {
					String tag = _taskTags[tt];
					if (tag != null && tag.length() != 0)
						for (int t = beginComment; (t = text.indexOf(tag, t)) >= 0;) {
							int endColumn = t + tag.length();
							if (endColumn > _currentCharacterPosition)
								break;
							for (int x = t; x < endColumn; x++)
								style.setCharAt(x, '$');

							parseElement._classes |= _classCommentTask;
							t = endColumn;
						}
				}
			return false;

		case '-':
			style.setCharAt(_currentCharacterPosition, 'i');
			// A '-' indicator marks a continuation line, which is linked backward to the line
			// above.
			parseElement._continuationLine = true;
			parseElement._classes |= _classBackwardLink;
			break;
		}

		return true;
	}

	/**
	 * Looks up the text last read into _directiveTokenText among the known compiler directives.
	 */
	protected CobolWords.Word findDirective() {
		return CobolWords.findDirective(_directiveTokenText);
	}

	/**
	 * Tests whether the line's first word, read from the cursor, is a directive allowed to start
	 * where it was found: id 14 anywhere, id 15 from the indicator column on, and any other
	 * directive only after the indicator column. The cursor is restored in every case, so this is
	 * only a look-ahead; on success the word's byte column is kept for parseDirectiveLine.
	 */
	protected boolean isDirectiveLine() {
		boolean isDirectiveLine = false;
		int saveCurrentBytePosition = _currentBytePosition;
		int saveCurrentCharacterPosition = _currentCharacterPosition;
		boolean saveCurrentCharacterLigature = _currentCharacterLigature;
		if (getDirectiveToken()) {
			CobolWords.Word directive = findDirective();
			if (directive != null
					&& (directive.id() == 14
							|| _directiveTokenStartBytePosition >= 6
							&& directive.id() == 15 || _directiveTokenStartBytePosition > 6)) {
				isDirectiveLine = true;
				_directiveStartBytePosition = _directiveTokenStartBytePosition;
			}
		}
		_currentBytePosition = saveCurrentBytePosition;
		_currentCharacterPosition = saveCurrentCharacterPosition;
		_currentCharacterLigature = saveCurrentCharacterLigature;
		return isDirectiveLine;
	}

	/**
	 * Styles a whole directive line: the sequence and indicator columns, then the directive word
	 * as 'd', then its operands according to the directive id. Id 15 takes control options up to
	 * an optional period, ids 16 and 17 allow only a period, and id 18 takes one quoted literal
	 * and an optional period; anything more is an error. The rest of the line is styled 'v' with
	 * trailing blanks '_', and the line gets the directive class plus an invalidDirective message
	 * on error.
	 */
	protected void parseDirectiveLine() {
		StringBuffer style = _parseElements._style;
		// The first six columns are styled as sequence area only when the scan starts at the
		// line's first column and the directive does not begin inside them.
		if (_currentBytePosition == 0 && _directiveStartBytePosition >= 6)
			while (_currentBytePosition < 6) {
				style.setCharAt(_currentCharacterPosition, 's');
				nextCharacter();
			}

		if (_currentBytePosition == 6 && _directiveStartBytePosition > 6) {
			style.setCharAt(_currentCharacterPosition, 'i');
			nextCharacter();
		}
		while (_currentBytePosition < _directiveStartBytePosition) {
			style.setCharAt(_currentCharacterPosition, '_');
			nextCharacter();
		}

		boolean directiveError = false;
		if (parseDirectiveToken()) {
			CobolWords.Word directive = findDirective();
			if (directive != null) {
				for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
					style.setCharAt(j, 'd');

				switch (directive.id()) {
				case 15:
					// Options are read up to a lone period. The first word that is not a control
					// option is styled as an error and ends the scan.
					while (parseDirectiveToken()
							&& (_directiveTokenText.length() != 1 || _directiveTokenText
									.charAt(0) != '.')) {
						if (CobolWords.isControlOption(_directiveTokenText)) {
							for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
								style.setCharAt(j, 'd');
						} else {
							directiveError = true;
							for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
								style.setCharAt(j, STYLE_ERROR);
							break;
						}
					}
					// Any token after the period is one too many.
					if (!directiveError && parseDirectiveToken()) {
						directiveError = true;
						for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
							style.setCharAt(j, STYLE_ERROR);
					}
					break;

				case 16:
				case 17:
					// Only nothing or a single period may follow the directive; a period followed
					// by another token is also an error.
					if (parseDirectiveToken()
							&& (_directiveTokenText.length() != 1
									|| _directiveTokenText.charAt(0) != '.' || parseDirectiveToken())) {
						directiveError = true;
						for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
							style.setCharAt(j, STYLE_ERROR);
					}
					break;

				case 18:
					if (parseDirectiveToken()) {
						char delimiter = _directiveTokenText.charAt(0);
						if (delimiter != '"' && delimiter != '\'') {
							directiveError = true;
							for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
								style.setCharAt(j, STYLE_ERROR);
							break;
						}
						boolean closingDelimiter = false;
						// A delimiter inside the literal must be doubled or be the last character.
						// For example, 'AB''C' passes because the pair at indexes 3 and 4 is
						// skipped and the closing quote is last, while 'AB'C' fails at index 4.
						for (int i = 1; i < _directiveTokenText.length(); i++) {
							if (_directiveTokenText.charAt(i) == delimiter) {
								if (i + 1 == _directiveTokenText.length()) {
									closingDelimiter = true;
									break;
								}
								i++;
								if (_directiveTokenText.charAt(i) != delimiter) {
									directiveError = true;
									for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
										style.setCharAt(j, STYLE_ERROR);
									break;
								}
							}
						}
						if (!closingDelimiter) {
							directiveError = true;
							for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
								style.setCharAt(j, STYLE_ERROR);
						}
						if (!directiveError
								&& parseDirectiveToken()
								&& (_directiveTokenText.length() != 1
										|| _directiveTokenText.charAt(0) != '.' || parseDirectiveToken())) {
							directiveError = true;
							for (int j = _directiveTokenStartPosition; j < _currentCharacterPosition; j++)
								style.setCharAt(j, STYLE_ERROR);
						}
					}
					break;
				}
			}
		}

		// The rest of the line up to column 72 is painted from the end backwards: trailing blanks
		// as '_' and everything else as 'v'.
		int startCharacterPosition = _currentCharacterPosition;
		while (_currentBytePosition < 72
				&& _currentCharacterPosition < _parseElements._text.length()) {
			nextCharacter();
		}
		int i = _currentCharacterPosition - 1;
		for (; i >= startCharacterPosition
				&& _parseElements._text.charAt(i) == ' '; style
				.setCharAt(i--, '_'))
			;
		for (; i >= startCharacterPosition; style.setCharAt(i--, 'v'))
			;
		_parseElements._classes |= _classDirective;
		if (directiveError) {
			_parseElements._classes |= _classError;
			addErrorMessage(_currentElement, "invalidDirective"); //$NON-NLS-1$
		}
	}

	/**
	 * Reads one word from the cursor for isDirectiveLine, after skipping leading blanks, commas
	 * and semicolons. The word stops at a separator, period, quote or blank, or at column 73. It
	 * returns false when no characters were taken, for example when the first non-blank is a
	 * period or a quote, and it leaves styles untouched.
	 */
	protected boolean getDirectiveToken() {
		_directiveTokenText.setLength(0);
		while (_currentBytePosition < 72
				&& _currentCharacterPosition < _parseElements._text.length()) {
			char c = _parseElements._text.charAt(_currentCharacterPosition);
			if (c == ' ' || c == ',' || c == ';')
				nextCharacter();
			else
				break;
		}

		// Start column of the word, which isDirectiveLine tests against the indicator column.
		_directiveTokenStartBytePosition = _currentBytePosition;
		while (_currentBytePosition < 72
				&& _currentCharacterPosition < _parseElements._text.length()) {
			char c = _parseElements._text.charAt(_currentCharacterPosition);
			switch (c) {
			case ',':
			case ';':
			case '.':
			case '"':
			case '\'':
			case ' ':
				if (_directiveTokenText.length() > 0)
					return true;
				else
					return false;
			default:
				_directiveTokenText.append(c);
				nextCharacter();
				break;
			}
		}
		if (_directiveTokenText.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Reads the next directive operand and styles it 'v'. Leading commas and semicolons, with the
	 * blanks before them, are styled 'v'; the remaining blanks are 'v' if more text follows on the
	 * line and '_' otherwise. A quoted part is read through blanks up to its closing delimiter. A
	 * period is a token on its own and ends any token it follows. The result is false when the
	 * line holds no more text.
	 */
	private boolean parseDirectiveToken() {
		int start = _currentCharacterPosition;
		while (_currentBytePosition < 72
				&& _currentCharacterPosition < _parseElements._text.length()) {
			char c = _parseElements._text.charAt(_currentCharacterPosition);
			if (c == ',' || c == ';') {
				for (int i = start; i <= _currentCharacterPosition; i++) {
					_parseElements._style.setCharAt(i, 'v');
					start = _currentCharacterPosition + 1;
				}

			} else if (c != ' ')
				break;
			nextCharacter();
		}

		char s = _currentBytePosition < 72
				&& _currentCharacterPosition < _parseElements._text.length() ? 'v'
				: '_';
		for (int i = start; i < _currentCharacterPosition; i++)
			_parseElements._style.setCharAt(i, s);

		_directiveTokenText.setLength(0);
		_directiveTokenStartPosition = _currentCharacterPosition;
		char delimiter = '"';
		for (boolean inNonnumericLiteral = false; _currentBytePosition < 72
				&& _currentCharacterPosition < _parseElements._text.length();) {
			char c = _parseElements._text.charAt(_currentCharacterPosition);
			if (inNonnumericLiteral) {
				_directiveTokenText.append(c);
				_parseElements._style.setCharAt(_currentCharacterPosition, 'v');
				if (c == delimiter)
					inNonnumericLiteral = false;
			} else {
				switch (c) {
				case ',':
				case ';':
				case ' ':
					if (_directiveTokenText.length() > 0)
						return true;
					break;

				case '.':
					if (_directiveTokenText.length() == 0) {
						_directiveTokenText.append(c);
						_parseElements._style.setCharAt(
								_currentCharacterPosition, 'v');
						nextCharacter();
					}
					return true;

				case '"':
				case '\'':
					_directiveTokenText.append(c);
					_parseElements._style.setCharAt(_currentCharacterPosition,
							'v');
					inNonnumericLiteral = true;
					delimiter = c;
					break;

				default:
					_directiveTokenText.append(c);
					_parseElements._style.setCharAt(_currentCharacterPosition,
							'v');
					break;
				}
			}
			nextCharacter();
		}

		if (_directiveTokenText.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Closes the current element's style. It fills any unstyled columns before 73 by area; unless
	 * the editor keeps sequence numbers in columns 73-80, it also pads the style to column 72 with
	 * blanks and styles columns 73-80 as sequence area, appending where the text is shorter.
	 * Characters beyond that are marked '!'. This runs at most once per element.
	 */
	protected void completeCurrentElement() {
		if (!_currentElementCompleted) {
			ParseElement parseElement = _parseElements;
			StringBuffer style = parseElement._style;
			int styleLength = style.length();
			while (_currentBytePosition < 72
					&& _currentCharacterPosition < styleLength) {
				char c = 's';
				if (_currentBytePosition == 6)
					c = 'i';
				else if (_currentBytePosition > 6)
					c = '_';
				style.setCharAt(_currentCharacterPosition, c);
				nextCharacter();
			}

			if (!_sequenceNumbers7380) {
				while (_currentBytePosition < 72
						&& _currentCharacterPosition >= style.length()) {
					style.append('_');
					nextCharacter();
				}

				while (_currentBytePosition < 80
						&& _currentCharacterPosition < style.length()) {
					style.setCharAt(_currentCharacterPosition, 's');
					nextCharacter();
				}
				while (_currentBytePosition < 80
						&& _currentCharacterPosition >= style.length()) {
					style.append('s');
					nextCharacter();
				}
			}

			if (_currentCharacterPosition < style.length()) {
				for (int i = _currentCharacterPosition; i < style.length(); i++)
					style.setCharAt(i, '!');
			}
			_currentElementCompleted = true;
		}
	}

	/**
	 * Writes out every buffered element that is no longer referred to by the cursor, the held-back
	 * character or the current token's fragments.
	 */
	protected void flushElements() {

		ParseElement parseElement = _parseElements;
		for (ParseElement next; parseElement != null; parseElement = next) {
			next = parseElement._next;
			if (!parseElement.active())
				parseElement.flush();
		}
	}

	/**
	 * Returns the buffered record for an element, or null once it has been flushed or if it was
	 * never buffered.
	 */
	protected ParseElement findParseElement(int element) {
		for (ParseElement parseElement = _parseElements; parseElement != null; parseElement = parseElement._next)
			if (parseElement._element == element)
				return parseElement;
		return null;
	}

	/**
	 * Tells parse whether to read past the end of the range, which happens only while a
	 * multi-token mode is open.
	 */
	protected boolean continueParse() {
		if (_parseMode != PARSE_MODE_CODE)
			return true;
		return false;
	}

	/**
	 * Reads the next token into _tokenText and records one fragment for each element the token
	 * crosses. A token ends at a blank, or at a line end not followed by a continuation line. In
	 * code mode, parentheses, colons and separators form one-character tokens, and comparison
	 * operators join each other but split from the words around them. A held-back punctuation
	 * character is returned alone first. Returns false when the current element is finished or no
	 * text was collected.
	 */
	protected boolean getToken() {
		// Cutting the chain after the first fragment discards the previous token's pieces; the
		// first fragment object itself is reused.
		_firstTokenFragment._next = null;
		_lastTokenFragment = _firstTokenFragment;
		_tokenHasDelimiter = false;
		_inNonnumericLiteral = false;
		// A period, comma or semicolon held back by the previous call becomes a one-character
		// token; the cursor has already moved past it.
		if (_saveTokenCharacterValid) {
			_tokenText.setLength(1);
			_tokenText.setCharAt(0, _saveTokenCharacter);
			_firstTokenFragment._element = _saveTokenCharacterElement;
			_firstTokenFragment._startCharacterPosition = _saveTokenCharacterPosition;
			_firstTokenFragment._startBytePosition = _saveTokenCharacterBytePosition;
			setTokenEnd();
			return true;
		}
		if (_currentElementCompleted)
			return false;
		_firstTokenFragment._element = _currentElement;
		_firstTokenFragment._startCharacterPosition = _currentCharacterPosition;
		_firstTokenFragment._startBytePosition = _currentBytePosition;
		_tokenText.setLength(0);
		char delimiter = '"';

		boolean lookAhead;
		do {
			lookAhead = false;
			char c = _parseElements._text.charAt(_currentCharacterPosition);
			// Inside a literal every character is taken. On a continuation line, the leading
			// delimiter that resumes the literal is skipped, because at that point the last
			// fragment still belongs to the previous element.
			if (_inNonnumericLiteral) {
				if (c != delimiter
						|| _lastTokenFragment._element == _currentElement) {
					_tokenText.append(c);
					if (c == delimiter)
						_inNonnumericLiteral = false;
				}
				setTokenEnd();
			} else {
				switch (c) {
				case '(':
				case ')':
				case ':':
					// In picture modes these characters belong to the picture string, so 9(5)V99
					// stays one token.
					if (_parseMode == PARSE_MODE_PICTURE
							|| _parseMode == PARSE_MODE_PICTURE_IS) {
						_tokenText.append(c);
						setTokenEnd();
					} else {
						// Elsewhere they are one-character tokens. With no text collected yet, the
						// character is taken and the cursor advanced; after other text it ends
						// that token and is read on the next call.
						if (_tokenText.length() == 0) {
							_tokenText.append(c);
							setTokenEnd();
							nextTokenCharacter();
						}
						return true;
					}
					break;
				case '=':
					if (_parseMode == PARSE_MODE_PICTURE
							|| _parseMode == PARSE_MODE_PICTURE_IS) {
						_tokenText.append(c);
						setTokenEnd();
						break;
					}
					// In pseudo-text, '=' joins only an empty token or a single '=', so == is
					// found even when it touches the text around it.
					if (_parseMode == PARSE_MODE_PSEUDO_TEXT) {
						if (_tokenText.length() > 0
								&& (_tokenText.length() != 1 || _tokenText
										.charAt(0) != '=')) {
							return true;
						}
						_tokenText.append(c);
						setTokenEnd();
						break;
					}
					// In code, '=' joins a preceding >, <, =, * or /, as in >= or *=, and
					// otherwise starts a new token.
					if (_tokenText.length() != 0
							&& _parseMode == PARSE_MODE_CODE) {
						char last = _tokenText
								.charAt(_tokenText.length() - 1);
						if (last != '>' && last != '<' && last != '='
								&& last != '*' && last != '/') {
							return true;
						}
					}
					_tokenText.append(c);
					setTokenEnd();
					// A complete == is returned at once, so any text touching it becomes a
					// separate token.
					if (_tokenText.length() == 2 && _tokenText.charAt(0) == '=') {
						nextTokenCharacter();
						return true;
					}
					break;
				case ',':
				case '.':
				case ';':
					// After other text, the punctuation is held back and the next character
					// decides. If text follows with no blank, the punctuation is part of the
					// token, as in 1.5 or 1,5. If a blank or line end follows, the token ends and
					// the punctuation becomes the next token, so MOVE 1. yields MOVE, 1 and a lone
					// period.
					if (_tokenText.length() == 0) {
						_tokenText.append(c);
						setTokenEnd();
					} else {
						saveTokenCharacter();
						if (!nextTokenCharacter())
							return true;
						// lookAhead makes the loop handle the new current character without
						// advancing again.
						lookAhead = true;
						_tokenText.append(c);
						setTokenEnd();
					}
					break;

				case '<':
					// A '<' extends only a token ending in <, > or =, so A<B splits into the three
					// tokens A, < and B.
					if (_tokenText.length() != 0
							&& _parseMode == PARSE_MODE_CODE) {
						char last = _tokenText
								.charAt(_tokenText.length() - 1);
						if (last != '<' && last != '>' && last != '=') {
							return true;
						}
					}
					_tokenText.append(c);
					setTokenEnd();
					break;
				case '>':
					if (_tokenText.length() != 0
							&& _parseMode == PARSE_MODE_CODE) {
						char last = _tokenText
								.charAt(_tokenText.length() - 1);
						if (last != '<' && last != '=' && last != '>') {
							return true;
						}
					}
					_tokenText.append(c);
					setTokenEnd();
					break;
				case '"':
				case '\'':
					if (_parseMode == PARSE_MODE_PICTURE
							|| _parseMode == PARSE_MODE_PICTURE_IS) {
						_tokenText.append(c);
						setTokenEnd();
					} else {
						// A quote on a continuation line, after a literal that was closed on an
						// earlier line, resumes that literal only if the previous piece reached
						// byte 71, column 72; otherwise the token ends here. The resuming quote is
						// not added to the text.
						if (_tokenText.length() > 0
								&& _tokenHasDelimiter
								&& _lastTokenFragment._element != _currentElement) {
							if (_lastTokenFragment._endBytePosition != 71)
								return true;
							_tokenHasDelimiter = true;
							_inNonnumericLiteral = true;
							delimiter = c;
							setTokenEnd();
							if (!nextTokenCharacter())
								return true;
							if (_lastTokenFragment._element != _currentElement) {
								lookAhead = true;
							} else {
								_tokenText
										.append(_parseElements._text
												.charAt(_currentCharacterPosition));
								setTokenEnd();
							}
						} else {
							// An opening quote starts a literal, possibly after a prefix letter
							// already in the token, as in X'41'.
							_tokenText.append(c);
							_tokenHasDelimiter = true;
							_inNonnumericLiteral = true;
							delimiter = c;
							setTokenEnd();
						}
					}
					break;
				default:
					// In code, a character after = or < starts a new token, and so does one after
					// >, except that >>CALLINT and >>CALLINTERFACE stay one token.
					if (_tokenText.length() != 0
							&& _parseMode == PARSE_MODE_CODE) {
						char last = _tokenText
								.charAt(_tokenText.length() - 1);
						if (last == '=' || last == '<')
							return true;
						if (last == '>') {
							char last2 = _tokenText.length() == 2 ? _tokenText
									.charAt(0) : 0;
							if (last2 != '>')
								return true;
							String txt = _parseElements._text
									.substring(
											_currentCharacterPosition - 2)
									.toUpperCase();
							if (!txt.startsWith(">>CALLINT")
									&& !txt.startsWith(">>CALLINTERFACE"))
								return true;
						}
					}
					_tokenText.append(c);
					setTokenEnd();
					break;
				}
			}
		} while (lookAhead || nextTokenCharacter());
		if (_tokenText.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Extends the last fragment to the character just consumed, or to the held-back character when
	 * that character is being taken into the token. A fragment is added whenever the character
	 * lies in a different element than the last fragment, so a token crossing continuation lines
	 * gets one fragment per line.
	 */
	protected void setTokenEnd() {
		if (_saveTokenCharacterValid) {
			if (_lastTokenFragment._element != _saveTokenCharacterElement) {
				// The constructor links the new fragment in as _lastTokenFragment, so the fields
				// set next belong to it.
				new TokenFragment();
				_lastTokenFragment._element = _saveTokenCharacterElement;
				_lastTokenFragment._startCharacterPosition = _saveTokenCharacterPosition;
				_lastTokenFragment._startBytePosition = _saveTokenCharacterBytePosition;
			}
			_lastTokenFragment._endCharacterPosition = _saveTokenCharacterPosition;
			_lastTokenFragment._endCharacterLigature = _saveTokenCharacterLigature;
			_lastTokenFragment._endBytePosition = _saveTokenCharacterBytePosition;
			_saveTokenCharacterValid = false;
		} else {
			if (_lastTokenFragment._element != _currentElement) {
				new TokenFragment();
				_lastTokenFragment._element = _currentElement;
				_lastTokenFragment._startCharacterPosition = _currentCharacterPosition;
				_lastTokenFragment._startBytePosition = _currentBytePosition;
			}
			_lastTokenFragment._endCharacterPosition = _currentCharacterPosition;
			_lastTokenFragment._endCharacterLigature = _currentCharacterLigature;
			_lastTokenFragment._endBytePosition = _currentBytePosition;
		}
	}

	/**
	 * Advances to the next character of the same token. It returns true when that character is
	 * adjacent, or for any character inside a literal. It returns false when blanks were skipped,
	 * leaving the cursor on the next token's first character. At the line end it closes the
	 * element and returns whether the next element is a continuation line. Skipped blanks are
	 * styled '_'.
	 */
	protected boolean nextTokenCharacter() {
		boolean spaceFound = false;
		do {
			nextCharacter();
			if (_currentBytePosition < 72
					&& _currentCharacterPosition < _parseElements._text
							.length()) {
				if (_inNonnumericLiteral)
					return true;
				if (_parseElements._text.charAt(_currentCharacterPosition) != ' ')
					return !spaceFound;
				_parseElements._style
						.setCharAt(_currentCharacterPosition, '_');
				spaceFound = true;
			} else {
				// A literal runs to column 72, so the blanks a short line lacks are added to its
				// text. For a line ending at byte 60, twelve spaces are appended.
				if (_inNonnumericLiteral)
					for (int i = _currentBytePosition; i < 72; i++)
						_tokenText.append(' ');
				completeCurrentElement();
				if (!nextTokenElement()) {
					return false;
				} else {
					return _parseElements._continuationLine;
				}
			}
		} while (true);
	}

	/**
	 * Moves to the next element in the range that is not a show line, prepares it with
	 * initCurrentElement, and returns true if it still has text before column 73. Lines with no
	 * tokens, such as blank, comment and directive lines, are closed and skipped. Returns false at
	 * the end of the range or of the document.
	 */
	protected boolean nextTokenElement() {
		while (_currentElement < _endElement) {
			_currentElement++;
			if (_currentElement > view.elements())
				return false;
			if (!view.show(_currentElement)) {
				initCurrentElement();
				if (_currentBytePosition < 72
						&& _currentCharacterPosition < _parseElements._text
								.length())
					return true;
				completeCurrentElement();
			}
		}
		return false;
	}

	/**
	 * Steps the cursor one source character. In single-byte sources each step is one byte,
	 * covering two characters for a ligature. In multi-byte sources the byte column grows by the
	 * character's width; with shift-out/shift-in encoding, a double-byte character also counts a
	 * shift byte on each side where it meets a single-byte character. So one double-byte character
	 * between single-byte ones advances 2 + 1 + 1 = 4 bytes.
	 */
	protected void nextCharacter() {
		if (!_isSourceMbcs) {
			_currentBytePosition++;
			_currentCharacterPosition += _currentCharacterLigature ? 2 : 1;
			_currentCharacterLigature = _isShapedLigatures
					&& LpexNls.isLigature(_parseElements._text,
							_currentCharacterPosition);
			_previousCharacterWidth = 1;
			return;
		}
		int characterWidth = sourceLength(_parseElements._text,
				_currentCharacterPosition);
		_currentBytePosition += characterWidth;
		_currentCharacterPosition++;
		_currentCharacterLigature = false;
		if (characterWidth == 2 && _nls.isSourceSosi()) {
			if (_previousCharacterWidth == 1)
				_currentBytePosition++;
			int nextCharacterWidth = sourceLength(_parseElements._text,
					_currentCharacterPosition);
			if (nextCharacterWidth == 1)
				_currentBytePosition++;
		}
		_previousCharacterWidth = characterWidth;
	}

	/**
	 * Holds back the character under the cursor so getToken can decide whether it belongs to the
	 * current token.
	 */
	protected void saveTokenCharacter() {
		_saveTokenCharacterElement = _currentElement;
		_saveTokenCharacterPosition = _currentCharacterPosition;
		_saveTokenCharacterLigature = _currentCharacterLigature;
		_saveTokenCharacterBytePosition = _currentBytePosition;
		_saveTokenCharacter = _parseElements._text
				.charAt(_currentCharacterPosition);
		_saveTokenCharacterValid = true;
	}

	/**
	 * Classifies the token just read according to the current mode; each handler styles the token
	 * and may switch the mode.
	 */
	protected void parseToken() {
		switch (_parseMode) {
		case PARSE_MODE_CODE:
			parseCodeToken();
			break;
		case PARSE_MODE_PSEUDO_TEXT:
			parsePseudoTextToken();
			break;
		case PARSE_MODE_PICTURE:
			parsePictureToken();
			break;
		case PARSE_MODE_PICTURE_IS:
			parsePictureIsToken();
			break;
		case PARSE_MODE_OPTIONAL_ID_PARAGRAPH:
			parseOptionalIdParagraphToken();
			break;
		case PARSE_MODE_COMMENT_ENTRY:
			parseCommentEntryToken();
			break;
		case PARSE_MODE_FUNCTION:
			parseFunctionToken();
			break;
		case PARSE_MODE_DATE:
			parseDateToken();
			break;
		case PARSE_MODE_DATE_FORMAT:
			parseDateFormatToken();
			break;
		case PARSE_MODE_DATE_FORMAT_IS:
			parseDateFormatIsToken();
			break;
		case PARSE_MODE_PREPROCESSOR:
			parsePreprocessorToken();
			// Once EXEC SQL or EXEC CICS has selected a lexer, the rest of the block is handed to
			// it.
			if (_activeLexer != LEXER_COBOL)
				parsePreprocessor();
			break;
		}
	}

	/**
	 * Tries the token kinds in a fixed order. Numbers are tried before user words because 123 also
	 * passes the user-word character test, and EXEC is caught before it could be taken as a user
	 * word. Quoted literals come after user words, since their delimiters make them fail the
	 * user-word test.
	 */
	protected void parseCodeToken() {
		if (isSeparator()) {
			parseSeparator();
		} else if (isReservedWord()) {
			parseReservedWord();
		} else if (isNumericLiteral()) {
			parseNumericLiteral();
		} else if (isPreprocessorStart()) {
			parsePreprocessorStart();
		} else if (isUserDefinedWord()) {
			parseUserDefinedWord();
		} else if (isNonnumericLiteral()) {
			parseNonnumericLiteral();
		} else if (isPseudoTextStart()) {
			parsePseudoTextStart();
		} else {
			parseErrorToken();
		}
	}

	/**
	 * A single character among . ; , : ( ) is a separator.
	 */
	protected boolean isSeparator() {
		if (_tokenText.length() == 1) {
			char c = _tokenText.charAt(0);
			if (c == '.' || c == ';' || c == ',' || c == ':' || c == '('
					|| c == ')') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Commas and semicolons are optional separators inside multi-token constructs and do not end
	 * them.
	 */
	protected boolean isCommaOrSemicolon() {
		if (_tokenText.length() == 1) {
			if (_tokenText.charAt(0) == ';' || _tokenText.charAt(0) == ',') {
				return true;
			}
		}
		return false;
	}

	protected boolean isPeriod() {
		if (_tokenText.length() == 1) {
			if (_tokenText.charAt(0) == '.') {
				return true;
			}
		}
		return false;
	}

	protected void parseSeparator() {
		setToken('b');
	}

	/**
	 * Looks the token up as a reserved word and keeps the result for parseReservedWord and for the
	 * id checks in the picture and date modes.
	 */
	protected boolean isReservedWord() {
		_reservedWord = CobolWords.findReservedWord(_tokenText);
		if (_reservedWord != null) {
			return true;
		}
		return false;
	}

	/**
	 * Styles a reserved word as 'r'. Some ids open a multi-token mode starting at this token's
	 * element: ids 1, 3, 4, 8 and 13 an optional paragraph with a comment entry, 2 a date clause,
	 * 7 a function name and 10 a picture clause. Ids 5 and 11 mark the line as a division header,
	 * and 12 as a section header.
	 */
	protected void parseReservedWord() {
		long classes = 0L;
		int id = _reservedWord.id();
		switch (id) {
		case 1:
		case 3:
		case 4:
		case 8:
		case 13:
			_multiTokenStartElement = _firstTokenFragment._element;
			_parseMode = PARSE_MODE_OPTIONAL_ID_PARAGRAPH;
			break;
		case 2:
			_multiTokenStartElement = _firstTokenFragment._element;
			_parseMode = PARSE_MODE_DATE;
			break;
		case 5:
		case 11:
			classes = _classDivision;
			break;
		case 7:
			_multiTokenStartElement = _firstTokenFragment._element;
			_parseMode = PARSE_MODE_FUNCTION;
			break;
		case 10:
			_multiTokenStartElement = _firstTokenFragment._element;
			_parseMode = PARSE_MODE_PICTURE;
			break;
		case 12:
			classes = _classSection;
			break;
		}
		setToken('r', classes);
	}

	/**
	 * Accepts an optional sign and integer digits, optionally followed by a point or comma with at
	 * least one digit after it, and then optionally E, an optional sign and digits; the whole
	 * token must be used. For +12.5E-03 the counts are 2, 1 and 2, while 1E5 is rejected because
	 * an exponent may only follow a fraction.
	 */
	protected boolean isNumericLiteral() {
		_integerLength = 0;
		_decimalLength = 0;
		_exponentLength = 0;
		if (_tokenText.length() == 0) {
			return false;
		}
		int i = 0;
		char c = _tokenText.charAt(i);
		if (c == '+' || c == '-') {
			i++;
			if (i >= _tokenText.length()) {
				return false;
			}
			c = _tokenText.charAt(i);
		}
		for (; c >= '0' && c <= '9'; c = _tokenText.charAt(i)) {
			_integerLength++;
			i++;
			if (i >= _tokenText.length()) {
				break;
			}
		}

		if (i < _tokenText.length() && (c == '.' || c == ',')) {
			i++;
			if (i >= _tokenText.length()) {
				return false;
			}
			c = _tokenText.charAt(i);
			for (; c >= '0' && c <= '9'; c = _tokenText.charAt(i)) {
				_decimalLength++;
				i++;
				if (i >= _tokenText.length()) {
					break;
				}
			}

			if (i < _tokenText.length() && (c == 'e' || c == 'E')) {
				i++;
				if (i >= _tokenText.length()) {
					return false;
				}
				c = _tokenText.charAt(i);
				if (c == '+' || c == '-') {
					i++;
					if (i >= _tokenText.length()) {
						return false;
					}
					c = _tokenText.charAt(i);
				}
				for (; c >= '0' && c <= '9'; c = _tokenText.charAt(i)) {
					_exponentLength++;
					i++;
					if (i >= _tokenText.length()) {
						break;
					}
				}

				if (_exponentLength > 0 && i == _tokenText.length()) {
					return true;
				} else {
					return false;
				}
			}

			if (_decimalLength > 0 && i == _tokenText.length()) {
				return true;
			} else {
				return false;
			}
		}

		if (_integerLength > 0 && i == _tokenText.length()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Limits read by parseNumericLiteral, kept as overridable accessors for the constants above.
	 */
	protected int maxDigits() {
		return MAX_DIGITS;
	}

	protected int maxMantissa() {
		return MAX_MANTISSA;
	}

	protected int maxExponent() {
		return MAX_EXPONENT;
	}

	/**
	 * Too many digits in all, in the mantissa of a floating literal, or in the exponent makes the
	 * literal an error. For example, 1.5E123 has three exponent digits and is rejected.
	 */
	protected void parseNumericLiteral() {
		if (_integerLength + _decimalLength <= maxDigits()
				&& (_exponentLength <= 0 || _integerLength + _decimalLength <= maxMantissa())
				&& _exponentLength <= maxExponent()) {
			setToken('n');
		} else {
			setToken(STYLE_ERROR, _classError, "tokenTooBig"); //$NON-NLS-1$
		}
	}

	/**
	 * The word EXEC starts an embedded preprocessor block.
	 */
	protected boolean isPreprocessorStart() {
		if (_tokenText.length() == 4
				&& CobolWords.equals("EXEC", _tokenText)) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * Styles EXEC as 'h' and enters preprocessor mode, which lasts until END-EXEC.
	 */
	protected void parsePreprocessorStart() {
		setToken(STYLENAME_PREPROCESSOR_STRING, this._classPreprocessor);
		_multiTokenStartElement = _firstTokenFragment._element;
		_parseMode = PARSE_MODE_PREPROCESSOR;
	}

	/**
	 * In single-byte text, or when the first character is single-byte, a user word may hold only
	 * ASCII letters, digits and hyphens. Otherwise it is a DBCS word: full-width characters from
	 * U+FF01 to U+FF6E must be full-width letters, digits or the hyphen, other characters pass,
	 * and a word made only of full-width Latin characters is rejected.
	 */
	protected boolean isUserDefinedWord() {
		_dbcsUserDefinedWord = false;
		if (!_isSourceMbcs || sourceLength(_tokenText, 0) == 1) {
			for (int i = 0; i < _tokenText.length(); i++) {
				char c = _tokenText.charAt(i);
				if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')
						&& (c < '0' || c > '9') && c != '-') {
					return false;
				}
			}

		} else {
			boolean allFullwidthLatin = true;
			for (int i = 0;; i++) {
				if (i >= _tokenText.length()) {
					if (allFullwidthLatin) {
						return false;
					} else {
						_dbcsUserDefinedWord = true;
						return true;
					}
				}
				char c = _tokenText.charAt(i);
				if (c >= '\uFF01' && c <= '\uFF6E') {
					if ((c < '\uFF41' || c > '\uFF5A')
							&& (c < '\uFF21' || c > '\uFF3A')
							&& (c < '\uFF10' || c > '\uFF19') && c != '\uFF0D') {
						return false;
					}
				} else {
					allFullwidthLatin = false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks the word's length against the single-byte or DBCS limit and rejects a DBCS word split
	 * across lines.
	 */
	protected void parseUserDefinedWord() {
		int maxLength = MAX_USER_WORD;
		if (_dbcsUserDefinedWord) {
			if (_nls.isSourceSosi()) {
				maxLength = MAX_SOSI_DBCS_USER_WORD;
			} else {
				maxLength = MAX_DBCS_USER_WORD;
			}
		}
		if (_tokenText.length() > maxLength) {
			setToken(STYLE_ERROR, _classError, "tokenTooBig"); //$NON-NLS-1$
		} else if (_dbcsUserDefinedWord
				&& _firstTokenFragment != _lastTokenFragment) {
			setToken(STYLE_ERROR, _classError, "badContinuation"); //$NON-NLS-1$
		} else {
			setToken('u');
		}
	}

	/**
	 * Allowed literal prefixes, overridable by subclasses.
	 */
	protected String nonnumericLiteralTypes() {
		return NONNUMERIC_LITERAL_TYPES;
	}

	/**
	 * Parses the token as a quoted literal with an optional prefix and records its type, byte
	 * length and kinds of contents for parseNonnumericLiteral. NX gives type 'x', and N becomes
	 * 'G' when NSYMBOL is DBCS. A doubled delimiter counts as one character, and a lone delimiter
	 * before the end means the token is not a literal. A token without a closing delimiter still
	 * returns true, with the closing flag unset.
	 */
	protected boolean isNonnumericLiteral() {
		if (!_tokenHasDelimiter || _tokenText.length() <= 1) {
			return false;
		}
		int i = 0;
		char c = _tokenText.charAt(i);
		_nonnumericLiteralType = Character.toUpperCase(c);
		if (nonnumericLiteralTypes().indexOf(_nonnumericLiteralType) != -1) {
			i++;
			c = _tokenText.charAt(i);

			if (_nonnumericLiteralType == 'N') {
				// NX with at least one more character is national hexadecimal, recorded as
				// lower-case 'x' to tell it apart from X.
				if ((c == 'X' || c == 'x') && _tokenText.length() > 2) {
					_nonnumericLiteralType = 'x';
					i++;
					c = _tokenText.charAt(i);
				} else if (_nonnumericLiteralType == 'N'
						&& !_nSymbolNational) {
					_nonnumericLiteralType = 'G';
				}
			}
		}

		// Without a prefix, the type is the delimiter itself, a single or a double quote.
		_nonnumericLiteralDelimiter = c;
		if (c != '\'' && c != '"') {
			return false;
		}
		int previousCharacterWidth = 1;
		_nonnumericLiteralHasNonhexadecimal = false;
		_nonnumericLiteralHasNonbinary = false;
		_nonnumericLiteralHasDBCS = false;
		_nonnumericLiteralHasSBCS = false;
		_nonnumericLiteralHasClosingDelimiter = false;
		_nonnumericLiteralLength = 0;
		for (i++; i < _tokenText.length();) {
			c = _tokenText.charAt(i);
			if (c == _nonnumericLiteralDelimiter) {
				i++;
				if (i == _tokenText.length()) {
					_nonnumericLiteralHasClosingDelimiter = true;
					return true;
				}
				c = _tokenText.charAt(i);
				if (c != _nonnumericLiteralDelimiter) {
					return false;
				}
				_nonnumericLiteralHasSBCS = false;
			}
			if ((c < '0' || c > '9') && (c < 'a' || c > 'f')
					&& (c < 'A' || c > 'F')) {
				_nonnumericLiteralHasNonhexadecimal = true;
			}
			if (c != '0' && c != '1') {
				_nonnumericLiteralHasNonbinary = true;
			}
			// Length is counted in bytes. A single-byte character adds 1; a wider one adds its
			// width plus one, and with shift-out/shift-in encoding one more for each single-byte
			// neighbour.
			int characterWidth = sourceLength(_tokenText, i);
			_nonnumericLiteralLength += characterWidth;
			i++;
			if (characterWidth == 1) {
				_nonnumericLiteralHasSBCS = true;
			} else {
				_nonnumericLiteralLength++;
				_nonnumericLiteralHasDBCS = true;
				if (characterWidth == 2 && _nls.isSourceSosi()) {
					if (previousCharacterWidth == 1) {
						_nonnumericLiteralLength++;
					}
					int nextCharacterWidth = sourceLength(_tokenText, i);
					if (nextCharacterWidth == 1) {
						_nonnumericLiteralLength++;
					}
				}
			}
			previousCharacterWidth = characterWidth;
		}

		return true;
	}

	/**
	 * Reports the first check that fails: missing closing delimiter, empty literal, too long for
	 * its type, non-hexadecimal digits in X or NX, an odd digit count for X or one not a multiple
	 * of four for NX, single-byte text in a G literal, or a bad continuation. For X'4' the length
	 * is 1, so it is flagged oddHexadecimalLiteral.
	 */
	protected void parseNonnumericLiteral() {
		String error = null;
		if (!_nonnumericLiteralHasClosingDelimiter) {
			error = "delimiterNotFound"; //$NON-NLS-1$
		} else if (_nonnumericLiteralLength == 0) {
			error = "emptyLiteral"; //$NON-NLS-1$
		} else if ((_nonnumericLiteralType == '\''
				|| _nonnumericLiteralType == '"' ? _nonnumericLiteralLength > MAX_NONNUMERIC_LIT
				: _nonnumericLiteralType == 'X' || _nonnumericLiteralType == 'x' ? _nonnumericLiteralLength > MAX_NONNUMERIC_HEX_LIT
						: _nonnumericLiteralType == 'Z'
								&& _nonnumericLiteralLength > MAX_NONNUMERIC_Z_LIT)) {
			error = "tokenTooBig"; //$NON-NLS-1$
		} else if ((_nonnumericLiteralType == 'X' || _nonnumericLiteralType == 'x')
				&& _nonnumericLiteralHasNonhexadecimal) {
			error = "invalidHexadecimalLiteral"; //$NON-NLS-1$
		} else if (_nonnumericLiteralType == 'X'
				&& _nonnumericLiteralLength % 2 != 0) {
			error = "oddHexadecimalLiteral"; //$NON-NLS-1$
		} else if (_nonnumericLiteralType == 'x'
				&& _nonnumericLiteralLength % 4 != 0) {
			error = "oddNationalHexLiteral"; //$NON-NLS-1$
		} else if (_nonnumericLiteralType == 'G' && _nonnumericLiteralHasSBCS) {
			error = "invalidDBCSLiteral"; //$NON-NLS-1$
		} else if (_nonnumericLiteralHasDBCS
				&& _firstTokenFragment != _lastTokenFragment) {
			error = "badContinuation"; //$NON-NLS-1$
		} else if (_nonnumericLiteralType != '"'
				&& _nonnumericLiteralType != '\''
				&& _firstTokenFragment != _lastTokenFragment
				&& _firstTokenFragment._startCharacterPosition == _firstTokenFragment._endCharacterPosition) {
			// A prefixed literal continued onto another line is rejected when its first piece is a
			// single character, as when only the prefix letter stands at the end of the line.
			error = "badContinuation"; //$NON-NLS-1$
		}
		if (error != null) {
			setToken(STYLE_ERROR, _classError, error);
		} else {
			setToken('l');
		}
	}

	protected boolean isPseudoTextStart() {
		if (_tokenText.length() == 2 && _tokenText.charAt(0) == '='
				&& _tokenText.charAt(1) == '=') {
			return true;
		}
		return false;
	}

	/**
	 * Pseudo-text runs until the closing ==. An opening == split across lines is an error, but the
	 * mode still starts.
	 */
	protected void parsePseudoTextStart() {
		if (_firstTokenFragment != _lastTokenFragment) {
			setToken(STYLE_ERROR, _classError, "badContinuation"); //$NON-NLS-1$
		} else {
			setToken('t');
		}
		_multiTokenStartElement = _firstTokenFragment._element;
		_parseMode = PARSE_MODE_PSEUDO_TEXT;
	}

	protected void parseErrorToken() {
		setToken(STYLE_ERROR, _classError, "invalidItem"); //$NON-NLS-1$
	}

	/**
	 * Every token up to the closing == is styled as pseudo-text; the closing one links all lines
	 * from the opening to itself and returns to code mode.
	 */
	protected void parsePseudoTextToken() {
		if (_tokenText.length() == 2 && _tokenText.charAt(0) == '='
				&& _tokenText.charAt(1) == '=') {
			linkElements(_multiTokenStartElement, _lastTokenFragment._element);
			_multiTokenStartElement = -1;
			_parseMode = PARSE_MODE_CODE;
		}
		setToken('t');
	}

	/**
	 * After the picture keyword, the reserved word with id 9 is styled and the picture string may
	 * follow; any other token is the string itself.
	 */
	protected void parsePictureToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else if (isReservedWord()
				&& _reservedWord.id() == 9) {
			setToken('r');
			_parseMode = PARSE_MODE_PICTURE_IS;
		} else {
			parsePictureString();
		}
	}

	protected void parsePictureIsToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else {
			parsePictureString();
		}
	}

	protected int maxPicture() {
		return MAX_PICTURE;
	}

	/**
	 * Styles the picture string, or marks it as an error if it is longer than maxPicture, and ends
	 * the picture clause by linking its lines.
	 */
	protected void parsePictureString() {
		if (_tokenText.length() > maxPicture()) {
			setToken(STYLE_ERROR, _classError, "tokenTooBig"); //$NON-NLS-1$
		} else {
			setToken('p');
		}
		linkElements(_multiTokenStartElement, _lastTokenFragment._element);
		_multiTokenStartElement = -1;
		_parseMode = PARSE_MODE_CODE;
	}

	/**
	 * After a paragraph keyword, a period opens its comment entry and any other token ends the
	 * mode. Either way the token itself is parsed as code, so the period is styled as a separator.
	 */
	protected void parseOptionalIdParagraphToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else {
			if (_tokenText.length() == 1 && _tokenText.charAt(0) == '.') {
				_parseMode = PARSE_MODE_COMMENT_ENTRY;
			} else {
				linkElements(_multiTokenStartElement,
						_lastTokenFragment._element);
				_multiTokenStartElement = -1;
				_parseMode = PARSE_MODE_CODE;
			}
			parseCodeToken();
		}
	}

	/**
	 * Tokens that begin in area B, byte 11 on, are comment text. The first token starting before
	 * area B ends the comment entry and is parsed as code. Comment words may not be continued
	 * across lines.
	 */
	protected void parseCommentEntryToken() {
		if (_firstTokenFragment._startBytePosition >= 11) {
			if (_firstTokenFragment != _lastTokenFragment) {
				setToken(STYLE_ERROR, _classError, "badContinuation"); //$NON-NLS-1$
			} else {
				setCommentToken();
			}
		} else {
			linkElements(_multiTokenStartElement, _lastTokenFragment._element);
			_multiTokenStartElement = -1;
			_parseMode = PARSE_MODE_CODE;
			parseCodeToken();
		}
	}

	protected boolean isFunctionName() {
		return CobolWords.isFunctionName(_tokenText);
	}

	/**
	 * The first token after the reserved word with id 7 must be a function name; the mode ends
	 * after that token whether or not it is one.
	 */
	protected void parseFunctionToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else {
			if (isFunctionName()) {
				setToken('f');
			} else {
				setToken(STYLE_ERROR, _classError, "invalidFunctionName", //$NON-NLS-1$
						_tokenText.toString());
			}

			linkElements(_multiTokenStartElement, _lastTokenFragment._element);
			_multiTokenStartElement = -1;
			_parseMode = PARSE_MODE_CODE;
		}
	}

	/**
	 * In a date clause, the reserved word with id 6 leads to the format; any other token ends the
	 * clause and is parsed as code.
	 */
	protected void parseDateToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else if (isReservedWord()
				&& _reservedWord.id() == 6) {
			setToken('r');
			_parseMode = PARSE_MODE_DATE_FORMAT;
		} else {
			linkElements(_multiTokenStartElement, _lastTokenFragment._element);
			_multiTokenStartElement = -1;
			_parseMode = PARSE_MODE_CODE;
			parseCodeToken();
		}
	}

	/**
	 * Accepts the reserved word with id 9 before the format string, or the string directly.
	 */
	protected void parseDateFormatToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else if (isReservedWord()
				&& _reservedWord.id() == 9) {
			setToken('r');
			_parseMode = PARSE_MODE_DATE_FORMAT_IS;
		} else {
			parseDateFormatString();
		}
	}

	protected void parseDateFormatIsToken() {
		if (isCommaOrSemicolon()) {
			parseSeparator();
		} else {
			parseDateFormatString();
		}
	}

	/**
	 * Checks the date pattern with CobolWords.isDateFormat, styles it 'a' or as an error, and
	 * closes the clause.
	 */
	protected void parseDateFormatString() {
		if (CobolWords.isDateFormat(_tokenText)) {
			setToken('a');
		} else {
			setToken(STYLE_ERROR, _classError, "invalidDateFormat", //$NON-NLS-1$
					_tokenText.toString());
		}
		linkElements(_multiTokenStartElement, _lastTokenFragment._element);
		_multiTokenStartElement = -1;
		_parseMode = PARSE_MODE_CODE;
	}

	/**
	 * Styles each token of an EXEC block as 'h'. An SQL, CICS or DLI token selects a sub-lexer
	 * when one can be created and adds that language's class. getDliLexer yields none, so DLI
	 * blocks stay here and are styled token by token until END-EXEC.
	 */
	protected void parsePreprocessorToken() {
		long preprocessorClass = this._classPreprocessor;
		if (CobolWords.equals("END-EXEC", _tokenText)) { //$NON-NLS-1$
			linkElements(_multiTokenStartElement, _lastTokenFragment._element);
			_multiTokenStartElement = -1;
			_parseMode = PARSE_MODE_CODE;
		} else if (CobolWords.equals("SQL", _tokenText)) { //$NON-NLS-1$
			if (setLexer(LEXER_SQL)) {
				preprocessorClass |= this._classSql;
			}
		} else if (CobolWords.equals("CICS", _tokenText)) { //$NON-NLS-1$
			if (setLexer(LEXER_CICS)) {
				preprocessorClass |= this._classCics;
			}
		} else if (CobolWords.equals("DLI", _tokenText)) { //$NON-NLS-1$
			if (setLexer(LEXER_DLI)) {
				preprocessorClass |= this._classDli;
			}
		}
		setToken(STYLENAME_PREPROCESSOR_STRING, preprocessorClass);
	}

	protected void setToken(char styleCharacter) {
		setToken(styleCharacter, 0, null, null);
	}

	protected void setToken(char styleCharacter, long classes) {
		setToken(styleCharacter, classes, null, null);
	}

	protected void setToken(char styleCharacter, long classes, String message) {
		setToken(styleCharacter, classes, message, null);
	}

	/**
	 * Paints every fragment of the current token with the style character over its inclusive
	 * character range, one further for a closing ligature, and ORs the classes into each buffered
	 * element. It then links the token's first and last elements and attaches any message to the
	 * element where the token ends.
	 */
	protected void setToken(char styleCharacter, long classes, String message,
			String argument) {
		for (TokenFragment tokenFragment = _firstTokenFragment; tokenFragment != null; tokenFragment = tokenFragment._next) {
			ParseElement parseElement = findParseElement(tokenFragment._element);
			if (parseElement != null) {
				StringBuffer style = parseElement._style;
				int end = tokenFragment._endCharacterPosition;
				if (tokenFragment._endCharacterLigature)
					end++;
				for (int i = tokenFragment._startCharacterPosition; i <= end; i++)
					style.setCharAt(i, styleCharacter);
				parseElement._classes |= classes;
			}
		}
		linkElements(_firstTokenFragment._element, _lastTokenFragment._element);
		if (message != null)
			addErrorMessage(_lastTokenFragment._element, message, argument);
	}

	/**
	 * Styles only the first fragment as comment, since continued comment-entry tokens are rejected
	 * before this is called, and marks task tags inside it as parseIndicatorArea does for comment
	 * lines.
	 */
	protected void setCommentToken() {
		ParseElement parseElement = findParseElement(_firstTokenFragment._element);
		if (parseElement != null) {
			StringBuffer style = parseElement._style;
			int end = _firstTokenFragment._endCharacterPosition;
			if (_firstTokenFragment._endCharacterLigature)
				end++;
			for (int i = _firstTokenFragment._startCharacterPosition; i <= end; i++)
				style.setCharAt(i, 'c');

			if (_taskTags != null)
				for (int tt = 0; tt < _taskTags.length; tt++) {
					String tag = _taskTags[tt];
					if (tag != null && tag.length() != 0)
						for (int t = _firstTokenFragment._startCharacterPosition; (t = parseElement._text
								.indexOf(tag, t)) >= 0;) {
							int endColumn = t + tag.length();
							// A tag must end within the token; the token's last index is
							// inclusive, hence the + 1.
							if (endColumn > _firstTokenFragment._endCharacterPosition + 1)
								break;
							for (int x = t; x < endColumn; x++)
								style.setCharAt(x, '$');

							parseElement._classes |= _classCommentTask;
							t = endColumn;
						}
				}
		}
	}

	/**
	 * Marks a run of elements as one unit: the first gets a forward link, the last a backward link
	 * and each middle one both. evaluateBeginElement and evaluateEndElement read these classes to
	 * widen later reparses. Elements already flushed are updated in the view directly. A single
	 * element, or a start of -1 meaning no open construct, changes nothing.
	 */
	protected void linkElements(int startElement, int endElement) {
		if (startElement == endElement || startElement <= 0)
			return;
		for (int i = startElement; i <= endElement; i++) {
			long classes = 0L;
			if (i != startElement)
				classes |= _classBackwardLink;
			if (i != endElement)
				classes |= _classForwardLink;
			ParseElement parseElement = findParseElement(i);
			if (parseElement != null)
				parseElement._classes |= classes;
			else
				view.setElementClasses(i, view.elementClasses(i) | classes);
		}
	}

	/**
	 * Works like linkElements for elements a sub-lexer styled, and also fixes their fixed columns
	 * with adjustLexedStyle, either in the buffer or directly in the view.
	 */
	protected void linkLexedElements(int startElement, int endElement) {
		if (startElement == endElement || startElement <= 0)
			return;
		for (int i = startElement; i <= endElement; i++) {
			long classes = 0L;
			if (i != startElement)
				classes |= _classBackwardLink;
			if (i != endElement)
				classes |= _classForwardLink;
			ParseElement parseElement = findParseElement(i);
			if (parseElement != null) {
				parseElement._classes |= classes;
				adjustLexedStyle(parseElement._style, parseElement._text);
			} else {
				view.setElementClasses(i, view.elementClasses(i) | classes);
				StringBuffer newStyle = new StringBuffer(
						getElementParserStyle(i));
				adjustLexedStyle(newStyle, getElementParserText(i));
				setElementParserStyle(i, newStyle.toString());
			}
		}
	}

	/**
	 * Reusable cursor for adjustLexedStyle that tracks the byte column with the same rules as
	 * nextCharacter.
	 */
	private Position _pos = new Position(""); //$NON-NLS-1$

	/**
	 * Restyles the fixed columns of a lexed line: the sequence area as 's' and an indicator left
	 * blank or comment as 'i'. It pads the style to column 72, styles columns 73-80 as 's' unless
	 * the editor keeps them, and marks anything beyond as '!'.
	 */
	private void adjustLexedStyle(StringBuffer style, String text) {
		_pos.reset(text);
		for (; _pos.bytePosition < 7
				&& _pos.characterPosition < style.length(); _pos
				.nextCharacter()) {
			char c = style.charAt(_pos.characterPosition);
			if (_pos.bytePosition < 6)
				style.setCharAt(_pos.characterPosition, 's');
			else if (_pos.bytePosition == 6 && (c == '_' || c == 'c'))
				style.setCharAt(_pos.characterPosition, 'i');
		}

		for (; _pos.bytePosition < 72; _pos.nextCharacter()) {
			if (_pos.characterPosition >= style.length())
				if (_pos.bytePosition < 6)
					style.append('s');
				else if (_pos.bytePosition == 6)
					style.append('i');
				else
					style.append('_');
		}

		if (!_sequenceNumbers7380) {
			for (; _pos.bytePosition < 80
					&& _pos.characterPosition < style.length(); _pos
					.nextCharacter()) {
				style.setCharAt(_pos.characterPosition, 's');
			}

			for (; _pos.bytePosition < 80
					&& _pos.characterPosition >= style.length(); _pos
					.nextCharacter()) {
				style.append('s');
			}
		}
		if (_pos.characterPosition < style.length()) {
			for (int i = _pos.characterPosition; i < style.length(); i++)
				style.setCharAt(i, '!');

			return;
		} else {
			return;
		}
	}

	/**
	 * Loads the Profile bundle from this class's package on first use.
	 */
	public ResourceBundle getProfile() {
		if (_profile == null) {
			_profile = ResourceBundle
					.getBundle(SystemzInternalCobolParser.class.getPackage()
							.getName()
							+ ".Profile"); //$NON-NLS-1$
		}
		return _profile;
	}

	public String getLanguage() {
		return "COBOL"; //$NON-NLS-1$
	}

	/**
	 * Reports the embedded language of the line's block from its classes, or COBOL when it has
	 * none of them.
	 */
	public String getLanguage(LpexDocumentLocation loc) {
		long classes = view.elementClasses(loc.element);
		if ((classes & _classSql) != 0L) {
			return "SQL"; //$NON-NLS-1$
		}
		if ((classes & _classCics) != 0L) {
			return "CICS"; //$NON-NLS-1$
		}
		if ((classes & _classDli) != 0L) {
			return "DLI"; //$NON-NLS-1$
		}
		return getLanguage();
	}

	/**
	 * Performs initialization tasks like setting properties, registering
	 * CSS classes and defining actions.
	 */
	protected void initializeParser() {
		// The national-language helper is fetched first because parsing and sourceLength depend on
		// it.
		_nls = view.nls();

		String property = getProperty("view.formatLineText"); //$NON-NLS-1$
		if (property != null && property.length() > 0) {
			view.doCommand("set formatLineText " + property); //$NON-NLS-1$
		}

		property = getProperty("view.tabs"); //$NON-NLS-1$
		if (property != null) {
			view.doCommand("set tabs " + property); //$NON-NLS-1$
		}

		property = getProperty("view.fields"); //$NON-NLS-1$
		if (property != null) {
			view.doCommand("set fields " + property); //$NON-NLS-1$
		}
		// Removed leading columns shift every byte column, so the offset must be known before the
		// format line and fields are set.
		_seqnumColumnsOffset = 0;
		property = getProperty("document.IbmSystemzLpexColumnsRemoved");
		if (property != null) 
			_seqnumColumnsOffset = Integer.parseInt(property);
		getNSYMBOL();

		setStyleAttributes();

		_classForwardLink = view.registerClass(CLASS_FWDLINK);
		_classBackwardLink = view.registerClass(CLASS_BWDLINK);
		_classBlank = view.registerClass(CLASS_BLANK);
		_classError = view.registerClass(CLASS_ERROR);
		_classComment = view.registerClass(CLASS_COMMENT);
		_classCommentTask = view.registerClass(CLASS_COMMENTTASK);
		_classDirective = view.registerClass(CLASS_DIRECTIVE);
		_classDivision = view.registerClass(CLASS_DIVISION);
		_classSection = view.registerClass(CLASS_SECTION);
		_classAreaA = view.registerClass(CLASS_AREAA);
		_classAreaB = view.registerClass(CLASS_AREAB);
		_classPreprocessor = view.registerClass(CLASS_PREPROCESSOR);
		_classSql = view.registerClass(CLASS_SQL);
		_classCics = view.registerClass(CLASS_CICS);
		_classDli = view.registerClass(CLASS_DLI);
		// Union passed to the character stream for sub-lexers.
		_classAll = _classForwardLink | _classBackwardLink | _classBlank
				| _classError | _classComment | _classCommentTask
				| _classDirective | _classDivision | _classSection
				| _classAreaA | _classAreaB | _classPreprocessor | _classSql
				| _classCics | _classDli;

		defineActions();

		// An empty task-tag list is stored as null, which the comment code tests for.
		_taskTags = LpexStringTokenizer.split(getProperty("view.taskTags")); //$NON-NLS-1$
		if (_taskTags.length == 0) {
			_taskTags = null;
		}
		// Creates the first token fragment, whose constructor installs it as _firstTokenFragment.
		// getToken reuses that fragment for every token, so this must run before any parse.
		new TokenFragment();
	}

	/**
	 * Define key bindings
	 */
	private void defineActions() {
		// Filter actions are defined by class name. The divisions filter is also bound to three
		// key sequences unless those keys already have actions.
		defineFilterAction("divisions", "division"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!view.keyAssigned("c-g.t")) //$NON-NLS-1$
			view.doDefaultCommand("set keyAction.c-g.t divisions"); //$NON-NLS-1$
		if (!view.keyAssigned("c-g.p")) //$NON-NLS-1$
			view.doDefaultCommand("set keyAction.c-g.p divisions"); //$NON-NLS-1$
		if (!view.keyAssigned("c-g.c")) //$NON-NLS-1$
			view.doDefaultCommand("set keyAction.c-g.c divisions"); //$NON-NLS-1$

		defineFilterAction("code", null, "comment"); //$NON-NLS-1$ //$NON-NLS-2$
		defineFilterAction("comments", "comment"); //$NON-NLS-1$ //$NON-NLS-2$
		defineFilterAction("areaA", "areaA"); //$NON-NLS-1$ //$NON-NLS-2$
		defineFilterAction("preprocessor", "preprocessor"); //$NON-NLS-1$ //$NON-NLS-2$
		defineFilterAction("errors", "error Message"); //$NON-NLS-1$ //$NON-NLS-2$
		defineFilterAction("tasks", "commentTask"); //$NON-NLS-1$ //$NON-NLS-2$

		// Comment, uncomment and uppercase are available only in writable views with a current
		// element; each key binding is set only when its key is free.
		view.defineAction("comment", new LpexAction() { //$NON-NLS-1$
	
	public void doAction(LpexView v) {
				commentUncommentLines(v, true);
			}

			public boolean available(LpexView v) {
				if (!v.queryOn("readonly") && v.currentElement() != 0) //$NON-NLS-1$
					return true;
				else
					return false;
			}
		});
		if (!view.keyAssigned("c-slash.t")) //$NON-NLS-1$
			view.doCommand("set keyAction.c-slash.t comment"); //$NON-NLS-1$

		view.defineAction("uncomment", new LpexAction() { //$NON-NLS-1$
	
	public void doAction(LpexView v) {
				commentUncommentLines(v, false);
			}

			public boolean available(LpexView v) {
				if (!v.queryOn("readonly") && v.currentElement() != 0) //$NON-NLS-1$
					return true;
				else
					return false;
			}
		});
		if (!view.keyAssigned("c-backSlash.t")) //$NON-NLS-1$
			view.doCommand("set keyAction.c-backSlash.t uncomment"); //$NON-NLS-1$

		view.defineAction("uppercase", new LpexAction() { //$NON-NLS-1$
	
	public void doAction(LpexView v) {
				upperCaseCOBOLLines(v);
			}

			public boolean available(LpexView v) {
				if (!v.queryOn("readonly") && v.currentElement() != 0) //$NON-NLS-1$
					return true;
				else
					return false;
			}
		});
		if (!view.keyAssigned("a-s-k")) //$NON-NLS-1$
			view.doCommand("set keyAction.a-s-k uppercase"); //$NON-NLS-1$

		// set additional actions
		view.defineAction("contextHome", new LpexAction() { //$NON-NLS-1$
	
	// Toggles between the first code column and column 1. If the cursor is already where
	// contextStartPosition points, editor action 119 runs; otherwise the horizontal scroll is
	// reset and the cursor jumps there.
	public void doAction(LpexView v) {
				int i = contextStartPosition(v);
				if (i > 0) {
					int targetPosition = v.currentPosition() == i ? 1 : i;
					v.doCommand("set inPrefix off"); //$NON-NLS-1$
					if (targetPosition == 1) {
						v.doAction(119);
					} else {
						v.doCommand("set scroll 0"); //$NON-NLS-1$
						v.jump(v.currentElement(), targetPosition);
					}
				}
			}

			public boolean available(LpexView v) {
				return v.defaultActionAvailable(82);
			}
		});

	}

	/**
	 * Returns the position in the current element where the context starts.
	 * Used by the Home action.
	 */
	private int contextStartPosition(LpexView v) {
		// Returns the 1-based position of the first non-blank after the sequence area and any
		// comment indicator, or of the code-area start when the line is blank or its text begins
		// at column 73 or later; returns 0 when the element has no text.
		int element = v.currentElement();
		String text = v.elementText(element);
		if (text == null)
			return 0;
		String style = v.elementStyle(element);
		int i;
		int col;
		// With leading sequence numbers outside the text, the text starts at column 7; otherwise a
		// sequence area is assumed only when the style starts with six 's'.
		if (this._sequenceNumbers16) {
			i = 0;
			col = 6;
		} else {
			i = style.startsWith("ssssss") ? 6 : 0; //$NON-NLS-1$
			col = i;
		}
		col += this._seqnumColumnsOffset;
		// A '*' or '/' indicator is stepped over only when it is in the indicator column and
		// styled as one.
		if (col == 6 && i < text.length()
				&& (text.charAt(i) == '*' || text.charAt(i) == '/') && i < style.length() && style.charAt(i) == 'i') {
			i++;
			col++;
		}
		int goodStart = i;
		while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) {
			i++;
			col++;
		}
		// check if blank or if starting in or after column 73
		if (i == text.length() || col >= 72)
			i = goodStart;
		return i + 1;
	}

	/**
	 * Derives the two sequence-number modes from the view's current.sequenceNumbers setting, read
	 * as number column and width, optionally followed by text column and width. The columns 73-80
	 * mode needs eight columns in all starting at column 73, less removed columns. The leading
	 * mode needs six number columns at column 1 and no text part. For 73 8 the first mode holds,
	 * and for 1 6 the second. Returns true, after updating the format line and fields, only when a
	 * mode changed.
	 */
	protected boolean checkSequenceNumbersSetting() {
		String sequenceNumbers = view.query("current.sequenceNumbers"); //$NON-NLS-1$
		if (_sequenceNumbers != null && _sequenceNumbers.equals(sequenceNumbers)) {
			return false;
		}
		_sequenceNumbers = sequenceNumbers;

		int numColumn = 1;
		int numWidth = 0;
		int textColumn = 1;
		int textWidth = 0;

		LpexStringTokenizer st = new LpexStringTokenizer(sequenceNumbers);
		try {
			numColumn = Integer.parseInt(st.nextToken());
			numWidth = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens()) {
				textColumn = Integer.parseInt(st.nextToken());
				if (st.hasMoreTokens()) {
					textWidth = Integer.parseInt(st.nextToken());
				}
			}
		} catch (NumberFormatException e) {
			// will use the defaults in this case
		}

		boolean sequenceNumbers7380 = numWidth + textWidth == 8
				&& (numColumn == 73 - _seqnumColumnsOffset
						&& (textWidth == 0 || textColumn > 73 - _seqnumColumnsOffset) || textColumn == 73 - _seqnumColumnsOffset
						&& (numWidth == 0 || numColumn > 73 - _seqnumColumnsOffset));
		boolean sequenceNumbers16 = numWidth == 6 && numColumn == 1
				&& textWidth == 0;

		if (sequenceNumbers7380 == _sequenceNumbers7380 && sequenceNumbers16 == _sequenceNumbers16)
			return false;

		_sequenceNumbers7380 = sequenceNumbers7380;
		_sequenceNumbers16 = sequenceNumbers16;
		updateFormatLineAndFields();
		return true;
	}

	/**
	 * Fits the format-line and fields properties to the visible columns. The format line is cut at
	 * column 72 when columns 73-80 hold sequence numbers, and loses its first six characters, or
	 * the removed columns, when those lie outside the text. A fields value of 1 is sent as empty.
	 */
	protected void updateFormatLineAndFields() {
		String formatLineText = getProperty("view.formatLineText"); //$NON-NLS-1$
		if (formatLineText != null && formatLineText.length() > 0) {
			if (_sequenceNumbers7380) {
				formatLineText = formatLineText.substring(0, 72);
			}
			if (_sequenceNumbers16)
				formatLineText = formatLineText.substring(6);
			if (_seqnumColumnsOffset > 0)
				formatLineText = formatLineText.substring(_seqnumColumnsOffset);
			view.doCommand("set formatLineText " + formatLineText); //$NON-NLS-1$
		}

		String fields = getProperty(_sequenceNumbers16 || _seqnumColumnsOffset > 0 ? "view.fields.16" //$NON-NLS-1$
				: "view.fields"); //$NON-NLS-1$
		if (fields != null && "1".equals(fields.trim())) //$NON-NLS-1$
			fields = ""; //$NON-NLS-1$
		view.doCommand("set fields " + fields); //$NON-NLS-1$
	}

	/**
	 * Returns the items that make up the editor's popup menu.
	 * 
	 * @param popupLocation
	 *            - the location of the popup menu to build
	 * @return a string encoding the popup menu definition
	 */
	protected String getPopupItems(int popupLocation) {
		// Items are pairs of a label and an action name, with labels quoted when they come from
		// CobolLanguageResources; location 1 lists the filter actions and location 2 the editing
		// actions.
		switch (popupLocation) {
		case 1:
			return "\"" + CobolLanguageResources.COBOL_popup_divisions //$NON-NLS-1$
					+ "\" divisions " + "\"" //$NON-NLS-1$ //$NON-NLS-2$
					+ CobolLanguageResources.COBOL_popup_code
					+ "\" code " //$NON-NLS-1$
					+ "\"" + CobolLanguageResources.COBOL_popup_comments //$NON-NLS-1$
					+ "\" comments " //$NON-NLS-1$
					+ "\"" + CobolLanguageResources.COBOL_popup_areaA //$NON-NLS-1$
					+ "\" areaA " //$NON-NLS-1$
					+ "\"" //$NON-NLS-1$
					+ CobolLanguageResources.COBOL_popup_preprocessor + "\" preprocessor " //$NON-NLS-1$
					+ "popup.errors" + " errors separator " //$NON-NLS-1$ //$NON-NLS-2$
					+ "popup.tasks" + " tasks"; //$NON-NLS-1$ //$NON-NLS-2$
		case 2:
			return "popup.comment comment popup.uncomment uncomment " //$NON-NLS-1$
					+ CobolLanguageResources.COBOL_POPUP_UPPERCASE + " uppercase"; //$NON-NLS-1$
		default:
			return null;
		}
	}

	/**
	 * Sets the styles for the foreground text of this source file. Styles are to be identified by the CSS class
	 * associated with each token. A foreground text style is set by using the <code>setStyle</code> method. You can use
	 * the <code>LpexPaletteAttributes.convert</code> method to convert a CSS declaration into a text style.
	 */
	public void setStyleAttributes() {
		// Each style string gives one set of attributes to a group of style characters, converted
		// against the view's background; '_', 'b' and 'u' use the defaults. The error style 'e' is
		// squiggled, and its foreground depends on whether parsing follows every key.
		String toBground = LpexPaletteAttributes.background(lpexView());
		setStyle("_bu", LpexPaletteAttributes.convert(ATTRIBUTES_DEFAULT, "255 255 255", toBground)); //$NON-NLS-1$
		setStyle("rfa", LpexPaletteAttributes.convert("0 0 255 255 255 255", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("np", LpexPaletteAttributes.convert("128 0 0 255 255 255", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("lt", LpexPaletteAttributes.convert("128 0 128 255 255 255", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("csi", LpexPaletteAttributes.convert("0 112 112 255 255 255", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("$", LpexPaletteAttributes.convert("0 160 160 255 255 255", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		String parseAfterEveryKey = getProperty("view.parseAfterEveryKey"); //$NON-NLS-1$
		boolean discreet = "on".equals(parseAfterEveryKey) || "bidi".equals(parseAfterEveryKey) && LpexNls.isBidi(); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("e", LpexPaletteAttributes.convert(discreet ? "0 0 170 255 255 255 255 0 0 squiggle" : "-1 -1 -1 255 255 255 255 0 0 squiggle", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("dv", LpexPaletteAttributes.convert("0 0 255 255 255 255 underline", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
		setStyle("h", LpexPaletteAttributes.convert("0 0 128 255 255 255", "255 255 255", toBground)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns a string specifying the comment style characters to use when locating the next or previous comment. Any
	 * of the characters in this string must match the style character associated with each character of a comment.
	 * 
	 * @return Comment style characters
	 */
	public String getCommentStyleCharacters() {
		return "cs$"; //$NON-NLS-1$
	}

	/**
	 * Checks whether a character marks the start or the end of a token. When you edit a token, you can use this to
	 * expand the selection to the entire token.
	 * 
	 * @param ch
	 *            - the character to check
	 * @return true if the character is a token delimiter, false otherwise
	 */
	public boolean isTokenDelimiter(char ch) {
		final String delimiters = "()"; //$NON-NLS-1$
		if (delimiters.indexOf(ch) >= 0)
			return true;

		return false;
	}

	/**
	 * When a property is set, LPEX will notify the parser. The parser can then take appropriate action. This may force
	 * a total or a partial reparse.
	 */
	protected void propertySet(String key) {
		// formatLineText is trimmed as in updateFormatLineAndFields, and fields or fields.16 are
		// applied only when they match the current column layout. NSYMBOL and task-tag changes
		// reparse the whole document because they change literal checks and comment styles.
		if ("formatLineText".equals(key)) { //$NON-NLS-1$
			String formatLineText = getProperty("view.formatLineText"); //$NON-NLS-1$
			if (formatLineText != null && formatLineText.length() > 0) {
				if (_sequenceNumbers7380) {
					formatLineText = formatLineText.substring(0, 72);
				}
				if (_sequenceNumbers16)
					formatLineText = formatLineText.substring(6);
				if (_seqnumColumnsOffset > 0)
					formatLineText = formatLineText.substring(_seqnumColumnsOffset);
			}
			view.doCommand("set formatLineText " + formatLineText); //$NON-NLS-1$
		} else if ("tabs".equals(key)) { //$NON-NLS-1$
			view.doCommand("set tabs " + getProperty("view.tabs")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ("fields".equals(key)) { //$NON-NLS-1$
			if (!_sequenceNumbers16 && _seqnumColumnsOffset == 0) {
				String fields = getProperty("view.fields"); //$NON-NLS-1$
				if (fields != null && "1".equals(fields.trim())) //$NON-NLS-1$
					fields = ""; //$NON-NLS-1$
				view.doCommand("set fields " + fields); //$NON-NLS-1$
			}
		} else if ("fields.16".equals(key)) { //$NON-NLS-1$
			if (_sequenceNumbers16 || _seqnumColumnsOffset > 0) {
				String fields = getProperty("view.fields.16"); //$NON-NLS-1$
				if (fields != null && "1".equals(fields.trim())) //$NON-NLS-1$
					fields = ""; //$NON-NLS-1$
				view.doCommand("set fields " + fields); //$NON-NLS-1$
			}
		}  else if ("NSYMBOL".equals(key)) { //$NON-NLS-1$
			getNSYMBOL();
			parseAll();
		} else if ("taskTags".equals(key)) { //$NON-NLS-1$
			_taskTags = LpexStringTokenizer.split(getProperty("view.taskTags")); //$NON-NLS-1$
			if (_taskTags.length == 0) {
				_taskTags = null;
			}
			// Lexers that already exist get the new tags too.
			if (_sqlLexer != null)
				((SqlLexer) _sqlLexer).setTaskTags(_taskTags);
			if (_cicsLexer != null)
				((CicsLexer) _cicsLexer).setTaskTags(_taskTags);
			parseAll();
		} else if ("IbmSystemzLpexColumnsRemoved".equals(key)) { //$NON-NLS-1$
			String property = getProperty("document.IbmSystemzLpexColumnsRemoved");
			if (property != null) {
				this._seqnumColumnsOffset = Integer.parseInt(property);
				updateFormatLineAndFields();
			}
		}
	}

	/**
	 * Any value other than DBCS, ignoring case, including no value at all, means national.
	 */
	protected void getNSYMBOL() {
		this._nSymbolNational = !"DBCS".equalsIgnoreCase(getProperty("view.NSYMBOL")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Passes 6 plus the removed-column count as the indicator column, or only that count when
	 * leading sequence numbers are outside the text.
	 */
	private void commentUncommentLines(LpexView lpexView, boolean comment) {
		Utilities.commentUncommentCobolLines(lpexView, this._seqnumColumnsOffset + (this._sequenceNumbers16 ? 0 : 6), comment);
	}

	/**
	 * Finds where a reparse must start. From the first element at or after the given one that is
	 * not a show line, it walks back while the line is continued from above or lacks an area A/B
	 * class (as blank, comment and directive lines do). It also keeps walking while the line above
	 * links forward or the pending-parse flags hold 0x1 for this line or 0x9 for the line above.
	 * The result then skips forward past show lines.
	 */
	protected int evaluateBeginElement(int element) {
		int elements = view.elements();
		for (; element < elements && view.show(element); element++)
			;
		long classes = 0L;
		int parsePending = 0;
		if (!view.show(element)) {
			classes = view.elementClasses(element);
			parsePending = view.parsePending(element);
		}

		for (; element > 1; element--) {
			if (view.show(element - 1))
				continue;
			long prevClasses = view.elementClasses(element - 1);
			int prevParsePending = view.parsePending(element - 1);
			if ((classes & _classBackwardLink) != 0L
					|| (parsePending & 0x1) != 0
					|| (classes & (_classAreaA | _classAreaB)) == 0L
					|| (prevClasses & _classForwardLink) != 0L
					|| (prevParsePending & 0x9) != 0) {
				classes = prevClasses;
				parsePending = prevParsePending;
				continue;
			}
			break;
		}

		for (; element < elements; element++)
			if (!view.show(element))
				break;

		return element;
	}

	/**
	 * Finds where a reparse must end. From the nearest element at or before the given one that is
	 * not a show line, it walks forward while the current line links forward, the next line links
	 * backward, or the next line has any of the pending-parse flags 0xd.
	 */
	protected int evaluateEndElement(int element) {
		int elements = view.elements();
		for (; element > 1; element--)
			if (!view.show(element))
				break;

		long classes = 0L;
		if (!view.show(element))
			classes = view.elementClasses(element);
		for (; element < elements; element++) {
			if (view.show(element + 1))
				continue;
			long nextClasses = view.elementClasses(element + 1);
			int nextParsePending = view.parsePending(element + 1);
			if ((classes & _classForwardLink) == 0L
					&& (nextClasses & _classBackwardLink) == 0L
					&& (nextParsePending & 0xd) == 0)
				break;
			classes = nextClasses;
		}

		return element;
	}

	/**
	 * Adds a message from the COBOL message set under the key COBOL.<message>. With the 500th
	 * message a tooManyErrors note is also added; later errors are counted but not shown.
	 */
	protected void addErrorMessage(int element, String message,
			String argument) {
		if (++_errorCount <= 500) {
			StringBuilder buffer = new StringBuilder(96);
			buffer.append("COBOL").append('.').append(message); //$NON-NLS-1$
			addMessage(element, LpexResources.message(buffer.toString(),
					argument));
			if (_errorCount == 500)
				addMessage(element, LpexResources.message(
						"parser.tooManyErrors")); //$NON-NLS-1$
		}
	}

	protected void addErrorMessage(int element, String message) {
		addErrorMessage(element, message, null);
	}

	/**
	 * Returns a help key for the cursor position. On a show line starting with CBL, the three
	 * characters after it select an error help key by number. Otherwise a line in an SQL, CICS or
	 * DLI block gets that block's key, and other tokens are judged by the style at the token's
	 * location; a token with no matching style is returned as its own text.
	 */
	public String getLshToken() {
		LpexDocumentLocation currentLocation = view.documentLocation();
		if (view.show(currentLocation.element)) {
			String text = view.elementText(currentLocation.element);
			if (text == null || text.length() < 6
					|| !text.startsWith("CBL"))
				return null;
			try {
				// The three characters after CBL are read as a message number; a non-number gives
				// no help key.
				switch (Integer.parseInt(text.substring(3, 6))) {
				case 1:
					return "bad_indicator_error_help"; 
				case 2:
					return "blank_cont_error_help"; 
				case 3:
					return "area_a_cont_error_help"; 
				case 4:
					return "token_too_big_error_help"; 
				case 5:
					return "no_delimiter_error_help"; 
				case 6:
					return "bad_item_error_help"; 
				case 7:
					return "bad_directive_error_help"; 
				case 8:
					return "bad_cont_error_help"; 
				case 9:
					return "empty_literal_error_help"; 
				case 10:
					return "bad_boolean_error_help"; 
				case 11:
					return "bad_hex_error_help"; 
				case 12:
					return "odd_hex_error_help"; 
				case 13:
					return "bad_dbcs_error_help"; 
				case 14:
					return "no_function_name_error_help"; 
				case 15:
					return "bad_date_error_help"; 
				}
				return null;
			} catch (NumberFormatException e) {
				return null;
			}
		}
		long classes = view.elementClasses(currentLocation.element);
		if ((classes & _classSql) != 0L)
			return "sql_help"; 
		if ((classes & _classCics) != 0L)
			return "cics_help"; 
		if ((classes & _classDli) != 0L)
			return "dli_help"; 
		String token = getToken(currentLocation);
		LpexDocumentLocation tokenLocation = getTokenLocation(currentLocation);
		if (token == null)
			token = ""; 
		token = _ignoreBidiMarks ? LpexNls.stripBidiMarks(token) : token;
		if (tokenLocation != null) {
			String style = view.elementStyle(tokenLocation.element);
			if (tokenLocation.position <= style.length()) {
				char tokenStyle = style.charAt(tokenLocation.position - 1);
				switch (tokenStyle) {
				case 'c':
				case '$':
					return "comment_help"; 
				case 't':
					return "pseudo_text_help"; 
				case 'b':
					return "separator_help"; 
				case 'p':
					return "picture_string_help"; 
				case 'n':
					return "numeric_literal_help"; 
				case 'l':
					return "nonnumeric_literal_help"; 
				case 'r':
					// Reserved-style operators get operator help; other reserved words fall
					// through to return the token text.
					if (token.equals("+") || token.equals("-")
							|| token.startsWith("*") || token.equals("/"))
						return "math_op_help";
					if (token.startsWith(">") || token.startsWith("<")
							|| token.equals("="))
						return "comp_op_help";
					break;
				case 'u':
					return "user_defined_help"; 

				case 'i':
					return "indicator_help"; 

				case 's':
					// Sequence style at position 73 or later, less removed columns, lies in the
					// columns after the program text.
					if (tokenLocation.position >= 73 - _seqnumColumnsOffset)
						return "comment_73_80_help"; 
					else
						return "seqnum_help"; 

				case 'h':
					return "preprocessor_help"; 
				}
			}
		}
		return token;
	}
	
	/**
	 * Makes the block's lexer active, creating the shared stream and the lexer on first use. When
	 * the lexer cannot be created it returns false and leaves the active lexer unchanged;
	 * switching back to COBOL always succeeds.
	 */
	private boolean setLexer(int newLexer) {
		if (newLexer != LEXER_COBOL) {
			if (_stream == null) {
				_stream = new LpexCharStream(view);
			}
			if (newLexer == LEXER_SQL) {
				if (_sqlLexer == null) {
					_sqlLexer = getSqlLexer(_stream);
					if (_sqlLexer == null) {
						return false;
					}
				}
			} else if (newLexer == LEXER_CICS) {
				if (_cicsLexer == null) {
					_cicsLexer = getCicsLexer(_stream);
					if (_cicsLexer == null) {
						return false;
					}
				}
			} else if (newLexer == LEXER_DLI) {
				if (_dliLexer == null) {
					_dliLexer = getDliLexer(_stream);
					if (_dliLexer == null) {
						return false;
					}
				}
			} else {
				return false;
			}
		}
		_activeLexer = newLexer;
		return true;
	}
	
	/**
	 * Resets the active lexer after a token error so lexing can continue from the next character.
	 */
	private void reinitializeLexer() {
		if (_activeLexer == LEXER_SQL)
			_sqlLexer.reinitialize();
		else if (_activeLexer == LEXER_CICS)
			_cicsLexer.reinitialize();
		else if (_activeLexer == LEXER_DLI)
			_dliLexer.reinitialize();
	}
	
	/**
	 * Returns the active lexer's result bits; with no sub-lexer active, the value 2 stops the loop
	 * in parsePreprocessor.
	 */
	private int processLexerToken() {
		if (_activeLexer == LEXER_SQL)
			return _sqlLexer.processToken();
		if (_activeLexer == LEXER_CICS)
			return _cicsLexer.processToken();
		if (_activeLexer == LEXER_DLI)
			return _dliLexer.processToken();
		return 2;
	}
	
	/**
	 * Hands the rest of an EXEC block to the active sub-lexer. All buffered styles are written
	 * first, because the lexer styles lines through the stream. Lines after the EXEC line lose
	 * their area classes, and the lexer runs from the cursor until it signals the end, growing the
	 * range and the stream to the next linked group when asked. COBOL tokenizing then resumes in
	 * code mode at the element and column where the lexer stopped.
	 */
	private void parsePreprocessor() {
		while (_parseElements != null) {
			// the current element is flushed without maintaining bidi marks
			if (_parseElements._element == _currentElement) {
				boolean oldMaintainBidiMarks = _maintainBidiMarks;
				_maintainBidiMarks = false;
				_parseElements.flush();
				_maintainBidiMarks = oldMaintainBidiMarks;
			} else {
				_parseElements.flush();
			}
		}
		for (int i = _multiTokenStartElement + 1; i <= _currentElement; i++)
			view.setElementClasses(i, view.elementClasses(i)
					& ~(_classAreaA | _classAreaB));
		// Stream positions are one-based, hence the + 1.
		_stream.Init(_currentElement, _currentCharacterPosition + 1,
				_endElement, _classAll, _classBlank, '_', false);
		if (_activeLexer == LEXER_SQL) {
			int offset = _seqnumColumnsOffset;
			if (_sequenceNumbers16)
				offset += 6;
			// The SQL lexer is given the code-area margins, shifted by the columns missing from
			// the element text.
			_stream.setMargins(7 - offset, 72 - offset, '!');
			_sqlLexer.initialize();
			((SqlLexer) _sqlLexer).setTaskTags(_taskTags);
		} else if (_activeLexer == LEXER_CICS) {
			_cicsLexer.initialize();
			((CicsLexer) _cicsLexer).setTaskTags(_taskTags);
		} else if (_activeLexer == LEXER_DLI) {
			_dliLexer.initialize();
		}
		int elements = view.elements();
		int rc;
		do {
			try {
				do {
					rc = processLexerToken();
					// Bit 0x2 ends the block. Bit 0x1 asks for more lines, granted until the
					// document's last element, and messages on the added lines are cleared.
					if ((rc & 0x2) != 0)
						break;
					if ((rc & 0x1) != 0) {
						if (_endElement >= elements)
							break;
						int oldEndElement = _endElement;
						_endElement = evaluateEndElement(_endElement + 1);
						_stream.Expand(_endElement);
						removeMessages(oldEndElement + 1, _endElement);
					}
				} while (true);
			} catch (TokenMgrError e) {
				// On a token error, the offending text is styled and classed as an error and a
				// syntaxError message is added. Lexing resumes one character further with a reset
				// lexer unless the stream has reached its end.
				_stream.setStyles(_stream.getBeginColumn(), _stream.getEndColumn(), STYLE_ERROR);
				_stream.setClasses(_classError);
				addErrorMessage(_stream.getEndLine(), "syntaxError"); //$NON-NLS-1$
				if (!_stream.EOFSeen()) {
					_stream.skipChar();
					reinitializeLexer();
					continue;
				} else {
					_stream.setCurrentStyles();
				}
			}
			break;
		} while (true);	
		_stream.setCurrentStyles();
		_currentElement = _stream.getEndLine();
		linkLexedElements(_multiTokenStartElement, _currentElement);
		_multiTokenStartElement = -1;
		setLexer(LEXER_COBOL);
		_parseMode = PARSE_MODE_CODE;
		reInitCurrentElement(_stream.getEndColumn());
	}

	/**
	 * Source byte width of a character: 1 past the end of the text, in single-byte sources, or
	 * when the national-language helper reports 0.
	 */
	private int sourceLength(String text, int offset) {
		if (offset >= text.length())
			return 1;
		if (!_isSourceMbcs)
			return 1;
		int len = _nls.sourceLength(text.charAt(offset));
		return len == 0 ? 1 : len;
	}

	/**
	 * StringBuffer version of the method above, used on token text.
	 */
	private int sourceLength(StringBuffer text, int offset) {
		if (offset >= text.length())
			return 1;
		if (!_isSourceMbcs)
			return 1;
		int len = _nls.sourceLength(text.charAt(offset));
		return len == 0 ? 1 : len;
	}

	/**
	 * Element text as the parser sees it, with bidi marks removed when the view ignores them.
	 */
	private String getElementParserText(int element) {
		String text = lpexView().elementText(element);
		return _ignoreBidiMarks ? LpexNls.stripBidiMarks(text) : text;
	}

	private String getElementParserStyle(int element) {
		return _ignoreBidiMarks ? _nls.stripStyleBidiMarks(element) : lpexView().elementStyle(element);
	}

	/**
	 * Writes a style back in the form the view keeps: mapped onto the bidi marks when they are
	 * maintained or ignored, and as is otherwise.
	 */
	private void setElementParserStyle(int element, String style) {
		if (_maintainBidiMarks)
			_nls.setTextStyleBidiMarks(element, style);
		else if (_ignoreBidiMarks)
			_nls.setStyleBidiMarks(element, style);
		else
			lpexView().setElementStyle(element, style);
	}

	/**
	 * One piece of a token within a single element, with inclusive character and byte bounds;
	 * constructing one appends it to the parser's fragment chain.
	 */
	public class TokenFragment {
		public int _element;
		public int _startCharacterPosition;
		public int _startBytePosition;
		public int _endCharacterPosition;
		private boolean _endCharacterLigature;
		public int _endBytePosition;
		public TokenFragment _next;

		public TokenFragment() {
			if (_firstTokenFragment == null) {
				_firstTokenFragment = this;
				_lastTokenFragment = this;
			} else {
				_lastTokenFragment._next = this;
				_lastTokenFragment = this;
			}
		}
	}

	/**
	 * Buffered style, classes and text for one element being parsed. Records are pooled:
	 * construction puts a record on the free list, init moves the free-list head to the active
	 * list, and flush writes the record to the view and returns it to the pool.
	 */
	public class ParseElement {

		public int _element;
		public String _text;
		public long _classes;
		public boolean _continuationLine;
		public StringBuffer _style;
		public ParseElement _next;

		public ParseElement() {
			_style = new StringBuffer(80);
			_next = _freeParseElements;
			_freeParseElements = this;
		}

		/**
		 * Prepares the record for an element. The style is presized to 80 columns less removed
		 * ones, or at least 7 when columns 73-80 are outside the text, so columns up to the end
		 * can be set by index. Must be called on the free-list head, since it removes the head
		 * from that list.
		 */
		public void init(int element) {
			_element = element;
			_text = getElementParserText(element);
			_classes = 0L;
			_continuationLine = false;
			int len = _text.length();
			if (_sequenceNumbers7380) {
				if (len < 7) 
					len = 7;
			} else {
				if (len < (80 - _seqnumColumnsOffset))
					len = 80 - _seqnumColumnsOffset;
			}
			_style.setLength(len);
			_freeParseElements = _next;
			_next = _parseElements;
			_parseElements = this;
		}

		/**
		 * Writes the style and classes to the view, unlinks the record from wherever it sits in
		 * the active list and pushes it onto the free list.
		 */
		public void flush() {
			setElementParserStyle(_element, _style.toString());
			lpexView().setElementClasses(_element, _classes);
			ParseElement parseElement = _parseElements;
			ParseElement prev = null;
			for (; parseElement != this; parseElement = parseElement._next)
				prev = parseElement;

			if (prev != null)
				prev._next = _next;
			else
				_parseElements = _next;
			_next = _freeParseElements;
			_freeParseElements = this;
		}

		/**
		 * A record stays buffered while the cursor is on its element, the held-back character lies
		 * in it, or any fragment of the current token lies in it.
		 */
		public boolean active() {
			if (_element == _currentElement
					|| _saveTokenCharacterValid
					&& _element == _saveTokenCharacterElement)
				return true;
			for (TokenFragment tokenFragment = _firstTokenFragment; tokenFragment != null; tokenFragment = tokenFragment._next)
				if (_element == tokenFragment._element)
					return true;

			return false;
		}
	}
	
    /**
     * Small cursor over a given text with the same byte-column rules as nextCharacter, used when
     * restyling lexed lines without moving the main cursor.
     */
    final class Position {
    	int characterPosition;
    	boolean characterLigature;
    	int bytePosition;
       private String _text;
       private int _prevCharacterWidth = 1;
       
       Position(String text) {
    	   _text = text != null ? text : ""; //$NON-NLS-1$
       }
       
       void reset(String newText) {
    	   _text = newText != null ? newText : ""; //$NON-NLS-1$
    	   characterPosition = 0;
    	   characterLigature = _isShapedLigatures && LpexNls.isLigature(_text, 0);
    	   bytePosition = _seqnumColumnsOffset;
    	   if (_sequenceNumbers16)
    		   bytePosition += 6;
    	   _prevCharacterWidth = 1;
       }
       
       void nextCharacter() {
    	   if (!_isSourceMbcs) {
    		   bytePosition++;
    		   characterPosition += characterLigature ? 2 : 1;
    		   characterLigature =  _isShapedLigatures && LpexNls.isLigature(_text, characterPosition);
    		   _prevCharacterWidth = 1;
    		   return;
    	   }
    	   int characterWidth = sourceLength(_text, characterPosition);
    	   bytePosition += characterWidth;
    	   characterPosition++;
    	   characterLigature =  false;
    	   if (characterWidth == 2 && _nls.isSourceSosi()) {
    		   if (_prevCharacterWidth == 1)
    			   bytePosition++;
    		   int nextCharacterWidth = sourceLength(_text, characterPosition);
    		   if (nextCharacterWidth == 1)
    			   bytePosition++;
    	   }
    	   _prevCharacterWidth = characterWidth;
       }

    }
    
    /**
     * Converts a position counted over the full 80-column line into an element-text position when
     * the first six columns are outside the text; positions 1-6 fall in the sequence numbers and
     * have no token.
     */
    public String getTokenUsingFullText(LpexDocumentLocation loc) {
    	// Set to true to trace calls on standard output.
    	boolean debugGetToken = false;
    	if (debugGetToken)
    		System.out.println("SystemzInternalCobolParser::getTokenUsingFullText, loc = " + loc.position);
    	if (_sequenceNumbers16)  {
    		if (loc.position <= 6)
    			return null;
    		LpexDocumentLocation fullTextLoc = new LpexDocumentLocation(loc.element, loc.position-6);
    		if (debugGetToken)
    			System.out.println(".. call getToken with " + fullTextLoc.position);
    		return getToken(fullTextLoc);
    	}
    	return getToken(loc);
    }
    
    /**
     * Reverse mapping: looks up the token at the text position and shifts the result back by six.
     */
    public LpexDocumentLocation getTokenLocationUsingFullText(LpexDocumentLocation fullTextLoc) {
    	if (_sequenceNumbers16) {
    		LpexDocumentLocation loc = new LpexDocumentLocation(fullTextLoc.element,fullTextLoc.position - 6);
    		fullTextLoc = getTokenLocation(loc);
    		if (fullTextLoc != null)
    			fullTextLoc.position += 6;
    		return fullTextLoc;
    	}
    	return getTokenLocation(fullTextLoc);
    }
    
    /**
     * Returns the element style widened to the full line: six 's' in front when leading sequence
     * numbers are outside the text, and eight 's' after when columns 73-80 are.
     */
    public String elementStyleUsingFullText(int element) {
		String style = lpexView().elementStyle(element);
		if (_sequenceNumbers16) {
			style = new StringBuilder("ssssss").append(style).toString(); //$NON-NLS-1$
		}
		if (_sequenceNumbers7380)
			style = new StringBuilder(String.valueOf(style)).append("ssssssss").toString(); //$NON-NLS-1$
		return style;
	}
    
	/**
	 * Cursor location shifted into full-line columns.
	 */
	public LpexDocumentLocation documentLocationUsingFullText() {
		LpexDocumentLocation loc = lpexView().documentLocation();
		if (_sequenceNumbers16)
			loc.position += 6;
		return loc;
	} 
	
	/**
	 * Builds the SQL lexer over the shared stream, with style characters for its token kinds and
	 * the preprocessor and SQL classes for the lines it styles.
	 */
	public SqlLexer getSqlLexer(LpexCharStream stream) {
		return new SqlLexer(stream, "COBOL", new SqlLexerStyles("cehrnlfb$"), //$NON-NLS-1$ //$NON-NLS-2$
						new SqlLexerClasses(view, _classPreprocessor | _classSql,
								_classForwardLink, _classBackwardLink, _classComment, _classError, 0L));
	}
	   
	/**
	 * Builds the CICS lexer the same way, with the CICS class.
	 */
	public CicsLexer getCicsLexer(LpexCharStream stream) {
		return new CicsLexer(stream, "COBOL", new CicsLexerStyles("cehnlfb$"), //$NON-NLS-1$ //$NON-NLS-2$
					new CicsLexerClasses(view, _classPreprocessor | _classCics,
								_classForwardLink, _classBackwardLink, _classComment, _classError, 0L));
	}
       
   /**
    * No DLI lexer is supplied here, so setLexer(LEXER_DLI) fails and DLI blocks are styled by
    * parsePreprocessorToken.
    */
   public LpexSubparser getDliLexer(LpexCharStream stream) {
	   return null;
	}
	
	/*****************************************************************************************************
	 * 
	 * Uppercase for reserved words and non-reserved user-defined words
	 * 
	 *****************************************************************************************************/
	protected void upperCaseElement(
			final int _startElement, 
			final int _endElement,
			int topPosition, 
			int bottomPosition) {
		// Upper-cases, in each element of the range that is not a show line, the characters styled
		// as reserved word, user word, function, directive or preprocessor text, so styles must be
		// current. When positive, topPosition sets where scanning starts in the first element, and
		// the scan of the last element stops at index bottomPosition - 1. An element is written
		// back only if something changed.
		boolean _eltChanged = false;
		for (int i = _startElement; i <= _endElement; i++) 
		{
			LpexView view = lpexView();
			char _elementStringArray[] = view.elementText(i).toCharArray();
			char _elementStyleArray[] = view.elementStyle(i).toCharArray();
			// Text and style may differ in length, so only columns present in both are examined.
			int _arrayLength = Math.min(_elementStyleArray.length, _elementStringArray.length);
			boolean startBlockSelection = true;
			for (int j=0;j< _arrayLength; j++)
			{
				if (!view.show(i))
	  		    {
					if (i==_startElement && startBlockSelection&& topPosition>0)
					{
						j = topPosition-1;
						startBlockSelection = false;
						if (j >= _arrayLength)
							break;
					}
					if (i==_endElement && bottomPosition>0 &&j==bottomPosition-1)
					 {
						 break;
					 }
					 switch (_elementStyleArray[j])
					  {					  
					    case STYLENAME_RESERVED_WORD:
					    case STYLENAME_USER_DEFINED_WORD: 
					    case STYLENAME_FUNCTION:
					    case STYLENAME_COMPILER_DIRECTIVE:
					    case STYLENAME_PREPROCESSOR_STRING:
						{
							char c = _elementStringArray[j];
							// Each character is passed through toUpperCase as a one-character
							// string, so a lone double quote or 0xe0 character stays as it is.
							String text = toUpperCase(c+"");				//$NON-NLS-1$				
							_elementStringArray[j] = text.charAt(0);
							_eltChanged = true;
							
						   	break;
						}
					}
				}
			}					
			if (_eltChanged) 
			{		
				String strElement = new String(_elementStringArray);
				setDocumentElementText(view, i, strElement);				
				_eltChanged = false;
			}
		}		
	}
	
	
	/**
	 * Replaces an element's text only when it differs, after dropping a trailing NUL. If the
	 * cursor is on that element, its position is restored, clamped to one past the new end.
	 */
	public static void setDocumentElementText(LpexView view, int iElement, String strElement) 
	{
		
		// Remove the trailing '\000' if it was present in the string
		if (strElement.charAt(strElement.length()-1)==0)
		{
			StringBuffer strb = new StringBuffer(strElement);
			strb.setLength(strElement.length()-1);
			strElement = strb.toString();
		}
		String strCurrent = view.elementText(iElement);
		if (strCurrent!=null && !strCurrent.equals(strElement))
		{
			if (view.currentElement()==iElement)
			{				
				// Get the current position in the Element
				int iCursorPosition = Math.min(view.currentPosition(), strElement.length()+1);
				
				// Set element text
				view.setElementText(iElement, strElement);
				
				// Restore position in the element
				view.doDefaultCommand("set position "+Integer.toString(iCursorPosition));											
			}
			else
				view.setElementText(iElement, strElement);
		}
	}
	
	/**
	 * Upper-cases a string but leaves text between double quotes, and characters equal to 0xe0,
	 * unchanged; each quote toggles the quoted state and is kept itself. For AB"cd"e the result is
	 * AB"cd"E.
	 */
	public static final String toUpperCase(String name) 
	{
		if (name.indexOf(0xe0) == -1 && name.indexOf('"') == -1)
		{
			return name.toUpperCase();
		} 
		else
		{
			StringBuffer result = new StringBuffer();
			int length = name.length();
		    boolean inQuotes=false;
			for (int i=0; i<length; i++) 
			{
				char character = name.charAt(i);
				if (character == '"') inQuotes=!inQuotes; 
				if (!inQuotes && character != 0xe0) result.append(Character.toUpperCase(character));
				else result.append(name.charAt(i));
			}
			
			return result.toString();
		}
	}	
	
	/**
	 * Upper-cases the selected block when this view has one, otherwise the whole document. The
	 * parse command runs first so the styles that upperCaseElement reads are current.
	 */
	public void upperCaseCOBOLLines(
			final LpexView lpexView) 
	{		
		if (lpexView==null) return;
		
		int firstElement = 0;
		int lastElement = 0;		
		int topPosition = 0;
		int bottomPosition = 0;
		if (lpexView.queryOn("block.inView") && lpexView.queryOn("block.anythingSelected")) 
		{
			firstElement = lpexView.queryInt("block.topElement");
			lastElement = lpexView.queryInt("block.bottomElement");
			topPosition = lpexView.queryInt("block.topPosition");
			bottomPosition = lpexView.queryInt("block.bottomPosition");
		}
		else
		{
			firstElement = 1;
			lastElement = lpexView.elements();
		}
		lpexView.doDefaultCommand(lpexView.documentLocation(), "parse");						
		upperCaseElement(firstElement, lastElement, topPosition, bottomPosition);		
	}
	
	

}
