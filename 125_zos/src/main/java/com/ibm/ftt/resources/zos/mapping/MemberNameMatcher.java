/*
 * Marks pattern matchers meant for member names. It adds nothing beyond the matches contract it
 * inherits.
 */
package com.ibm.ftt.resources.zos.mapping;

/**
 * A PatternMatcher for member names
 */
public interface MemberNameMatcher extends PatternMatcher {

    static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
