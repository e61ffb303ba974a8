package com.ibm.ftt.common.language.manager.contentassist;

/**
 * This class represents a completion item : a proposal and its next symbol.
 */

public class CompletionItem implements Comparable<CompletionItem> {
	
	// ---------------------------
	// Types
	// ---------------------------
	public static final int SYMBOL	= 1;
	
	public static final int SQL_TYPE_UNSPECIFIED = 5;
	public static final int SQL_TYPE_SYNTAX = 6;
	public static final int SQL_TYPE_SCHEMA = 7;
	public static final int SQL_TYPE_TABLE = 8;
	public static final int SQL_TYPE_COLUMN = 9;
	
	public static final int RECORD_NAME			= 10;
	public static final int DATA_NAME			= 11;
	public static final int CONDITION_NAME 		= 12;
	public static final int FILE_NAME			= 21;
	public static final int LABEL_NAME			= 30;
	public static final int NUMERIC_LITERAL	= 40;
	public static final int STRING_LITERAL		= 41;
	public static final int KEYWORD				= 50;
	public static final int SYNTAX_GROUP 		= 100;
	public static final int SYNTAX_LANGUAGE_ELEMENT = 101;
	
	public static final int UNKNOWN	= 999;
	private int type;
	
	// proposed string
	protected String proposedString;
	// followed string
	protected String follow;
	// the word next to the cursor
	protected String currentWord;
	
	public CompletionItem(int type, String proposedString, String follow, String currentWord) {
		this.type = type;
		this.proposedString = proposedString;
		this.follow = follow;
		this.currentWord = currentWord;
	}
	
	/**
	 * This function is called to get the proposed string from an item
	 */
	public String getDecoratedProposedString() {
		String s;
		if( follow == null)
			s = proposedString;
		else
			s = proposedString + follow;
		// A trailing space is added unless the text already ends with END-EXEC (ignoring case), so
		// the space is also added to strings shorter than that terminator.
		if( s.length() < LanguageConstant.STR_END_EXEC.length() || 
			!s.substring(s.length() - LanguageConstant.STR_END_EXEC.length()).equalsIgnoreCase(LanguageConstant.STR_END_EXEC))
			s = s + ' ';
		return s;
	}
	
	/**
	 * This function is called to get inserted string at a location
	 */
	public String getProposedString() {
		return proposedString;
	}
	
	/**
	 * This function is called to get the type of a completion proposal
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * This function is called to get the string that follows the inserted string
	 */
	public String getFollow() {
		return follow;
	}
	
	/**
	 * This function is called to get the current word
	 */
	public String getCurrentWord() {
		return currentWord;
	}
	
	/**
	 * This function is called to get the proposed string to display
	 */
	public String getDisplayString() {
		String s = getDecoratedProposedString();
		// Line breaks turn into "- " so that multi-line structure proposals show on a single line;
		// a "\r" before a "\n" is left in place.
		if( s.indexOf('\n') < 0)
			return s;
		StringBuffer buf = new StringBuffer( s);
		for( int i = 0; i < buf.length(); i++) {
			if( buf.charAt( i) == '\n')
				buf.replace( i, i + 1, "- "); //$NON-NLS-1$ 
		}
		return buf.toString();
	}
	
	/**
	 * This function is called to check if the proposal starts with a string
	 */
	public boolean startsWith(String prefix) {
		// A proposal shorter than the prefix can never match; the prefix must not be null.
		if (getProposedString().length() < prefix.length())
			return false;
		return getProposedString().substring(0, prefix.length()).equalsIgnoreCase(prefix);
	}
	
	/**
	 * This function is called to compare two object
	 */
	public int compareTo( CompletionItem o) {
		
		// Sort key: type first, then sort by name in case-insensitive natural order
		
		if( this.type < o.type)
			return -1;
		else if( this.type > o.type)
			return 1;
		else
			return getDecoratedProposedString().compareToIgnoreCase( o.getDecoratedProposedString());
		
	}

}
