/*
 * Records the kind of a JCL statement as an integer code, the line it sits on, and an optional
 * include it came from. The codes are fixed constants below, and the constructor stores whatever
 * code it is given without checking it. toString turns the code into a readable label, then adds
 * the line and the include.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;

public class JclStructureLabel {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$
	public static final int JOB_STATEMENT = 1;
	public static final int JCLLIB_STATEMENT = 2;
	public static final int OUTPUT_STATEMENT = 3;
	public static final int DD_STATEMENT = 4;
	public static final int EXEC_STATEMENT = 5;
	public static final int PEND_STATEMENT = 6;
	
	public static final int IF_THEN_ELSE_STATEMENT = 10;
	
	public static final int COMMAND_STATEMENT = 11; 
	
	public static final int CNTL_STATEMENT = 12;
	
	public static final int PROC_STATEMENT = 13;
	public static final int SET_STATEMENT = 14;
	
	public static final int XMIT_STATEMENT = 15;
	

	/**
	 * Marks a statement whose kind is not recognised; toString shows it as NONE.
	 */
	public static final int UNKNOWN = -1;
	
	private int _type;
	private int _line;
	/**
	 * May be null, in which case toString adds nothing after the line part.
	 */
	private LanguageInclude _copy;

	public JclStructureLabel(int type, int line, LanguageInclude copy) {
		_type = type;
		_line = line;
		_copy = copy;
	}

	public int getLine() {
		return _line;
	}

	public int getType() {
		return _type;
	}
	
	@Override
	public String toString() {
		String str = "";
		switch (getType()) {
			case JOB_STATEMENT : 
				str = "JOB Statement";
				break;
			case EXEC_STATEMENT : 
				str = "EXEC Statement";
				break;
			case DD_STATEMENT : 
				str = "DD Statement";
				break;
			case JCLLIB_STATEMENT : 
				str = "JCLLIB Statement";
				break;
			case PEND_STATEMENT : 
				str = "PEND Statement";
				break;
			case OUTPUT_STATEMENT : 
				str = "OUTPUT Statement";
				break;
			case IF_THEN_ELSE_STATEMENT : 
				str = "IF THEN ELSE Statement";
				break;
			case CNTL_STATEMENT :
				str = "CNTL Statement";
				break;
			case PROC_STATEMENT :
				str = "PROC Statement";
				break;
			case SET_STATEMENT :
				str = "SET Statement";
				break;
			// COMMAND_STATEMENT, XMIT_STATEMENT, UNKNOWN and any other code without a case end up
			// here.
			default : 
				str = "NONE";
		}
		str = str + " (line: "+getLine()+")";
		if (_copy != null) {
			// The include text follows the closing parenthesis directly, with no separator.
			str = str + _copy.toString();
		}
		return str;
	}


	
		
}
