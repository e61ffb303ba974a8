/*
 * Wraps a completion proposal so that JCL keywords are told apart as statement names or condition
 * operators, and so that the proposed text gets JCL spacing and a symbolic prefix. getType
 * reclassifies KEYWORD items by set membership, and getDecoratedProposedString uses that
 * reclassified type to decide on blanks, the follow string and an ampersand.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class JclCompletionItem extends CompletionItem {
	
	/**
	 * getType returns this in place of KEYWORD for a proposal listed in CommandNames.
	 */
	public static final int JCL_LANGUAGE_COMMAND_NAME = 102;
	
	/**
	 * getType returns this in place of KEYWORD for a proposal listed in ConditionNames but not in
	 * CommandNames.
	 */
	public static final int JCL_CONDITION_NAME = 103;
	
	public static final int JCL_SYMBOLICS = 51;
	
	public static final int DD_NAME = 52;
	
	public static final int DS_NAME = 53;
	
	public static final int STEP_NAME = 54;
	
	/**
	 * Membership uses exact, case-sensitive string matching, so a proposal must match these
	 * uppercase spellings.
	 */
	private static final Set<String> CommandNames = new HashSet<String>(
			Arrays.asList(new String[] {
                "JOB",
                "JCLLIB",
                "COMMAND",
                "OUTPUT",
                "EXEC",
                "DD",
                "CNTL",
                "ENDCNTL",
                "INCLUDE",
                "PEND",
                "IF",
                "THEN",
                "ELSE",
                "PROC",
                "SET",
                "XMIT" }));
	
	/**
	 * THEN is also in CommandNames, and getType checks commands first, so a THEN keyword is typed
	 * as a command name.
	 */
	private static final Set<String> ConditionNames = new HashSet<String>(
			Arrays.asList(new String[] {
                "NOT",
                "GT",
                "LT",
                "NG",
                "NL",
                "EQ",
                "NE",
                ">",
                "=",
                ">=",
                "<=",
                "GE",
                "LE",
                "AND",
                "OR",
                "|",
                "\u00AC",
                "THEN" }));	
	
	/**
	 * Set only by the five-argument constructor or setSymbolic; the copy constructor sets it to
	 * false.
	 */
	boolean symbolic;
	
	public JclCompletionItem(CompletionItem ci){
		this(ci.getType(), ci.getProposedString(), ci.getFollow(), ci.getCurrentWord(), false);
		
	}
	
	public JclCompletionItem(int type, String proposedString, String follow, String word) {
		this(type, proposedString, follow, word, false);
	}
	
	public JclCompletionItem(int type, String proposedString, String follow, String word, boolean symbolic){
		super(type, proposedString, follow, word);
		this.symbolic = symbolic;
	}
	
	public boolean isSymbolic(){
		return symbolic;
	}
	
	public void setSymbolic(boolean symbolic){
		this.symbolic = symbolic;
	}
	
	@Override
	public int getType(){
		
		// Only KEYWORD items are reclassified; every other type passes through unchanged.
		if (super.getType() == CompletionItem.KEYWORD){
			if (isJCLCommandName()){
				return JCL_LANGUAGE_COMMAND_NAME;
			} else if (isJCLConditionName()){
				return JCL_CONDITION_NAME;
			}
		}
		return super.getType();		
	}
	
	
	private boolean isJCLCommandName(){

		if (CommandNames.contains(getProposedString()))
			return true;
		return false;
	}
	
	private boolean isJCLConditionName(){
		if (ConditionNames.contains(getProposedString()))
			return true;
		return false;		
	}
	
	public String getDecoratedProposedString() {
		String string = getProposedString();
		
		if (getType() == JCL_LANGUAGE_COMMAND_NAME) {
			// Example: DD with no follow becomes "DD ", and with follow "=" becomes "DD=" with no
			// blank.
			if (getFollow() == null || (getFollow() != null && !getFollow().equals("="))) {
				string += " "; 
			}
		}
		if (getType() == JCL_CONDITION_NAME) {
			// A condition with no follow is padded on both sides, so EQ becomes " EQ "; with a
			// follow it gets no blanks.
			if (getFollow() == null) {
				string = " " + string + " ";
			}
		}
		if (getFollow() != null) {
			string += getFollow();
		}
		
		// Runs after the follow is appended, so a symbolic HLQ with follow "." becomes "&HLQ."; a
		// string already starting with & is left unchanged.
		if (getType() == CompletionItem.DATA_NAME && isSymbolic()){
			if (!string.startsWith("&"))
				string = "&" + string;
		}
		
		return string;
	}

}
