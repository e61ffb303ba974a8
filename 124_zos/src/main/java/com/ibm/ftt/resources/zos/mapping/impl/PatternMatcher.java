/*
 * Base matcher that defines the wildcard characters '*', '?' and '.' for its subclasses. Its own
 * matches always throws UnsupportedOperationException, so each usable matcher overrides it.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.zos.mapping.IPatternMatcher;

public class PatternMatcher
	implements IPatternMatcher
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	protected static final char WILDCARD = '*';
  	protected static final char SINGLE_WILDCARD = '?';
  	protected static final char PERIOD = '.';

  	protected PatternMatcher()
  	{
  		super();
  	}
  
  	/**
  	 * Not implemented at this level.
  	 */
  	public boolean matches(String pattern,String input)
  	{
  		throw new UnsupportedOperationException();
  	}  	

}
