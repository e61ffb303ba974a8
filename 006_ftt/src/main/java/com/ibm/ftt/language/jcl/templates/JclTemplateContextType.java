/*
 * Defines the JCL template context type and its id, which the completion processor uses to look up
 * the context type and filter templates. Its overrides keep template text exactly as written: no
 * indentation or line changes during expansion, and a left code margin of zero.
 */
package com.ibm.ftt.language.jcl.templates;

import com.ibm.systemz.common.editor.templates.CommonTemplateContextType;

import java.util.Vector;

/**
 * A template context type for JCL.
 */
public class JclTemplateContextType extends CommonTemplateContextType {

	/**
	 * Licence text constant, unused by the expansion logic.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * JCL Context
	 */
	public static final String JCL_CONTEXT = "com.ibm.ftt.jcl.language.template.context.jcl"; //$NON-NLS-1$

	/**
	 * Appends the original text unchanged.
	 * @see com.ibm.systemz.common.editor.templates.CommonTemplateContextType#generateReplacementBuffer(java.lang.String, java.lang.StringBuffer, java.lang.StringBuffer, java.util.Vector, java.util.Vector, boolean, int)
	 */
    protected void generateReplacementBuffer(String original,
            StringBuffer replacement, StringBuffer indent,
            Vector<String> delimiters, Vector<Integer> lineOffsets,
            boolean isSelectionVariable, int trimmedPrefix) {

        // Only the original text is appended; indent, delimiters, lineOffsets, isSelectionVariable
        // and trimmedPrefix are ignored, so a template expands exactly as it was written.
        replacement.append(original);
    }

	/**
	 * @see com.ibm.systemz.common.editor.templates.CommonTemplateContextType#getLeftCodeMargin()
	 */
	protected int getLeftCodeMargin() {
		// Zero reports the code margin as the first column.
		return 0;
	}
    
    /**
     * Static accessor for JCL_CONTEXT, usable without an instance.
     */
    public static String getContextTypeID() {
        return JCL_CONTEXT;
    }
}
