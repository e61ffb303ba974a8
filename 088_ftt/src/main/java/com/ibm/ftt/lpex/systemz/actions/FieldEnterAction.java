/*
 * Adds a NEW_LINE mode to the field-aware Enter action. In that mode it runs the editor's "action
 * openLine" command and skips field splitting. Every other mode goes through the inherited split
 * logic. Mode parsing, validation and the command syntax text all know about NEW_LINE.
 */
package com.ibm.ftt.lpex.systemz.actions;

import com.ibm.lpex.core.LpexView;

public class FieldEnterAction extends AbstractFieldAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public FieldEnterAction(String defaultAction) {
		this(defaultAction, DEFAULT);
	}
	
	public FieldEnterAction(String defaultAction, int mode) {
		super(defaultAction);
		_mode = mode;
	}

	private final String ACTION_NAME = "fieldEnter";
	public final static int NEW_LINE = 4;
	
	public final static String NEW_LINE_STR = "NEW_LINE";
	
	@Override
	public String getActionName() {
		return ACTION_NAME;
	}

	public void doAction(LpexView lpexView)
	{
		if (_mode == NEW_LINE)
		{
			lpexView.doDefaultCommand("action openLine");
		}
		else
		{
			super.doAction(lpexView);
		}
	}
	
	@Override
	public boolean isModeValid(String mode)
	{
		// A mode is valid if it is an inherited mode other than SPLIT, or if it is NEW_LINE.
		// Because the inherited getCommandSyntax asks this method about each mode, SPLIT is left
		// out of the syntax.
		if ((super.isModeValid(mode) &&
				!mode.trim().toUpperCase().equals(SPLIT_STR)) ||
			mode.trim().toUpperCase().equals(NEW_LINE_STR))
		{
			return true;
		}
		return false;
	}
	
	public void setMode(String newMode)
	{
		newMode = newMode.trim().toUpperCase();
		
		if (newMode.equals(NEW_LINE_STR))
		{
			_mode = NEW_LINE;
		}
		else
		{
			super.setMode(newMode);
		}
	}
	
	@Override
	public String getCommandSyntax()
	{
		StringBuilder sb = new StringBuilder(super.getCommandSyntax());
		
		if (sb.charAt(sb.length() -1) == ']') {
			// found a bracket. Now add the mode.
			
			// If we have options, we need an OR sign
			if (sb.charAt(sb.length()-2 /* before ']' */) != '[') {
				sb.insert(sb.length() - 1, " | ");
			}
			
			sb.insert(sb.length()-1, NEW_LINE_STR);
			
		}
	
		return sb.toString();
	}
}
