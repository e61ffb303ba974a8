package com.ibm.ftt.lpex.systemz.actions;

import com.ibm.ftt.lpex.systemz.commands.SetFieldModeCommand;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

/**
 * LPEX action that splits the current line at the next field boundary, depending on the mode. In
 * DEFAULT mode, or when no split happens, it runs the action named _defaultAction instead.
 */
public abstract class AbstractFieldAction implements LpexAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


	public final static int DEFAULT = 0;
	public final static int SPLIT = 1;
	public final static int SPLIT_LINE = 2;
	public final static int SPLIT_AND_SHIFT = 3;
	
	public final static String DEFAULT_STR = "DEFAULT";
	public final static String SPLIT_STR = "SPLIT";
	public final static String SPLIT_LINE_STR = "SPLIT_LINE";
	public final static String SPLIT_AND_SHIFT_STR = "SPLIT_AND_SHIFT";
	
	protected int _mode;
	protected String _defaultAction = null;

	/**
	 * Just store the name of the default action so we can delegate the action if necessary
	 */
	public AbstractFieldAction(String oldAction) {
		_mode = DEFAULT;
		_defaultAction = oldAction;
	}
	

	
	/* (non-Javadoc)
	 * @see com.ibm.lpex.core.LpexAction#available(com.ibm.lpex.core.LpexView)
	 */
	public boolean available(LpexView lpexView) {
		// Only DEFAULT mode defers to the wrapped action's availability; every split mode is
		// always available.
		if (_mode == DEFAULT) {
			LpexAction action = null;
			action = lpexView.action(_defaultAction);
			if (action != null) {
				return action.available(lpexView);
			}
		}
		return true;
	}

	/**
	 * Split the current line at the cursor according to the current mode and the
	 * defined fields; falls back to the default action when no split is done.
	 */
	public void doAction(LpexView lpexView) {
		boolean defaultOK = true;
		
		if (!lpexView.queryOn("readonly")) {
			// Splitting is skipped when the current element is a show (non-document) line.
			if (_mode != DEFAULT && !lpexView.show(lpexView.currentElement())) {				
				String fields = getFields(lpexView);				
				if (fields != null && fields.length() > 0 &&	!(fields.equals("null") /* the string "null" means no fields are defined */)) {
					
					int lineNum = lpexView.currentElement();
					int end = getCurrentFieldEnd(fields, lpexView);
					int newPos = lpexView.currentPosition();
					
					if (end > 0) {
						String text = lpexView.elementText(lineNum);
						// LPEX positions are 1-based, so pos is a 0-based string index clamped to
						// the line length. Example: with the cursor at column 5 on a 3-character
						// line, pos is 3.
						int pos = lpexView.currentPosition() - 1;
						if (pos > text.length())
							pos = text.length();
						// The target is the text from the cursor up to the field end, which moves
						// to the following line. This assumes end - 1 is not less than pos.
						String target = text.substring(pos, end - 1);
						StringBuilder newLine = new StringBuilder();
						
						if (_mode == SPLIT || _mode == SPLIT_LINE || _mode == SPLIT_AND_SHIFT) {
						
							newLine.append(text.substring(0, pos));

							// only create fill if remainder of line is not blank
							if (text.substring(end-1).trim().length() >0) {
								for (int i = pos; i < end - 1; i++) {
									newLine.append(' ');
								}
							}
																
							newLine.append(text.substring(end-1));
							
							if (isAlwaysInsertContinutation() ||
									target.trim().length() > 0) {
								insertContinuation(newLine);
							}
							
							// The embedded newline makes replaceText produce two lines: the old
							// line first, then the new one.
							newLine.append('\n');
						
						}
							
						if (_mode == SPLIT_AND_SHIFT) {
							int amount = insertShift(newLine, getCurrentFieldStart(fields, lpexView), target.trim().length() != 0 /* text moves to the new line */);
							// The cursor lands just after the inserted indent. Example: a field
							// start of 8 inserts 7 spaces, so the cursor goes to column 8.
							newPos = amount + 1;
						} else if (_mode != SPLIT) {
							newPos = 1;
						}

						newLine.append(target);
						
						lpexView.doDefaultCommand(new LpexDocumentLocation(lpexView.currentElement(),1), "replaceText " + newLine.toString());
                        if (_mode == SPLIT_LINE || _mode == SPLIT_AND_SHIFT ) {
							int newLineNum = lineNum + 1;
							// Show lines are stepped over so the cursor ends up on the newly
							// created document line.
							while(lpexView.show(newLineNum)) {
								newLineNum++;
							}
							lpexView.jump(newLineNum, newPos);
						} else {
							lpexView.jump(lineNum, newPos);
						}
						defaultOK = false;
					}
				}
			}
		}
		
		if (defaultOK)
			doDefaultAction(lpexView);
	}

	/**
	 * Returns true if we always want to insert continuation line
	 */
	protected boolean isAlwaysInsertContinutation() {
		return false;
	}
	/**
	 * Do the default behavior for the action
	 * @param lpexView
	 */
	protected void doDefaultAction(LpexView lpexView) {
		LpexAction action = lpexView.action(_defaultAction);
		if (action != null) {
			action.doAction(lpexView);
		}
	}
	
	/**
	 * Get the name of the action
	 */
	public abstract String getActionName();

	/**
	 * Returns the first boundary at or after the cursor. If there is none, it returns line length
	 * + 1, which makes the whole rest of the line the target. The first non-numeric token ends the
	 * scan. Example: with fields "10 20" and the cursor at 15, it returns 20.
	 */
	private int getCurrentFieldEnd(String fields, LpexView lpexView) {
		
		StringTokenizer st = new StringTokenizer(fields);

		int ret = lpexView.elementText(lpexView.currentElement()).length() + 1;
		int pos = lpexView.currentPosition();
		
		while(st.hasMoreTokens()) {
			try {
				int token = Integer.parseInt(st.nextToken());
				if (pos > token) continue;
				ret = Math.min(token, ret);
				break;
				
			} catch (NumberFormatException e) {
				// quiet
				break;
			}
		}
		return ret;

	}
	
	/**
	 * Returns the last boundary before the cursor, or 1 if there is none. Example: with fields "10
	 * 20" and the cursor at 15, it returns 10.
	 */
	protected int getCurrentFieldStart (String fields, LpexView lpexView) {
		StringTokenizer st = new StringTokenizer(fields);
		int ret = 1;
		int pos = lpexView.currentPosition();
		
		while(st.hasMoreTokens()) {
			try {
				int token = Integer.parseInt(st.nextToken());
				if (pos > token) {
					ret = token;
					continue;
				}
				break;
			} catch (NumberFormatException e) {
				// quiet
				break;
			}
		}
		
		return ret;
	}
	
	protected String getFields(LpexView lpexView) {		
		return lpexView.query("fields");		
	}
	
	/**
	 * Insert the continuation characters in the buffer that is used for the new line
	 * @param b
	 */
	protected void insertContinuation(StringBuilder b) {
		return;
	}
	
	/**
	 * Indents the new line out to column col, but only when text moves or continuation is forced.
	 * It returns the number of spaces added, which becomes the cursor offset.
	 */
	protected int insertShift(StringBuilder b, int col, boolean remainder) {
		int chars = 0;
		if (remainder || isAlwaysInsertContinutation() /* if we always add continuation, we must run to end of margin */) {
			for (int i = 1; i < col; i++) {
				b.append(' ');
				chars++;
			}
		}
		return chars;
	}
	
	/**
	 * An unrecognised mode string leaves the current mode unchanged.
	 */
	public void setMode(String newMode)
	{
		newMode = newMode.trim().toUpperCase();

		if (newMode.equals(DEFAULT_STR))
		{
			_mode = DEFAULT;
		}
		else if (newMode.equals(SPLIT_AND_SHIFT_STR))
		{
			_mode = SPLIT_AND_SHIFT;
		}
		else if (newMode.equals(SPLIT_LINE_STR))
		{
			_mode = SPLIT_LINE;
		}
		else if (newMode.equals(SPLIT_STR))
		{
			_mode = SPLIT;
		}
	}
	
	public boolean isModeValid(String mode)
	{
		mode = mode.trim().toUpperCase();
		
		if (mode.equals(DEFAULT_STR) ||
			mode.equals(SPLIT_AND_SHIFT_STR) ||
			mode.equals(SPLIT_LINE_STR) ||
			mode.equals(SPLIT_STR))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Builds a string of the form "setX [A | B]" that lists only the modes isModeValid accepts, so
	 * subclasses that restrict the modes change this output too.
	 */
	public String getCommandSyntax()
	{
		StringBuilder sb = new StringBuilder();

		// some of the modes can be overridden
		sb.append(getCommandName(this));
		sb.append(' ');
		sb.append('[');
		boolean addOr = false;

		if (isModeValid(DEFAULT_STR))
		{
			sb.append(DEFAULT_STR);
			addOr = true;
		}
		if (isModeValid(SPLIT_AND_SHIFT_STR))
		{
			if (addOr)
				sb.append(" | ");
			sb.append(SPLIT_AND_SHIFT_STR);
			addOr = true;
		}
		if (isModeValid(SPLIT_LINE_STR))
		{
			if (addOr)
				sb.append(" | ");
			sb.append(SPLIT_LINE_STR);
			addOr = true;
		}
		if (isModeValid(SPLIT_STR))
		{
			if (addOr)
				sb.append(" | ");
			sb.append(SPLIT_STR);
		}

		sb.append(']');

		return sb.toString();
	}
	
	/**
	 * Define this action's command so that we can customize the behavior of the regular LPEX action
	 * @param lpexView
	 */
	public static void defineAction(AbstractFieldAction a, LpexView lpexView) {
		String commandName = getCommandName(a);
		
		lpexView.defineCommand(commandName, new SetFieldModeCommand(a));
	
	}

	public static String getCommandName(AbstractFieldAction a) {
		String s = a.getActionName();
		// set the first letter to uppercase because we are now a command
		if (s.length() > 1) {			
			s = s.substring(0,1).toUpperCase() + s.substring(1);
		}
		return "set" + s;
	}

}
