/*
 * Supplies this language's setup for the bidirectional smart-logical transform: when the framework
 * passes a transform in, the only thing set on it is its file type.
 */
package com.ibm.ftt.language.pli.bidi;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;

public class PliBidiProcessor implements IBidiProcessor {
	
	public static final String COPY_RIGHT = 
		"  " +   //$NON-NLS-1$
		"Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 "+ //$NON-NLS-1$
		"All rights reserved.  "+ //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure "+ //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Example Corp." ; //$NON-NLS-1$
	

	public PliBidiProcessor() {
		super();

	}
	/**
	 * @see com.ibm.ftt.language.manager.bidi.IBidiProcessor#initBidiSmartLogicalTransform(BidiSmartLogicalTransform)
	 */
	public void initBidiSmartLogicalTransform( BidiSmartLogicalTransform transform ) {
		// Gives the transform a fixed file-type character; no other transform setting is changed
		// here.
		transform.setFileType('P');
	}

}
