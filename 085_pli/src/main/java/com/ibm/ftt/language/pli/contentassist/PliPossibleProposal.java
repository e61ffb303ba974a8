package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;

/**
 * PliPossibleProposal allows the current word and proposed string of a
 * proposal to be changed.
 */
public class PliPossibleProposal extends PossibleProposal{
	
	public final static String COPY_RIGHT =	"  Licensed Materials" + //$NON-NLS-1$
	" - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2012" + //$NON-NLS-1$
	" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
	" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
	" Contract with IBM Corp."; //$NON-NLS-1$
	

	public PliPossibleProposal(int type, String proposedString,
			String word) {
		super(type, proposedString, word);
	}

	public PliPossibleProposal(SyntaxElement element, String follow, String currentWord) {
		super(element, follow, currentWord);
	}

	/**
	 * This constructor allows the caller to specify a different type
	 * @param type
	 * @param proposedString
	 * @param proposal
	 */
	public PliPossibleProposal(int type, String proposedString, PossibleProposal proposal) {
		super(type, proposedString, proposal);
	}

	/**
	 * Set the current word.
	 * @param value
	 */	 
	public void setCurrentWord(String value){
		// Writes the inherited field directly, so a proposal's current word can be changed after
		// construction.
		this.currentWord = value;
	}
	
	/**
	 * Replaces the proposed string after construction, like setCurrentWord for the current word.
	 */
	public void setProposedString(String value){
		this.proposedString = value;
	}
	
	
}
