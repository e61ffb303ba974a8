/*
 * Gives JCL template proposals their own type: the constructor hands the template, context,
 * replacement region, image and relevance straight to LpexTemplateProposal and adds no behaviour,
 * so JclTemplateCompletionProcessor.createLpexProposal can build JCL proposals by name.
 */
package com.ibm.ftt.language.jcl.templates;

import com.ibm.systemz.common.editor.templates.LpexTemplateProposal;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.swt.graphics.Image;

/**
 * Extension of LpexTemplateProposal for JCL templates.
 */

public class JclLpexTemplateProposal extends LpexTemplateProposal{

	/**
	 * Licence text kept as a public constant; the proposal logic does not read it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		
	/**
	 * Constructor
	 * @param template
	 * @param context
	 * @param region
	 * @param image
	 * @param relevance
	 */
	public JclLpexTemplateProposal(Template template,
			TemplateContext context, IRegion region, Image image,
			int relevance) {
		// All five arguments pass through unchanged, so a null image or region has the same effect
		// here as in the parent.
		super(template, context, region, image, relevance);
	}
}
