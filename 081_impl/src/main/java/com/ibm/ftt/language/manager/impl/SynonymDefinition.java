/*
 * Immutable record of one copy/include synonym as built by CopyIncludeSynonymRegistry: the synonym
 * text, its start position and its case-sensitivity flag, kept as raw attribute strings, plus the
 * upper-cased parser language it belongs to.
 */
package com.ibm.ftt.language.manager.impl;

public class SynonymDefinition
{
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	  private String _synonym;
	  private String _startPosition;
	  /**
	   * Compared case-insensitively by CopyIncludeSynonymRegistry.getSynonymDefinitions to select
	   * entries.
	   */
	  private String _language;
	  private String _caseSensitive;

	  public SynonymDefinition(String synonym, String startPosition, String language, String caseSensitive)
	  {
		  this._synonym = synonym;
		  this._startPosition = startPosition;
		  this._language = language;
		  this._caseSensitive = caseSensitive;
	  }
	  
	  public String getLanguage()
	  {
	    return _language;
	  }
	  
	  public String getStartPosition()
	  {
	    return _startPosition;
	  }
	  
	  public String getSynonym()
	  {
	    return _synonym;
	  }

	  public String getCaseSensitive()
	  {
	    return _caseSensitive;
	  }
	}
