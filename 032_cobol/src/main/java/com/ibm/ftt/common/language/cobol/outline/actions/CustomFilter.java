/*
 * Hides outline elements whose names match comma-separated wildcard patterns that the user types
 * into a dialog. runWithEvent opens the dialog and acts only when the pattern or the ignore-case
 * setting differs from the last applied ones. In that case it builds a regular expression with
 * convertToRegex, replaces its previous filter on the viewer with a new one and refreshes the
 * page. The last applied pattern and setting are kept in fields and preloaded into the next
 * dialog.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.NamedElement;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Event;

/**
 * An action used to filter COBOL outline elements based on user-defined patterns.
 */
public class CustomFilter extends COBOLOutlineFilterAction
{	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * This class keeps its own filter field; runWithEvent adds and removes only this one, not the
	 * one held by COBOLOutlineFilterAction.
	 */
	COBOLOutlineElementFilter filter;
	private final static String SEPARATOR = ",";
	private final static String EMPTY_STRING = "";
	private String currentPattern = EMPTY_STRING;
	private String newPattern = EMPTY_STRING;
	private boolean currentIgnoreCaseSetting;
	private boolean newIgnoreCaseSetting;

	public CustomFilter()
	{
		// Marks the style as fixed, so init in COBOLOutlineFilterAction does not turn this push
		// button into a check box.
		overrideStyle = true;
		style = AS_PUSH_BUTTON;
		checked = false;
		id = CustomFilter.class.getName();
		toolTipText = CommonCobolLanguageResources.Cobol_Outline_CustomFilter_Text;
		text = toolTipText;
		description = toolTipText;
		imageDescriptor =  CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.custom.filter");
		supportsCopyBooks = true;
	}

	/**
	 * Override the basic outline filter action implementation so the pattern can be entered in a dialog
	 * and the filter is only rebuilt when the settings changed.
	 */
	@Override
	public void runWithEvent(Event event)
	{	
		showFilterDialog();
		
		// If the dialog was cancelled, the new values still equal the current ones, so nothing
		// changes.
		if (!currentPattern.equals(newPattern) || currentIgnoreCaseSetting != newIgnoreCaseSetting)
		{
			currentPattern = newPattern;
			currentIgnoreCaseSetting = newIgnoreCaseSetting;
			
			String regex = convertToRegex(currentPattern, currentIgnoreCaseSetting, SEPARATOR);				
			if (filter != null)
				viewer.removeFilter(filter);
			
			filter = new COBOLOutlineElementFilter()
			{
				@Override
				public boolean select(CobElement element)
				{
					ASTNode node = element.getModelObject();
					String name = element.getLabel(element);
					if (node instanceof NamedElement)
						name = ((NamedElement)node).getName();
					
					boolean doSelect = true;
					// Program elements always stay visible. Any other element is hidden when its
					// whole name matches the expression, because String.matches needs a full
					// match.
					if (!(node instanceof Program))
					{
						doSelect = !name.matches(regex);
					}
					return doSelect;
				}
			};
			viewer.addFilter(filter);
			page.refresh();
		}
	}

	private void showFilterDialog()
	{
		CustomFilterDialog dialog = new CustomFilterDialog(viewer.getControl().getShell(), 
														   currentPattern, 
														   currentIgnoreCaseSetting);

		if (dialog.open() == IDialogConstants.OK_ID)	// OK button clicked?
		{
			newPattern = dialog.getFilterPattern();
			newIgnoreCaseSetting = dialog.isIgnoreCase();
		}	
	}
	
    private String convertToRegex(String pattern, boolean ignoreCase, String separator)
    {
        // Only * and ? are translated. Any other character in the pattern is matched literally.
        StringBuffer regex = new StringBuffer(32);
        if (ignoreCase)
        {
            regex.append("(?i)");
        }

        // Example: 'A*, B?' with ignore case splits into 'A*' and ' B?'. Each term is trimmed and
        // quoted, and its * and ? are reopened as .* and ., giving (?i)(\QA\E.*\Q\E|\QB\E.\Q\E).
        // That matches any name starting with A, or any two-character name starting with B.
        if (pattern.indexOf(SEPARATOR) >= 0)
        {
			String[] terms = pattern.split(SEPARATOR);
			regex.append("(");
            for (int i = 0; i < terms.length; i++)
            {
            	String term = terms[i];
            	try
            	{
                	regex.append(Pattern.quote(term.trim()).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
            	}
            	catch (PatternSyntaxException e)
            	{
            		e.printStackTrace();
            	}
                
            	if (i < terms.length - 1)
            		regex.append('|');
            }
			regex.append(")");            
        }
        else
        {
            // Without a comma, the single pattern is quoted as a whole and not trimmed, so any
            // surrounding spaces must match literally.
            regex.append(Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
        }

        return regex.toString();
    }	
}
