package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.lpex.alef.LpexTextEditor;

/**
 * Provides the content completion processor functions
 */
public abstract class CobolCompletionProcessor extends CompletionProcessor {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM,"
			+ " 5724-T07, Copyright IBM Corp. 2001, 2002"
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructor sets up the COBOL completion processor
	 * 
	 * @param engine the completion engine
	 */
	public CobolCompletionProcessor(CobolCompletionEngine engine) {
		// The engine is passed on to CompletionProcessor. This constructor keeps no reference to
		// it itself.
		super(engine);
	}

	/**
	 * Set the editor for this processor
	 * 
	 * @param editor the editor
	 */
	public void setEditor(LpexTextEditor editor) {
		// Stores the editor in the field inherited from CompletionProcessor, so processor code
		// sees whichever editor was set last.
		this.editor = editor;
	}

}
