/*
 * Push-button outline action that asks for a comma-separated wildcard pattern and hides outline
 * elements whose names match it. runWithEvent opens the dialog. Only when the pattern or the case
 * setting has changed does it convert the pattern to a regex, replace the previous filter in the
 * viewer with a new one and refresh the page. The current and new fields carry the state between
 * the dialog and that comparison.
 */
package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.ftt.language.pli.core.PliLanguageResources;
import com.ibm.ftt.language.pli.outline.PliElement;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Event;

/**
 * Filters the items in the tree using a custom filter
 */
public class PLICustomFilter extends PLIOutlineFilterAction {	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    PLIOutlineElementFilter filter;
    private static final String SEPARATOR = ",";
    private static final String EMPTY_STRING = "";
    
    /**
     * The pattern and case setting currently applied to the viewer; the dialog is filled in from
     * them.
     */
    private String currentPattern = EMPTY_STRING;
    /**
     * The last values accepted in the dialog. A cancelled dialog leaves them untouched, so once a
     * pattern has been applied they equal the current values and runWithEvent does nothing.
     */
    private String newPattern = EMPTY_STRING;
    private boolean currentIgnoreCaseSetting;
    private boolean newIgnoreCaseSetting;
	
	public PLICustomFilter () {
		
		super();
		
		overrideStyle = true;
		
		style = IAction.AS_PUSH_BUTTON;
		
		checked = false;
		
		id = "com.ibm.ftt.language.pli.outline.actions.PLICustomFilter";
		
		String s = PliLanguageResources.Pli_Outline_CustomFilter_Text;
		
		toolTipText = s;
		text        = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.custom.filter");		
	
		supportsCopyBooks = true;
	}
	
	public void runWithEvent(Event event) {

		showFilterDialog();

		if (!currentPattern.equals(newPattern) || 
		    currentIgnoreCaseSetting != newIgnoreCaseSetting) {
		    
			currentPattern = newPattern;
			currentIgnoreCaseSetting = newIgnoreCaseSetting;
			
		    final String regex = convertToRegex(currentPattern, currentIgnoreCaseSetting, SEPARATOR);
			
			// The old filter is removed first so that only one custom filter is active at a time.
			if (filter != null) viewer.removeFilter(filter);
			
			filter = new PLIOutlineElementFilter() {					
				// Returning false hides the element, so a name that matches the regex is filtered
				// out. An element with several names is hidden when any one of them matches; for
				// example, a procedure named A and B is hidden by pattern "b" with ignore case.
				public boolean select(PliElement element) {
					String name = element.getLabel(element);
					
					ContentAssistParseTree.Statement s = element.getModelObject();
										
					//			Cover Packages, Procedures, Labels, DataItems, and Default					
					boolean doSelect = true;
										
					if (s instanceof ContentAssistParseTree.Package) {						
						name = ((ContentAssistParseTree.Package)s).getPackageName();
						
						doSelect = !name.matches(regex);
					} else if (s instanceof ContentAssistParseTree.Procedure) {
						
						List <String> procNames = ((ContentAssistParseTree.Procedure)(s)).getProcedureNames(); 
											
						for (int i=0; i<procNames.size(); i++) {
						    name = procNames.get(i);
							doSelect = !name.matches(regex);
							if (!doSelect)
								break;
						}
					} else if (s instanceof ContentAssistParseTree.Label) {
						
						List <String> labelNames = ((ContentAssistParseTree.Label)(s)).getLabelNames(); 
											
						for (int i=0; i<labelNames.size(); i++) {
						    name = labelNames.get(i);
							doSelect = !name.matches(regex);
							if (!doSelect)
								break;
						}						
					} else if (s instanceof ContentAssistParseTree.DataItem) {
						name = ((ContentAssistParseTree.DataItem)s).getName();
						
						doSelect = !name.matches(regex);
					} else {
						// Default type selected (not a pli outline element) 
						// so match against the element label
						doSelect = !name.matches(regex);
					}
					
					return doSelect;
				}				
			};
	        viewer.addFilter(filter);
	        
	        page.refresh();
		}					
	}
	
    private void showFilterDialog() {
        PLICustomFilterDialog dialog = new PLICustomFilterDialog(viewer.getControl().getShell(), currentPattern, currentIgnoreCaseSetting);
        if (dialog.open() != Window.OK) 
        	return;

        newPattern = dialog.getFilterPattern();
        newIgnoreCaseSetting = dialog.isIgnoreCase();
    }
    
    /**
     * Turns a comma-separated wildcard list into one regex, e.g. "a*, b?" with ignoreCase gives
     * "(?i)(a.*|b.)". Other characters are matched literally.
     */
    private String convertToRegex(String pattern, boolean ignoreCase, String separator) {
    	StringBuffer regex = new StringBuffer(32);
    	
    	if (ignoreCase) {
    		// Make the regular expression case insensitive  
    		regex.append("(?i)");
    	}
    	
    	// When a comma is present, each term is trimmed and the terms are joined with '|' inside a
    	// group. String.split drops trailing empty terms, so "a," gives just one term.
    	if (pattern.indexOf(SEPARATOR) >= 0) {    	
	    	String[] terms = pattern.split(SEPARATOR);
	    	
	    	regex.append("(");
	    	
	    	for (int i=0; i<terms.length; i++) {
	    		String term = terms[i];
	    		
	    		//Substitute '.*' for the '*', and substitute '.' for the '?'
				try {
					// Quoting makes every other character literal. Each wildcard closes the quote,
					// inserts the regex token and reopens it: "a*" becomes "\Qa*\E" and then
					// "\Qa\E.*\Q\E", which matches any name starting with a.
					regex.append(Pattern.quote(term.trim()).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
					
				} catch (PatternSyntaxException e) {
		    		e.printStackTrace();
				}
	    		
			   // The separator goes only between terms, so no empty alternative is added at the
			   // end.
			   if (i < terms.length-1)
				   regex.append('|');
			}
	    	
	    	regex.append(")");
    	} else {
    		// Substitute '.*' for the '*', and substitute '.' for the '?'
			regex.append(Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
    	}
    	
    	return regex.toString();
    }
}
