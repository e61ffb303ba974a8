package com.ibm.ftt.common.language.manager.contentassist;

/**
 * Delegate interface for the embedded code language parsing. Exposes a mechanism to force
 * the embedded code to be parsed by the will of the containing language and is 
 * specific to a particular language.
 */
public interface ILanguageParserDelegate {
	/**
	 * Parses the embedded code that resides within the containing document.
	 */
	public void parse();
	/**
	 * @param b flag to prevent reparsing of the embedded code, true if embedded code is 
	 * being reparsed
	 */
	public void setParsing(boolean b);
	
	/**
	 * @return boolean flag to indicate that the embedded code is in the process of being
	 * reparsed.
	 */
	public boolean isParsing();
	
	/**
	 * @param i - the line of the embedded code that has been changed.
	 */
	public void setChangedLine(int i);
}
