package com.ibm.ftt.language.pli.lpex;

import com.ibm.ftt.common.language.manager.CopyIncludeSynonymRegistry;
import com.ibm.ftt.common.language.manager.SynonymDefinition;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.language.pli.contentassist.PliPBParser;
import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexSubparser;
import com.ibm.lpex.core.LpexView;

import java.io.IOException;
import java.util.Vector;
import org.eclipse.core.runtime.IStatus;

/**
 * LPEX subparser that claims lines starting with a registered PL/I copy/include synonym and styles
 * them as preprocessor text.
 */
public class PliCopySynonymParser extends PliPBParser 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	public static final String CLASS_SYNONYM = "syn";  //$NON-NLS-1$
	protected long _classSynonym;
	protected Vector<SynonymDefinition> synonyms;

	// this subparser uses the local variation of PL/I style 'q'
	private static final char PREPROCESSOR_STYLE = 'q';

	/** 
	 * Current character position within the line being scanned for synonym tokens.
	  */
	private int _currentCharacterPosition;
    /** position in bytes tied to current character position */
	private int _currentBytePosition;

	/**
	 * Text of the current PL/I line
	 */
	private String text;
    
    private StringBuffer _synonymTokenText = new StringBuffer (32);
    private int _synonymTokenStartCharacterPosition;
    private int _synonymTokenEndCharacterPosition;
    
	/****************************************************************************************************************
	 * Constructors
	*****************************************************************************************************************/
    
	public PliCopySynonymParser (LpexView lpexView)
	{
		super(lpexView);
		
		synonyms	= new Vector<SynonymDefinition>();
	}

	protected boolean isOwnerElement (int element)
	{
	    // get the synonyms registered for PL/I 
	    CopyIncludeSynonymRegistry registry = CopyIncludeSynonymRegistry.getSingleton();
	    // This local list shadows the synonyms field; only the registry's PL/I entries are
	    // checked.
	    Vector<SynonymDefinition> synonyms = registry.getSynonymDefinitions("PLI");
	    if (synonyms.size() == 0) {
	        return false;
	    }
	    
		// Stored for getNextSynonymToken, which scans this same text after a match.
		text = lpexView().elementText(element);
		
	    // iterate over the synonyms checking each one
        for (int s = 0; s < synonyms.size(); s++) {
            SynonymDefinition def = synonyms.elementAt (s);
            
            _synonymTokenText.setLength(0);
            _synonymTokenText.append (def.getSynonym());
            
            // Any case-sensitive value other than "NO" (in any case) means case-sensitive
            // matching.
            boolean _synonymCaseSensitive = !def.getCaseSensitive().equalsIgnoreCase("NO");
            try{
            	_synonymTokenStartCharacterPosition = Integer.parseInt (def.getStartPosition());
            } catch (NumberFormatException e) {
            	_synonymTokenStartCharacterPosition = 1;  // error, default to column 1
            	LogUtil.log(IStatus.ERROR, "PliCopySynonymParser:parseIndicatorArea NumberFormatException reading startPosition.  1 Assumed", "com.ibm.ftt.language.manager", e); 
            }
            

            // Start position 0 means the synonym may appear anywhere after leading blanks; the
            // scan position is not reset in that case.
            if (_synonymTokenStartCharacterPosition == 0)
            {
                if (text.trim().startsWith(_synonymTokenText.toString())) {
                    return true;
                }
            }
            else
            {
                // One-based inclusive end column; for example, start 8 and synonym "%INC" give end
                // 11, and substring(7, 11) is compared.
                _synonymTokenEndCharacterPosition = 
                    _synonymTokenStartCharacterPosition + (def.getSynonym().length() - 1);
                // Lines too short to hold the synonym at its column are skipped rather than
                // failing in substring.
                if (text.length() >= _synonymTokenEndCharacterPosition) 
                {
                    
                    boolean match = false;
                    if (_synonymCaseSensitive) {
                        if ((text.substring(_synonymTokenStartCharacterPosition - 1, 
                                _synonymTokenEndCharacterPosition)).equals (_synonymTokenText.toString())) { 
                            match = true;
                        }
                    } else {
                        if ((text.substring(_synonymTokenStartCharacterPosition - 1, 
                                _synonymTokenEndCharacterPosition)).equalsIgnoreCase (_synonymTokenText.toString())) { 
                            match = true;
                        }
                    }
                    if (match) {
                        // initialize so that parse will work correctly
                        _currentCharacterPosition = _synonymTokenStartCharacterPosition;
                        // Byte position is assumed equal to the character position here.
                        _currentBytePosition = _synonymTokenStartCharacterPosition;
                        return true;     
                    }
                }
            }
        }

		return false;
	}
	
	/****************************************************************************************************************
	 * Subparser startup methods and overrides
	 ****************************************************************************************************************/

	/**
	 * Finish loading colour classifications. This subclass registers a class for synonym lines.
	 */
	protected void initParser()
	{
		super.initParser();
		
		// register some classes tied to this subclass
		_classSynonym = view.registerClass(CLASS_SYNONYM);
	
		// add them to the 'all' classification
		_classAll |= _classSynonym;
	}	
	
	protected boolean hasOwnerSubparser ()
	{
		return true;
	}
	
	// provide a specialized lexer for lexer 4
	protected LpexSubparser getLexer(int lexer, LpexCharStream lexerStream)
	{
		// Only lexer 4 is replaced; every other lexer comes from the PL/I superclass.
		if (lexer == 4) {
			return new PliIncLexer(lexerStream);
		} else {
			return super.getLexer(lexer, lexerStream);
		}
	}		

	final class PliIncLexer implements LpexSubparser
	{
		LpexCharStream _stream;

		PliIncLexer(LpexCharStream charStream)
		{
			_stream = charStream;
		}

		public void initialize() {}
		public void reinitialize() {}

		public int processToken()
		{			
			// read to the end of the line, noting where the first non-blank character is
			int len = -1;
			int tokenBegin = -1;
			char c;
			try {
				c = _stream.BeginToken();
				while (c != '\n') {
					c = _stream.readChar();
					// tokenBegin is the zero-based offset of the first non-blank character after
					// the token start, or -1 if the line is blank.
					if (tokenBegin == -1 && c != ' ' && c != '\t') {
						tokenBegin = len + 1;
					}
					len++;
				}
			} catch (IOException e) {}

			// 0 means the text began right at the first character, so tokenBegin becomes -1, or -2
			// when the token starts at column 2.
			if (tokenBegin == 0) { // include did not start in indicator area
				tokenBegin = -1;
				if (_stream.getBeginColumn() == 2) { // continuation line
					tokenBegin = -2;
				}
			}
			
			// Transfer the current value to a string for examination
			String streamStr = _stream.getBufferText();
			streamStr = streamStr.trim();
			// len is the trimmed length minus 2; the check on the last character widens the styled
			// range by one when there is no closing semicolon.
			len = streamStr.length()-2;
			int extraForNoSemicolon = 1;
			if(streamStr.charAt(len+1)!=';') {
				// no semicolon; extend the styled range by one more character
				extraForNoSemicolon = 2;
			}
			int beginPos = _stream.getBeginColumn() + tokenBegin + 1;
			_stream.setStyles(beginPos, beginPos+(len-1)+extraForNoSemicolon, PREPROCESSOR_STYLE);
			_stream.setClasses(_classSynonym);	

			// walk the synonym tokens on the line
			getNextSynonymToken (true);
			
			// Tokens are read only up to byte 72, the end of the fixed-format source area.
			while (_currentBytePosition < 72 && _currentCharacterPosition < len)
			{
				getNextSynonymToken (false);
			}
			// Every token from this lexer returns 2.
			return 2;
		}	
	}
	
    /**
     * Collects the next run of characters ending at a blank, period or semicolon; the position
     * always advances past the delimiter.
     */
    private void getNextSynonymToken (boolean keyword)
    {
        _synonymTokenText.setLength(0);
        
        boolean tokenCompleted = false;
        
        while (_currentBytePosition < 72 && _currentCharacterPosition < text.length() && !tokenCompleted)
        {
            char c = text.charAt (_currentCharacterPosition);
            switch (c)
            {
                case ' ':
                case '.':
                case ';':
                    // A delimiter with nothing collected yet is kept as the token's first
                    // character instead of ending it.
                    if (_synonymTokenText.length() != 0)
                    {
                        tokenCompleted = true;
                        _synonymTokenEndCharacterPosition = _currentCharacterPosition;
                        break;
                    }
                    // an empty token falls through and takes the character
                    
                default:
                    if (_synonymTokenText.length() == 0) 
                    {
                        _synonymTokenStartCharacterPosition = _currentCharacterPosition;
                    }
                    _synonymTokenText.append (c);
                    break;
            }
                    
            _currentCharacterPosition++;        
        }	// end of while    
	}

}
