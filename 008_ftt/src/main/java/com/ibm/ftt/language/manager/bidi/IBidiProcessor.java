/*
 * Declares a single callback, initBidiSmartLogicalTransform, through which an implementor is
 * handed a BidiSmartLogicalTransform from the universal bidiTools library to initialize.
 */
package com.ibm.ftt.language.manager.bidi;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;

public interface IBidiProcessor {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved."
			+ "  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with IBM Corp.";

	public void initBidiSmartLogicalTransform(BidiSmartLogicalTransform bidiSmartLogicalTransform);
}
