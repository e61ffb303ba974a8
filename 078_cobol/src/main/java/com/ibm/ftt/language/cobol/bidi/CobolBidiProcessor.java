/*
 * Prepares a bidirectional smart-logical transform for COBOL sources by setting its file type to
 * 'B'.
 */
package com.ibm.ftt.language.cobol.bidi;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;

public class CobolBidiProcessor implements IBidiProcessor {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, " +
		"Copyright Example Vendor Ltd. 2006 All rights reserved.  " +
	    "US Government Users Restricted Rights - Use, duplication " +
	    "or disclosure restricted by GSA ADP Schedule Contract with " +
	    "Example Vendor Ltd.";
	
	/**
	 * Only the file type is changed here; every other setting of the transform passed in is left
	 * as it was.
	 */
	public void initBidiSmartLogicalTransform( BidiSmartLogicalTransform transform ) {
		transform.setFileType( 'B' );
	}

	
}
