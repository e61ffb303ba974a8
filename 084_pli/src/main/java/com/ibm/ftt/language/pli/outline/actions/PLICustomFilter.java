/*
 * Lets the user hide outline elements whose names match a comma-separated wildcard pattern. Each
 * run opens a dialog and then, only if the pattern or its ignore-case setting changed, builds a
 * regular expression from it. It swaps the one filter this action keeps on the shared viewer for a
 * new one that holds that expression, then refreshes the page. The viewer and page come from the
 * base class, so they must be set before the action runs.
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

public class PLICustomFilter extends PLIOutlineFilterAction 
{
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07" +", Copyright IBM Corp. 2011 All rights reserved. " + //$NON-NLS-1$ //$NON-NLS-2$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+  //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Splits the pattern into alternative terms; "a*,b?" is read as two terms.
	 */
	private static final String SEPARATOR = ","; //$NON-NLS-1$
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	
	PLIOutlineElementFilter filter;
	/**
	 * The current pattern and case setting are the ones the installed filter was built from.
	 */
	private String currentPattern = EMPTY_STRING;
	/**
	 * The new pattern and case setting are updated only when the dialog closes with OK, so a
	 * cancelled dialog leaves them equal to the current values and nothing is rebuilt.
	 */
	private String newPattern = EMPTY_STRING;
	private boolean currentIgnoreCaseSetting;
	private boolean newIgnoreCaseSetting;
	
	public PLICustomFilter()
	{
		// A push button, not a toggle; checked stays false because the action's state lives in the
		// pattern.
		overrideStyle = true;
		style = IAction.AS_PUSH_BUTTON;
		checked = false;
		id = "com.ibm.ftt.language.pli.outline.actions.PLICustomFilter"; //$NON-NLS-1$
		
		String s = PliLanguageResources.Pli_Outline_CustomFilter_Text; 
		toolTipText = s;
		text = s;
		description = s;
		
		imageDescriptor = PliLanguagePlugin.getDefault().getImageRegistry().
			getDescriptor("icon.custom.filter"); //$NON-NLS-1$							
		
		supportsCopyBooks = true;
	}
	
	public void runWithEvent(Event event) 
	{
		showFilterDialog();
		if ( !currentPattern.equals( newPattern ) || 
			 currentIgnoreCaseSetting != newIgnoreCaseSetting )
		{
			currentPattern = newPattern;
			currentIgnoreCaseSetting = newIgnoreCaseSetting;
			
			// The regex is captured in a final local, so each filter instance keeps the expression
			// it was built with.
			final String regex = convertToRegex(currentPattern, currentIgnoreCaseSetting, SEPARATOR);
		
			// Reset the filters if needed
			if (filter != null)
				viewer.removeFilter( filter );		
			
			// select returns false to hide an element, so any name that matches the expression is
			// hidden.
			filter = new PLIOutlineElementFilter()
			{
				public boolean select(PliElement element) 
				{
					boolean doSelect = true;
					String name = element.getLabel(element);

					Object o = element.getModelObject();
					if (o instanceof ContentAssistParseTree.Package)
					{
						name = ((ContentAssistParseTree.Package)o).getPackageName();					
						doSelect = !name.matches(regex);	
					}
					else if (o instanceof ContentAssistParseTree.Procedure)
					{
						// A procedure or label can have several names; it is hidden as soon as any
						// one matches, and an empty list keeps it shown.
						List<String> procNames = ((ContentAssistParseTree.Procedure)o).getProcedureNames();		
						for(int i = 0; i < procNames.size(); i++)
						{
							name = procNames.get(i);
							doSelect = !name.matches(regex);
							if (!doSelect) {
								break;
							}
						}
					}
					else if (o instanceof ContentAssistParseTree.Label)
					{
						List<String> labelNames = ((ContentAssistParseTree.Label)o).getLabelNames();
						for(int i = 0; i < labelNames.size(); i++)
						{
							name = labelNames.get(i);
							doSelect = !name.matches(regex);
							if (!doSelect) {
								break;
							}
						}
					}
					else if (o instanceof ContentAssistParseTree.DataItem)
					{
						name = ((ContentAssistParseTree.DataItem)o).getName();
						doSelect = !name.matches(regex);
					}
					else
					{
						// Other elements are tested by their label text.
						doSelect = !name.matches(regex);
					}				
					return doSelect;
				}			
			};
			// Removing the old filter first keeps exactly one custom filter on the viewer.
			viewer.addFilter( filter );
			page.refresh();
		
		}
	}

	private void showFilterDialog()
	{
		PLICustomFilterDialog dialog = new PLICustomFilterDialog(viewer.getControl().getShell(), currentPattern, currentIgnoreCaseSetting);
		int rtn = dialog.open();
		if (rtn == Window.OK)
		{
			newPattern = dialog.getFilterPattern();			
			newIgnoreCaseSetting = dialog.isIgnoreCase();
		}
	}
		
	private String convertToRegex(String pattern, boolean isIgnoreCaseSet, String delimiter )		
	{
		StringBuffer regex = new StringBuffer(32);
		
		if (isIgnoreCaseSet == true)
		{
			// The (?i) prefix makes the whole expression case-insensitive, so names are not upper-
			// or lower-cased.
			regex.append("(?i)");//$NON-NLS-1$  // Regex syntax to indicate no case regex - we don't UC or LC
		}

		if (pattern.indexOf(delimiter) >= 0)
		{
			// String.split drops trailing empty terms, so "a," gives just "a", but ",a" keeps an
			// empty first term.
			String terms[] = pattern.split(delimiter);
			regex.append('(');
				
			for (int i = 0; i < terms.length; i++)
			{
				String term = terms[i];
				
				try 
				{
					// Only * and ? are converted; other characters in a term are matched literally.
					regex.append(Pattern.quote(term.trim()).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				} 
				catch (PatternSyntaxException e) 
				{
					e.printStackTrace();
				}
			
				if (i < terms.length - 1)
				{
					regex.append('|');	
				}	
			}
			regex.append(')');			
		}
		else
		{
			// A single term is not trimmed. For example, "ab*" becomes \Qab\E.*\Q\E, and
			// String.matches needs the whole name to fit, so "abc" matches while "xabc" does not.
			regex.append(Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return regex.toString();
	}
}
