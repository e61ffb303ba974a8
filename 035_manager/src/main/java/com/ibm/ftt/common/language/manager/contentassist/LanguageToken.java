/*
 * Represents one lexical token: a type code from the constants below, the inExec flag, its text
 * and its position. Nothing is changed after construction. getNextLocation and toString derive
 * their values from the text and the position.
 */
package com.ibm.ftt.common.language.manager.contentassist;


public class LanguageToken {
  
  public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of IBM," +
	" 5724-T07, " +
	"Copyright IBM Corp. 2001, 2002" +
	" All rights reserved." +
	"  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by" +
	" GSA ADP Schedule Contract with IBM Corp.";
  
  
  /*
   * Definitions of token types
   */
  public static final int KEYWORD    = 1;
  public static final int SYMBOL     = 2;
  public static final int IDENTIFIER = 3;
  public static final int LITERAL    = 4;
  public static final int NUMBER     = 5;
  public static final int BUILTIN = 6;
  public static final int COMMENT = 7;
  public static final int SYMBOLIC = 8;
  public static final int JCL_CMD = 9;
  
  /* Flag indicates whether this token is SQL */
  private boolean tokenInExec = false;
  
  /* The type of the token */
  private int type;
  
  /* The name of the Token */
  private String name;
  
  /**
   * getNextLocation and toString read the location's fields, so the location passed here must not
   * be null for them to work.
   */
  public LanguageToken(int type, boolean inExec, String name, Position location) {
	  this.type = type;
	  this.tokenInExec = inExec;
    this.name = name;
    this.location = location;
    
	}
  
  public int getType() {
    return this.type;
  }
  
  public boolean isInExec() {
    return tokenInExec;
  }
   
  public String getStringValue() {
    return this.name;
  }
  
  public Position getLocation() {
    return this.location;
  }
    
  /**
   * Location just after the token, on the same line: a token at column 5 named "MOVE" gives
   * column 9.
   */
  public Position getNextLocation() {
    return new Position(this.location.line, this.location.column + this.name.length());
  }
	  
  /**
   * This is an overload, not Object.equals, so collections never call it. It compares the token
   * text with the argument ignoring case, and a null argument yields false.
   */
  public boolean equals(String string) {
    if(getStringValue().equalsIgnoreCase(string))
      return true;
    else
      return false;
  }

  /* The location of this token */
  private Position location;  
  
	public String toString() {
	  String typeString;
	  // Only the first five type codes get a name here; BUILTIN, COMMENT, SYMBOLIC and JCL_CMD all
	  // fall to UNKNOWN. Example: a KEYWORD token MOVE prints as MOVE in quotes, then [KEYWORD],
	  // then the position's own string form.
	  switch (this.type) {
	    case KEYWORD:
		typeString = "KEYWORD";
		break;
    
	      case SYMBOL:
		typeString = "SYMBOL";
		break;
	    
	      case IDENTIFIER:
	        typeString = "IDENTIFIER";
		break;
	     	    
	      case LITERAL:
		typeString = "LITEARL";
		break;
	    
	      case NUMBER:
		typeString = "NUMBER";
  	        break;
	    
	      default:
		typeString = "UNKNOWN";
	  }

	  return 
	    	"\"" + this.name + "\" " 
	      + "[" + typeString + "] " 
		+ this.location.toString();
	}
}
