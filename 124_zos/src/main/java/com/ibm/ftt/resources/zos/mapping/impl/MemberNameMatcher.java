package com.ibm.ftt.resources.zos.mapping.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches member names against patterns where '*' is any run of characters, '?' exactly one, and
 * '\' takes the next character literally.
 */
public class MemberNameMatcher
	extends PatternMatcher
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	public static final char ESCAPE_SIGN = '\\';
	
	/**
	 * One literal word plus how it joins the previous word: 0 means it sits at the current
	 * position (the very start for the first element), a positive n means exactly n characters
	 * before it, -1 means any gap, -1-n a gap of at least n characters.
	 */
	protected static class SearchElement
	{
		public static final int CONNECTED_START = 0;
		public static final int CONNECTED_ANY_LENGTH  = -1;
		private int connectedLength = CONNECTED_START;
		private String word = null;
		
		public SearchElement(String word, int connectedLength)
		{
			this.word = word;
			this.connectedLength = connectedLength;
		}
		
		public String getWord()
		{
			return word;
		}
		
		public int getWordLength()
		{
			return word.length();
		}
		
		public int getConnectedLength()
		{
			return connectedLength;
		}
		
		public boolean isStartElement()
		{
			if (connectedLength == CONNECTED_START)
			  return true;
			return false;
		}
		
		public boolean isAnyLength()
		{
			if (connectedLength <= CONNECTED_ANY_LENGTH)
			  return true;
			return false;
		}
		
	}

    protected MemberNameMatcher()
    {
      super();
    }
  
    public boolean matches(String pattern,String input)
    {
      List<SearchElement> elements = parsePattern(pattern);
      return matches(elements,0,input,0);
    }    
    
    /**
     * Walks the elements from elementIndex; an any-length word tries each occurrence and recurses,
     * backtracking on failure.
     */
    protected boolean matches(List<SearchElement> elements,int elementIndex,String input,int startPos)
    {
    	 int pos = startPos;
    	 
    	 for (int index=elementIndex; index<elements.size(); index++)
    	 {
    		 SearchElement element = elements.get(index);
    		 String word = element.getWord();
    		 // An empty word is a trailing element: '*' accepts a rest of at least its '?' count,
    		 // otherwise exactly that many characters must remain. For "AB??" and "ABCD", 2 remain
    		 // and it matches.
    		 if (word.isEmpty())
    		 {
    			 if (element.isAnyLength())
    			 {
    				 return input.length()-pos >= SearchElement.CONNECTED_ANY_LENGTH-element.getConnectedLength();
    			 }
    			 else
    			 {
    			   int remain = input.length()-pos;
    			   if (element.getConnectedLength() == remain)
    			     return true;
    			   else
    			     return false;	 
    			 }
    		 }
    		 else if (element.isAnyLength())
    		 {
    			 int foundPos = input.indexOf(word,pos+SearchElement.CONNECTED_ANY_LENGTH-element.getConnectedLength());
   			     while (foundPos >= 0)
   			     {
   			    	if (matches(elements,index+1,input,foundPos+element.getWordLength()))
   			    	  return true;
   			    	foundPos = input.indexOf(word,foundPos+1);
   			     }  
   			     return false;
    		 }
    		 else
    		 {
    			 // The search starts past the fixed gap, and the gap check below rejects a word
    			 // found further on.
    			 int foundPos = input.indexOf(word,pos+element.getConnectedLength());
    			 if (foundPos < 0)
    				 return false;
    			 if (element.isStartElement() && foundPos != 0)
    				return false;
    			 if (element.getConnectedLength() != foundPos-pos)
    				return false; 
    			 pos = foundPos+element.getWordLength();
    		 }
    	 }
    	  
    	 // Without a trailing wildcard the last word must end the input.
    	 if (pos == input.length())
    	   return true;
         return false;   
    } 
	
    protected List<SearchElement> parsePattern(String pattern)
    {
    	List<SearchElement> result = new ArrayList<SearchElement>();
    	
    	int connectedLength = SearchElement.CONNECTED_START;
    	boolean escaped = false;
    	StringBuilder sb = new StringBuilder();
    	
    	char[] chars = pattern.toCharArray();
    	for (int i=0, length=chars.length; i<length; i++)
    	{
    		char ch = chars[i];
    		
    		if (escaped)
    		{
    			sb.append(ch);
    			escaped = false;
    		}
    		else if (ch == ESCAPE_SIGN)
    		{
    			escaped = true;
    		}
    	    else if (ch == WILDCARD)
    	    {
    	    	// Closes the pending word, which keeps its own connection; the next word then
    	    	// joins with any gap of at least the '?' count pending before the '*'.
    	    	if (sb.length() > 0)
    	    	{
    	    		SearchElement elem = new SearchElement(sb.toString(),connectedLength);
    	    		result.add(elem);
    	    		connectedLength = SearchElement.CONNECTED_START;
    	    		sb = new StringBuilder();
    	    	}
    	    	
    	    	if (connectedLength >= SearchElement.CONNECTED_START)
    	    		connectedLength = SearchElement.CONNECTED_ANY_LENGTH-connectedLength;
    	    }
    	    else if (ch == SINGLE_WILDCARD)
    	    {
    	    	if (sb.length() > 0)
    	    	{
    	    		SearchElement elem = new SearchElement(sb.toString(),connectedLength);
    	    		result.add(elem);
    	    		// set the connectedLength
    	    		connectedLength = SearchElement.CONNECTED_START;
    	    		sb = new StringBuilder();
    	    	}
    	    	
    	    	// '?' after '*' adds one to the least gap, so "*?A" needs a character before "A".
    	    	// For "??A" the word "A" gets gap 2.
    	    	if (connectedLength <= SearchElement.CONNECTED_ANY_LENGTH)
    	    		connectedLength--;
    	    	else
    	    		connectedLength++;
    	    }
    	    else
    	    {
    	    	sb.append(ch);
    	    }
    	}
    	
    	if (sb.length() > 0)
    	{
    		SearchElement elem = new SearchElement(sb.toString(),connectedLength);
    		result.add(elem);
    		connectedLength = SearchElement.CONNECTED_START;
    	}
    	else if (connectedLength != SearchElement.CONNECTED_START)
    	{
    		SearchElement elem = new SearchElement("",connectedLength);
    		result.add(elem);
    	}
    	
    	return result;
    }
}
