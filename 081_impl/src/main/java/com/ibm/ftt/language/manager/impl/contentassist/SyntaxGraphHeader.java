package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerResources;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A Head in a SyntaxGroup, defining available grammar, as SyntaxElement (not EntryPoint but
 * intermediate SyntaxElements)
 */
public class SyntaxGraphHeader extends SyntaxElement {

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
   *	Unique String identifier for SyntaxGraphHeader
   */
  private static final String STRING_VALUE= "SyntaxGraphHeader";
  
  /**
   * Is the structure this Header belongs to single line ?
   */
  private final boolean singleLineStructure_;
  
  /**
   * Is the header the first one in a structure?
   */
  private final boolean headOfStructure_;
  
  /**
   * Can the header be placed inside an existing structure ?
   */
  private final boolean insideStructure_;
  
  /**
   * Is the header the last one in a structure?
   */
  private final boolean tailOfStructure_;
  
  /**
   * Is the header optional (i.e. next line can be valid and have the same level) ?
   */
  private final boolean optional_;
  
  /**
   * Can the header be placed next to (repeated) in a structure ?
   */
  private final boolean repeatable_;
  
  /**
   *	does the SyntaxGraphHeader needs a structure or not
   */
  private final boolean requiresStructure_;
  
  /**
   * All the nodes in this structure
   */
  private final List nodes_;
  
  /**
   *	Defines the Syntax Structure this SyntaxGraphHeader belongs to
   */
  private final SyntaxStructure structure_;
  
  
  /**
   * Constructor.
   * @param singleLineStructure Is the structure this Header belongs to single line ?
   * @param headOfStructure Is the header the first one in a structure?
   * @param insideStructure Can the header be placed inside an existing structure ?
   * @param tailOfStructure Is the header the last one in a structure?
   * @param optional Is the header optional (i.e. next line can be valid and have the same level) ?
   * @param repeatable Can the header be placed next to (repeated) in a structure ?
   * @param requiresStructure Does the header need a structure
   * @param structure The structure this header belongs to, or null
   * @param line The line number in the Syntax file
   */
  public SyntaxGraphHeader(boolean singleLineStructure,
      boolean headOfStructure, boolean insideStructure, boolean tailOfStructure, boolean optional, boolean repeatable, 
      boolean requiresStructure, SyntaxStructure structure, int line) {
    // Header elements use a fixed string value, display no code completion proposals
    // and belong to no other header.
    super(STRING_VALUE, false, null, line);
    this.singleLineStructure_=singleLineStructure;
    this.headOfStructure_=headOfStructure;
    this.insideStructure_=insideStructure;
    this.tailOfStructure_=tailOfStructure;
    this.optional_=optional;
    this.repeatable_=repeatable;
    this.requiresStructure_=requiresStructure;
    this.nodes_ = new LinkedList();
    // The header is always the first entry of its node list, so walks over getNodes start at the
    // header itself.
    this.nodes_.add(this); // Add itself as first node
    this.structure_=structure;
    if (structure_!=null) {
    	// Registering here means a header built with a structure is known to that structure as
    	// soon as it exists; with null nothing is registered.
    	this.structure_.addHeader(this);
    }
  }
	
  /**
   * Always throws; a header is an entry point that carries no token of its own, so proposals must
   * come from computeSyntaxCompletionProposals.
   */
  protected boolean matches(LanguageToken token) {
    throw new ApplicationAssertionError(LanguageManagerResources.Error_Message_ApplicationAssertionError_SyntaxGraphHeaderMatchesIsCalled, new String[] {});
  }
	
  /**
   * Merges the proposals of every next, each started from its own clone of the statement; a header
   * with no nexts returns an empty proposal.
   */
  public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement currentStatement) {
  	// compute proposal for each nexts
  	SyntaxCompletionProposal result= new SyntaxCompletionProposal();
  	Iterator i= this.nexts_.iterator();
  	while (i.hasNext()) {
  		SyntaxElement head= (SyntaxElement) i.next();
  		// clone because input is changed, we cannot allow two impl to modify the same object
  		result.merge(head.computeSyntaxCompletionProposals((LanguageStatement)  currentStatement.clone()));
  		if (debugProposals) System.out.println("SyntaxGraphHeader::computeSyntaxCompletionProposals - currentStatement = " + currentStatement.getFirstToken());
  	}
  	return result;
  }

 

  /**
   * @return Returns the nodes.
   */
  public List getNodes() {
    // Returns the live list, not a copy, so changes made by callers are seen by this header.
    return nodes_;
  }
  
  /**
   * Adds a node to this structure.
   */
  public void addNode(SyntaxElement node) {
    // Nodes are appended after the header itself, keeping insertion order.
    nodes_.add(node);
  }

  /**
   * @return Returns the structure.
   */
  public SyntaxStructure getStructure() {
    return structure_;
  }
  /**
   * @return Returns the headOfStructure_.
   */
  public boolean isHeadOfStructure() {
    return headOfStructure_;
  }
  /**
   * @return Returns the insideStructure_.
   */
  public boolean isInsideStructure() {
    return insideStructure_;
  }
  /**
   * @return Returns the optional_.
   */
  public boolean isOptional() {
    return optional_;
  }
  /**
   * @return Returns the repeatable_.
   */
  public boolean isRepeatable() {
    return repeatable_;
  }
  /**
   * @return Returns the singleLineStructure_.
   */
  public boolean isSingleLineStructure() {
    return singleLineStructure_;
  }
  /**
   * @return Returns the tailOfStructure_.
   */
  public boolean isTailOfStructure() {
    return tailOfStructure_;
  }
/**
 * @return Returns the requiresStructure_.
 */
public boolean isRequiresStructure() {
	return requiresStructure_;
}
}
