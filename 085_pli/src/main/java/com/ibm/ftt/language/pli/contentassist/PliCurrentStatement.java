package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.Position;

/**
 * Encapsulates information about the currently edited Statement
 */

public class PliCurrentStatement extends CurrentStatement {
	
	/**
	 * Stays null until setHandleQualifier is called.
	 */
	private String handleQualifier;
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
	+ "Copyright IBM Corp. 2001, 2012 All rights reserved.  US Government Users Restricted " //$NON-NLS-1$
	+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM " //$NON-NLS-1$
	+ "Corp."; //$NON-NLS-1$
	
	
	public PliCurrentStatement(String currentWord,
			Position wordLocation,
			Position cursorLocation,
			LanguageScopeStructure structure) {
		super(currentWord, wordLocation, cursorLocation, structure);
	}

	
	public PliCurrentStatement(CurrentStatement current)
	{
		super(current);	
	}
	
	/**
	 * Answer the handle qualifier, or null when none has been set.
	 * 
	 * @return the handle qualifier
	 */
	public String getHandleQualifer()
	{
	  // The getter name is spelled getHandleQualifer, so callers must use that spelling.
	  return handleQualifier;
	}
	
	/**
	 * Set the string value for the handle qualifier.
	 * 
	 * @param value
	 */
	public void setHandleQualifier(String value)
	{
	  this.handleQualifier = value;
	}
}
