/*
 * Declares one hook that proposes a String name from an untyped source object and an untyped
 * destination object.
 */
package com.ibm.ftt.resource.utils.proposers;

public interface IMvsNameProposer {
	// Copyright notice
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005"+" All rights reserved."+" " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
		"Contract with IBM Corp.";

	/**
	 * Implementations decide how src and dest are interpreted.
	 */
	public String proposeName(Object src, Object dest);
}
