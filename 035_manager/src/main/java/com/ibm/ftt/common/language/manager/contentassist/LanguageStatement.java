/*
 * Holds one statement's ordered tokens plus a read cursor. The list is created lazily by the first
 * addToken, so each reader treats a null list as empty. getNextToken reads at the cursor and
 * advances it. clone gives a new cursor over the same list, so a caller can read ahead on the copy
 * without moving the original's cursor.
 */
package com.ibm.ftt.common.language.manager.contentassist;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LanguageStatement {
	
  public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of IBM," +
	" 5724-T07, " +
	"Copyright IBM Corp. 2001, 2002" +
	" All rights reserved." +
	"  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by" +
	" GSA ADP Schedule Contract with IBM Corp.";
  
	  /* List of Tokens in the Statement*/
  private List tokens;

    /* current index into token array for getNextToken() */
  private int index = 0;
  
  public LanguageStatement() {	}
  
  /**
   * Keeps the given list reference and cursor as is; a cursor below zero or past the end makes
   * getNextToken return null at once.
   */
  public LanguageStatement(List tokens, int index) {
    this.tokens = tokens;
    this.index = index;
  }
  
  /**
   * When no list exists yet a new empty one is made, so the first insert must use index 0; an
   * index above the current size makes the list throw.
   */
  public void addToken(int index, LanguageToken token) {
    if ( tokens == null ) {
      this.tokens = new LinkedList();
    }
    this.tokens.add(index, token);
  }
  
  public void removeToken(int index) {
    if ( tokens == null ) {
      return;
    }
    this.tokens.remove(index);
  }
  
  public LanguageToken getNextToken() {
	  if(this.tokens == null)
		  return null;
	  // Example: with two tokens and the cursor at 0, calls return token 0, then token 1, then
	  // null, and the cursor stays at 2.
	  if(this.index >= 0 && this.index < this.tokens.size()) {
		  LanguageToken token = (LanguageToken)tokens.get(index);
		  index++;
		  return token;
	  } 
	  else
		  return null;
  }
  
  public LanguageToken getFirstToken() {
	if(this.tokens == null || this.tokens.isEmpty()) {
		return null;
	}
	else {
		return (LanguageToken)this.tokens.get(0);
	}
  } 
  
  public LanguageToken getLastToken() {
	  if(this.tokens == null || this.tokens.isEmpty()) {
		  return null;
	  }
	  else {
		  return (LanguageToken)this.tokens.get(this.tokens.size() - 1);
	  }
  } 
  
  public LanguageToken getToken(int index) {
    return (LanguageToken)this.tokens.get(index);
  } 
  
  /**
   * An empty list is reported as null, the same as no list, so callers need only one null check.
   */
  public List getTokens() {
	if(this.tokens == null || this.tokens.isEmpty()) {
		return null;
	}
	else {
		return this.tokens;
	}
  }
  
  public boolean hasTokens() {
	if ( tokens == null || tokens.size() == 0 ) {
	  return false;
	} else {
	  return true;
	}
  }
  
  public Object clone() {
    return new LanguageStatement(this.tokens, this.index);
  }
  
  public boolean isEmpty() {
    if(this.tokens == null || tokens.isEmpty())
      return true;
	else
	  return false;
  }
  
  public int size() {
	if ( this.tokens == null ) {
	  return 0;
	} else {
	return this.tokens.size();
	}
  }
  
  public void print() {
    if(this.tokens == null)
      SyntaxDebugUtility.println("  > Tokens: null");
    else if(! this.tokens.isEmpty()) {
      SyntaxDebugUtility.println(
        "  > Tokens: index = " + this.index);
      Iterator i = this.tokens.iterator();
      while(i.hasNext()) {
        SyntaxDebugUtility.println("        " + i.next());
      }
    }
    else {
      SyntaxDebugUtility.println("  > Tokens: empty");
    }	
  }
}
