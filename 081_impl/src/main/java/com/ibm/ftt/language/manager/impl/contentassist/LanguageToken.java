/*
 * Represents one token of a statement: a kind code, its text, the document location where it
 * starts, and whether it lies inside an EXEC block. All fields are set in the constructor and have
 * no setters. getNextLocation works out the position after the token from the start position and
 * the text length. equals(String) is an overload for a case-insensitive text comparison and does
 * not replace Object.equals.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.lpex.core.LpexDocumentLocation;

public class LanguageToken {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Kind codes passed in as the type argument and returned by getType.
	 */
	public static final int KEYWORD			= 1;
	public static final int SYMBOL			= 2;
	public static final int IDENTIFIER		= 3;
	public static final int LITERAL			= 4;
	public static final int NUMBER			= 5;
	public static final int BUILTIN			= 6;
	public static final int COMMENT			= 7;

	private boolean tokenInExec = false;
	private int type;
	private String name;
	private LpexDocumentLocation location;

public LanguageToken(int type, boolean inExec, String name, LpexDocumentLocation location) {
	super();
	
	this.type = type;
	this.tokenInExec = inExec;
	this.name = name;
	this.location = location;
}

public int getType() {
	return type;
}

public boolean isInExec() {
	return tokenInExec;
}

public String getStringValue() {
	return name;
}

public LpexDocumentLocation getLocation() {
	return location;
}

/**
 * Returns the location just after this token on the same element.
 */
public LpexDocumentLocation getNextLocation() {
	// Example: a token "MOVE" at position 8 gives position 12 on the same element.
	return new LpexDocumentLocation(location.element, location.position + name.length());
}

/**
 * Compares the token text with the given string, ignoring case.
 */
public boolean equals(String string) {
	if(getStringValue().equalsIgnoreCase(string))
		return true;
	
	return false;
}

/**
 * Builds a debug line with the text in quotes, a kind name in brackets and the location. Any code
 * without a case here prints as UNKNOWN.
 */
public String toString() {

	String typeString = null;
	switch(type)
	{
		case KEYWORD:
			typeString = "KEYWORD";
			break;
		case SYMBOL:
			typeString =  "SYMBOL";
			break;
		case IDENTIFIER:
			typeString =  "IDENTIFIER";
			break;
		case LITERAL:
			typeString =  "LITEARL";
			break;
		case NUMBER:
			typeString =  "NUMBER";
			break;
		default:
			typeString =  "UNKNOWN";
			break;	
	}
	
	return "\""+name+"\" ["+typeString+"] "+location.toString();
}
}
