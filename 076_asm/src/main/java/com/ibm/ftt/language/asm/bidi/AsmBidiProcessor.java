/*
 * Prepares a bidirectional smart logical transform for assembler source by setting its file type
 * to 'H'.
 */
package com.ibm.ftt.language.asm.bidi;

import com.ibm.etools.icerse.universal.bidiTools.smartlogical.BidiSmartLogicalTransform;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;

public class AsmBidiProcessor implements IBidiProcessor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    public void initBidiSmartLogicalTransform(BidiSmartLogicalTransform bidiSmartLogicalTransform) {
    	// The setting is made on the caller's transform instance and nothing is returned, so the
    	// caller must keep using that same object.
    	bidiSmartLogicalTransform.setFileType('H');
    }

}
