/*
 * Holds the tokens of one source statement and a cursor that getNextToken moves forward, so syntax
 * matching can consume the statement one token at a time. The token list is created on the first
 * addToken call. While the list is null, the read methods return null, zero or empty results
 * instead of failing. clone gives a second cursor at the same point, so several syntax branches
 * can advance from one position independently.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a statement in the program source.
 */
public class LanguageStatement {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private List tokens; // LanguageToken
	/**
	 * Starts at 0. If the index is outside 0..size-1, getNextToken returns null and leaves the
	 * index unchanged.
	 */
	private int index = 0; // next Token to be got by getNextToken method

	public LanguageStatement() {
		super();
	}

	public LanguageStatement(List tokens, int index) {
		super();
		
		this.tokens = tokens;
		this.index = index;
	}

	/**
	 * The index follows List.add rules, so it must be between 0 and the current size. On the first
	 * call the list is created empty, so only 0 is valid then.
	 */
	public void addToken(int index, LanguageToken token) {
		
		if(tokens == null)
		{
			tokens = new LinkedList();
		}
		tokens.add(index, token);
	}

	public void removeToken(int index) {
		
		if(tokens == null)
			return;
		tokens.remove(index);
	}

	/**
	 * Returns the token at the cursor and moves the cursor one step. Past the last token it
	 * returns null on every call, and callers treat that null as the end of the user's input.
	 */
	public LanguageToken getNextToken() {
		
		if(tokens == null)
			return null;
		if(index>=0 && index<tokens.size())
		{
			LanguageToken token = (LanguageToken)tokens.get(index);
			index++;
			return token;
		}
		else
		{
			return null;
		}
	}

	public LanguageToken getFirstToken() {
		
		if(tokens == null || tokens.isEmpty())
			return null;
		
		return (LanguageToken)tokens.get(0);
	}

	public LanguageToken getLastToken() {
		
		if(tokens == null || tokens.isEmpty())
			return null;
			
		return (LanguageToken)tokens.get(tokens.size()-1);
	}

	public LanguageToken getToken(int index) {
		
		return (LanguageToken)tokens.get(index);
	}

	/**
	 * Returns null instead of an empty list when there are no tokens, so callers must check for
	 * null before iterating.
	 */
	public List getTokens() {
		
		if(tokens == null || tokens.isEmpty())
			return null;
			
		return tokens;
	}

	public boolean hasTokens() {
		
		if(tokens == null || tokens.size() == 0)
			return false;
			
		return true;
	}

	/**
	 * Returns a new statement sharing the same token list, positioned at the current index.
	 */
	public Object clone() {
	
		return new LanguageStatement(tokens, index);
	}

	public boolean isEmpty() {
		
		if(tokens == null || tokens.isEmpty())
			return true;
		return false;
	}

	public int size() {
		
		if(tokens == null)
			return 0;
		return tokens.size();
	}

	public void print() {
		
		if(tokens == null)
		{
			SyntaxDebugUtility.println("  > Tokens: null");
		}
		else if(tokens.isEmpty())
		{
			SyntaxDebugUtility.println("  > Tokens: empty");
		}
		else
		{
			SyntaxDebugUtility.println("  > Tokens: index = "+index);
			
			Iterator i = tokens.iterator();
			while(i.hasNext())
			{
				SyntaxDebugUtility.println("        "+i.next());
			}
		}
	}
}
