/*
 * Supplies JCL templates to LPEX content assist by filling in the hooks of
 * CommonTemplateCompletionProcessor. The JCL context type and the template store both come from
 * the FactoryPlugin singleton, so this class and the preference pages read the same templates.
 * getTemplates filters that store by context id, wraps each match, and sorts the matches by name.
 * createLpexProposal then turns each template into a JclLpexTemplateProposal with the image the
 * parent chooses.
 */
package com.ibm.ftt.language.jcl.templates;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.systemz.common.editor.templates.CommonTemplate;
import com.ibm.systemz.common.editor.templates.CommonTemplateCompletionProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.persistence.TemplateStore;

/**
 * Completion processor for code templates
 * 
 */
public class JclTemplateCompletionProcessor extends
		CommonTemplateCompletionProcessor {

	/**
	 * Licence text constant; nothing in this class reads it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public JclTemplateCompletionProcessor() {
		// No state of its own; setup is left to the parent.
		super();
	}

	/**
	 * @see com.ibm.systemz.common.editor.templates.CommonTemplateCompletionProcessor#getContextType(ITextViewer, IRegion)
	 */
	protected TemplateContextType getContextType(ITextViewer viewer, 
			IRegion region) {
		
		// Stays null, and is returned as null, when the registry has no context type under the JCL
		// id.
		TemplateContextType retval = null;
        // The viewer and region are not consulted, so every position gets the single JCL context
        // type.
        String contextTypeID = JclTemplateContextType.JCL_CONTEXT;
        
        if (contextTypeID != null) {
            retval = FactoryPlugin.getDefault().getContextTypeRegistry().getContextType(contextTypeID);
        }
        return retval;
	}
	
	/**
	 * @see com.ibm.systemz.common.editor.templates.CommonTemplateCompletionProcessor#getTemplateStore()
	 */
	protected TemplateStore getTemplateStore(){
		// Reuses the plugin-wide store, so template edits made in the preference page show up
		// here.
		return FactoryPlugin.getDefault().getTemplateStore();
	}
	
	
    /**
     * @see com.ibm.systemz.common.editor.templates.CommonTemplateCompletionProcessor#getTemplates(java.lang.String)
     */
    protected Template[] getTemplates(String contextTypeId) {
        // Reads the whole store on every call and filters it here.
        Template [] allTemplates = getTemplateStore().getTemplates();
        // Capacity is preset to the total count, so adding every template never resizes the list.
        List<Template> matches = new ArrayList<Template>(allTemplates.length);
        
        // contextTypeId must be non-null, or this call throws NullPointerException.
        boolean includeJclContext = contextTypeId.equals(JclTemplateContextType.JCL_CONTEXT);
        
        for (Template template : allTemplates) {
             // A template matches when its context id equals the requested id; for a request with
             // JCL_CONTEXT, every JCL template passes.
             if (template.getContextTypeId().equals(contextTypeId) || (includeJclContext && template.getContextTypeId().equals(JclTemplateContextType.JCL_CONTEXT))) {
                 // Each match is wrapped in a CommonTemplate that carries the inherited
                 // selectionPresent flag, so the returned templates are new objects, not the
                 // store's own.
                 matches.add(new CommonTemplate(template, selectionPresent));
             }
        }
        
        // Case-insensitive sort: "job" comes before "Proc", whereas plain compareTo would put
        // "Proc" first because 'P' (80) is less than 'j' (106).
        Collections.sort(matches, new Comparator<Template>() {
            public int compare(Template object1, Template object2) {
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        });
        
        // An empty store or no matches yields an empty array, never null.
        return matches.toArray(new Template[0]);
    }

    /**
     * @see com.ibm.systemz.common.editor.templates.CommonTemplateCompletionProcessor#getPrefix(org.eclipse.jface.text.ITextViewer, int)
     */
    public String getPrefix(ITextViewer viewer, int offset) {
        // Delegates to the inherited extractPrefix with the same viewer and offset.
        return extractPrefix(viewer, offset);        
    }

    /**
     * @see com.ibm.systemz.common.editor.templates.CommonTemplateCompletionProcessor#createLpexProposal(org.eclipse.jface.text.templates.Template, org.eclipse.jface.text.templates.TemplateContext, org.eclipse.jface.text.IRegion, int)
     */
	protected ICompletionProposal createLpexProposal(Template template,
			TemplateContext context, IRegion region, int relevance) {
		// The image comes from the inherited getImage for this template.
		return new JclLpexTemplateProposal(template, context, region, getImage(template), relevance);
	}
}
