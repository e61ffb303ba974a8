/*
 * Hides outline elements whose labels match a comma-separated list of wildcard patterns. Each
 * press opens a dialog seeded with the last pattern and case setting. Only if either value changed
 * is a regex built, the old filter removed from the viewer, a new one added and the page
 * refreshed. The inherited init must have supplied the viewer and page first.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.ftt.language.jcl.outline.JclElement;

import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Event;

public class JCLCustomFilter extends JCLOutlineFilterAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// the custom filter
	JCLOutlineElementFilter filter;
	private static final String SEPARATOR = ","; //$NON-NLS-1$
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	/**
	 * The input behind the installed filter, compared with the dialog's result so that unchanged
	 * input rebuilds nothing.
	 */
	private String currentPattern = EMPTY_STRING;
	/**
	 * Set only when the dialog closes with OK, so a cancel leaves the last accepted input in
	 * place.
	 */
	private String newPattern = EMPTY_STRING;
	private boolean currentIgnoreCaseSetting = true;
	private boolean newIgnoreCaseSetting;


	/**
	 *Constructor
	 * 
	 */
	public JCLCustomFilter() {
		
		super();
		// Stops the inherited init from switching to check-box style, so the action stays a push
		// button.
		this.overrideStyle = true;
		this.style = IAction.AS_PUSH_BUTTON;
		this.checked = false;
		this.id = "com.ibm.ftt.language.jcl.outline.actions.JCLCustomFilter"; //$NON-NLS-1$
		String s = JclLanguageResources.Jcl_Outline_CustomFilter_Text;
		this.toolTipText =s;
		this.text = s;
		this.description = s;
		this.imageDescriptor = FactoryPlugin.getDefault().getImageRegistry().getDescriptor("icons/filter.gif"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.language.jcl.outline.actions.JCLOutlineAction#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(Event event) {
		this.showFilterDialog();
		if(!currentPattern.equals(newPattern) || currentIgnoreCaseSetting != newIgnoreCaseSetting){
			currentPattern = newPattern;
			currentIgnoreCaseSetting = newIgnoreCaseSetting;
			final String regex = this.convertToRegex(currentPattern, currentIgnoreCaseSetting, SEPARATOR);
			// Takes the previous filter off first so filters do not pile up; the first time, there
			// is none to remove.
			if(this.filter != null)
				this.viewer.removeFilter(this.filter);
			filter = new JCLOutlineElementFilter() {
				// String.matches needs the whole label to match. With "A*", the label "ABC" is
				// hidden, but with "B?", the label "BCD" stays because "." covers one character. A
				// matching label returns false and is hidden.
				public boolean select(JclElement element) {						
					String name = element.getLabel(element); 
					int s = element.getStatementType();
					boolean doSelect = true;
					if (s == 1) {
						doSelect = !name.matches(regex);
						return doSelect;
					}	
					if (s == 2){
						doSelect = !name.matches(regex);
						return doSelect;	 								
					}
					else if (s == 3){
						doSelect = !name.matches(regex);
						return doSelect;   
					}
					else{
						doSelect = !name.matches(regex);
						return doSelect;   
					}						
				}
			};
			this.viewer.addFilter(filter);		
			this.page.refresh();
		} 


}
	private void showFilterDialog() {
		JCLCustomFilterDialog dialog = new JCLCustomFilterDialog(this.viewer.getControl().getShell(),currentPattern,currentIgnoreCaseSetting);
		if(dialog.open() == Window.OK){
			newPattern = dialog.getFilterPattern();
			newIgnoreCaseSetting = dialog.isIgnoreCase();
		}
		
	}
	/**
	 * Turns a comma-separated wildcard list into one regex, "*" meaning any run and "?" one
	 * character. Example: "A*, B?" with ignoreCase gives "(?i)(A.*|B.)". Other regex characters
	 * are matched literally.
	 */
	private String convertToRegex(String pattern, boolean ignoreCase, String separator) {
		StringBuffer regex = new StringBuffer(32);
		if(ignoreCase)
			regex.append("(?i)"); //$NON-NLS-1$
		// Without a comma the pattern is converted whole. An empty pattern yields only the case
		// flag or nothing, which matches only empty labels.
		if(pattern.indexOf(SEPARATOR)>=0) {
			String[] terms = pattern.split(SEPARATOR);
			regex.append("("); //$NON-NLS-1$
			for(int i=0;i<terms.length;i++) {
				String term = terms[i];
				try {
				regex.append(wildcardToRegex(term.trim()));
				}
				catch(PatternSyntaxException e) {
					e.printStackTrace();
				}
				if(i<terms.length-1)
					regex.append('|');					
			}
			regex.append(")"); //$NON-NLS-1$
		}
		else
			regex.append(wildcardToRegex(pattern));
		return regex.toString();
	}

	/**
	 * Maps one term: "*" becomes ".*", "?" becomes ".", and each character in the escape string
	 * gets a backslash, so "A.B*" becomes "A\.B.*".
	 */
	private static String wildcardToRegex(String term) {
		StringBuffer sb = new StringBuffer(term.length() + 8);
		for (int i = 0; i < term.length(); i++) {
			char c = term.charAt(i);
			if (c == '*')
				sb.append(".*"); //$NON-NLS-1$
			else if (c == '?')
				sb.append('.');
			else if ("\\.[]{}()+^$|".indexOf(c) >= 0) //$NON-NLS-1$
				sb.append('\\').append(c);
			else
				sb.append(c);
		}
		return sb.toString();
	}

}
