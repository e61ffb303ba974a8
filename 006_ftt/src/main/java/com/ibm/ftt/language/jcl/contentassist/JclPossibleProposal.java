package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class JclPossibleProposal extends PossibleProposal {

    public static final String COPY_RIGHT = " " //$NON-NLS-1$
            + " Licensed Materials - Property of Examplesoft" //$NON-NLS-1$
            + ", 5724-T07, Copyright Examplesoft Corp. 2014" //$NON-NLS-1$
            + " All rights reserved." //$NON-NLS-1$
            + " " //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$
   
    public static final int JCL_LANGUAGE_COMMAND_NAME    = 102;
	public static final int JCL_CONDITION_NAME			 = 103;
	
	public static final int JCL_SYMBOLICS      =  51;
	public static final int DD_NAME            =  52;
	public static final int DS_NAME            =  53;
	public static final int STEP_NAME          =  54;
	
	private static final Set<String> CommandNames = new HashSet<String>(Arrays.asList(
			"JOB", "JCLLIB", "COMMAND", "OUTPUT", "EXEC", "DD", "CNTL",
			"ENDCNTL", "INCLUDE", "PEND", "IF", "THEN", "ELSE", "PROC", "SET",
			"XMIT"));

	private static final Set<String> ConditionNames = new HashSet<String>(
			Arrays.asList("NOT", "GT", "LT", "NG", "NL", "EQ", "NE", ">", "=",
					">=", "<=", "GE", "LE", "AND", "OR", "|", "\ufffd", "THEN"));
	
	private boolean symbolic = false;
	
	public JclPossibleProposal(int type, String proposedString, PossibleProposal proposal, boolean symbolic){
		super(type, proposedString, proposal);
		this.symbolic = symbolic;
	}
	public JclPossibleProposal(int type, String proposedString, PossibleProposal proposal){
		super(type, proposedString, proposal);
	}

	public JclPossibleProposal(int type, String proposedString, String word) {
		super(type, proposedString, word);
	}

  public JclPossibleProposal(SyntaxElement element, String follow, String currentWord) {
    super(element, follow, currentWord);
  }
  
  /**
   * Changes the proposal type from PROPOSAL_STRUCT_DEF to a JCL type for JCL command and condition names
   *
   */
  public int getType()
  {
	  // The name was defined as a keyword so its type is 50 (proposal struct definition).
	  // JCL command and condition names get their own types instead.
	  if(super.getType() == 50)
	  {
		  if(isJCLCommandName())
		  {
			  return JCL_LANGUAGE_COMMAND_NAME;
		  }
		  else if(isJCLConditionName())
		  {
			  return JCL_CONDITION_NAME;
		  }
	  }
	  
	  return super.getType();
  }
  

  /**
   * Checks to see if the proposal (proposedString) is a JCL command name
   * @return boolean
   *
   */
  private boolean isJCLCommandName()
  {
  	// The match is case-sensitive and exact, so lowercase or padded strings are not recognised.
  	if (CommandNames.contains(proposedString)) 
  		return true;
  	return false;
  }

  /**
   * Checks to see if the proposal (proposedString) is a JCL condition keyword or operator
   * @return boolean
   *
   */
  private boolean isJCLConditionName()
  {
  	if (ConditionNames.contains(proposedString)) 
  		return true;
  	return false;
  }

/**
   * Returns the string to construct the proposal to be shown.
   * Command and condition names are padded with spaces, the follow string is appended,
   * and symbolic names are prefixed with an ampersand.
   */
  public String getDecoratedProposedString() {
    String string = proposedString;
    // A command name gets a trailing space unless it is followed by an equal sign
    if (getType() == JCL_LANGUAGE_COMMAND_NAME && (follow == null || (follow != null && !follow.equals("=")))) string += ' ';
    // A condition name is padded on both sides only when nothing follows it. For example, "AND"
    // becomes " AND ".
    if (getType() == JCL_CONDITION_NAME && (follow == null)) string = ' ' + string + ' ';
    if (follow != null) string += follow;
    // Only type 11 proposals created as symbolic get the "&" prefix. It is not added twice if the
    // string already starts with "&".
    if (getType() == 11 && isSymbolic() && !string.startsWith("&"))
    	string = "&" + string;
    return string;
  }
  
  private boolean isSymbolic(){
	  return symbolic;
  }

}
