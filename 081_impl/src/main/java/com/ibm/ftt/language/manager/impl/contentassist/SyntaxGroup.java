package com.ibm.ftt.language.manager.impl.contentassist;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Groups in the Syntax file, containing a set of SyntaxGraph. See SyntaxElementGroup for references
 * to SyntaxGroup in the Syntax file.
 */
public class SyntaxGroup {

  // CopyRight notice
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
                                          ", 5724-T07, Copyright IBM Corp. 2001, 2002" +
                                          " All rights reserved." +
                                          "  US Government Users Restricted Rights" +
                                          " - Use, duplication or disclosure restricted by" +
                                          " GSA ADP Schedule Contract with IBM Corp.";
  
  // Debug proposal activator
  boolean debugProposals=false;
  
  /**
   * Name of the group (never null)
   */
  private final String name_;

  /**
   * SyntaxGraphHeader belonging to this group (first elements of the SyntaxGraph)
   */
  private List headers_;
  
  /**
   * All the structures in this group
   */
  private List structures_;
  
  /**
   * Constructor.
   * 
   * @param name The name of the group as appear in the Syntax file (never null)
   */
  public SyntaxGroup(String name) {
    this.name_ = name;
    this.headers_= new LinkedList();
    this.structures_ = new LinkedList();
  }

  /**
   * Add a SyntaxGraphHead as this group Syntax
   * 
   * @param syntaxGraphHead The header to add
   */
  public void addSyntax(SyntaxGraphHeader syntaxGraphHead) {
    this.headers_.add(syntaxGraphHead);
  }
  
  /**
   * Compute the code completion proposal, considering the input user statement.
   * 
   * @param currentStatement The current user statement to be parsed for code completion
   * @return A SyntaxCompletionProposal resulting of the parsing of the current user statement:
   * the default proposals, the list of LanguageStatements possible for the proposals
   */
  public SyntaxCompletionProposal computeSyntaxCompletionProposals(
      LanguageStatement currentStatement) {
	  // Debug output only, disabled while debugProposals is false.
	  if (debugProposals) System.out.println("SyntaxGroup::computeSyntaxCompletionProposals");
	  
	  if (debugProposals) System.out.println(".. currentStatement = " + currentStatement.getFirstToken());
	  
    SyntaxCompletionProposal result = new SyntaxCompletionProposal();
    // compute Proposal for each of the Header
    ListIterator iHeaders = headers_.listIterator();
    while (iHeaders.hasNext()) {
      SyntaxGraphHeader header = (SyntaxGraphHeader) iHeaders.next();
      // Each header gets its own clone so the alternatives of the group do not share or alter one
      // statement.
      result.merge(header.computeSyntaxCompletionProposals((LanguageStatement) currentStatement.clone()));
      if (debugProposals) System.out.println(".. merged a result");
    }
  
    // With no headers the result is an empty proposal.
    return result;
  }

  /**
   * Return a flat List of the SyntaxElements that follow the headers of this group (i.e. the
   * nexts of each SyntaxGraphHead).
   * 
   * @return The first SyntaxElements of the Syntax in this group.
   */
  public List getFirstElements() {
  	// Collects the nexts of every header in header order; duplicates across headers are kept.
  	List result = new LinkedList();
  	ListIterator i = headers_.listIterator();
  	while (i.hasNext()) {
  		SyntaxElement head = (SyntaxElement) i.next();
  		// add the nexts of this head
  		result.addAll(head.nexts_);
  	}
  	return result;
  }
  
  /**
   * @return the headers_
   */
  public List getHeaders() {
    // Returns the live list; SyntaxLibrary walks it to check group references.
    return this.headers_;
  }
  
  /**
   * @return the structures_
   */
  public List getStructures() {
    return this.structures_;
  }

  /**
   * Add a structure to this SyntaxGroup, containing associated SyntaxGraphHeader.
   */
  public void addStructure(SyntaxStructure newStructure) {
    structures_.add(newStructure);
  }

  /**
   * @return the name_
   */
  public String getName() {
    return name_;
  }
  
}
