/*
 * Completion item that gives type-50 items matching a known command keyword its own type, 102, and
 * those matching a condition operator type 103. getDecoratedProposedString uses these types to add
 * spacing, then appends the follow text, and prefixes "&" on symbolic type-11 items.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This subclass of CompletionItem takes into account some
 * information that is not tracked by the common CompletionEngine,
 * subtypes of CompletionItems that are considered reserved words
 * within this particular language catalog, and so forth.
 */

public class JclCompletionItem extends CompletionItem
{
	/**
	 * getType returns 102 and 103 in place of type 50 for command keywords and condition
	 * operators.
	 */
	public static final int JCL_LANGUAGE_COMMAND_NAME = 102;
	public static final int JCL_CONDITION_NAME = 103;
	public static final int JCL_SYMBOLICS = 51;
	public static final int DD_NAME = 52;
	public static final int DS_NAME = 53;
	public static final int STEP_NAME = 54;
		
	/**
	 * Matched case-sensitively against the proposed string, so "exec" keeps type 50.
	 */
	private static final Set<String> CommandNames = new HashSet<String>(Arrays.asList(new String[]
	                                                                                   {"JOB", "JCLLIB", "COMMAND", "OUTPUT", "EXEC", 
			                                                                            "DD", "CNTL", "ENDCNTL", "INCLUDE", "PEND", 
		                                                                                "IF", "THEN", "ELSE", "PROC", "SET", "XMIT"}));

	/**
	 * "THEN" is also a command name; getType tests commands first, so "THEN" gets type 102.
	 */
	private static final Set<String> ConditionNames = new HashSet<String>(Arrays.asList(new String[]
		{"NOT", "GT", "LT", "NG", "NL", "EQ", "NE", ">", "=", ">=", "<=", "GE", "LE", "AND", "OR", "|", "\u00AC", "THEN"}));

	boolean symbolic;
	
	/**
	 * The symbolic flag is reset to false. If ci is itself a JclCompletionItem, its overriding
	 * getType is used, so a copied "EXEC" stores 102 instead of 50.
	 */
	public JclCompletionItem(CompletionItem ci) {
		this(ci.getType(), ci.getProposedString(), ci.getFollow(), ci.getCurrentWord(), false);
	}
	
	public JclCompletionItem(final int type, String proposedString, String follow, String word)
	{
		this(type, proposedString, follow, word, false);
	}
		
	public JclCompletionItem(final int type, String proposedString, String follow, String word, boolean symbolic)
	{
		super(type, proposedString, follow, word);
		this.symbolic = symbolic;
	}
	
	public boolean isSymbolic() {
		return symbolic;
	}
	
	public void setSymbolic(boolean b)
	{
		symbolic = b;
	}
	
	public int getType()
	{
		if (super.getType() == 50)
		{
			if (isJCLCommandName())
				return JclCompletionItem.JCL_LANGUAGE_COMMAND_NAME;
			
			if (isJCLConditionName())
				return JclCompletionItem.JCL_CONDITION_NAME;
		}
		
		return super.getType();
	}
	
	private boolean isJCLCommandName()
	{
		return CommandNames.contains(getProposedString());
	}
		
	private boolean isJCLConditionName() 
	{
		return ConditionNames.contains(getProposedString());
	}
	
	/**
	 * Traced examples: command "EXEC" with no follow gives "EXEC "; command "DD" with follow "="
	 * gives "DD="; condition "GT" with no follow gives " GT ", but with a follow it gets no
	 * spaces; symbolic type-11 "SYSUID" with follow "." gives "&SYSUID.".
	 */
	public String getDecoratedProposedString()
	{
		String decorated = getProposedString();
		
		if (getType() == JCL_LANGUAGE_COMMAND_NAME) 
		{
			// Cram a space in onto the end (unless an equals sign follows).
			if ((getFollow() == null) || (getFollow() != null && !getFollow().equals("=")))
				decorated += " "; //$NON-NLS-1$
		}
		
		if (getType() == JCL_CONDITION_NAME)
		{
			// Wrap it in spaces.
			if (getFollow() == null)
				decorated = " " + decorated + " "; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (getFollow() != null)
			decorated += getFollow(); 
		
		if (getType() == 11 && isSymbolic() && !decorated.startsWith("&")) //$NON-NLS-1$
			decorated = "&" + decorated; //$NON-NLS-1$
				
		return decorated;
	}
}
