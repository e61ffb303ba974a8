package com.ibm.ftt.resources.zos.mapping;

/**
 * Pattern matcher
 */
public interface IPatternMatcher
{
    /**
     * Copyright notice.
     */
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Test to see if a given pattern matches the text.
     */
    boolean matches(String pattern, String text);
}
